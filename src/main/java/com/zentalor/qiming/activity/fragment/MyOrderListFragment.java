/*
 * Shows the current user's orders as a paged list on top of a shared list base class, with pages
 * fetched from the server and handed to dealReceiveRemoteData. For users whose type is not 1 it
 * adds a two-tab header above the list that switches the status filter between the default (null)
 * and "-1", and each switch restarts at page 1. Pull-to-refresh clears the list and reloads page
 * 1, while pull-to-load fetches with the current page index. Tapping a row opens that order's
 * detail, and the back button goes to the main tabs when the screen was opened from a
 * notification.
 */
package com.zentalor.qiming.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.MainTabActivity;
import com.zentalor.qiming.activity.master.OrderDetailActivity;
import com.zentalor.qiming.adapter.MyOrderListAdapter;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseListFragment;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.OrderListData;
import com.zentalor.qiming.model.OrderListItem;
import com.zentalor.qiming.setting.Cfg;
import com.zentalor.qiming.util.Util;

import org.firefox.event.ICallBack;

public class MyOrderListFragment extends BaseListFragment<MyOrderListAdapter, OrderListItem> {

    private TextView tv_0;
    private TextView tv_1;
    private TextView tv_2;
    /**
     * Status filter sent with every page request: null for the first tab and the initial load,
     * "-1" for the second tab.
     */
    private String status;

    @Override
    public void initHeadView() {
        // The tab header is only built for users whose type is not 1; for type 1 the list has no
        // filter tabs and status stays null.
        if (UserHelper.getUserInfo().getUType() != 1) {
            LinearLayout layout = (LinearLayout) scrollView.getChildAt(0);
            View vi = LayoutInflater.from(getActivity()).inflate(R.layout.bbs_header, null);
            tv_0 = (TextView) vi.findViewById(R.id.tv_0);
            tv_1 = (TextView) vi.findViewById(R.id.tv_1);
            tv_0.setText("已付款");
            tv_1.setText("未付款");
            tv_2 = (TextView) vi.findViewById(R.id.tv_2);
            // The shared header layout has three tabs; only two are used here.
            tv_2.setVisibility(View.GONE);

            tv_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Shows the spinner before reloading so the tab switch gives immediate
                    // feedback; onRefresh then resets to page 1 with the new status.
                    mSwipeRefreshLayout.setRefreshing(true);
                    status = null;
                    tv_0.setSelected(true);
                    tv_1.setSelected(false);
                    onRefresh();
                }
            });

            tv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mSwipeRefreshLayout.setRefreshing(true);
                    status = "-1";
                    tv_0.setSelected(false);
                    tv_1.setSelected(true);
                    onRefresh();
                }
            });

            // The header is inflated with no parent, so it only gets LinearLayout params once
            // added here; reading and casting its layout params must come after addView.
            layout.addView(vi, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vi.getLayoutParams();
            params.width = Cfg.SCREEN_WIDTH;
            // Fixes the header at full screen width and 60 dp tall, with zero top and bottom
            // margins.
            params.height = Util.dip2px(getActivity(), 60);
            params.setMargins(0, Util.dip2px(getActivity(), 0), 0, Util.dip2px(getActivity(), 0));
            vi.setLayoutParams(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    @Override
    protected MyOrderListAdapter getAdapter() {
        return new MyOrderListAdapter(getActivity());
    }

    protected void initUI() {

        if (header != null) {
            header.setViewMode(Header.MY_ORDER_MODE);
        }


    }

    @Override
    protected void getRemoteData() {

        APIManager apiManager = getAPIManager("get_my_order_list_complete",
                new ICallBack<APIManagerEvent<APIResult<OrderListData>>>() {
                    @Override
                    public void CallBackFunction(APIManagerEvent<APIResult<OrderListData>> e) {
                        dealReceiveRemoteData(e.data.getData());
                    }
                }, pageIndex != 1);
        apiManager.GetMyOrderList(pageIndex, status);

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Page index and list are reset before the request, so the reply for page 1 fills an empty
        // list instead of appending to stale rows.
        pageIndex = 1;
        listData.clear();
        getRemoteData();
    }

    @Override
    public void onPullLoader() {
        super.onPullLoader();
        // Uses whatever pageIndex the base class holds after super.onPullLoader(), together with
        // the current status filter.
        getRemoteData();
    }

    @Override
    protected void onHeaderBtnBackClick() {
        // When opened from a notification, going back opens the main tab screen and clears the
        // activities above it instead of just finishing this one.
        if (fromNotifaction) {
            Intent intent = new Intent(getActivity(), MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The adapter position is used directly as the index into listData, so each row's position
        // has to match its index in the data list.
        OrderListItem item = listData.get(position);
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("item", item);
        startActivity(intent);
    }
}
