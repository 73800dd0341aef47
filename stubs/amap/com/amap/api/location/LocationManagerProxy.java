// Stand-in for the AMap location SDK's LocationManagerProxy. The app only declares a field of this type.
package com.amap.api.location;

public class LocationManagerProxy {
}
