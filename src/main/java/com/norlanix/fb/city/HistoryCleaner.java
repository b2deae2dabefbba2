/*
 * Deletes every row of the search history table named by SearchHistoryDao.tableName.
 */
package com.norlanix.fb.city;

import com.norlanix.fb.dao.SearchHistoryDao;

/**
 * 清除搜索历史记录
 */
public final class HistoryCleaner extends BaseDao {

	public final void deleteAll() {
		execSql(" delete from " + SearchHistoryDao.tableName);
	}
}
