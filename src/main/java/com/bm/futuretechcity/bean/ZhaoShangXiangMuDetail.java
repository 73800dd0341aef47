/*
 * Holds a detail record as a title, body content and five banner strings on top of BaseBean; each
 * field is only stored and returned.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class ZhaoShangXiangMuDetail extends BaseBean {
	private String title;
	private String content;
	/**
	 * The banners are five fixed fields rather than a list, so code that shows them reads banner1
	 * to banner5 one by one, and any of them is null until set.
	 */
	private String banner1;
	private String banner2;
	private String banner3;
	private String banner4;
	private String banner5;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBanner1() {
		return banner1;
	}

	public void setBanner1(String banner1) {
		this.banner1 = banner1;
	}

	public String getBanner2() {
		return banner2;
	}

	public void setBanner2(String banner2) {
		this.banner2 = banner2;
	}

	public String getBanner3() {
		return banner3;
	}

	public void setBanner3(String banner3) {
		this.banner3 = banner3;
	}

	public String getBanner4() {
		return banner4;
	}

	public void setBanner4(String banner4) {
		this.banner4 = banner4;
	}

	public String getBanner5() {
		return banner5;
	}

	public void setBanner5(String banner5) {
		this.banner5 = banner5;
	}
}
