/*
 * Public fields sourceId, articleId, logo and lunboImg; only lunboImg also has a getter and
 * setter.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class QiYeModel extends BaseBean {
	public String sourceId;
	public String articleId;
	public String logo;
	public String lunboImg;

	public String getLunboImg() {
		return lunboImg;
	}

	public void setLunboImg(String lunboImg) {
		this.lunboImg = lunboImg;
	}
}
