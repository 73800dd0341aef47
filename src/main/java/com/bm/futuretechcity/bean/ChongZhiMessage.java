/*
 * Serializable record, through BaseBean, of an int type, a description and the strings opfare and
 * opdt, with no logic.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class ChongZhiMessage extends BaseBean{

	private int type;
	private String description;
	/**
	 * Held as strings; this class does no parsing or formatting.
	 */
	private String opfare;
	private String opdt;
	
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getOpfare() {
		return opfare;
	}
	public void setOpfare(String opfare) {
		this.opfare = opfare;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getOpdt() {
		return opdt;
	}
	public void setOpdt(String opdt) {
		this.opdt = opdt;
	}
	
	
}
