/*
 * A plain record whose title CollectAdapter shows and whose type it maps to a category label; the
 * sourceId and articleId strings sit beside an int id.
 */
package com.bm.futuretechcity.bean;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A collected article, kept by FinalDb. type: "0" policy, "1" project, "2" enterprise.
 */
@Table(name="Collect")
public class Collect {
	private int id;
	private String sourceId;
	private String articleId;
	private String title;
	/**
	 * CollectAdapter labels only "0", "1" and "2"; any other value, or null, shows an empty label.
	 */
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
