/*
 * Turns a BaseFragment into a paging list screen. onViewCreated binds the views, builds and
 * attaches the subclass's adapter, lets the subclass add a head view and asks for the first page.
 * Subclasses fetch pages in getRemoteData and onPullLoader and pass each reply to
 * dealReceiveRemoteData, which keeps listData, pageIndex and the scroll view's load-more flag in
 * step. The fragment also acts as an event dispatcher by forwarding to its own EventDispatcher, so
 * other objects can listen to it.
 */
package com.zentalor.qiming.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.model.BaseList;
import com.zentalor.qiming.view.NoScrollListView;
import com.zentalor.qiming.view.PullLoaderScrollView;

import org.firefox.event.Event;
import org.firefox.event.EventDispatcher;
import org.firefox.event.ICallBack;
import org.firefox.event.IEventDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list: swipe down calls onRefresh, reaching the bottom while more pages remain calls
 * onPullLoader, and each page received through dealReceiveRemoteData is appended to listData.
 * The layout (R.layout.pull_list by default) holds mSwipeRefreshLayout, scrollView (whose child 0
 * is a LinearLayout) and listView.
 */
public abstract class BaseListFragment<A extends BaseListAdapter, T> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, IEventDispatcher {

    /**
     * Composition instead of inheritance, since the class already extends BaseFragment; all five
     * IEventDispatcher methods forward to this object.
     */
    protected EventDispatcher eventDispatcher = new EventDispatcher();
    protected A adapter;
    /**
     * Grows with every page received. The adapter is handed this same list object each time.
     */
    protected List<T> listData = new ArrayList<>();
    /**
     * The page the next request asks for.
     */
    protected int pageIndex = 1;
    protected NoScrollListView listView;
    protected PullLoaderScrollView scrollView;
    /**
     * true when the host was opened from a notification ("fromNotifaction" extra).
     */
    protected boolean fromNotifaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pull_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fromNotifaction = getActivity().getIntent().getBooleanExtra("fromNotifaction", false);
        initViews(view);
        // The adapter is created after the views, so setListAdapter has a list view to bind it to.
        // It is also created before getRemoteData, so the first page has somewhere to go.
        adapter = getAdapter();
        setListAdapter(adapter);
        initHeadView();
        getRemoteData();
    }

    protected void initViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        // Swiping down reaches onRefresh, which does nothing here unless a subclass overrides it.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        scrollView = (PullLoaderScrollView) view.findViewById(R.id.scrollView);
        // pull_list_message has no scroll view: its list scrolls by itself.
        if (scrollView != null) {
            scrollView.setOnPullLoaderListener(new PullLoaderScrollView.OnPullLoaderListener() {
                @Override
                public void onPullLoader() {
                    BaseListFragment.this.onPullLoader();
                }

                @Override
                public void onScrollY(int y) {
                    BaseListFragment.this.onScrollY(y);
                }
            });
        }
        listView = (NoScrollListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
    }

    protected void setListAdapter(A adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * Called once the views are bound, before the first load; may add a header above the list.
     */
    public abstract void initHeadView();

    protected abstract A getAdapter();

    protected abstract void getRemoteData();

    /**
     * Appends a page. With pages left, pageIndex moves to the next page and loading more stays
     * on; at the last page it stays and loading more turns off.
     */
    protected void dealReceiveRemoteData(BaseList rListData) {
        // Neither empty case changes listData or pageIndex; each only calls its own hook.
        if (rListData == null) {
            onDataEmpty();
        } else if (rListData.getList() == null) {
            onListEmpty();
        } else {
            listData.addAll(rListData.getList());
            adapter.setListData(listData);
            // Example: with pageIndex 1 and getPages() 3, pageIndex becomes 2 and loading more
            // stays on. When page 3 arrives with pageIndex 3, the test 3 <= 3 holds and loading
            // more turns off.
            if (rListData.getPages() <= pageIndex) {
                scrollView.setIsRefreshing(false);
            } else {
                pageIndex += 1;
                scrollView.setIsRefreshing(true);
            }
        }
        // Runs on every path, so the swipe spinner stops once any reply has been handled.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    protected void onDataEmpty() {
    }

    protected void onListEmpty() {
    }

    @Override
    public void onRefresh() {
    }

    public void onPullLoader() {
    }

    public void onScrollY(int y) {
    }

    protected void scrollToBottom() {
        // Posted so the scroll runs after pending layout and reaches rows that were just added.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void AddEventListener(String type, ICallBack callBack) {
        eventDispatcher.AddEventListener(type, callBack);
    }

    @Override
    public void RemoveEventListener(String type, ICallBack callBack) {
        eventDispatcher.RemoveEventListener(type, callBack);
    }

    @Override
    public boolean HasEventListener(String type) {
        return eventDispatcher.HasEventListener(type);
    }

    @Override
    public void RemoveAllEventListener() {
        eventDispatcher.RemoveAllEventListener();
    }

    @Override
    public void DispatchEvent(Event e) {
        eventDispatcher.DispatchEvent(e);
    }
}
