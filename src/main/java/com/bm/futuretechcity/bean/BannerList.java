/*
 * Holds one banner entry's articleId, title and logo as strings, each behind a getter and setter
 * pair, with BaseBean as its parent type.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class BannerList extends BaseBean {
	private String articleId;
	private String title;
	private String logo;

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
