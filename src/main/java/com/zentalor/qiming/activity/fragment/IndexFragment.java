/*
 * Builds a home screen as one ListView: two header views hold a banner pager, a paged grid of menu
 * entries, a scaling carousel of masters and six image shortcuts, and the rows below list shaidan
 * entries that arrive page by page. Data comes from getRemoteData or from a saved-state bean, and
 * initAllMenu fills every header section and the list from that single IndexBean. initUI must run
 * first, because it creates the views that initAllMenu and its helpers fill. Pull-to-refresh
 * resets paging and reloads everything, while reaching the bottom appends the next page to
 * mIndexBean's list; mIndexBean, pageIndex and isLoadMore are the state these paths share.
 */
package com.zentalor.qiming.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentalor.qiming.ProvidenceApplication;
import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.master.MasterDetailActivity;
import com.zentalor.qiming.activity.master.MasterListActivity;
import com.zentalor.qiming.activity.user.ShaidanDetailsActivity;
import com.zentalor.qiming.adapter.BBSListBannerPagerAdapter;
import com.zentalor.qiming.adapter.IndexFragmentMasterAdapter;
import com.zentalor.qiming.adapter.IndexGridViewAdapter;
import com.zentalor.qiming.adapter.IndexShaiDanListViewAdapter;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseFragment;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.component.PreventViewPager;
import com.zentalor.qiming.helper.SystemDataHelper;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.IndexBean;
import com.zentalor.qiming.model.SystemData;
import com.zentalor.qiming.util.Util;
import com.zentalor.qiming.view.MyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;

/**
 * Implements OnRefreshListener so the swipe layout set up in initUI calls onRefresh on a
 * pull-down.
 */
