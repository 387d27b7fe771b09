/*
 * Signs the user in. login rejects a blank name or password, then posts both with the device id as
 * a LoginBean. On success it reads the reply's datas object into a LoginResponseBean and stores
 * name, password and token on the application object. It then opens MainActivity with the resume
 * and last login time and finishes itself. The eye button toggles plain-text display of the
 * password.
 */
package com.galtalin.hiwl.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtalin.hiwl.beans.LoginBean;
import com.galtalin.hiwl.beans.LoginResponseBean;
import com.galtalin.hiwl.net.Common;
import com.galtalin.hiwl.net.HttpClientModel;
import com.galtalin.hiwl.net.NetCallBackListener;
import com.galtalin.hiwl.utils.Utils;

public class LoginActivity extends Activity {

	@ViewInject(R.id.et_username)
	private EditText et_username;
	@ViewInject(R.id.et_password)
	private EditText et_password;

	private boolean showPassword = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		ActivityStackControlUtil.add(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStackControlUtil.remove(this);
		super.onDestroy();
	}

	/**
	 * 显示或隐藏密码
	 */
	@OnClick(R.id.img_eyes)
	public void showPassword(View v) {
		showPassword = !showPassword;
		et_password.setTransformationMethod(showPassword ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
		// Puts the cursor back at the end of the text after the display switch.
		et_password.setSelection(et_password.getText().length());
	}

	@OnClick(R.id.btn_login)
	public void login(View v) {
		final String name = et_username.getText().toString().trim();
		// Unlike the name, the password is not trimmed, so edge spaces are sent as typed; isNull
		// still rejects a password made only of spaces.
		final String pwd = et_password.getText().toString();
		if (Utils.isNull(name) || Utils.isNull(pwd)) {
			Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		LoginBean bean = new LoginBean();
		bean.setUserName(name);
		bean.setPassword(pwd);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId requires the READ_PHONE_STATE permission and can return null, for example on
		// a device without telephony.
		bean.setPhoneId(tm.getDeviceId());

		HttpClientModel.getInstance().httpPost(Common.LOGIN_URL, bean, this, new NetCallBackListener() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The login data is read from the reply's datas field, whose keys map onto
				// LoginResponseBean's tokenId, resume and lastLoginTime.
				JSONObject datas = (JSONObject) JSON.parseObject(content).get("datas");
				LoginResponseBean response = JSONObject.toJavaObject(datas, LoginResponseBean.class);
				((CommonApplication) getApplicationContext()).setUserInfo(name, pwd, response.getTokenId());
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				// resume travels as a Serializable extra, which is why ResumeBean implements
				// Serializable.
				intent.putExtra("resume", response.getResume());
				intent.putExtra("time", response.getLastLoginTime());
				startActivity(intent);
				finish();
			}
		});
	}
}
