/*
 * Public string fields: title, description, one banner image, and the sourceId and articleId pair.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class PeiTaoNewsModel extends BaseBean {
	public String title;
	public String description;
	public String banner1;
	public String sourceId;
	public String articleId;
}
