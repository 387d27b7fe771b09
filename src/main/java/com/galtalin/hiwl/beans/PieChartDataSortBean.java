/*
 * Holds four label and value pairs for chart slices (order count, payables, profits and
 * receivables), each value with its own name string, exposed through plain getters and setters
 * that do no checks and derive nothing.
 */
package com.galtalin.hiwl.beans;

public class PieChartDataSortBean {

	private String names_orders;
	private String names_payables;
	private String names_profits;
	private String names_receivables;
	/**
	 * The order count is a whole number held as a boxed Long, while the three money amounts are
	 * boxed Double; all of them stay null until their setter runs, so callers that unbox them must
	 * set them first.
	 */
	private Long orders;
	private Double payables;
	private Double profits;
	private Double receivables;

	public String getNames_payables() {
		return names_payables;
	}

	public String getNames_profits() {
		return names_profits;
	}

	public String getNames_orders() {
		return names_orders;
	}

	public Double getPayables() {
		return payables;
	}

	public Long getOrders() {
		return orders;
	}

	public Double getProfits() {
		return profits;
	}

	public Double getReceivables() {
		return receivables;
	}

	public String getNames_receivables() {
		return names_receivables;
	}

	public void setNames_receivables(String names_receivables) {
		this.names_receivables = names_receivables;
	}

	public void setNames_payables(String names_payables) {
		this.names_payables = names_payables;
	}

	public void setNames_profits(String names_profits) {
		this.names_profits = names_profits;
	}

	public void setNames_orders(String names_orders) {
		this.names_orders = names_orders;
	}

	public void setPayables(Double payables) {
		this.payables = payables;
	}

	public void setOrders(Long orders) {
		this.orders = orders;
	}

	public void setProfits(Double profits) {
		this.profits = profits;
	}

	public void setReceivables(Double receivables) {
		this.receivables = receivables;
	}

	

	

}
