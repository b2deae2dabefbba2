// Stand-in for the Baidu map SDK's GeoPoint: a point in microdegrees, compared by value.
package com.baidu.mapapi;

public class GeoPoint {
	private final int lat, lon;

	public GeoPoint(int latE6, int lonE6) {
		lat = latE6;
		lon = lonE6;
	}

	public int getLatitudeE6() {
		return lat;
	}

	public int getLongitudeE6() {
		return lon;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GeoPoint && ((GeoPoint) o).lat == lat && ((GeoPoint) o).lon == lon;
	}

	@Override
	public int hashCode() {
		return lat * 31 + lon;
	}
}
