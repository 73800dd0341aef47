/*
 * Holds a title, a telephone and a content text, all strings with getter and setter pairs; the
 * telephone is kept as text, not a number.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class BianMinPhoneInfo extends BaseBean {
	private String title;
	private String telephone;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
