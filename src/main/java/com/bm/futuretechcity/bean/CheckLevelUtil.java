/*
 * Static helper that maps the strings "1" to "35" to names held in a parallel array. loadDate
 * builds CheckLevelModel pairs from the two arrays, StringChangeArray splits comma-separated text,
 * and AddCheckData turns the parts into names by matching them against the pairs, so it finds
 * nothing without a list from loadDate.
 */
package com.bm.futuretechcity.bean;

import java.util.ArrayList;
import java.util.List;

public class CheckLevelUtil {

	/**
	 * Entry i pairs with entry i of ary_name; both arrays have 35 entries.
	 */
	private static String[] ary_number= new String[] {"1","2","3","4","5","6","7","8","9","10",
										"11","12","13","14","15","16","17","18","19","20",
										"21","22","23","24","25","26","27","28","29","30",
										"31","32","33","34","35" };
	
	private static String[] ary_name = new String[] {"\ufffd\ufffd\u04b3", "\u0530\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
												"\u0530\ufffd\ufffd\ufffd\u017f\ufffd", "\ufffd\ufffd\u05e1\ufffd\ufffd\ufffd\ufffd",
												"\u0530\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\u0530\ufffd\ufffd\ufffd\ufffd\ufffd",
												"\u0530\ufffd\ufffd\u04aa\ufffd\ufffd", "\u0368\u05aa\ufffd\ufffd\ufffd\ufffd",
												"\ufffd\ufffd\u013f\ufffd\u01bc\ufffd", "\ufffd\ufffd\ufffd\ufffd\u05b8\ufffd\ufffd",
												"\ufffd\ufffd\ufffd\u0337\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
												"\ufffd\ufffd\ufffd\ufffd\u05b8\ufffd\ufffd", "\ufffd\ufffd\u05e4\ufffd\ufffd\u02bd",
												"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u013f", "\u0376\ufffd\ufffd\ufffd\u02b7\ufffd\ufffd\ufffd",
												"\ufffd\u02f2\u0177\ufffd\ufffd\ufffd", "\u05e1\ufffd\ufffd", "\ufffd\ufffd\u0368",
												"\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
												"\ufffd\u02f2\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\u02f2\ufffd\u05a7\ufffd\ufffd",
												"\ufffd\ufffd\ufffd\u0437\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
												"\ufffd\ufffd\ufffd\u07f5\u7ef0", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
												"\u0530\ufffd\ufffd\u04f0\ufffd\ufffd", "\ufffd\ufffd\u0368\ufffd\ufffd\u03e2",
												"\ufffd\u0cf5\ufffd\ufffd\u03e2", "\ufffd\u0cf5\ufffd\ufffd\u032c", "\ufffd\u0cf5\ufffd\ufffd\ufffd",
												"\u0368\ufffd\u06b3\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0368",
												"\u0530\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"};
	
	/**
	 * Static: each loadDate call clears this same list and refills it with the 35 models.
	 */
	private static List<CheckLevelModel> list_model = new ArrayList<CheckLevelModel>();
	
	
	/**
	 * Indexes ary_number with ary_name's index, so the arrays must stay equal in length; it
	 * returns the shared static list itself, which the next call clears.
	 */
	public static List<CheckLevelModel> loadDate(){
		list_model.clear();
		for (int i = 0; i < ary_name.length; i++) {
			CheckLevelModel model = new CheckLevelModel();
			model.setName(ary_name[i]);
			model.setNumber(ary_number[i]);
			list_model.add(model);
		}
		return list_model;
	}
	
	/**
	 * e.g. "3,12" gives ["3","12"]; "" gives [""], which matches nothing; spaces stay, so "3, 12"
	 * yields " 12"; null throws NullPointerException.
	 */
	public static String[] StringChangeArray(String stringMsg){
	
		String []arrayResult = stringMsg.split(",");
		
		return arrayResult;
	}
	
	/**
	 * e.g. ["3","12"] against loadDate's list yields the third and twelfth names; unknown parts
	 * are skipped and repeated parts repeat names, in input order.
	 */
	public static List<String> AddCheckData(String[] arrayMsg,List<CheckLevelModel> list_model){
	
		List<String> list_add_data = new ArrayList<String>();
		
		for (int i = 0; i < arrayMsg.length; i++) {
			
				// Concatenating "" turns a null element into "null", which matches no number.
				String newMsg = arrayMsg[i]+"";
				
				for (int j = 0; j < list_model.size(); j++) {
					if(newMsg.equals(list_model.get(j).getNumber())){
						list_add_data.add(list_model.get(j).getName());
					}
				}
			}
		
		return list_add_data;
	}
	
	
}
