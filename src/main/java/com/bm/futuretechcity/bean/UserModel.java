/*
 * Wraps a single LoginModel reference, user, which stays null until assigned.
 */
package com.bm.futuretechcity.bean;

public class UserModel {
	public LoginModel user;
}
