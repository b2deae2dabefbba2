/*
 * Static helpers that run raw SQL on the shared database from BaseApplication.getDatabase; query
 * returns an open Cursor, which callers close with DataBaseOpenHelper.closeCursor, while the
 * execSql overloads return nothing.
 */
package com.norlanix.fb.city;

import android.database.Cursor;

import com.norlanix.fb.BaseApplication;

/**
 * 数据访问基类, 所有语句都在 BaseApplication.getDatabase() 上执行
 */
public class BaseDao {

	public BaseDao() {
	}

	public static Cursor query(String sql, String[] args) {
		return BaseApplication.getDatabase().rawQuery(sql, args);
	}

	public static void execSql(String sql) {
		BaseApplication.getDatabase().execSQL(sql);
	}

	/** 参数化的写操作 */
	public static void execSql(String sql, Object[] args) {
		BaseApplication.getDatabase().execSQL(sql, args);
	}
}
