// Stands in for the app's remote servers (api/service/link/apps/app.example:8080 and www.shop-api.example:80):
// answers every request the app makes from the data files under stubs/data (read per request), records requests.
package server;

import com.norlanix.util.AesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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

	static String answer(String path, Map<String, String> q) throws IOException {
		String act = q.get("act");
		if (path.equals("/message.php") && "version".equals(act)) {
			Map<String, Object> v = obj(read("version.json"));
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("code", v.get("code"));
			r.put("url", "http://api.example:8080/download/" + v.get("file"));
			r.put("info", v.get("info"));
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
			Map<String, Object> c = obj(read("config.json")), r = new LinkedHashMap<String, Object>();
			for (String k : new String[] { "img_prefix", "link_img_prefix", "commonbanklimit", "recommend_display" }) r.put(k, c.get(k));
			return json(r);
		}
		if (path.equals("/api/link.php")) return json(read("apps.json"));
		if (path.equals("/android/mimigou.html")) return new String(Files.readAllBytes(new File(dataDir, "mimigou.html").toPath()), StandardCharsets.UTF_8);
		if (path.equals("/api.php/v2/assist/system_config")) {
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("goods_cat_lastupdate", obj(read("goods_cat.json")).get("lastupdate"));
			r.put("image_prefix", obj(read("config.json")).get("shop_image_prefix"));
			return AesUtil.encrypt(json(r), KEY);
		}
		if (path.equals("/api.php/v2/goods_cat/detail")) return json(obj(read("goods_cat.json")).get("categories"));
		if (path.equals("/api.php/v2/goods/list")) return goods(q);
		if (path.equals("/api.php/v2/goods/detail")) {
			Map<String, Object> r = new LinkedHashMap<String, Object>(), g = new LinkedHashMap<String, Object>();
			for (Object o : list(read("goods.json"))) {
				Map<String, Object> m = obj(o);
				if (String.valueOf(num(m.get("goods_id")).longValue()).equals(q.get("goods_id")))
					for (String k : new String[] { "goods_id", "name", "price", "pic", "description" }) g.put(k, m.get(k));
			}
			r.put("result", g);
			return json(r);
		}
		return null;
	}

	// 网点搜索: 城市须一致, bankCd/typeId 0 = 任意, word 匹配名称或地址, 按距离排序, 每页10条
	static String branches(Map<String, String> q) throws IOException {
		int city = integer(q.get("cityId")), bank = integer(q.get("bankCd")), type = integer(q.get("typeId")), page = Math.max(1, integer(q.get("page")));
		double lat = dbl(q.get("lat")), lng = dbl(q.get("lng"));
		String word = q.getOrDefault("word", "").trim();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object o : list(read("branches.json"))) {
			Map<String, Object> b = obj(o);
			String name = (String) b.get("name"), addr = (String) b.get("address");
			if (city != num(b.get("city_id")).intValue() || bank != 0 && bank != num(b.get("bank_cd")).intValue()
					|| type != 0 && type != num(b.get("type")).intValue() || word.length() > 0 && !name.contains(word) && !addr.contains(word)) continue;
			double blat = num(b.get("lat")).doubleValue(), blng = num(b.get("lng")).doubleValue();
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("id", b.get("id"));
			r.put("geo_address", name + " " + addr);
			r.put("lastupdate", b.get("lastupdate"));
			r.put("latitude", blat);
			r.put("longitude", blng);
			r.put("phone_number", b.get("phone"));
			r.put("bank_cd", b.get("bank_cd"));
			r.put("type", b.get("type"));
			r.put("distance", Math.round(haversine(lat, lng, blat, blng) * 1000) / 1000.0);
			rows.add(r);
		}
		rows.sort(Comparator.comparingDouble(r -> (Double) r.get("distance")));
		List<Map<String, Object>> p = page(rows, page);
		return p.isEmpty() ? "none" : json(Collections.singletonMap("result", p));
	}

	static String goods(Map<String, String> q) throws IOException {
		int cat = integer(q.get("cat_id")), page = Math.max(1, integer(q.get("page")));
		String kw = q.getOrDefault("keyword", "").trim();
		Set<Integer> cats = new HashSet<Integer>();
		cats.add(cat);
		for (Object o : list(obj(read("goods_cat.json")).get("categories"))) {
			Map<String, Object> c = obj(o);
			if (num(c.get("id")).intValue() == cat && c.get("child") instanceof List)
				for (Object ch : (List<?>) c.get("child")) cats.add(num(obj(ch).get("id")).intValue());
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object o : list(read("goods.json"))) {
			Map<String, Object> g = obj(o), r = new LinkedHashMap<String, Object>();
			if (cat != 0 && !cats.contains(num(g.get("cat_id")).intValue()) || kw.length() > 0 && !((String) g.get("name")).contains(kw)) continue;
			for (String k : new String[] { "goods_id", "name", "price", "pic", "width", "height", "likes", "add_time" }) r.put(k, g.get(k));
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

	@SuppressWarnings("unchecked")
	static Map<String, Object> obj(Object o) { return (Map<String, Object>) o; }

	static List<?> list(Object o) { return (List<?>) o; }

	static Object read(String name) throws IOException {
		String s = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
		return new Json(s).value();
	}

	// 最小JSON读写
	static String json(Object o) {
		if (o == null) return "null";
		if (o instanceof String) {
			StringBuilder b = new StringBuilder("\"");
			for (char c : ((String) o).toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			return b.append('"').toString();
		}
		if (o instanceof Map) {
			StringJoiner j = new StringJoiner(",", "{", "}");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.add(json(String.valueOf(e.getKey())) + ":" + json(e.getValue()));
			return j.toString();
		}
		if (o instanceof List) {
			StringJoiner j = new StringJoiner(",", "[", "]");
			for (Object e : (List<?>) o) j.add(json(e));
			return j.toString();
		}
		if (o instanceof Double && (Double) o == Math.rint((Double) o) && !(Math.abs((Double) o) > 1e15)) return String.valueOf(((Double) o).longValue());
		return String.valueOf(o);
	}

	static final class Json {
		final String s;
		int i;

		Json(String s) { this.s = s; }

		Object value() {
			ws();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				i++;
				if (peek() == '}') { i++; return m; }
				do { ws(); String k = (String) value(); ws(); i++; m.put(k, value()); ws(); } while (s.charAt(i++) == ',');
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<Object>();
				i++;
				if (peek() == ']') { i++; return l; }
				do { l.add(value()); ws(); } while (s.charAt(i++) == ',');
				return l;
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				for (i++; s.charAt(i) != '"'; i++) {
					char ch = s.charAt(i);
					if (ch == '\\') {
						ch = s.charAt(++i);
						if (ch == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; continue; }
						ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch;
					}
					b.append(ch);
				}
				i++;
				return b.toString();
			}
			int st = i;
			while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
			String t = s.substring(st, i);
			if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
			if (t.equals("null")) return null;
			return t.contains(".") || t.contains("e") || t.contains("E") ? (Object) Double.valueOf(t) : (Object) Long.valueOf(t);
		}

		char peek() { ws(); return s.charAt(i); }

		void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
	}
}
