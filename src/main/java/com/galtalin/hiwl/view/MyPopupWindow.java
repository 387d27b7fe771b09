/*
 * Shows a drop-down list under an anchor view with two choices of analysis type. Calling isShowing
 * closes the popup if it is open, or otherwise builds and shows a new one. Picking a choice writes
 * its label into the anchor, asks the fragment to load data for that mode, and closes the popup.
 */
package com.galtalin.hiwl.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtalin.hiwl.ui.R;
import com.galtalin.hiwl.ui.Tab2StatisticsFragment;
import com.galtalin.hiwl.ui.adapter.CharViewAdapter;

public class MyPopupWindow {
	Tab2StatisticsFragment fragment;
	private View view;
	private PopupWindow pop;
	public MyPopupWindow(Tab2StatisticsFragment fragment, View view) {
		this.fragment = fragment;
		// The anchor is cast to TextView when a choice is picked, so it must be a TextView.
		this.view = view;
	}
	/**
	 * 初始化视图
	 */
	private void initView() {
		// 声明一个视图对象，并使用填充器
		View view_pop = fragment.getActivity().getLayoutInflater()
				.inflate(R.layout.pop_layout, null);
		TextView pop_manage_analyze_tv = (TextView) view_pop
				.findViewById(R.id.pop_manage_analyze_tv);
		TextView pop_business_analyze_tv = (TextView) view_pop
				.findViewById(R.id.pop_business_analyze_tv);
		// 声明popupwindow的长度和宽度
		pop = new PopupWindow(view_pop, view.getWidth(),
				view.getHeight() * 3);
		// 声明一个背景对象，并设置颜色，接着将他设置为popupwindow的背景
		ColorDrawable cd = new ColorDrawable(0);
		pop.setBackgroundDrawable(cd);
		// 更新状态
		pop.update();
		pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.showAsDropDown(view);
		pop_manage_analyze_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((TextView) view).setText(fragment.getActivity().getResources().getString(R.string.manage_analyze_str));
				fragment.getAnalysisData(CharViewAdapter.MANAGE_ANALYZE);
				pop.dismiss();
			}
		});
		pop_business_analyze_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((TextView) view).setText(fragment.getActivity().getResources().getString(R.string.business_analyze_str));
				fragment.getAnalysisData(CharViewAdapter.BUSINESS_ANALYZE);
				pop.dismiss();
			}
		});
	}
	/**
	 * 已弹出则关闭窗口，否则弹出窗口
	 */
	public void isShowing(){
		// pop is null before the first call, and each new opening replaces it with a freshly built
		// window.
		if (null != pop && pop.isShowing()) {
			pop.dismiss();
		} else {
			initView();
		}
	}
	

}
