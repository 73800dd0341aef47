// Stand-in for the AMap search SDK's GeocodeQuery: a place name (the city is taken, not used).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
	final String locationName;

	public GeocodeQuery(String locationName, String city) {
		this.locationName = locationName;
	}
}
