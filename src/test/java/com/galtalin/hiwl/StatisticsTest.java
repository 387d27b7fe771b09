/*
 * Robolectric tests of the statistics tab. They cover the weekly figures and table, the chart
 * legend and tapped values, switching to business analysis, filtering through the drawer menu,
 * picking a custom month, and the scale and value box of the rate line. Waybills are written for
 * days of the current week, counted from its Monday, before the server starts. Each expected
 * figure is a sum over those waybills. The filter drawer's views are reached through the main
 * activity, and the pop-up's views through the latest popup window.
 */
package com.galtalin.hiwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galtalin.hiwl.ui.MainActivity;
import com.galtalin.hiwl.ui.MonthActivity;
import com.galtalin.hiwl.ui.R;
import com.galtalin.hiwl.view.DialogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;

import lecho.lib.hellocharts.model.SelectedValue;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends StandInTestBase {

	@Test
	public void analysesByWeekMonthAndFilter() throws Exception {
		// The Monday of this week, so the waybills below fall in the week the tab shows first.
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		waybill(monday, "c1", "k1", "p1", 1000, 800, 500, 10, 2.5, 1, 1);
		waybill(monday, "c2", "k2", "p2", 400, 100, 100, 2, 1, 1, 0);
		waybill(monday.plusDays(2), "c1", "k2", "p1", 600, 600, 300, 4, 1.5, 1, 0);
		startServer();
		signIn();
		final MainActivity main = startMain();
		main.findViewById(R.id.tv_tab_statistics).performClick();
		// Financial figures: receivables 1000 + 400 + 600 = 2,000, payables 800 + 100 + 600 =
		// 1,500, profit 500, and rate 500 / 2000 = 25%.
		waitFor(() -> text(main, R.id.analysis_receivables_orders_value_tv).equals("2,000"));
		assertEquals("1,500", text(main, R.id.analysis_payables_weight_value_tv));
		assertEquals("500", text(main, R.id.analysis_profits_number_value_tv));
		assertEquals("25%", text(main, R.id.analysis_profitsPer_volume_value_tv));
		ListAdapter table = ((ListView) main.findViewById(R.id.tab2_gview)).getAdapter();
		// A header row plus one row for each day of the week.
		assertEquals(8, table.getCount());
		// Day rows show the date without its year: substring(5) of yyyy-MM-dd leaves MM-dd.
		assertEquals(monday.toString().substring(5), text(table.getView(1, null, null), R.id.item_type_tv));

		// 图例：点击名称隐藏应收柱，点击柱子显示当天数据
		DialogView chart = (DialogView) main.findViewById(R.id.tab2_analyze_chart);
		// Before the legend is touched, the first day's column holds two bars.
		assertEquals(2, chart.getComboLineColumnChartData().getColumnChartData().getColumns().get(0).getValues().size());
		main.findViewById(R.id.tab2_receivables_orders_color_tv).performClick();
		assertFalse(((CheckBox) main.findViewById(R.id.receivables_orders_color_cb)).isChecked());
		// Unticking receivables drops its bar, leaving one.
		assertEquals(1, chart.getComboLineColumnChartData().getColumnChartData().getColumns().get(0).getValues().size());
		// Selecting column 2, the Wednesday, fills drawText with that day's date and its 600 of
		// receivables.
		chart.selectValue(new SelectedValue(2, 0, SelectedValue.SelectedValueType.COLUMN));
		assertTrue(chart.drawText.startsWith(monday.plusDays(2) + "\r\n应收:600元"));

		main.findViewById(R.id.tab2_analyze_select_tv).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.pop_business_analyze_tv).performClick();
		// Business figures: three orders, weight 500 + 100 + 300 = 900, pieces 10 + 2 + 4 = 16 and
		// volume 2.5 + 1 + 1.5 = 5.
		waitFor(() -> text(main, R.id.analysis_receivables_orders_value_tv).equals("3"));
		assertEquals("业务分析", text(main, R.id.tab2_analyze_select_tv));
		assertEquals("900", text(main, R.id.analysis_payables_weight_value_tv));
		assertEquals("16", text(main, R.id.analysis_profits_number_value_tv));
		assertEquals("5", text(main, R.id.analysis_profitsPer_volume_value_tv));

		// 筛选：默认选中的分子公司，再选客户 远航物流
		waitFor(() -> main.menu.getAdapter() != null);
		main.findViewById(R.id.main_topbar_right_tv).performClick();
		// Opening the filter sets menu_open to 1.
		assertEquals(1, main.menu_open);
		main.findViewById(R.id.tx_slidmenu_ok).performClick();
		// Confirming with the default company c1 keeps its two waybills, with weight 500 + 300 =
		// 800.
		waitFor(() -> text(main, R.id.analysis_receivables_orders_value_tv).equals("2"));
		assertEquals("上海分公司", text(main, R.id.main_topbar_right_tv));
		assertEquals("800", text(main, R.id.analysis_payables_weight_value_tv));
		main.findViewById(R.id.main_topbar_right_tv).performClick();
		main.findViewById(R.id.tx_slidmenu_customer).performClick();
		ListView customers = (ListView) main.findViewById(R.id.lv_slidmenu_customer);
		// Row 1 is the second customer, k2, which the Monday c2 waybill and the Wednesday c1
		// waybill share.
		customers.getAdapter().getView(1, null, customers).performClick();
		waitFor(() -> text(main, R.id.main_topbar_right_tv).equals("远航物流"));
		// k2's two waybills give weight 100 + 300 = 400 and pieces 2 + 4 = 6.
		waitFor(() -> text(main, R.id.analysis_payables_weight_value_tv).equals("400"));
		assertEquals("2", text(main, R.id.analysis_receivables_orders_value_tv));
		assertEquals("6", text(main, R.id.analysis_profits_number_value_tv));

		// 取消选择后确定：未选择项目
		main.findViewById(R.id.main_topbar_right_tv).performClick();
		// Clicking the same row again clears the choice.
		customers.getAdapter().getView(1, null, customers).performClick();
		main.findViewById(R.id.tx_slidmenu_ok).performClick();
		// With nothing chosen, confirming shows a toast and still closes the menu.
		assertEquals("未选择项目", ShadowToast.getTextOfLatestToast());
		assertEquals(0, main.menu_open);
		main.findViewById(R.id.main_topbar_right_tv).performClick();
		main.onBackPressed(); // 菜单打开时返回键只关闭菜单
		assertEquals(0, main.menu_open);
		assertFalse(main.isFinishing());

		// 自定义月份：未来月份不可选，选去年十二月
		main.findViewById(R.id.datetype_custom_month_tv).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		MonthActivity month = Robolectric.buildActivity(MonthActivity.class, request.intent).setup().get();
		// After one step forward, month 1 is refused and the picker stays open.
		month.findViewById(R.id.btnNextMonth).performClick();
		month.findViewById(R.id.month_1_but).performClick();
		assertEquals("你选择的时间不可用", ShadowToast.getTextOfLatestToast());
		assertFalse(month.isFinishing());
		// Two steps back from there reach last year, whose December is accepted and closes the
		// picker.
		month.findViewById(R.id.btnPreMonth).performClick();
		month.findViewById(R.id.btnPreMonth).performClick();
		month.findViewById(R.id.month_12_but).performClick();
		assertTrue(month.isFinishing());
		// The picker's result is handed back to the main screen as an activity result.
		shadowOf(main).receiveResult(request.intent, shadowOf(month).getResultCode(), shadowOf(month).getResultIntent());
		final int lastYear = LocalDate.now().getYear() - 1;
		// December has 31 days, so the table holds the header plus 31 rows.
		waitFor(() -> ((ListView) main.findViewById(R.id.tab2_gview)).getAdapter().getCount() == 32);
		assertEquals(lastYear + "-12", text(main, R.id.datetype_custom_month_tv));
		// Row 31 is the last day of December, shown as MM-dd.
		assertEquals(YearMonth.of(lastYear, 12).atDay(31).toString().substring(5),
				text(table.getView(31, null, null), R.id.item_type_tv));
	}

	/** Two equal profit rates after a zero day still scale the rate line; the value box fits its longest line. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rateLineScaleAndValueBox() throws Exception {
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		// Tuesday and Wednesday each earn 150000 − 100000 = 50000, a rate of 33.33%. Monday has no
		// waybill, so its rate is zero.
		waybill(monday.plusDays(1), "c1", "k1", "p1", 150000, 100000, 1, 1, 1, 1, 1);
		waybill(monday.plusDays(2), "c1", "k1", "p1", 150000, 100000, 1, 1, 1, 1, 1);
		startServer();
		signIn();
		final MainActivity main = startMain();
		main.findViewById(R.id.tv_tab_statistics).performClick();
		// Two days of 150000 make 300,000 in receivables.
		waitFor(() -> text(main, R.id.analysis_receivables_orders_value_tv).equals("300,000"));
		DialogView chart = (DialogView) main.findViewById(R.id.tab2_analyze_chart);
		// 毛利率 33.33 按应收区间 150000 / 33 放大
		float rate = chart.getComboLineColumnChartData().getLineChartData().getLines().get(1).getValues().get(1).getY();
		assertEquals(150000 / 33 * 33.33, rate, 0.01);

		chart.selectValue(new SelectedValue(1, 0, SelectedValue.SelectedValueType.COLUMN));
		// Drawing with the Tuesday column selected sets up the value box that rectWidth is then
		// read from. The NATIVE graphics mode above makes drawing and text measuring run on real
		// graphics code.
		chart.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
		TextPaint paint = new TextPaint();
		// The expected width is the bounds of the receivables line at text size 40, all 11 of its
		// characters, plus 90.
		paint.setTextSize(40);
		Rect longest = new Rect();
		paint.getTextBounds("应收:150,000元", 0, 11, longest);
		// rectWidth is private, so it is read by reflection.
		Field width = DialogView.class.getDeclaredField("rectWidth");
		width.setAccessible(true);
		assertEquals(longest.width() + 90, width.getFloat(chart), 0);
	}
}
