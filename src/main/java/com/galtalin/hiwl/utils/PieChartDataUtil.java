/*
 * Fills a hellocharts pie chart and a six-row legend beside it from a list of PieChartDataSortBean
 * records, with four tab TextViews that switch between receivables, payables, profits and order
 * counts. The constructor binds the views and builds the fixed legend rows once. initPieChartData
 * or refreshPieChartData then flattens the list into parallel string arrays (the first five
 * entries plus one aggregated sixth), computes whole-number percentages that add up to 100, fills
 * the legend and hands the slices to the chart. Tab clicks reuse the arrays that the last data
 * call left behind and recompute the percents field for the chosen metric.
 */
package com.galtalin.hiwl.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.hiwl.beans.PieChartDataSortBean;
import com.galtalin.hiwl.ui.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class PieChartDataUtil {

	/**
	 * Four legend columns, each holding six child rows made by creatIcon or creatTextView;
	 * refreshIcon and refreshTextView address those rows by index 0 to 5.
	 */
	private LinearLayout layout_icon;
	private LinearLayout layout_name;
	private LinearLayout layout_percent;
	private LinearLayout layout_total;
	private TextView tx_chart_title;
	private TextView tx_chart_income;
	private TextView tx_chart_pay;
	private TextView tx_chart_profit;
	private TextView tx_chart_order;
	private TextView tx_nodata;
	/**
	 * Parallel arrays for the four metrics: index i of each names array labels index i of the
	 * matching value array, and getDatas sizes all eight to the same length, at most 6.
	 */
	private String[] names_receivables;
	private String[] names_payables;
	private String[] names_profits;
	private String[] names_orders;
	private String[] receivables;
	private String[] payables;
	private String[] profits;
	private String[] orders;
	/**
	 * Percent strings for whichever metric getPercent last processed; they are shared by all tabs
	 * and overwritten on each switch.
	 */
	private String[] percents;
	private PieChartView chart;
	private PieChartData data;
	/**
	 * Slice and legend colours kept from initPieChartData and read by the tab listener;
	 * generateData reads index 5 for placeholder slices, so it needs at least six entries.
	 */
	private int[] colors;

	/**
	 * Fixed display flags that generateData reads each time it builds a PieChartData.
	 */
	private boolean hasLabels = false;
	private boolean hasLabelsOutside = false;
	private boolean hasCenterCircle = true;
	private boolean hasCenterText1 = true;
	private boolean hasCenterText2 = true;
	private boolean isExploded = false;
	private boolean hasLabelForSelected = false;

	private View view;
	private Context context;

	/**
	 * The view must contain the pie chart, tab and legend ids that initPieChart looks up.
	 */
	public PieChartDataUtil(View view, Context context) {
		this.view = view;
		this.context = context;
		initPieChart();
	}

	/**
	 * Calling this again would append six more rows to each legend column, because the create
	 * methods only add children.
	 */
	public void initPieChart() {

		chart = (PieChartView) view.findViewById(R.id.piechart);
		tx_chart_title = (TextView) view.findViewById(R.id.tx_piechart_title);

		// 收入、付出、利润、订单四个按钮
		tx_chart_income = (TextView) view
				.findViewById(R.id.tx_piechart_income);
		tx_chart_pay = (TextView) view.findViewById(R.id.tx_piechart_pay);
		tx_chart_profit = (TextView) view.findViewById(R.id.tx_piechart_profit);
		tx_chart_order = (TextView) view.findViewById(R.id.tx_piechart_order);
		tx_nodata = (TextView) view.findViewById(R.id.tx_nodata);
		tx_chart_income.setOnClickListener(new TextOnclickListener());
		tx_chart_pay.setOnClickListener(new TextOnclickListener());
		tx_chart_profit.setOnClickListener(new TextOnclickListener());
		tx_chart_order.setOnClickListener(new TextOnclickListener());

		// 分店错位显示效果

		layout_icon = (LinearLayout) view.findViewById(R.id.layout_branch_icon);
		layout_name = (LinearLayout) view.findViewById(R.id.layout_branch_name);
		layout_percent = (LinearLayout) view
				.findViewById(R.id.layout_branch_percent);
		layout_total = (LinearLayout) view
				.findViewById(R.id.layout_branch_total);

		// Column codes: 1 gives left-aligned names, 2 gives coloured percentages, 3 gives
		// right-aligned totals.
		creatIcon(context, layout_icon);
		creatTextView(context, layout_name, 1);
		creatTextView(context, layout_percent, 2);
		creatTextView(context, layout_total, 3);

	}

	/*
	 * 初始化数据，colors数组要与数据一一对应。最多显示前6条
	 */
	public void initPieChartData(String title,
			List<PieChartDataSortBean> datas, int[] colors) {

		// The income tab is always selected first, matching the receivables data that is shown
		// below.
		tx_chart_title.setText(title);
		setSelected(tx_chart_income, R.drawable.leftcorner_red);
		this.colors = colors;
		// 最多只显示前五个，后面合并为一个
		getDatas(datas);
		if (datas != null && datas.size() != 0) {
			show();
			getPercent(receivables);
			// 名称、百分比、数据、颜色
			refreshIcon(layout_icon, colors, datas.size());
			refreshTextView(layout_name, names_receivables, datas.size());
			refreshTextView(layout_percent, percents, datas.size());
			refreshTextView(layout_total, receivables, datas.size());
		} else {
			hidden();
		}

		// This also runs for an empty list, where generateData draws one placeholder slice.
		chart.setPieChartData(generateData(receivables, colors));
	}

	private void hidden() {
		layout_icon.setVisibility(View.GONE);
		layout_name.setVisibility(View.GONE);
		layout_percent.setVisibility(View.GONE);
		layout_total.setVisibility(View.GONE);
		tx_nodata.setVisibility(View.VISIBLE);

	}

	private void show() {
		tx_nodata.setVisibility(View.GONE);
		layout_icon.setVisibility(View.VISIBLE);
		layout_name.setVisibility(View.VISIBLE);
		layout_percent.setVisibility(View.VISIBLE);
		layout_total.setVisibility(View.VISIBLE);
	}

	// 初始化数据
	private void getDatas(List<PieChartDataSortBean> datas) {
		if (datas == null) {
			initArrays(0);
			return;
		}
		if (datas.size() >= 6) {
			initArrays(6);
			initDatas(datas, 5);
			// 计算第六名及以后所有的总金额
			double sum_receivables_temp = 0;
			double sum_payables_temp = 0;
			double sum_profits_temp = 0;
			long sum_orders_temp = 0;
			for (int i = 5; i < datas.size(); i++) {
				sum_receivables_temp = sum_receivables_temp
						+ datas.get(i).getReceivables();
				sum_payables_temp = sum_payables_temp
						+ datas.get(i).getPayables();
				sum_profits_temp = sum_profits_temp + datas.get(i).getProfits();
				sum_orders_temp = sum_orders_temp + datas.get(i).getOrders();
			}

			names_receivables[5] = "其它";
			names_payables[5] = "其它";
			names_profits[5] = "其它";
			names_orders[5] = "其它";
			// Money sums go through Utils.formatNum2 like the other rows, so every value array
			// holds strings that getSum and generateData parse back into numbers.
			receivables[5] = Utils.formatNum2(sum_receivables_temp);
			payables[5] = Utils.formatNum2(sum_payables_temp);
			profits[5] = Utils.formatNum2(sum_profits_temp);
			// Order counts are summed as long and stored as plain decimal strings.
			orders[5] = sum_orders_temp + "";
		} else {
			initArrays(datas.size());
			initDatas(datas, datas.size());
		}

	}

	// 初始化数组大小
	private void initArrays(int size) {
		names_receivables = new String[size];
		names_payables = new String[size];
		names_profits = new String[size];
		names_orders = new String[size];
		receivables = new String[size];
		payables = new String[size];
		profits = new String[size];
		orders = new String[size];
	}

	// 初始化数组里面的数据
	private void initDatas(List<PieChartDataSortBean> datas, int count) {
		for (int i = 0; i < count; i++) {

			names_receivables[i] = datas.get(i).getNames_receivables();
			names_payables[i] = datas.get(i).getNames_payables();
			names_profits[i] = datas.get(i).getNames_profits();
			names_orders[i] = datas.get(i).getNames_orders();
			receivables[i] = Utils.formatNum2(datas.get(i).getReceivables());
			payables[i] = Utils.formatNum2(datas.get(i).getPayables());
			profits[i] = Utils.formatNum2(datas.get(i).getProfits());
			orders[i] = datas.get(i).getOrders() + "";
		}

	}

	// 求和
	private double getSum(String[] date) {

		double result = 0;

		for (int i = 0; i < date.length; i++) {
			double temp = Double.parseDouble(date[i]);
			if (temp < 0) {
				temp = 0;
			}
			result = result + temp;
		}
		Log.d("111", result + "");
		return result;
	}

	// 获取百分比
	private void getPercent(String[] date) {
		percents = new String[date.length];
		double date_sum = getSum(date);
		NumberFormat nt = NumberFormat.getPercentInstance();
		nt.setMinimumFractionDigits(0);
		if (date_sum != 0) {
			int per_temp = 0;
			for (int i = 0; i < date.length; i++) {

				// Negative values give a negative ratio, which is clamped to 0 so they show as 0%.
				double temp = Double.parseDouble(date[i]) / date_sum;
				if (temp < 0) {
					temp = 0;
				}
				percents[i] = nt.format(temp);
				int percent = Integer.parseInt(percents[i].substring(0,
						percents[i].indexOf("%")));
				per_temp = per_temp + percent;
			}

			// 修正百分比，使得所有百分比之和为100
			if (per_temp != 100) {
				if (per_temp < 100) {
					int new_per = Integer.parseInt(percents[0].substring(0,
							percents[0].indexOf("%")))
							+ (100 - per_temp);
					percents[0] = nt.format(new_per / 100.0);
				} else {
					for (int j = percents.length - 1; j >= 0; j--) {

						int new_per = Integer.parseInt(percents[j].substring(
								0, percents[j].indexOf("%")))
								+ (100 - per_temp);
						if (new_per >= 0) {
							percents[j] = nt.format(new_per / 100.0);
							// Setting j to -1 ends the loop after the first adjustment, so only
							// one entry changes.
							j = -1;
						}

					}

				}

			}

		} else {

			// If the total is zero, for example when every value is zero or negative, every row
			// shows 0% and no division is done.
			for (int i = 0; i < date.length; i++) {
				double temp = 0;
				percents[i] = nt.format(temp);
			}

		}
	}

	// 生成饼状图对应的显示效果
	public PieChartData generateData(String[] date, int[] color) {

		List<SliceValue> values = new ArrayList<SliceValue>();
		double date_all = 0;
		if (date == null || date.length == 0) {

			SliceValue sliceValue = new SliceValue(1, color[5]);
			values.add(sliceValue);

		} else {

			int numValues = date.length;
			date_all = getSum(date);
			Log.d("111", date_all + "");
			if (date_all <= 0) {
				for (int i = 0; i < numValues; i++) {
					SliceValue sliceValue = new SliceValue(1, color[5]);
					values.add(sliceValue);
				}

			} else {
				for (int i = 0; i < numValues; i++) {
					// Negative values are recognised by their leading minus sign in the string and
					// drawn as zero-size slices, which keeps the slice index in step with the
					// colour index.
					if (date[i].startsWith("-")) {

						SliceValue sliceValue = new SliceValue(0, color[i]);
						values.add(sliceValue);
					} else {
						SliceValue sliceValue = new SliceValue(
								Float.parseFloat(date[i]), color[i]);
						values.add(sliceValue);
					}

				}

			}
		}

		// The result is also kept in the data field, replacing the previous chart model.
		data = new PieChartData(values);

		data.setHasLabels(hasLabels);
		data.setHasLabelsOnlyForSelected(hasLabelForSelected);
		data.setHasLabelsOutside(hasLabelsOutside);
		data.setHasCenterCircle(hasCenterCircle);

		if (isExploded) {
			data.setSlicesSpacing(24);
		}

		if (hasCenterText1) {
			// The centre shows the non-negative total from getSum, or "0" when there is nothing to
			// add up.
			if (date == null || date.length == 0 || date_all == 0) {
				data.setCenterText1("0");
			} else {

				data.setCenterText1(Utils.formatNum(date_all));
			}

			// 字体大小
			data.setCenterText1FontSize(ChartUtils.px2sp(context
					.getResources().getDisplayMetrics().scaledDensity,
					(int) context.getResources().getDimension(
							R.dimen.pie_chart_text1_size)));

		}

		if (hasCenterText2) {
			data.setCenterText2("总量");

			data.setCenterText2FontSize(ChartUtils.px2sp(context
					.getResources().getDisplayMetrics().scaledDensity,
					(int) context.getResources().getDimension(
							R.dimen.pie_chart_text2_size)));

		}

		return data;
	}

	// 动态创建饼状图旁边显示的数字Textview
	private void creatTextView(Context context, LinearLayout layout, int index) {

		for (int i = 0; i < 6; i++) {

			// A height of 0 with weight 1 shares the column height equally among the six rows, so
			// they line up across the four columns.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
			TextView textview = new TextView(context);
			if (index == 1) {
				textview.setGravity(Gravity.START);
			} else {
				textview.setGravity(Gravity.END);
			}

			// 设置百分比颜色不同
			if (index == 2) {
				textview.setTextColor(context.getResources().getColor(
						R.color.piechart_percent_color));
			}

			textview.setLayoutParams(param);
			textview.setEllipsize(TextUtils.TruncateAt.END);
			textview.setSingleLine(true);
			layout.addView(textview);
		}

	}

	// 更新饼状图旁边显示的数据
	private void refreshTextView(LinearLayout layout, String[] names, int size) {
		if (size > 6) {
			size = 6;
		}
		for (int i = 0; i < size; i++) {

			TextView tv = (TextView) layout.getChildAt(i);
			tv.setText(names[i]);
		}

		for (int i = size; i < 6; i++) {
			TextView tv = (TextView) layout.getChildAt(i);
			tv.setText("");
		}

	}

	// 动态新建饼状图对应的颜色框
	private void creatIcon(Context context, LinearLayout layout) {

		for (int i = 0; i < 6; i++) {

			// Each row gets the same weight of 1 as the text rows so the swatches line up with
			// them; the margins shrink each swatch inside its row.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					dip2px(14), dip2px(10), 1);
			param.setMargins(0, dip2px(5), 0, dip2px(5));
			TextView textview = new TextView(context);
			textview.setLayoutParams(param);
			textview.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.piechart_name_icon));
			// The cast needs the piechart_name_icon resource to load as a GradientDrawable; later
			// recolouring in refreshIcon depends on this.
			GradientDrawable myGrad = (GradientDrawable) textview
					.getBackground();
			myGrad.setColor(Color.WHITE);

			layout.addView(textview);
		}

	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel; at density 2.75, 10dp gives 27.5 +
	 * 0.5 = 28.
	 */
	private int dip2px(float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);

	}

	// 饼状图对应的颜色框
	private void refreshIcon(LinearLayout layout, int[] color, int size) {
		if (size > 6) {
			size = 6;
		}
		for (int i = 0; i < size; i++) {

			TextView tv = (TextView) layout.getChildAt(i);
			GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
			myGrad.setColor(color[i]);
		}

		for (int i = size; i < 6; i++) {
			TextView tv = (TextView) layout.getChildAt(i);
			GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
			myGrad.setColor(Color.WHITE);
		}
	}

	/**
	 * 刷新饼状图的数据
	 */
	public void refreshPieChartData(List<PieChartDataSortBean> datas,
			int[] colors) {
		// The same sequence as initPieChartData, except that the title is left alone and the
		// colors argument is not stored for later tab clicks.
		getDatas(datas);
		getPercent(receivables);
		setSelected(tx_chart_income, R.drawable.leftcorner_red);
		if (datas != null && datas.size() != 0) {
			show();
			refreshIcon(layout_icon, colors, datas.size());
			refreshTextView(layout_name, names_receivables, datas.size());
			refreshTextView(layout_percent, percents, datas.size());
			refreshTextView(layout_total, receivables, datas.size());
		} else {
			hidden();
		}
		chart.setPieChartData(generateData(receivables, colors));

	}

	/**
	 * Each case rebuilds the legend text and chart for one metric from the stored arrays; the
	 * swatch colours stay as the last refreshIcon set them.
	 */
	class TextOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.tx_piechart_income:

				if (receivables == null || receivables.length == 0) {
					hidden();

				} else {
					show();
					getPercent(receivables);
					// The array length is never above 6 because getDatas caps it, so the legend
					// rows are enough.
					refreshTextView(layout_name, names_receivables,
							names_receivables.length);
					refreshTextView(layout_percent, percents, percents.length);
					refreshTextView(layout_total, receivables,
							receivables.length);
				}
				setSelected(tx_chart_income, R.drawable.leftcorner_red);
				// Runs even when the metric is empty, so the chart shows the placeholder slice
				// next to the no-data text.
				chart.setPieChartData(generateData(receivables, colors));
				break;
			case R.id.tx_piechart_pay:

				if (payables == null || payables.length == 0) {
					hidden();

				} else {
					show();
					getPercent(payables);
					refreshTextView(layout_name, names_payables,
							names_payables.length);
					refreshTextView(layout_percent, percents, percents.length);
					refreshTextView(layout_total, payables, payables.length);
				}
				setSelected(tx_chart_pay, R.drawable.nocorner_red_pay);
				chart.setPieChartData(generateData(payables, colors));
				break;
			case R.id.tx_piechart_profit:

				if (profits == null || profits.length == 0) {
					hidden();

				} else {
					show();
					getPercent(profits);
					refreshTextView(layout_name, names_profits,
							names_profits.length);
					refreshTextView(layout_percent, percents, percents.length);
					refreshTextView(layout_total, profits, profits.length);
				}
				setSelected(tx_chart_profit, R.drawable.nocorner_red_profit);

				chart.setPieChartData(generateData(profits, colors));
				break;
			case R.id.tx_piechart_order:

				if (orders == null || orders.length == 0) {
					hidden();

				} else {
					show();
					getPercent(orders);
					refreshTextView(layout_name, names_orders,
							names_orders.length);
					refreshTextView(layout_percent, percents, percents.length);
					refreshTextView(layout_total, orders, orders.length);

				}
				setSelected(tx_chart_order, R.drawable.rightcorner_red);
				chart.setPieChartData(generateData(orders, colors));
				break;

			}

		}

	}

	/**
	 * First resets all four tabs to their white backgrounds and frame colour, then highlights tv.
	 * Doing it the other way round would let the reset overwrite the chosen tab. The drawable
	 * passed in must match the position of tv, since the end tabs use corner shapes.
	 */
	private void setSelected(TextView tv, int drawable_id) {

		tx_chart_income.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.leftcorner_white));
		tx_chart_pay.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.nocorner_white_pay));
		tx_chart_profit.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.nocorner_white_profit));
		tx_chart_order.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.rightcorner_white));
		

		tx_chart_income.setTextColor(context.getResources().getColor(
				R.color.piechart_selectframe_color));
		tx_chart_pay.setTextColor(context.getResources().getColor(
				R.color.piechart_selectframe_color));
		tx_chart_profit.setTextColor(context.getResources().getColor(
				R.color.piechart_selectframe_color));
		tx_chart_order.setTextColor(context.getResources().getColor(
				R.color.piechart_selectframe_color));
		
		tv.setTextColor(Color.WHITE);
		tv.setBackgroundDrawable(context.getResources().getDrawable(
				drawable_id));

	}

}
