/*
 * Robolectric tests of the business board on the first tab, its date picker and the calendar
 * screen. Each test writes waybills into the server data, starts the server, signs in and opens
 * the main screen, then uses waitFor until the replies arrive before reading the views. The board
 * figures, the pie-chart columns and the calendar's result extras are checked against totals
 * worked out by hand from those waybills.
 */
package com.galtalin.hiwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galtalin.hiwl.ui.CalendarActivity;
import com.galtalin.hiwl.ui.MainActivity;
import com.galtalin.hiwl.ui.R;
import com.galtalin.hiwl.ui.Tab1BusinessFragment;
import com.galtalin.hiwl.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class BusinessBoardTest extends StandInTestBase {

	/** The texts of one column (names, percents or totals) beside a pie chart. */
	static String column(View pie, int id) {
		// Joins the text of every child of the column, each followed by '|', so empty rows show as
		// bare bars. The pie columns have six rows, so two entries give two names and four empty
		// cells.
		LinearLayout layout = (LinearLayout) pie.findViewById(id);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < layout.getChildCount(); i++) {
			sb.append(((TextView) layout.getChildAt(i)).getText()).append('|');
		}
		return sb.toString();
	}

	@Test
	public void boardShowsYesterdayAndTheChosenDay() throws Exception {
		LocalDate yesterday = LocalDate.now().minusDays(1);
		waybill(yesterday, "c1", "k1", "p1", 1000, 600, 100, 5, 1.5, 1, 1);
		waybill(yesterday, "c2", "k2", "p1", 500, 550, 80, 3, 1, 2, 0);
		waybill(yesterday, "c1", "k2", "p2", 300, 100, 20, 1, 0.5, 1, 0);
		// This waybill lies a week back and must not count, so yesterday's receivables are 1000 +
		// 500 + 300 = 1,800.
		waybill(yesterday.minusDays(7), "c2", "k1", "p1", 9000, 1, 1, 1, 1, 1, 1);
		startServer();
		signIn();
		final MainActivity main = startMain();
		waitFor(() -> text(main, R.id.tx_index_receivables).equals("1,800"));
		assertEquals("昨天", text(main, R.id.tx_index_date));
		// Payables are 600 + 550 + 100 = 1,250 and profit is 1,800 − 1,250 = 550. There are three
		// waybills, 1 + 2 + 1 = 4 vehicles and one receipt.
		assertEquals("1,250", text(main, R.id.tx_index_payable));
		assertEquals("550", text(main, R.id.tx_index_profit));
		assertEquals("3", text(main, R.id.tx_index_order));
		assertEquals("4", text(main, R.id.tx_index_vehicle));
		assertEquals("1", text(main, R.id.tx_index_receipt));

		View branch = main.findViewById(R.id.layout_branch);
		assertEquals("分子公司", ((TextView) branch.findViewById(R.id.tx_piechart_title)).getText().toString());
		assertEquals("上海分公司|北京分公司|||||", column(branch, R.id.layout_branch_name));
		// Company c1 has 1000 + 300 = 1300 of the 1800 receivables, 72.2% shown as 72%. c2's 500
		// is 27.8%, shown as 28%.
		assertEquals("72%|28%|||||", column(branch, R.id.layout_branch_percent));
		assertEquals("1300.00|500.00|||||", column(branch, R.id.layout_branch_total));
		View customer = main.findViewById(R.id.layout_customer);
		// Customers are first ordered by receivables: k1 with 1000 ahead of k2 with 800.
		assertEquals("华东电器|远航物流|||||", column(customer, R.id.layout_branch_name));
		customer.findViewById(R.id.tx_piechart_order).performClick();
		// By orders, k2 leads with two waybills against k1's one.
		assertEquals("远航物流|华东电器|||||", column(customer, R.id.layout_branch_name));
		assertEquals("2|1|||||", column(customer, R.id.layout_branch_total));
		customer.findViewById(R.id.tx_piechart_profit).performClick();
		assertEquals("华东电器|远航物流|||||", column(customer, R.id.layout_branch_name));
		// By profit, k1 has 1000 − 600 = 400 and k2 has (500 − 550) + (300 − 100) = 150.
		assertEquals("400.00|150.00|||||", column(customer, R.id.layout_branch_total));

		main.findViewById(R.id.img_index_date).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		final CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, request.intent).setup().get();
		// Any other day of the same month would do. The day after is used only when yesterday is
		// the first of the month.
		LocalDate day = yesterday.getDayOfMonth() > 1 ? yesterday.minusDays(1) : yesterday.plusDays(1);
		// The grid starts on Sunday, with blank cells before the first of the month. getValue
		// gives Monday 1 through Sunday 7, so % 7 puts Sunday at 0. For a month that starts on a
		// Wednesday, the 10th sits at 3 + 10 − 1 = 12.
		int position = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
		((GridView) calendar.findViewById(R.id.vp_calendar)).performItemClick(null, position, position);
		calendar.findViewById(R.id.celendar_ok).performClick();
		Intent result = shadowOf(calendar).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
		// The month is padded to two digits but the day is not.
		assertEquals(day.getYear() + "-" + String.format("%02d", day.getMonthValue()) + "-" + day.getDayOfMonth(),
				result.getStringExtra("date"));

		// The calendar's result is fed back to the main screen as if that activity had returned.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
		// No waybill falls on the chosen day, so the board drops to 0 and the pie switches to its
		// no-data view.
		waitFor(() -> text(main, R.id.tx_index_receivables).equals("0"));
		assertEquals(result.getStringExtra("show"), text(main, R.id.tx_index_date));
		assertEquals(View.VISIBLE, branch.findViewById(R.id.tx_nodata).getVisibility());
		assertEquals(View.GONE, branch.findViewById(R.id.layout_branch_name).getVisibility());
	}

	@Test
	public void pieFoldsTheSixthOnwardIntoOtherAndPercentsMakeAHundred() throws Exception {
		LocalDate yesterday = LocalDate.now().minusDays(1);
		for (int i = 1; i <= 7; i++) {
			// Adds seven more companies, each with one waybill of 100 receivable yesterday, for
			// 700 in total.
			data.getJSONArray("companys").fluentAdd(JSONObject.parseObject("{id:'b" + i + "',name:'分公司" + i + "'}"));
			waybill(yesterday, "b" + i, "k1", "p1", 100, 50, 1, 1, 1, 1, 0);
		}
		startServer();
		signIn();
		final MainActivity main = startMain();
		final View branch = main.findViewById(R.id.layout_branch);
		// All entries have the same value, so the first five keep their order and the sixth and
		// seventh fold into the last row.
		waitFor(() -> column(branch, R.id.layout_branch_name).equals("分公司1|分公司2|分公司3|分公司4|分公司5|其它|"));
		// Each 100 / 700 is 14.3% and the folded 200 is 28.6%. Rounded, they give 14 × 5 + 29 =
		// 99, so the first entry is expected to carry the missing point as 15%.
		assertEquals("15%|14%|14%|14%|14%|29%|", column(branch, R.id.layout_branch_percent));
		assertEquals("100.00|100.00|100.00|100.00|100.00|200.00|", column(branch, R.id.layout_branch_total));
	}

	@Test
	public void failedRequestShowsItsMessageAndStopsRefreshing() throws Exception {
		startServer();
		signIn();
		// The server is stopped after signing in, so every request from the main screen fails to
		// connect.
		server.stop();
		final MainActivity main = startMain();
		final PullToRefreshView refresh = (PullToRefreshView) main.findViewById(R.id.layout_swipe);
		waitFor(() -> ShadowToast.shownToastCount() == 2); // 看板和权限两个请求都失败
		ShadowToast.reset();
		refresh.setRefreshing(true); // 下拉
		((Tab1BusinessFragment) main.getSupportFragmentManager().getFragments().get(0)).onRefresh();
		// Waits both for the error toast and for the refresh indicator to stop.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !refresh.isRefreshing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
		// A failed load leaves the figures blank rather than zero.
		assertEquals("", text(main, R.id.tx_index_receivables));
	}

	@Test
	public void calendarStepsAcrossTheYear() {
		// Uses a January intent, so stepping back one month must cross into December of the year
		// before.
		Intent intent = new Intent().putExtra("year", 2026).putExtra("month", 1).putExtra("day", 15);
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
		assertEquals("2026年1月", text(calendar, R.id.tvCurrentMonth));
		calendar.findViewById(R.id.btnPreMonth).performClick();
		assertEquals("2025年12月", text(calendar, R.id.tvCurrentMonth));
		GridView days = (GridView) calendar.findViewById(R.id.vp_calendar);
		assertEquals(1 + 31, days.getAdapter().getCount()); // 2025-12-01 是周一
		// Position 31 is the 31st: one blank cell comes first, then days 1 to 31 at positions 1 to
		// 31.
		days.performItemClick(null, 31, 31);
		calendar.findViewById(R.id.celendar_ok).performClick();
		assertEquals("2025-12-31", shadowOf(calendar).getResultIntent().getStringExtra("date"));
		assertEquals(12, shadowOf(calendar).getResultIntent().getIntExtra("month", 0));
	}
}
