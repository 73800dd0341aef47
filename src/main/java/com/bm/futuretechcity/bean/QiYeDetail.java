package com.bm.futuretechcity.bean;

/** An enterprise's detail: a project detail with the enterprise's position. */
public class QiYeDetail extends ZhaoShangXiangMuDetail {
	private String latitude;
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
