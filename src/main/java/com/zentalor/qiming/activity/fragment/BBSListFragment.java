/*
 * Shows a paged list of board posts, either the user's own posts or the filtered friend-collection
 * list depending on the "MyBBSList" argument, plus a second header tab with master-say entries.
 * The UType field decides which request, adapter and paging path run. onRefresh clears both lists,
 * resets pageIndex and swaps the ListView adapter. For UType 1 it rebuilds the filter bar and
 * calls getRemoteData, whose callback feeds dealReceiveRemoteData; for UType 2 it calls
 * getMasterSayList. The dtid and status filters are set by the filter bar and sent only with the
 * friend-collection request. Login-gated taps go through checkAndLogin and resume in
 * onActivityResult by request code.
 */
package com.zentalor.qiming.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.collection.BBSDetailActivity;
import com.zentalor.qiming.activity.collection.SendBBSActivity;
import com.zentalor.qiming.activity.user.MasterSay;
import com.zentalor.qiming.activity.user.MasterSayDetail;
import com.zentalor.qiming.adapter.BBSListAdapter;
import com.zentalor.qiming.adapter.MasterSayAdapter;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseListFragment;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.BaseList;
import com.zentalor.qiming.model.FriendCollectionListData;
import com.zentalor.qiming.model.FriendCollectionListItem;
import com.zentalor.qiming.model.MasterSayBean;
import com.zentalor.qiming.setting.Cfg;
import com.zentalor.qiming.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;

public class BBSListFragment extends BaseListFragment<BBSListAdapter, FriendCollectionListItem>implements MasterSayAdapter.OnMasterListItemClickListener {

