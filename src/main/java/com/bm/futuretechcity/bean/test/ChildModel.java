/*
 * Declares a title string and a list of string maps, both private and with no accessors.
 */
package com.bm.futuretechcity.bean.test;

import java.util.List;
import java.util.Map;

public class ChildModel {
	private String cTitle;
	private List<Map<String, String>> maps;
}
