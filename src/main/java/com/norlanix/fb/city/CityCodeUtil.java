/*
 * Maps a province name to its province_id by a linear search of PROVINCES, returning the index
 * plus one.
 */
package com.norlanix.fb.city;

/**
 * 省份名称(前两个字)对应 tb_city 的 province_id
 */
public final class CityCodeUtil {
	// 下标+1 即 province_id, 23 未使用
	static final String[] PROVINCES = { "北京", "天津", "上海", "重庆", "河北", "山西", "台湾", "辽宁", "吉林", "黑龙",
			"江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "甘肃", "四川", "", "贵州",
			"海南", "云南", "青海", "陕西", "广西", "西藏", "宁夏", "新疆", "内蒙", "澳门", "香港" };

	/** 未知省份返回0 */
	public int getCityCode(String province) {
		for (int i = 0; i < PROVINCES.length; i++) {
			// Exact match only: 上海 at index 2 returns 3, while a longer name such as 黑龙江 returns
			// 0.
			if (PROVINCES[i].length() > 0 && PROVINCES[i].equals(province)) {
				return i + 1;
			}
		}
		return 0;
	}
}
