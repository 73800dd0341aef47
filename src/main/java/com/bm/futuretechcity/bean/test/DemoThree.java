/*
 * Holds an img string followed by name, contact, route, company, licence, schedule and bus id
 * fields, all as public strings.
 */
package com.bm.futuretechcity.bean.test;

public class DemoThree {
	public String img;

	public String name;
	public String telephone;
	public String busNum;
	public String mainTelephone;
	public String route;
	public String companyName;
	public String licenceNum;
	public String morningTime;
	public String busId;
}
