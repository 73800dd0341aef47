// Stands in for the video platform SDK's QueryCondition: paging of a query (offset, limit, whether to count).
package com.lanvitia.airimos.obj;

public class QueryCondition {
	private int offset;
	private int limit;
	private boolean totalCount;

	public QueryCondition(int offset, int limit, boolean totalCount) {
		this.offset = offset;
		this.limit = limit;
		this.totalCount = totalCount;
	}

	public int getOffset() {
		return offset;
	}

	public int getLimit() {
		return limit;
	}
}
