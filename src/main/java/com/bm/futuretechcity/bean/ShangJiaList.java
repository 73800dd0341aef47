/*
 * Holds one list entry's merchantId, name, img1, price, address and tag, all strings with getter
 * and setter pairs.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class ShangJiaList extends BaseBean {
	private String merchantId;
	private String name;
	private String img1;
	/**
	 * price is text, not a number, so sorting or summing it needs parsing outside this class.
	 */
	private String price;
	private String address;
	private String tag;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
