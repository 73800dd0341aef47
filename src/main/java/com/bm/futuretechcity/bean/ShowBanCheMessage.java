/*
 * Plain holder for three private strings, each read and written through a matching getter and
 * setter with no checks, so unset values stay null.
 */
package com.bm.futuretechcity.bean;

public class ShowBanCheMessage {
	private String description;
	private String station_name;
	private String station_weizhi;
	
	/**
	 * Accessor names keep the underscore field names, so getStation_weizhi returns station_weizhi
	 * exactly as it was stored.
	 */
	public String getStation_weizhi() {
		return station_weizhi;
	}
	public void setStation_weizhi(String station_weizhi) {
		this.station_weizhi = station_weizhi;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getStation_name() {
		return station_name;
	}
	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}
}
