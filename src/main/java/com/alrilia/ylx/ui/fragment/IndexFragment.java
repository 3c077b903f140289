/*
 * Drives the home screen: it loads the index feed, draws quick-navigation cards, a master
 * carousel, a list of user posts and up to three news rows, and routes taps to other activities.
 * onActivityCreate binds views and builds the header widgets, then starts two requests and the
 * banner lookup. getData fills indexBean, which initData, initQuick, initRm and the click handlers
 * read; getData2 separately sets the three image-card links. Offline, getData restores indexBean
 * from the MainDataBase cache, and each online success writes a fresh copy back. Many taps pass
 * through checkLogin before opening a screen.
 */
package com.alrilia.ylx.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.carousel.CarouselView;
import com.code19.library.GsonUtil;
import com.code19.library.NetUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.base.BaseFragment;
import com.alrilia.ylx.bean.DatabaseBean;
import com.alrilia.ylx.bean.IndexBean;
import com.alrilia.ylx.bean.IndexBean2;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.bean.SystemData;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.database.MainDataBase;
import com.alrilia.ylx.dialog.DialogScore;
import com.alrilia.ylx.ui.activity.ChatActivity;
import com.alrilia.ylx.ui.activity.FlashoverDetails;
import com.alrilia.ylx.ui.activity.FlashoverTest;
import com.alrilia.ylx.ui.activity.LSActivity;
import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.ui.activity.MainSearchActivity;
import com.alrilia.ylx.ui.activity.MasterClassMain;
import com.alrilia.ylx.ui.activity.MasterClassMainDetails;
import com.alrilia.ylx.ui.activity.MasterDetail;
import com.alrilia.ylx.ui.activity.MasterList;
import com.alrilia.ylx.ui.activity.MyOrderList;
import com.alrilia.ylx.ui.activity.MyTcActivity;
import com.alrilia.ylx.ui.activity.MyWebViewActivity;
import com.alrilia.ylx.ui.activity.SDDetailsActivity;
import com.alrilia.ylx.ui.activity.SDListActivity;
import com.alrilia.ylx.ui.activity.SignActivity;
import com.alrilia.ylx.ui.activity.TcAnserUserMasterActivity;
import com.alrilia.ylx.ui.activity.YcqDescriptionActivity;
import com.alrilia.ylx.ui.activity.ZzsActivity;
import com.alrilia.ylx.ui.activity.ZzsDetailsActivity;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.ShareUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.Utils;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.alrilia.ylx.view.NetworkImageHolderView;
import com.alrilia.ylx.view.WaveProgressView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the banner library's OnItemClickListener, so banner taps arrive in onItemClick with
 * the page position.
 */
public class IndexFragment extends BaseFragment implements OnItemClickListener {
    /**
     * Shared instance for getInstance; once created, the same fragment is returned on every later
     * call.
     */
    private static IndexFragment fragment;
    private ConvenientBanner convenientBanner;
    /**
     * Page number sent with the index request; getData only rebuilds the master carousel when it
     * is 1.
     */
    private int mPage = 1;
    @BindView(R.id.sd_layout)
    LinearLayout sdLayout;
    private ViewPager mViewPager;
    private LinearLayout mIndexllPointer;
    /**
     * The same list object is handed to the banner in initHeader and refilled in place by
     * getSystemData, so the banner shows new items after notifyDataSetChanged.
     */
    private final List<String> mBannerList = new ArrayList<>();
    private CarouselView carouselView;
    /**
     * Created only when initQuick swaps a card's icon for a wave view; it stays null until then,
     * which onResume and onPause check.
     */
    private WaveProgressView waveProgressView;
    /**
     * Default display options shared by getData2 and initGallery image loads.
     */
    private DisplayImageOptions options = ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions();
    @BindView(R.id.quick_nav_image_0)
    ImageView quickNavImage0;
    @BindView(R.id.quick_nav_image_1)
    ImageView quickNavImage1;
    @BindView(R.id.quick_nav_title_0)
    CustomTypefaceTextView quickNavTitle0;
    @BindView(R.id.quick_nav_title_1)
    CustomTypefaceTextView quickNavTitle1;
    @BindView(R.id.quick_nav_describe_0)
    CustomTypefaceTextView quickNavDescribe0;
    @BindView(R.id.quick_nav_describe_1)
    CustomTypefaceTextView quickNavDescribe1;
    /**
     * Gallery slots found by id in initHeader and filled by initGallery.
     */
    private ImageView imageView0;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private CustomTypefaceTextView nickName0;
    private CustomTypefaceTextView nickName1;
    private CustomTypefaceTextView nickName2;
    private CustomTypefaceTextView nickName3;
    private CustomTypefaceTextView nickName4;
    private CustomTypefaceTextView nickDes;
    @BindView(R.id.fr_xrlb_bj)
    FrameLayout xrlbbj;
    @BindView(R.id.fr_xrlb_close)
    ImageView xrlbclose;
    @BindView(R.id.sh_iv_bbqm01)
    ImageView iv_bbqm01;
    @BindView(R.id.sh_iv_grqm02)
    ImageView iv_grqm02;
    @BindView(R.id.sh_iv_gsqm03)
    ImageView iv_gsqm03;
    @BindView(R.id.sh_iv_gbds04)
    ImageView iv_gbds04;
    @BindView(R.id.sh_iv_yqr05)
    ImageView iv_yqr05;
    @BindView(R.id.sh_iv_zwl06)
    ImageView iv_zwl06;
    @BindView(R.id.kstw)
    LinearLayout leftLayout;
    @BindView(R.id.right)
    LinearLayout rightLayout;
    @BindView(R.id.rm_layout)
    LinearLayout rmLayout;
    /**
     * Latest index data, from the server or the local cache; the click handlers read it and check
     * it for null first.
     */
    private IndexBean indexBean;
    private String xrlburl;
    /**
     * Targets for the three image cards, set by getData2; null until that request succeeds, and
     * tapping a card earlier passes a null extra.
     */
    private String mGbds04Url;
    private String mYqr05Url;
    private String mZwl06Url;

