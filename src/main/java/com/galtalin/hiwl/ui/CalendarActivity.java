/*
 * Lets the user pick a day on a month grid and returns it to the caller. onCreate takes year,
 * month and day extras, or yesterday when year is 0. The grid reads the shared days list, which
 * showMonth refills. Tapping a day sets the chosen date, the arrow buttons only move the month
 * shown, and ok sends the choice back with RESULT_OK.
 */
package com.galtalin.hiwl.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择看板日期
 */
public class CalendarActivity extends Activity {

	@ViewInject(R.id.tvCurrentMonth)
	private TextView tvCurrentMonth;
	@ViewInject(R.id.vp_calendar)
	private GridView gridView;

	private int year, month, day; // month 为 1-12
	private int showYear, showMonth; // 当前显示的月份
	private List<String> days = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		ViewUtils.inject(this);
		ActivityStackControlUtil.add(this);

		year = getIntent().getIntExtra("year", 0);
		month = getIntent().getIntExtra("month", 0);
		day = getIntent().getIntExtra("day", 0);
		if (year == 0) { // 未选择过，默认昨天
			Calendar cal = Calendar.getInstance();
			// add rolls across month and year, so on the first of January this gives the last day
			// of December of the year before.
			cal.add(Calendar.DATE, -1);
			year = cal.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so March reads 2 and is stored as 3, keeping month in
			// 1-12.
			month = cal.get(Calendar.MONTH) + 1;
			day = cal.get(Calendar.DAY_OF_MONTH);
		}
		showYear = year;
		showMonth = month;

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, days) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				// Blank padding cells hold an empty string, so they never equal day + "" and are
				// never marked.
				boolean chosen = showYear == year && showMonth == month && days.get(position).equals(day + "");
				tv.setBackgroundColor(chosen ? Color.LTGRAY : Color.TRANSPARENT);
				return tv;
			}
		};
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Padding cells are skipped; parseInt would throw on their empty text.
				if (!days.get(position).equals("")) {
					year = showYear;
					month = showMonth;
					day = Integer.parseInt(days.get(position));
					adapter.notifyDataSetChanged();
				}
			}
		});
		showMonth();
	}

	@Override
	protected void onDestroy() {
		ActivityStackControlUtil.remove(this);
		super.onDestroy();
	}

	/**
	 * 显示 showYear 年 showMonth 月的日期，前面空出星期几之前的格子
	 */
	private void showMonth() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(showYear, showMonth - 1, 1);
		days.clear();
		// DAY_OF_WEEK runs SUNDAY=1 to SATURDAY=7, so a month starting on a Wednesday (4) gets
		// three blanks and day 1 lands in the fourth column.
		for (int i = Calendar.SUNDAY; i < cal.get(Calendar.DAY_OF_WEEK); i++) {
			days.add("");
		}
		for (int i = 1; i <= cal.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
			days.add(i + "");
		}
		tvCurrentMonth.setText(showYear + "年" + showMonth + "月");
		adapter.notifyDataSetChanged();
	}

	@OnClick(R.id.btnPreMonth)
	public void preMonth(View v) {
		changeMonth(-1);
	}

	@OnClick(R.id.btnNextMonth)
	public void nextMonth(View v) {
		changeMonth(1);
	}

	/**
	 * Moves the shown month by one with year rollover: month 12 plus 1 becomes month 1 of the next
	 * year. The chosen date is left as is.
	 */
	private void changeMonth(int step) {
		showMonth += step;
		if (showMonth < 1) {
			showMonth = 12;
			showYear--;
		} else if (showMonth > 12) {
			showMonth = 1;
			showYear++;
		}
		showMonth();
	}

	@OnClick(R.id.celendar_ok)
	public void ok(View v) {
		Intent data = new Intent();
		// Only the month is padded: month 3 and day 5 give year-03-5. The year, month and day
		// extras match the ones onCreate reads.
		data.putExtra("date", year + "-" + String.format("%02d", month) + "-" + day);
		data.putExtra("show", year + "年" + month + "月" + day + "日");
		data.putExtra("year", year);
		data.putExtra("month", month);
		data.putExtra("day", day);
		setResult(RESULT_OK, data);
		finish();
	}

	@OnClick(R.id.back)
	public void back(View v) {
		finish();
	}
}
