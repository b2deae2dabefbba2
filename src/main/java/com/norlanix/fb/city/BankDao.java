/*
 * Reads and writes the bank table in the app's SQLite database through static methods that share
 * the table name and the query and execSql helpers inherited from BaseDao. Each finder builds SQL,
 * runs it, copies every cursor row into a BankPo through the same column mapping, closes the
 * cursor and returns the result. insert adds or updates one bank keyed by bank_cd and works out
 * its initial letter, while setAttented alone changes the attention flag. createTable has to run
 * before the other methods, and insertInitialData fills a new table with preset rows.
 */
package com.norlanix.fb.city;

import android.database.Cursor;

import com.norlanix.fb.BaseApplication;
import com.norlanix.fb.po.BankPo;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;

public final class BankDao extends BaseDao {

	/**
	 * Every statement here concatenates this name, so the table createTable builds and all reads
	 * and writes follow it.
	 */
	public static String tableName = "tb_bank";
	/**
	 * Returns the banks whose isAttented column is 1, in ascending seq order, or an empty list
	 * when none are marked.
	 */
	public static ArrayList findAttendedBanks() {
		ArrayList list = new ArrayList();
		StringBuffer sql = new StringBuffer();
		sql.append(" select * ");
		sql.append(" from "+tableName);
		sql.append(" where isAttented=? order by seq ");
		
		// The flag is bound as the text "1"; the column's integer affinity makes SQLite compare it
		// as the number 1.
		Cursor result = query(sql.toString(), new String[]{"1"});
		while (result.moveToNext()) {
			BankPo po = new BankPo();
			// The same column-to-setter mapping is repeated in every finder below and must stay
			// identical in all of them.
			po.setId(result.getInt(result.getColumnIndex("bank_cd")));
			po.setSeq(result.getInt(result.getColumnIndex("seq")));
			po.setAttended(result.getInt(result.getColumnIndex("isAttented")));
			po.setName(result.getString(result.getColumnIndex("bank_name")));
			po.setLogo(result.getString(result.getColumnIndex("logo")));
			po.setCallCenter(result.getString(result.getColumnIndex("call_center")));
			po.setServiceNumber(result.getString(result.getColumnIndex("service_number")));
			po.setExtraNumbers(result.getString(result.getColumnIndex("extra_numbers")));
			po.setIntro(result.getString(result.getColumnIndex("intro")));
			po.setAlias(result.getString(result.getColumnIndex("alias")));
			po.setLastUpdate(result.getString(result.getColumnIndex("lastupdate")));
			po.setInitLetter(result.getString(result.getColumnIndex("init_letter")));
			list.add(po);
		}
		// Closed only after the loop has read every row, so the returned list holds plain objects
		// that no longer need the cursor.
		DataBaseOpenHelper.closeCursor(result);
		return list;
	}
	/**
	 * 查询排序靠前的银行
	 */
	public static ArrayList findTopBanks(int count) {
		ArrayList list = new ArrayList();
		StringBuffer sql = new StringBuffer();
		sql.append(" select * ");
		sql.append(" from "+tableName);
		sql.append(" order by seq limit ? ");

		// The limit is bound as a string: count 3 becomes "3" and the query yields at most the
		// three rows with the lowest seq, while 0 yields an empty list.
		String topCount = count + "";

		Cursor result = query(sql.toString(), new String[] { topCount });
		while (result.moveToNext()) {
			BankPo po = new BankPo();
			po.setId(result.getInt(result.getColumnIndex("bank_cd")));
			po.setSeq(result.getInt(result.getColumnIndex("seq")));
			po.setAttended(result.getInt(result.getColumnIndex("isAttented")));
			po.setName(result.getString(result.getColumnIndex("bank_name")));
			po.setLogo(result.getString(result.getColumnIndex("logo")));
			po.setCallCenter(result.getString(result.getColumnIndex("call_center")));
			po.setServiceNumber(result.getString(result.getColumnIndex("service_number")));
			po.setExtraNumbers(result.getString(result.getColumnIndex("extra_numbers")));
			po.setIntro(result.getString(result.getColumnIndex("intro")));
			po.setAlias(result.getString(result.getColumnIndex("alias")));
			po.setLastUpdate(result.getString(result.getColumnIndex("lastupdate")));
			po.setInitLetter(result.getString(result.getColumnIndex("init_letter")));
			list.add(po);
		}
		DataBaseOpenHelper.closeCursor(result);
		return list;
	}

