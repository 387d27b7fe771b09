/*
 * Keeps the saved login in private shared preferences and exposes the running application through
 * a static accessor. onCreate must run before either the accessor or the getters are used.
 */
package com.galtalin.hiwl.ui;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * 保存登录信息，下次启动时自动登录
 */
public class CommonApplication extends Application {

	/**
	 * Null until onCreate runs, so instance() must not be called before the application has
	 * started.
	 */
	private static CommonApplication instance;
	private SharedPreferences prefs;

	public static CommonApplication instance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
	}

	public String getTokenid() {
		// Each getter returns null when nothing is saved, including after clearSharedPrefs.
		return prefs.getString("tokenId", null);
	}

	public String getUserName() {
		return prefs.getString("userId", null);
	}

	public String getPassWord() {
		return prefs.getString("passWord", null);
	}

	public void setUserInfo(String name, String pwd, String tokenId) {
		// The name is stored under the "userId" key, which getUserName reads back. commit writes
		// synchronously, so the getters see the new values at once.
		prefs.edit().putString("userId", name).putString("passWord", pwd).putString("tokenId", tokenId).commit();
	}

	public void clearSharedPrefs() {
		prefs.edit().clear().commit();
	}
}
