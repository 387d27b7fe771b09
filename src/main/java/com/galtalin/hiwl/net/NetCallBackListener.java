/*
 * Both callbacks do nothing; a subclass overrides whichever one it needs.
 */
package com.galtalin.hiwl.net;

/**
 * 网络请求回调类
 * 
 */
public class NetCallBackListener {

	public void onSuccess(String result) {

	}

	public void onFailure(int errorNo, String strMsg) {

	}

}
