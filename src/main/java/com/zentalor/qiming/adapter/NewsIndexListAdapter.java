/*
 * Fills news rows with a thumbnail, a title and counts for comments, likes and reads. Thumbnails
 * are loaded through Universal Image Loader with one options object that is built in the
 * constructor and reused for every row.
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
import com.zentalor.qiming.model.NewsListItem;
import com.zentalor.qiming.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.firefox.utils.GetViewUtils;

public class NewsIndexListAdapter extends BaseListAdapter<NewsListItem> {

	/**
	 * Built once from the application's shared image-loader settings; every displayImage call
	 * passes it.
	 */
	private DisplayImageOptions options;

	public NewsIndexListAdapter(Context context) {
		super(context);
		options = ProvidenceApplication.getInstance().getImageLoaderOptions(
				false, true, 0);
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_list_news, null);
			holder = (NewsIndexListAdapter.ViewHolder) GetViewUtils
					.CreateViewByHolder(convertView,
							NewsIndexListAdapter.ViewHolder.class, R.id.class);
		} else {
			holder = (NewsIndexListAdapter.ViewHolder) convertView.getTag();
		}
		NewsListItem item = listData.get(position);

		// Util.GetImageUrl turns the stored image path into a full URL before it is loaded into
		// the row's image view.
		ImageLoader.getInstance().displayImage(
				Util.GetImageUrl(item.getImageURL()), holder.ivImg, options);
		holder.tvTitle.setText(item.getTitle());
		// Appending an empty string turns each count into text; passing an int to setText would be
		// read as a string resource id.
		holder.tvComment.setText(item.getReviewNum() + "");
		holder.tvUP.setText(item.getLikeNum() + "");
		holder.tvView.setText(item.getReadCount() + "");

		return convertView;
	}

	public class ViewHolder {

		public ImageView ivImg;

		public TextView tvTitle;

		public TextView tvComment;

		public TextView tvUP;

		public TextView tvView;

	}
}
