/*
 * Groups a company name and a commuter type name with two lists: list2 of DemoTongQinModel and
 * list of DemoThree.
 */
package com.bm.futuretechcity.bean.test;

import java.util.ArrayList;

public class DemoTwo {
	public String companyname;
	public String commutertypename;
	public  ArrayList<DemoTongQinModel> list2;
	public ArrayList<DemoThree> list;
}
