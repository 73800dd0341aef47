// Stands in for the video platform SDK's ResourceInfo: one resource (camera) of the device server.
package com.lanvitia.airimos.obj;

public class ResourceInfo {
	private String resCode;
	private String resName;
	private int resType;
	private int resSubType;
	private boolean isOnline;

	public ResourceInfo(String resCode, String resName, int resType, int resSubType, boolean isOnline) {
		this.resCode = resCode;
		this.resName = resName;
		this.resType = resType;
		this.resSubType = resSubType;
		this.isOnline = isOnline;
	}

	public String getResCode() {
		return resCode;
	}

	public String getResName() {
		return resName;
	}

	public int getResType() {
		return resType;
	}

	public int getResSubType() {
		return resSubType;
	}

	public boolean getIsOnline() {
		return isOnline;
	}
}
