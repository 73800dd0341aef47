// Stand-in for the AMap SDK's BitmapDescriptor. Marker icons are not drawn, so it holds nothing.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
