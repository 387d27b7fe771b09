/*
 * Hosts the three bottom tabs of the main screen inside a right-side overlay drawer that carries
 * the filter menu. onCreate builds the drawer, injects the views, shows the business tab and asks
 * the server for the user's authority, whose reply fills the filter menu. The statistics and
 * setting tabs are created on their first click and afterwards only shown or hidden, so each
 * fragment keeps its state. The public drawer, menu and menu_open fields are shared with the
 * filter menu and the statistics tab. Back press closes the menu while menu_open is 1 instead of
 * leaving the screen.
 */
package com.galtalin.hiwl.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtalin.hiwl.beans.ResumeBean;
import com.galtalin.hiwl.beans.UserInfoBean;
import com.galtalin.hiwl.net.Common;
import com.galtalin.hiwl.net.HttpClientModel;
import com.galtalin.hiwl.net.NetCallBackListener;
import com.galtalin.hiwl.utils.StatisticsMenuDraw;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class MainActivity extends FragmentActivity {

	@ViewInject(R.id.main_topbar_tv)
	private TextView topbar_tv; // 标题
	@ViewInject(R.id.main_topbar_right_tv)
	public TextView topbar_right_tv; // 筛选，统计页显示
	@ViewInject(R.id.tv_tab_business)
	private TextView tv_tab_business;
	@ViewInject(R.id.tv_tab_statistics)
	private TextView tv_tab_statistics;
	@ViewInject(R.id.tv_tab_setting)
	private TextView tv_tab_setting;

	public MenuDrawer rightMenu; // 右侧筛选菜单
	public StatisticsMenuDraw menu;
	/**
	 * Read by onBackPressed. While it is 1, tab2 must exist, because back press calls into it.
	 */
	public int menu_open = 0; // 1 为菜单打开

	private Tab1BusinessFragment tab1;
	private Tab2StatisticsFragment tab2;
	private Tab3SettingFragment tab3;
	private Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rightMenu = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.RIGHT);
		// The layouts go into the drawer rather than setContentView, and they must be in place
		// before ViewUtils.inject below looks up the annotated views.
		rightMenu.setContentView(R.layout.activity_main);
		rightMenu.setMenuView(R.layout.slidmenu);
		// Swipes never open the drawer; it opens only from code.
		rightMenu.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
		ViewUtils.inject(this);
		ActivityStackControlUtil.add(this);
		menu = new StatisticsMenuDraw(this, rightMenu);

		tab1 = new Tab1BusinessFragment();
		showTab(tab1, tv_tab_business);
		loadAuthority();
	}

	@Override
	protected void onDestroy() {
		ActivityStackControlUtil.remove(this);
		super.onDestroy();
	}

	/**
	 * 查询权限：筛选菜单的分子公司、客户、项目
	 */
	private void loadAuthority() {
		HttpClientModel.getInstance().httpPost(Common.AUTHORITY_URL, new JSONObject(), this, new NetCallBackListener() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The reply's datas object is mapped onto UserInfoBean and handed to the filter
				// menu before setData is called.
				JSONObject datas = (JSONObject) JSON.parseObject(content).get("datas");
				menu.setBean(JSONObject.toJavaObject(datas, UserInfoBean.class));
				menu.setData();
			}
		});
	}

	@OnClick(R.id.tv_tab_business)
	public void business(View v) {
		showTab(tab1, tv_tab_business);
	}

	@OnClick(R.id.tv_tab_statistics)
	public void statistics(View v) {
		if (tab2 == null) {
			tab2 = new Tab2StatisticsFragment();
		}
		showTab(tab2, tv_tab_statistics);
	}

	@OnClick(R.id.tv_tab_setting)
	public void setting(View v) {
		if (tab3 == null) {
			tab3 = new Tab3SettingFragment();
			// The setting tab reads the "resume" and "time" extras of the launching intent only
			// once, when it is first created.
			tab3.setUserBean((ResumeBean) getIntent().getSerializableExtra("resume"),
					getIntent().getStringExtra("time"));
		}
		showTab(tab3, tv_tab_setting);
	}

	private void showTab(Fragment fragment, TextView tab) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Hiding rather than removing keeps the previous fragment's views and state. On the first
		// call current is null, so nothing is hidden.
		if (current != null) {
			transaction.hide(current);
		}
		// A fragment is added to content_layout only the first time it is shown; later calls just
		// show it.
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.content_layout, fragment);
		}
		transaction.commit();
		current = fragment;

		for (TextView tv : new TextView[] { tv_tab_business, tv_tab_statistics, tv_tab_setting }) {
			// Only the chosen tab gets the pressed colour, and the other two go back to normal.
			tv.setTextColor(getResources().getColor(tv == tab ? R.color.bottomtab_press : R.color.bottomtab_normal));
		}
		topbar_tv.setText(tab.getText());
		// The filter button in the top bar appears only on the statistics tab.
		topbar_right_tv.setVisibility(fragment == tab2 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onBackPressed() {
		if (menu_open == 1) {
			// With the filter menu open, back press is passed to the statistics tab and the flag
			// is reset, so the activity stays open.
			tab2.onBackPressed();
			menu_open = 0;
		} else {
			super.onBackPressed();
		}
	}
}
