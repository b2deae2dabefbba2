// Stand-in for the Baidu map SDK's MKPlanNode: start or end of a route search.
package com.baidu.mapapi;

public class MKPlanNode {
	public GeoPoint pt;
	public String name;
}
