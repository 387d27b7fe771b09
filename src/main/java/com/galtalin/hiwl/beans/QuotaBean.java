/*
 * Holds six values named profit, payable, order, receivable, receipt and dispatch, each with one
 * getter and setter.
 */
package com.galtalin.hiwl.beans;

public class QuotaBean {

	/**
	 * All six are kept as String, so any arithmetic or numeric sorting needs parsing first; no
	 * format or range is enforced here, and each starts as null.
	 */
	private String profit;
	private String payable;
	private String order;
	private String receivable;
	private String receipt;
	private String dispatch;
	
	
	
	public String getProfit() {
		return profit;
	}
	public void setProfit(String profit) {
		this.profit = profit;
	}
	public String getPayable() {
		return payable;
	}
	public void setPayable(String payable) {
		this.payable = payable;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getReceivable() {
		return receivable;
	}
	public void setReceivable(String receivable) {
		this.receivable = receivable;
	}
	public String getReceipt() {
		return receipt;
	}
	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}
	public String getDispatch() {
		return dispatch;
	}
	public void setDispatch(String dispatch) {
		this.dispatch = dispatch;
	}
	
	
	

}
