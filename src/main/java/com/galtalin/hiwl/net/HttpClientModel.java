/*
 * Sends JSON POST requests to the configured server and turns the replies into listener callbacks,
 * toasts and a shared loading dialog. httpPost uses addHttpHead to wrap the caller's params with
 * the token, the send time, a signature and the device id, then posts to Common.getUrl() plus the
 * path. On a reply it reads the integer result field: zero goes to the listener and any other code
 * goes to showErrorStr. One lazily created instance holds the cached device id and the current
 * dialog, which onStart shows and each completion dismisses.
 */
package com.galtalin.hiwl.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galtalin.hiwl.ui.ActivityStackControlUtil;
import com.galtalin.hiwl.ui.CommonApplication;
import com.galtalin.hiwl.ui.LoginActivity;
import com.galtalin.hiwl.ui.R;
import com.galtalin.hiwl.utils.Utils;
import com.galtalin.hiwl.view.ProgressBar_Dialog;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class HttpClientModel {

	// ============================请求返回code=================================
	public static final int SUCCESS = 0;

	public static final int MOBILE_NOT_EXIST = 1003;// 手机号不存在
	public static final int MOBILE_ERROR = 1001;// 手机号格式错误
	public static final int OFF = 0; // 关闭
	public static final int ON = 1; // 开启

	private String DEVICE_ID = null;

	private static HttpClientModel instance = null;

	/**
	 * The instance is created on the first call and reused afterwards, so every request shares the
	 * device id cache and the loading dialog.
	 */
	public static HttpClientModel getInstance() {
		if (instance == null) {
			instance = new HttpClientModel();
		}
		return instance;
	}

	private HttpClientModel() {
	}

	/**
	 * 添加http head
	 * 
	 */
	private String addHttpHead(Object params, String imei, String tid) {// 写一个生成JOSN字符串的统一方法传到Post方法里
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("tokenId", tid);
		jsonObject.put("sendTime", Utils.getNowTime());
		String paramsStr = JSON.toJSONString(params);
		// The sign is the MD5 of params serialized to JSON text with a fixed suffix appended; the
		// same params object is then nested under params in the body.
		jsonObject.put("sign", Utils.md5(paramsStr + "SIGN_SALT_PLACEHOLDER"));
		jsonObject.put("imei", imei);
		jsonObject.put("params", params);
		return jsonObject.toJSONString();
	}

	private String getImei(Context context) {
		// The device id is fetched only while no non-empty value is cached, so a null or empty
		// result is fetched again on the next request.
		if (DEVICE_ID == null || "".equals(DEVICE_ID)) {
			// 获取设备ID,IMEI，IMSI
			TelephonyManager telephonemanage = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			DEVICE_ID = telephonemanage.getDeviceId();
		}
		return DEVICE_ID;
	}

	public void httpPost(final String postUrl, Object params, final Context context, final NetCallBackListener listener) {

		// Without a network it only shows the network settings prompt: no request is sent and the
		// listener is never called.
		if (!Utils.isNetworkAvailable(context)) {
			Utils.showSetNetworkUI(context);
		} else {

			CommonApplication app = (CommonApplication) context.getApplicationContext();
			RequestParams request = new RequestParams();

			request.setHeader("Accept", "application/json");
			// If the body cannot be encoded, the error is printed and the request is still sent,
			// without a body.
			try {
				String str = addHttpHead(params, getImei(context), app.getTokenid());
				// 请求体含有tokenId，只打印地址
				System.out.println("请求****lll****" + postUrl);
				StringEntity s = new StringEntity(str, "UTF-8");
				s.setContentType("application/json");
				request.setBodyEntity(s);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, Common.getUrl() + postUrl, request,
					new RequestCallBack<String>() {
						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							System.out.println("请求中****lll****onLoading");
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							System.out.println("请求成功****lll****" + responseInfo.result);
							String result = responseInfo.result;
							// The reply must be a JSON object with an integer result field. On
							// zero the whole raw text goes to the listener; any other code only
							// shows a message, and the listener is not called.
							int success = JSONObject.parseObject(result).getInteger("result");
							if (success == HttpClientModel.SUCCESS) {
								listener.onSuccess(result);
							} else {
								showErrorStr(success, "", context);
							}
							setLoadingState(context, false);
						}

						@Override
						public void onStart() {
							setLoadingState(context, true);
						}

						@Override
						public void onFailure(HttpException error, String msg) {

							System.out.println("请求失败****lll****" + error + ":" + msg);
							Toast.makeText(context, msg, 1000).show();
							// On a transport failure the listener gets the fixed code 66 together
							// with the library's message.
							listener.onFailure(66, msg);
							setLoadingState(context, false);
						}
					});
		}
	}

	/**
	 * 根据状态码显示友好提示
	 * 
	 * @param success
	 * @param paramString
	 */
	private void showErrorStr(int success, String paramString, Context context) {
		// Codes not listed here, such as the mobile codes above, show nothing.
		switch (success) {
		case 2:
			Toast.makeText(context, "数据错误", 1000).show();
			break;
		case 3:
			Toast.makeText(context, "参数错误", 1000).show();
			break;
		case 4:
			Toast.makeText(context, "数据状态错误", 1000).show();
			break;
		case 1:
			Toast.makeText(context, "异常", 1000).show();
			break;
		case -1:
			Toast.makeText(context, "用户名密码错误", 1000).show();
			break;
		case -2:
			Toast.makeText(context, "请求参数，签名校验无效", 1000).show();
			break;
		case -3:
			Toast.makeText(context, "服务器端处理异常", 1000).show();
			break;
		case -5:
			Toast.makeText(context, "用户身份校验无效，请重新登录", 2000).show();
			// For -5 the stored session data is cleared, the login screen opens and every tracked
			// activity is finished.
			CommonApplication app = (CommonApplication) context.getApplicationContext();
			app.clearSharedPrefs();
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			ActivityStackControlUtil.finishAllActivity();
			break;

		}
	}

	public ProgressBar_Dialog loadingDialog;

	/**
	 * Showing first dismisses any dialog still open, so only one is kept in loadingDialog, and the
	 * context must be an Activity because of the cast. An IllegalArgumentException from show or
	 * dismiss just drops the reference.
	 */
	public void setLoadingState(Context mContext, boolean show) {
		try {
			if (show) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				if (mContext != null) {
					loadingDialog = new ProgressBar_Dialog((Activity) mContext, R.style.tip_dialog);
					loadingDialog.show();
				}
			} else {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		} catch (IllegalArgumentException e) {
			loadingDialog = null;
		}

	}

}
