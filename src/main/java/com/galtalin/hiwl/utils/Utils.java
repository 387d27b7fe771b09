/*
 * Static helpers: strings for the current time, Monday-first week day names, an MD5 hex digest, a
 * blank-string test, number formats for display, and a network check with a dialog that leads to
 * wireless settings. Apart from the fixed WEEK table, none of them keeps state.
 */
package com.galtalin.hiwl.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

	/**
	 * Index 0 is Monday and 6 is Sunday; getWeek accepts only 0-6, and any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] WEEK = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getNowTime() {
		return format("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 当前年份 yyyy
	 */
	public static String getY() {
		return format("yyyy");
	}

	/**
	 * 当前月份，两位 MM
	 */
	public static String getM() {
		return format("MM");
	}

	/**
	 * 当前年月 yyyy-MM
	 */
	public static String getYM() {
		return format("yyyy-MM");
	}

	private static String format(String pattern) {
		// Uses the default locale and time zone; for example, pattern MM gives 03 in March.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * 周图表第 j 天的名称，从周一开始
	 */
	public static String getWeek(int j) {
		return WEEK[j];
	}

	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			// BigInteger drops leading zeros, so %032x pads them back and the result always has 32
			// hex digits, even when the digest starts with byte 0x0f.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 金额及数量显示：千分位，至多两位小数
	 */
	public static String formatNum(double number) {
		// 1234567.891 gives 1,234,567.89 and 2.0 gives 2, with no decimals; symbols follow the
		// default locale, and rounding is HALF_EVEN.
		return new DecimalFormat("#,##0.##").format(number);
	}

	/**
	 * 数量显示：千分位
	 */
	public static String formatNum1(Long number) {
		return new DecimalFormat("#,##0").format(number);
	}

	/**
	 * 两位小数，不带千分位，可由 Double.parseDouble 读回
	 */
	public static String formatNum2(double number) {
		// Locale.US keeps a dot as the decimal separator, so 3.14159 gives 3.14 on any device
		// locale.
		return String.format(Locale.US, "%.2f", number);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * 提示打开网络设置
	 */
	public static void showSetNetworkUI(final Context context) {
		new AlertDialog.Builder(context).setTitle("网络设置提示").setMessage("网络连接不可用，是否进行设置？")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton("取消", null).show();
	}
}
