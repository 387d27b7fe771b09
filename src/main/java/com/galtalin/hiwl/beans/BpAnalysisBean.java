/*
 * Carries one record of a type and a date string with an order count, a weight, a number and a
 * volume, each held in a private field behind a plain getter and setter. Counts are long and
 * measures double, values are stored as given, and unset fields read as 0 or null.
 */
package com.galtalin.hiwl.beans;

public class BpAnalysisBean {

	private String type;
	private String date;
	private long orders;
	private double weight;
	private long number;
	private double volume;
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
	public long getOrders() {
		return orders;
	}
	public void setOrders(long orders) {
		this.orders = orders;
	}
	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	public long getNumber() {
		return number;
	}
	public void setNumber(long number) {
		this.number = number;
	}
	public double getVolume() {
		return volume;
	}
	public void setVolume(double volume) {
		this.volume = volume;
	}
}
