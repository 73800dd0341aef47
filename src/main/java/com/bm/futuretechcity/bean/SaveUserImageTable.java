package com.bm.futuretechcity.bean;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The logged-in user's head image URL, kept by FinalDb.
 */
@Table(name="SaveUserImageTable")
public class SaveUserImageTable {
	private int id;
	private String userImage;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
}
