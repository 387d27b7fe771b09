/*
 * Shows the splash layout for a 3-second timer, then picks the next screen. If the application
 * object holds a saved token, user name and password, it logs in automatically; success opens
 * MainActivity and failure opens LoginActivity. Without saved credentials, it posts the installed
 * version name to the version service. A matching version goes to login after 2 more seconds; a
 * different one shows an upgrade dialog after the same delay. Both delayed steps go through
 * myHandler, and onDestroy clears its queue.
 */
package com.galtalin.hiwl.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galtalin.hiwl.beans.LoginBean;
import com.galtalin.hiwl.beans.LoginResponseBean;
import com.galtalin.hiwl.beans.UpdateRequestBean;
import com.galtalin.hiwl.beans.UpdateResponseBean;
import com.galtalin.hiwl.net.Common;
import com.galtalin.hiwl.net.HttpClientModel;
import com.galtalin.hiwl.net.NetCallBackListener;
import com.galtalin.hiwl.utils.DownloadApk;
import com.galtalin.hiwl.utils.Utils;

public class SplashActivity extends Activity {

	/**
	 * Message codes for myHandler, set in IsUpdate after the server version is compared.
	 */
	private static final int UPDATE=0;		//有更新
	private static final int UNUPDATE=1;	//无更新
	/**
	 * Filled by getVersion in onCreate before the request is built, so the request carries this
	 * value.
	 */
	public static String appVersion;

	private CommonApplication app;
	private DownloadApk download;	//下载APK
	private String download_url;	//下载地址
	private UpdateRequestBean request;
    /**
     * Built during activity construction, so it is bound to the main thread's looper and its
     * branches may touch the UI.
     */
    private Handler myHandler=new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
            case UPDATE:
            	// The URL is only logged here; creatDialog reads the download_url field, which is
            	// assigned before this message is sent.
            	String url=msg.obj.toString();
            	Log.d("111",url);
            	creatDialog();
                break;
            case UNUPDATE:
   				skipLoginActivity();	//跳转至登录界面
                break;
            }
        }
    };
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The inflated view is kept so the timing animation can be started on it.
		View view = LayoutInflater.from(this).inflate(R.layout.activity_splash, null);
		setContentView(view);	//将界面布局添加到窗口中		
		getVersion();	//获取软件版本
		// Built once and reused by IsUpdate, which compares its version with the server's.
		request=new UpdateRequestBean();
		request.setAppCode("手机应用标识");
		request.setVersion(appVersion);
		
		//设置登录动画效果
		AlphaAnimation aa = new AlphaAnimation(1.0f,1.0f);
		// Alpha goes from 1.0 to 1.0, so the view stays fully opaque and the animation only acts
		// as a 3000 ms timer.
		aa.setDuration(3000);
		view.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				// app is first assigned here; login's success callback writes to it, so login must
				// only be reached from this callback.
				app=(CommonApplication) getApplicationContext();
				String tid=app.getTokenid();
				String userId=app.getUserName();
				String pwd=app.getPassWord();	//获取本地保存的密码
				// Automatic login needs all three values non-empty as judged by Utils.isNull; if
				// any is missing, the update check runs and no login is attempted.
				if(!Utils.isNull(tid)&&!Utils.isNull(userId)&&
						!Utils.isNull(pwd)){
					login(userId, pwd, tid);
				}else{
					IsUpdate();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}	
		});
	}

	@Override
	protected void onDestroy() {
		// Drops pending delayed UPDATE/UNUPDATE messages so no dialog or navigation runs after the
		// activity is gone.
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void login(final String name,final String pwd,String tid){
		LoginBean bean=new LoginBean();
		bean.setUserName(name);
		bean.setPassword(pwd);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The device identifier is sent with the credentials as the phone id.
		bean.setPhoneId(tm.getDeviceId());
		
		HttpClientModel http=HttpClientModel.getInstance();
		http.httpPost(Common.LOGIN_URL, bean, this, new NetCallBackListener() {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The response's "datas" object is mapped onto the login response type.
				JSONObject datas = (JSONObject) JSON.parseObject(content).
						get("datas");
				LoginResponseBean bean = JSONObject.toJavaObject(datas,
						LoginResponseBean.class);
				// Saves the new token with the same name and password, so the next launch can log
				// in automatically again.
				app.setUserInfo(name, pwd, bean.getTokenId());
				skipMainActivity(bean);
			}
			
			public void onFailure(int error, String content) {
				super.onFailure(error, content);
				// Any login failure falls back to manual login instead of the update check.
				skipLoginActivity();
			}
		});
	}

	private void getVersion(){
		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			// versionName is what IsUpdate compares with the server version.
			appVersion=info.versionName;	
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void IsUpdate(){
		final HttpClientModel http = HttpClientModel.getInstance();
		http.httpPost(Common.FINDVERSION_URL,request, this, new NetCallBackListener() {
	
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject datas = (JSONObject) JSON.parseObject(content).
						get("datas");
				UpdateResponseBean bean = JSONObject.toJavaObject(datas,
						UpdateResponseBean.class);
				// The strings are compared exactly, so "1.0" against "1.0.0" counts as an update.
				if (request.getVersion().equals(bean.getVersion())) {
					Message msg=new Message();
					msg.what=UNUPDATE;	//版本相同，无更新
					// Delayed 2000 ms after the 3000 ms timer, so this path stays on the splash
					// for at least 5 seconds.
					myHandler.sendMessageDelayed(msg, 2000);
				}else{
					download_url=bean.getDownloadUrl();
					Message msg=new Message();
					msg.what=UPDATE;	//版本不同，有更新
					msg.obj=download_url;
					myHandler.sendMessageDelayed(msg, 2000);					
				}
			}
			
			@Override
			public void onFailure(int error, String content) {
				super.onFailure(error, content);
				skipLoginActivity();	//跳转至登录界面
				finish();
			}
		});
	}
	
	private void skipLoginActivity(){
		Intent intent=new Intent(this,LoginActivity.class);
		startActivity(intent);
		finish();
	}

	private void skipMainActivity(LoginResponseBean bean ){
		Intent intent=new Intent(this,MainActivity.class);
		Bundle bundle = new Bundle();
		// The resume object goes in a Bundle as a Serializable, and the last login time goes in as
		// a plain extra.
		bundle.putSerializable("resume",bean.getResume());
		intent.putExtra("time", bean.getLastLoginTime());
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	private void creatDialog(){
		// Created from download_url, which holds the URL from the latest version response.
		download=new DownloadApk(this, download_url);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("版本升级");
		builder.setMessage("发现新版本，是否更新？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Confirming starts the download and does not move to another screen.
				download.download();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Cancelling keeps the installed version and moves on to login.
				skipLoginActivity();
			}
		});
		builder.create().show();
	}
}
