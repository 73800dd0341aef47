/*
 * Serializable through BaseBean; public company, user id and card id strings.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class SendCardMessage extends BaseBean {
	public String company;
	public String userId;
	public String cardId;

}
