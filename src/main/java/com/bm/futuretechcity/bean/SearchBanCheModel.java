/*
 * Holds one line's busId, name, licenceNum, morningTime, mainTelephone and route as strings, each
 * behind a getter and setter pair.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class SearchBanCheModel extends BaseBean {
	private String busId;
	private String name;
	private String licenceNum;
	/**
	 * Kept as text, so the time format is whatever the source supplied; nothing here parses it.
	 */
	private String morningTime;
	private String mainTelephone;
	/**
	 * route is a single string; nothing in this class splits or parses it.
	 */
	private String route;

	public String getBusId() {
		return busId;
	}

	public void setBusId(String busId) {
		this.busId = busId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLicenceNum() {
		return licenceNum;
	}

	public void setLicenceNum(String licenceNum) {
		this.licenceNum = licenceNum;
	}

	public String getMorningTime() {
		return morningTime;
	}

	public void setMorningTime(String morningTime) {
		this.morningTime = morningTime;
	}

	public String getMainTelephone() {
		return mainTelephone;
	}

	public void setMainTelephone(String mainTelephone) {
		this.mainTelephone = mainTelephone;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}
}
