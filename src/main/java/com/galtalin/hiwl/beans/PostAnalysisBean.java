/*
 * Holds query parameters: a date value string paired with an int date type, and a select value
 * string paired with an int select type. The int codes are stored as given, with no range check,
 * and read as 0 when never set.
 */
package com.galtalin.hiwl.beans;

public class PostAnalysisBean {

	private String dateValue;
	private int dateType;
	private int selectType;
	private String selectValue;
	public String getDateValue() {
		return dateValue;
	}
	public void setDateValue(String dateValue) {
		this.dateValue = dateValue;
	}
	public int getDateType() {
		return dateType;
	}
	public void setDateType(int dateType) {
		this.dateType = dateType;
	}
	public int getSelectType() {
		return selectType;
	}
	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}
	public String getSelectValue() {
		return selectValue;
	}
	public void setSelectValue(String selectValue) {
		this.selectValue = selectValue;
	}
}
