// Stand-in for the AMap search SDK's BusLineQuery: what to look for (a line name or a line id)
// and which page of results. The city is taken but not used: the stand-in data holds one park.
package com.amap.api.services.busline;

public class BusLineQuery {

	public enum SearchType {
		BY_LINE_NAME, BY_LINE_ID
	}

	final String query;
	private final SearchType category;
	int pageSize = 20;
	int pageNumber = 0;

	public BusLineQuery(String query, SearchType category, String city) {
		this.query = query;
		this.category = category;
	}

	public SearchType getCategory() {
		return category;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** Pages count from 0. */
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
}
