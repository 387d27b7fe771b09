/*
 * Displays analysis rows in a grid of five-column cells, with position 0 as a header row and each
 * later position mapped to one bean from the list. The dataType value, set in the constructor or
 * in setAnalysisBean, picks both the header labels and the bean type that getView casts each row
 * to: OpAnalysisBean for CharViewAdapter.MANAGE_ANALYZE and BpAnalysisBean for
 * CharViewAdapter.BUSINESS_ANALYZE. getView reuses recycled views through a ViewHolder and formats
 * every number with Utils.formatNum.
 */
package com.galtalin.hiwl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtalin.hiwl.beans.BpAnalysisBean;
import com.galtalin.hiwl.beans.OpAnalysisBean;
import com.galtalin.hiwl.ui.R;
import com.galtalin.hiwl.utils.Utils;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter{
	private Context context;
	private int dataType;
	/**
	 * Held as List<Object> through an unchecked cast, so its elements must be of the bean type
	 * that matches dataType or the casts in getView fail.
	 */
	private List<Object> rows;
	
	/**
	 * Leaves rows null, so the grid shows nothing, not even the header, until setAnalysisBean
	 * supplies rows.
	 */
	public MyGridViewAdapter(Context context){
		this.context=context;
	}
	
	public <T> MyGridViewAdapter(Context context,List<T> rows,int dataType){
		this.context = context;
		this.rows = (List<Object>) rows;
		this.dataType = dataType;
	}
	
	@Override
	public int getCount() {
		// One extra slot for the header row, so 3 rows give a count of 4; a null list gives 0.
		return rows==null?0:rows.size()+1;
	}

	@Override
	public Object getItem(int item) {
		// Returns the position itself rather than a row bean; getView reads rows directly instead.
		return item;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	/**
	 * 设置经营分析实体
	 * 
	 * */
	public <T> void setAnalysisBean(List<T> rows, int dataType) {
		// Does not notify the grid; the caller must call notifyDataSetChanged for the new rows to
		// be drawn.
		this.rows = (List<Object>) rows;
		this.dataType = dataType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.type_tv = (TextView) convertView.findViewById(R.id.item_type_tv);
			viewHolder.orders_tv = (TextView) convertView.findViewById(R.id.item_orders_tv);
			viewHolder.weight_tv = (TextView) convertView.findViewById(R.id.item_weight_tv);
			viewHolder.number_tv = (TextView) convertView.findViewById(R.id.item_number_tv);
			viewHolder.volume_tv = (TextView) convertView.findViewById(R.id.item_volume_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Backgrounds are set on every bind because a recycled view may last have served as the
		// header or as a data row.
		if (position == 0) {
			setTextColor(viewHolder.type_tv,viewHolder.orders_tv,viewHolder.weight_tv,viewHolder.number_tv,viewHolder.volume_tv,context.getResources().getColor(R.color.grey_table));
		}else{
			setTextColor(viewHolder.type_tv,viewHolder.orders_tv,viewHolder.weight_tv,viewHolder.number_tv,viewHolder.volume_tv,context.getResources().getColor(R.color.white));
		}
		// Only these two data types are handled; for any other value no text is set and a recycled
		// view keeps whatever text it last held.
		if (dataType == CharViewAdapter.MANAGE_ANALYZE) {
			if (position == 0) {
				viewHolder.type_tv.setText("时间");
				viewHolder.orders_tv.setText(context.getResources().getString(R.string.tx_receivables));
				viewHolder.weight_tv.setText(context.getResources().getString(R.string.tx_payable));
				viewHolder.number_tv.setText(context.getResources().getString(R.string.tx_profits));
				viewHolder.volume_tv.setText(context.getResources().getString(R.string.tx_profitsPer));
			} else {
				// Data positions are offset by one for the header, so position 1 shows
				// rows.get(0).
				OpAnalysisBean bean = (OpAnalysisBean) rows.get(position-1);
				viewHolder.type_tv.setText(bean.getType());
				viewHolder.orders_tv.setText(Utils.formatNum(bean.getReceivables()));
				viewHolder.weight_tv.setText(Utils.formatNum(bean.getPayables()));
				viewHolder.number_tv.setText(Utils.formatNum(bean.getProfits()));
				// The profit ratio gets a percent sign appended after formatting.
				viewHolder.volume_tv.setText(Utils.formatNum(bean.getProfitsPer())+"%");
			}
		} else if(dataType == CharViewAdapter.BUSINESS_ANALYZE){
			if (position == 0) {
				viewHolder.type_tv.setText("时间");
				viewHolder.orders_tv.setText(context.getResources().getString(R.string.tx_orders));
				viewHolder.weight_tv.setText(context.getResources().getString(R.string.tx_weight));
				viewHolder.number_tv.setText(context.getResources().getString(R.string.tx_number));
				viewHolder.volume_tv.setText(context.getResources().getString(R.string.tx_volume));
			} else {
				BpAnalysisBean bean = (BpAnalysisBean) rows.get(position-1);
				viewHolder.type_tv.setText(bean.getType());
				viewHolder.orders_tv.setText(Utils.formatNum(bean.getOrders()));
				viewHolder.weight_tv.setText(Utils.formatNum(bean.getWeight()));
				viewHolder.number_tv.setText(Utils.formatNum(bean.getNumber()));
				viewHolder.volume_tv.setText(Utils.formatNum(bean.getVolume()));
			}
		}

		return convertView;
	}

	/**
	 * Applies the given color as the background of all five cells of one row.
	 */
	private void setTextColor(TextView type_tv,TextView orders_tv,TextView weight_tv,TextView number_tv,TextView volume_tv,int color) {
		type_tv.setBackgroundColor(color);
		orders_tv.setBackgroundColor(color);
		weight_tv.setBackgroundColor(color);
		number_tv.setBackgroundColor(color);
		volume_tv.setBackgroundColor(color);
	}

	/**
	 * Caches the five cell views found once at inflation and stored as the view's tag, so later
	 * binds skip findViewById.
	 */
	class ViewHolder {
		public TextView type_tv, orders_tv, weight_tv, number_tv, volume_tv;
	}
}
