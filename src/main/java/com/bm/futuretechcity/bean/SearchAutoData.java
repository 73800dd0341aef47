/*
 * One search history entry's text; SearchAutoAdapter builds these from the stored string and never
 * with empty content.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class SearchAutoData extends BaseBean {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
