/*
 * Binds a post's replies to bbs_reply_list_item rows and turns taps into events rather than acting
 * on them itself. Each bind gives the row fresh RowClick listeners holding its own reply. Two
 * things decide whether the 设为最佳 button shows: the host flag from setHost and a scan of all
 * replies for a best one. Rows already drawn keep their old state until getView runs for them
 * again.
 */
package com.zentalor.qiming.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseListAdapter;
import com.zentalor.qiming.model.BBSReplyListItem;
import com.zentalor.qiming.util.Util;

import org.firefox.event.Event;
import org.firefox.event.EventDispatcher;
import org.firefox.event.ICallBack;
import org.firefox.event.IEventDispatcher;
import org.firefox.utils.GetViewUtils;

/**
 * Rows of a post's replies. A tap on the head, on "回复", on the up-vote or (for the post's author
 * only) on "设为最佳" dispatches a BBSReplyListItemEvent carrying the row's reply.
 */
public class BBSReplyListAdapter extends BaseListAdapter<BBSReplyListItem> implements
		IEventDispatcher {
	protected EventDispatcher eventDispatcher = new EventDispatcher();

	/**
	 * True when the user is the post's author, who alone may choose the best answer.
	 */
	protected boolean isHost = false;

	public BBSReplyListAdapter(Context context) {
		super(context);
	}

	/**
	 * Only affects rows bound after the call; rows already on screen change only when redrawn.
	 */
	public void setHost(boolean isHost) {
		this.isHost = isHost;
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
			convertView = layoutInflater.inflate(R.layout.bbs_reply_list_item, null);
			holder = (BBSReplyListAdapter.ViewHolder) GetViewUtils.CreateViewByHolder(
					convertView, BBSReplyListAdapter.ViewHolder.class, R.id.class);
		} else {
			// On reuse the holder is read back from the tag that CreateViewByHolder stored on the
			// new row.
			holder = (BBSReplyListAdapter.ViewHolder) convertView.getTag();
		}
		final BBSReplyListItem item = listData.get(position);

		Util.SetRoundCornerBitmap(Util.GetImageUrl(item.getPhotoURL()), holder.ivHead);
		holder.tvName.setText(item.getNickName());
		// A reply to a reply names the one it answers.
		if (TextUtils.isEmpty(item.getParentNickName())) {
			holder.tvContent.setText(item.getContent());
		} else {
			holder.tvContent.setText("回复@" + item.getParentNickName() + "：" + item.getContent());
		}
		// Visibility is set on both branches because rows are reused. Otherwise a row that once
		// showed a picture would keep showing it for a reply without one.
		if (TextUtils.isEmpty(item.getImagesURL())) {
			holder.ivImg.setVisibility(View.GONE);
		} else {
			holder.ivImg.setVisibility(View.VISIBLE);
			Util.SetImage(item.getImagesURL(), holder.ivImg);
		}
		holder.tvTime.setText(item.getCreateTime());
		holder.tvUp.setText("赞 " + item.getLikeNum());
		// Only an isBest of exactly 1 shows the badge; any other value hides it.
		holder.tvBest.setVisibility(item.getIsBest() == 1 ? View.VISIBLE : View.GONE);
		// Only the author may choose, and only while no reply is chosen.
		holder.tvSetAnswer.setVisibility(isHost && !hasBestAnswer() ? View.VISIBLE : View.GONE);

		// These new listeners replace the ones left on a reused view, so each tap reports the
		// reply the row shows now, not the one it showed before.
		holder.ivHead.setOnClickListener(new RowClick(BBSReplyListItemEvent.HEAD, item));
		holder.tvReplyBtn.setOnClickListener(new RowClick(BBSReplyListItemEvent.REPLY, item));
		holder.tvUp.setOnClickListener(new RowClick(BBSReplyListItemEvent.UP, item));
		holder.tvSetAnswer.setOnClickListener(new RowClick(BBSReplyListItemEvent.SET_ANSWER, item));

		return convertView;
	}

	/**
	 * Scans all of listData. An empty list, or one with no isBest of 1, gives false, and then the
	 * post's author sees the choose button on every row.
	 */
	protected boolean hasBestAnswer() {
		for (BBSReplyListItem item : listData) {
			if (item.getIsBest() == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Ties one event type to one reply. Its onClick dispatches a BBSReplyListItemEvent of that
	 * type through the adapter's dispatcher. For example, tapping 赞 on a row fires UP carrying
	 * that row's item.
	 */
	protected class RowClick implements View.OnClickListener {
		private String type;
		private BBSReplyListItem item;

		public RowClick(String type, BBSReplyListItem item) {
			this.type = type;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			BBSReplyListItemEvent evt = new BBSReplyListItemEvent(type);
			evt.item = item;
			DispatchEvent(evt);
		}
	}

	public class ViewHolder {

		public ImageView ivHead;

		public TextView tvName;

		public TextView tvBest;

		public TextView tvContent;

		public ImageView ivImg;

		public TextView tvTime;

		public TextView tvSetAnswer;

		public TextView tvReplyBtn;

		public TextView tvUp;

	}

	@Override
	public void AddEventListener(String type, ICallBack callBack) {
		eventDispatcher.AddEventListener(type, callBack);
	}

	@Override
	public void RemoveEventListener(String type, ICallBack callBack) {
		eventDispatcher.RemoveEventListener(type, callBack);
	}

	@Override
	public boolean HasEventListener(String type) {
		return eventDispatcher.HasEventListener(type);
	}

	@Override
	public void RemoveAllEventListener() {
		eventDispatcher.RemoveAllEventListener();
	}

	@Override
	public void DispatchEvent(Event e) {
		eventDispatcher.DispatchEvent(e);
	}
}