    public static IndexFragment getInstance() {
        if (fragment == null) {
            fragment = new IndexFragment();
        }
        return fragment;
    }

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // Binding must come first, because every later step uses the bound fields.
        ButterKnife.bind(this, getView());
        // initHeader must run before refresh and getSystemData: the offline path of getData calls
        // initData synchronously, which uses convenientBanner, and getSystemData returns at once
        // while convenientBanner is null.
        initHeader();
        refresh();
        getSystemData();
        // Built once here, so it carries the uid and token current when the view is created; a
        // later login does not change it.
        xrlburl = "https://wap.service.example/index.php?m=ZTM&c=Index&a=getCoupons&from=app&uid=" + UserHelp.getUid() + "&token=" + UserHelp.getToken();
        xrlbbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MyWebViewActivity.class).putExtra("url", xrlburl));
            }
        });
        xrlbclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xrlbbj.setVisibility(View.GONE);
            }
        });
        // The IsNewUser flag defaults to "1", and only "0" hides the coupon frame.
        SharedPreferences mSharedPreferences = activity.getSharedPreferences("jfbz", Context.MODE_PRIVATE);
        String flag = mSharedPreferences.getString("IsNewUser", "1");
        if (flag.equals("0")) {
            xrlbbj.setVisibility(View.GONE);
        }
        // A missing uid overrides the flag: with the flag at "0" and an empty uid, the frame is
        // shown again.
        if (UserHelp.getUid().equals("")) {
            xrlbbj.setVisibility(View.VISIBLE);
        }
        // The dpid values passed below pick the MasterList category; "0" would switch the pager
        // instead, but none of these pass it.
        iv_bbqm01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMasterListActivity("4", v);
            }
        });
        iv_grqm02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMasterListActivity("5", v);
            }
        });
        iv_gsqm03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMasterListActivity("9", v);
            }
        });
        // These three listeners replace the debounced ones attached during binding, so taps go
        // straight to the login check and never reach onClick.
        iv_gbds04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    startActivity(new Intent(activity, FlashoverDetails.class).putExtra("KEY", mGbds04Url));
                }
            }
        });
        iv_yqr05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    startActivity(new Intent(activity, FlashoverDetails.class).putExtra("KEY", mYqr05Url));
                }

            }
        });
        iv_zwl06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    startActivity(new Intent(activity, FlashoverDetails.class).putExtra("KEY", mZwl06Url));
                }

            }
        });

    }

    @Override
    protected void initToolbar(final MyCustomToolbar toolbar) {
        toolbar.setTitle("团测");
    }

    /**
     * Finds the header widgets by id rather than through binding and configures the banner.
     */
    private void initHeader() {
        View view = getView();
        mViewPager = (ViewPager) view.findViewById(R.id.index_viewpager);
        mIndexllPointer = (LinearLayout) view.findViewById(R.id.index_viewpager_pointer);
        carouselView = (CarouselView) view.findViewById(R.id.carouse_view);
        // Fixes the carousel height at 117dp, converted to pixels for the screen density.
        carouselView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(activity, 117)));
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        // The banner starts with the still-empty mBannerList; getSystemData fills that list later.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, mBannerList)
                .setPageIndicator(new int[]{R.drawable.index_pointer_normal, R.drawable.index_pointer_select})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setOnItemClickListener(this);

        // The root was inflated without a parent in onCreateV, so its layout parameters are set
        // here: full width, height wrapping its content.
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Pages loop and turn every 2500 ms.
        convenientBanner.setCanLoop(true);
        convenientBanner.startTurning(2500);
        imageView0 = (ImageView) view.findViewById(R.id.imageView0);
        imageView1 = (ImageView) view.findViewById(R.id.imageView1);
        imageView2 = (ImageView) view.findViewById(R.id.imageView2);
        imageView3 = (ImageView) view.findViewById(R.id.imageView3);
        imageView4 = (ImageView) view.findViewById(R.id.imageView4);
        nickName0 = (CustomTypefaceTextView) view.findViewById(R.id.nickName0);
        nickName1 = (CustomTypefaceTextView) view.findViewById(R.id.nickName1);
        nickName2 = (CustomTypefaceTextView) view.findViewById(R.id.nickName2);
        nickName3 = (CustomTypefaceTextView) view.findViewById(R.id.nickName3);
        nickName4 = (CustomTypefaceTextView) view.findViewById(R.id.nickName4);
        nickDes = (CustomTypefaceTextView) view.findViewById(R.id.nickDes0);
    }

    private void refresh() {
        // Resetting the page makes the next getData success count as the first page, which
        // rebuilds the master carousel.
        mPage = 1;
        // The progress indicator is shown only when online, but both requests start either way;
        // getData falls back to the cache when offline.
        if (NetUtils.isConnected(activity)) {
            showProgress();
        }
        getData();
        getData2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // waveProgressView exists only after initQuick has swapped a card, so resume and pause are
        // forwarded only then.
        if (waveProgressView != null) {
            waveProgressView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (waveProgressView != null) {
            waveProgressView.onPause();
        }
    }

    /**
     * Calls SwipeRefreshLayout's two-argument setRefreshing through reflection, looked up with
     * getDeclaredMethod on the runtime class. Any reflection failure is printed and the call is
     * skipped.
     */
    public void setRefreshing(SwipeRefreshLayout refreshLayout, boolean refreshing, boolean notify) {
        Class<? extends SwipeRefreshLayout> refreshLayoutClass = refreshLayout.getClass();
        if (refreshLayoutClass != null) {
            try {
                Method setRefreshing = refreshLayoutClass.getDeclaredMethod(
                        "setRefreshing", boolean.class, boolean.class);
                setRefreshing.setAccessible(true);
                setRefreshing.invoke(refreshLayout, refreshing, notify);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches a second index payload used only for the three image cards.
     */
    public void getData2() {
        String url = "http://api.service.example/index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=index";
        OkGo.post(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // Prints the raw response body to standard output before parsing.
                System.out.println(s);
                IndexBean2 bean = gson.fromJson(s, IndexBean2.class);
                List<IndexBean2.DataBean.QuickNavBean> listQuickNav = bean.data.quickNav;
                // Needs at least three quick-nav entries; with two or fewer nothing changes, and
                // the card links keep their earlier values.
                if (listQuickNav != null && listQuickNav.size() > 2) {
                    // Entries map by position: index 0 to iv_gbds04, 1 to iv_yqr05 and 2 to
                    // iv_zwl06; entries after the third are ignored.
                    String gbds04Img = listQuickNav.get(0).img;
                    mGbds04Url = listQuickNav.get(0).url;

                    String yqr05Img = listQuickNav.get(1).img;
                    mYqr05Url = listQuickNav.get(1).url;

                    String zwl06Img = listQuickNav.get(2).img;
                    mZwl06Url = listQuickNav.get(2).url;

                    ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(gbds04Img), iv_gbds04, options);
                    ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(yqr05Img), iv_yqr05, options);
                    ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(zwl06Img), iv_zwl06, options);
                }
            }
        });
    }

    /**
     * Loads indexBean either from the local cache or from the server, then redraws the sections
     * from it.
     */
    private void getData() {


        // Offline, the cached JSON is stored under this class's simple name; a missing or empty
        // result leaves indexBean and the screen as they were. The log line runs either way and
        // prints whatever indexBean currently holds.
        if (!NetUtils.isConnected(activity)) {
            MainDataBase mainDataBase = new MainDataBase();
            String result = mainDataBase.getMainData(getClass().getSimpleName(), null);
            if (!TextUtils.isEmpty(result)) {
                indexBean = GsonUtil.jsonToBean(result, IndexBean.class);
                initData();
            }
            Log.e("DATABASE", String.valueOf(indexBean));
        } else {
            // Online, this requests page mPage; everything that follows runs in the success
            // callback.
            retrofit2.Call<BaseBean<IndexBean>> call = apiService.getMainIndexData(mPage);
            executeHttpNoLoading(call, new HttpCallback() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    super.onSuccess(baseBean);
                    indexBean = (IndexBean) baseBean.getData();
                    // The master carousel is rebuilt only for the first page.
                    if (mPage == 1 && indexBean != null) {
                        initMasterSay(indexBean.getMaster());
                    }
                    if (indexBean != null) {
                        if (indexBean != null && indexBean.getShare_list() != null && indexBean.getShare_list().size() > 0) {
                            // Trims the share list to at most three entries: five become the first
                            // three, and two stay two.
                            int shareCount = indexBean.getShare_list().size() <= 3 ? indexBean.getShare_list().size() : 3;
                            List<IndexBean.ShareListBean> shareList = indexBean.getShare_list().subList(0, shareCount);
                            indexBean.setShare_list(shareList);

                        }
                        // The post list is cleared before rebuilding, so a refresh does not append
                        // duplicate rows.
                        if (sdLayout.getChildCount() > 0) {
                            sdLayout.removeAllViews();
                        }
                        final LayoutInflater inflater = LayoutInflater.from(activity);
                        // 组装数据
                        if (indexBean.getList() != null && indexBean.getList().size() > 0) {

                            // Each post gets its own row, inflated without a parent; finalI
                            // captures the index for that row's click listener.
                            for (int i = 0; i < indexBean.getList().size(); i++) {
                                final int finalI = i;
                                final View view = inflater.inflate(R.layout.main_index_item, null);
                                setSdData(view, indexBean.getList().get(i));
                                sdLayout.addView(view);
                                // Dividers go only between rows, so n posts give n-1 gray lines,
                                // each 1dp high.
                                if (i != indexBean.getList().size() - 1) {
                                    View divider = new View(activity);
                                    sdLayout.addView(divider);
                                    divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            Utils.dp2px(activity, 1)));
                                    divider.setBackgroundResource(R.color.theme_color_q_gray);

                                }
                                // The empty click listener makes the avatar clickable, so a tap on
                                // it is handled by the avatar itself and does not open the row's
                                // detail screen.
                                ImageView imageView = (ImageView) view.findViewById(R.id.index_item_header_image);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The row listener reads indexBean when the row is tapped,
                                        // so it uses whatever indexBean holds at that moment
                                        // rather than the list the row was built from.
                                        String doid = indexBean.getList().get(finalI).getDOID();
                                        startActivity(new Intent(activity, SDDetailsActivity.class).putExtra("doid", doid));

                                    }
                                });
                            }
                        }

                        // Fills the quick-nav cards, the banner visibility and the news rows from
                        // the same indexBean.
                        initData();
                        // Caches the data as JSON under this class's simple name, with the current
                        // uid, so the offline branch can show it later.
                        if (indexBean != null) {
                            MainDataBase mainDataBase = new MainDataBase();
                            DatabaseBean databaseBean = new DatabaseBean();
                            databaseBean.setId(IndexFragment.this.getClass().getSimpleName());
                            databaseBean.setUid(UserHelp.getUid());
                            databaseBean.setData(GsonUtil.objectToJson(indexBean));
                            mainDataBase.insertAndUpdate(databaseBean);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * Requires a non-null indexBean, since initQuick, initRm and this method all dereference it.
     */
    private void initData() {
        initQuick();

        int isShowBanner = indexBean.getShowBanner();
        // Only 0 hides the banner; any other value shows it.
        if (isShowBanner == 0) {
            convenientBanner.setVisibility(View.GONE);
        } else {
            convenientBanner.setVisibility(View.VISIBLE);
        }

        initRm();

    }

    @OnClick({R.id.zero_master_click, R.id.one_master_click, R.id.two_master_click, R.id.three_master_click, R.id.four_master_click})
    public void onMasterClick(View view) {
        // Needs at least five masters, one for each click area; with fewer, taps are ignored.
        if (indexBean == null || indexBean.getMaster_list() == null || indexBean.getMaster_list().size() < 5) {
            return;
        }
        List<IndexBean.Master> list = indexBean.getMaster_list();
        String uid = "";
        // Each click area maps to the master at the same position, zero through four; the order of
        // the cases does not matter.
        switch (view.getId()) {
            case R.id.zero_master_click:
                uid = list.get(0).getUID();
                break;
            case R.id.one_master_click:
                uid = list.get(1).getUID();
                break;
            case R.id.three_master_click:
                uid = list.get(3).getUID();
                break;
            case R.id.two_master_click:
                uid = list.get(2).getUID();
                break;

            case R.id.four_master_click:
                uid = list.get(4).getUID();
                break;
        }
        // An empty uid shows a toast instead of navigating; otherwise the user must also be logged
        // in.
        if (TextUtils.isEmpty(uid)) {
            showToast("大师的UID为空");
        } else {
            if (checkLogin()) {
                gotoMasterListActivity(uid);
            }

        }
    }

    /**
     * Opens MasterDetail with the master's uid under "KEY"; the two-argument overload further down
     * opens MasterList instead.
     */
    private void gotoMasterListActivity(String uid) {

        Intent i = new Intent(activity, MasterDetail.class);
        i.putExtra("KEY", uid);
        activity.startActivity(i);
    }

    /**
     * Fills the left and right cards from the first two quick-nav entries; from the third entry
     * on, linearLayout stays null, so the wave check below does nothing.
     */
    private void initQuick() {
        final List<IndexBean.QuickNavBean> list = indexBean.getQuick_nav();
        DisplayImageOptions options = ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                IndexBean.QuickNavBean bean = list.get(i);
                LinearLayout linearLayout = null;
                switch (i) {
                    case 0:
                        linearLayout = this.leftLayout;
                        quickNavTitle0.setText(bean.getTitle());
                        quickNavDescribe0.setText(bean.getDescribe());
                        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getPhotourl()), quickNavImage0, options);
                        break;
                    case 1:
                        linearLayout = this.rightLayout;
                        quickNavTitle1.setText(bean.getTitle());
                        quickNavDescribe1.setText(bean.getDescribe());
                        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getPhotourl()), quickNavImage1, options);
                        break;
                }
                // When a card's entry has extra "1" and id 12, and the card's first child is still
                // an ImageView, that image is replaced with a wave progress view.
                if ("1".equals(bean.getExtra()) && bean.getId() == 12 && linearLayout != null && linearLayout.getChildAt(0) instanceof ImageView) {
                    linearLayout.removeViewAt(0);
                    waveProgressView = (WaveProgressView) LayoutInflater.from(activity).inflate(R.layout.wave_layout, null);
                    // addView without explicit parameters gives the view default LinearLayout
                    // parameters; that is why the cast on the next line works after inflating with
                    // no parent.
                    linearLayout.addView(waveProgressView, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) waveProgressView.getLayoutParams();
                    // The wave view is sized to a 31dp square and shows 44 out of a maximum of
                    // 100.
                    params.width = Utils.dp2px(activity, 31);
                    params.height = Utils.dp2px(activity, 31);
                    waveProgressView.setWaveColor("#ff7a66");
                    waveProgressView.setLayoutParams(params);
                    waveProgressView.setMaxProgress(100);
                    waveProgressView.setCurrent(44, "");

                }
            }
        }
    }

    /**
     * The three sh_iv ids listed here have no case below; their taps are handled by the listeners
     * set in onActivityCreate, which replace the bound ones.
     */
    @OnClick({R.id.yhsd_go_list, R.id.kstw, R.id.sign_btn, R.id.main_search, R.id.right,
            R.id.sh_iv_gbds04, R.id.sh_iv_yqr05, R.id.sh_iv_zwl06})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right:
                // R.id.right is the right card and R.id.kstw the left one; each opens its
                // quick-nav entry only when that index exists.
                if (indexBean != null && indexBean.getQuick_nav() != null && indexBean.getQuick_nav().size() > 1) {
                    createQuickClick(indexBean.getQuick_nav().get(1));
                }
                break;
            case R.id.main_search:
                startActivity(new Intent(activity, MainSearchActivity.class));
                break;
            case R.id.sign_btn:
                if (checkLogin()) {
                    startActivity(new Intent(activity, SignActivity.class));
                }
                break;
            case R.id.kstw:
                if (indexBean != null && indexBean.getQuick_nav() != null && indexBean.getQuick_nav().size() > 0) {
                    createQuickClick(indexBean.getQuick_nav().get(0));
                }
                break;
            case R.id.yhsd_go_list:
                startActivity(new Intent(activity, SDListActivity.class));
                break;


        }
    }

    @OnClick(R.id.look_more_master)
    public void onLookMoreMaster() {
        // Assumes the host activity is MainActivity and asks it to switch to its second fragment;
        // nothing happens if the activity is gone or finishing.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null && !mainActivity.isFinishing()) {
            mainActivity.onGoSecondFragment();
        }

    }

    /**
     * Picks a screen by the entry's id: 0 opens a web view with the entry's extra as the URL, 10
     * opens FlashoverTest, 11 opens SignActivity after a login check, and 12 opens
     * MasterClassMain. Any other id opens nothing.
     */
    private void createQuickClick(IndexBean.QuickNavBean bean) {
        if (bean != null) {
            Class clazz = null;
            Intent intent = new Intent();
            switch (bean.getId()) {
                case 0:
                    clazz = MyWebViewActivity.class;
                    intent.putExtra("url", bean.getExtra());
                    break;
                case 10:
                    clazz = FlashoverTest.class;
                    break;
                case 11:
                    if (checkLogin()) {
                        clazz = SignActivity.class;

                    } else {
                        return;
                    }
                    break;
                case 12:
                    clazz = MasterClassMain.class;
                    break;
            }
            if (clazz != null) {

                intent.setClass(activity, clazz);
                startActivity(intent);
            }
        }


    }

    /**
     * Returns before clearing when there are no news items, so old rows stay on screen in that
     * case.
     */
    private void initRm() {
        if (indexBean.getNews_list() == null || indexBean.getNews_list().size() == 0) {
            return;
        }
        List<IndexBean.NewsListBean> list = indexBean.getNews_list();
        // 组装数据
        if (rmLayout.getChildCount() > 0) {
            rmLayout.removeAllViews();
        }
        DisplayImageOptions options = ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions();
        final LayoutInflater inflater = LayoutInflater.from(activity);
        // Shows at most three items; with five news entries, only the first three get rows.
        for (int i = 0; i < Math.min(3, list.size()); i++) {
            final IndexBean.NewsListBean bean = list.get(i);
            View v = inflater.inflate(R.layout.rm_layout_item, null);
            rmLayout.addView(v);
            ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
            CustomTypefaceTextView lookNum = (CustomTypefaceTextView) v.findViewById(R.id.look_num);
            CustomTypefaceTextView title = (CustomTypefaceTextView) v.findViewById(R.id.qc_tv_title);
            ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getBigImageURL()), imageView, options);
            lookNum.setText(bean.getReadCount());
            title.setText(bean.getTitle());
            // The listener captures the bean itself, so a tap opens the item the row was built
            // from.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    go(bean.getTitle(), bean.getNID());
                }
            });

        }

    }

    /**
     * Opens ZzsDetailsActivity with the item's id under "KEY" and its title.
     */
    private void go(String title, String nid) {
        Intent intent = new Intent(activity, ZzsDetailsActivity.class);
        intent.putExtra("KEY", nid);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Rebuilds the carousel with one page per master; it is emptied before the list check, so an
     * empty or null list leaves it empty.
     */
    private void initMasterSay(final List<IndexBean.Master> list) {
        if (carouselView.getChildCount() > 0) {
            carouselView.removeAll();
        }
        final LayoutInflater inflater = LayoutInflater.from(activity);
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final int finalI = i;
            FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.master_banner_item_layout, null);
            TextView tv = (TextView) layout.findViewById(R.id.master_item_name);
            tv.setText(list.get(i).getByName());
            ImageView image = (ImageView) layout.findViewById(R.id.master_item_image);
            // Setting the layout parameters after addView replaces any defaults given on add, so
            // each page fills the carousel.
            carouselView.addView(layout);
            layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(list.get(i).getPhotoURL()),
                    image, ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(8));
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkLogin()) {

                        startActivity(new Intent(activity, MasterDetail.class).putExtra("KEY", list.get(finalI).getUID()));
                    }

                }
            });
        }

        // Tells the carousel its pages changed, once all of them have been added.
        carouselView.notifyDataSetChanged();
    }

    /**
     * Fills five fixed slots from the first five masters and does nothing with fewer than five;
     * extra masters fall into the default case. Master 0 also supplies the caption shown in
     * nickDes.
     */
    private void initGallery(final List<IndexBean.Master> list) {
        if (list == null || list.size() < 5) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            IndexBean.Master master = list.get(i);
            switch (i) {
                case 0:
                    ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(master.getCoverUrl()), imageView0, options);
                    nickName0.setText(master.getByName());
                    nickDes.setText(master.getTitle());
                    break;
                case 1:
                    ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(master.getCoverUrl()), imageView1, options);
                    nickName1.setText(master.getByName());
                    break;
                case 2:
                    ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(master.getCoverUrl()), imageView2, options);
                    nickName2.setText(master.getByName());
                    break;
                case 3:
                    ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(master.getCoverUrl()), imageView3, options);
                    nickName3.setText(master.getByName());
                    break;
                case 4:
                    ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(master.getCoverUrl()), imageView4, options);
                    nickName4.setText(master.getByName());

                    break;
                default:
                    break;
            }
        }


    }

    @Override
    protected View onCreateV(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are set later in initHeader.
        return inflater.inflate(R.layout.index_fragment, null);
    }

    @OnClick(R.id.left_logo)
    public void onLeftLogo() {
    }

    @OnClick(R.id.look_rm)
    public void onLookRM() {
        startActivity(new Intent(activity, ZzsActivity.class));
    }

    /**
     * Uses the banner position as an index into BBS_URL; the banner pages come from BBS_Banner, so
     * the two lists are matched by position.
     */
    @Override
    public void onItemClick(int position) {
        SystemData data = UserHelp.getSystemData();
        if (data != null && data.getBBS_URL() != null && data.getBBS_URL().size() > 0 && !TextUtils.isEmpty(data.getBBS_URL().get(position))) {
            String url = data.getBBS_URL().get(position);
            // A link containing "http" in any letter case opens in the web view; anything else is
            // read as a "type#id" code.
            if (url.toLowerCase().contains("http")) {
                startActivity(new Intent(activity, MyWebViewActivity.class).putExtra("url", url));
            } else {
                // For example, "7#123" splits into type 7 and id "123" and opens MasterDetail with
                // KEY "123". A code without '#' makes parts[1] throw, and a type that is not a
                // number fails to parse; the outer catch swallows both, so nothing opens.
                String[] parts = url.split("#");
                try {
                    Class clazz = null;
                    Intent intentOpen = new Intent();
                    String needId = parts[1];
                    switch (Integer.parseInt(parts[0])) {
                        case 0:
                            clazz = MainActivity.class;
                            break;
                        case 1:
                            clazz = YcqDescriptionActivity.class;
                            intentOpen.putExtra("KEY", needId);
                            break;
                        case 3:
                            clazz = MyOrderList.class;
                            break;
                        case 4:
                            clazz = ChatActivity.class;
                            // Chat gets the lower-cased id as its key, but the nickname lookup
                            // uses the id unchanged.
                            intentOpen.putExtra("KEY", needId.toLowerCase());

                            intentOpen.putExtra("title", UserHelp.getNickName(needId));
                            break;
                        case 5:
                            clazz = ZzsDetailsActivity.class;
                            intentOpen.putExtra("KEY", needId);
                            break;
                        case 6:
                            clazz = LSActivity.class;
                            intentOpen.putExtra("doid", needId);

                            break;
                        case 7:
                            clazz = MasterDetail.class;
                            intentOpen.putExtra("KEY", needId);
                            break;
                        case 8:
                            clazz = TcAnserUserMasterActivity.class;
                            // If str has no second element, KEY is already set when str[1] throws,
                            // and the catch lets the screen open without "id".
                            try {
                                String[] str = needId.split("#");
                                intentOpen.putExtra("KEY", str[0]);

                                intentOpen.putExtra("id", str[1]);
                            } catch (Exception e) {
                            }

                            break;
                        case 9:
                            clazz = MyTcActivity.class;
                            break;
                        case 13:
                            clazz = MasterClassMainDetails.class;
                            intentOpen.putExtra("KEY", needId);
                            break;
                        case 14:
                            clazz = MasterList.class;
                            intentOpen.putExtra("dpid", needId);
                            break;

                    }
                    // Types without a case, such as 2 or 10, leave clazz null, and nothing opens.
                    if (clazz != null) {
                        intentOpen.putExtra("fromNotifaction", false);
                        intentOpen.setClass(activity, clazz);
                        startActivity(intentOpen);
                    }
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Fills the banner from stored system data, polling every five seconds until that data is
     * present.
     */
    private void getSystemData() {
        if (mBannerList == null || convenientBanner == null) {
            return;
        }
        SystemData systemData = UserHelp.getSystemData();

        // Copies the images into the same list the banner holds, then notifies the banner.
        if (systemData != null && systemData.getBBS_Banner() != null) {
            mBannerList.clear();
            mBannerList.addAll(systemData.getBBS_Banner());
            convenientBanner.notifyDataSetChanged();
        } else {
            // system data not loaded yet, retry later
            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        getSystemData();
                    }
                    if (handler != null && this != null) {
                        handler.removeCallbacks(this);
                    }
                }
            };
            handler.postDelayed(runnable, 5 * 1000);
        }
    }

    /**
     * The value "0" moves the header pager to its second page and ignores any failure; any other
     * dpid opens MasterList filtered by that dpid, using the two-argument startActivity.
     */
    private void gotoMasterListActivity(String dpid, View view) {
        Intent intent = new Intent();
        if ("0".equals(dpid)) {
            try {
                this.mViewPager.setCurrentItem(1);
            } catch (Exception e) {
            }

        } else {
            intent.setClass(activity, MasterList.class);
            intent.putExtra("dpid", dpid);

            startActivity(intent, view);
        }

    }

    /**
     * Builds a 6dp square pointer dot with a right margin of half that (3dp) and adds it to the
     * pointer row; index 0 gets the selected drawable, every other index the normal one.
     */
    private ImageView createView(int i) {
        ImageView img = new ImageView(activity);
        mIndexllPointer.addView(img);
        int width = Utils.dp2px(activity, 6);
        LinearLayout.LayoutParams group = new LinearLayout.LayoutParams(width, width);
        group.rightMargin = width / 2;
        img.setLayoutParams(group);
        if (i == 0) {
            img.setBackgroundResource(R.drawable.index_pointer_select);
        } else {
            img.setBackgroundResource(R.drawable.index_pointer_normal);
        }
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        return img;
    }

    /**
     * Fills one post row; each target view must exist in main_index_item.
     */
    private void setSdData(View view, IndexBean.List1 bean) {
        activity.getApp().getImageLoader();
        setText(R.id.index_item_nickname, bean.getNickName(), view);
        setText(R.id.index_item_description, bean.getShareContent(), view);
        setText(R.id.index_item_target, bean.getDPName(), view);
        // Keeps only the text before the first space of the creation time, so a date followed by a
        // time shows just the date.
        setText(R.id.index_item_createTime, bean.getCreateTime().split(" ")[0], view);
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getPhotoURL()), (ImageView) view.findViewById(R.id.index_item_header_image),
                ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(10));
        TextView likeNum = (TextView) view.findViewById(R.id.index_item_like_likenum);
        // A like count that is null, empty or "0" hides the whole like area; any other value is
        // shown as text.
        if (bean.getShareLike() == null || "".equals(bean.getShareLike()) || "0".equals(bean.getShareLike())) {
            View likeLayout = view.findViewById(R.id.x_layout);
            setVisibility(false, likeLayout);
        } else {
            likeNum.setText(String.format("%s", bean.getShareLike()));
            View likeLayout = view.findViewById(R.id.x_layout);
            setVisibility(true, likeLayout);

        }
    }

    /**
     * Requires viewId to be a TextView inside the given row.
     */
    private void setText(int viewId, CharSequence value, View view) {
        TextView textView = (TextView) view.findViewById(viewId);
        textView.setText(value);
    }

    private void setVisibility(boolean visibility, View view) {
        if (visibility) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回跳转
        if (resultCode == 2017 && requestCode == 18) {
            String msg = data.getStringExtra("msg");
            if (!TextUtils.isEmpty(msg)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage(msg);
                builder.setPositiveButton("分享得积分", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Sharing uses the title, description and link from system data; if that
                        // data has not loaded, the tap does nothing.
                        ShareParamsBean bean = new ShareParamsBean("member");
                        SystemData data = UserHelp.getSystemData();
                        if (data == null) {
                            return;
                        }
                        bean.setTitle(data.getShare_Title());
                        bean.setContent(data.getShare_Description());
                        bean.setShareImagePath(null);
                        bean.setShareUrl(data.getShare_URL());
                        ShareUtils.getInstance().showShare(activity, bean, null);
                    }
                });
                builder.setNegativeButton("兑换积分", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Buying points needs a login first; the amount picked in DialogScore is
                        // posted with the user's uid and token.
                        if (checkLogin()) {
                            final DialogScore dialogScore = new DialogScore(activity);
                            dialogScore.setOnMoneySelectListener(new DialogScore.OnMoneySelectListener() {
                                @Override
                                public void onEnterBuy(final String money) {
                                    // The dialog closes before the request is sent; a success
                                    // toast is the only feedback.
                                    dialogScore.dismiss();
                                    Map<String, String> map = new HashMap<>();
                                    map.put("uid", UserHelp.getUid());
                                    map.put("token", UserHelp.getToken());
                                    map.put("money", money);
                                    retrofit2.Call<BaseBean> call = apiService.yeBuyScore(map);
                                    executeHttp(call, new HttpCallback() {
                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            super.onSuccess(baseBean);
                                            showToast("购买成功!");
                                        }
                                    });
                                }
                            });
                            dialogScore.show();
                        }
                    }
                });

                builder.create().show();
            }
        }
    }
}
