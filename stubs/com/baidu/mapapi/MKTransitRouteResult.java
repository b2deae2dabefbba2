// Stand-in for the Baidu map SDK's MKTransitRouteResult.
package com.baidu.mapapi;

public class MKTransitRouteResult {
	private final MKPlanNode start, end;
	private final MKTransitRoutePlan[] plans;

	MKTransitRouteResult(MKPlanNode start, MKPlanNode end, MKTransitRoutePlan... plans) {
		this.start = start;
		this.end = end;
		this.plans = plans;
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKPlanNode getEnd() {
		return end;
	}

	public int getNumPlan() {
		return plans.length;
	}

	public MKTransitRoutePlan getPlan(int i) {
		return plans[i];
	}
}
