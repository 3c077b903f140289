/*
 * Shows a full-width list of quick reply phrases at the bottom of the screen and hands the tapped
 * phrase to a listener. setData must run before ShowDialog, because the list is read only when the
 * content is built, after the base class shows the dialog. A tap dismisses the dialog first, then
 * calls OnProblemSelect with the text.
 */
package com.zentalor.qiming.component;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.adapter.QuickReplyAdapter;
import com.zentalor.qiming.base.BaseDialogManager;

import java.util.List;

/**
 * 快捷回复
 */
public class QuickReplyDialog extends BaseDialogManager {

	private ListView mListView;
	private List<String> mList;
	private QuickReplyAdapter adapter;
	
	public QuickReplyDialog(Context c) {
		super(c);
		dlg.setCancelable(true);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.animDialogFromBottom); // 添加动画
	}

	@Override
	public void ShowDialog() {
		super.ShowDialog();
		// The layout is set after the dialog is shown, so each ShowDialog rebuilds the view with a
		// fresh adapter.
		initUI();
	}

	private void initUI(){
		window.setContentView(R.layout.quick_reoly_dialog);
		WindowManager.LayoutParams lp = window.getAttributes();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		lp.width = width;
		window.setAttributes(lp);

		mListView = (ListView) window.findViewById(R.id.ten_problem_listview);
		adapter = new QuickReplyAdapter(context);
		mListView.setAdapter(adapter);
		adapter.setListData(mList);

		adapter.setListData(mList);
		adapter.setOnClickListener(new QuickReplyAdapter.OnClickListener() {
			@Override
			public void onClick(String quickMessageText) {
				// With no listener set, a tap neither dismisses the dialog nor reports anything.
				if(listener != null){
					DismissDialog();
					listener.OnProblemSelect(quickMessageText);
				}
			}
		});
	}
	
	public void setData(List<String> list) {
		mList = list;
	}

	public void setOnQuickSelect(OnQuickClick listener) {
		this.listener = listener;
	}
	private OnQuickClick listener;

	public interface OnQuickClick {
		public void OnProblemSelect(String quickName);
	}
}
