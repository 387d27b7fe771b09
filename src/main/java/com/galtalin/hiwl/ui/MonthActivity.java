/*
 * Lets the user pick a year and month from a grid of twelve month buttons and returns the choice
 * to the calling activity. initData reads the year and month extras, falling back to Utils when
 * either is an empty string, stores the starting year in newYear and highlights the starting
 * month. The year arrows change year, slide the grid and rerun the highlight logic. A month tap
 * sets month, highlights its button and calls resultActivity, which finishes with result code 6
 * unless compare_date reports a future month; the OK button returns the same extras without that
 * check.
 */
package com.galtalin.hiwl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtalin.hiwl.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MonthActivity extends Activity {
	/**
	 * Two-digit month text such as "01" when set by a month button, used as-is in the title, the
	 * result extras and the "yyyy-MM" string.
	 */
	String month = "12";
	/**
	 * Year the screen opened with; changeLastButton only highlights a button while year equals
	 * this value.
	 */
	int newYear;
	int year = 2015;
	/**
	 * Button currently drawn as selected, or null before the first highlight; its look is reset
	 * before any other button is highlighted.
	 */
	Button lastButton;

	@ViewInject(R.id.tvCurrentMonth)
	private TextView dateText;

	@ViewInject(R.id.layout_test)
	private LinearLayout layout;

	@ViewInject(R.id.month_1_but)
	private Button month1but;
	@ViewInject(R.id.month_2_but)
	private Button month2but;
	@ViewInject(R.id.month_3_but)
	private Button month3but;
	@ViewInject(R.id.month_4_but)
	private Button month4but;
	@ViewInject(R.id.month_5_but)
	private Button month5but;
	@ViewInject(R.id.month_6_but)
	private Button month6but;
	@ViewInject(R.id.month_7_but)
	private Button month7but;
	@ViewInject(R.id.month_8_but)
	private Button month8but;
	@ViewInject(R.id.month_9_but)
	private Button month9but;
	@ViewInject(R.id.month_10_but)
	private Button month10but;
	@ViewInject(R.id.month_11_but)
	private Button month11but;
	@ViewInject(R.id.month_12_but)
	private Button month12but;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month);
		// Injection must follow setContentView so the annotated views and click handlers can be
		// found, and must precede initData, which uses dateText and the month buttons.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		Intent i = getIntent();
		String strYear = i.getStringExtra("year");
		String strMonth = i.getStringExtra("month");
		// The fallback only covers extras that are empty strings; a present value is parsed
		// directly below.
		if ("".equals(strYear) || "".equals(strMonth)) {
			strYear = Utils.getY();
			strMonth = Utils.getM();
		}
		year = Integer.parseInt(strYear);
		newYear = year;
		month = strMonth;
		// Highlights the starting month; because newYear was just set to year, changeLastButton
		// will mark that button.
		selectMonth(Integer.parseInt(strMonth));
		dateText.setText(year + "年" + month + "月");
	}

	// 确定
	@OnClick(R.id.month_ok_but)
	public void ok(View view) {
		// Returns whatever year and month are shown, without the future-month check done in
		// resultActivity.
		Intent i = new Intent();
		i.putExtra("date", year + "-" + month);
		i.putExtra("year", year + "");
		i.putExtra("month", month);
		setResult(6, i);
		finish();
	}

	// 返回
	@OnClick(R.id.month_back_but)
	public void back(View view) {
		finish();
	}

	public void resultActivity() {
		String date = year + "-" + month;
		// A -1 from compare_date means the chosen month starts after the current time, so the
		// choice is refused and the screen stays open.
		if (compare_date(date) == -1) {
			Toast.makeText(MonthActivity.this, "你选择的时间不可用", 1000).show();
		} else {
			Intent i = new Intent();
			i.putExtra("date", date);
			i.putExtra("year", year + "");
			i.putExtra("month", month);
			setResult(6, i);
			finish();
		}
	}

	/**
	 * Parses the text as the first instant of that month and compares it with now: 1 if now is
	 * later, -1 if earlier, 0 if equal or if parsing fails. Example: during June 2015, "2015-06"
	 * gives 1 and "2015-07" gives -1.
	 */
	public int compare_date(String DATE2) {
		Date nowDate = new Date(System.currentTimeMillis());
		DateFormat df = new SimpleDateFormat("yyyy-MM");
		try {
			Date dt2 = df.parse(DATE2);
			if (nowDate.getTime() > dt2.getTime()) { // 1.当前时间大于活动时间
				return 1;
			} else if (nowDate.getTime() < dt2.getTime()) { // 2.当前时间小于活动时间
				return -1;
			} else { // 3.当前时间等于活动时间
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	// 年份减一
	@OnClick(R.id.btnPreMonth)
	public void btnPreMonth(View view) {
		// Only the year changes; month keeps its value, so the title shows the same month in the
		// new year.
		year -= 1;
		dateText.setText(year + "年" + month + "月");
		layout.setLayoutAnimation(getAnimationControllerLeft());
		layout.startLayoutAnimation();
		// Resets the previous highlight; the month is highlighted again only when the year is back
		// to newYear.
		selectMonth(Integer.parseInt(month));
	}

	// 年份加一
	@OnClick(R.id.btnNextMonth)
	public void btnNextMonth(View view) {
		year += 1;
		dateText.setText(year + "年" + month + "月");
		layout.setLayoutAnimation(getAnimationController());
		layout.startLayoutAnimation();
		selectMonth(Integer.parseInt(month));
	}

	/**
	 * Each month handler follows the same order: set month, update the title, move the highlight,
	 * then try to return the result.
	 */
	@OnClick(R.id.month_1_but)
	public void clickMonth1(View view) {
		month = "01";
		dateText.setText(year + "年" + month + "月");
		changeLastButton(view);
		resultActivity();
	}

	@OnClick(R.id.month_2_but)
	public void clickMonth2(View view) {
		month = "02";
		dateText.setText(year + "年" + month + "月");
		changeLastButton(view);
		resultActivity();
	}

	@OnClick(R.id.month_3_but)
	public void clickMonth3(View view) {
		month = "03";
		dateText.setText(year + "年" + month + "月");
		changeLastButton(view);
		resultActivity();
	}

	@OnClick(R.id.month_4_but)
	public void clickMonth4(View view) {
		month = "04";
		dateText.setText(year + "年" + month + "月");
		changeLastButton(view);
		resultActivity();
	}

	@OnClick(R.id.month_5_but)
	public void clickMonth5(View view) {
		month = "05";
		dateText.setText(year + "年" + month + "月");
		changeLastButton(view);
		resultActivity();
	}

	@OnClick(R.id.month_6_but)
	public void clickMonth6(View view) {
		month = "06";
		dateText.setText(year + "年" + month + "月");
		changeLastButton(view);
		resultActivity();
	}

	@OnClick(R.id.month_7_but)
	public void clickMonth7(View view) {
		month = "07";
		dateText.setText(year + "年" + month + "月");
		changeLastButton(view);
		resultActivity();
	}

	@OnClick(R.id.month_8_but)
	public void clickMonth8(View view) {
		month = "08";
		dateText.setText(year + "年" + month + "月");
		changeLastButton(view);
		resultActivity();
	}

	@OnClick(R.id.month_9_but)
	public void clickMonth9(View view) {
		month = "09";
		dateText.setText(year + "年" + month + "月");
		changeLastButton(view);
		resultActivity();
	}

	@OnClick(R.id.month_10_but)
	public void clickMonth10(View view) {
		month = "10";
		dateText.setText(year + "年" + month + "月");
		changeLastButton(view);
		resultActivity();
	}

	@OnClick(R.id.month_11_but)
	public void clickMonth11(View view) {
		month = "11";
		dateText.setText(year + "年" + month + "月");
		changeLastButton(view);
		resultActivity();
	}

	@OnClick(R.id.month_12_but)
	public void clickMonth12(View view) {
		month = "12";
		dateText.setText(year + "年" + month + "月");
		changeLastButton(view);
		resultActivity();
	}

	public void changeLastButton(View v) {
		// Padding is read before the backgrounds change and reapplied afterwards, because setting
		// a background resource can replace a view's padding with the drawable's; the values from
		// v are also applied to lastButton.
		int bottom = v.getPaddingBottom();
		int top = v.getPaddingTop();
		int right = v.getPaddingRight();
		int left = v.getPaddingLeft();
		if (lastButton != null) {
			lastButton.setBackgroundResource(R.drawable.month_rb);
			lastButton.setTextColor(getResources().getColor(R.color.black));
			lastButton.setPadding(left, top, right, bottom);
		}
		// In any other year the old button is reset but lastButton is not replaced, so no month
		// appears selected.
		if (newYear == year) {
			lastButton = (Button) v;
			v.setBackgroundResource(R.drawable.month_rb_blue);
			((TextView) v).setTextColor(getResources().getColor(R.color.white));
			v.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * The parameter shadows the month field; values outside 1 to 12 fall to the default case and
	 * change nothing.
	 */
	public void selectMonth(int month) {
		switch (month) {
		case 1:
			changeLastButton(month1but);
			break;
		case 2:
			changeLastButton(month2but);
			break;
		case 3:
			changeLastButton(month3but);
			break;
		case 4:
			changeLastButton(month4but);
			break;
		case 5:
			changeLastButton(month5but);
			break;
		case 6:
			changeLastButton(month6but);
			break;
		case 7:
			changeLastButton(month7but);
			break;
		case 8:
			changeLastButton(month8but);
			break;
		case 9:
			changeLastButton(month9but);
			break;
		case 10:
			changeLastButton(month10but);
			break;
		case 11:
			changeLastButton(month11but);
			break;
		case 12:
			changeLastButton(month12but);
			break;
		default:
			break;
		}
	}

	/**
	 * 向右滑动
	 */
	protected LayoutAnimationController getAnimationController() {
		int duration = 300;
		AnimationSet set = new AnimationSet(true);

		// Moves each child from its own position to one full width to its right over 300 ms,
		// measured relative to the child itself.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);

		// A delay of 0.5 starts each child half the animation length (150 ms) after the previous
		// one, in child order.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	/**
	 * 向左滑动
	 */
	protected LayoutAnimationController getAnimationControllerLeft() {
		int duration = 300;
		AnimationSet set = new AnimationSet(true);

		// Same as getAnimationController but the end offset is -1.0, so each child slides one
		// width to the left.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}
}
