/*
 * Wraps an already inflated view that holds a horizontally scrolling strip of four label/value
 * text pairs and two arrow hints. The constructor looks up every widget once and hooks the scroll
 * listener. setAnalysisBean then fills the same four slots from one of two bean types, chosen by
 * dataType. The arrows are switched only when the strip reaches either end.
 */
package com.galtalin.hiwl.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.hiwl.beans.BpAnalysisBean;
import com.galtalin.hiwl.beans.OpAnalysisBean;
import com.galtalin.hiwl.ui.R;
import com.galtalin.hiwl.utils.Utils;
import com.galtalin.hiwl.view.ExtendedHorizontalScrollView;

public class AnalysAmountAdapter {
	private Context context;
	private View view;
	private ExtendedHorizontalScrollView scrollView;
	private ImageView scrollRightIV, scrollLeftIV;

	/** 水平滚动条各个模块的实际含义跟数据类型紧密相关，标题和数值都按 dataType 设置
	 */
	private TextView receivables_orders_value_tv,receivables_orders_key_tv;   //应收
	private TextView payables_weight_value_tv,payables_weight_key_tv;   //实付
	private TextView profits_number_value_tv,profits_number_key_tv;    //盈利
	/**
	 * Fourth slot: profit ratio with a percent sign for the manage type, volume for the business
	 * type.
	 */
	private TextView profitsPer_volume_value_tv,profitsPer_volume_key_tv;
	
	/**
	 * view must contain every id used in initView. If the strip id is missing,
	 * setScrollStateListener is called on null and throws.
	 */
	public AnalysAmountAdapter(Context context, View view) {
		this.context = context;
		this.view = view;
		initView();
	}
	

	private void initView() {
		// All widgets are cached here, so setAnalysisBean can be called repeatedly without further
		// lookups.
		scrollView = (ExtendedHorizontalScrollView) view.findViewById(R.id.tab2_statistics_scroller);
		scrollRightIV = (ImageView) view.findViewById(R.id.tab2_statistics_navigation_right);
		scrollLeftIV = (ImageView) view.findViewById(R.id.tab2_statistics_navigation_left);
		
		//获取textView
        receivables_orders_value_tv = (TextView)view.findViewById(R.id.analysis_receivables_orders_value_tv);  
        receivables_orders_key_tv = (TextView)view.findViewById(R.id.analysis_receivables_orders_key_tv);  
        
        payables_weight_value_tv = (TextView)view.findViewById(R.id.analysis_payables_weight_value_tv);  
        payables_weight_key_tv = (TextView)view.findViewById(R.id.analysis_payables_weight_key_tv);  
        
        profits_number_value_tv = (TextView)view.findViewById(R.id.analysis_profits_number_value_tv);  
        profits_number_key_tv = (TextView)view.findViewById(R.id.analysis_profits_number_key_tv);  
        
        profitsPer_volume_value_tv = (TextView)view.findViewById(R.id.analysis_profitsPer_volume_value_tv);  
        profitsPer_volume_key_tv = (TextView)view.findViewById(R.id.analysis_profitsPer_volume_key_tv);
		
		//滚动到两端时切换左右小箭头的显示
		scrollView.setScrollStateListener(scrollListener);
		
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initView registers it.
	 */
	private ExtendedHorizontalScrollView.IScrollStateListener scrollListener = new ExtendedHorizontalScrollView.IScrollStateListener() {

		@Override
		public void onScrollMostLeft() {
			// At the left end, content remains only to the right, so only the right arrow is
			// shown.
			scrollRightIV.setVisibility(View.VISIBLE);
			scrollLeftIV.setVisibility(View.GONE);
		}

		@Override
		public void onScrollMostRight() {
			scrollRightIV.setVisibility(View.GONE);
			scrollLeftIV.setVisibility(View.VISIBLE);
		}

		// Leaving an end changes nothing, so arrow visibility stays as the last end set it.
		@Override
		public void onScrollFromMostLeft() {
		}

		@Override
		public void onScrollFromMostRight() {
		}
	};

	//dataType 用于判断分析结果bean的类型：0 为 OpAnalysisBean，1 为 BpAnalysisBean
	public void setAnalysisBean(Object obean, int dataType){
		
		//应收\实付\利润\收益 
    	if(dataType==CharViewAdapter.MANAGE_ANALYZE){
    		// If dataType matches neither constant, no view is touched and the earlier labels and
    		// values remain.
    		receivables_orders_key_tv.setText(context.getResources().getString(R.string.tx_receivables));
    		payables_weight_key_tv.setText(context.getResources().getString(R.string.tx_payable));
    		profits_number_key_tv.setText(context.getResources().getString(R.string.tx_profits));
    		profitsPer_volume_key_tv.setText(context.getResources().getString(R.string.tx_profitsPer));
    		
    		// obean must match dataType, or this cast throws. It does so after the labels above
    		// have already been switched.
    		OpAnalysisBean bean = (OpAnalysisBean)obean;
    		receivables_orders_value_tv.setText(Utils.formatNum(bean.getReceivables()));
    		payables_weight_value_tv.setText(Utils.formatNum(bean.getPayables()));
    		profits_number_value_tv.setText(Utils.formatNum(bean.getProfits()));
    		// Only this value gets a suffix: whatever formatNum returns, followed by "%".
    		profitsPer_volume_value_tv.setText(Utils.formatNum(bean.getProfitsPer())+"%");
    	}
    	//订单\量\件\体
    	else if(dataType==CharViewAdapter.BUSINESS_ANALYZE){
    		receivables_orders_key_tv.setText(context.getResources().getString(R.string.tx_orders));
    		payables_weight_key_tv.setText(context.getResources().getString(R.string.tx_weight));
    		profits_number_key_tv.setText(context.getResources().getString(R.string.tx_number));
    		profitsPer_volume_key_tv.setText(context.getResources().getString(R.string.tx_volume));
    		
    		// Same slot order as the manage branch, so each TextView carries two meanings. The
    		// fourth value here has no suffix.
    		BpAnalysisBean bean = (BpAnalysisBean)obean;
    		receivables_orders_value_tv.setText(Utils.formatNum(bean.getOrders()));
    		payables_weight_value_tv.setText(Utils.formatNum(bean.getWeight()));
    		profits_number_value_tv.setText(Utils.formatNum(bean.getNumber()));
    		profitsPer_volume_value_tv.setText(Utils.formatNum(bean.getVolume()));
    	}
    	
	}
	
	
	
}