public class IndexFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ViewPager mViewPager;
    private MyViewPager mMasterViewPager;
    private ListView mListView;
    private View headerAdView, viewPagerLayout;
    private IndexShaiDanListViewAdapter shaiDanAdapter;
    private LinearLayout mIndexllPointer;
    private IndexBean mIndexBean;
    /**
     * Guards load-more: false while a page request is in flight or once the last page is reached;
     * onRefresh sets it back to true.
     */
    private boolean isLoadMore = true;
    /**
     * The last page of shaidan entries that was loaded, counting from 1; load-more requests
     * pageIndex + 1.
     */
    private int pageIndex = 1;
    /**
     * Read at click time by the carousel pages, so a tap always looks up the list that was passed
     * in last.
     */
    private List<IndexBean.Master> masterList;
    /**
     * Indexed by the tag of each of the six shortcut images, so it needs at least six entries.
     */
    private List<IndexBean.Pro_two> pro_two;
    /**
     * The six shortcut ImageViews from the menu header, in the order iv0 to iv5; each one's
     * position doubles as its tag.
     */
    private List<ImageView> mList = new ArrayList<ImageView>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index_1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI runs before any data is applied, because initAllMenu writes into the header views
        // that initUI inflates.
        initUI(view);

        mIndexBean = new IndexBean();
        // The whole bean and its page survive a state restore. Without saved state, or saved before
        // the first load, the bean has no menus, so the check below triggers a network load.
        if (savedInstanceState != null) {
            mIndexBean = (IndexBean) savedInstanceState.getSerializable("bean");
            pageIndex = savedInstanceState.getInt("page", 1);
        }

        // A restored bean without either menu list counts as missing, so the screen reloads
        // instead of drawing half-empty sections.
        if (mIndexBean == null || mIndexBean.getPro_one() == null || mIndexBean.getPro_two() == null) {
            getRemoteData();
        } else {
            initAllMenu(mIndexBean);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returning to this fragment puts the header from the base class back into index mode,
        // because other screens may have switched it while this one was hidden.
        if (!hidden && null != header) {
            header.setViewMode(Header.INDEX_MODE);
        }
    }

    protected void initUI(View v) {
        if (null != header) {
            header.setViewMode(Header.INDEX_MODE);
        }
        // mSwipeRefreshLayout comes from the base class; the success and error callbacks in
        // getRemoteData stop its spinner.
        mSwipeRefreshLayout = ((SwipeRefreshLayout) v.findViewById(R.id.index_refreshing));
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FF0000"), Color.parseColor("#00FF00"), Color.parseColor("#0000FF"));
        mListView = ((ListView) v.findViewById(R.id.index_no_scroll_listview));
        // PauseOnScrollListener pauses image loading during touch scrolls and flings, then hands
        // each event on to the wrapped listener, which does the bottom-of-list paging.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // Fetches the next page only when the last row is visible after scrolling
                        // stops and the current page is not the last known one. No other page is
                        // asked for while it is on its way; pageIndex is advanced when it arrives,
                        // and a failed request may be made again.
                        if (isLoadMore && pageIndex != mIndexBean.getPages()) {
                            isLoadMore = false;
                            APIManager manager = getAPIManager("shaidan_load_more", new ICallBack<APIManagerEvent<APIResult<IndexBean>>>() {
                                @Override
                                public void CallBackFunction(APIManagerEvent<APIResult<IndexBean>> event) {
                                    // pageIndex moves forward only on success, so it always names
                                    // the last page actually received. Example with 3 pages: it is
                                    // 1, page 2 is asked for and arrives, pageIndex becomes 2 and
                                    // 3 <= 2 is false, so loading stays on; page 3 then sets
                                    // pageIndex to 3 and loading stops.
                                    pageIndex++;
                                    // The server's page count decides whether further scrolling
                                    // may load more. Once pages <= pageIndex, or no data came,
                                    // loading stops until a pull-to-refresh.
                                    if (event.data.getData() == null || event.data.getData().getPages() <= pageIndex)
                                        isLoadMore = false;
                                    else
                                        isLoadMore = true;
                                    if (event.data.getData() != null && event.data.getData().getList() != null && event.data.getData().getList().size() > 0) {
                                        // New rows are appended to the bean's own list, so a later
                                        // onSaveInstanceState saves every page loaded so far.
                                        mIndexBean.getList().addAll(event.data.getData().getList());
                                        initShaidanList(mIndexBean.getList());
                                    } else {
                                        showToast("列表暂无数据");
                                    }
                                }
                            });
                            // The failure path only re-arms loading and leaves pageIndex
                            // unchanged, so the next scroll to the bottom asks for the same page
                            // again.
                            ICallBack failed = new ICallBack() {
                                @Override
                                public void CallBackFunction(Object o) {
                                    isLoadMore = true;
                                }
                            };
                            manager.AddEventListener("error", failed);
                            manager.AddEventListener("no_internet", failed);
                            manager.shaidanMoreList(pageIndex + 1);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        }));
        shaiDanAdapter = new IndexShaiDanListViewAdapter(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Headers have to be added before setAdapter at the end of this method; the banner header
        // goes first, so list positions 0 and 1 are the two headers.
        headerAdView = inflater.inflate(R.layout.item_list_bbs_ad, null);
        mListView.addHeaderView(headerAdView);
        View headerView = inflater.inflate(R.layout.index_header_layout, null);
        mListView.addHeaderView(headerView);
        viewPagerLayout = headerView.findViewById(R.id.viewPagerLayout);

        mList.add((ImageView) headerView.findViewById(R.id.iv0));
        mList.add((ImageView) headerView.findViewById(R.id.iv1));
        mList.add((ImageView) headerView.findViewById(R.id.iv2));
        mList.add((ImageView) headerView.findViewById(R.id.iv3));
        mList.add((ImageView) headerView.findViewById(R.id.iv4));
        mList.add((ImageView) headerView.findViewById(R.id.iv5));
        // Each image's tag is its index, and the click handler uses it to pick the matching
        // pro_two entry, so image i always opens the entry at position i.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setTag(i);
            mList.get(i).setScaleType(ImageView.ScaleType.FIT_XY);
            mList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    gotoMasterListActivity(pro_two.get(index).getDPID());
                }
            }) ;
        }
        mMasterViewPager = ((MyViewPager) headerView.findViewById(R.id.myViewPager));
        // ScalePageTransformr shrinks and fades the master pages that sit beside the centre page.
        mMasterViewPager.setPageTransformer(true, new ScalePageTransformr());
        // Touches on the surrounding group are forwarded to the master pager, so a swipe that
        // starts outside the pager's own bounds still moves it.
        headerView.findViewById(R.id.viewPagerGroup).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mMasterViewPager.dispatchTouchEvent(motionEvent);
            }
        });
        mIndexllPointer = ((LinearLayout) headerView.findViewById(R.id.index_viewpager_pointer));
        mViewPager = ((ViewPager) headerView.findViewById(R.id.index_viewpager));
        // A 100-pixel gap between pages of the menu grid pager.
        mViewPager.setPageMargin(100);
        mListView.setAdapter(shaiDanAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initAllMenu(IndexBean bean) {
        // Only the string "0" hides the menu section; any other value, null included, shows it.
        if ("0".equals(bean.getShowProducts())) {
            viewPagerLayout.setVisibility(View.GONE);
        } else {
            viewPagerLayout.setVisibility(View.VISIBLE);
        }
        final SystemData data = SystemDataHelper.getSystemData();
        // Banner visibility is 1 to show; any other value collapses it. The banners come with the
        // system data, which may not have arrived yet on a first launch; then it collapses too.
        if (bean.getShowBanner() == 1 && data != null) {
            final PreventViewPager viewPager = (PreventViewPager) headerAdView.findViewById(R.id.viewPager);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
            params.topMargin = 0;
            params.height = Util.dp2px(getActivity(), 160);
            viewPager.setLayoutParams(params);
            LinearLayout llDot = (LinearLayout) headerAdView.findViewById(R.id.llDot);
            final List<ImageView> dots = new ArrayList<>();

            // A refresh runs initAllMenu again on the same header view, so old pages and dots are
            // removed before new ones are added.
            if (viewPager.getChildCount() > 0)
                viewPager.removeAllViews();
            if (llDot.getChildCount() > 0)
                llDot.removeAllViews();
            // One dot per banner entry; the banner list needs at least one entry, because
            // dots.get(0) below marks the first dot as selected.
            for (int i = 0; i < data.getBBS_Banner().size(); i++) {
                ImageView dot = new ImageView(getActivity());
                dot.setBackgroundResource(R.drawable.news_dot_unselect);

                dots.add(dot);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 5;
                llDot.addView(dot, layoutParams);
            }
            dots.get(0).setBackgroundResource(R.drawable.news_dot_select);
            viewPager.setAdapter(new BBSListBannerPagerAdapter(data.getBBS_Banner(), data.getBBS_URL()));
            viewPager.setScrollable(true);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Every dot is reset before one is marked, so exactly one dot is selected and
                    // its index is the selected page.
                    for (int i = 0; i < dots.size(); i++) {
                        dots.get(i).setBackgroundResource(R.drawable.news_dot_unselect);
                    }
                    dots.get(position).setBackgroundResource(R.drawable.news_dot_select);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            PreventViewPager viewPager = (PreventViewPager) headerAdView.findViewById(R.id.viewPager);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
            params.topMargin = 0;
            // A height of 0 dp collapses the banner but keeps the view in the header.
            params.height = Util.dp2px(getActivity(), 0);
            viewPager.setLayoutParams(params);
        }

        // Menu grid, master carousel, shortcut images, then the shaidan list, each filled from the
        // same bean.
        initIndexFunction(bean.getPro_one());
        initMasterViewPagerData(bean.getMaster());
        initSecondFunction(bean.getPro_two());
        initShaidanList(bean.getList());
    }

    /**
     * Builds one page per master and shows them in the carousel; the list must not be null.
     */
    private void initMasterViewPagerData(List<IndexBean.Master> masterList) {
        this.masterList = masterList;
        List<RelativeLayout> mMasterImageList = new ArrayList<>();
        RelativeLayout itemView;
        DisplayImageOptions options = ProvidenceApplication.getInstance().getRoundImageLoaderOptions(6);
        ImageLoader imageLoader = ImageLoader.getInstance();
        for (int i = 0; i < masterList.size(); i++) {
            itemView = createImageView(i);
            // The image and caption are found by the tags createImageView set: the string "image"
            // + i for the image and the Integer i for the text.
            imageLoader.displayImage(Util.GetImageUrl(masterList.get(i).getPhotoURL()), (ImageView) itemView.findViewWithTag("image" + i), options);
            ((TextView) itemView.findViewWithTag(i)).setText(masterList.get(i).getByName());
            mMasterImageList.add(itemView);
        }
        // Keeps every master page attached, since the pages are small and the neighbours stay
        // visible beside the centre one.
        mMasterViewPager.setOffscreenPageLimit(masterList.size());
        IndexFragmentMasterAdapter adapter = new IndexFragmentMasterAdapter(mMasterImageList);
        mMasterViewPager.setAdapter(adapter);
        // Opens on the third master, so there are pages on both sides of the centre from the
        // start.
        mMasterViewPager.setCurrentItem(2);
    }

    /**
     * 创建一个imageview
     */
    private RelativeLayout createImageView(final int i) {
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(params);
        ImageView image = new ImageView(getActivity());
        relativeLayout.addView(image);
        image.setTag("image" + i);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users only see a toast; the detail screen is never opened for them.
                if (!UserHelper.isLogin()) {
                    Toast.makeText(getActivity(),"请先登录", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only a tap on the centred page opens that master's details, so a tap on a
                // neighbour peeking at the side does nothing.
                if (i == mMasterViewPager.getCurrentItem()) {
                    startActivity(new Intent(getActivity(), MasterDetailActivity.class).putExtra("uid", masterList.get(i).getUID()));
                }
            }
        });

        TextView text = new TextView(getActivity());
        relativeLayout.addView(text);
        text.setTag(i);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        text.setLayoutParams(lp);
        text.setTextColor(Color.parseColor("#FFFFFF"));
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setBackgroundResource(R.drawable.index_master_text);

        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setLayoutParams(params);
        return relativeLayout;
    }

    private void initShaidanList(List<IndexBean.List1> list) {
        // A new click listener is set with the list each time, so taps map onto the rows the
        // adapter currently shows.
        mListView.setOnItemClickListener(new ShaiDanItemClickListener(list));
        shaiDanAdapter.setListData(list);
    }

    private void initSecondFunction(final List<IndexBean.Pro_two> pro_two) {
        this.pro_two = pro_two;
        DisplayImageOptions options = ProvidenceApplication.getInstance().getDefaultImageLoaderOptions();
        // The loop runs over the six views, so pro_two must hold at least six entries; any beyond
        // that are not shown.
        for (int i = 0; i < mList.size(); i++) {
            ImageLoader.getInstance().displayImage(Util.GetImageUrl(pro_two.get(i).getImageURL()), mList.get(i), options);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts paging at page 1 and turns load-more back on; getRemoteData then
        // replaces the bean and its list in full.
        isLoadMore = true;
        pageIndex = 1;
        getRemoteData();
    }

    protected void getRemoteData() {
        APIManager api = getAPIManager("index_complete", new ICallBack<APIManagerEvent<APIResult<IndexBean>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<IndexBean>> event) {
                // The whole bean is replaced, dropping any pages that load-more had appended, and
                // initAllMenu redraws every section from it.
                mIndexBean = event.data.getData();
                initAllMenu(mIndexBean);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, pageIndex != 1);
        api.AddEventListener("error", new ICallBack(){
            @Override
            public void CallBackFunction(Object o) {
                // On error the spinner stops and the old bean stays on screen.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        api.index();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole bean is saved, with the page that load-more reached, so a restore shows all of
        // it.
        if (outState != null && mIndexBean != null) {
            outState.putSerializable("bean", mIndexBean);
            outState.putInt("page", pageIndex);
        }
    }

    /**
     * Opens the master list filtered by the given dpid; the menu grid and the shortcut images both
     * go through here.
     */
    private void gotoMasterListActivity(String dpid) {
        Intent intent = new Intent(getActivity(), MasterListActivity.class);
        intent.putExtra("dpid", dpid);
        startActivity(intent);
    }



    protected View.OnClickListener onImageButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String dpid = v.getTag().toString();
            Intent intent = new Intent(getActivity(), MasterListActivity.class);
            intent.putExtra("dpid", dpid);
            startActivity(intent);
        }
    };

    /**
     * Splits the menu entries into grid pages of 8 (4 columns by 2 rows), with one pointer dot per
     * page. Example: 10 entries give 10 % 8 = 2 > 0, so 10 / 8 + 1 = 2 pages; page 0 holds entries
     * 0–7 and page 1 entries 8–9. An empty list gives no pages.
     */
    private void initIndexFunction(List<IndexBean.Pro_one> list) {
        int i = 0;
        List<GridView> pages = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int gridViewColumnCount = 4; // 定义gridview的列数为4
        int gridViewPageCount; // gridview的页数，每页8项
        if ((list.size() % 8) > 0) {
            gridViewPageCount = list.size() / 8 + 1;
        } else {
            gridViewPageCount = list.size() / 8;
        }

        // Dots from an earlier load are cleared first, because createView adds one dot per page
        // below.
        mIndexllPointer.removeAllViews();
        for (i = 0; i < gridViewPageCount; i++) {
            final int page = i;
            createView(i);
            IndexGridViewAdapter adapter = new IndexGridViewAdapter(getActivity());
            adapter.setListData(list);
            GridView gridView = (GridView) inflater.inflate(R.layout.index_gridview, null);
            gridView.setNumColumns(gridViewColumnCount);
            gridView.setAdapter(adapter);
            // The upper bound is clamped to list.size() so the last page can be short; with 10
            // entries page 1 is subList(8, 10).
            adapter.setListData(list.subList(i * 8, i*8+8 > list.size() ? list.size() : i*8+8));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The grid position is relative to its page, so it is shifted by page * 8; a
                    // tap at position 1 on page 1 opens entry 9.
                    gotoMasterListActivity(list.get(page * 8 + i).getDPID());
                }
            });
            pages.add(gridView);
        }
        // With one page or none there is nothing to page through, so the pointer row is hidden.
        if (pages.size() <= 1)
            mIndexllPointer.setVisibility(View.GONE);
        else
            mIndexllPointer.setVisibility(View.VISIBLE);

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(pages);
        mViewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        // The grid pager is fixed at 170 dp high.
        params.height = Util.dp2px(getActivity(), 170);
        mViewPager.setLayoutParams(params);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dots were added in page order, so child i is the dot for page i.
                for (int i = 0; i < mIndexllPointer.getChildCount(); i++) {
                    if (position == i) {
                        ((ImageView) mIndexllPointer.getChildAt(i)).setBackgroundResource(R.drawable.index_pointer_select);
                    } else {
                        ((ImageView) mIndexllPointer.getChildAt(i)).setBackgroundResource(R.drawable.index_pointer_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Adds one 6 dp pointer dot with a right margin of 3 dp; only the first dot starts selected,
     * matching the pager's first page.
     */
    private ImageView createView(int i) {
        ImageView img = new ImageView(getActivity());
        mIndexllPointer.addView(img);
        int width = Util.dp2px(getActivity(), 6);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.rightMargin = width / 2;
        img.setLayoutParams(params);
        if (i == 0)
            img.setBackgroundResource(R.drawable.index_pointer_select);
        else
            img.setBackgroundResource(R.drawable.index_pointer_normal);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        return img;
    }

    //    ItemClick
    class ShaiDanItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * The list this listener was built with; initShaidanList sets a new listener each time the
         * data changes.
         */
        private List<IndexBean.List1> list;

        public ShaiDanItemClickListener(List<IndexBean.List1> list) {
            this.list = list;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The ListView has two header views (the banner header and the menu header, both added
            // in initUI), so item positions are offset by 2 from the data list. Position 2 maps to
            // list index 0; a tap on a header row (0 or 1) opens nothing. Adding or removing a
            // header means changing this offset.
            if (i < 2)
                return;
            startActivity(new Intent(getActivity(), ShaidanDetailsActivity.class).putExtra("doid", list.get(i - 2).getDOID()));
        }
    }


    /**
     * Serves the prebuilt grid pages; the same GridView object is both the page key and its view,
     * which isViewFromObject relies on.
     */
    class MyPagerAdapter extends PagerAdapter {
        private final List<GridView> pages;

        public MyPagerAdapter(List<GridView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }
    }


    /**
     * Scales and fades each page by its distance from the centre; that distance is position, 0 at
     * the centre and ±1 one page away.
     */
    class ScalePageTransformr implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.7f;
        private static final float MAX_SCALE = 1.0f;
        private static final float MIN_ALPHA = 0.4f;

        @Override
        public void transformPage(View page, float position) {
            // Both sides fold into 1 − |position|: −0.5 and 0.5 both give 0.5, and 0 gives 1.
            if (position < 0) {
                position = 1 + position;
            } else {
                position = 1 - position;
            }

            // Maps the folded value linearly onto 0.7–1.0. Example: 0.5 gives 0.7 + 0.3 × 0.5 =
            // 0.85 and the centre gives 1.0; a page two away folds to −1 and gets 0.4.
            float scale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * position;

            // Opacity follows the same value as the scale, so a page at 0.85 size is also 85 %
            // opaque.
            page.setAlpha(scale);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

}
