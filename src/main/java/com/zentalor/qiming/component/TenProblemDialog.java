/*
 * Lets the user tick questions in a list, then on the confirm button collects the ticked ones and
 * passes them to a listener. Back presses do not cancel it. Its own button closes it only when at
 * least one item is chosen; an empty choice shows a toast instead. setData must come before
 * ShowDialog, because the list is bound when the view is built.
 */
package com.zentalor.qiming.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.zentalor.qiming.R;
import com.zentalor.qiming.adapter.TenProblemAdapter;
import com.zentalor.qiming.base.BaseDialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 十大问题
 */
public class TenProblemDialog extends BaseDialogManager {

	private ListView mListView;
	private View enter;
	private List<String> mList;
	private TenProblemAdapter adapter;

	public TenProblemDialog(Context c) {
		super(c);
		dlg.setCancelable(false);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.animDialogFromBottom); // 添加动画
	}

	@Override
	public void ShowDialog() {
		super.ShowDialog();
		initUI();
	}

	private void initUI() {
		window.setContentView(R.layout.ten_problem_dialog);
		WindowManager.LayoutParams lp = window.getAttributes();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		lp.width = width;
		window.setAttributes(lp);

		mListView = (ListView) window.findViewById(R.id.ten_problem_listview);
		adapter = new TenProblemAdapter(context);
		mListView.setAdapter(adapter);
		adapter.setListData(mList);

		enter = window.findViewById(R.id.ten_problem_btn);
		enter.setOnClickListener(onClick);

		adapter.setListData(mList);
	}

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The adapter's map must be a HashMap or this cast throws. Its keys are used as
			// positions in mList.
			HashMap<Integer, Boolean> map = (HashMap<Integer, Boolean>) adapter.getMap();
			List<String> probleams = new ArrayList<>();
			StringBuilder builder = new StringBuilder();
			// Checks keys 0 to size-1. With {0:true, 1:false, 2:true} the list gets rows 0 and 2,
			// and the builder joins their text with no separator.
			for (int i = 0; i < map.size(); i++) {
				if (map.containsKey(i) && map.get(i) == true) {
					probleams.add(mList.get(i));
					builder.append(mList.get(i));
				}
			}
			if (probleams.size() > 0) {
				// The dialog closes whenever something is chosen, even with no listener set.
				DismissDialog();
				if (listener != null) {
					listener.OnProblemSelect(probleams, builder);
				}
			} else {
				Toast.makeText(context, "请至少选择一个问题询问大师！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void setData(List<String> list) {
		mList = list;
	}

	public void setOnProblemSelect(OnProblemSelect listener) {
		this.listener = listener;
	}

	private OnProblemSelect listener;

	public interface OnProblemSelect {
		void OnProblemSelect(List<String> list, StringBuilder builder);
	}
}
