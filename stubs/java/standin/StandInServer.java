/*
 * Stand-in for the app's server, which cannot be had: it answers the paths of net/Common.java as
 * shared/API.md describes, computing each reply from its data file (JSON: users, companys, customers,
 * projects, waybills, version) and the request. Plain JDK HTTP server with fastjson.
 * Run: StandInServer [port, default 8090] [data file, default stubs/sample-data.json]
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class StandInServer implements HttpHandler {

	static final String DOWNLOAD = "system/module/download";

	private final JSONObject data;
	private final File dataDir;
	private final HttpServer server;
	private final Map<String, String> tokens = new HashMap<String, String>(); // tokenId -> userName
	private final Map<String, String> lastLogins = new HashMap<String, String>();
	public final List<JSONObject> feedbacks = new ArrayList<JSONObject>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		File data = new File(args.length > 1 ? args[1] : "stubs/sample-data.json");
		start(port, data);
		System.out.println("stand-in server on http://127.0.0.1:" + port + "/ with " + data);
	}

	public static StandInServer start(int port, File data) throws IOException {
		return new StandInServer(port, data);
	}

	private StandInServer(int port, File dataFile) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		dataDir = dataFile.getAbsoluteFile().getParentFile();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			if (path.equals(DOWNLOAD)) {
				File apk = new File(dataDir, data.getJSONObject("version").getString("packageFile"));
				send(exchange, 200, Files.readAllBytes(apk.toPath()), "application/vnd.android.package-archive");
				return;
			}
			JSONObject body = JSON.parseObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
			JSONObject params = body.getJSONObject("params");
			JSONObject reply = answer(path, body.getString("tokenId"), params == null ? new JSONObject() : params,
					exchange.getRequestHeaders().getFirst("Host"));
			if (reply == null) {
				send(exchange, 404, new byte[0], "text/plain");
			} else {
				send(exchange, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
		}
	}

	private synchronized JSONObject answer(String path, String token, JSONObject params, String host) {
		if (path.equals("auth/user/login")) {
			return login(params);
		}
		if (path.equals("system/module/findVersion")) {
			JSONObject version = new JSONObject();
			version.put("version", data.getJSONObject("version").getString("version"));
			version.put("downloadUrl", "http://" + host + "/" + DOWNLOAD);
			return result(0, version);
		}
		if (token == null || !tokens.containsKey(token)) {
			return result(-5, null);
		}
		if (path.equals("auth/user/findAuthority")) {
			JSONObject authority = new JSONObject();
			for (String list : new String[] { "companys", "customers", "projects" }) {
				authority.put(list, data.getJSONArray(list));
			}
			return result(0, authority);
		}
		if (path.equals("index/business/findBoard")) {
			return result(0, board(LocalDate.parse(params.getString("selectDate"), DateTimeFormatter.ofPattern("yyyy-M-d"))));
		}
		if (path.equals("index/business/findOpAnalysis")) {
			return result(0, analysis(params, true));
		}
		if (path.equals("index/business/findBpAnalysis")) {
			return result(0, analysis(params, false));
		}
		if (path.equals("auth/user/logout")) {
			tokens.remove(token);
			return result(0, null);
		}
		if (path.equals("auth/user/feedback")) {
			feedbacks.add(params);
			System.out.println("feedback from " + tokens.get(token) + ": " + params.toJSONString());
			return result(0, null);
		}
		return null;
	}

	private JSONObject login(JSONObject params) {
		for (JSONObject user : objects(data.getJSONArray("users"))) {
			if (user.getString("userName").equals(params.getString("userName"))
					&& user.getString("password").equals(params.getString("password"))) {
				String token = UUID.randomUUID().toString();
				tokens.put(token, user.getString("userName"));
				String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
				String last = lastLogins.put(user.getString("userName"), now);
				JSONObject resume = new JSONObject();
				for (String key : new String[] { "name", "department", "role", "companyName", "companyProfile" }) {
					resume.put(key, user.getString(key));
				}
				JSONObject datas = new JSONObject();
				datas.put("tokenId", token);
				datas.put("lastLoginTime", last == null ? now : last);
				datas.put("resume", resume);
				return result(0, datas);
			}
		}
		return result(-1, null);
	}

	/** 当天的运单：指标合计，及按分子公司、客户、项目的分组合计 */
	private JSONObject board(LocalDate day) {
		List<JSONObject> bills = new ArrayList<JSONObject>();
		for (JSONObject bill : objects(data.getJSONArray("waybills"))) {
			if (LocalDate.parse(bill.getString("date")).equals(day)) {
				bills.add(bill);
			}
		}
		double receivable = sum(bills, "receivable"), payable = sum(bills, "payable");
		JSONObject quota = new JSONObject();
		quota.put("receivable", money(receivable));
		quota.put("payable", money(payable));
		quota.put("profit", money(receivable - payable));
		quota.put("order", String.valueOf(bills.size()));
		quota.put("dispatch", String.valueOf((long) sum(bills, "vehicles")));
		quota.put("receipt", String.valueOf((long) sum(bills, "receipts")));
		JSONObject board = new JSONObject();
		board.put("quota", quota);
		board.put("companys", groups(bills, "companys", "companyId"));
		board.put("customers", groups(bills, "customers", "customerId"));
		board.put("projects", groups(bills, "projects", "projectId"));
		return board;
	}

	private JSONArray groups(List<JSONObject> bills, String list, String key) {
		JSONArray groups = new JSONArray();
		for (JSONObject item : objects(data.getJSONArray(list))) {
			List<JSONObject> own = new ArrayList<JSONObject>();
			for (JSONObject bill : bills) {
				if (item.getString("id").equals(bill.getString(key))) {
					own.add(bill);
				}
			}
			if (!own.isEmpty()) {
				double receivables = sum(own, "receivable"), payables = sum(own, "payable");
				JSONObject group = new JSONObject();
				group.put("name", item.getString("name"));
				group.put("orders", own.size());
				group.put("receivables", round(receivables));
				group.put("payables", round(payables));
				group.put("profits", round(receivables - payables));
				groups.add(group);
			}
		}
		return groups;
	}

	/** 经营分析(operating)或业务分析：周期内每天一行，及合计 */
	private JSONObject analysis(JSONObject params, boolean operating) {
		LocalDate first, last;
		if (params.getIntValue("dateType") == 0) {
			first = LocalDate.now().with(DayOfWeek.MONDAY);
			last = first.plusDays(6);
		} else {
			first = LocalDate.parse(params.getString("dateValue")).withDayOfMonth(1);
			last = first.plusMonths(1).minusDays(1);
		}
		String selectValue = params.getString("selectValue");
		String key = new String[] { "companyId", "projectId", "customerId" }[params.getIntValue("selectType")];
		List<JSONObject> period = new ArrayList<JSONObject>();
		JSONArray rows = new JSONArray();
		for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
			List<JSONObject> bills = new ArrayList<JSONObject>();
			for (JSONObject bill : objects(data.getJSONArray("waybills"))) {
				if (LocalDate.parse(bill.getString("date")).equals(day)
						&& (selectValue == null || selectValue.isEmpty() || selectValue.equals(bill.getString(key)))) {
					bills.add(bill);
				}
			}
			period.addAll(bills);
			JSONObject row = figures(bills, operating);
			row.put("type", day.format(DateTimeFormatter.ofPattern("MM-dd")));
			row.put("date", day.toString());
			rows.add(row);
		}
		JSONObject result = new JSONObject();
		result.put("rows", rows);
		result.put("total", figures(period, operating));
		return result;
	}

	private JSONObject figures(List<JSONObject> bills, boolean operating) {
		JSONObject figures = new JSONObject();
		if (operating) {
			double receivables = sum(bills, "receivable"), payables = sum(bills, "payable");
			figures.put("receivables", round(receivables));
			figures.put("payables", round(payables));
			figures.put("profits", round(receivables - payables));
			figures.put("profitsPer", receivables == 0 ? 0 : round((receivables - payables) / receivables * 100));
		} else {
			figures.put("orders", bills.size());
			figures.put("weight", round(sum(bills, "weight")));
			figures.put("number", (long) sum(bills, "pieces"));
			figures.put("volume", round(sum(bills, "volume")));
		}
		return figures;
	}

	private static double sum(List<JSONObject> bills, String key) {
		double sum = 0;
		for (JSONObject bill : bills) {
			sum += bill.getDoubleValue(key);
		}
		return sum;
	}

	private static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}

	private static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	private static List<JSONObject> objects(JSONArray array) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.size(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private static JSONObject result(int code, Object datas) {
		JSONObject reply = new JSONObject();
		reply.put("result", code);
		reply.put("datas", datas);
		return reply;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
