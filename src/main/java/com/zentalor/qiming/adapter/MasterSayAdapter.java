/*
 * Binds MasterSayBean.List1 entries into the same index_listview_item layout as the feed list.
 * Each row shows the name, date, title, text and avatar, plus a nested non-interactive image grid
 * and a photo strip with a like count; the price view is hidden. Each row's click forwards its
 * entry to an optional OnMasterListItemClickListener. getView records the last bound position in
 * index_page.
 */
package com.zentalor.qiming.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentalor.qiming.ProvidenceApplication;
import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseListAdapter;
import com.zentalor.qiming.model.MasterSayBean;
import com.zentalor.qiming.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MasterSayAdapter extends BaseListAdapter {

	private AnimationSet setUp;
	private AnimationSet setDown;
	private int index_page;
	private DisplayImageOptions options;

	/**
	 * Stays null until setOnMasterListItemClickListener is called, and row clicks are ignored
	 * while it is null.
	 */
	private OnMasterListItemClickListener listener;

	public MasterSayAdapter(Context context) {
		super(context);
		options = ProvidenceApplication.getInstance().getImageLoaderOptions(true, true, 90);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		if (convertView == null) {
			vh = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.index_listview_item, null);
			vh.pic = (ImageView) convertView.findViewById(R.id.index_listview_item_pic);
			vh.name = (TextView) convertView.findViewById(R.id.index_listview_item_name);
			vh.price = (TextView) convertView.findViewById(R.id.index_listview_item_price);
			vh.title = (TextView) convertView.findViewById(R.id.index_listview_item_title);
			vh.date = (TextView) convertView.findViewById(R.id.index_listview_item_date);
			vh.description = (TextView) convertView.findViewById(R.id.index_listview_item_description);
			vh.mGridView = (GridView) convertView.findViewById(R.id.index_listview_item_gridview);
			vh.ll = (LinearLayout) convertView.findViewById(R.id.index_listview_item_ll);
			vh.like = (TextView) convertView.findViewById(R.id.index_listview_item_like);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The listener is replaced on every bind so that it captures the current position. The
		// entry is read from listData at click time, not at bind time.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The cast requires every list element to be a MasterSayBean.List1.
					listener.onItemClickListener((MasterSayBean.List1) listData.get(position));
				}
			}
		});

		createView(vh, listData.get(position));

		index_page = position;

		return convertView;
	}

	private class ViewHolder {
		public ImageView pic;
		TextView name;
		TextView price;
		TextView title;
		TextView date;
		TextView description;
		TextView like;
		GridView mGridView;
		LinearLayout ll;
	}

	private void createView(final ViewHolder vh, final Object data) {
		final MasterSayBean.List1 bean = (MasterSayBean.List1) data;
		vh.name.setText(bean.getNickName());
		// These rows never show a price, so the price view from the shared layout is hidden each
		// time.
		vh.price.setVisibility(View.GONE);
		// Only the text before the first space is shown, and getCreateTime must not return null.
		vh.date.setText(bean.getCreateTime().split(" ")[0]);
		vh.title.setText(bean.getTitle());
		vh.description.setText(bean.getShareContent());

		ImageLoader.getInstance().displayImage(Util.GetImageUrl(bean.getPhotoURL()), vh.pic, options);

		// A new adapter is created on each bind. The grid is disabled and non-clickable, so
		// touches on it do not act on the grid.
		final IndexShaiDanAdapter adapter = new IndexShaiDanAdapter(context);
		vh.mGridView.setAdapter(adapter);
		vh.mGridView.setClickable(false);
		vh.mGridView.setPressed(false);
		vh.mGridView.setEnabled(false);
		adapter.setListData(bean.getShareImg());

		// Clearing removes the photo views a recycled row kept from its previous entry.
		if (vh.ll.getChildCount() > 0) {
			vh.ll.removeAllViews();
		}
		// A null photo list counts as empty, and then the like count is hidden together with the
		// strip.
		int size = bean.getSharePhoto() == null ? 0 : bean.getSharePhoto().size();
		if (size > 0) {
			vh.like.setText(String.format(context.getString(R.string.index_list_like), bean.getShareLike()));
			vh.ll.setVisibility(View.VISIBLE);
			vh.like.setVisibility(View.VISIBLE);

			for (int j = 0; j < size; j++) {
				ImageView img = Util.createImageView(j, vh.ll, size, context, 23);
				// Photos in this strip go through Util.SetRoundCornerBitmap with a fixed host
				// prefix and the argument 0, whereas the avatar goes through ImageLoader.
				Util.SetRoundCornerBitmap("http://media.example/" + bean.getSharePhoto().get(j), img, 0);
			}
		} else {
			vh.ll.setVisibility(View.GONE);
			vh.like.setVisibility(View.GONE);
		}
	}

	private TextView createTextView() {
		return null;
	}

	/**
	 * Builds a 500 ms linear animation set that grows the width from 0.9 to 1.0 around the centre,
	 * fades in from transparent and moves up from 100 px below.
	 */
	private void alphaAnimationUp(View iv) {
		setUp = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		setUp.addAnimation(scaleAnimation);
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		setUp.addAnimation(alpha);
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 100, 0);
		setUp.addAnimation(translateAnimation);
		setUp.setDuration(500);
		setUp.setInterpolator(new LinearInterpolator());
		iv.startAnimation(setUp);
	}

	/**
	 * Mirror of alphaAnimationUp, except that the view moves down from 100 px above.
	 */
	private void alphaAnimationDown(View iv) {
		setDown = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		setDown.addAnimation(scaleAnimation);
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		setDown.addAnimation(alpha);
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -100, 0);
		setDown.addAnimation(translateAnimation);
		setDown.setDuration(500);
		setDown.setInterpolator(new LinearInterpolator());
		iv.startAnimation(setDown);
	}

	/**
	 * Replaces any previous listener, and passing null turns row clicks into no-ops.
	 */
	public void setOnMasterListItemClickListener(OnMasterListItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the entry of the row that was clicked.
	 */
	public interface OnMasterListItemClickListener {
		public void onItemClickListener(MasterSayBean.List1 item);
	}
}
