/*
 * Sends the user's feedback text and an optional contact to the feedback address, then closes.
 * Blank content stops with a toast before any request is made; the contact may be empty. The
 * screen joins ActivityStackControlUtil's list for its lifetime.
 */
package com.galtalin.hiwl.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtalin.hiwl.net.Common;
import com.galtalin.hiwl.net.HttpClientModel;
import com.galtalin.hiwl.net.NetCallBackListener;
import com.galtalin.hiwl.utils.Utils;

public class FeedbackActivity extends Activity {

	@ViewInject(R.id.et_feedback)
	private EditText et_feedback;
	@ViewInject(R.id.et_contact)
	private EditText et_contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ViewUtils.inject(this);
		ActivityStackControlUtil.add(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStackControlUtil.remove(this);
		super.onDestroy();
	}

	@OnClick(R.id.img_back)
	public void back(View v) {
		finish();
	}

	@OnClick(R.id.btn_submit)
	public void submit(View v) {
		String content = et_feedback.getText().toString().trim();
		if (Utils.isNull(content)) {
			Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject params = new JSONObject();
		params.put("content", content);
		params.put("contact", et_contact.getText().toString().trim());
		// finish is called only from onSuccess, so the typed text stays on screen whenever that
		// callback does not run.
		HttpClientModel.getInstance().httpPost(Common.FEEDBACK_URL, params, this, new NetCallBackListener() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				Toast.makeText(FeedbackActivity.this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
}
