/*
 * Stores one record of nineteen private String fields, each exposed through a getter and setter
 * that pass the reference in or out with no parsing, checks or defaults. Values that look numeric,
 * such as sort, the times and the coordinates, are kept as String, so any conversion happens
 * outside this class. A field that is never set reads back as null.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class XianLuModel extends BaseBean {
	private String nextTime;
	private String isarrive;
	private String busStationId;
	private String busId;
	private String sort;
	private String status;
	private String sysTime;
	/**
	 * Coordinates and estimated times come in five numbered slots. coord3 is declared after coord5
	 * and estimatedTime3 before coord4, so declaration order does not follow the numbering, but
	 * each slot still has its own accessor pair.
	 */
	private String startStation;
	private String coord1;
	private String estimatedTime1;
	private String coord2;
	private String estimatedTime2;
	private String estimatedTime3;
	private String coord4;
	private String estimatedTime4;
	private String coord5;
	private String estimatedTime5;
	private String coord3;
	private String description;

	/**
	 * Accessors appear in a different order from the fields. getEstimatedTime1 and
	 * setEstimatedTime1 touch estimatedTime1 only, and the same one-to-one pairing holds for every
	 * getter and setter below.
	 */
	public String getEstimatedTime1() {
		return estimatedTime1;
	}

	public void setEstimatedTime1(String estimatedTime1) {
		this.estimatedTime1 = estimatedTime1;
	}

	public String getEstimatedTime2() {
		return estimatedTime2;
	}

	public void setEstimatedTime2(String estimatedTime2) {
		this.estimatedTime2 = estimatedTime2;
	}

	public String getEstimatedTime4() {
		return estimatedTime4;
	}

	public void setEstimatedTime4(String estimatedTime4) {
		this.estimatedTime4 = estimatedTime4;
	}

	public String getEstimatedTime5() {
		return estimatedTime5;
	}

	public void setEstimatedTime5(String estimatedTime5) {
		this.estimatedTime5 = estimatedTime5;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCoord2() {
		return coord2;
	}

	public void setCoord2(String coord2) {
		this.coord2 = coord2;
	}

	public String getCoord3() {
		return coord3;
	}

	public void setCoord3(String coord3) {
		this.coord3 = coord3;
	}

	public String getCoord4() {
		return coord4;
	}

	public void setCoord4(String coord4) {
		this.coord4 = coord4;
	}

	public String getCoord5() {
		return coord5;
	}

	public void setCoord5(String coord5) {
		this.coord5 = coord5;
	}

	public String getEstimatedTime3() {
		return estimatedTime3;
	}

	public void setEstimatedTime3(String estimatedTime3) {
		this.estimatedTime3 = estimatedTime3;
	}

	public String getCoord1() {
		return coord1;
	}

	public void setCoord1(String coord1) {
		this.coord1 = coord1;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBusId() {
		return busId;
	}

	public void setBusId(String busId) {
		this.busId = busId;
	}

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public String getStartStation() {
		return startStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	/**
	 * isarrive is a String rather than a boolean, so whatever text the setter receives is returned
	 * unchanged by the getter.
	 */
	public String getIsarrive() {
		return isarrive;
	}

	public void setIsarrive(String isarrive) {
		this.isarrive = isarrive;
	}

	public String getNextTime() {
		return nextTime;
	}

	public void setNextTime(String nextTime) {
		this.nextTime = nextTime;
	}

	public String getBusStationId() {
		return busStationId;
	}

	public void setBusStationId(String busStationId) {
		this.busStationId = busStationId;
	}
}
