/*
 * Fills message-list rows with an avatar, nickname, time, latest message text and an unread dot
 * from listData items. When an item has an empty nickname, the row asks the server for the
 * nickname and photo by uid. The reply is written back into the item, so later binds of that item
 * skip the request, and it fills the row only while the row still shows that item. An item whose
 * uid equals "admin", ignoring case, shows the bundled logo instead of its photo.
 */
package com.zentalor.qiming.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseListAdapter;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.MessageListItem;
import com.zentalor.qiming.model.UserInfo;
import com.zentalor.qiming.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

public class MessageListAdapter extends BaseListAdapter<MessageListItem> {

	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

	public MessageListAdapter(Context context) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e("Position", "" + position);
		ViewHolder holder;
		// A new row is inflated and gets its holder built from the layout; a recycled row brings
		// back the holder stored in its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_list_message,
					null);
			holder = (MessageListAdapter.ViewHolder) GetViewUtils
					.CreateViewByHolder(convertView,
							MessageListAdapter.ViewHolder.class, R.id.class);
		} else {
			holder = (MessageListAdapter.ViewHolder) convertView.getTag();
		}
		if (map.get(map) == null || map.get(map).equals(false)) {
			map.put(position, true);
			final TextView tvName = holder.tvName;
			final ViewHolder holderCopy = holder;
			final MessageListItem item = listData.get(position);
			// The row's current item: a late reply fills the row only while it still shows it.
			tvName.setTag(item);
			if (TextUtils.isEmpty(item.getNickName())) {
				final ImageView ivHead = holder.ivHead;
				APIManager getNicknamePhotoAPI = new APIManager(
						"get_nickname_photo_complete",
						new ICallBack<APIManagerEvent<APIResult<UserInfo>>>() {

							@Override
							public void CallBackFunction(
									APIManagerEvent<APIResult<UserInfo>> e) {

								// The reply is copied into the item before the row check, so the
								// item keeps the data even when the row has moved on, and its next
								// bind takes the else branch with no new request.
								item.setNickName(e.data.getData()
										.getNickName());
								item.setPhotoURL(e.data.getData().getPhotoURL());
								if (tvName.getTag() != item)
									return;
								// Non-admin users get their photo drawn with
								// Util.SetRoundCornerBitmap; the admin uid gets the local logo.
								if (!"admin".equalsIgnoreCase(item.getUid())) {
									Util.SetRoundCornerBitmap(item.getPhotoURL(), ivHead,
											0);
								} else {
									Bitmap bt = android.graphics.BitmapFactory
											.decodeResource(
													context.getResources(),
													R.drawable.logo256);
									holderCopy.ivHead.setImageBitmap(bt);
									holderCopy.ivHead
											.setImageResource(R.drawable.logo256);
								}
								tvName.setText(item.getNickName());
							}
						});
				// This only starts the request; the callback can run after this row has been
				// recycled for another position.
				getNicknamePhotoAPI.GetNicknamePhotoByUid(item.getUid());
			} else {
				if (!"admin".equalsIgnoreCase(item.getUid())) {
					Util.SetRoundCornerBitmap(item.getPhotoURL(), holder.ivHead,
							0);
				} else {
					Bitmap bt = android.graphics.BitmapFactory.decodeResource(
							context.getResources(), R.drawable.logo256);
					holder.ivHead.setImageBitmap(bt);
					holder.ivHead.setImageResource(R.drawable.logo256);
				}
				holder.tvName.setText(item.getNickName());
			}
			// This runs after either branch, so an admin row with no nickname yet shows the logo
			// at once instead of waiting for the reply.
			if ("admin".equalsIgnoreCase(item.getUid())) {
				Bitmap bt = android.graphics.BitmapFactory.decodeResource(
						context.getResources(), R.drawable.logo256);
				holder.ivHead.setImageBitmap(bt);
				holder.ivHead.setImageResource(R.drawable.logo256);
			}
			holder.tvTime.setText(item.getCreateTime());
			holder.tvDes.setText(item.getNewMessage());
			// Both branches set visibility because a recycled row keeps the dot state of its
			// previous item; a count of zero or below hides the dot.
			if (item.getNeedRead() > 0) {
				holder.ivDot.setVisibility(View.VISIBLE);
			} else {
				holder.ivDot.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView ivDot;

		public ImageView ivHead;

		public TextView tvName;

		public TextView tvTime;

		public TextView tvDes;
	}
}
