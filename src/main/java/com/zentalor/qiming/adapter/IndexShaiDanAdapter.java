/*
 * Feeds a grid of image thumbnails in which each item is a path string. The path is resolved with
 * Util.GetImageUrl and loaded by Universal Image Loader using the application's default options.
 * Cells are aligned left, centre or right according to their position within each group of three.
 */
package com.zentalor.qiming.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentalor.qiming.ProvidenceApplication;
import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseListAdapter;
import com.zentalor.qiming.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IndexShaiDanAdapter extends BaseListAdapter {

	private DisplayImageOptions options;

	public IndexShaiDanAdapter(Context context) {
		super(context);
		options = ProvidenceApplication.getInstance().getDefaultImageLoaderOptions();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.index_shaidan_gridview_item, null);
			viewHolder.iv = (ImageView)convertView.findViewById(R.id.index_shaidan_gridview_item_pic);
			convertView.setTag(viewHolder);
		} else {  
			viewHolder = (ViewHolder)convertView.getTag();
		} 
		
		// With no list, getCount reports one cell, and that cell is loaded from an empty path.
		String path = "";
		if (listData == null) {
			path = "";
		} else {
			path =  (String) listData.get(position);
		}
		
		ImageLoader.getInstance().displayImage(Util.GetImageUrl(path), viewHolder.iv, options);
		
		// The cast requires the root of index_shaidan_gridview_item to be a LinearLayout.
		LinearLayout ll = (LinearLayout) convertView;
		
		// For example, position 4 gives 4 % 3 = 1 and is centred, while position 5 gives 2 and is
		// right-aligned.
		if (position%3 == 0) {
			ll.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		} else if (position%3 == 1) {
			ll.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		} else {
			ll.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		}
			
		return convertView;
	}
	
	private static class ViewHolder {
		ImageView iv;
	}
	
	@Override
	public int getCount() {
		// A null list yields one placeholder cell rather than an empty grid.
		return listData == null ? 1:listData.size();
	}
}
