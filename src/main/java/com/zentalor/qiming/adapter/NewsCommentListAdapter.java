/*
 * Binds an article's comments to news_comment_list_item rows. Each row shows a rounded head
 * picture from the author's photo path, then the nickname, text and time as given. Rows are
 * reused; the holder built by GetViewUtils.CreateViewByHolder from R.id.class is read back from
 * the view's tag.
 */
package com.zentalor.qiming.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseListAdapter;
import com.zentalor.qiming.model.NewsCommentListItem;
import com.zentalor.qiming.util.Util;

import org.firefox.utils.GetViewUtils;

/**
 * Rows of an article's comments: the author, the text and the time.
 */
public class NewsCommentListAdapter extends BaseListAdapter<NewsCommentListItem> {

	public NewsCommentListAdapter(Context context) {
		super(context);
	}

	@Override
	public Object getItem(int position) {
		// Returns the NewsCommentListItem itself. The id is only the position, so a row's id
		// changes when rows are inserted above it.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.news_comment_list_item, null);
			holder = (NewsCommentListAdapter.ViewHolder) GetViewUtils.CreateViewByHolder(
					convertView, NewsCommentListAdapter.ViewHolder.class, R.id.class);
		} else {
			holder = (NewsCommentListAdapter.ViewHolder) convertView.getTag();
		}
		NewsCommentListItem item = listData.get(position);

		// GetImageUrl turns the stored photo path into the address that SetRoundCornerBitmap
		// loads.
		Util.SetRoundCornerBitmap(Util.GetImageUrl(item.getPhotoURL()), holder.ivHead);
		holder.tvName.setText(item.getNickName());
		holder.tvContent.setText(item.getContent());
		holder.tvTime.setText(item.getCreateTime());

		return convertView;
	}

	public class ViewHolder {

		public ImageView ivHead;

		public TextView tvName;

		public TextView tvContent;

		public TextView tvTime;

	}
}