	/**
	 * Takes the flag as a string, such as "0" for banks not marked, and matches it against
	 * isAttented the same way findAttendedBanks does with "1".
	 */
	public static ArrayList findBanksByAttended(String isAttended) {
		ArrayList list = new ArrayList();
		Cursor result = query( " select * from " + tableName + " where isAttented = ? order by seq ", new String[]{isAttended});
		
		while (result.moveToNext()) {
			BankPo po = new BankPo();
			po.setId(result.getInt(result.getColumnIndex("bank_cd")));
			po.setSeq(result.getInt(result.getColumnIndex("seq")));
			po.setAttended(result.getInt(result.getColumnIndex("isAttented")));
			po.setName(result.getString(result.getColumnIndex("bank_name")));
			po.setLogo(result.getString(result.getColumnIndex("logo")));
			po.setCallCenter(result.getString(result.getColumnIndex("call_center")));
			po.setServiceNumber(result.getString(result.getColumnIndex("service_number")));
			po.setExtraNumbers(result.getString(result.getColumnIndex("extra_numbers")));
			po.setIntro(result.getString(result.getColumnIndex("intro")));
			po.setAlias(result.getString(result.getColumnIndex("alias")));
			po.setLastUpdate(result.getString(result.getColumnIndex("lastupdate")));
			po.setInitLetter(result.getString(result.getColumnIndex("init_letter")));
			list.add(po);
		}
		DataBaseOpenHelper.closeCursor(result);
		return list;
	}

	/**
	 * Returns null when no row has this code; bank_cd is the primary key, so at most one row can
	 * match and only the first is read.
	 */
	public static BankPo findByBankCode(int bankCode) {
		BankPo po = null;
		StringBuffer sql = new StringBuffer();
		sql.append(" select * ");
		sql.append(" from "+tableName);
		sql.append(" where bank_cd=? ");
		
		Cursor result = query( sql.toString(), new String[]{String.valueOf(bankCode)});
		if (result.moveToNext()) {
			po = new BankPo();
			po.setId(result.getInt(result.getColumnIndex("bank_cd")));
			po.setSeq(result.getInt(result.getColumnIndex("seq")));
			po.setAttended(result.getInt(result.getColumnIndex("isAttented")));
			po.setName(result.getString(result.getColumnIndex("bank_name")));
			po.setLogo(result.getString(result.getColumnIndex("logo")));
			po.setCallCenter(result.getString(result.getColumnIndex("call_center")));
			po.setServiceNumber(result.getString(result.getColumnIndex("service_number")));
			po.setExtraNumbers(result.getString(result.getColumnIndex("extra_numbers")));
			po.setIntro(result.getString(result.getColumnIndex("intro")));
			po.setAlias(result.getString(result.getColumnIndex("alias")));
			po.setLastUpdate(result.getString(result.getColumnIndex("lastupdate")));
			po.setInitLetter(result.getString(result.getColumnIndex("init_letter")));
		}
		DataBaseOpenHelper.closeCursor(result);
		return po;
	}

