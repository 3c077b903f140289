/*
 * Lists quick-reply texts, one per row, and hands the tapped text to a registered listener. Rows
 * have no holder, so the text view is looked up on each bind.
 */
package com.zentalor.qiming.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseListAdapter;

public class QuickReplyAdapter extends BaseListAdapter {
	// Listener notified when a quick reply is clicked
	private OnClickListener listener;

	public void setOnClickListener(OnClickListener onClickListener) {
		listener = onClickListener;
	}

	// Client interface to implements Callbacks actions
	public interface OnClickListener {
		public void onClick(String quickMessageText);
	}

	public QuickReplyAdapter(Context context) {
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
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.quick_reply_listview_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.quickText);
		// String.valueOf accepts any element type; a null element shows as the text "null".
		final String content = String.valueOf(listData.get(position));
		tv.setText(content);
		// A new click listener is set on every bind, so a recycled row reports its current text,
		// not its previous one.
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(content);
				}
			}
		});
		return convertView;
	}

}
