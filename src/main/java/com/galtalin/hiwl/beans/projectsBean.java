/*
 * Holds a name plus four values named payables, orders, profits and receivables.
 */
package com.galtalin.hiwl.beans;

public class projectsBean {

	private String name;
	/**
	 * These member names match PieChartDataBean, but every value here is a String, so converting
	 * to or from that class's Long and Double fields must be done by the caller.
	 */
	private String payables;
	private String orders;
	private String profits;
	private String receivables;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPayables() {
		return payables;
	}
	public void setPayables(String payables) {
		this.payables = payables;
	}
	public String getOrders() {
		return orders;
	}
	public void setOrders(String orders) {
		this.orders = orders;
	}
	public String getProfits() {
		return profits;
	}
	public void setProfits(String profits) {
		this.profits = profits;
	}
	public String getReceivables() {
		return receivables;
	}
	public void setReceivables(String receivables) {
		this.receivables = receivables;
	}
	

}
