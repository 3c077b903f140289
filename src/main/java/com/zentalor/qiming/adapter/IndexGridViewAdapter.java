/*
 * Binds IndexBean.Pro_one products to index_gridview_item cells. Unlike the other adapters, it
 * finds the two views itself and stores the holder as the view's tag. It reads the default display
 * options once in the constructor and reuses them for every cell.
 */
package com.zentalor.qiming.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalor.qiming.ProvidenceApplication;
import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseListAdapter;
import com.zentalor.qiming.model.IndexBean;
import com.zentalor.qiming.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of the home product grid: each cell shows a product's picture and name.
 */
public class IndexGridViewAdapter extends BaseListAdapter<IndexBean.Pro_one> {

	private DisplayImageOptions options;

	public IndexGridViewAdapter(Context context) {
		super(context);
		// Read once here, so getView does not ask the application for the options on every cell.
		options = ProvidenceApplication.getInstance().getDefaultImageLoaderOptions();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.index_gridview_item, null);
			vh.pic = (ImageView) convertView.findViewById(R.id.index_gridview_item_pic);
			vh.name = (TextView) convertView.findViewById(R.id.index_gridview_item_name);
			// The tag lets a recycled cell skip both findViewById calls.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		IndexBean.Pro_one item = listData.get(position);
		vh.name.setText(item.getDPName());
		// displayImage runs on every bind, recycled cells included, so a reused ImageView is
		// pointed at its new product's picture.
		ImageLoader.getInstance().displayImage(Util.GetImageUrl(item.getImageURL()), vh.pic, options);
		return convertView;
	}

	/**
	 * Static, because it needs no reference to the adapter.
	 */
	private static class ViewHolder {
		ImageView pic;
		TextView name;
	}
}
