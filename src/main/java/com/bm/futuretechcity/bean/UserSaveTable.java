/*
 * Stores one user's account and profile fields as strings, plus an int id, in a bean that afinal's
 * FinalDb maps to the UserSaveTable table through the @Table annotation. Each field has a matching
 * getter and setter, and there is no other logic.
 */
package com.bm.futuretechcity.bean;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The logged-in user, kept by FinalDb (one row).
 */
@Table(name="UserSaveTable")
public class UserSaveTable {
	private int id;
	private String user_name;
	private String user_pswd;
	private String nickName;
	private String userId;
	/**
	 * isActive, level and the other text fields are kept exactly as set; nothing here parses or
	 * checks them.
	 */
	private String isActive;
	private String cardId;
	private String level;
	private String telephone;
	/**
	 * company is public while the other fields are private, so it can be read or written directly
	 * as well as through its getter and setter.
	 */
	public String company;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_pswd() {
		return user_pswd;
	}

	public void setUser_pswd(String user_pswd) {
		this.user_pswd = user_pswd;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}
}
