/*
 * Shows the chat history for one order, named by the "doid" intent extra, inside a
 * ChatHistoryListFragment. A footer button opens SendQuestionActivity with that order number under
 * the "orderNum" extra. The footer's label depends on the user type. onNewIntent swaps in the new
 * order number and asks the fragment to reload. The public setVisible and setMessageTop let the
 * fragment reveal the footer and a top banner. setMessageTop posts its work to the UI thread, so
 * it can be called from any thread.
 */
package com.zentalor.qiming.activity.master;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.fragment.ChatHistoryListFragment;
import com.zentalor.qiming.activity.user.SendQuestionActivity;
import com.zentalor.qiming.base.BaseListActivity;
import com.zentalor.qiming.helper.UserHelper;

public class ChatHistoryActivity extends BaseListActivity {
	private ChatHistoryListFragment fragment;
	private String orderNum;
	private TextView tvFooter,message_top;
	private View  footer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra may be missing, which leaves orderNum null; footer clicks are then ignored.
		orderNum = getIntent().getStringExtra("doid");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		orderNum = intent.getStringExtra("doid");
		// fragment stays null until initFragment runs, so an earlier new intent only updates
		// orderNum.
		if (fragment != null) {
			fragment.onPullLoader();
		}
	}

	@Override
	protected void initAll() {
		setContentView(R.layout.activity_chat_list);
		message_top=(TextView) findViewById(R.id.message_top);
		footer = findViewById(R.id.footer);
		tvFooter=(TextView) findViewById(R.id.footer_text);
		// A user type of 2 gets the reply label; any other value gets the label for asking the
		// master.
		if(UserHelper.getUserInfo().getUType() == 2){
			tvFooter.setText("回复");
		}else{
			tvFooter.setText("我要问大师");
		}
		footer.setSelected(true);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an order number there is nothing to reply to, so the click does nothing.
				if (orderNum != null) {
					startActivity(new Intent(ChatHistoryActivity.this,
							SendQuestionActivity.class).putExtra("orderNum",
							orderNum));
				}
			}
		});
		initUI();
	}

	@Override
	protected void initUI() {
		super.initUI();
	}

	@Override
	protected void initFragment() {
		fragment = new ChatHistoryListFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.llFragmentContainer, fragment).commit();
	}
	
	public void setVisible(){
		// Only valid after initAll has assigned footer.
		footer.setVisibility(View.VISIBLE);
	}
	public void setMessageTop(final String message){
		runOnUiThread(new Runnable() {
			  @Override
			  public void run() {
				  // A null or empty message leaves the banner as it was; this method never hides
				  // it.
				  if(!TextUtils.isEmpty(message)){
						message_top.setVisibility(View.VISIBLE);
						message_top.setText(message);
					}
			  }
		});
		
	}
}
