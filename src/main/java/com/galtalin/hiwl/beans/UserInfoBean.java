/*
 * Bundles three lists of InfoListBean entries, named projects, companys and customers, in private
 * fields.
 */
package com.galtalin.hiwl.beans;

import java.util.List;

public class UserInfoBean {

	private List<InfoListBean> projects;
	private List<InfoListBean> companys;
	private List<InfoListBean> customers;
	/**
	 * The getters and setters pass list references straight through without copying, so the caller
	 * and this bean share the same list.
	 */
	public List<InfoListBean> getProjects() {
		return projects;
	}
	public void setProjects(List<InfoListBean> projects) {
		this.projects = projects;
	}
	public List<InfoListBean> getCompanys() {
		return companys;
	}
	public void setCompanys(List<InfoListBean> companys) {
		this.companys = companys;
	}
	public List<InfoListBean> getCustomers() {
		return customers;
	}
	public void setCustomers(List<InfoListBean> customers) {
		this.customers = customers;
	}
}
