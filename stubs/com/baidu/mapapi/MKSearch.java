// Stand-in for the Baidu map SDK's MKSearch: reverse geocodes to the nearest city of a small table and builds
// one straight-line plan per route search between points its map covers (within 100 km of a table city);
// answers are posted on the main thread (error 0 = success, 100 = none).
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class MKSearch {
	/** 城市, 省份, 区县, 纬度, 经度 */
	private static final String[][] CITIES = {
			{ "北京市", "北京市", "东城区", "39.9042", "116.4074" }, { "上海市", "上海市", "黄浦区", "31.2304", "121.4737" },
			{ "天津市", "天津市", "和平区", "39.0842", "117.2009" }, { "重庆市", "重庆市", "渝中区", "29.5630", "106.5516" },
			{ "广州市", "广东省", "越秀区", "23.1291", "113.2644" }, { "深圳市", "广东省", "福田区", "22.5431", "114.0579" },
			{ "杭州市", "浙江省", "上城区", "30.2741", "120.1551" }, { "南京市", "江苏省", "玄武区", "32.0603", "118.7969" },
			{ "成都市", "四川省", "锦江区", "30.5728", "104.0668" }, { "武汉市", "湖北省", "江岸区", "30.5928", "114.3055" },
			{ "西安市", "陕西省", "新城区", "34.3416", "108.9398" }, { "沈阳市", "辽宁省", "和平区", "41.8057", "123.4315" },
			{ "三沙市", "海南省", "西沙群岛", "16.8310", "112.3386" } };
	private static final int CITY_RANGE = 100000, STOP_WALK = 300, MIN_TRANSIT = 1000, STOP_SPACING = 800;
	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

	private final Handler main = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	// 只算一种方案, 各策略的结果相同
	public int setDrivingPolicy(int policy) {
		return 0;
	}

	public int setTransitPolicy(int policy) {
		return 0;
	}

	public int reverseGeocode(GeoPoint pt) {
		String[] nearest = nearestCity(pt);
		MKAddrInfo info = null;
		if (nearest != null) {
			info = new MKAddrInfo();
			info.addressComponents.city = nearest[0];
			info.addressComponents.province = nearest[1];
			info.addressComponents.district = nearest[2];
			// Addresses stop at the district and drop the province when it equals the city
			// (北京市东城区), whereas the SDK returns a fuller address.
			info.strAddr = (nearest[0].equals(nearest[1]) ? "" : nearest[1]) + nearest[0] + nearest[2];
		}
		final MKAddrInfo answer = info;
		main.post(() -> listener.onGetAddrResult(answer, answer == null ? 100 : 0));
		return 0;
	}

	/**
	 * startCity and endCity are ignored here and each node needs a point; the SDK can also resolve
	 * nodes given only by name within those cities.
	 */
	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKDrivingRouteResult result = covered(start, end)
				? new MKDrivingRouteResult(start, new MKPlan(route(start.pt, end.pt, "行驶"))) : null;
		main.post(() -> listener.onGetDrivingRouteResult(result, result == null ? 100 : 0));
		return 0;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKWalkingRouteResult result = covered(start, end)
				? new MKWalkingRouteResult(start, new MKPlan(route(start.pt, end.pt, "步行"))) : null;
		main.post(() -> listener.onGetWalkingRouteResult(result, result == null ? 100 : 0));
		return 0;
	}

	/** 步行到上车站, 乘一条线路到下车站, 再步行到终点; 太近(不足1公里)则没有公交方案 */
	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		int total = distance(start.pt, end.pt);
		MKTransitRouteResult result = null;
		if (total >= MIN_TRANSIT && covered(start, end)) {
			double f = Math.min(0.1, (double) STOP_WALK / total);
			MKPoiInfo on = new MKPoiInfo(between(start.pt, end.pt, f), "甲");
			MKPoiInfo off = new MKPoiInfo(between(start.pt, end.pt, 1 - f), "乙");
			MKRoute walkOn = route(start.pt, on.pt, "步行"), walkOff = route(off.pt, end.pt, "步行");
			int ride = distance(on.pt, off.pt);
			MKLine line = new MKLine((1 + (on.pt.hashCode() & 0x7fffffff) % 300) + "路(甲站-乙站)", on, off,
					Math.max(1, ride / STOP_SPACING));
			result = new MKTransitRouteResult(start, end, new MKTransitRoutePlan(new MKRoute[] { walkOn, walkOff },
					new MKLine[] { line }, walkOn.getDistance() + ride + walkOff.getDistance()));
		}
		final MKTransitRouteResult answer = result;
		main.post(() -> listener.onGetTransitRouteResult(answer, answer == null ? 100 : 0));
		return 0;
	}

	private static String[] nearestCity(GeoPoint pt) {
		String[] nearest = null;
		double best = CITY_RANGE;
		for (String[] c : CITIES) {
			double d = distance(pt, point(Double.parseDouble(c[3]), Double.parseDouble(c[4])));
			if (d < best) {
				best = d;
				nearest = c;
			}
		}
		return nearest;
	}

	private static boolean covered(MKPlanNode start, MKPlanNode end) {
		return nearestCity(start.pt) != null && nearestCity(end.pt) != null;
	}

	private static MKRoute route(GeoPoint a, GeoPoint b, String verb) {
		int d = distance(a, b);
		double north = b.getLatitudeE6() - a.getLatitudeE6();
		double east = (b.getLongitudeE6() - a.getLongitudeE6()) * Math.cos(Math.toRadians(a.getLatitudeE6() / 1e6));
		int dir = (int) Math.round((Math.toDegrees(Math.atan2(east, north)) + 360) / 45) % 8;
		String length = d < 1000 ? d + "米" : String.format(Locale.US, "%.1f公里", d / 1000.0);
		// 路线的端点是新的对象, 与所给的点值相等
		return new MKRoute(copy(a), copy(b), d, new MKStep("从起点向" + DIRECTIONS[dir] + "方向出发, " + verb + length),
				new MKStep("到达终点"));
	}

	private static GeoPoint copy(GeoPoint p) {
		return new GeoPoint(p.getLatitudeE6(), p.getLongitudeE6());
	}

	private static GeoPoint point(double lat, double lon) {
		return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
	}

	private static GeoPoint between(GeoPoint a, GeoPoint b, double f) {
		return new GeoPoint((int) Math.round(a.getLatitudeE6() + f * (b.getLatitudeE6() - a.getLatitudeE6())),
				(int) Math.round(a.getLongitudeE6() + f * (b.getLongitudeE6() - a.getLongitudeE6())));
	}

	/** 两点间的球面距离(米) */
	private static int distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6), lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
		double dLat = lat2 - lat1, dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}
}
