/*
 * Fills order rows with the order name, a round-cornered image, a status label, the creation time
 * and the formatted amount. The status code alone picks the label text, its colour and its leading
 * icon through Util, so the three stay consistent for each row.
 */
package com.zentalor.qiming.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseListAdapter;
import com.zentalor.qiming.model.OrderListItem;
import com.zentalor.qiming.util.Util;

import org.firefox.utils.GetViewUtils;

public class MyOrderListAdapter extends BaseListAdapter<OrderListItem> {

	public MyOrderListAdapter(Context context) {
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
			convertView = layoutInflater.inflate(R.layout.item_list_my_order,
					null);
			holder = (MyOrderListAdapter.ViewHolder) GetViewUtils
					.CreateViewByHolder(convertView,
							MyOrderListAdapter.ViewHolder.class, R.id.class);
		} else {
			holder = (MyOrderListAdapter.ViewHolder) convertView.getTag();
		}
		OrderListItem item = listData.get(position);
		holder.tvName.setText(item.getDOName());
		// The item's image path is appended to a fixed host prefix, so getImageURL is expected to
		// return a path, not a full URL.
		Util.SetRoundCornerBitmap("http://images.example" + item.getImageURL(),
				holder.ivType);
		holder.tvOrderState.setText(Util.GetOrderState(item.getStatus()));
		holder.tvOrderState.setTextColor(Util.GetOrderColor(item.getStatus()));
		// setCompoundDrawables draws the icon at the bounds it already has, on the left of the
		// status text.
		holder.tvOrderState.setCompoundDrawables(
				Util.GetOrderStateIcon(item.getStatus()), null, null, null);
		holder.tvOrderTime.setText(item.getCreateTime());
		holder.tvMoney.setText(Util.GetMoneyString(item.getAmount()));

		return convertView;
	}

	public class ViewHolder {
		public ImageView ivType;

		public TextView tvName;

		public TextView tvOrderTime;

		public TextView tvOrderState;

		public TextView tvMoney;
	}
}
