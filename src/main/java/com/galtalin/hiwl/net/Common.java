/*
 * Resolves the server base address from a properties resource bundled with the app, and holds the
 * relative endpoint paths that get appended to it. getUrl reads the "url" key through
 * getPropertiesURL on first use and caches the result in SERVER_URL, and the HTTP layer joins this
 * base with one of the path constants to form each request address.
 */
package com.galtalin.hiwl.net;

import com.galtalin.hiwl.ui.CommonApplication;

import java.io.InputStream;
import java.util.Properties;

public class Common {

	public static String SERVER_URL = "";

	public static String getUrl() {
		// The empty string means not yet loaded, so once a non-empty value is cached, later calls
		// return it without reading the resource again.
		if (SERVER_URL.equals("")) {
			SERVER_URL = getPropertiesURL("url");
		}
		return SERVER_URL;
	}

	public static String getPropertiesURL(String key) {
		String url = null;

		Properties props = new Properties();
		try {
			// Looks up the raw resource named androidpn by name at runtime; any failure in
			// finding, opening or parsing it is caught below, and the method then returns null.
			int i = CommonApplication.instance().getApplicationContext().getResources()
					.getIdentifier("androidpn", "raw", CommonApplication.instance().getApplicationContext().getPackageName());
			try (InputStream in = CommonApplication.instance().getApplicationContext().getResources().openRawResource(i)) {
				props.load(in);
			}
			url = props.getProperty(key, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	public static final String AUTHORITY_URL = "auth/user/findAuthority"; // 查询权限
	public static final String BUSINESS_URL = "index/business/findBoard"; // 业务数据

	public static final String findOpAnalysisUrl = "index/business/findOpAnalysis"; // 运营分析
	public static final String findBpAnalysisUrl = "index/business/findBpAnalysis"; // 业务分析
	public static final String LOGOUT_URL = "auth/user/logout"; // 退出账号
	public static final String FINDVERSION_URL = "system/module/findVersion"; // 查询版本
	public static final String LOGIN_URL = "auth/user/login"; // 登陆账号
	public static final String FEEDBACK_URL = "auth/user/feedback"; // 反馈

	public static final String TestUrl = "auth/user/test";

}
