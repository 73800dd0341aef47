/*
 * Wraps a single int named icon_logo with a getter and a setter.
 */
package com.bm.futuretechcity.bean;

public class HomeQiYeMessage {
	private int icon_logo;

	public int getIcon_logo() {
		return icon_logo;
	}

	public void setIcon_logo(int icon_logo) {
		this.icon_logo = icon_logo;
	}

}
