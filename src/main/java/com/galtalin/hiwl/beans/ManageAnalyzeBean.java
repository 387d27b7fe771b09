/*
 * Pairs a list of OpAnalysisBean rows with a single OpAnalysisBean held apart in total; the
 * accessors store and return references unchanged.
 */
package com.galtalin.hiwl.beans;

import java.util.List;

public class ManageAnalyzeBean {

	private List<OpAnalysisBean> rows;
	private OpAnalysisBean total;
	
	
	public OpAnalysisBean getTotal() {
		return total;
	}
	public void setTotal(OpAnalysisBean total) {
		this.total = total;
	}
	public List<OpAnalysisBean> getRows() {
		return rows;
	}
	public void setRows(List<OpAnalysisBean> rows) {
		this.rows = rows;
	}
	
	
}
