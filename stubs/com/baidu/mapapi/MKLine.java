// Stand-in for the Baidu map SDK's MKLine: a bus ride between two stops.
package com.baidu.mapapi;

public class MKLine {
	private final String title;
	private final MKPoiInfo on, off;
	private final int viaStops;

	MKLine(String title, MKPoiInfo on, MKPoiInfo off, int viaStops) {
		this.title = title;
		this.on = on;
		this.off = off;
		this.viaStops = viaStops;
	}

	public String getTitle() {
		return title;
	}

	public MKPoiInfo getGetOnStop() {
		return on;
	}

	public MKPoiInfo getGetOffStop() {
		return off;
	}

	public int getNumViaStops() {
		return viaStops;
	}
}
