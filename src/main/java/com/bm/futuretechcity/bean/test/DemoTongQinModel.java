/*
 * Holds fourteen public string fields covering commuter type and ids, licence, visibility, image,
 * phone numbers, morning and night times and route.
 */
package com.bm.futuretechcity.bean.test;

public class DemoTongQinModel{
	public String commuterTypeId;
	public String name;
	public String commuterId;
	public String commuterType;
	public String licenceNum;
	public String visibility;
	public String img;
	public String telephone;
	public String busNum;
	public String mainTelephone;
	public String morningTime;
	public String nightTime;
	public String route;
	public String commuterTypeName;
}
