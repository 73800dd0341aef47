/*
 * Carries a public id and title plus two parallel groups of start and end stations and times,
 * numbered 1 and 2, all as public strings.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class TraBusModel extends BaseBean {
	public String publicId;
	public String title;
	public String startStation1;
	public String endStation1;
	public String startTime1;
	public String endTime1;
	public String startStation2;
	public String endStation2;
	public String startTime2;
	public String endTime2;
}
