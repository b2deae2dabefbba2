/*
 * Stores and looks up city rows in a local SQLite table whose name is held in tableName, each row
 * keyed by an integer id and tied to a province through province_id. createTable issues the DDL on
 * the database handed out by BaseApplication, and insertInitialData then fills it with 390 fixed
 * rows. After that, findCity reads one row back as a CityPo, matched on both the name and the
 * province id. The three methods share only the table name and the database, so the order create,
 * seed, query must hold: seeding or querying before the table exists fails, and a second create or
 * a second seed on the same database runs into the table or ids that already exist.
 */
package com.norlanix.fb.city;

import android.database.Cursor;

import com.norlanix.fb.BaseApplication;
import com.norlanix.fb.po.CityPo;

/**
 * Every member is static, so callers use the class directly and no per-instance state exists;
 * query and execSql used below are inherited static helpers.
 */
public final class CityDao extends BaseDao {

	/**
	 * Read every time an SQL string is built, so reassigning this public, non-final field
	 * redirects createTable, the seed inserts and findCity to another table from then on. A new
	 * name must be a valid bare SQL identifier, because it is concatenated into the statement
	 * rather than bound.
	 */
	public static String tableName = "tb_city";

    /**
     * Returns the first row whose province_id equals provinceId and whose city text equals city
     * exactly, or null when nothing matches. Matching is on the full stored string: for the row
     * seeded as id 6, the caller must pass the name with its trailing character, and dropping that
     * character yields null.
     */
    public static CityPo findCity( String city ,int provinceId ){
        // Both values go in as selection arguments, so a city containing quotes needs no escaping
        // here. The int becomes text through string concatenation. SQLite still matches it against
        // province_id, because that column's declared type contains INT and so has integer
        // affinity, and a text operand compared with such a column is converted to a number first.
        // Example: provinceId 5 is bound as the text 5, which compares equal to the stored integer
        // 5.
        Cursor ct = query(" select * from " + tableName + " where province_id = ? and city=? " , new String[] { provinceId + "" , city});
        // Stays null unless a row is read below; returning null is how the method reports no
        // match.
        CityPo cityPo = null;

        // Only one step is taken. A fresh cursor sits before the first row, so moveToNext lands on
        // the first match, or returns false on an empty result. Further matching rows are ignored.
        // This happens for ids 302 and 395, which share a name and province 26. With no ORDER BY
        // in the query, the row returned for that pair is whichever one SQLite yields first.
        if(ct.moveToNext()){
            cityPo = new CityPo();
            // Columns are looked up by name on each call, which works because select * returns all
            // three declared columns; the id read here is the explicit value given in the seed
            // inserts.
            cityPo.setId(ct.getInt(ct.getColumnIndex("id")));
            // The stored column is called city while the object receives it through setName, so
            // renaming the column means changing both the query and this name lookup.
            cityPo.setName(ct.getString(ct.getColumnIndex("city")));
            // Holds the same value the query filtered on, since only rows with that province_id
            // can reach this point.
            cityPo.setProvinceId(ct.getInt(ct.getColumnIndex("province_id")));

        }
        // Runs on both paths, found or not, after the values have been copied into the CityPo. The
        // returned object does not depend on the cursor, and ct must not be read after this line.
        DataBaseOpenHelper.closeCursor(ct);
        // Callers must handle null. It covers an unknown name, a name filed under a different
        // province, and any name with province_id 23, which no seed row uses.
        return cityPo;
    }

	/**
	 * Must run once, on a database that lacks the table. A plain create table without IF NOT
	 * EXISTS makes execSQL throw on a second call. It writes straight to BaseApplication's
	 * database rather than through the inherited helpers.
	 */
	public static void createTable(){
        // Declaring id as integer primary key makes it an alias of SQLite's rowid, so the explicit
        // ids in the seed become the row keys and a repeated id is rejected. SQLite does not
        // enforce the sizes in varchar(50) or int(11). The declared column order, id then city
        // then province_id, is what the seed's positional values depend on.
        String sql = " create table " + tableName +
				"(  id integer primary key NOT NULL,  city varchar(50) not null,  "
				+ "province_id int(11) )";
		BaseApplication.getDatabase().execSQL(sql);
	}

