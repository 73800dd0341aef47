/*
 * Holds a commuter type id and name, followed by vehicle and contact details, all as public
 * strings.
 */
package com.bm.futuretechcity.bean.test;

public class DemoTQThree {
	public String commuterTypeId;
	public String commuterTypeName;

	public String name;
	public String busNum;
	public String mainTelephone;
	public String nightTime;
	public String licenceNum;
}
