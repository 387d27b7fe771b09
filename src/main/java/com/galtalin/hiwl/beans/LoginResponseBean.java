/*
 * Receives the datas object of a login reply, mapped by fastjson in LoginActivity: a token id, a
 * ResumeBean and the last login time kept as a string.
 */
package com.galtalin.hiwl.beans;

public class LoginResponseBean {

	private String tokenId;
	private ResumeBean resume;
	private String lastLoginTime;
	public String getTokenId() {
		return tokenId;
	}
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
	public ResumeBean getResume() {
		return resume;
	}
	public void setResume(ResumeBean resume) {
		this.resume = resume;
	}
	public String getLastLoginTime() {
		return lastLoginTime;
	}
	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
}
