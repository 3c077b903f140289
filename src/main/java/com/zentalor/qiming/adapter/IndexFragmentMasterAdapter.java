/*
 * Pages through a fixed list of prebuilt RelativeLayout views. instantiateItem attaches the layout
 * at that index to the container and returns the layout itself as the page key, which
 * isViewFromObject matches by identity. destroyItem detaches the same layout again. A click
 * listener can be stored through setOnClickListener.
 */
package com.zentalor.qiming.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

public class IndexFragmentMasterAdapter extends PagerAdapter {
	private List<RelativeLayout> masterList;

	/**
	 * The list is kept by reference, so getCount always reflects its current size.
	 */
	public IndexFragmentMasterAdapter(List<RelativeLayout> masterList) {
		this.masterList = masterList;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = masterList.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, final int position, Object object) {
		container.removeView(masterList.get(position));
	}

	@Override
	public int getCount() {
		return masterList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	private OnClickListener listener;

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	public interface OnClickListener {
		public void onClick(int position);
	}
}
