/*
 * Opens fb.db at version 1 and caches one writable SQLiteDatabase per application Context in
 * static fields. On first creation, onCreate points the cache at the new database before the DAOs
 * build their tables and seed data, since their static helpers reach it through
 * BaseApplication.getDatabase.
 */
package com.norlanix.fb.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlanix.fb.dao.SearchHistoryDao;

/**
 * 打开应用数据库, 第一次创建时建表并写入银行和城市数据
 */
public final class DataBaseOpenHelper extends SQLiteOpenHelper {
	static SQLiteDatabase database;
	static Context owner;
	final Context context;

	DataBaseOpenHelper(Context context) {
		super(context, "fb.db", null, 1);
		this.context = context;
	}

	/** 每个应用只打开一次数据库 */
	public static synchronized SQLiteDatabase getDatabase(Context context) {
		Context app = context.getApplicationContext();
		// A different application Context from the cached owner opens a new handle and becomes the
		// owner.
		if (database == null || owner != app) {
			database = new DataBaseOpenHelper(app).getWritableDatabase();
			owner = app;
		}
		return database;
	}

	public static void closeCursor(Cursor cursor) {
		// Null or already closed cursors are ignored, so callers may call this unconditionally.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	public void onCreate(SQLiteDatabase db) {
		// 建表语句经 BaseApplication.getDatabase() 执行, 此时它须指向正在创建的库
		database = db;
		owner = context;
		BankDao.createTable();
		BankDao.insertInitialData();
		CityDao.createTable();
		CityDao.insertInitialData();
		CategoryRepository.createTable();
		SearchHistoryDao.createTable();
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
