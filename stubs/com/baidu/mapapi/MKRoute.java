// Stand-in for the Baidu map SDK's MKRoute: a leg from start to end with its steps.
package com.baidu.mapapi;

public class MKRoute {
	private final GeoPoint start, end;
	private final int distance;
	private final MKStep[] steps;

	MKRoute(GeoPoint start, GeoPoint end, int distance, MKStep... steps) {
		this.start = start;
		this.end = end;
		this.distance = distance;
		this.steps = steps;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}

	public int getDistance() {
		return distance;
	}

	public int getNumSteps() {
		return steps.length;
	}

	public MKStep getStep(int i) {
		return steps[i];
	}
}
