/*
 * Holds a single public code string in a BaseBean subclass.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class SendCodeMessage extends BaseBean {
	public String code;
}
