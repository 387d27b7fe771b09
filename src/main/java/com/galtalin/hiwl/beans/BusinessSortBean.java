/*
 * Holds three lists of PieChartDataSortBean entries, named projects, companys and customers,
 * behind plain getters and setters.
 */
package com.galtalin.hiwl.beans;

import java.util.List;

public class BusinessSortBean {

	/**
	 * Without an access modifier these fields are package-private; each setter keeps the list it
	 * receives, so later changes by the caller show through here.
	 */
	List<PieChartDataSortBean> projects;
	List<PieChartDataSortBean> companys;
	List<PieChartDataSortBean> customers;
	public List<PieChartDataSortBean> getCompanys() {
		return companys;
	}
	public void setCompanys(List<PieChartDataSortBean> companys) {
		this.companys = companys;
	}
	public List<PieChartDataSortBean> getCustomers() {
		return customers;
	}
	public void setCustomers(List<PieChartDataSortBean> customers) {
		this.customers = customers;
	}
	public List<PieChartDataSortBean> getProjects() {
		return projects;
	}
	public void setProjects(List<PieChartDataSortBean> projects) {
		this.projects = projects;
	}
	
	
	
}
