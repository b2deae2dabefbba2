/*
 * Keeps search keywords in tb_search_history, where the autoincrement id orders entries by
 * insertion; saveKeyword reinserts a keyword to make it newest, and findByKeyword returns matches
 * as DraftPo, newest first.
 */
package com.norlanix.fb.dao;

import android.database.Cursor;

import com.norlanix.fb.city.BaseDao;
import com.norlanix.fb.city.DataBaseOpenHelper;
import com.norlanix.fb.po.DraftPo;

import java.util.ArrayList;

/**
 * 搜索关键字历史记录
 */
public final class SearchHistoryDao extends BaseDao {

	public static String tableName = "tb_search_history";

	public static void createTable() {
		execSql(" create table " + tableName + "( id integer primary key autoincrement, title varchar(100) not null )");
	}

	// 保存关键字, 重复的关键字移到最新
	public final void saveKeyword(String keyword) {
		// Delete then insert gives the keyword a new, higher id, so saving the same keyword twice
		// leaves one row, at the top.
		execSql(" delete from " + tableName + " where title=? ", new Object[] { keyword });
		execSql(" insert into " + tableName + "(title) values(?) ", new Object[] { keyword });
	}

	// 查询包含关键字的历史记录, 最新的在前
	public static ArrayList findByKeyword(String keyword) {
		ArrayList list = new ArrayList();
		// The keyword is wrapped in % wildcards so any title containing it matches; an empty
		// keyword matches every row.
		Cursor result = query(" select * from " + tableName + " where title like ? order by id desc ",
				new String[] { "%" + keyword + "%" });
		while (result.moveToNext()) {
			DraftPo po = new DraftPo();
			po.setId(result.getInt(result.getColumnIndex("id")));
			po.setTitle(result.getString(result.getColumnIndex("title")));
			list.add(po);
		}
		DataBaseOpenHelper.closeCursor(result);
		return list;
	}
}
