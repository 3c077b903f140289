/*
 * Binds board posts to bbs_list_item rows and reuses rows through a holder. The holder is built by
 * GetViewUtils.CreateViewByHolder from the row and R.id.class, and recycled rows read it back from
 * the view's tag. Each row shows a FriendCollectionListItem: a rounded head picture, the points
 * offered with the 敬献 prefix, and the type label looked up by Util.GetStringByDPID.
 */
package com.zentalor.qiming.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseListAdapter;
import com.zentalor.qiming.model.FriendCollectionListItem;
import com.zentalor.qiming.util.Util;

import org.firefox.utils.GetViewUtils;

/**
 * Rows of the board: the author, the time, the points offered, the text, the type and the reply
 * and read counts of each post.
 */
public class BBSListAdapter extends BaseListAdapter<FriendCollectionListItem> {

	public BBSListAdapter(Context context) {
		super(context);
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.bbs_list_item, null);
			// The recycled branch below relies on CreateViewByHolder also storing the holder as
			// the view's tag, since it is read back with getTag.
			holder = (BBSListAdapter.ViewHolder) GetViewUtils.CreateViewByHolder(
					convertView, BBSListAdapter.ViewHolder.class, R.id.class);
		} else {
			holder = (BBSListAdapter.ViewHolder) convertView.getTag();
		}
		FriendCollectionListItem item = listData.get(position);

		// GetImageUrl turns the stored photo path into the address that SetRoundCornerBitmap loads
		// into the head view.
		Util.SetRoundCornerBitmap(Util.GetImageUrl(item.getPhotoURL()), holder.ivHead);
		holder.tvName.setText(item.getNickName());
		holder.tvTime.setText(item.getCreateTime());
		holder.tvScore.setText("敬献" + item.getCredit());
		holder.tvContent.setText(item.getContent());
		holder.tvType.setText("【" + Util.GetStringByDPID(item.getDTID()) + "】");
		// Appending "" turns the counts into strings. Passing an int straight to setText would
		// make Android treat it as a string resource id.
		holder.tvReply.setText(item.getReplyNum() + "");
		holder.tvView.setText(item.getReadCount() + "");

		return convertView;
	}

	public class ViewHolder {

		public ImageView ivHead;

		public TextView tvName;

		public TextView tvTime;

		public TextView tvScore;

		public TextView tvContent;

		public TextView tvType;

		public TextView tvReply;

		public TextView tvView;

	}
}
