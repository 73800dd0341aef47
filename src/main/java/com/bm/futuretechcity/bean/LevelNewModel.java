package com.bm.futuretechcity.bean;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Which user levels may use a module: roles is a comma list of levels, lowest first.
 * Kept by FinalDb, one row per module.
 */
@Table(name="LevelNewModel")
public class LevelNewModel {
	private int id;
	private int moduleId;
	private String roles;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}
}
