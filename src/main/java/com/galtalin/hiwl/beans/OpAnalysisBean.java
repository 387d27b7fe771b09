/*
 * Carries one record of a type and a date string with receivables, payables, profits and
 * profitsPer as doubles, each behind a plain getter and setter. Nothing here derives profits or
 * profitsPer from the other amounts; every value is stored exactly as set, and unset ones read as
 * 0.
 */
package com.galtalin.hiwl.beans;

public class OpAnalysisBean {

	private String type;
	private String date;
	private double receivables;
	private double payables;
	private double profits;
	private double profitsPer;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public double getReceivables() {
		return receivables;
	}
	public void setReceivables(double receivables) {
		this.receivables = receivables;
	}
	public double getPayables() {
		return payables;
	}
	public void setPayables(double payables) {
		this.payables = payables;
	}
	public double getProfits() {
		return profits;
	}
	public void setProfits(double profits) {
		this.profits = profits;
	}
	public double getProfitsPer() {
		return profitsPer;
	}
	public void setProfitsPer(double profitsPer) {
		this.profitsPer = profitsPer;
	}
}
