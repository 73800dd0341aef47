/*
 * Login data as public string fields, including level and headImg, used without accessors.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class LoginModel extends BaseBean {
	public String userId;
	public String nickName;
	public String isActive;
	public String cardId;
	public String telephone;
	public String level;
	public String company;
	public String headImg;
}
