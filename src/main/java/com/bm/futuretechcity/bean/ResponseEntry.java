package com.bm.futuretechcity.bean;

/**
 * One reply: repCode, repMsg and data, the JSON text of the reply's "data" value.
 */
public class ResponseEntry {
	private String repCode;
	private String repMsg;
	private String data;

	public String getRepCode() {
		return repCode;
	}

	public void setRepCode(String repCode) {
		this.repCode = repCode;
	}

	public String getRepMsg() {
		return repMsg;
	}

	public void setRepMsg(String repMsg) {
		this.repMsg = repMsg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
