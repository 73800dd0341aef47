// Stand-in for the AMap SDK's Marker: a point on the stand-in map with its texts and whether its
// info window is shown.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
	private final AMap map;
	private LatLng position;
	private final String title;
	private final String snippet;
	private boolean infoWindowShown;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		position = options.position;
		title = options.title;
		snippet = options.snippet;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	/** Takes the marker off its map. */
	public void remove() {
		infoWindowShown = false;
		map.getMarkers().remove(this);
	}
}
