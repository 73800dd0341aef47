/*
 * Serializable row for the afinal table "addtraline", holding an int id, a tra_line_id string and
 * a tra_name string.
 */
package com.bm.futuretechcity.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="addtraline")
public class AddTraLine implements Serializable{

	/**
	 * Named id, so FinalDb uses it as the default primary key.
	 */
	private int id;
	private String tra_line_id;
	private String tra_name;
	
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTra_name() {
		return tra_name;
	}
	public void setTra_name(String tra_name) {
		this.tra_name = tra_name;
	}
	public String getTra_line_id() {
		return tra_line_id;
	}
	public void setTra_line_id(String tra_line_id) {
		this.tra_line_id = tra_line_id;
	}

	
	
}
