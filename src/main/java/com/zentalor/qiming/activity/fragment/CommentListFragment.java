/*
 * Pages through one master's reviews with the list machinery of BaseListFragment. getRemoteData
 * asks for page pageIndex of muid, hands the page's data to dealReceiveRemoteData and writes the
 * total into tvCommentCount. The host must supply that view through setTvCommentCount before the
 * first reply arrives. onRefresh starts again from page 1 with an empty list, and onPullLoader
 * fetches whatever pageIndex the base class has left.
 */
package com.zentalor.qiming.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zentalor.qiming.adapter.CommentListAdapter;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseListFragment;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.CommentListData;
import com.zentalor.qiming.model.CommentListItem;

import org.firefox.event.ICallBack;

/**
 * Shows the paged reviews of one master. The master's id comes from the "muid" extra of the
 * hosting activity's intent.
 */
public class CommentListFragment extends BaseListFragment<CommentListAdapter, CommentListItem> {

    protected String muid;

    protected TextView tvCommentCount;

    /**
     * Left empty, so no head view is added above the list.
     */
    @Override
    public void initHeadView() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Read before the base set-up runs, since that set-up requests the first page.
        muid = getActivity().getIntent().getStringExtra("muid");
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    protected void initUI() {
        // The header is touched only when the base set-up has created one.
        if (header != null) {
            header.setViewMode(Header.COMMENT_MODE);
        }
    }

    @Override
    protected CommentListAdapter getAdapter() {
        return new CommentListAdapter(getActivity());
    }

    @Override
    protected void getRemoteData() {
        // The reply fills the list and the count label from the same data object.
        APIManager apiManager = getAPIManager("get_comment_list_complete", new ICallBack<APIManagerEvent<APIResult<CommentListData>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<CommentListData>> rData) {
                dealReceiveRemoteData(rData.data.getData());
                tvCommentCount.setText("共(" + rData.data.getData().getCount() + ")条");
            }
        }, pageIndex != 1);

        apiManager.GetCommentList(muid, pageIndex);
    }

    /**
     * Supplies the view that shows the total review count. The view lives outside this fragment.
     */
    public void setTvCommentCount(TextView tvCommentCount) {
        this.tvCommentCount = tvCommentCount;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // pageIndex and the list are reset before the request; after three pages a refresh asks
        // for page 1 again and starts from an empty list.
        pageIndex = 1;
        if (listData != null) {
            listData.clear();
        }
        getRemoteData();
    }

    @Override
    public void onPullLoader() {
        super.onPullLoader();
        getRemoteData();
    }

    @Override
    protected void onHeaderBtnBackClick() {
        super.onHeaderBtnBackClick();
        // Going back also finishes the hosting activity, since the fragment fills it.
        getActivity().finish();
    }
}