	// Seeds the table with the cities of each province
	public static void insertInitialData(){
        // Each statement is a full insert with values listed by position, so they must stay in the
        // order id, city, province_id that createTable declares. The table must already exist, and
        // each id may appear only once. Ids run from 1 to 366 without gaps, then 369, 375, 377,
        // 378 to 391 and 393 to 399, for 390 rows in all. A name added later must not contain an
        // undoubled single quote, because the text is embedded in the SQL literal rather than
        // bound.
        execSql("insert into " + tableName + " values(1, '北京市', 1)");
        execSql("insert into " + tableName + " values(2, '天津市', 2)");
        execSql("insert into " + tableName + " values(3, '上海市', 3)");
        execSql("insert into " + tableName + " values(4, '重庆市', 4)");
        // province_id 5 starts here and covers ids 5 to 15, eleven rows. Ids 1 to 4 above are the
        // only rows for province ids 1 to 4, one each, so findCity with one of those province ids
        // has a single possible match.
        execSql("insert into " + tableName + " values(5, '石家庄市', 5)");
        execSql("insert into " + tableName + " values(6, '唐山市', 5)");
        execSql("insert into " + tableName + " values(7, '秦皇岛市', 5)");
        execSql("insert into " + tableName + " values(8, '邯郸市', 5)");
        execSql("insert into " + tableName + " values(9, '邢台市', 5)");
        execSql("insert into " + tableName + " values(10, '保定市', 5)");
        execSql("insert into " + tableName + " values(11, '张家口市', 5)");
        execSql("insert into " + tableName + " values(12, '承德市', 5)");
        execSql("insert into " + tableName + " values(13, '沧州市', 5)");
        execSql("insert into " + tableName + " values(14, '廊坊市', 5)");
        execSql("insert into " + tableName + " values(15, '衡水市', 5)");
        // province_id 6 takes ids 16 to 26, again eleven rows. Up to the appended rows near the
        // end, each run of consecutive ids shares one province id.
        execSql("insert into " + tableName + " values(16, '太原市', 6)");
        execSql("insert into " + tableName + " values(17, '大同市', 6)");
        execSql("insert into " + tableName + " values(18, '阳泉市', 6)");
        execSql("insert into " + tableName + " values(19, '长治市', 6)");
        execSql("insert into " + tableName + " values(20, '晋城市', 6)");
        execSql("insert into " + tableName + " values(21, '朔州市', 6)");
        execSql("insert into " + tableName + " values(22, '晋中市', 6)");
        execSql("insert into " + tableName + " values(23, '运城市', 6)");
        execSql("insert into " + tableName + " values(24, '忻州市', 6)");
        execSql("insert into " + tableName + " values(25, '临汾市', 6)");
        execSql("insert into " + tableName + " values(26, '吕梁市', 6)");
        // province_id 7 is the largest run, ids 27 to 49 or 23 rows. Its names end in two
        // different final characters, and findCity needs the exact one stored.
        execSql("insert into " + tableName + " values(27, '台北市', 7)");
        execSql("insert into " + tableName + " values(28, '高雄市', 7)");
        execSql("insert into " + tableName + " values(29, '基隆市', 7)");
        execSql("insert into " + tableName + " values(30, '台中市', 7)");
        execSql("insert into " + tableName + " values(31, '台南市', 7)");
        execSql("insert into " + tableName + " values(32, '新竹市', 7)");
        execSql("insert into " + tableName + " values(33, '嘉义市', 7)");
        execSql("insert into " + tableName + " values(34, '台北县', 7)");
        execSql("insert into " + tableName + " values(35, '宜兰县', 7)");
        execSql("insert into " + tableName + " values(36, '桃园县', 7)");
        execSql("insert into " + tableName + " values(37, '新竹县', 7)");
        execSql("insert into " + tableName + " values(38, '苗栗县', 7)");
        execSql("insert into " + tableName + " values(39, '台中县', 7)");
        execSql("insert into " + tableName + " values(40, '彰化县', 7)");
        execSql("insert into " + tableName + " values(41, '南投县', 7)");
        execSql("insert into " + tableName + " values(42, '云林县', 7)");
        execSql("insert into " + tableName + " values(43, '嘉义县', 7)");
        execSql("insert into " + tableName + " values(44, '台南县', 7)");
        execSql("insert into " + tableName + " values(45, '高雄县', 7)");
        execSql("insert into " + tableName + " values(46, '屏东县', 7)");
        execSql("insert into " + tableName + " values(47, '澎湖县', 7)");
        execSql("insert into " + tableName + " values(48, '台东县', 7)");
        execSql("insert into " + tableName + " values(49, '花莲县', 7)");
        // province_id 8 covers ids 50 to 63, fourteen rows. Each id here becomes the id of the
        // CityPo that findCity returns for that name and province.
        execSql("insert into " + tableName + " values(50, '沈阳市', 8)");
        execSql("insert into " + tableName + " values(51, '大连市', 8)");
        execSql("insert into " + tableName + " values(52, '鞍山市', 8)");
        execSql("insert into " + tableName + " values(53, '抚顺市', 8)");
        execSql("insert into " + tableName + " values(54, '本溪市', 8)");
        execSql("insert into " + tableName + " values(55, '丹东市', 8)");
        execSql("insert into " + tableName + " values(56, '锦州市', 8)");
        execSql("insert into " + tableName + " values(57, '营口市', 8)");
        execSql("insert into " + tableName + " values(58, '阜新市', 8)");
        execSql("insert into " + tableName + " values(59, '辽阳市', 8)");
        execSql("insert into " + tableName + " values(60, '盘锦市', 8)");
        execSql("insert into " + tableName + " values(61, '铁岭市', 8)");
        execSql("insert into " + tableName + " values(62, '朝阳市', 8)");
        execSql("insert into " + tableName + " values(63, '葫芦岛市', 8)");
        // province_id 9 covers ids 64 to 72, nine rows. The last name is much longer than the
        // others in the run, and the column accepts it because SQLite ignores the declared length.
        execSql("insert into " + tableName + " values(64, '长春市', 9)");
        execSql("insert into " + tableName + " values(65, '吉林市', 9)");
        execSql("insert into " + tableName + " values(66, '四平市', 9)");
        execSql("insert into " + tableName + " values(67, '辽源市', 9)");
        execSql("insert into " + tableName + " values(68, '通化市', 9)");
        execSql("insert into " + tableName + " values(69, '白山市', 9)");
        execSql("insert into " + tableName + " values(70, '松原市', 9)");
        execSql("insert into " + tableName + " values(71, '白城市', 9)");
        execSql("insert into " + tableName + " values(72, '延边朝鲜族自治州', 9)");
        // province_id 10 covers ids 73 to 85, thirteen rows.
        execSql("insert into " + tableName + " values(73, '哈尔滨市', 10)");
        execSql("insert into " + tableName + " values(74, '齐齐哈尔市', 10)");
        execSql("insert into " + tableName + " values(75, '鹤岗市', 10)");
        execSql("insert into " + tableName + " values(76, '双鸭山市', 10)");
        execSql("insert into " + tableName + " values(77, '鸡西市', 10)");
        execSql("insert into " + tableName + " values(78, '大庆市', 10)");
        execSql("insert into " + tableName + " values(79, '伊春市', 10)");
        execSql("insert into " + tableName + " values(80, '牡丹江市', 10)");
        execSql("insert into " + tableName + " values(81, '佳木斯市', 10)");
        execSql("insert into " + tableName + " values(82, '七台河市', 10)");
        execSql("insert into " + tableName + " values(83, '黑河市', 10)");
        execSql("insert into " + tableName + " values(84, '绥化市', 10)");
        execSql("insert into " + tableName + " values(85, '大兴安岭地区', 10)");
        // province_id 11 has ids 86 to 98 here, thirteen rows. Id 394 near the end also belongs to
        // it, so the province has fourteen rows and its ids are not contiguous.
        execSql("insert into " + tableName + " values(86, '南京市', 11)");
        execSql("insert into " + tableName + " values(87, '无锡市', 11)");
        execSql("insert into " + tableName + " values(88, '徐州市', 11)");
        execSql("insert into " + tableName + " values(89, '常州市', 11)");
        execSql("insert into " + tableName + " values(90, '苏州市', 11)");
        execSql("insert into " + tableName + " values(91, '南通市', 11)");
        execSql("insert into " + tableName + " values(92, '连云港市', 11)");
        execSql("insert into " + tableName + " values(93, '淮安市', 11)");
        execSql("insert into " + tableName + " values(94, '盐城市', 11)");
        execSql("insert into " + tableName + " values(95, '扬州市', 11)");
        execSql("insert into " + tableName + " values(96, '镇江市', 11)");
        execSql("insert into " + tableName + " values(97, '泰州市', 11)");
        execSql("insert into " + tableName + " values(98, '宿迁市', 11)");
        // province_id 12 has ids 99 to 109, eleven rows, plus id 393 appended later, for twelve in
        // total.
        execSql("insert into " + tableName + " values(99, '杭州市', 12)");
        execSql("insert into " + tableName + " values(100, '宁波市', 12)");
        execSql("insert into " + tableName + " values(101, '温州市', 12)");
        execSql("insert into " + tableName + " values(102, '嘉兴市', 12)");
        execSql("insert into " + tableName + " values(103, '湖州市', 12)");
        execSql("insert into " + tableName + " values(104, '绍兴市', 12)");
        execSql("insert into " + tableName + " values(105, '金华市', 12)");
        execSql("insert into " + tableName + " values(106, '衢州市', 12)");
        execSql("insert into " + tableName + " values(107, '舟山市', 12)");
        execSql("insert into " + tableName + " values(108, '台州市', 12)");
        execSql("insert into " + tableName + " values(109, '丽水市', 12)");
        // province_id 13 covers ids 110 to 126, seventeen rows.
        execSql("insert into " + tableName + " values(110, '合肥市', 13)");
        execSql("insert into " + tableName + " values(111, '芜湖市', 13)");
        execSql("insert into " + tableName + " values(112, '蚌埠市', 13)");
        execSql("insert into " + tableName + " values(113, '淮南市', 13)");
        execSql("insert into " + tableName + " values(114, '马鞍山市', 13)");
        execSql("insert into " + tableName + " values(115, '淮北市', 13)");
        execSql("insert into " + tableName + " values(116, '铜陵市', 13)");
        execSql("insert into " + tableName + " values(117, '安庆市', 13)");
        execSql("insert into " + tableName + " values(118, '黄山市', 13)");
        execSql("insert into " + tableName + " values(119, '滁州市', 13)");
        execSql("insert into " + tableName + " values(120, '阜阳市', 13)");
        execSql("insert into " + tableName + " values(121, '宿州市', 13)");
        execSql("insert into " + tableName + " values(122, '巢湖市', 13)");
        execSql("insert into " + tableName + " values(123, '六安市', 13)");
        execSql("insert into " + tableName + " values(124, '亳州市', 13)");
        execSql("insert into " + tableName + " values(125, '池州市', 13)");
        execSql("insert into " + tableName + " values(126, '宣城市', 13)");
        // province_id 14 covers ids 127 to 135, nine rows.
        execSql("insert into " + tableName + " values(127, '福州市', 14)");
        execSql("insert into " + tableName + " values(128, '厦门市', 14)");
        execSql("insert into " + tableName + " values(129, '莆田市', 14)");
        execSql("insert into " + tableName + " values(130, '三明市', 14)");
        execSql("insert into " + tableName + " values(131, '泉州市', 14)");
        execSql("insert into " + tableName + " values(132, '漳州市', 14)");
        execSql("insert into " + tableName + " values(133, '南平市', 14)");
        execSql("insert into " + tableName + " values(134, '龙岩市', 14)");
        execSql("insert into " + tableName + " values(135, '宁德市', 14)");
        // province_id 15 covers ids 136 to 146, eleven rows.
        execSql("insert into " + tableName + " values(136, '南昌市', 15)");
        execSql("insert into " + tableName + " values(137, '景德镇市', 15)");
        execSql("insert into " + tableName + " values(138, '萍乡市', 15)");
        execSql("insert into " + tableName + " values(139, '九江市', 15)");
        execSql("insert into " + tableName + " values(140, '新余市', 15)");
        execSql("insert into " + tableName + " values(141, '鹰潭市', 15)");
        execSql("insert into " + tableName + " values(142, '赣州市', 15)");
        execSql("insert into " + tableName + " values(143, '吉安市', 15)");
        execSql("insert into " + tableName + " values(144, '宜春市', 15)");
        execSql("insert into " + tableName + " values(145, '抚州市', 15)");
        execSql("insert into " + tableName + " values(146, '上饶市', 15)");
        // province_id 16 covers ids 147 to 163, seventeen rows.
        execSql("insert into " + tableName + " values(147, '济南市', 16)");
        execSql("insert into " + tableName + " values(148, '青岛市', 16)");
        execSql("insert into " + tableName + " values(149, '淄博市', 16)");
        execSql("insert into " + tableName + " values(150, '枣庄市', 16)");
        execSql("insert into " + tableName + " values(151, '东营市', 16)");
        execSql("insert into " + tableName + " values(152, '烟台市', 16)");
        execSql("insert into " + tableName + " values(153, '潍坊市', 16)");
        execSql("insert into " + tableName + " values(154, '济宁市', 16)");
        execSql("insert into " + tableName + " values(155, '泰安市', 16)");
        execSql("insert into " + tableName + " values(156, '威海市', 16)");
        execSql("insert into " + tableName + " values(157, '日照市', 16)");
        execSql("insert into " + tableName + " values(158, '莱芜市', 16)");
        execSql("insert into " + tableName + " values(159, '临沂市', 16)");
        execSql("insert into " + tableName + " values(160, '德州市', 16)");
        execSql("insert into " + tableName + " values(161, '聊城市', 16)");
        execSql("insert into " + tableName + " values(162, '滨州市', 16)");
        execSql("insert into " + tableName + " values(163, '菏泽市', 16)");
        // province_id 17 covers ids 164 to 181, eighteen rows.
        execSql("insert into " + tableName + " values(164, '郑州市', 17)");
        execSql("insert into " + tableName + " values(165, '开封市', 17)");
        execSql("insert into " + tableName + " values(166, '洛阳市', 17)");
        execSql("insert into " + tableName + " values(167, '平顶山市', 17)");
        execSql("insert into " + tableName + " values(168, '安阳市', 17)");
        execSql("insert into " + tableName + " values(169, '鹤壁市', 17)");
        execSql("insert into " + tableName + " values(170, '新乡市', 17)");
        execSql("insert into " + tableName + " values(171, '焦作市', 17)");
        execSql("insert into " + tableName + " values(172, '濮阳市', 17)");
        execSql("insert into " + tableName + " values(173, '许昌市', 17)");
        execSql("insert into " + tableName + " values(174, '漯河市', 17)");
        execSql("insert into " + tableName + " values(175, '三门峡市', 17)");
        execSql("insert into " + tableName + " values(176, '南阳市', 17)");
        execSql("insert into " + tableName + " values(177, '商丘市', 17)");
        execSql("insert into " + tableName + " values(178, '信阳市', 17)");
        execSql("insert into " + tableName + " values(179, '周口市', 17)");
        execSql("insert into " + tableName + " values(180, '驻马店市', 17)");
        execSql("insert into " + tableName + " values(181, '济源市', 17)");
        // province_id 18 covers ids 182 to 198, seventeen rows. Its last rows have longer names,
        // and each still has to be passed to findCity in full.
        execSql("insert into " + tableName + " values(182, '武汉市', 18)");
        execSql("insert into " + tableName + " values(183, '黄石市', 18)");
        execSql("insert into " + tableName + " values(184, '十堰市', 18)");
        execSql("insert into " + tableName + " values(185, '荆州市', 18)");
        execSql("insert into " + tableName + " values(186, '宜昌市', 18)");
        execSql("insert into " + tableName + " values(187, '襄樊市', 18)");
        execSql("insert into " + tableName + " values(188, '鄂州市', 18)");
        execSql("insert into " + tableName + " values(189, '荆门市', 18)");
        execSql("insert into " + tableName + " values(190, '孝感市', 18)");
        execSql("insert into " + tableName + " values(191, '黄冈市', 18)");
        execSql("insert into " + tableName + " values(192, '咸宁市', 18)");
        execSql("insert into " + tableName + " values(193, '随州市', 18)");
        execSql("insert into " + tableName + " values(194, '仙桃市', 18)");
        execSql("insert into " + tableName + " values(195, '天门市', 18)");
        execSql("insert into " + tableName + " values(196, '潜江市', 18)");
        execSql("insert into " + tableName + " values(197, '神农架林区', 18)");
        execSql("insert into " + tableName + " values(198, '恩施土家族苗族自治州', 18)");
        // province_id 19 covers ids 199 to 212, fourteen rows.
        execSql("insert into " + tableName + " values(199, '长沙市', 19)");
        execSql("insert into " + tableName + " values(200, '株洲市', 19)");
        execSql("insert into " + tableName + " values(201, '湘潭市', 19)");
        execSql("insert into " + tableName + " values(202, '衡阳市', 19)");
        execSql("insert into " + tableName + " values(203, '邵阳市', 19)");
        execSql("insert into " + tableName + " values(204, '岳阳市', 19)");
        execSql("insert into " + tableName + " values(205, '常德市', 19)");
        execSql("insert into " + tableName + " values(206, '张家界市', 19)");
        execSql("insert into " + tableName + " values(207, '益阳市', 19)");
        execSql("insert into " + tableName + " values(208, '郴州市', 19)");
        execSql("insert into " + tableName + " values(209, '永州市', 19)");
        execSql("insert into " + tableName + " values(210, '怀化市', 19)");
        execSql("insert into " + tableName + " values(211, '娄底市', 19)");
        execSql("insert into " + tableName + " values(212, '湘西土家族苗族自治州', 19)");
        // province_id 20 covers ids 213 to 233, twenty-one rows.
        execSql("insert into " + tableName + " values(213, '广州市', 20)");
        execSql("insert into " + tableName + " values(214, '深圳市', 20)");
        execSql("insert into " + tableName + " values(215, '珠海市', 20)");
        execSql("insert into " + tableName + " values(216, '汕头市', 20)");
        execSql("insert into " + tableName + " values(217, '韶关市', 20)");
        execSql("insert into " + tableName + " values(218, '佛山市', 20)");
        execSql("insert into " + tableName + " values(219, '江门市', 20)");
        execSql("insert into " + tableName + " values(220, '湛江市', 20)");
        execSql("insert into " + tableName + " values(221, '茂名市', 20)");
        execSql("insert into " + tableName + " values(222, '肇庆市', 20)");
        execSql("insert into " + tableName + " values(223, '惠州市', 20)");
        execSql("insert into " + tableName + " values(224, '梅州市', 20)");
        execSql("insert into " + tableName + " values(225, '汕尾市', 20)");
        execSql("insert into " + tableName + " values(226, '河源市', 20)");
        execSql("insert into " + tableName + " values(227, '阳江市', 20)");
        execSql("insert into " + tableName + " values(228, '清远市', 20)");
        execSql("insert into " + tableName + " values(229, '东莞市', 20)");
        execSql("insert into " + tableName + " values(230, '中山市', 20)");
        execSql("insert into " + tableName + " values(231, '潮州市', 20)");
        execSql("insert into " + tableName + " values(232, '揭阳市', 20)");
        execSql("insert into " + tableName + " values(233, '云浮市', 20)");
        // province_id 21 covers ids 234 to 247, fourteen rows.
        execSql("insert into " + tableName + " values(234, '兰州市', 21)");
        execSql("insert into " + tableName + " values(235, '金昌市', 21)");
        execSql("insert into " + tableName + " values(236, '白银市', 21)");
        execSql("insert into " + tableName + " values(237, '天水市', 21)");
        execSql("insert into " + tableName + " values(238, '嘉峪关市', 21)");
        execSql("insert into " + tableName + " values(239, '武威市', 21)");
        execSql("insert into " + tableName + " values(240, '张掖市', 21)");
        execSql("insert into " + tableName + " values(241, '平凉市', 21)");
        execSql("insert into " + tableName + " values(242, '酒泉市', 21)");
        execSql("insert into " + tableName + " values(243, '庆阳市', 21)");
        execSql("insert into " + tableName + " values(244, '定西市', 21)");
        execSql("insert into " + tableName + " values(245, '陇南市', 21)");
        execSql("insert into " + tableName + " values(246, '宁夏回族自治州', 21)");
        execSql("insert into " + tableName + " values(247, '甘南藏族自治州', 21)");
        // province_id 22 covers ids 248 to 268, twenty-one rows.
        execSql("insert into " + tableName + " values(248, '成都市', 22)");
        execSql("insert into " + tableName + " values(249, '自贡市', 22)");
        execSql("insert into " + tableName + " values(250, '攀枝花市', 22)");
        execSql("insert into " + tableName + " values(251, '泸州市', 22)");
        execSql("insert into " + tableName + " values(252, '德阳市', 22)");
        execSql("insert into " + tableName + " values(253, '绵阳市', 22)");
        execSql("insert into " + tableName + " values(254, '广元市', 22)");
        execSql("insert into " + tableName + " values(255, '遂宁市', 22)");
        execSql("insert into " + tableName + " values(256, '内江市', 22)");
        execSql("insert into " + tableName + " values(257, '乐山市', 22)");
        execSql("insert into " + tableName + " values(258, '南充市', 22)");
        execSql("insert into " + tableName + " values(259, '眉山市', 22)");
        execSql("insert into " + tableName + " values(260, '宜宾市', 22)");
        execSql("insert into " + tableName + " values(261, '广安市', 22)");
        execSql("insert into " + tableName + " values(262, '达州市', 22)");
        execSql("insert into " + tableName + " values(263, '雅安市', 22)");
        execSql("insert into " + tableName + " values(264, '巴中市', 22)");
        execSql("insert into " + tableName + " values(265, '资阳市', 22)");
        execSql("insert into " + tableName + " values(266, '阿坝藏族羌族自治州', 22)");
        execSql("insert into " + tableName + " values(267, '甘孜藏族自治州', 22)");
        execSql("insert into " + tableName + " values(268, '凉山彝族自治州', 22)");
        // The province id jumps from 22 to 24 here, so no row uses 23 and findCity with province
        // id 23 returns null for every name. Ids stay consecutive across the jump, 268 then 269,
        // so the gap exists only in province ids. province_id 24 covers ids 269 to 277, nine rows.
        execSql("insert into " + tableName + " values(269, '贵阳市', 24)");
        execSql("insert into " + tableName + " values(270, '六盘水市', 24)");
        execSql("insert into " + tableName + " values(271, '遵义市', 24)");
        execSql("insert into " + tableName + " values(272, '安顺市', 24)");
        execSql("insert into " + tableName + " values(273, '铜仁市', 24)");
        execSql("insert into " + tableName + " values(274, '毕节地区', 24)");
        execSql("insert into " + tableName + " values(275, '黔西南布依族苗族自治州', 24)");
        execSql("insert into " + tableName + " values(276, '黔东南苗族侗族自治州', 24)");
        execSql("insert into " + tableName + " values(277, '黔南布依族苗族自治州', 24)");
        // province_id 25 covers ids 278 to 295, eighteen rows.
        execSql("insert into " + tableName + " values(278, '海口市', 25)");
        execSql("insert into " + tableName + " values(279, '三亚市', 25)");
        execSql("insert into " + tableName + " values(280, '五指山市', 25)");
        execSql("insert into " + tableName + " values(281, '琼海市', 25)");
        execSql("insert into " + tableName + " values(282, '儋州市', 25)");
        execSql("insert into " + tableName + " values(283, '文昌市', 25)");
        execSql("insert into " + tableName + " values(284, '万宁市', 25)");
        execSql("insert into " + tableName + " values(285, '东方市', 25)");
        execSql("insert into " + tableName + " values(286, '澄迈县', 25)");
        execSql("insert into " + tableName + " values(287, '定安县', 25)");
        execSql("insert into " + tableName + " values(288, '屯昌县', 25)");
        execSql("insert into " + tableName + " values(289, '临高县', 25)");
        execSql("insert into " + tableName + " values(290, '白沙黎族自治县', 25)");
        execSql("insert into " + tableName + " values(291, '昌江黎族自治县', 25)");
        execSql("insert into " + tableName + " values(292, '乐东黎族自治县', 25)");
        execSql("insert into " + tableName + " values(293, '陵水黎族自治县', 25)");
        execSql("insert into " + tableName + " values(294, '保亭黎族苗族自治县', 25)");
        execSql("insert into " + tableName + " values(295, '琼中黎族苗族自治县', 25)");
        // province_id 26 has ids 296 to 311 here, sixteen rows. Id 395 near the end brings it to
        // seventeen and repeats the name of id 302.
        execSql("insert into " + tableName + " values(296, '昆明市', 26)");
        execSql("insert into " + tableName + " values(297, '曲靖市', 26)");
        execSql("insert into " + tableName + " values(298, '玉溪市', 26)");
        execSql("insert into " + tableName + " values(299, '保山市', 26)");
        execSql("insert into " + tableName + " values(300, '昭通市', 26)");
        execSql("insert into " + tableName + " values(301, '丽江市', 26)");
        execSql("insert into " + tableName + " values(302, '普洱市', 26)");
        execSql("insert into " + tableName + " values(303, '临沧市', 26)");
        execSql("insert into " + tableName + " values(304, '文山壮族苗族自治州', 26)");
        execSql("insert into " + tableName + " values(305, '红河哈尼族彝族自治州', 26)");
        execSql("insert into " + tableName + " values(306, '西双版纳傣族自治州', 26)");
        execSql("insert into " + tableName + " values(307, '楚雄彝族自治州', 26)");
        execSql("insert into " + tableName + " values(308, '大理白族自治州', 26)");
        execSql("insert into " + tableName + " values(309, '德宏傣族景颇族自治州', 26)");
        execSql("insert into " + tableName + " values(310, '怒江傈傈族自治州', 26)");
        execSql("insert into " + tableName + " values(311, '迪庆藏族自治州', 26)");
        // province_id 27 covers ids 312 to 319, eight rows.
        execSql("insert into " + tableName + " values(312, '西宁市', 27)");
        execSql("insert into " + tableName + " values(313, '海东地区', 27)");
        execSql("insert into " + tableName + " values(314, '海北藏族自治州', 27)");
        execSql("insert into " + tableName + " values(315, '黄南藏族自治州', 27)");
        execSql("insert into " + tableName + " values(316, '海南藏族自治州', 27)");
        execSql("insert into " + tableName + " values(317, '果洛藏族自治州', 27)");
        execSql("insert into " + tableName + " values(318, '玉树藏族自治州', 27)");
        execSql("insert into " + tableName + " values(319, '海西蒙古族藏族自治州', 27)");
        // province_id 28 covers ids 320 to 329, ten rows.
        execSql("insert into " + tableName + " values(320, '西安市', 28)");
        execSql("insert into " + tableName + " values(321, '铜川市', 28)");
        execSql("insert into " + tableName + " values(322, '宝鸡市', 28)");
        execSql("insert into " + tableName + " values(323, '咸阳市', 28)");
        execSql("insert into " + tableName + " values(324, '渭南市', 28)");
        execSql("insert into " + tableName + " values(325, '延安市', 28)");
        execSql("insert into " + tableName + " values(326, '汉中市', 28)");
        execSql("insert into " + tableName + " values(327, '榆林市', 28)");
        execSql("insert into " + tableName + " values(328, '安康市', 28)");
        execSql("insert into " + tableName + " values(329, '商洛市', 28)");
        // province_id 29 covers ids 330 to 343, fourteen rows.
        execSql("insert into " + tableName + " values(330, '南宁市', 29)");
        execSql("insert into " + tableName + " values(331, '柳州市', 29)");
        execSql("insert into " + tableName + " values(332, '桂林市', 29)");
        execSql("insert into " + tableName + " values(333, '梧州市', 29)");
        execSql("insert into " + tableName + " values(334, '北海市', 29)");
        execSql("insert into " + tableName + " values(335, '防城港市', 29)");
        execSql("insert into " + tableName + " values(336, '钦州市', 29)");
        execSql("insert into " + tableName + " values(337, '贵港市', 29)");
        execSql("insert into " + tableName + " values(338, '玉林市', 29)");
        execSql("insert into " + tableName + " values(339, '百色市', 29)");
        execSql("insert into " + tableName + " values(340, '贺州市', 29)");
        execSql("insert into " + tableName + " values(341, '河池市', 29)");
        execSql("insert into " + tableName + " values(342, '来宾市', 29)");
        execSql("insert into " + tableName + " values(343, '崇左市', 29)");
        // province_id 30 covers ids 344 to 350, seven rows.
        execSql("insert into " + tableName + " values(344, '拉萨市', 30)");
        execSql("insert into " + tableName + " values(345, '那曲地区', 30)");
        execSql("insert into " + tableName + " values(346, '昌都地区', 30)");
        execSql("insert into " + tableName + " values(347, '山南地区', 30)");
        execSql("insert into " + tableName + " values(348, '日喀则地区', 30)");
        execSql("insert into " + tableName + " values(349, '阿里地区', 30)");
        execSql("insert into " + tableName + " values(350, '林芝地区', 30)");
        // province_id 31 covers ids 351 to 355, five rows, the smallest run for a province with
        // more than one row.
        execSql("insert into " + tableName + " values(351, '银川市', 31)");
        execSql("insert into " + tableName + " values(352, '石嘴山市', 31)");
        execSql("insert into " + tableName + " values(353, '吴忠市', 31)");
        execSql("insert into " + tableName + " values(354, '固原市', 31)");
        execSql("insert into " + tableName + " values(355, '中卫市', 31)");
        // province_id 32 starts with ids 356 to 366, eleven rows. It gains three more just below
        // and four at the very end, eighteen in all.
        execSql("insert into " + tableName + " values(356, '乌鲁木齐市', 32)");
        execSql("insert into " + tableName + " values(357, '克拉玛依市', 32)");
        execSql("insert into " + tableName + " values(358, '石河子市', 32)");
        execSql("insert into " + tableName + " values(359, '阿拉尔市', 32)");
        execSql("insert into " + tableName + " values(360, '图木舒克市', 32)");
        execSql("insert into " + tableName + " values(361, '五家渠市', 32)");
        execSql("insert into " + tableName + " values(362, '吐鲁番地区', 32)");
        execSql("insert into " + tableName + " values(363, '阿克苏地区', 32)");
        execSql("insert into " + tableName + " values(364, '喀什地区', 32)");
        execSql("insert into " + tableName + " values(365, '哈密地区', 32)");
        execSql("insert into " + tableName + " values(366, '和田地区', 32)");
        // Ids jump from 366 to 369, then to 375 and 377. The numbers in between are unused. This
        // is allowed because id is set explicitly and only has to be unique, and a new row may
        // take one of those numbers without clashing.
        execSql("insert into " + tableName + " values(369, '昌吉回族自治州', 32)");
        execSql("insert into " + tableName + " values(375, '塔城地区', 32)");
        execSql("insert into " + tableName + " values(377, '阿勒泰地区', 32)");
        // province_id 33 covers ids 378 to 389, twelve rows.
        execSql("insert into " + tableName + " values(378, '呼和浩特市', 33)");
        execSql("insert into " + tableName + " values(379, '包头市', 33)");
        execSql("insert into " + tableName + " values(380, '乌海市', 33)");
        execSql("insert into " + tableName + " values(381, '赤峰市', 33)");
        execSql("insert into " + tableName + " values(382, '通辽市', 33)");
        execSql("insert into " + tableName + " values(383, '鄂尔多斯市', 33)");
        execSql("insert into " + tableName + " values(384, '呼伦贝尔市', 33)");
        execSql("insert into " + tableName + " values(385, '巴彦淖尔市', 33)");
        execSql("insert into " + tableName + " values(386, '乌兰察布市', 33)");
        execSql("insert into " + tableName + " values(387, '锡林郭勒盟', 33)");
        execSql("insert into " + tableName + " values(388, '兴安盟', 33)");
        execSql("insert into " + tableName + " values(389, '阿拉善盟', 33)");
        // province_ids 34 and 35 each get exactly one row, ids 390 and 391. Id 392 is skipped
        // before the rows that follow.
        execSql("insert into " + tableName + " values(390, '澳门特别行政区', 34)");
        execSql("insert into " + tableName + " values(391, '香港特别行政区', 35)");
        // From here the ids resume at 393, but the province ids go back to earlier values, so a
        // province's rows are no longer one contiguous id range. Code that assumed id ranges per
        // province would miss these rows. findCity is unaffected because it filters on
        // province_id.
        execSql("insert into " + tableName + " values(393, '瑞安市', 12)");
        execSql("insert into " + tableName + " values(394, '张家港市', 11)");
        // This row repeats both the name and the province of id 302. findCity for that pair
        // therefore has two candidates and returns only the first one the cursor yields.
        execSql("insert into " + tableName + " values(395, '普洱市', 26)");
        // The last four rows, ids 396 to 399, all go to province_id 32, bringing it to eighteen
        // rows. Any new row must use an id not taken above, such as 400 or one of the skipped
        // numbers.
        execSql("insert into " + tableName + " values(396, '伊犁哈萨克自治州', 32)");
        execSql("insert into " + tableName + " values(397, '巴音郭楞蒙古自治州', 32)");
        execSql("insert into " + tableName + " values(398, '博尔塔拉蒙古自治州', 32)");
        execSql("insert into " + tableName + " values(399, '克孜勒苏柯尔克孜自治州', 32)");
        
	}

}
