/*
 * Wraps one private string, show_msg, behind a plain getter and setter.
 */
package com.bm.futuretechcity.bean;

public class TraDongTaiMessage {
	private String show_msg;
	
	public String getShow_msg() {
		return show_msg;
	}

	public void setShow_msg(String show_msg) {
		this.show_msg = show_msg;
	}
}
