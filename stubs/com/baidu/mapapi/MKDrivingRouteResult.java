// Stand-in for the Baidu map SDK's MKDrivingRouteResult.
package com.baidu.mapapi;

public class MKDrivingRouteResult {
	private final MKPlanNode start;
	private final MKPlan[] plans;

	MKDrivingRouteResult(MKPlanNode start, MKPlan... plans) {
		this.start = start;
		this.plans = plans;
	}

	public MKPlanNode getStart() {
		return start;
	}

	public int getNumPlan() {
		return plans.length;
	}

	public MKPlan getPlan(int i) {
		return plans[i];
	}
}
