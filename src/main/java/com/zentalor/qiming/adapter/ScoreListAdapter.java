/*
 * Fills score-history rows with a signed credit amount, the time and a description.
 */
package com.zentalor.qiming.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseListAdapter;
import com.zentalor.qiming.model.ScoreListItem;

import org.firefox.utils.GetViewUtils;

public class ScoreListAdapter extends BaseListAdapter<ScoreListItem> {

	public ScoreListAdapter(Context context) {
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
			convertView = layoutInflater.inflate(R.layout.item_list_score, null);
			holder = (ScoreListAdapter.ViewHolder) GetViewUtils
					.CreateViewByHolder(convertView,
							ScoreListAdapter.ViewHolder.class, R.id.class);
		} else {
			holder = (ScoreListAdapter.ViewHolder) convertView.getTag();
		}
		ScoreListItem item = listData.get(position);
		// A ctype of 1 means a gain; any other value is shown as a loss. For example, a credit of
		// 5 gives "  +5" or "  -5", each with two leading spaces and a fixed unit character after
		// the number.
		if (item.getCtype() == 1) {
			holder.tvAmount.setText("  +" + item.getCredit() + "\u5206");
		} else {
			holder.tvAmount.setText("  -" + item.getCredit() + "\u5206");
		}
		// The time is shown exactly as the item gives it, with no formatting.
		holder.tvTime.setText(item.getCreateTime());
		holder.tvDes.setText(item.getDescription());

		return convertView;
	}

	public class ViewHolder {

		public TextView tvTime;

		public TextView tvAmount;

		public TextView tvDes;
	}
}
