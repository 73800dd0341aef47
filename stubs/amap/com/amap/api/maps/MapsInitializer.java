// Stand-in for the AMap SDK's MapsInitializer: only the cache folder setting the app assigns.
package com.amap.api.maps;

public final class MapsInitializer {
	public static String sdcardDir;

	private MapsInitializer() {
	}
}
