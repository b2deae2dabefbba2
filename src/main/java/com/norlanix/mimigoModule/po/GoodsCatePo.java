package com.norlanix.mimigoModule.po;

/**
 * 商品分类
 */
public final class GoodsCatePo {
	private int id;
	private int pid;
	private String name;
	private String aliasName;
	private String picThumb;
	private String picMiddle;
	private int sort;
	private String remark;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getPid() { return pid; }
	public void setPid(int pid) { this.pid = pid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	// 分类说明即别名
	public String getInfo() { return aliasName; }
	public void setAliasName(String aliasName) { this.aliasName = aliasName; }
	public String getPicThumb() { return picThumb; }
	public void setPicThumb(String picThumb) { this.picThumb = picThumb; }
	public String getPicMiddle() { return picMiddle; }
	public void setPicMiddle(String picMiddle) { this.picMiddle = picMiddle; }
	public int getSort() { return sort; }
	public void setSort(int sort) { this.sort = sort; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }

	// 缩略图的扩展名, 如 ".png"
	public String getSuffix() {
		return picThumb.substring(Math.max(0, picThumb.lastIndexOf('.')));
	}
}
