/*
 * Holds sort, img and content as public strings in a BaseBean subclass.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class TuiJianModel extends BaseBean {
	public String sort;
	public String img;
	public String content;
}
