/*
 * Holds a single option string behind a getter and setter, extending BaseBean.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class LineModel extends BaseBean {
	private String option;

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}
}
