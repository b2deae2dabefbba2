/*
 * Holds the map keys that the adapter and TypeListController read by array index, so the order of
 * entries must not change.
 */
package com.norlanix.mimigoModule.adapter;

/**
 * 分类列表数据的键
 */
public final class ProductTypeKeys {
	// id, pid, 本地图片路径, 名称, 说明, 本地图片文件名
	public static final String[] GROUP_KEYS = { "id", "pid", "image_path", "name", "info", "image_name" };
	public static final String[] CHILD_KEYS = { "id", "name" };
}
