/*
 * Binds reviews to item_comment rows. Each row reuses a holder built by
 * GetViewUtils.CreateViewByHolder from R.id.class and read back from the view's tag, and the
 * rating bar shows the review's level.
 */
package com.zentalor.qiming.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseListAdapter;
import com.zentalor.qiming.model.CommentListItem;

import org.firefox.utils.GetViewUtils;

/**
 * Review rows: the reviewer's nickname, the rating, the text and the time.
 */
public class CommentListAdapter extends BaseListAdapter<CommentListItem> {

	public CommentListAdapter(Context context) {
		super(context);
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
			convertView = layoutInflater.inflate(R.layout.item_comment, null);
			// The recycled branch below depends on this call also storing the holder as the view's
			// tag.
			holder = (ViewHolder) GetViewUtils.CreateViewByHolder(convertView, ViewHolder.class, R.id.class);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentListItem item = listData.get(position);
		holder.tvCommentUserName.setText(item.getNickName());
		// The level is given to the bar as is. RatingBar clamps values above its maximum and
		// rounds them to its step size, both of which come from the layout.
		holder.ratingComment.setRating(item.getLevel());
		holder.tvComment.setText(item.getContent());
		holder.tvCommentTime.setText(item.getCreateTime());
		return convertView;
	}

	public class ViewHolder {
		public TextView tvCommentUserName;
		public TextView tvComment;
		public TextView tvCommentTime;
		public RatingBar ratingComment;
	}
}
