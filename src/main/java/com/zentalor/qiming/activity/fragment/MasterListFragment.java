/*
 * Shows a paged list of masters, fetched either in full or filtered by a dpid with an optional
 * order, and opens a detail screen for a tapped item. The mode comes from the host intent's "dpid"
 * extra in onViewCreated, or is forced later through GetRemoteData. getRemoteData picks the
 * matching APIManager call. onRemoteDataCallBack broadcasts each reply as a MasterListEvent before
 * handing it to dealReceiveRemoteData. Opening a detail page can wait on a login round trip, with
 * the tapped uid kept in muid until then.
 */
package com.zentalor.qiming.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zentalor.qiming.activity.master.MasterDetailActivity;
import com.zentalor.qiming.activity.master.MasterListActivity;
import com.zentalor.qiming.adapter.MasterListAdapter;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseListFragment;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.MasterListData;
import com.zentalor.qiming.model.MasterListItem;

import org.firefox.event.Event;
import org.firefox.event.ICallBack;

public class MasterListFragment extends BaseListFragment<MasterListAdapter, MasterListItem> {
	protected boolean showByDPID = false;
	protected String dpid;
	protected String muid;
	protected String order;
	protected APIManager apiManager;

	@Override
	public void onRefresh() {
		super.onRefresh();
		// A pull-to-refresh restarts at page 1 and empties the current items, so the reply
		// replaces them rather than extending them.
		pageIndex = 1;
		if (listData != null) {
			listData.clear();
		}
		getRemoteData();
		onScrollY(-1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void initHeadView() {

	}

	@Override
	protected MasterListAdapter getAdapter() {
		return new MasterListAdapter(getActivity());
	}

	private MasterListActivity masterListActivity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a MasterListActivity, or this cast throws ClassCastException; onScrollY
		// forwards to this reference.
		this.masterListActivity = (MasterListActivity) context;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// An empty or absent "dpid" extra selects the unfiltered list and header mode; any other
		// value selects dpid mode.
		dpid = getActivity().getIntent().getStringExtra("dpid");
		if (TextUtils.isEmpty(dpid)) {
			showByDPID = false;
		} else {
			showByDPID = true;
		}
		// getRemoteData dereferences apiManager, so it is built before any fetch can run. The last
		// argument is computed once, here, from pageIndex at this moment.
		apiManager = getAPIManager("get_master_list_complete", onRemoteDataCallBack, pageIndex != 1);
		super.onViewCreated(view, savedInstanceState);
		initUI();
	}

	protected void initUI() {
		if (header != null) {
			if (!showByDPID) {
				header.setViewMode(Header.MASTER_LIST_MODE);
			} else {
				header.setViewMode(Header.MASTER_BY_DPID_MODE);
			}
		}
	}

	@Override
	protected void getRemoteData() {
		if (showByDPID) {
			apiManager.GetMasterListByDPID(pageIndex, dpid, order);
		} else {
			apiManager.GetMasterList(pageIndex);
		}
	}

	protected ICallBack<APIManagerEvent<APIResult<MasterListData>>> onRemoteDataCallBack = new ICallBack<APIManagerEvent<APIResult<MasterListData>>>() {
		@Override
		public void CallBackFunction(APIManagerEvent<APIResult<MasterListData>> e) {
			// Listeners get the raw MasterListData before the list itself is updated from it.
			MasterListEvent evt = new MasterListEvent(MasterListEvent.MASTER_LIST_DATA_COMPLETE);
			evt.data = e.data.getData();
			DispatchEvent(evt);
			dealReceiveRemoteData(e.data.getData());
		}
	};

	public static class MasterListEvent extends Event {
		public static final String MASTER_LIST_DATA_COMPLETE = "master_list_data_complete";
		public MasterListData data;

		public MasterListEvent(String type) {
			super(type);
		}
	}

	public void GetRemoteData(String dpid) {
		GetRemoteData(dpid, null);
	}

	public void GetRemoteData(String dpid, String order) {
		// Switches to dpid mode and restarts at page 1 with an empty list. The one-argument
		// overload leaves order null, and that null goes straight to GetMasterListByDPID.
		showByDPID = true;
		this.dpid = dpid;
		this.order = order;
		clearListData();
		getRemoteData();
	}

	@Override
	public void onPullLoader() {
		super.onPullLoader();
		getRemoteData();
	}

	@Override
	public void onScrollY(final int y) {
		super.onScrollY(y);
		// The host hears about scrolling only while no pull-to-refresh is running.
		if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
			masterListActivity.onScrollY(y);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		super.onItemClick(parent, view, position, id);
		MasterListItem item = listData.get(position);
		// muid is kept in a field because, when checkAndLogin returns false, navigation resumes
		// later from onActivityResult.
		muid = item.getUID();
		if (checkAndLogin(10004)) {
			gotoMasterDetailPage();
		}
	}

	protected void gotoMasterDetailPage() {
		Intent intent = new Intent(getActivity(), MasterDetailActivity.class);
		intent.putExtra("uid", muid);
		if (!TextUtils.isEmpty(dpid)) {
			intent.putExtra("dpid", dpid);
		}
		startActivity(intent);
	}

	@Override
	protected void onHeaderBtnBackClick() {
		getActivity().finish();
	}

	protected void clearListData() {
		listData.clear();
		pageIndex = 1;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Matches the request code given to checkAndLogin in onItemClick; only a RESULT_OK
			// reply opens the detail page for the stored muid.
			case 10004: {
				if (resultCode == Activity.RESULT_OK) {
					gotoMasterDetailPage();
				}
			}
			break;
		}
	}
}
