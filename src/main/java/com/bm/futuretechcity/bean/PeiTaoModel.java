/*
 * Public fields: two int type codes, plus content text and two image strings.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class PeiTaoModel extends BaseBean {
	public int facilityTypeId;
	public int contentType;
	public String content;
	public String contentImg;
	public String typeImg;
}
