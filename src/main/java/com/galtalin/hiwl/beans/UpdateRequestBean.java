/*
 * Holds an app code and a version string for an update request; both are stored as given,
 * unchecked.
 */
package com.galtalin.hiwl.beans;

public class UpdateRequestBean {

	private String appCode;
	private String version;
	public String getAppCode() {
		return appCode;
	}
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
