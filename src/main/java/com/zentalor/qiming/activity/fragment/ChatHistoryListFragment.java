/*
 * Shows the messages of one conversation, identified by the "doid" extra of the host activity's
 * intent, adding each fetched page in front of the rows already shown. getRemoteData requests page
 * pageIndex and passes the result to the host ChatHistoryActivity for its top message and status
 * notice. It then calls dealReceiveRemoteData, which prepends the rows and advances pageIndex. A
 * pull-down refresh loads the page pageIndex now points to. A pull-up reload restarts at page 1
 * and scrolls to the bottom.
 */
package com.zentalor.qiming.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zentalor.qiming.activity.MainTabActivity;
import com.zentalor.qiming.activity.master.ChatHistoryActivity;
import com.zentalor.qiming.adapter.ChatListAdapter;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseListFragment;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.BaseList;
import com.zentalor.qiming.model.ChatListData;
import com.zentalor.qiming.model.ChatListItem;

import org.firefox.event.ICallBack;

/**
 * 回话中的聊天内容
 *
 */
public class ChatHistoryListFragment extends BaseListFragment<ChatListAdapter, ChatListItem> {

    protected String doid;
    /**
     * 是否是上拉加载时的刷新数据操作
     */
    protected boolean isPullUpToScrollBottom = false;
    /**
     * 保存当前滑动的y坐标
     */
    private int scrollY;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The conversation id comes from the host activity's intent, not from fragment arguments.
        // It is read before the super call, so it is set before any base setup runs.
        doid = getActivity().getIntent().getStringExtra("doid");
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    /**
     * 不需要显示头部
     */
    @Override
    public void initHeadView() {

    }

    protected void initUI() {

        if (header != null) {
            header.setViewMode(Header.CHAT_MODE);
        }
    }

    @Override
    protected ChatListAdapter getAdapter() {
        return new ChatListAdapter(getActivity());
    }

    /**
     * 上拉时从第一页重新加载，并滑到底部
     */
    @Override
    public void onPullLoader() {
        super.onPullLoader();
        //先清除数据
        listData.clear();
        // The list is emptied and restarted at page 1. The flag below is set after the request is
        // sent, and the callback reads it when the data arrives.
        pageIndex = 1;
        //然后再加载数据
        getRemoteData();
        isPullUpToScrollBottom = true;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // pageIndex is not reset here, so a refresh fetches the page that the previous response
        // advanced to.
        isPullUpToScrollBottom = false;
        getRemoteData();
    }

    @Override
    public void onScrollY(int y) {
        super.onScrollY(y);
        scrollY = y;
    }

    @Override
    protected void getRemoteData() {
        APIManager apiManager = getAPIManager("get_chat_list_complete", new ICallBack<APIManagerEvent<APIResult<ChatListData>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<ChatListData>> data) {
                ChatListData chatListData = data.data.getData();
                // The callback casts the host to ChatHistoryActivity. It clears the top message
                // when the payload is null and shows the notice only when status is "0".
                ChatHistoryActivity activity = (ChatHistoryActivity) getActivity();
                activity.setMessageTop(chatListData == null ? null : chatListData.getAlert());
                if (chatListData != null && "0".equals(chatListData.getStatus())) {
                    //status为0时在聊天界面做提示说明
                    activity.setVisible();
                }
                dealReceiveRemoteData(chatListData);
                if (isPullUpToScrollBottom) {
                    //上拉后滑到最底部
                    scrollToBottom();
                }
            }
        });
        apiManager.GetChatList(doid, pageIndex);
    }

    /**
     * Restarts from page 1 without changing isPullUpToScrollBottom, so the last pull-up or refresh
     * still decides whether the list scrolls to the bottom.
     */
    public void RefreshData() {
        pageIndex = 1;
        listData.clear();
        getRemoteData();
    }

    /**
     * 每次取到的一页数据插在列表前面，
     * 下拉刷新就展示上一页数据，直至最后一页
     *
     * @param rListData
     */
    @Override
    protected void dealReceiveRemoteData(BaseList rListData) {
        if (rListData == null) { // 空数据，或者刷新失败
            onDataEmpty();
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (rListData.getList() == null) { // 加载完毕
            onListEmpty();
            mSwipeRefreshLayout.setRefreshing(false);
        } else { //有数据
            // Each page is inserted at index 0. For example, with getPages() 3: after page 1
            // pageIndex is 2, after page 2 it is 3, and after page 3 it becomes 4 and load-more is
            // switched off.
            listData.addAll(0, rListData.getList());
            adapter.setListData(listData);

            mSwipeRefreshLayout.setRefreshing(false);

            if (rListData.getPages() <= pageIndex) {
            }
            if (pageIndex < rListData.getPages()) {
                pageIndex += 1;
                scrollView.setIsRefreshing(true);
            } else {
                pageIndex = rListData.getPages() + 1;//这里处理 给完页数如果下次再刷新 不会再增加了
                scrollView.setIsRefreshing(false);
            }
        }
    }

    @Override
    protected void onHeaderBtnBackClick() {
        // When the screen was opened from a notification, leaving it starts MainTabActivity with
        // NEW_TASK and CLEAR_TOP instead of simply finishing.
        if(fromNotifaction){
            Intent intent=new Intent(getActivity(), MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else{
            getActivity().finish();
        }

    }
}
