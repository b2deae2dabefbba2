// Stand-in for the Baidu map SDK's MKPoiInfo: a named point (bus stop).
package com.baidu.mapapi;

public class MKPoiInfo {
	public GeoPoint pt;
	public String name;

	MKPoiInfo(GeoPoint pt, String name) {
		this.pt = pt;
		this.name = name;
	}
}
