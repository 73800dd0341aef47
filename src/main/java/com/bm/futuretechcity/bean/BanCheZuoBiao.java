/*
 * Plain holder for a current position as three unvalidated strings: currentStation,
 * currentSmallStation and currentGPS.
 */
package com.bm.futuretechcity.bean;

public class BanCheZuoBiao {

	private String currentStation;
	private String currentSmallStation;
	/**
	 * Kept as raw text; nothing here parses it into coordinates.
	 */
	private String currentGPS;
	public String getCurrentStation() {
		return currentStation;
	}
	public void setCurrentStation(String currentStation) {
		this.currentStation = currentStation;
	}
	public String getCurrentSmallStation() {
		return currentSmallStation;
	}
	public void setCurrentSmallStation(String currentSmallStation) {
		this.currentSmallStation = currentSmallStation;
	}
	public String getCurrentGPS() {
		return currentGPS;
	}
	public void setCurrentGPS(String currentGPS) {
		this.currentGPS = currentGPS;
	}
	
	
	
	
}
