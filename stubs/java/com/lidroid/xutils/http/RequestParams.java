/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the members that
 * this app calls, written from its callers. The headers and body of a request.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private HttpEntity bodyEntity;

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public HttpEntity getBodyEntity() {
		return bodyEntity;
	}
}
