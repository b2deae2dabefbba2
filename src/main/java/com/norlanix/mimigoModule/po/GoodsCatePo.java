/*
 * Plain holder for one category, read by the home screen, the category picker and the thumbnail
 * downloads.
 */
package com.norlanix.mimigoModule.po;

/**
 * 商品分类: id, 上级分类 pid, 名称, 别名, 缩略图和中图路径, 排序, 备注
 */
public final class GoodsCatePo {
	/**
	 * The home screen and the category picker pass this value on as the category id.
	 */
	int id;
	int pid;
	String name;
	String aliasName;
	String picThumb;
	String picMiddle;
	int sort;
	String remark;

	public final int getId() {
		return this.id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getPid() {
		return this.pid;
	}

	public final void setPid(int pid) {
		this.pid = pid;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * 分类说明即别名
	 */
	public final String getInfo() {
		// No info field exists; info and aliasName are the same value, set through setAliasName.
		return this.aliasName;
	}

	public final void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	public final String getPicThumb() {
		return this.picThumb;
	}

	public final void setPicThumb(String picThumb) {
		this.picThumb = picThumb;
	}

	public final String getPicMiddle() {
		return this.picMiddle;
	}

	public final void setPicMiddle(String picMiddle) {
		this.picMiddle = picMiddle;
	}

	public final int getSort() {
		return this.sort;
	}

	public final void setSort(int sort) {
		this.sort = sort;
	}

	public final String getRemark() {
		return this.remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 缩略图的扩展名, 如 ".png"
	 */
	public final String getSuffix() {
		// Returns everything from the last dot; with no dot, lastIndexOf gives -1 and max makes it
		// 0, so "a/b.png" gives ".png" and "thumb" gives "thumb".
		return this.picThumb.substring(Math.max(0, this.picThumb.lastIndexOf('.')));
	}
}
