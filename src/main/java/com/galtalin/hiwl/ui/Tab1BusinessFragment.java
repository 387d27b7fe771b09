/*
 * Displays a business dashboard for one date: six headline figures and three pie charts for
 * branches, customers and projects. onCreate requests data for yesterday, then a pull-to-refresh
 * or a date chosen in CalendarActivity requests it again. Each request posts the date to the
 * business service. The response's "datas" object becomes a BusinessBean; its quota values are
 * formatted into indexData and shown, and BusinessDataSortUtil groups it for the three
 * PieChartDataUtil helpers. Views are injected in onCreateView, and the success callback writes to
 * them, so it relies on the response arriving after injection.
 */
package com.galtalin.hiwl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtalin.hiwl.beans.BusinessBean;
import com.galtalin.hiwl.beans.BusinessSortBean;
import com.galtalin.hiwl.net.Common;
import com.galtalin.hiwl.net.HttpClientModel;
import com.galtalin.hiwl.net.NetCallBackListener;
import com.galtalin.hiwl.utils.BusinessDataSortUtil;
import com.galtalin.hiwl.utils.PieChartColor;
import com.galtalin.hiwl.utils.PieChartDataUtil;
import com.galtalin.hiwl.utils.Utils;
import com.galtalin.hiwl.view.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Tab1BusinessFragment extends Fragment implements PullToRefreshView.OnRefreshListener{

	public MainActivity main;
	
	private BusinessBean bean;
	private BusinessSortBean sortbean;
	
	@ViewInject(R.id.layout_branch)
	private LinearLayout layout_branch; // 分子公司
	@ViewInject(R.id.layout_customer)
	private LinearLayout layout_customer; // 客户
	@ViewInject(R.id.layout_project)
	private LinearLayout layout_project; // 项目

	@ViewInject(R.id.tx_index_date)
	private TextView tx_index_date;//日期
	@ViewInject(R.id.tx_index_receivables)
	private TextView tx_index_receivables;//应收账款
	@ViewInject(R.id.tx_index_payable)
	private TextView tx_index_payable;//应付账款
	@ViewInject(R.id.tx_index_profit)
	private TextView tx_index_profit;//利润
	@ViewInject(R.id.tx_index_order)
	private TextView tx_index_order;//运单
	@ViewInject(R.id.tx_index_vehicle)
	private TextView tx_index_vehicle;//车辆
	@ViewInject(R.id.tx_index_receipt)
	private TextView tx_index_receipt;//货单
	
	@ViewInject(R.id.layout_swipe)
	private PullToRefreshView refreshLayout;	
	
	/**
	 * Holds the date as a request string; refresh reuses it, and the calendar result replaces it.
	 */
	private String selectdate;		//运营看版选择日期
	/**
	 * EXECUTEHTTP, SELECTDATE and REFRESH are message codes for myHandler; REQUEST is the request
	 * code for the calendar result.
	 */
	private static final int EXECUTEHTTP=0;
	private static final int SELECTDATE=1;
	private static final int REFRESH=2;
	private static final int REQUEST=3;
	/**
	 * Slots in display order: receivable, payable, profit, order, dispatch, receipt.
	 */
	String[] indexData=new String[6];
	
    /**
     * The last date picked in the calendar, sent back to it on the next open; all three stay 0
     * until a date is chosen.
     */
    int myear=0;
    int mMonth=0;
    int mDay=0;
    
    private PieChartDataUtil company;
    private PieChartDataUtil customer;	
    private PieChartDataUtil project;
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Calendar cal=Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		// With "d", single-digit days are not zero-padded while months are, so the server must
		// accept that form.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-d");
		String yesterday=sdf.format(cal.getTime());
		
		selectdate=yesterday;
		executeHttp(selectdate);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab1_business_fragment, container,
				false);
		ViewUtils.inject(this, view); // 注入view和事件

		company=new PieChartDataUtil(layout_branch,getActivity());
		customer=new PieChartDataUtil(layout_customer,getActivity());
		project=new PieChartDataUtil(layout_project,getActivity());
		
		// The label matches the default date set in onCreate.
		setIndexDate("昨天");

		refreshLayout.setOnRefreshListener(this);
		
		return view;
	}

	
	/**
	 * 选择看板日期
	 * @param v
	 */
	@OnClick({R.id.img_index_date})
	public void selectIndexDate(View v){
		// Passes the current selection, or zeros on the first open, so the calendar can preselect
		// it.
		Intent intent = new Intent(getActivity(), CalendarActivity.class);//用户选择日期
		intent.putExtra("year", myear);
		intent.putExtra("month", mMonth);
		intent.putExtra("day", mDay);
		startActivityForResult(intent, REQUEST);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Only an OK result for this request changes anything; a cancelled picker keeps the
			// old date and figures.
			if(requestCode==REQUEST&&resultCode==Activity.RESULT_OK){
				// "date" is the request format, and "show" is the label text shown above the
				// figures.
				String date = data.getStringExtra("date");
				String show=data.getStringExtra("show");
				myear=data.getIntExtra("year", 0);
				mMonth=data.getIntExtra("month", 0);
				mDay=data.getIntExtra("day", 0);
				setIndexDate(show);		//设置标题				
				selectdate=date;
				executeHttp(selectdate);
			}		
	}	
	
	/**
	 * The parameter shadows the field; the body posts {"selectDate": value}.
	 */
	private void executeHttp(String selectdate){
		JSONObject date=new JSONObject();
		date.put("selectDate",selectdate);
		final HttpClientModel http = HttpClientModel.getInstance();		
		http.httpPost(Common.BUSINESS_URL, date, getActivity(), new NetCallBackListener() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The refresh spinner is stopped on both success and failure so it never stays
				// spinning.
				refreshLayout.setRefreshing(false);
				JSONObject datas = (JSONObject) JSON.parseObject(content)
						.get("datas");
				bean=JSONObject.toJavaObject(datas, BusinessBean.class);
				// When mapping yields no bean, a toast asks for a retry and the previously shown
				// figures stay on screen.
				if(bean==null){
					Toast.makeText(getActivity(), "数据为空，请刷新重试",Toast.LENGTH_SHORT).show();
				}else{
					// setIndex reads the bean field, so the field must be assigned before this
					// call.
					setIndex();	
					initData(bean);
				}	
			}
			
			@Override
			public void onFailure(int error, String content) {
				super.onFailure(error, content);
				refreshLayout.setRefreshing(false);
			}		
		});
	}	
	
	/**
	 * 设置日期
	 * @param s
	 */
	public void setIndexDate(String s){
		tx_index_date.setText(s);
	}
	
	/**   
	 * 格式化看板指标并显示
	 */
	private void setIndex(){
		indexData[0]= determine(bean.getQuota().getReceivable());
		indexData[1]= determine(bean.getQuota().getPayable());
		indexData[2]= determine(bean.getQuota().getProfit());
		indexData[3]= determineIndex(bean.getQuota().getOrder());
		indexData[4]= determineIndex(bean.getQuota().getDispatch());
		indexData[5]= determineIndex(bean.getQuota().getReceipt());
		setIndexData(indexData);
	}
	
	private String determineIndex(String data){
		String result;
		// A missing count shows as "0"; otherwise it is parsed as a long and formatted by
		// Utils.formatNum1.
		if(data==null){
			result="0";
		}else{
			Long number=Long.parseLong(data);
			result=Utils.formatNum1(number);
		}
		return result;
		
	}
	/**
	 * @param data
	 * @return 格式化后的金额，空值为 "0"
	 */
	private String determine(String data){
		String result;
		if(data==null){
			result="0";
		}else{
			// Amounts may be fractional, so they are parsed as double and formatted by
			// Utils.formatNum, unlike the whole counts above.
			double number=Double.parseDouble(data);
			result=Utils.formatNum(number);
		}
		return result;
	}
	
	private void setIndexData(String[] values){
		// The array positions must follow the order filled in setIndex.
		tx_index_receivables.setText(values[0]);
		tx_index_payable.setText(values[1]);
		tx_index_profit.setText(values[2]);
		tx_index_order.setText(values[3]);
		tx_index_vehicle.setText(values[4]);
		tx_index_receipt.setText(values[5]);
	}
	
	private void initData(BusinessBean bean) {
		// Sorts the bean into company, customer and project groups; each chart gets its title, its
		// group and its own colour set.
		BusinessDataSortUtil sortUtil=new BusinessDataSortUtil(bean);
		sortbean=sortUtil.getSortBean();
		
		company.initPieChartData("分子公司", sortbean.getCompanys(), PieChartColor.COLORS_Branch);		
		customer.initPieChartData("客户",sortbean.getCustomers(),PieChartColor.COLORS_Customer);		
		project.initPieChartData("项目", sortbean.getProjects(), PieChartColor.COLORS_Project);		
	}

	private Handler myHandler=new Handler(){
		public void handleMessage(Message msg){		
			// msg.obj is read before the switch, so every message must carry a non-null date
			// string; all three codes make the same request.
			String selectdate=msg.obj.toString();
			switch(msg.what){
			case EXECUTEHTTP:	
				executeHttp(selectdate);
				break;	
			case SELECTDATE:
				executeHttp(selectdate);
				break;
			case REFRESH:
				executeHttp(selectdate);
				break;
			}
		}
	};
	

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads the currently selected date, not yesterday.
		executeHttp(selectdate);
	}
	
}
