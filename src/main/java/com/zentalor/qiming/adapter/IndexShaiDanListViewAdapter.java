/*
 * Binds feed entries of type IndexBean.List1 into rows showing the avatar, name, amount, date,
 * project title, text, a nested thumbnail grid and a strip of small photos with a like count.
 * getView reuses holders and fills them through createView. It then plays an entry animation whose
 * direction depends on whether the position is past the previously bound one, which index_page
 * tracks. Each bind gives the nested grid a fresh, non-interactive IndexShaiDanAdapter.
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
import com.zentalor.qiming.model.IndexBean;
import com.zentalor.qiming.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IndexShaiDanListViewAdapter extends BaseListAdapter {

	private AnimationSet setUp;
	private AnimationSet setDown;
	/**
	 * Position of the most recently bound row. It starts at 0 and is updated after each bind.
	 */
	private int index_page;
	private DisplayImageOptions optionsRound90;
	private DisplayImageOptions optionsRound5;
	
	private boolean isScroll;
	private boolean isAnimation;
	
	public IndexShaiDanListViewAdapter(Context context) {
		super(context);
		// Radius 90 is used for the avatar and radius 5 for the photo strip.
		optionsRound90 = ProvidenceApplication.getInstance().getRoundImageLoaderOptions(90);
		optionsRound5 = ProvidenceApplication.getInstance().getRoundImageLoaderOptions(5);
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
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder vh = null;

		if (convertView == null) {
			vh = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.index_listview_item, null);
			vh.pic = (ImageView)convertView.findViewById(R.id.index_listview_item_pic);
			vh.name = (TextView)convertView.findViewById(R.id.index_listview_item_name);
			vh.price = (TextView)convertView.findViewById(R.id.index_listview_item_price);
			vh.title = (TextView)convertView.findViewById(R.id.index_listview_item_title);
			vh.date = (TextView)convertView.findViewById(R.id.index_listview_item_date);
			vh.description = (TextView)convertView.findViewById(R.id.index_listview_item_description);
			vh.mGridView = (GridView) convertView.findViewById(R.id.index_listview_item_gridview);
			vh.ll = (LinearLayout)convertView.findViewById(R.id.index_listview_item_ll);
			vh.like = (TextView)convertView.findViewById(R.id.index_listview_item_like);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		createView(vh, listData.get(pos));

		// If the previous bind was 5, binding 6 slides the row up from 100 px below, and binding 4
		// slides it down from above. Equal positions, including the first bind at 0, take the
		// downward animation.
		if (index_page < pos) {
			alphaAnimationUp(convertView);
		} else {
			alphaAnimationDown(convertView);
		}
		index_page = pos;

		return convertView;
	}

	public void saveScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	public void haveAnimation(boolean isAnimation) {
		this.isAnimation = isAnimation;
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

	
	/**
	 * Fills every widget of one row from the bean. This must happen on every bind because the
	 * holder may carry a previous entry's state.
	 */
	private void createView(final ViewHolder vh, final Object data) {
		final IndexBean.List1 bean = (IndexBean.List1)data;
		vh.name.setText(bean.getNickName());
		vh.price.setText(bean.getAmount());
		// Only the text before the first space is shown. Text with no space is shown whole, and
		// getCreateTime must not return null.
		vh.date.setText(bean.getCreateTime().split(" ")[0]);
		vh.title.setText(context.getString(R.string.ask_project) + bean.getDPName());
		vh.description.setText(bean.getShareContent());
		
		ImageLoader.getInstance().displayImage(Util.GetImageUrl(bean.getPhotoURL()), vh.pic, optionsRound90);
		
		Util.SetRoundCornerBitmap("http://media.example/" + bean.getPhotoURL(),vh.pic);
		
		// A new adapter is created on each bind. The grid is made disabled and non-clickable, so
		// the grid itself does not react to touches.
		final IndexShaiDanAdapter adapter = new IndexShaiDanAdapter(context);
		vh.mGridView.setAdapter(adapter);
		vh.mGridView.setClickable(false);
		vh.mGridView.setPressed(false);
		vh.mGridView.setEnabled(false);
		adapter.setListData(bean.getShareImg());
		
		// A recycled row may still hold the previous entry's photo views, and these would pile up
		// without clearing.
		if(vh.ll.getChildCount()>0){
			vh.ll.removeAllViews();
		}
		// A null photo list counts as empty. The like count is shown only when there is at least
		// one photo.
		int size = bean.getSharePhoto()==null?0:bean.getSharePhoto().size();
		if (size > 0) {
			vh.like.setText(String.format(context.getString(R.string.index_list_like), bean.getShareLike()));
			vh.ll.setVisibility(View.VISIBLE);
			vh.like.setVisibility(View.VISIBLE);
			
			
			for (int j = 0; j < size; j++) {
				// Util.createImageView is given the index, the container, the total count and 23
				// for each thumbnail.
				ImageView img = Util.createImageView(j, vh.ll, size, context,23);
				ImageLoader.getInstance().displayImage(Util.GetImageUrl(bean.getSharePhoto().get(j)), img, optionsRound5);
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
	 * Plays the entry animation for a row that appears below the previous one. Over 500 ms with a
	 * shared linear interpolator, the width grows from 0.9 to 1.0 around the centre, the row fades
	 * in from transparent, and it moves up from 100 px below.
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
	 * Mirror of alphaAnimationUp, except that the row moves down from 100 px above.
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
}
