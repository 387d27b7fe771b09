/*
 * Shows business or management analysis for a chosen period and filter as a chart, a totals view
 * and a list, all refilled from one server response. Each change of period (week, current month,
 * or a custom month picked in MonthActivity) or of filter from the host's right menu updates the
 * shared fields dateValue, dateType, selectType and selectValue, then calls getAnalysisData with
 * the last used data type. That method builds the request from those fields, posts it, parses the
 * datas object into the matching bean and hands rows and totals to the three adapters. The host
 * must be MainActivity, since the fragment casts to it to reach the top bar and menu.
 */
package com.galtalin.hiwl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtalin.hiwl.beans.BusinessAnalyzeBean;
import com.galtalin.hiwl.beans.ManageAnalyzeBean;
import com.galtalin.hiwl.beans.PostAnalysisBean;
import com.galtalin.hiwl.net.Common;
import com.galtalin.hiwl.net.HttpClientModel;
import com.galtalin.hiwl.net.NetCallBackListener;
import com.galtalin.hiwl.ui.adapter.AnalysAmountAdapter;
import com.galtalin.hiwl.ui.adapter.CharViewAdapter;
import com.galtalin.hiwl.ui.adapter.MyGridViewAdapter;
import com.galtalin.hiwl.utils.Utils;
import com.galtalin.hiwl.view.DialogView;
import com.galtalin.hiwl.view.MenuClickBackOk;
import com.galtalin.hiwl.view.MyPopupWindow;

public class Tab2StatisticsFragment extends Fragment {

	@ViewInject(R.id.tab2_item_color_layout)
	private RelativeLayout item_color_layout;

	@ViewInject(R.id.tab2_analyze_chart)
	private DialogView chart;

	@ViewInject(R.id.tab2_analysis_amount_view)
	private View analysis_amount_view;

	@ViewInject(R.id.tab2_analyze_select_tv)
	private TextView analyze_select_tv;

	@ViewInject(R.id.tab2_scrollview)
	private ScrollView tab2_scrollview;

	@ViewInject(R.id.tab2_gview)
	private ListView listview;

	private CharViewAdapter charAdapter;
	private AnalysAmountAdapter amountAdapter;
	private MyGridViewAdapter listAdapter;

	private MyPopupWindow popWindow;

	@ViewInject(R.id.datetype_month_tv)
	private TextView datetype_month_tv;

	@ViewInject(R.id.datetype_week_tv)
	private TextView datetype_week_tv;

	@ViewInject(R.id.datetype_custom_month_tv)
	private TextView datetype_custom_month_tv;

	/**
	 * Custom year and month last returned by MonthActivity; they are sent back to it when it
	 * reopens and are cleared when week or current month is chosen.
	 */
	private String year = "";
	private String month = "";

