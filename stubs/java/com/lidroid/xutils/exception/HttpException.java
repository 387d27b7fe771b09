/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the members that
 * this app calls, written from its callers. A request that did not get a reply.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
