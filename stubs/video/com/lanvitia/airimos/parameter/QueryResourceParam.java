// Stands in for the video platform SDK's QueryResourceParam: which page of the device server's cameras to list.
package com.lanvitia.airimos.parameter;

import com.lanvitia.airimos.obj.QueryCondition;

public class QueryResourceParam {
	private QueryCondition condition;

	/** The two codes narrow the query on the real platform; the stand-in server has one flat list. */
	public QueryResourceParam(String orgCode, String resCode, QueryCondition condition) {
		this.condition = condition;
	}

	public QueryCondition getCondition() {
		return condition;
	}
}
