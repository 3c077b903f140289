// Stand-in for the chat UI kit's com.easemob.easeui.widget.EaseChatInputMenu (not available): the
// chat input under the message list: a text field, a send button, and a "+" button that opens the
// extend menu. setEnabled(false) locks all of it: no typing, no sending, no extend menu.
package com.easemob.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zentalor.qiming.R;

/**
 * Text only: the kit's real input menu also has a press-to-speak voice button and an emoji panel,
 * which this one lacks.
 */
public class EaseChatInputMenu extends LinearLayout {
	private final EditText editText;
	private final Button buttonSend;
	private final Button buttonMore;
	private final View extendMenuContainer;
	private final EaseChatExtendMenu extendMenu;
	private ChatInputMenuListener listener;

	public EaseChatInputMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_input_menu, this);
		editText = (EditText) findViewById(R.id.et_sendmessage);
		buttonSend = (Button) findViewById(R.id.btn_send);
		buttonMore = (Button) findViewById(R.id.btn_more);
		extendMenuContainer = findViewById(R.id.extend_menu_container);
		extendMenu = (EaseChatExtendMenu) findViewById(R.id.extend_menu);
		buttonSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked here too: a click can be performed on a disabled button.
				String text = editText.getText().toString();
				if (!isEnabled() || TextUtils.isEmpty(text) || listener == null) {
					return;
				}
				editText.setText("");
				listener.onSendMessage(text);
			}
		});
		buttonMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isEnabled()) {
					return;
				}
				extendMenuContainer.setVisibility(extendMenuContainer.getVisibility() == View.VISIBLE
						? View.GONE : View.VISIBLE);
			}
		});
	}

	/** For the chat fragment: where a typed text goes when the send button is tapped. */
	public void setChatInputMenuListener(ChatInputMenuListener listener) {
		this.listener = listener;
	}

	/** Adds an item to the extend menu; it shows from the next time the menu opens. */
	public void registerExtendMenuItem(String name, int drawableRes, int itemId,
			EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
		extendMenu.registerMenuItem(name, drawableRes, itemId, listener);
	}

	public void hideExtendMenuContainer() {
		extendMenuContainer.setVisibility(View.GONE);
	}

	/** false locks the text field, both buttons and the extend menu, and closes the menu. */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		editText.setEnabled(enabled);
		buttonSend.setEnabled(enabled);
		buttonMore.setEnabled(enabled);
		extendMenu.setEnabled(enabled);
		if (!enabled) {
			hideExtendMenuContainer();
		}
	}

	public void setInputHint(int resId) {
		editText.setHint(resId);
	}

	public void setInputHint(String hint) {
		editText.setHint(hint);
	}

	public interface ChatInputMenuListener {
		void onSendMessage(String content);
	}
}
