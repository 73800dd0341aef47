/*
 * Describes one category as an id, a display name and an icon reference, all strings on top of
 * BaseBean, with no behaviour beyond getters and setters.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

/**
 * A merchant category; merchantTypeId is the typeId the merchant list asks by.
 */
public class YuLeFenleiInfo extends BaseBean {
	private String merchantTypeId;
	private String name;
	private String icon;

	public String getMerchantTypeId() {
		return merchantTypeId;
	}

	public void setMerchantTypeId(String merchantTypeId) {
		this.merchantTypeId = merchantTypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
