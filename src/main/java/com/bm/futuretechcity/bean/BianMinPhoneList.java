/*
 * Serializable group of BianMinPhoneInfo entries labelled by a name and a long telephoneTypeId.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class BianMinPhoneList extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Package-private, unlike the list, so same-package code can set it directly.
	 */
	String name;
	long telephoneTypeId;
	/**
	 * Starts as an empty list; setList stores the given list itself, not a copy.
	 */
	private List<BianMinPhoneInfo> list = new ArrayList<BianMinPhoneInfo>();

	public List<BianMinPhoneInfo> getList() {
		return list;
	}

	public void setList(List<BianMinPhoneInfo> list) {
		this.list = list;
	}
	public long getTelephoneTypeId() {
		return telephoneTypeId;
	}

	public void setTelephoneTypeId(long telephoneTypeId) {
		this.telephoneTypeId = telephoneTypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
