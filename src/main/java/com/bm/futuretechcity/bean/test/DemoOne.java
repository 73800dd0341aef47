/*
 * Wraps a public list of DemoTwo entries under the field name data.
 */
package com.bm.futuretechcity.bean.test;

import java.util.ArrayList;

public class DemoOne {
	public ArrayList<DemoTwo> data;
}
