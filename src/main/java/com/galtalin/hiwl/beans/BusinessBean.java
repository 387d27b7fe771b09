/*
 * Groups three lists of PieChartDataBean entries, named projects, companys and customers, with one
 * QuotaBean.
 */
package com.galtalin.hiwl.beans;

import java.util.List;

public class BusinessBean {

	/**
	 * These fields have no access modifier, so any class in this package can read or replace them
	 * directly and skip the accessors; the setters store the caller's list reference rather than a
	 * copy.
	 */
	List<PieChartDataBean> projects;
	List<PieChartDataBean> companys;
	List<PieChartDataBean> customers;
	QuotaBean quota;
	public QuotaBean getQuota() {
		return quota;
	}
	public void setQuota(QuotaBean quota) {
		this.quota = quota;
	}
	public List<PieChartDataBean> getProjects() {
		return projects;
	}
	public void setProjects(List<PieChartDataBean> projects) {
		this.projects = projects;
	}
	public List<PieChartDataBean> getCompanys() {
		return companys;
	}
	public void setCompanys(List<PieChartDataBean> companys) {
		this.companys = companys;
	}
	public List<PieChartDataBean> getCustomers() {
		return customers;
	}
	public void setCustomers(List<PieChartDataBean> customers) {
		this.customers = customers;
	}
	
	
	

}
