/*
 * Carries one named entry with an order count and three decimal figures named payables, profits
 * and receivables.
 */
package com.galtalin.hiwl.beans;

public class PieChartDataBean {

	private String name;
	/**
	 * These use the wrapper types Long and Double, so each value stays null until set; code that
	 * unboxes them must check for null first or it gets a NullPointerException.
	 */
	private Long orders;
	private Double payables;
	private Double profits;
	private Double receivables;
	
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Long getOrders() {
		return orders;
	}
	public void setOrders(Long orders) {
		this.orders = orders;
	}
	public Double getPayables() {
		return payables;
	}
	public void setPayables(Double payables) {
		this.payables = payables;
	}
	public Double getProfits() {
		return profits;
	}
	public void setProfits(Double profits) {
		this.profits = profits;
	}
	public Double getReceivables() {
		return receivables;
	}
	public void setReceivables(Double receivables) {
		this.receivables = receivables;
	}
	
}
