/*
 * Shared setup for the Robolectric tests. It builds the server data in memory, writes it to a
 * temporary folder, starts a StandInServer on it and points the app's Common.SERVER_URL at that
 * server. Tests add to data and call waybill before startServer, because the data is read only
 * when the server starts. signIn, startMain and waitFor then drive the app, and post calls the
 * server directly. The server is stopped after each test, and the rule removes the temporary
 * folder.
 */
package com.galtalin.hiwl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galtalin.hiwl.beans.ResumeBean;
import com.galtalin.hiwl.net.Common;
import com.galtalin.hiwl.ui.CommonApplication;
import com.galtalin.hiwl.ui.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Starts the stand-in server on data that the test writes, and points the app at it. */
public abstract class StandInTestBase {

	/**
	 * The folder is fresh for each test, so data.json and the package file never carry over from
	 * one test to the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected StandInServer server;
	/**
	 * The constructor fills it with one user, two companies, two customers, two projects, no
	 * waybills and a version entry. Tests may add to it before startServer.
	 */
	protected final JSONObject data = new JSONObject();

	protected StandInTestBase() {
		data.put("users", JSONArray.parseArray("[{userName:'admin',password:'123456',name:'张伟',department:'运营部',"
				+ "role:'经理',companyName:'示例物流',companyProfile:'干线运输'}]"));
		data.put("companys", JSONArray.parseArray("[{id:'c1',name:'上海分公司'},{id:'c2',name:'北京分公司'}]"));
		data.put("customers", JSONArray.parseArray("[{id:'k1',name:'华东电器'},{id:'k2',name:'远航物流'}]"));
		data.put("projects", JSONArray.parseArray("[{id:'p1',name:'冷链专线'},{id:'p2',name:'城市配送'}]"));
		data.put("waybills", new JSONArray());
		// packageFile names the app.apk that startServer writes next to the data file.
		data.put("version", JSONObject.parseObject("{version:'1.0',packageFile:'app.apk'}"));
	}

	/** One waybill: date, company, customer, project, receivable, payable, weight, pieces, volume, vehicles, receipts. */
	protected void waybill(LocalDate date, String company, String customer, String project, double receivable,
			double payable, double weight, int pieces, double volume, int vehicles, int receipts) {
		// Builds one waybill with its date in yyyy-MM-dd form and appends it to data. It only has
		// an effect when called before startServer.
		JSONObject bill = new JSONObject();
		bill.put("date", date.toString());
		bill.put("companyId", company);
		bill.put("customerId", customer);
		bill.put("projectId", project);
		bill.put("receivable", receivable);
		bill.put("payable", payable);
		bill.put("weight", weight);
		bill.put("pieces", pieces);
		bill.put("volume", volume);
		bill.put("vehicles", vehicles);
		bill.put("receipts", receipts);
		data.getJSONArray("waybills").add(bill);
	}

	protected void startServer() throws Exception {
		// newFile fails if data.json already exists, so startServer can run only once per test.
		File file = folder.newFile("data.json");
		Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
		Files.write(new File(folder.getRoot(), "app.apk").toPath(), "package bytes".getBytes(StandardCharsets.UTF_8));
		server = StandInServer.start(0, file);
		// Common.SERVER_URL is static, so every later app request goes to this server. It ends
		// with a slash because request paths are appended to it.
		Common.SERVER_URL = "http://127.0.0.1:" + server.getPort() + "/";
	}

	/** Signs in at the stand-in as the app does and keeps the login, as a user who signed in before. */
	protected String signIn() throws Exception {
		JSONObject params = new JSONObject();
		params.put("userName", "admin");
		params.put("password", "123456");
		// The login reply's datas.tokenId is the token. Saving it with the credentials makes the
		// app find an earlier login.
		String token = post("auth/user/login", null, params).getJSONObject("datas").getString("tokenId");
		CommonApplication.instance().setUserInfo("admin", "123456", token);
		return token;
	}

	protected JSONObject post(String path, String token, JSONObject params) throws Exception {
		JSONObject body = new JSONObject();
		body.put("tokenId", token);
		body.put("params", params);
		HttpURLConnection connection = (HttpURLConnection) new URL(Common.SERVER_URL + path).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
		// The "\\A" delimiter makes next() return the whole reply as one token, which is then
		// parsed as JSON. An empty reply would throw.
		return JSONObject.parseObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
	}

	/** The main screen as the login opens it, with the login's "resume" and "time". */
	protected MainActivity startMain() {
		// Gives the main screen the same extras the login screen passes on: a ResumeBean profile
		// and a login time, which the settings test expects to see on screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		ResumeBean resume = new ResumeBean();
		resume.setName("张伟");
		resume.setDepartment("运营部");
		resume.setRole("经理");
		resume.setCompanyName("示例物流");
		resume.setCompanyProfile("干线运输");
		intent.putExtra("resume", resume);
		intent.putExtra("time", "2026-12-01 08:00:00");
		// setup runs create, start and resume, so onCreate has run and its requests have started
		// when this returns.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	protected static String text(Activity activity, int id) {
		// Searches the whole window, so views inside fragments are found as well.
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@After
	public void stopServer() {
		// server is null when a test never started it.
		if (server != null) {
			server.stop();
		}
	}

	/** Runs the main looper, 10 ms of its clock a step, until the condition holds: replies come from other threads. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Runs at most 500 rounds of 10 ms of looper time plus 10 ms of real sleep, about five
		// seconds each, before the condition counts as unmet.
		for (int i = 0; i < 500; i++) {
			// Advancing the looper clock runs the callbacks and delayed messages that fall due
			// within the step.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.call()) {
				return;
			}
			// The real sleep gives network threads time to answer before the next round.
			Thread.sleep(10);
		}
		throw new AssertionError("condition not met");
	}
}
