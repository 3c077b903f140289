package com.zentalor.qiming.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zentalor.qiming.adapter.NewsCommentListAdapter;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseListFragment;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.NewsCommentListData;
import com.zentalor.qiming.model.NewsCommentListItem;

import org.firefox.event.ICallBack;

/**
 * Shows the paged comments of one article. The article id comes from the "nid" extra of the
 * hosting activity's intent.
 */
public class NewsCommentListFragment extends BaseListFragment<NewsCommentListAdapter, NewsCommentListItem> {


    protected String nid;

    protected TextView tvCommentCount;


    @Override
    public void initHeadView() {
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Read before the base set-up runs, so nid is already set if anything in that set-up
        // requests data.
        nid = getActivity().getIntent().getStringExtra("nid");
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    protected void initUI() {

        if (header != null) {
            header.setViewMode(Header.COMMENT_MODE);
        }
    }

    @Override
    protected NewsCommentListAdapter getAdapter() {
        return new NewsCommentListAdapter(getActivity());
    }


    @Override
    protected void getRemoteData() {

        // The last argument is true for every page after the first.
        APIManager apiManager = getAPIManager("get_news_comment_complete", new ICallBack<APIManagerEvent<APIResult<NewsCommentListData>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<NewsCommentListData>> rData) {
                dealReceiveRemoteData(rData.data.getData());
                // setTvCommentCount must be called before any response arrives, or this line
                // throws a NullPointerException. A count of 12 shows "共(12)条".
                tvCommentCount.setText("共(" + rData.data.getData().getCount() + ")条");
            }
        },pageIndex!=1);

        apiManager.GetNewsCommentList(nid, pageIndex);
    }


    /**
     * Supplies the view that shows the total comment count. The view lives outside this fragment.
     */
    public void setTvCommentCount(TextView tvCommentCount) {
        this.tvCommentCount = tvCommentCount;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Go back to page 1 and empty the list before fetching, so fresh results are not appended
        // to the old ones.
        pageIndex = 1;
        if (listData != null) {
            listData.clear();
        }
        getRemoteData();
    }


    @Override
    public void onPullLoader() {
        super.onPullLoader();
        // Requests whatever page pageIndex currently names; this method does not change it.
        getRemoteData();
    }

    @Override
    protected void onHeaderBtnBackClick() {
        super.onHeaderBtnBackClick();
        getActivity().finish();
    }
}
