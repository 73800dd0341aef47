/*
 * Holds a single image string behind a getter and setter, extending BaseBean.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class ImageMessage extends BaseBean {
	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
