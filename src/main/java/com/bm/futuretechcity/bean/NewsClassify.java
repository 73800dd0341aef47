/*
 * Holds an entry's sourceId, articleId and title as strings behind getter and setter pairs; the
 * same two ids also appear in Collect, PeiTaoNewsModel and QiYeModel.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class NewsClassify extends BaseBean {
	private String sourceId;
	private String articleId;
	private String title;

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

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
}
