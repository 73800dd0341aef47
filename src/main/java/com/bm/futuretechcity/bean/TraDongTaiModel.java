/*
 * Pairs a dynamicId string with its content string in a BaseBean subclass.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class TraDongTaiModel extends BaseBean {
	public String dynamicId;
	public String content;
}