	/**
	 * Sorts on init_letter only, so banks sharing a letter (several preset rows use "z") come back
	 * in an order the query does not fix; a letter kept from a non-Chinese name, such as "A",
	 * sorts by character code and so before the lowercase pinyin letters.
	 */
	public static ArrayList findAllByInitLetter() {
		ArrayList list = new ArrayList();
		StringBuffer sql = new StringBuffer();
		sql.append(" select * ");
		sql.append(" from "+tableName);
		sql.append(" order by init_letter ");

		// The empty argument array matches a statement with no placeholders.
		Cursor result = query(sql.toString(), new String[] {});
		while (result.moveToNext()) {
			BankPo po = new BankPo();
			po.setId(result.getInt(result.getColumnIndex("bank_cd")));
			po.setSeq(result.getInt(result.getColumnIndex("seq")));
			po.setAttended(result.getInt(result.getColumnIndex("isAttented")));
			po.setName(result.getString(result.getColumnIndex("bank_name")));
			po.setLogo(result.getString(result.getColumnIndex("logo")));
			po.setCallCenter(result.getString(result.getColumnIndex("call_center")));
			po.setServiceNumber(result.getString(result.getColumnIndex("service_number")));
			po.setExtraNumbers(result.getString(result.getColumnIndex("extra_numbers")));
			po.setIntro(result.getString(result.getColumnIndex("intro")));
			po.setAlias(result.getString(result.getColumnIndex("alias")));

			po.setLastUpdate(result.getString(result.getColumnIndex("lastupdate")));

			po.setInitLetter(result.getString(result.getColumnIndex("init_letter")));
			list.add(po);
		}
		DataBaseOpenHelper.closeCursor(result);
		return list;

	}

	/**
	 * count(*) always produces one row, so the 0 default only stays if the cursor is somehow
	 * empty.
	 */
	public static int countBanks() {

		StringBuffer sql = new StringBuffer();
		sql.append(" select count(*) ");
		sql.append(" from "+tableName);

		Cursor result = query(sql.toString(), new String[] {});
		int count = 0;
		if (result.moveToNext()) {
			count = result.getInt(0);
		}
		DataBaseOpenHelper.closeCursor(result);
		return count;
	}

	/**
	 * 按 bank_cd 新增或更新银行(保留关注标志), 列与 BankPo 字段的对应同各查询方法
	 */
	public static void insert(BankPo po) {
		// 首字母: 银行名称第一个字的拼音首字母, 不是汉字时取该字符本身
		String initLetter = "";
		// A null or empty name leaves initLetter as the empty string.
		String name = po.getName();
		if (name != null && name.length() > 0) {
			// For a Chinese first character pinyin4j returns its readings, for example "zhao1",
			// and the first letter of the first reading, "z", is kept; a character with several
			// readings uses only the first. For other characters the array is null, so the
			// character itself is used and "ABC" gives "A".
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
			initLetter = pinyin != null && pinyin.length > 0 ? String.valueOf(pinyin[0].charAt(0)) : String.valueOf(name.charAt(0));
		}
		// The values follow the placeholder order of both statements, with bank_cd last so it
		// fills the WHERE of the update and the last column of the insert; changing either
		// statement means reordering this array to match.
		Object[] values = { po.getSeq(), po.getName(), po.getLogo(), po.getCallCenter(), po.getServiceNumber(), po.getExtraNumbers(),
				po.getIntro(), po.getAlias(), po.getLastUpdate(), initLetter, po.getId() };
		// A lookup decides between update and insert; isAttented is absent from both statements,
		// so an update keeps the existing flag and an insert gets the column default 0.
		if (findByBankCode(po.getId()) != null) {
			execSql("update " + tableName + " set seq=?, bank_name=?, logo=?, call_center=?, service_number=?, extra_numbers=?, "
					+ "intro=?, alias=?, lastupdate=?, init_letter=? where bank_cd=?", values);
		} else {
			execSql("insert into " + tableName + " (seq, bank_name, logo, call_center, service_number, extra_numbers, "
					+ "intro, alias, lastupdate, init_letter, bank_cd) values(?,?,?,?,?,?,?,?,?,?,?)", values);
		}
	}

