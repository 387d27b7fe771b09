/*
 * Holds the user name, password and phone id that LoginActivity fills and posts to the login
 * address; the setters store each value as given, with no checks.
 */
package com.galtalin.hiwl.beans;

public class LoginBean {

	private String userName;
	private String password;
	private String phoneId;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPhoneId() {
		return phoneId;
	}
	public void setPhoneId(String phoneId) {
		this.phoneId = phoneId;
	}
}
