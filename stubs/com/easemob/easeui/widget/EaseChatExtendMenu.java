// Stand-in for the chat UI kit's com.easemob.easeui.widget.EaseChatExtendMenu (not available):
// the row of extra items (icon and name) that the chat input's "+" button opens; a tap on an
// item calls that item's listener with the item's id.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentalor.qiming.R;

/**
 * Items sit in one horizontal row here, while the kit's menu is a GridView of several columns.
 */
public class EaseChatExtendMenu extends LinearLayout {

	public EaseChatExtendMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** Adds an item at the end of the menu. */
	void registerMenuItem(String name, int drawableRes, final int itemId,
			final EaseChatExtendMenuItemClickListener listener) {
		View item = LayoutInflater.from(getContext()).inflate(R.layout.ease_chat_menu_item, this, false);
		((ImageView) item.findViewById(R.id.image)).setImageResource(drawableRes);
		((TextView) item.findViewById(R.id.text)).setText(name);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A disabled menu (the input locked) ignores taps, including programmatic ones.
				if (isEnabled() && listener != null) {
					listener.onClick(itemId, v);
				}
			}
		});
		item.setEnabled(isEnabled());
		addView(item);
	}

	/** Enables or disables the menu and every item in it. */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setEnabled(enabled);
		}
	}

	public interface EaseChatExtendMenuItemClickListener {
		void onClick(int itemId, View view);
	}
}
