/*
 * Groups a list of DemoTQThree entries, list2, under a commutertypename string.
 */
package com.bm.futuretechcity.bean.test;

import java.util.ArrayList;

public class DemoTQTwo {
	public String commutertypename;
	public ArrayList<DemoTQThree> list2;
}
