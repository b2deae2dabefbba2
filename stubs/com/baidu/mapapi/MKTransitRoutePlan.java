// Stand-in for the Baidu map SDK's MKTransitRoutePlan: walking legs and bus lines of one plan.
package com.baidu.mapapi;

public class MKTransitRoutePlan {
	private final MKRoute[] routes;
	private final MKLine[] lines;
	private final int distance;

	MKTransitRoutePlan(MKRoute[] routes, MKLine[] lines, int distance) {
		this.routes = routes;
		this.lines = lines;
		this.distance = distance;
	}

	public int getNumRoute() {
		return routes.length;
	}

	public MKRoute getRoute(int i) {
		return routes[i];
	}

	public int getNumLines() {
		return lines.length;
	}

	public MKLine getLine(int i) {
		return lines[i];
	}

	public int getDistance() {
		return distance;
	}
}