	/**
	 * Start date of the requested period; week mode does not reset it, so it reuses whatever value
	 * is already here.
	 */
	String dateValue = "2016-01-01";
	int dateType = CharViewAdapter.WEEK;// 0日期选择，1月选择
	int selectType = 0;// 筛选类型
	public String selectValue = "";// 筛选的值

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab2_statistics_fragment,
				container, false);
		// Injection must run before the adapters are built, because they are handed the injected
		// views.
		ViewUtils.inject(this, view);

		charAdapter = new CharViewAdapter(chart, item_color_layout,
				getActivity());
		popWindow = new MyPopupWindow(Tab2StatisticsFragment.this,
				analyze_select_tv);
		amountAdapter = new AnalysAmountAdapter(getActivity(),
				analysis_amount_view);
		listAdapter = new MyGridViewAdapter(getActivity());
		listview.setAdapter(listAdapter);

		// Records each touch point on the chart, and keeps the ScrollView from stealing the
		// gesture while the finger is down so the chart receives move events; lifting the finger
		// hands scrolling back.
		chart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				chart.dgX = event.getX();
				chart.dgY = event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					tab2_scrollview.requestDisallowInterceptTouchEvent(false);
				} else {
					tab2_scrollview.requestDisallowInterceptTouchEvent(true);
				}
				// Returning false leaves the event to the chart's own touch handling.
				return false;
			}
		});

		((MainActivity) getActivity()).topbar_right_tv
				.setOnClickListener(new menuItemClick());
		((MainActivity) getActivity()).menu.setOkBack(new menuItemBackOk());

		// The first load is management analysis; later refreshes reuse the type stored here in
		// dataType.
		getAnalysisData(CharViewAdapter.MANAGE_ANALYZE);
		return view;
	}

	/**
	 * Last data type requested; the date and filter handlers pass it back so they refresh the same
	 * analysis.
	 */
	int dataType;

	public void getAnalysisData(int dataType) {
		PostAnalysisBean bean = new PostAnalysisBean();
		bean.setDateValue(dateValue);
		bean.setDateType(dateType);
		bean.setSelectType(selectType);
		bean.setSelectValue(selectValue);
		String url;
		// Stored before posting so any later period or filter change repeats this same analysis
		// type.
		this.dataType = dataType;

		if (CharViewAdapter.BUSINESS_ANALYZE == dataType) {
			url = Common.findBpAnalysisUrl;// 业务分析
		} else {
			url = Common.findOpAnalysisUrl;// 管理分析
		}

		HttpClientModel http = HttpClientModel.getInstance();
		http.httpPost(url, bean, getActivity(), new NetCallBackListener() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				JSONObject object = (JSONObject) JSON.parseObject(content)
						.get("datas");

				// dataType here is the argument captured when the request was made, while dateType
				// is the field read only when the response arrives.
				if (CharViewAdapter.BUSINESS_ANALYZE == dataType) {
					BusinessAnalyzeBean bean = JSONObject.toJavaObject(object,
							BusinessAnalyzeBean.class);
					if (bean != null) {
						charAdapter.setAnalysisBean(bean.getRows(), dataType,
								dateType);
						amountAdapter.setAnalysisBean(bean.getTotal(), dataType);
						listAdapter.setAnalysisBean(bean.getRows(), dataType);

						listAdapter.notifyDataSetChanged();
						// Runs after notifyDataSetChanged so the height is measured from the new
						// rows.
						setListViewHeightBasedOnChildren(listview);
					}
				} else {
					// Any other type is posted to the management URL, but its reply is not
					// applied.
					if (dataType == CharViewAdapter.MANAGE_ANALYZE) {
						ManageAnalyzeBean bean = JSONObject.toJavaObject(
								object, ManageAnalyzeBean.class);
						if (bean != null) {
							charAdapter.setAnalysisBean(bean.getRows(),
									dataType, dateType);
							amountAdapter.setAnalysisBean(bean.getTotal(),
									dataType);
							listAdapter.setAnalysisBean(bean.getRows(),
									dataType);

							listAdapter.notifyDataSetChanged();
							setListViewHeightBasedOnChildren(listview);
						}
					}
				}
			}

			@Override
			public void onFailure(int error, String content) {
				super.onFailure(error, content);
			}
		});
	}

	@OnClick(R.id.tab2_analyze_select_tv)
	public void analyzeSelect(View v) {
		popWindow.isShowing();
	}

	@OnClick(R.id.datetype_custom_month_tv)
	public void customDateType(View v) {
		Intent intent = new Intent(getActivity(), MonthActivity.class);
		intent.putExtra("year", year);
		intent.putExtra("month", month);
		// Request code 6 is what onActivityResult checks for.
		startActivityForResult(intent, 6);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// MonthActivity must answer with result code 6 too; any other result, such as a cancel,
		// leaves the current period untouched.
		if (requestCode == 6 && resultCode == 6) {
			year = data.getStringExtra("year");
			month = data.getStringExtra("month");
			String date = data.getStringExtra("date");
			datetype_custom_month_tv.setTextColor(getActivity().getResources()
					.getColor(R.color.black));
			datetype_week_tv.setTextColor(getActivity().getResources().getColor(
					R.color.grey_text));
			datetype_month_tv.setTextColor(getActivity().getResources().getColor(
					R.color.grey_text));
			datetype_custom_month_tv.setText(date);

			// The picked date is extended to the first day of that month, so a date of 2016-03
			// gives 2016-03-01.
			dateValue = date + "-01";
			dateType = CharViewAdapter.MONTH;
			getAnalysisData(dataType);
		}
	}

	@OnClick(R.id.datetype_week_tv)
	public void dateDateType(View v) {
		datetype_custom_month_tv.setTextColor(getActivity().getResources()
				.getColor(R.color.grey_text));
		datetype_custom_month_tv.setText("自定义");
		year = "";
		month = "";
		datetype_week_tv.setTextColor(getActivity().getResources().getColor(
				R.color.black));
		datetype_month_tv.setTextColor(getActivity().getResources().getColor(
				R.color.grey_text));

		// Only the type changes; dateValue keeps its last value, whether that is the initial date
		// or a month start.
		dateType = CharViewAdapter.WEEK;
		getAnalysisData(dataType);
	}

	@OnClick(R.id.datetype_month_tv)
	public void monthDateType(View v) {
		datetype_custom_month_tv.setTextColor(getActivity().getResources()
				.getColor(R.color.grey_text));
		datetype_custom_month_tv.setText("自定义");
		year = "";
		month = "";

		datetype_week_tv.setTextColor(getActivity().getResources().getColor(
				R.color.grey_text));
		datetype_month_tv.setTextColor(getActivity().getResources().getColor(
				R.color.black));

		// Current year and month from Utils.getYM, plus -01 for the first day of that month.
		dateValue = Utils.getYM() + "-01";
		dateType = CharViewAdapter.MONTH;
		getAnalysisData(dataType);
	}

	/**
	 * Sets the list's height to the sum of every row's measured height plus the dividers between
	 * rows, so that all rows are laid out at once.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		MyGridViewAdapter listAdapter = (MyGridViewAdapter) listView
				.getAdapter();

		if (listAdapter != null) {

			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// A spec of 0 is UNSPECIFIED for both axes, so each row reports its natural
				// height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// There is one divider fewer than rows: three rows of 100 px with a 2 px divider give
			// 300 + 2 × 2 = 304.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

			listView.setLayoutParams(params);

		}

	}

	/**
	 * Fragment has no onBackPressed of its own, so this runs only when the host calls it.
	 */
	public void onBackPressed() {
		MainActivity main = (MainActivity) getActivity();
		main.rightMenu.closeMenu();

	}

	class menuItemBackOk implements MenuClickBackOk {

		@Override
		public void returnData(int itemPager, String itemName, String itemId) {
			// The top bar shows at most the first six characters, so ABCDEFGH becomes ABCDEF.
			if (itemName.length() > 6) {
				itemName = itemName.substring(0, 6);
			}

			selectType = itemPager;

			// Menu pages 1 and 2 map to select types 2 and 1; every other page number is used
			// unchanged, so page 0 stays 0.
			if (itemPager == 1) {
				selectType = 2;
			} else if (itemPager == 2) {
				selectType = 1;
			}

			((MainActivity) getActivity()).topbar_right_tv.setText(itemName);
			selectValue = itemId;
			getAnalysisData(dataType);
		}
	}

	class menuItemClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			MainActivity main = (MainActivity) getActivity();
			// Opens the right menu only for the top bar's right label, stops its pager and list
			// from scrolling, makes its items clickable and marks it open.
			switch (v.getId()) {
			case R.id.main_topbar_right_tv:
				main.rightMenu.openMenu();
				main.menu.getViewPager().setNoScroll(true);
				main.menu.getListView().setNoScroll(true);
				main.menu.getAdapter().setisClickable(true);
				main.menu_open = 1;
				break;
			}
		}
	}

}
