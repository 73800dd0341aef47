/*
 * Wraps one private string, hos_line_name, behind a plain getter and setter with no validation.
 */
package com.bm.futuretechcity.bean;

public class TraSearchMessage {
	private String hos_line_name;

	public String getHos_line_name() {
		return hos_line_name;
	}

	public void setHos_line_name(String hos_line_name) {
		this.hos_line_name = hos_line_name;
	}
}
