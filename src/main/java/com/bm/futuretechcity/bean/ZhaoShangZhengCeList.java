/*
 * One list entry made of an article id, a title and a time, all strings on top of BaseBean; the
 * time is kept as text and never parsed here.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class ZhaoShangZhengCeList extends BaseBean {
	private String articleId;
	private String title;
	private String time;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
