/*
 * Shows a news index made of three parts: a featured-image pager with dot indicators and a title,
 * a strip of category tabs, and a paged list of news for the selected category. getRemoteData
 * fetches the index, which holds the categories and the featured items. It rebuilds the tab views
 * and the pager, then asks for the selected category's current page through getListAddData. That
 * response passes through dealReceiveAddListData, which appends the items and moves pageIndex
 * forward. A tab click clears the list and starts again at page 1, and pull-to-load asks for the
 * next page of the category at lastIndex. Once the list scrolls past the pager's height, onScrollY
 * moves the tab strip out of its list header into a fixed title layout, and moves it back on the
 * way up.
 */
package com.zentalor.qiming.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.user.ArticleDetailActivity;
import com.zentalor.qiming.adapter.NewsIndexListAdapter;
import com.zentalor.qiming.adapter.NewsPicPagerAdapter;
import com.zentalor.qiming.adapter.PagerClickEvent;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseListFragment;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.component.PreventViewPager;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.BaseList;
import com.zentalor.qiming.model.NewsIndexData;
import com.zentalor.qiming.model.NewsListData;
import com.zentalor.qiming.model.NewsListItem;
import com.zentalor.qiming.model.NewsTypeListItem;
import com.zentalor.qiming.setting.Cfg;
import com.zentalor.qiming.util.Util;
import com.zentalor.qiming.view.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;

public class NewsIndexListFragment extends BaseListFragment<NewsIndexListAdapter, NewsListItem> {


    /**
     * Strip that holds one TextView per category. onScrollY moves it between tabTypeView and
     * addTitleLayout.
     */
    private HorizontalScrollView add_news_scroll;
    private LinearLayout mLinearLayout;
    /**
     * Categories from the last index response or from restored state. Index i matches child i of
     * mLinearLayout.
     */
    protected List<NewsTypeListItem> listNewsTypeItem;
    protected List<NewsListItem> listFeatured;
    /**
     * Pager page now shown. onPageSelected sets it and onViewPagerClick reads it.
     */
    protected int featuredIndex;
    protected NoScrollListView listView;
    protected NewsPicPagerAdapter newsPicPagerAdapter;
    protected TextView tvTitle;


    protected PreventViewPager viewPager;


    protected List<ImageView> dots;
    protected LinearLayout llDot;

    private LinearLayout addTitleLayout;

    /**
     * Position of the selected tab. It picks the NTID for first and later pages and tells which
     * tab to deselect on the next click.
     */
    private int lastIndex = 0;
    /**
     * Saved to and restored from the instance state under "typeIndex", with 0 as the default.
     */
    protected Integer typeIndex = 0;


    private LinearLayout tabTypeView;
    /**
     * True while the tab strip sits in addTitleLayout rather than in the list header.
     */
    private boolean isSuspension;
    /**
     * Scroll offset at which the tab strip moves. It is the pager's height, read once layout is
     * done.
     */
    private int mHorizontalScrollY;
    @Override
    public void initHeadView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();

        // Restoring the lists only sets the fields. fillPics below rebuilds the pager when a
        // featured list was saved, but the tabs are not rebuilt here.
        if (savedInstanceState != null) {
            listNewsTypeItem = (List<NewsTypeListItem>) savedInstanceState.getSerializable("listNewsTypeItem");
            listFeatured = (List<NewsListItem>) savedInstanceState.getSerializable("listFeatured");
            typeIndex = savedInstanceState.getInt("typeIndex", 0);
        }

