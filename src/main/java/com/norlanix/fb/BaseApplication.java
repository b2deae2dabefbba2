/*
 * Application subclass that keeps itself in a static field so static helpers can reach an
 * application Context; getDatabase and getMapManager both depend on onCreate having run first.
 */
package com.norlanix.fb;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.mapapi.BMapManager;
import com.norlanix.fb.city.DataBaseOpenHelper;

public class BaseApplication extends Application {
	static BaseApplication instance;
	static BMapManager mapManager;

	public void onCreate() {
		super.onCreate();
		instance = this;
		mapManager = null;
	}

	/** 应用数据库 */
	public static SQLiteDatabase getDatabase() {
		return DataBaseOpenHelper.getDatabase(instance);
	}

	/** 全应用共用一个地图管理器 */
	public static synchronized BMapManager getMapManager() {
		// synchronized plus this null check keep one BMapManager for the process even with
		// concurrent callers.
		if (mapManager == null) {
			mapManager = new BMapManager(instance);
		}
		return mapManager;
	}
}
