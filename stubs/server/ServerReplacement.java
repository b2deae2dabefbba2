// Stands in for the app's remote servers (api/service/link/apps/app.example:8080 and www.shop-api.example:80):
// answers every request the app makes from the data files under stubs/data (read per request), records requests.
package server;

import com.norlanix.util.AesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ServerReplacement {
	static final String KEY = "YOUR_AES_KEY_16B";
	static final int PAGE = 10;
	static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	static final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	static final Map<String, Integer> devices = new HashMap<String, Integer>();
	static volatile File dataDir;
	static HttpServer api, shop;
	static ExecutorService pool;

	public static synchronized void start() {
		if (api == null) start(new File(System.getProperty("server.data", "stubs/data")));
	}

	public static synchronized void start(File dir) {
		dataDir = dir;
		if (api != null) return;
		try {
			pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "server-replacement"); t.setDaemon(true); return t; });
			api = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
			shop = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			for (HttpServer s : new HttpServer[] { api, shop }) {
				s.createContext("/", ServerReplacement::handle);
				s.setExecutor(pool);
				s.start();
			}
			requests.clear(); feedback.clear(); synchronized (devices) { devices.clear(); }
		} catch (IOException e) {
			stop();
			throw new RuntimeException(e);
		}
	}

	public static synchronized void stop() {
		if (api != null) api.stop(0);
		if (shop != null) shop.stop(0);
		if (pool != null) pool.shutdownNow();
		api = shop = null; pool = null;
	}

	public static List<String> requests() { synchronized (requests) { return new ArrayList<String>(requests); } }

	public static List<Map<String, String>> feedback() { synchronized (feedback) { return new ArrayList<Map<String, String>>(feedback); } }

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("server replacement on 127.0.0.1:8080 and 127.0.0.1:80, data " + dataDir.getAbsolutePath());
		Thread.currentThread().join();
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String raw = utf8(ex.getRequestURI().getRawPath()), query = ex.getRequestURI().getRawQuery();
			String path = raw.replaceAll("/{2,}", "/"), body = null;
			Map<String, String> q = params(query == null ? "" : utf8(query));
			if ("POST".equals(ex.getRequestMethod())) {
				body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				q.putAll(params(body));
			}
			requests.add(ex.getRequestMethod() + " " + raw + (query == null ? "" : "?" + decode(utf8(query))) + (body == null ? "" : " " + decode(body)));
			if (path.startsWith("/images/") || path.startsWith("/download/")) {
				File f = new File(new File(dataDir, path.startsWith("/images/") ? "images" : "download"), path.substring(path.lastIndexOf('/') + 1));
				if (f.isFile()) send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(f.toPath()));
				else send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			String reply = answer(path, q);
			if (reply == null) send(ex, 404, "text/plain", new byte[0]);
			else send(ex, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", new byte[0]);
		}
	}

	static String answer(String path, Map<String, String> q) throws Exception {
		String act = q.get("act");
		if (path.equals("/message.php") && "version".equals(act)) {
			JSONObject v = obj(read("version.json"));
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("code", v.opt("code"));
			r.put("url", "http://api.example:8080/download/" + v.opt("file"));
			r.put("info", v.opt("info"));
			return json(r);
		}
		if (path.equals("/message.php") && "updatenotes".equals(act)) return json(read("updatenotes.json"));
		if (path.equals("/imei.php") && "register".equals(act)) {
			synchronized (devices) {
				String imei = q.getOrDefault("imei", "");
				Integer id = imei.length() > 0 ? devices.get(imei) : null;
				if (id == null) devices.put(imei.length() > 0 ? imei : "#" + devices.size(), id = devices.size() + 1);
				return String.valueOf(id);
			}
		}
		if (path.equals("/imei.php") && "login".equals(act)) return "1";
		if (path.equals("/bank.php") && "fulllist".equals(act)) return AesUtil.encrypt(json(read("banks.json")), KEY);
		if (path.equals("/bankSearchServlet.php")) return branches(q);
		if (path.equals("/feedback.php")) {
			Map<String, String> f = new LinkedHashMap<String, String>();
			for (String k : new String[] { "imei_id", "type", "info", "email" }) f.put(k, q.get(k));
			feedback.add(f);
			return "1";
		}
		if (path.equals("/api/const.php")) {
			JSONObject c = obj(read("config.json"));
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			for (String k : new String[] { "img_prefix", "link_img_prefix", "commonbanklimit", "recommend_display" }) r.put(k, c.opt(k));
			return json(r);
		}
		if (path.equals("/api/link.php")) return json(read("apps.json"));
		if (path.equals("/android/mimigou.html")) return new String(Files.readAllBytes(new File(dataDir, "mimigou.html").toPath()), StandardCharsets.UTF_8);
		if (path.equals("/api.php/v2/assist/system_config")) {
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("goods_cat_lastupdate", obj(read("goods_cat.json")).opt("lastupdate"));
			r.put("image_prefix", obj(read("config.json")).opt("shop_image_prefix"));
			return AesUtil.encrypt(json(r), KEY);
		}
		if (path.equals("/api.php/v2/goods_cat/detail")) return json(obj(read("goods_cat.json")).opt("categories"));
		if (path.equals("/api.php/v2/goods/list")) return goods(q);
		if (path.equals("/api.php/v2/goods/detail")) {
			Map<String, Object> r = new LinkedHashMap<String, Object>(), g = new LinkedHashMap<String, Object>();
			for (Object o : list(read("goods.json"))) {
				JSONObject m = obj(o);
				if (String.valueOf(num(m.opt("goods_id")).longValue()).equals(q.get("goods_id")))
					for (String k : new String[] { "goods_id", "name", "price", "pic", "description" }) g.put(k, m.opt(k));
			}
			r.put("result", g);
			return json(r);
		}
		return null;
	}

	// 网点搜索: 城市须一致, bankCd/typeId 0 = 任意, word 匹配名称或地址, 按距离排序, 每页10条
	static String branches(Map<String, String> q) throws Exception {
		int city = integer(q.get("cityId")), bank = integer(q.get("bankCd")), type = integer(q.get("typeId")), page = Math.max(1, integer(q.get("page")));
		double lat = dbl(q.get("lat")), lng = dbl(q.get("lng"));
		String word = q.getOrDefault("word", "").trim();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object o : list(read("branches.json"))) {
			JSONObject b = obj(o);
			String name = (String) b.opt("name"), addr = (String) b.opt("address");
			if (city != num(b.opt("city_id")).intValue() || bank != 0 && bank != num(b.opt("bank_cd")).intValue()
					|| type != 0 && type != num(b.opt("type")).intValue() || word.length() > 0 && !name.contains(word) && !addr.contains(word)) continue;
			double blat = num(b.opt("lat")).doubleValue(), blng = num(b.opt("lng")).doubleValue();
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("id", b.opt("id"));
			r.put("geo_address", name + " " + addr);
			r.put("lastupdate", b.opt("lastupdate"));
			r.put("latitude", blat);
			r.put("longitude", blng);
			r.put("phone_number", b.opt("phone"));
			r.put("bank_cd", b.opt("bank_cd"));
			r.put("type", b.opt("type"));
			r.put("distance", Math.round(haversine(lat, lng, blat, blng) * 1000) / 1000.0);
			rows.add(r);
		}
		rows.sort(Comparator.comparingDouble(r -> (Double) r.get("distance")));
		List<Map<String, Object>> p = page(rows, page);
		return p.isEmpty() ? "none" : json(Collections.singletonMap("result", p));
	}

	static String goods(Map<String, String> q) throws Exception {
		int cat = integer(q.get("cat_id")), page = Math.max(1, integer(q.get("page")));
		String kw = q.getOrDefault("keyword", "").trim();
		Set<Integer> cats = new HashSet<Integer>();
		cats.add(cat);
		for (Object o : list(obj(read("goods_cat.json")).opt("categories"))) {
			JSONObject c = obj(o);
			if (num(c.opt("id")).intValue() == cat && c.opt("child") instanceof JSONArray)
				for (Object ch : list(c.opt("child"))) cats.add(num(obj(ch).opt("id")).intValue());
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object o : list(read("goods.json"))) {
			JSONObject g = obj(o);
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			if (cat != 0 && !cats.contains(num(g.opt("cat_id")).intValue()) || kw.length() > 0 && !((String) g.opt("name")).contains(kw)) continue;
			for (String k : new String[] { "goods_id", "name", "price", "pic", "width", "height", "likes", "add_time" }) r.put(k, g.opt(k));
			rows.add(r);
		}
		String key = "love".equals(q.get("order")) ? "likes" : "add_time";
		rows.sort((a, b) -> Long.compare(num(b.get(key)).longValue(), num(a.get(key)).longValue()));
		return json(Collections.singletonMap("result", page(rows, page)));
	}

	static <T> List<T> page(List<T> rows, int page) {
		int from = Math.min(rows.size(), (page - 1) * PAGE);
		return rows.subList(from, Math.min(rows.size(), from + PAGE));
	}

	static double haversine(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) { out.write(data); } catch (IOException ignored) { }
		ex.close();
	}

	// 原始字符(ISO-8859-1读入的UTF-8字节)还原为UTF-8
	static String utf8(String s) {
		for (char c : s.toCharArray()) if (c > 0xFF) return s;
		return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	static Map<String, String> params(String s) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			m.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
		}
		return m;
	}

	static String decode(String s) {
		try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
	}

	static int integer(String s) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; } }

	static double dbl(String s) { try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; } }

	static Number num(Object o) { return o instanceof Number ? (Number) o : Double.valueOf(String.valueOf(o)); }

	static JSONObject obj(Object o) { return (JSONObject) o; }

	static List<Object> list(Object o) {
		List<Object> l = new ArrayList<Object>();
		for (int i = 0; o instanceof JSONArray && i < ((JSONArray) o).length(); i++) l.add(((JSONArray) o).opt(i));
		return l;
	}

	static Object read(String name) throws Exception {
		return new JSONTokener(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)).nextValue();
	}

	static String json(Object o) {
		return o instanceof Map ? new JSONObject((Map<?, ?>) o).toString() : String.valueOf(o);
	}
}