        add_news_scroll = (HorizontalScrollView) view.findViewById(R.id.add_news_scroll);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.add_news_scroll_linearlayout);

        // Must come after add_news_scroll is looked up, because it posts on that view.
        getHorizontalScrollValueY();
        fillPics();
    }

    /**
     * Appends the tab for category position to mLinearLayout, so each child index equals its
     * category index, which the click handler and lastIndex depend on. Each tab is a quarter of
     * the screen wide, so four fit across. Only position 0 starts selected, to match lastIndex
     * being 0 after a rebuild.
     */
    private void creaeteTextView(final int position) {
        TextView tv = new TextView(getActivity());
        mLinearLayout.addView(tv);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Cfg.SCREEN_WIDTH / 4, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getActivity().getResources().getColor(R.color.news_tab_text_1));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setBackgroundResource(R.drawable.news_tab_bg_1);
        tv.setText(listNewsTypeItem.get(position).getTypeName());
        if (position == 0) {
            tv.setSelected(true);
        }
        tv.setTag(position);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer position = (Integer) view.getTag();
                // Clicking the tab that is already selected does nothing. Otherwise the list is
                // cleared and pageIndex reset before the request, so the new category's page 1
                // replaces the old items instead of being added to them.
                if (position != lastIndex) {

                    String ntid = listNewsTypeItem.get(position).getNTID();
                    listData.clear();
                    adapter.setListData(listData);
                    pageIndex = 1;
                    getListAddData(ntid);
                    mLinearLayout.getChildAt(lastIndex).setSelected(false);
                    mLinearLayout.getChildAt(position).setSelected(true);
                    lastIndex = position;
                    move(position);
                }

            }
        });
    }

    /**
     * 移动位置
     */
    private void move(int position) {
        // Scrolls so that the tab just before the selected one sits at the left edge. With
        // SCREEN_WIDTH 1080, len is 270, and position 3 scrolls to x=540, so tab 2 is leftmost.
        // Position 0 leaves the scroll where it is.
        if (position != 0) {
            int len = Cfg.SCREEN_WIDTH / 4;
            add_news_scroll.smoothScrollTo((position - 1) * len,0);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The header mode is set again each time the fragment becomes visible, not only when it is
        // created.
        if (!hidden) {
            if (header != null) {
                header.setViewMode(Header.NEWS_MODE);
            }
        }
    }

    protected void initUI() {

        if (header != null) {
            header.setViewMode(Header.NEWS_MODE);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // The spinner shows from the start, and the index callback in getRemoteData turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        addTitleLayout = (LinearLayout) view.findViewById(R.id.news_title);
        listView = super.listView;
        LayoutInflater mInflater = LayoutInflater.from(getActivity());


        // The pager is the first list header, with its height forced to 160dp. The tab row added
        // after it is the second header, and onItemClick takes these two into account.
        View picsView = mInflater.inflate(R.layout.view_news_pager, null);
        viewPager = (PreventViewPager) picsView.findViewById(R.id.viewPager);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        flp.topMargin = 0;
        flp.height = Util.dp2px(getActivity(), 160);
        viewPager.setLayoutParams(flp);
        tvTitle = (TextView) picsView.findViewById(R.id.tvTitle);

        llDot = (LinearLayout) picsView.findViewById(R.id.llDot);


        listView.addHeaderView(picsView);


        tabTypeView = (LinearLayout) mInflater.inflate(R.layout.view_news_tab, null);       //加Tab( 分类 )
        AbsListView.LayoutParams tabParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.dip2px(getContext(), 60));
        tabTypeView.setLayoutParams(tabParams);
        listView.addHeaderView(tabTypeView);




    }

    @Override
    protected NewsIndexListAdapter getAdapter() {
        return new NewsIndexListAdapter(getActivity());
    }


    /**
     * Asks for page pageIndex of category ntid. The response goes to dealReceiveAddListData, which
     * appends the items and updates pageIndex.
     */
    protected void getListAddData(String ntid) {
        APIManager apiManager = getAPIManager("get_news_list_complete", new ICallBack<APIManagerEvent<APIResult<NewsListData>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<NewsListData>> rData) {
                dealReceiveAddListData(rData.data.getData());
            }
        });
        apiManager.GetNewsList(ntid, pageIndex);
    }


    @Override
    protected void getRemoteData() {
        // Loads the index. When the response has no data, the only effect is that the spinner
        // stops.
        APIManager apiManager = getAPIManager("get_news_index_complete", new ICallBack<APIManagerEvent<APIResult<NewsIndexData>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<NewsIndexData>> rData) {
                mSwipeRefreshLayout.setRefreshing(false);

                if (rData.data.getData() != null) {

                    listNewsTypeItem = rData.data.getData().getNewstype();
                    // Old tabs are removed and lastIndex reset, so the tab views match the new
                    // category list and the first tab, which is the one created as selected, is
                    // the one loaded.
                    if (mLinearLayout.getChildCount() > 0) {               //获取子类数量SubView/首层linearLayout 有可能要删除原来的 然后再添加
                        mLinearLayout.removeAllViews();
                        lastIndex = 0;
                    }

                    for (int i = 0; i < listNewsTypeItem.size(); i++) {
                        creaeteTextView(i);
                    }

                    String ntid = listNewsTypeItem.get(lastIndex).getNTID();
                    getListAddData(ntid);           //周期进行中进行分类数据请求....
                    // The featured list is replaced after the category request is sent, and the
                    // pager is rebuilt from it.
                    listFeatured = rData.data.getData().getFeatured();
                    fillPics();
                }

            }
        }, pageIndex != 1);
        apiManager.GetNewsIndex();
    }


    /**
     * A null response calls onDataEmpty, and a null list calls onListEmpty. Otherwise the items
     * are appended to listData and the adapter is given the whole list. Each of the three paths
     * stops the spinner.
     */
    @Override
    protected void dealReceiveRemoteData(BaseList rListData) {
        if (rListData == null) {
            onDataEmpty();
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            if (rListData.getList() == null) {
                onListEmpty();
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                listData.addAll(rListData.getList());


                adapter.setListData(listData);
                mSwipeRefreshLayout.setRefreshing(false);   //刷新成功
            }

        }

    }


    /**
     * Does nothing while listFeatured is null. It builds a new adapter and one dot per featured
     * item, and clears llDot first so repeated calls do not pile up dots. When the list is not
     * empty, the first dot and the title are set for page 0.
     */
    protected void fillPics() {
        if (listFeatured != null) {

            newsPicPagerAdapter = new NewsPicPagerAdapter(listFeatured);


            viewPager.setOnPageChangeListener(onPageChangeListener);
            viewPager.setAdapter(newsPicPagerAdapter);
            viewPager.setScrollable(true);
            newsPicPagerAdapter.notifyDataSetChanged();
            newsPicPagerAdapter.AddEventListener("pager_click", onPagerClick);

            dots = new ArrayList<>();
            llDot.removeAllViews();

            for (int i = 0; i < listFeatured.size(); i++) {
                ImageView imgDot = new ImageView(getActivity());
                imgDot.setBackgroundResource(R.drawable.news_dot_unselect);
                dots.add(imgDot);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.RIGHT;
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 5;
                llDot.addView(imgDot, layoutParams);
            }
            if (!listFeatured.isEmpty()) {
                dots.get(0).setImageDrawable(getResources().getDrawable(R.drawable.news_dot_select));
                tvTitle.setText(listFeatured.get(0).getTitle());
            }
        }
    }


    /**
     * Appends through dealReceiveRemoteData, then updates paging. With getPages 3 and pageIndex 1,
     * pageIndex becomes 2 and setIsRefreshing(true) is passed. A reply received at pageIndex 3
     * takes the else branch, which sets pageIndex to 4 and passes false.
     */
    protected void dealReceiveAddListData(NewsListData rListData) {
        dealReceiveRemoteData(rListData);
        if (rListData == null) {
            return;
        }
        if (rListData.getPages() > pageIndex) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        Log.e("TAG_INDEX", rListData.getPages() + "");
        if (pageIndex < rListData.getPages()) {
            pageIndex++;
            scrollView.setIsRefreshing(true);

        } else {
            scrollView.setIsRefreshing(false);
            pageIndex = rListData.getPages() + 1;
        }
    }

    @Override
    public void onPullLoader() {
        super.onPullLoader();
        // Sends no request before the categories load, or when the selected category has no NTID.
        if (listNewsTypeItem != null && listNewsTypeItem.get(lastIndex) != null && listNewsTypeItem.get(lastIndex).getNTID() != null) {
            String ntid = listNewsTypeItem.get(lastIndex).getNTID();
            getListAddData(ntid);
        }
    }

    @Override
    public void onRefresh() {
        // Clears the items and resets to page 1 and the first tab before reloading the index. The
        // index callback then rebuilds the tabs and asks for page 1.
        super.onRefresh();
        listData.clear();
        pageIndex = 1;
        lastIndex = 0;                                   //重新请求将索引置0
        adapter.notifyDataSetInvalidated();      //更新适配器
        getRemoteData();
    }


    @Override
    public void onScrollY(int y) {
        // Past the pager's height, the strip leaves the list header for addTitleLayout so it stays
        // visible; above that height it goes back. Each move first removes the view from its
        // current parent, because Android's addView throws if the child already has a parent. The
        // parent checks and isSuspension stop the move from repeating on every scroll event.
        if (y > mHorizontalScrollY) {
            if (!isSuspension) {
                if (add_news_scroll.getParent() == tabTypeView) {
                    tabTypeView.removeView(add_news_scroll);
                    addTitleLayout.addView(add_news_scroll);
                    isSuspension = true;
                }
            }
        } else {
            if (isSuspension) {
                if (add_news_scroll.getParent() == addTitleLayout) {
                    addTitleLayout.removeView(add_news_scroll);
                    tabTypeView.addView(add_news_scroll);
                    isSuspension = false;
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The lists are stored only when not null. The casts need the list objects to be
        // Serializable at run time, or they throw ClassCastException.
        if (outState != null) {
            if (listNewsTypeItem != null) {
                outState.putSerializable("listNewsTypeItem", (Serializable) listNewsTypeItem);
            }
            if (listFeatured != null) {
                outState.putSerializable("listFeatured", (Serializable) listFeatured);
            }
            if (typeIndex != null) {
                outState.putInt("typeIndex", typeIndex);
            }
        }
    }


    protected View.OnClickListener onViewPagerClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listFeatured != null && listFeatured.size() > 0) {
                NewsListItem news = listFeatured.get(featuredIndex);
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("nid", news.getNID());
                intent.putExtra("thumb", Util.GetImageUrl(news.getImageURL()));
                startActivity(intent);
            }
        }
    };

    /**
     * Opens the tapped featured article. It passes the article's NID as "nid" and its image URL,
     * passed through Util.GetImageUrl, as "thumb".
     */
    protected ICallBack<PagerClickEvent> onPagerClick = new ICallBack<PagerClickEvent>() {
        @Override
        public void CallBackFunction(PagerClickEvent pagerClickEvent) {

            NewsListItem news = listFeatured.get(pagerClickEvent.index);
            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
            intent.putExtra("nid", news.getNID());
            intent.putExtra("thumb", Util.GetImageUrl(news.getImageURL()));
            startActivity(intent);

        }
    };

    /**
     * Keeps featuredIndex, the dots and the title in step with the page on screen.
     */
    protected ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            featuredIndex = position;
            setDotIndex(position);
            NewsListItem news = listFeatured.get(position);
            tvTitle.setText(news.getTitle());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // the two header views come before the list items
        int index = position - 2;
        // Example: position 2 maps to listData index 0. Positions 0 and 1, the two headers, and
        // any position past the end return without opening anything.
        if (index < 0 || index >= listData.size()) {
            return;
        }
        NewsListItem news = listData.get(index);

        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("nid", news.getNID());
        intent.putExtra("thumb", Util.GetImageUrl(news.getImageURL()));
        startActivity(intent);


    }

    /**
     * Gives the selected drawable to dot idx and clears the image on every other dot. It relies on
     * dots having been built by fillPics.
     */
    protected void setDotIndex(int idx) {
        for (int i = 0; i < dots.size(); i++) {
            if (i == idx) {
                dots.get(i).setImageDrawable(getResources().getDrawable(R.drawable.news_dot_select));
            } else {
                dots.get(i).setImageDrawable(null);
            }
        }
    }


    /**
     * Reading the height inside post waits until after layout, when viewPager has a measured
     * height. Before layout, getHeight returns 0.
     */
    public void getHorizontalScrollValueY() {
        add_news_scroll.post(new Runnable() {
            @Override
            public void run() {
                mHorizontalScrollY = viewPager.getHeight();
            }
        });
    }

}