	/**
	 * Deleting a code that is not in the table changes no rows.
	 */
	public static void deleteBank(int bankCode) {
		execSql("delete from " + tableName + " where bank_cd=?", new Object[] { bankCode });
	}

	/** 设置关注标志(1 关注, 0 不关注) */
	public static void setAttented(int bankCode, int isAttented) {
		// Arguments go flag first and code second to match the placeholders.
		execSql("update " + tableName + " set isAttented=? where bank_cd=?", new Object[] { isAttented, bankCode });
	}

	public static void createTable() {
		// IF NOT EXISTS makes repeated calls harmless but leaves an existing table as it is, so a
		// column added here does not appear in databases already created. insertInitialData also
		// depends on this column order.
		String sql = " create table IF NOT EXISTS " + tableName +
		             "( " +
		             " bank_cd integer primary key NOT NULL, " +
		             " seq integer, " +
		             " bank_name varchar(50), " +
		             " logo varchar(200), " +
		             " call_center varchar(50), " +
		             " service_number varchar(50), " +
		             " extra_numbers varchar(500), " +
		             " intro text, " +
		             " alias varchar(20), " +
		             " lastupdate varchar(100), " +
		             " init_letter varchar(100), " +
		             " isAttented integer(1) default 0 " +
		             ")";
		BaseApplication.getDatabase().execSQL(sql);
	}

	/** 首次建库时写入的银行数据(GetBankDataActivity 从服务器取得的列表), 列顺序同 createTable */
	public static void insertInitialData() {
		// Each row has 11 values in column order from bank_cd to init_letter; seq equals bank_cd,
		// and init_letter is written directly instead of being derived the way insert does it.
		Object[][] banks = {
			{ 1, 1, "中国工商银行", "logo_red.png", "95588", "95588", "客服热线：95588|信用卡中心：400-800-95588|挂失专线：955881", "中国工商银行客户服务", "工行", "2012-12-10", "z" },
			{ 2, 2, "中国建设银行", "logo_blue.png", "95533", "95533", "客服热线：95533|信用卡中心：400-800-95533|挂失专线：955331", "中国建设银行客户服务", "建行", "2012-12-10", "z" },
			{ 3, 3, "中国农业银行", "logo_green.png", "95599", "95599", "客服热线：95599|信用卡中心：400-800-95599|挂失专线：955991", "中国农业银行客户服务", "农行", "2012-12-10", "z" },
			{ 4, 4, "中国银行", "logo_red.png", "95566", "95566", "客服热线：95566|信用卡中心：400-800-95566|挂失专线：955661", "中国银行客户服务", "中行", "2012-12-10", "z" },
			{ 5, 5, "交通银行", "logo_blue.png", "95559", "95559", "客服热线：95559|信用卡中心：400-800-95559|挂失专线：955591", "交通银行客户服务", "交行", "2012-12-10", "j" },
			{ 6, 6, "招商银行", "logo_red.png", "95555", "95555", "客服热线：95555|信用卡中心：400-800-95555|挂失专线：955551", "招商银行客户服务", "招行", "2012-12-10", "z" },
			{ 7, 7, "中国民生银行", "logo_green.png", "95568", "95568", "客服热线：95568|信用卡中心：400-800-95568|挂失专线：955681", "中国民生银行客户服务", "民生", "2012-12-10", "z" },
			{ 8, 8, "兴业银行", "logo_gold.png", "95561", "95561", "客服热线：95561|信用卡中心：400-800-95561|挂失专线：955611", "兴业银行客户服务", "兴业", "2012-12-10", "x" }
		};
		for (Object[] bank : banks) {
			// With no column list, the statement relies on createTable's column order, and the
			// trailing 0 fills isAttented, so every preset bank starts unmarked. Because bank_cd
			// is the primary key, these rows fit only into a table that does not yet hold these
			// codes.
			execSql("insert into " + tableName + " values(?,?,?,?,?,?,?,?,?,?,?,0)", bank);
		}
	}

}
