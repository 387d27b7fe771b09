/*
 * Describes the signed-in user with name, department, role, company name and company profile
 * strings. It implements Serializable so LoginActivity can pass it to MainActivity as an Intent
 * extra; every field must stay serializable for that to work, and all of them are strings now.
 */
package com.galtalin.hiwl.beans;

import java.io.Serializable;

public class ResumeBean implements Serializable {

	private String name;
	private String department;
	private String role;
	private String companyName;
	private String companyProfile;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCompanyProfile() {
		return companyProfile;
	}
	public void setCompanyProfile(String companyProfile) {
		this.companyProfile = companyProfile;
	}
}
