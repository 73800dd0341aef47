/*
 * Holds a single public userId string in a BaseBean subclass.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class ZhuCeMessage extends BaseBean {
	public String userId;
}
