/*
 * Shows an array of strings as a single-choice menu: tapping a row marks it with a check image,
 * tapping it again clears the mark, and tapping another row moves it. Selection lives in
 * statusCheck, one Boolean per item, with flag holding the checked index or -1; each tap updates
 * both, reports slidflag to the ListAdapterRefresh listener and redraws. Callers read the state
 * with getStatus and reset it with initStatus.
 */
package com.galtalin.hiwl.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.hiwl.ui.R;
import com.galtalin.hiwl.utils.StatisticsMenuDraw;
import com.galtalin.hiwl.view.ListAdapterRefresh;

import java.util.ArrayList;

public class SlidmenuListviewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] data;
	/**
	 * Identifier of this menu, passed to listRefresh on every tap; separate from flag.
	 */
	private int slidflag;

	/**
	 * Index of the checked item, or -1 when none is checked; kept in step with statusCheck.
	 */
	private int flag = -1;
	private ListAdapterRefresh listRefresh;
	private ArrayList<Boolean> statusCheck = null;

	public SlidmenuListviewAdapter(Context context, String[] data, StatisticsMenuDraw menuDraw, int flag) {
		inflater = LayoutInflater.from(context);
		this.data = data;
		this.slidflag = flag;

		// get default status of items
		statusCheck = new ArrayList<Boolean>();
		for (int i = 0; i < data.length; i++) {
			statusCheck.add(false);
		}

		// Arrays inherit Object's identity hashCode, so this matches when the menu's own companys
		// array is passed; its first item then starts checked.
		if (data.hashCode() == menuDraw.companys.hashCode()) {
			this.flag = 0;
			statusCheck.set(0, true);
		}
	}

	// set false to disable clickable
	public void setisClickable(boolean clickable) {
		this.clickable = clickable;
		this.notifyDataSetChanged();
	}

	public void setListRefresh(ListAdapterRefresh listRefresh) {
		this.listRefresh = listRefresh;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.slidmenu_tab_item, null);
			holder = new ViewHolder();
			holder.tx_item = (TextView) convertView.findViewById(R.id.tx_slidmenu_item);
			holder.img_check = (ImageView) convertView.findViewById(R.id.img_slidmenu_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tx_item.setText(data[position]);

		int i = getVis(position);
		Log.d("111", i + "");
		// INVISIBLE rather than GONE keeps the image's space, so checked and unchecked rows stay
		// aligned.
		holder.img_check.setVisibility(getVis(position));

		if (clickable) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: with flag 2, tapping row 5 clears 2, checks 5 and sets flag to 5;
					// tapping row 5 again clears it and sets flag back to -1.
					if (flag == -1) {
						statusCheck.set(position, true);
						flag = position;
					} else if (flag == position) {
						statusCheck.set(position, false);
						flag = -1;
					} else {
						statusCheck.set(flag, false);
						statusCheck.set(position, true);
						flag = position;
					}

					// setListRefresh must be called before the first tap, since the listener is
					// used here without a null check.
					listRefresh.listRefresh(slidflag);

					notifyDataSetChanged();
				}
			});
		} else {

			// Removing the listener makes rows ignore taps while clickable is false;
			// setisClickable redraws so visible rows pick this up.
			convertView.setOnClickListener(null);
		}

		return convertView;
	}

	/**
	 * Returns the adapter's own list, so changes made by the caller alter which rows show a check.
	 */
	public ArrayList<Boolean> getStatus() {
		return this.statusCheck;
	}

	private int getVis(int i) {
		if (statusCheck.get(i) == true) {
			return View.VISIBLE;
		}
		return View.INVISIBLE;
	}

	/**
	 * Does not redraw; call notifyDataSetChanged afterwards for the check images to clear on
	 * screen.
	 */
	public void initStatus() {
		for (int i = 0; i < data.length; i++) {
			statusCheck.set(i, false);
		}
		flag = -1;
	}

	public final class ViewHolder {
		public TextView tx_item;
		public ImageView img_check;
	}

	/**
	 * Defaults to true, so rows respond to taps until setisClickable(false) is called.
	 */
	private boolean clickable = true;

}
