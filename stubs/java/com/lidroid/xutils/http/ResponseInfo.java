/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the members that
 * this app calls, written from its callers. The reply of a request.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
