/*
 * Declares a title, an int imgId and a list of ChildModel, all private and with no accessors, so
 * imgId defaults to zero.
 */
package com.bm.futuretechcity.bean.test;

import java.util.List;

public class MyModel {
	private String title;
	private int imgId;
	private List<ChildModel> childModels;
}
