/*
 * Wraps a public list of DemoTQTwo entries under the field name data.
 */
package com.bm.futuretechcity.bean.test;

import java.util.ArrayList;

public class DemoTQOne {
	public ArrayList<DemoTQTwo> data;
}
