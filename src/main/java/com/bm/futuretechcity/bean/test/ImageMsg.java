/*
 * Wraps one imageShow string that can be set through the one-argument constructor or the setter.
 * The no-argument constructor leaves it null.
 */
package com.bm.futuretechcity.bean.test;

public class ImageMsg {
	private String imageShow;

	public String getImageShow() {
		return imageShow;
	}

	public void setImageShow(String imageShow) {
		this.imageShow = imageShow;
	}

	public ImageMsg() {
	}

	public ImageMsg(String imageShow) {
		this.imageShow = imageShow;
	}
}
