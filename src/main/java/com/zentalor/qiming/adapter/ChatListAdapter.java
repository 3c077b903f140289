/*
 * Renders a chat conversation as a list, putting each message on the left or on the right
 * depending on the sender's master flag. getView reuses row views through a holder, fills in the
 * time, text and round avatar, then hands the optional attached picture to setImageItem.
 * setImageItem either loads a remote image asynchronously or decodes a local file, and the row's
 * tag keeps late results out of recycled rows. Tapping a picture opens it in Util.ViewPic.
 */
package com.zentalor.qiming.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.ImageUtils;
import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseListAdapter;
import com.zentalor.qiming.model.ChatListItem;
import com.zentalor.qiming.util.Util;

import org.firefox.utils.AsyncImageLoader;
import org.firefox.utils.GetViewUtils;

public class ChatListAdapter extends BaseListAdapter<ChatListItem> {
	public ChatListAdapter(Context context) {
		super(context);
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

		// A null convertView means a fresh row must be inflated. Otherwise the holder is read back
		// from the tag, which relies on CreateViewByHolder having stored it there.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_list_chat, null);
			vh = (ViewHolder) GetViewUtils.CreateViewByHolder(convertView,
					ViewHolder.class, R.id.class);
		} else
			vh = (ViewHolder) convertView.getTag();

		final ChatListItem item = listData.get(position);
		vh.tvTime.setText(item.getCreateTime());
		// Only the value 1 selects the left side; any other value, including 0, selects the right
		// side. Both branches set the visibility of both sides because a recycled row may last
		// have shown the other side.
		if (item.getIsMaster() == 1) {// 是大师
			vh.llLeft.setVisibility(View.VISIBLE);
			vh.rlRight.setVisibility(View.GONE);
			vh.tvMsgLeft.setText(item.getContent());
			Util.SetRoundCornerBitmap(item.getPhotoURL(), vh.ivHeadLeft);
			setImageItem(vh.ivMsgLeft, item);
		} else {
			vh.llLeft.setVisibility(View.GONE);
			vh.rlRight.setVisibility(View.VISIBLE);
			vh.tvMsgRight.setText(item.getContent());
			Util.SetRoundCornerBitmap(item.getPhotoURL(), vh.ivHeadRight);
			setImageItem(vh.ivMsgRight, item);
		}

		return convertView;
	}

	/**
	 * Shows, hides and wires the attached picture of one message. Rows without any picture hide
	 * the view, so a recycled row does not keep a stale image.
	 */
	private void setImageItem(final ImageView iv, final ChatListItem item) {
		// The row's current item: a late bitmap is applied only while the row still shows it.
		iv.setTag(item);
		// When both paths are set, the remote one takes precedence, both here and in the click
		// handler below.
		if (!TextUtils.isEmpty(item.getImagesURL())
				|| !TextUtils.isEmpty(item.getLocalImageUrl())) {
			iv.setVisibility(View.VISIBLE);
			Bitmap bmp = null;
			if (!TextUtils.isEmpty(item.getImagesURL())) {
				// A non-null return is shown at once. Otherwise the callback delivers the bitmap
				// later, and it is scaled to the same 200 by 200 size.
				bmp = AsyncImageLoader.getImage(
						"http://media.example" + item.getImagesURL(),
						new AsyncImageLoader.ICallBack() {
							@Override
							public void callback(final Bitmap bitmap) {
								// Posting to the view queues the update on the UI thread, whatever
								// thread invokes the callback.
								iv.post(new Runnable() {
									@Override
									public void run() {
										try {
											if (iv.getTag() == item)
												iv.setImageBitmap(Util.scaleBitmap(
															bitmap, 200, 200));
										} catch (Exception ex) {
										}
									}
								});
							}
						});
				Log.e("ChatListAdapter", item.getImagesURL());
				if (bmp != null)
					iv.setImageBitmap(Util.scaleBitmap(bmp, 200, 200));
			} else {
				// The local file is decoded at 200 by 200 on the calling thread, matching the size
				// used for remote images.
				bmp = ImageUtils.decodeScaleImage(item.getLocalImageUrl(), 200,
						200);
				iv.setImageBitmap(bmp);
			}
		} else
			iv.setVisibility(View.GONE);

		// The listener is replaced on every bind so that it captures the current item. The remote
		// path is passed with true and the local path with false.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(item.getImagesURL()))
					Util.ViewPic(context, item.getLocalImageUrl(), false);
				else
					Util.ViewPic(context, item.getImagesURL(), true);
			}
		});
	}

	/**
	 * Fields are filled by GetViewUtils.CreateViewByHolder from the inflated row using the R.id
	 * class.
	 */
	public class ViewHolder {
		public RelativeLayout rlTime;
		public LinearLayout llLeft;

		public TextView tvTime;

		public ImageView ivHeadLeft;
		public TextView tvMsgLeft;
		public ImageView ivMsgLeft;

		public RelativeLayout rlRight;
		public ImageView ivHeadRight;
		public TextView tvMsgRight;
		public ImageView ivMsgRight;
	}
}
