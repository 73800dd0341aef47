/*
 * Holds a name, detail, address, telephone, a position and up to five image strings; every field
 * is a String with its own getter and setter.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class ShangJiaInfo extends BaseBean {
	private String name;
	private String detail;
	private String address;
	private String telephone;
	/**
	 * Longitude and latitude are strings, so any numeric use needs parsing by the caller, and a
	 * null or empty value gets no check here.
	 */
	private String longitude;
	private String latitude;
	/**
	 * Five fixed slots, img1 to img5, rather than a list; a slot that is never set stays null.
	 */
	private String img1;
	private String img2;
	private String img3;
	private String img4;
	private String img5;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getImg4() {
		return img4;
	}

	public void setImg4(String img4) {
		this.img4 = img4;
	}

	public String getImg5() {
		return img5;
	}

	public void setImg5(String img5) {
		this.img5 = img5;
	}
}
