/*
 * Holds a list of BpAnalysisBean rows plus one more BpAnalysisBean kept apart in the field named
 * total, with plain accessors.
 */
package com.galtalin.hiwl.beans;

import java.util.List;

public class BusinessAnalyzeBean {

	private List<BpAnalysisBean> rows;
	private BpAnalysisBean total;
	public BpAnalysisBean getTotal() {
		return total;
	}
	public void setTotal(BpAnalysisBean total) {
		this.total = total;
	}
	public List<BpAnalysisBean> getRows() {
		return rows;
	}
	public void setRows(List<BpAnalysisBean> rows) {
		this.rows = rows;
	}
	
	
	
	
	

}