    /**
     * 点击查看详情需要的请求码
     */
    public static final int REQUEST_BBSDETAIL_LOGIN = 30001;
    /**
     * 点击发帖需要的请求码
     */
    public static final int REQUEST_BBSSEND_LOGIN = 30002;
    /**
     * True only when the "MyBBSList" argument says so. It turns on long-press deletion, the
     * unfiltered GetMyBBSList request and MY_BBS_LIST_MODE, and it suppresses the filter bar.
     */
    protected boolean isMyBBSList = false;
    protected FriendCollectionListItem selectItem;
    private TextView tv_0;
    private TextView tv_1;
    private TextView tv_2;
    /**
     * Friend-collection filters, where null means unfiltered. The bar sets them so that at most
     * one is non-null: tv_0 gives dtid "1", tv_1 gives dtid "2", and tv_2 gives status "3".
     */
    private String dtid;
    private String status;
    /**
     * Page count from the last master-say response. Zero means none has arrived yet, which makes
     * getMasterSayList skip its bound check; onRefresh does not reset it.
     */
    private int masterPages = 0;
    private MasterSayAdapter masterSayAdapter;
    private int UType = 1; //1 BBS类表  2是名师日志列表
    /**
     * Backing list for masterSayAdapter, handed over by reference in onViewCreated, filled by the
     * master-say callback and cleared on every refresh.
     */
    private List<MasterSayBean.List1> mList;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The flag is read before the super call, so it is already set when the base setup runs.
        // With no arguments the fragment stays in friend-collection mode.
        Bundle b = getArguments();
        if (b != null) {
            isMyBBSList = b.getBoolean("MyBBSList", false);
        }
        super.onViewCreated(view, savedInstanceState);
        // The master-say list and adapter must exist before initUI, because the tab listeners
        // registered there call onRefresh, which touches both of them.
        mList = new java.util.ArrayList<>();
        masterSayAdapter = new MasterSayAdapter(getActivity());
        masterSayAdapter.setOnMasterListItemClickListener(this);
        masterSayAdapter.setListData(mList);
        initUI();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment becomes visible again, the header mode is reapplied with the same
        // rule as initUI.
        if (!hidden) {
            if (header != null) {
                setHeader();
                if (isMyBBSList) {
                    header.setViewMode(Header.MY_BBS_LIST_MODE);
                } else {
                    header.setViewMode(Header.FRIEND_COLLECTION_MODE);
                }
            }
        }

    }

    @Override
    public void initHeadView() {
        // The filter bar goes in as child 0 of the scroll view's first LinearLayout. A count of 2
        // means an earlier bar is still there, so it is removed first; otherwise each onRefresh
        // would stack another bar.
        if (!isMyBBSList) {
            LinearLayout linearLayout = (LinearLayout) scrollView.getChildAt(0);
            if (linearLayout.getChildCount() == 2) {
                linearLayout.removeView(linearLayout.getChildAt(0));
            }
            View vi = LayoutInflater.from(getActivity()).inflate(R.layout.bbs_header, null);
            tv_0 = (TextView) vi.findViewById(R.id.tv_0);
            tv_1 = (TextView) vi.findViewById(R.id.tv_1);
            tv_2 = (TextView) vi.findViewById(R.id.tv_2);
            tv_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each filter button shows the spinner, sets its own filter, clears the other
                    // one and refreshes. onRefresh then marks the chosen button through
                    // checkThreeTab.
                    mSwipeRefreshLayout.setRefreshing(true);
                    dtid = "1";
                    status = null;
                    onRefresh();
                }
            });
            tv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    dtid = "2";
                    status = null;
                    onRefresh();
                }
            });
            tv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    status = "3";
                    dtid = null;
                    onRefresh();
                }
            });
            // The layout params are adjusted only after addView, because a view inflated with a
            // null parent gets its LinearLayout.LayoutParams from addView. The bar is full screen
            // width and 60dp high.
            linearLayout.addView(vi, 0);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) vi.getLayoutParams();
            linearParams.width = Cfg.SCREEN_WIDTH;
            linearParams.height = Util.dip2px(getActivity(), 60);
            linearParams.setMargins(0, Util.dip2px(getActivity(), 0), 0, Util.dip2px(getActivity(), 0));
            vi.setLayoutParams(linearParams);
        }
    }

    protected void initUI() {
        if (header != null) {
            if (isMyBBSList) {
                header.setViewMode(Header.MY_BBS_LIST_MODE);
            } else {
                header.setViewMode(Header.FRIEND_COLLECTION_MODE);
            }
        }
        // TAB_LEFT clears both filters. TAB_RIGHT keeps them, since the master-say request does
        // not send them. They are added once: the header keeps them while the tab is hidden.
        header.AddEventListener("TAB_LEFT", new ICallBack() {

            @Override
            public void CallBackFunction(Object data) {
                UType = 1;
                dtid = null;
                status = null;
                onRefresh();
            }
        });
        header.AddEventListener("TAB_RIGHT", new ICallBack() {

            @Override
            public void CallBackFunction(Object data) {
                UType = 2;
                onRefresh();
            }
        });
        if (isMyBBSList) {

            // Long-press deletion is offered only on the user's own list, after a confirm dialog.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                    final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("提示");
                    alert.setMessage("是否要删除这条帖子？");
                    alert.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the "delete_posts_success" event starts the removal. The row is
                            // found with listView.getChildAt(position) and animated on the UI
                            // thread; the data item is removed when the animation ends.
                            APIManager apiManager = getAPIManager("delete_posts_success", new ICallBack() {
                                @Override
                                public void CallBackFunction(Object data) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            View selectItemView = listView.getChildAt(position);
                                            animationScale(selectItemView);
                                        }
                                    });
                                }
                            }, true);

                            // The delete request sends the BID of the item at the long-pressed
                            // position in listData.
                            apiManager.deleteMyPosts(listData.get(position).getBID());
                        }
                    });
                    alert.setNegativeButton("取消", null);
                    alert.create().show();
                    return true;
                }
            });
        }
    }

    /**
     * 带缩放动画的代码
     *
     * @param view 控件
     */
    private void animationScale(View view) {
        // Shrinks the view from full size to zero on both axes around its centre. After 500 ms,
        // onAnimationEnd removes from listData the entry at the view's current child index, and
        // notifyDataSetChanged redraws the list.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);//控件消失时长
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                listData.remove(listView.indexOfChild(view));
                adapter.notifyDataSetChanged();
            }
        });
        view.startAnimation(scaleAnimation);
    }

    @Override
    protected void initViews(View view) {
        // The spinner shows as soon as the views exist, before the first response arrives.
        super.initViews(view);
        //进入页面显示刷新
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected BBSListAdapter getAdapter() {
        return new BBSListAdapter(getActivity());
    }

    @Override
    protected void getRemoteData() {
        // Both modes share this callback and pass the payload to dealReceiveRemoteData. The last
        // argument is true for every page after the first.
        APIManager apiManager = getAPIManager("get_friend_collection_list_complete", new ICallBack<APIManagerEvent<APIResult<FriendCollectionListData>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<FriendCollectionListData>> data) {
                dealReceiveRemoteData(data.data.getData());

            }
        }, pageIndex != 1);
        // The user's own list ignores the filters. The friend list sends dtid and status as set by
        // the filter bar.
        if (isMyBBSList == true) {
            apiManager.GetMyBBSList(pageIndex, null, null);
        } else {
            apiManager.GetFriendCollectionList(pageIndex, dtid, status);
        }
    }

    @Override
    protected void dealReceiveRemoteData(BaseList rListData) {
        // A null payload calls onDataEmpty and a null list calls onListEmpty; either way the
        // spinner stops. Otherwise the page is appended and pageIndex advances only while pages
        // remain. For example, with getPages() 3 and pageIndex 1, pageIndex becomes 2 and
        // load-more stays on. When the response for page 3 arrives, load-more is turned off.
        if (rListData == null) { // 空数据，或者刷新失败
            onDataEmpty();
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (rListData.getList() == null) { // 加载完毕
            onListEmpty();
            mSwipeRefreshLayout.setRefreshing(false);
        } else { //有数据
            listData.addAll(rListData.getList());
            adapter.setListData(listData);

            mSwipeRefreshLayout.setRefreshing(false);

            if (rListData.getPages() <= pageIndex) {
                scrollView.setIsRefreshing(false);
            } else {
                pageIndex += 1;
                scrollView.setIsRefreshing(true);
            }
        }
    }

    /**
     * Same branches as dealReceiveRemoteData, but it appends to mList and drives masterSayAdapter.
     */
    protected void dealMasterSayData(BaseList rListData) {
        if (rListData == null) { // 空数据，或者刷新失败
            onDataEmpty();
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (rListData.getList() == null) { // 加载完毕
            onListEmpty();
            mSwipeRefreshLayout.setRefreshing(false);
        } else { //有数据
            mList.addAll(rListData.getList());
            masterSayAdapter.setListData(mList);

            mSwipeRefreshLayout.setRefreshing(false);

            if (rListData.getPages() <= pageIndex) {
                scrollView.setIsRefreshing(false);
            } else {
                pageIndex += 1;
                scrollView.setIsRefreshing(true);
            }
        }
    }

    @Override
    protected void onHeaderImageRightClick() {
        super.onHeaderImageRightClick();
        //如果未登录，就提示用户登录
        if (checkAndLogin(REQUEST_BBSSEND_LOGIN)) {
            gotoSendBBSPage();
        }
    }

    /**
     * 跳转到发帖界面
     */
    protected void gotoSendBBSPage() {

        // Masters post through MasterSay and everyone else through SendBBSActivity. Both use
        // request 10010, so a RESULT_OK from either refreshes the list.
        if (UserHelper.isMaster()) {
            Intent intent = new Intent(getActivity(), MasterSay.class);
            startActivityForResult(intent, 10010);
        } else {
            Intent intent = new Intent(getActivity(), SendBBSActivity.class);
            startActivityForResult(intent, 10010);
        }
    }

    @Override
    protected void onHeaderBtnBackClick() {
        getActivity().finish();
    }

    /**
     * 列表view的item点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        //如果未登录，就提示用户登录
        if (UType != 2) {
            selectItem = listData.get(position);
            if (checkAndLogin(REQUEST_BBSDETAIL_LOGIN)) {
                gotoBBSDetailPage();
            }
        }
    }

    /**
     * 跳转到详情页面
     */
    protected void gotoBBSDetailPage() {
        Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
        // The detail page receives the post's BID under the "bid" extra.
        intent.putExtra("bid", selectItem.getBID());
        startActivity(intent);
    }

    @Override
    public void onPullLoader() {
        super.onPullLoader();
        // Master-say pages are advanced here because the getMasterSayList callback never touches
        // pageIndex, while friend-collection pages are already advanced by dealReceiveRemoteData.
        // For example, after the first master page pageIndex is still 1, so a pull requests page
        // 2.
        if (UType == 1) {
            getRemoteData();
        } else {
            pageIndex += 1;
            getMasterSayList();
        }

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mSwipeRefreshLayout.setRefreshing(true);
        // Both branches clear both lists, reset pageIndex to 1 and swap the ListView adapter, so
        // rows from the other tab never show. The UType 1 branch also rebuilds the filter bar and
        // syncs its selection with dtid and status.
        if (UType == 1) {
            initHeadView();
            checkThreeTab();
            adapter.notifyDataSetInvalidated();
            masterSayAdapter.notifyDataSetInvalidated();
            listData.clear();
            mList.clear();
            pageIndex = 1;
            listView.setAdapter(adapter);
            getRemoteData();
        } else {
            // The master-say tab removes the filter bar, using the same child-count rule as
            // initHeadView.
            LinearLayout linearLayout = (LinearLayout) scrollView.getChildAt(0);
            if (linearLayout.getChildCount() == 2) {
                linearLayout.removeView(linearLayout.getChildAt(0));
            }
            masterSayAdapter.notifyDataSetInvalidated();
            adapter.notifyDataSetInvalidated();
            mList.clear();
            listData.clear();
            pageIndex = 1;
            listView.setAdapter(masterSayAdapter);
            getMasterSayList();
        }
    }

    private void checkThreeTab() {
        // The button selection mirrors the filters. No filter selects none, dtid "1" selects tv_0
        // and dtid "2" selects tv_1; any other case, such as status "3", selects tv_2. The null
        // checks matter because initHeadView creates the buttons only in friend mode.
        if (dtid == null && status == null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tv_0 != null && tv_1 != null && tv_2 != null) {
                        tv_0.setSelected(false);
                        tv_1.setSelected(false);
                        tv_2.setSelected(false);
                    }
                }
            });
        } else if ("1".equals(dtid) && status == null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tv_0 != null && tv_1 != null && tv_2 != null) {
                        tv_0.setSelected(true);
                        tv_1.setSelected(false);
                        tv_2.setSelected(false);
                    }
                }
            });
        } else if ("2".equals(dtid) && status == null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tv_0 != null && tv_1 != null && tv_2 != null) {
                        tv_0.setSelected(false);
                        tv_1.setSelected(true);
                        tv_2.setSelected(false);
                    }
                }
            });
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tv_0 != null && tv_1 != null && tv_2 != null) {
                        tv_0.setSelected(false);
                        tv_1.setSelected(false);
                        tv_2.setSelected(true);
                    }
                }
            });
        }
    }

    /**
     * 名师日志的数据
     */
    protected void getMasterSayList() {
        // The bound check applies only once masterPages is known. For example, with masterPages 2,
        // a pull raises pageIndex to 3; since 3 > 2, load-more is turned off and no request is
        // sent.
        if (pageIndex > masterPages && masterPages != 0) {
            scrollView.setIsRefreshing(false);
        } else {

            APIManager api = getAPIManager("master_say_list_complete", new ICallBack<APIManagerEvent<APIResult<MasterSayBean>>>() {
                @Override
                public void CallBackFunction(APIManagerEvent<APIResult<MasterSayBean>> data) {
                    // Load-more is left on after each page. The bound check in getMasterSayList turns it
                    // off on the next pull past the last page.
                    masterPages = data.data.getData().getPages();
                    scrollView.setIsRefreshing(true);
                    MasterSayBean masterSayBean = data.data.getData();
                    mList.addAll(masterSayBean.getList());
                    masterSayAdapter.setListData(mList);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }, pageIndex != 1 ? true : false);
            // A failed request only stops the spinner, leaving mList and pageIndex as they were.
            api.AddEventListener("error", new ICallBack() {
                @Override
                public void CallBackFunction(Object data) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            api.masterSay(pageIndex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10010 returns from either posting page, and a RESULT_OK refreshes the list. The two
        // login codes retry the navigation that checkAndLogin interrupted.
        switch (requestCode) {
            case 10010:
                if (resultCode == Activity.RESULT_OK) {
                    onRefresh();
                }
                break;
            case REQUEST_BBSDETAIL_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    //登录之后，就直接跳转
                    gotoBBSDetailPage();
                }
                break;
            case REQUEST_BBSSEND_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    //登录之后，就直接跳转
                    gotoSendBBSPage();
                }
            default:
                break;
        }
    }

    @Override
    public void onItemClickListener(MasterSayBean.List1 bean) {
        Intent intent = new Intent(getActivity(), MasterSayDetail.class);
        intent.putExtra("MasterSID", bean.getSID());
        startActivity(intent);
    }
}
