/*
 * Holds the version string and download address of an update reply as plain fields, stored without
 * checks.
 */
package com.galtalin.hiwl.beans;

public class UpdateResponseBean {

	private String version;
	private String downloadUrl;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
