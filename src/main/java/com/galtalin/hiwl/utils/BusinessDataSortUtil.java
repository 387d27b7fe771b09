/*
 * Builds ranked tables from a BusinessBean: for each of its companys, customers and projects
 * lists, it sorts the entries in descending order by receivables, payables, profits and orders in
 * turn, and copies each ranking's names and values into a parallel list of PieChartDataSortBean.
 * Row i of a result list thus holds the i-th name and value of all four rankings, each in its own
 * pair of fields. getSortBean runs the whole pass and places the three result lists into one
 * BusinessSortBean.
 */
package com.galtalin.hiwl.utils;

import com.galtalin.hiwl.beans.BusinessBean;
import com.galtalin.hiwl.beans.BusinessSortBean;
import com.galtalin.hiwl.beans.PieChartDataBean;
import com.galtalin.hiwl.beans.PieChartDataSortBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BusinessDataSortUtil {
	/**
	 * Flag values that pick the ranking key in sort and setSortData; each pair of calls must pass
	 * both methods the same flag.
	 */
	public static int sortReceivables = 0;
	public static int sortPayables = 1;
	public static int sortProfits = 2;
	public static int sortOrder = 3;
	private BusinessBean bean;
	private List<PieChartDataSortBean> sortCompany;
	private List<PieChartDataSortBean> sortCustomer;
	private List<PieChartDataSortBean> sortProject;
	private BusinessSortBean sortbean = new BusinessSortBean();

	/**
	 * 业务数据排序
	 * @param bean
	 * */ 
	public BusinessDataSortUtil(BusinessBean bean) {
		// Each result list gets one empty entry per source entry, so every index setSortData
		// writes exists; sizes are fixed here, so the bean's lists must not grow afterwards.
		this.bean = bean;
		sortCompany = new ArrayList<PieChartDataSortBean>();
		for (int i = 0; i < bean.getCompanys().size(); i++) {
			PieChartDataSortBean databean = new PieChartDataSortBean();
			sortCompany.add(databean);
		}
		sortCustomer = new ArrayList<PieChartDataSortBean>();
		for (int i = 0; i < bean.getCustomers().size(); i++) {
			PieChartDataSortBean databean = new PieChartDataSortBean();
			sortCustomer.add(databean);
		}
		sortProject = new ArrayList<PieChartDataSortBean>();
		for (int i = 0; i < bean.getProjects().size(); i++) {
			PieChartDataSortBean databean = new PieChartDataSortBean();
			sortProject.add(databean);
		}
	}
	
	/**
	 * Each call re-sorts the bean's lists and overwrites the same result entries, so the same
	 * BusinessSortBean instance is returned every time.
	 */
	public BusinessSortBean getSortBean(){
		setSortBean();
		return sortbean;
	}

	/**
	 * Collections.sort reorders the given list in place and this returns that same list, so the
	 * bean's own lists are left in the order of the last sort run; an unknown flag leaves the
	 * order unchanged.
	 */
	private List<PieChartDataBean> sort(List<PieChartDataBean> list, int flag) {
		if (flag == sortReceivables) {
			Collections.sort(list, new receivablesComparator());
		} else if (flag == sortPayables) {
			Collections.sort(list, new payablesComparator());
		} else if (flag == sortProfits) {
			Collections.sort(list, new profitsComparator());
		} else if (flag == sortOrder) {
			Collections.sort(list, new orderComparator());
		}
		return list;
	}

	// 应收降序
	class receivablesComparator implements Comparator<PieChartDataBean> {
		public int compare(PieChartDataBean obj1, PieChartDataBean obj2) {
			// Descending: receivables 5 and 3 compare to -1, so 5 comes first; equal values give 0
			// and, as Collections.sort is stable, keep their earlier order.
			return obj1.getReceivables() > obj2.getReceivables() ? -1 : (obj1
					.getReceivables() < obj2.getReceivables()) ? 1 : 0;
		}
	}

	// 应付降序
	class payablesComparator implements Comparator<PieChartDataBean> {
		public int compare(PieChartDataBean obj1, PieChartDataBean obj2) {
			return obj1.getPayables() > obj2.getPayables() ? -1 : (obj1
					.getPayables() < obj2.getPayables()) ? 1 : 0;
		}
	}

	// 利润降序
	class profitsComparator implements Comparator<PieChartDataBean> {
		public int compare(PieChartDataBean obj1, PieChartDataBean obj2) {
			return obj1.getProfits() > obj2.getProfits() ? -1 : (obj1
					.getProfits() < obj2.getProfits()) ? 1 : 0;
		}
	}

	// 订单量降序
	class orderComparator implements Comparator<PieChartDataBean> {
		public int compare(PieChartDataBean obj1, PieChartDataBean obj2) {
			return obj1.getOrders() > obj2.getOrders() ? -1
					: (obj1.getOrders() < obj2.getOrders()) ? 1 : 0;
		}
	}

	private void setSortData(List<PieChartDataSortBean> sortlist,
			List<PieChartDataBean> list, int flag) {
		// An empty source list writes nothing and leaves the result entries untouched.
		if (list.size() == 0) {
		} else {
			if (flag == sortReceivables) {
				for (int i = 0; i < list.size(); i++) {
					// Only the name and value fields for the chosen key are written, so the four
					// rankings fill separate fields of the same entries without overwriting one
					// another.
					sortlist.get(i).setNames_receivables(list.get(i).getName());
					sortlist.get(i).setReceivables(list.get(i).getReceivables());
				}
			} else if (flag == sortPayables) {
				for (int i = 0; i < list.size(); i++) {
					sortlist.get(i).setNames_payables(list.get(i).getName());
					sortlist.get(i).setPayables(list.get(i).getPayables());
				}
			} else if (flag == sortProfits) {
				for (int i = 0; i < list.size(); i++) {
					sortlist.get(i).setNames_profits(list.get(i).getName());
					sortlist.get(i).setProfits(list.get(i).getProfits());
				}
			} else if (flag == sortOrder) {
				for (int i = 0; i < list.size(); i++) {
					sortlist.get(i).setNames_orders(list.get(i).getName());
					sortlist.get(i).setOrders(list.get(i).getOrders());
				}
			}
		}
	}

	private void setSortlistData() {
		// Each copy must run right after its sort, because the next sort reorders the same list;
		// for example, company receivables 2, 9, 4 are copied as 9, 4, 2 into sortCompany rows 0
		// to 2 before the payables sort reshuffles them.
		setSortData(sortCompany, sort(bean.getCompanys(), sortReceivables),
				sortReceivables);
		setSortData(sortCompany, sort(bean.getCompanys(), sortPayables),
				sortPayables);
		setSortData(sortCompany, sort(bean.getCompanys(), sortProfits),
				sortProfits);
		setSortData(sortCompany, sort(bean.getCompanys(), sortOrder), sortOrder);

		setSortData(sortCustomer, sort(bean.getCustomers(), sortReceivables),
				sortReceivables);
		setSortData(sortCustomer, sort(bean.getCustomers(), sortPayables),
				sortPayables);
		setSortData(sortCustomer, sort(bean.getCustomers(), sortProfits),
				sortProfits);
		setSortData(sortCustomer, sort(bean.getCustomers(), sortOrder),
				sortOrder);

		setSortData(sortProject, sort(bean.getProjects(), sortReceivables),
				sortReceivables);
		setSortData(sortProject, sort(bean.getProjects(), sortPayables),
				sortPayables);
		setSortData(sortProject, sort(bean.getProjects(), sortProfits),
				sortProfits);
		setSortData(sortProject, sort(bean.getProjects(), sortOrder), sortOrder);
	}
	
	/**
	 * The three result lists are built first and only then attached, so the bean always carries
	 * fully filled rankings.
	 */
	private void setSortBean(){
		setSortlistData();
		sortbean.setCompanys(sortCompany);
		sortbean.setCustomers(sortCustomer);
		sortbean.setProjects(sortProject);
	}
}
