// Stand-in for the Baidu map SDK's MKPlan: a driving or walking plan.
package com.baidu.mapapi;

public class MKPlan {
	private final MKRoute[] routes;

	MKPlan(MKRoute... routes) {
		this.routes = routes;
	}

	public MKRoute getRoute(int i) {
		return routes[i];
	}
}
