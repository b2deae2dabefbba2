/*
 * Stores goods categories in tb_goods_cat on the shared database: createTable runs from
 * DataBaseOpenHelper.onCreate, add and remove write single rows, and every read goes through find,
 * which adds a where clause, orders by sort then id and maps each row into a GoodsCatePo.
 */
package com.norlanix.fb.city;

import android.database.Cursor;

import com.norlanix.mimigoModule.po.GoodsCatePo;

import java.util.ArrayList;

/**
 * 商品分类表 tb_goods_cat
 */
public final class CategoryRepository extends BaseDao {
	public static String tableName = "tb_goods_cat";

	public static void createTable() {
		execSql(" create table " + tableName + "(  id integer primary key NOT NULL,  pid integer,  name varchar(50),  "
				+ "alias_name varchar(100),  pic_thumb varchar(200),  pic_middle varchar(200),  sort integer,  remark varchar(200) )");
	}

	// 按 id 新增或覆盖
	public void add(GoodsCatePo po) {
		// replace into removes any row with the same primary key id before inserting, so adding a
		// category that already exists overwrites it instead of failing.
		execSql(" replace into " + tableName + "(id, pid, name, alias_name, pic_thumb, pic_middle, sort, remark) values (?,?,?,?,?,?,?,?) ",
				new Object[] { po.getId(), po.getPid(), po.getName(), po.getInfo(), po.getPicThumb(), po.getPicMiddle(), po.getSort(), po.getRemark() });
	}

	public void remove(int id) {
		execSql(" delete from " + tableName + " where id = ? ", new Object[] { id });
	}

	public static ArrayList getAllCategories() {
		// An empty where clause with no arguments returns every row.
		return find("", null);
	}

	// 一级分类
	public ArrayList getCategories() {
		// Top-level categories are the rows with pid 0; a row stored with a null pid is not
		// matched by this comparison.
		return find(" where pid = 0 ", null);
	}

	public ArrayList getChildCategories(int pid) {
		return find(" where pid = ? ", new String[] { String.valueOf(pid) });
	}

	/**
	 * where must be empty or start and end with a space, since it is joined between the table name
	 * and the order clause; e.g. getChildCategories(5) runs select * from tb_goods_cat where pid =
	 * ? order by sort, id with args {"5"}.
	 */
	private static ArrayList find(String where, String[] args) {
		ArrayList list = new ArrayList();
		Cursor ct = query(" select * from " + tableName + where + " order by sort, id ", args);
		while (ct.moveToNext()) {
			GoodsCatePo po = new GoodsCatePo();
			po.setId(ct.getInt(ct.getColumnIndex("id")));
			po.setPid(ct.getInt(ct.getColumnIndex("pid")));
			po.setName(ct.getString(ct.getColumnIndex("name")));
			po.setAliasName(ct.getString(ct.getColumnIndex("alias_name")));
			po.setPicThumb(ct.getString(ct.getColumnIndex("pic_thumb")));
			po.setPicMiddle(ct.getString(ct.getColumnIndex("pic_middle")));
			po.setSort(ct.getInt(ct.getColumnIndex("sort")));
			po.setRemark(ct.getString(ct.getColumnIndex("remark")));
			list.add(po);
		}
		// The cursor is closed before returning, so the list is fully built and does not depend on
		// it.
		DataBaseOpenHelper.closeCursor(ct);
		return list;
	}
}
