/*
 * Binds master listings into rows with a round avatar, order count, score as text and as rating
 * stars, title, name, resume and an optional price. Holders are created through
 * GetViewUtils.CreateViewByHolder and read back from the view tag on reuse.
 */
package com.zentalor.qiming.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zentalor.qiming.ProvidenceApplication;
import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseListAdapter;
import com.zentalor.qiming.model.MasterListItem;
import com.zentalor.qiming.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.firefox.utils.GetViewUtils;

public class MasterListAdapter extends BaseListAdapter<MasterListItem> {
	private DisplayImageOptions options;

	public MasterListAdapter(Context context) {
		super(context);
		options = ProvidenceApplication.getInstance().getRoundImageLoaderOptions(90);
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder vh = null;

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_list_master, null);
			vh = (ViewHolder) GetViewUtils.CreateViewByHolder(convertView, ViewHolder.class, R.id.class);
		} else
			vh = (ViewHolder) convertView.getTag();

		final MasterListItem item = listData.get(position);
		// The item's photo URL is overwritten in place with the GetImageUrl result. Binding the
		// same item again therefore passes the already converted value through GetImageUrl a
		// second time.
		item.setPhotoURL(Util.GetImageUrl(item.getPhotoURL()));
		Util.SetRoundCornerBitmap(item.getPhotoURL(), vh.ivHead);
		// Count and score are shown with a unit suffix appended to the raw values.
		vh.tvCount.setText(item.getTorder() + "单");
		vh.tvScore.setText(item.getMScore() + "分");
		vh.tvTitle.setText(item.getTitle()==null?"":item.getTitle());
		vh.tvName.setText(item.getByName());
		vh.tvDes.setText(item.getResume());
		// The same score drives both the text label and the star rating.
		vh.ratingShow.setRating(Float.valueOf(item.getMScore()));
		// A null or empty price makes the view INVISIBLE rather than GONE, so it still takes up
		// its space and the row layout does not shift.
		if (TextUtils.isEmpty(item.getPrice()))
			vh.tvPrice.setVisibility(View.INVISIBLE);
		else {
			vh.tvPrice.setVisibility(View.VISIBLE);
			vh.tvPrice.setText(Util.GetMoneyString(item.getPrice()));
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView ivHead;
		public ImageView ivDot;

		public TextView tvCount;
		public TextView tvScore;
		public TextView tvTitle;

		public TextView tvName;
		public TextView tvDes;
		public TextView tvPrice;

		public RatingBar ratingShow;
	}
}
