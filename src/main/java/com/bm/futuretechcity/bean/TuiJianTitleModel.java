/*
 * Holds articleId, title and sourceId as public strings in a BaseBean subclass.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class TuiJianTitleModel extends BaseBean {
	public String articleId;
	public String title;
	public String sourceId;
}
