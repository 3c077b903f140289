/*
 * Shows one master's profile, services and reviews, lets the user follow, tip, share and pick a
 * service, and starts the order flow. onActivityCreate reads the master id and an optional product
 * id from the intent, then starts three independent loads: a cached profile from the local
 * database, a fresh profile from the API, and share image data that is downloaded to external
 * storage. Both profiles land in the shared bean field and are drawn by setData, which builds the
 * service rows and up to three review rows. dpid holds the chosen service; row taps change it, and
 * gotoOrderPage requires it before opening the order screen.
 */
package com.alrilia.ylx.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.code19.library.GsonUtil;
import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.CommentListItem;
import com.alrilia.ylx.bean.DatabaseBean;
import com.alrilia.ylx.bean.MasterDetailData;
import com.alrilia.ylx.bean.MasterInfo;
import com.alrilia.ylx.bean.OrdersBean;
import com.alrilia.ylx.bean.ProductListItem;
import com.alrilia.ylx.bean.SendMoneyBean;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.bean.Share_imageBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.database.MainDataBase;
import com.alrilia.ylx.dialog.SendMoney;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.MyShareUtils;
import com.alrilia.ylx.utils.StatusBarCompat;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.firefox.utils.FileUtils;

import retrofit2.Call;

/**
 * 大师详情页面
 */

public class MasterDetail extends BaseActivity {


    @BindView(R.id.master_detail_header)
    ImageView masterDetailHeader;

    @BindView(R.id.master_detail_nickname)
    CustomTypefaceTextView masterDetailNickname;
    @BindView(R.id.master_detail_target)
    CustomTypefaceTextView masterDetailTarget;

    @BindView(R.id.master_concern_num)
    CustomTypefaceTextView masterconcernnum;

    @BindView(R.id.master_detail_attention)
    CustomTypefaceTextView masterDetailAttention;

    @BindView(R.id.blur_img)
    ImageView blurImg;

    @BindView(R.id.master_detail_head_layout)
    RelativeLayout headLayout;

    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.master_detail_zan)
    FrameLayout masterDetailZan;

    @BindView(R.id.master_detail_service_project_openAclose)
    CustomTypefaceTextView openAcloseProject;

    @BindView(R.id.master_detail_service_project_layout)
    LinearLayout masterDetailServicceProhectLayout;

    @BindView(R.id.master_detail_content)
    CustomTypefaceTextView masterDetailContent;

    @BindView(R.id.master_detail_dss_layout)
    LinearLayout masterDetailDssLayout;
    @BindView(R.id.master_detail_cnt_layout)
    LinearLayout masterDetailCntLayout;
    @BindView(R.id.master_detail_yhsd_layout)
    LinearLayout masterDetailYhsdLayout;

    @BindView(R.id.master_detail_pj_layout)
    LinearLayout pjLayout;

    @BindView(R.id.master_detail_service_project_lookmore_pj)
    CustomTypefaceTextView lookMorePj;

    @BindView(R.id.user_pj)
    View userPj;

    @BindView(R.id.user_pj_line)
    View userPjLine;

    @BindView(R.id.master_detail_xq)
    CustomTypefaceTextView xq;
    @BindView(R.id.torder)
    CustomTypefaceTextView tOrder;

    @BindView(R.id.jt)
    ImageView imageJT;

    @BindView(R.id.xx)
    ImageView xx;

    @BindView(R.id.temp_line)
    View tempLine;

    @BindView(R.id.ly_bj)
    LinearLayout lybj;

    @BindView(R.id.tvTime)
    CustomTypefaceTextView tvTime;

    @BindView(R.id.rateNum)
    RatingBar rateNum;

    @BindView(R.id.tvScore)
    CustomTypefaceTextView tvScore;


    /**
     * Current profile. The cache sets it only while it is still null, and every network reply
     * replaces it. Until one arrives it is null, which the share, enter and header handlers check.
     */
    private MasterDetailData bean;

    /**
     * Master id from the "KEY" extra; sent with the profile, follow and tip requests, used as the
     * cache key, and passed to the linked screens.
     */
    private String muid;


    private MasterInfo info;

    private Bitmap blurImgBitmap;
    /**
     * True while the service list shows only the row whose DPID equals dpid; starts true only when
     * the intent carries a dpid, and the expand/collapse button flips it.
     */
    private boolean isSingle;
    /**
     * Id of the chosen service; seeded from the intent, replaced by row taps, and required to be
     * non-empty by gotoOrderPage.
     */
    private String dpid;
    /**
     * Read from the same "KEY" extra as muid; share sends this copy.
     */
    private String muid1;
    private Share_imageBean share_imageBean;
    /**
     * Share image location. It first holds the remote path from the share response and is replaced
     * by the local file path once the download finishes. Three share targets use whichever value
     * it holds at tap time.
     */
    private String path;
    private String m_uid;
    private PopupWindow sharepw;
    private View inflate;
    private ImageView diyshareclose;
    private ImageView weixin;
    private ImageView wxpyq;
    private ImageView weibo;
    private ImageView qq;
    private ImageView qzone;
    private ImageView fzlj;
    /**
     * Rebuilt by diyshare each time the popup opens; the share listener reads it, so it stays null
     * until the share icon has been tapped with a profile loaded.
     */
    private ShareParamsBean sharebean;
    private View ivshare;
    /**
     * Assigned in initToolbar; the scroll listener reads it to switch between the transparent and
     * titled styles.
     */
    private MyCustomToolbar toolbar;


    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.master_detail);

        StatusBarCompat.translucentStatusBar(this);

        // Must follow setContentView, because binding looks up the views of that layout; the bound
        // fields used below are null before this call.
        ButterKnife.bind(this);

        muid1 = getIntent().getStringExtra("KEY");
        // Shows the master's name on a coloured toolbar once the header has scrolled out of view,
        // and hides it while any part of the header is visible. The title-length checks make each
        // switch happen once per crossing, not on every scroll event. For example, with a 600px
        // header, scrollY 0 to 599 keeps the toolbar transparent and 600 or more titles it.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (scrollY >= headLayout.getHeight()) {//如果当前在锚点位置
                        // If no profile has loaded yet, the title stays empty and is set on a
                        // later scroll event past the header.
                        if (toolbar.getTitle().length() == 0 && bean != null) {
                            toolbar.setBackground(R.color.colorPrimary);
                            toolbar.setTitle(bean.getInfo().getByName());
                        }
                    } else {
                        if (toolbar.getTitle().length() > 0) {
                            toolbar.setTitle("");
                            toolbar.setBackground(R.color.transparent);
                        }
                    }
                });
        muid = getIntent().getStringExtra("KEY");
        dpid = getIntent().getStringExtra("dpid");
        // A dpid in the intent means one service was preselected, so the list starts collapsed to
        // that row, with the label offering to expand and the arrow turned 180 degrees. Otherwise
        // all rows show and the arrow is upright.
        if (!TextUtils.isEmpty(dpid)) {
            isSingle = true;
            openAcloseProject.setText("展开更多服务");
            imageJT.setRotation(180);


        } else {
            openAcloseProject.setText("收起更多服务");
            imageJT.setRotation(0);
        }
        // The cache read and the network call run at the same time; readDatabase applies its
        // result only while bean is still null.
        readDatabase();
        getData();
        share();
    }

    private void readDatabase() {
        // Without a master id there is no cache key, so nothing is read.
        if (!TextUtils.isEmpty(muid)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MainDataBase mainDataBase = new MainDataBase();
                    // Cache rows are keyed by this class's simple name plus muid, the same pair
                    // that getData writes.
                    String json = mainDataBase.getMainData(MasterDetail.this.getClass().getSimpleName(), muid);
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            // Parsed on the background thread but taken on the UI thread, and only
                            // while no network result has landed, so a fresh bean is never
                            // overwritten by this older cached copy.
                            final MasterDetailData cached = GsonUtil.jsonToBean(json, MasterDetailData.class);
                            if (cached != null)
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (bean == null) {
                                            bean = cached;
                                            setData();
                                        }
                                    }
                                });
                        }
                    } catch (Exception e) {

                    }
                }
            }

            ).start();

        }

    }

    /**
     * Requests the profile for muid with the user's uid and token. On success the result replaces
     * bean, fills the order count, follower count, featured text and score, is written to the
     * cache and is then drawn by setData.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("muid", muid);
        Call<BaseBean<MasterDetailData>> call = apiService.getMasterDetail(map);
        executeHttp(call, new HttpCallback<MasterDetailData>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(BaseBean<MasterDetailData> baseBean) {
                super.onSuccess(baseBean);
                // An empty data field leaves bean null and only shows a toast; any views the cache
                // already drew keep their content.
                bean = baseBean.getData();
                if (bean == null) {
                    showToast("数据加载异常！");
                } else {
                    tOrder.setText(bean.getInfo().getTorder() + "单");
                    masterconcernnum.setText(bean.getInfo().getFansNum() + "人关注");
                    tvTime.setText(bean.getInfo().getFeatured());
                    // The same score drives both the star bar and the text label beside it.
                    rateNum.setRating(bean.getInfo().getMScore());
                    tvScore.setText(bean.getInfo().getMScore() + "分");

                    // Stores the fresh profile as JSON under the key that readDatabase reads, so
                    // the next visit can draw it before the network replies.
                    if (bean != null && !TextUtils.isEmpty(muid)) {
                        MainDataBase mainDataBase = new MainDataBase();
                        DatabaseBean databaseBean = new DatabaseBean();
                        databaseBean.setId(MasterDetail.this.getClass().getSimpleName());
                        databaseBean.setUid(muid);
                        databaseBean.setData(GsonUtil.objectToJson(bean));
                        mainDataBase.insertAndUpdate(databaseBean);
                    }

                    // Drawn after caching; setData reads bean directly.
                    setData();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (blurImgBitmap != null) {
            blurImgBitmap.recycle();
            blurImgBitmap = null;
        }
    }

    /**
     * Draws everything that depends on bean and reads bean.getInfo() without a check, so it needs
     * both to be set. It runs from the cache path and again from getData.
     */
    private void setData() {

        // One placeholder covers loading, empty URL and failure; ALPHA_8 stores only an alpha
        // channel, one byte per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.dsy_bjt)
                .showImageForEmptyUri(R.mipmap.dsy_bjt)
                .showImageOnFail(R.mipmap.dsy_bjt)
                .delayBeforeLoading(0).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ALPHA_8).build();
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getInfo().getIDphotos()), blurImg, options);

        masterDetailNickname.setText(bean.getInfo().getByName());
        // An isFans value of 0 draws the unfollowed state and any other value the followed one;
        // the follow click later compares against the label text chosen here.
        if (bean.getIsFans() == 0) {
            xx.setSelected(false);
            masterDetailAttention.setText("+关注");
            masterDetailAttention.setTextColor(Color.parseColor("#919191"));
        } else {
            xx.setSelected(true);
            masterDetailAttention.setText("已关注");
            masterDetailAttention.setTextColor(Color.parseColor("#ff7a66"));
        }
        // The verification link is shown only when isVerify is 1; otherwise its visibility stays
        // as the layout set it.
        if (bean.getInfo().getIsVerify() == 1) {
            xq.setVisibility(View.VISIBLE);
        }
        masterDetailTarget.setText(bean.getInfo().getTitle());
        masterDetailContent.setText(bean.getInfo().getSummary());

        setProjectService();
        //设置评论
        setPjLayout();
    }

    //设置评论
    private void setPjLayout() {
        List<CommentListItem> list = bean.getReviews();
        // With no reviews, the review header, divider and "more" link are hidden and the review
        // rows are left untouched.
        if (list == null || list.size() == 0) {
            userPj.setVisibility(View.GONE);
            userPjLine.setVisibility(View.GONE);
            lookMorePj.setVisibility(View.GONE);
            return;
        }
        // Clearing first makes a second call, from the network after the cache, rebuild the rows
        // rather than append to them.
        if (pjLayout.getChildCount() > 0) {
            pjLayout.removeAllViews();
        }
        // Caps the rows at three: 5 reviews give rows 0, 1 and 2, while 2 reviews give rows 0 and
        // 1; the rest are reached through the "more" link.
        for (int i = 0; i < (list.size() > 3 ? 3 : list.size()); i++) {
            // Inflated with a null parent, so the item root's layout params from XML are not
            // applied; addView gives it the container's defaults.
            View view = LayoutInflater.from(this).inflate(R.layout.master_detail_pj_item, null);
            SimpleRatingBar rat = (SimpleRatingBar) view.findViewById(R.id.pj_ratingbar);
            CustomTypefaceTextView name = (CustomTypefaceTextView) view.findViewById(R.id.pj_name);
            CustomTypefaceTextView content = (CustomTypefaceTextView) view.findViewById(R.id.pj_content);
            CustomTypefaceTextView createTime = (CustomTypefaceTextView) view.findViewById(R.id.pj_createtime);
            rat.setRating(list.get(i).getLevel());
            name.setText(list.get(i).getNickName());
            content.setText(list.get(i).getContent());
            createTime.setText(list.get(i).getCreateTime());
            pjLayout.addView(view);

        }


    }


    /**
     * 添加服务项目
     */
    private final List<View> mList = new ArrayList<>();

    /**
     * Shared by every icon in the share popup and dispatches on the view id. sharebean and info
     * are set by diyshare when the popup opens, while path comes from share and may still be
     * remote or unset.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_diyshare_close:
                    sharepw.dismiss();
                    break;
                case R.id.iv_weixin:
                    // Overrides the image set by diyshare with path, the downloaded copy if the
                    // download has finished; the weibo and QZone cases keep the profile's share
                    // image.
                    sharebean.setShareImagePath(path);
                    MyShareUtils.getInstance().showShare(Wechat.NAME, mContext, sharebean, null, 1);
                    break;
                case R.id.iv_pengyouquan:
                    sharebean.setShareImagePath(path);
                    MyShareUtils.getInstance().showShare(WechatMoments.NAME, mContext, sharebean, null, 1);
                    break;

                case R.id.iv_weibo:
                    MyShareUtils.getInstance().showShare(SinaWeibo.NAME, mContext, sharebean, null, 1);
                    break;
                case R.id.iv_QQ:
                    sharebean.setShareImagePath(path);
                    MyShareUtils.getInstance().showShare(QQ.NAME, mContext, sharebean, null, 1);
                    break;
                case R.id.iv_QZone:
                    MyShareUtils.getInstance().showShare(QZone.NAME, mContext, sharebean, null, 1);
                    break;
                case R.id.iv_fzlj:
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Puts the profile's share URL on the clipboard as plain text.
                    cm.setText(info.getShare_URL());
                    showToast("复制完成");
                    break;

            }
        }
    };

    /**
     * Rebuilds the service rows from bean's products, tagging each row with its product index.
     * isSingle and dpid decide which rows are added. mList collects the select indicators of the
     * added rows so that a tap can clear them all.
     */
    private void setProjectService() {
        // With no products, any existing rows are left as they are.
        if (bean == null || bean.getProducts() == null || bean.getProducts().size() == 0) {
            return;
        }
        final List<ProductListItem> list = bean.getProducts();
        if (masterDetailServicceProhectLayout.getChildCount() > 0) {
            masterDetailServicceProhectLayout.removeAllViews();
        }
        if (mList.size() > 0) mList.clear();
        LayoutInflater inflater = LayoutInflater.from(this);
        DisplayImageOptions options = ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(13);

        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.master_detail_service_project, null);
            view.setTag(i);
            ImageView imageview = (ImageView) view.findViewById(R.id.master_detail_service_project_item_header);
            CustomTypefaceTextView title = (CustomTypefaceTextView) view.findViewById(R.id.master_detail_service_project_item_title);
            CustomTypefaceTextView description = (CustomTypefaceTextView) view.findViewById(R.id.master_detail_service_project_item_description);
            View select = view.findViewById(R.id.master_detail_service_project_item_select);
            ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(list.get(i).getImageURL()), imageview, options);
            title.setText(list.get(i).getDPName());
            title.append("  ");
            // The price is appended after two spaces inside a coloured HTML font tag; for example,
            // a price of 98 renders as the name followed by "98元/次" in that colour.
            title.append(Html.fromHtml(String.format("<font color='#3fafee'>%s元/次</font>", "" + list.get(i).getPrice())));

            description.setText(list.get(i).getResume());
            // A row whose DPID matches dpid is marked selected in either mode. In single mode it
            // is also the only row added, so when no product matches, the list shows nothing.
            if (!TextUtils.isEmpty(dpid)) if (list.get(i).getDPID().equals(dpid)) {
                select.setSelected(true);
                if (isSingle) {
                    masterDetailServicceProhectLayout.addView(view);
                    mList.add(select);
                }
            }
            // In full mode every row is added, in product order.
            if (!isSingle) {
                masterDetailServicceProhectLayout.addView(view);
                mList.add(select);
            }
            // Rows that were not added also get a listener, but they are never on screen to be
            // tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every added row's indicator, then selects the tapped row and records
                    // its product id; a tag of 2 makes dpid the third product's DPID.
                    if (mList.size() != 0) {
                        for (int j = 0; j < mList.size(); j++) {
                            mList.get(j).setSelected(false);
                        }
                        int i = (int) view.getTag();
                        // the tag indexes the product list, which can be longer than mList in single mode
                        view.findViewById(R.id.master_detail_service_project_item_select).setSelected(true);
                        dpid = list.get(i).getDPID();
                    }
                }
            });
        }

    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        this.toolbar = toolbar;
        toolbar.setTitle("").setBottomLine(false).setBackground(R.color.transparent)
                .setRightImage(R.mipmap.icon_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean !=null && bean.getInfo() !=null) {
                            // Each tap builds a new popup and content view, and the icon fields
                            // are rebound to that view.
                            View diyshare = View.inflate(mContext, R.layout.diy_share, null);
                            sharepw = new PopupWindow(diyshare, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Grows the content from 30% to full size over 500 ms, pivoting on its
                            // left edge and vertical middle.
                            ScaleAnimation sa = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                            sa.setDuration(500);
                            diyshare.startAnimation(sa);
                            // Lets a touch outside the popup dismiss it.
                            sharepw.setOutsideTouchable(true);

                            sharepw.showAtLocation(lybj, Gravity.BOTTOM, 0, 0);//设置layout在PopupWindow中显示的位置

                            diyshareclose = (ImageView) sharepw.getContentView().findViewById(R.id.iv_diyshare_close);
                            weixin = (ImageView) sharepw.getContentView().findViewById(R.id.iv_weixin);
                            wxpyq = (ImageView) sharepw.getContentView().findViewById(R.id.iv_pengyouquan);
                            weibo = (ImageView) sharepw.getContentView().findViewById(R.id.iv_weibo);
                            qq = (ImageView) sharepw.getContentView().findViewById(R.id.iv_QQ);
                            qzone = (ImageView) sharepw.getContentView().findViewById(R.id.iv_QZone);
                            fzlj = (ImageView) sharepw.getContentView().findViewById(R.id.iv_fzlj);
                            diyshareclose.setOnClickListener(listener);
                            weixin.setOnClickListener(listener);
                            wxpyq.setOnClickListener(listener);
                            weibo.setOnClickListener(listener);
                            qq.setOnClickListener(listener);
                            qzone.setOnClickListener(listener);
                            fzlj.setOnClickListener(listener);
                            // Fills sharebean and info on the UI thread before this tap handler
                            // returns, so any icon tap that follows finds them set.
                            diyshare();
                        }
                        else {
                            showSnackbar("数据未初始化完毕,请稍后再点击");
                        }

                    }
                });

    }

    /**
     * 进入订单页面
     */
    protected void gotoOrderPage() {
        // Without a chosen service, this shows a toast, scrolls to the service section and taps
        // the first row if there is one. That tap sets dpid, so the next press of the order button
        // proceeds. With a service chosen, it opens the order screen for a result with request
        // code 1.
        if (TextUtils.isEmpty(dpid)) {
            showToast("请选择服务项目!");
            mNestedScrollView.smoothScrollTo(0, tempLine.getTop());
            if (masterDetailServicceProhectLayout.getChildCount() > 0)
                masterDetailServicceProhectLayout.getChildAt(0).performClick();
        } else {
            Intent intent = new Intent(mContext, Orders.class);
            intent.putExtra("muid", muid);
            intent.putExtra("dpid", dpid);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Receives every bound click and dispatches on the view id.
     */
    @OnClick({R.id.master_detail_xq, R.id.master_detail_header, R.id.master_detail_service_project_lookmore_pj, R.id.master_detail_enter, R.id.master_detail_service_project_openAclose, R.id.master_detail_attention, R.id.master_detail_zan, R.id.master_detail_dss_layout, R.id.master_detail_cnt_layout, R.id.master_detail_yhsd_layout, R.id.master_detail_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.master_detail_attention:
                Map<String, String> map = new HashMap<>();
                map.put("uid", UserHelp.getUid());
                map.put("token", UserHelp.getToken());
                map.put("muid", muid);
                Call<BaseBean> call;
                // The current label decides the direction: "+关注" sends a follow request, and any
                // other text sends an unfollow.
                if ("+关注".equals(masterDetailAttention.getText())) {
                    call = apiService.attentionMaster(map);
                } else {
                    call = apiService.cancelAttentionMaster(map);
                }
                executeHttp(call, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(BaseBean<String> baseBean) {
                        super.onSuccess(baseBean);
                        // Flips the label, its colour and the xx selection to the opposite of the
                        // label shown when the reply arrives.
                        if ("+关注".equals(masterDetailAttention.getText())) {
                            masterDetailAttention.setText("已关注");
                            xx.setSelected(true);
                            masterDetailAttention.setTextColor(Color.parseColor("#ff7a66"));
                        } else {
                            masterDetailAttention.setText("+关注");
                            masterDetailAttention.setTextColor(Color.parseColor("#919191"));
                            xx.setSelected(false);
                        }
                    }
                });

                break;
            case R.id.master_detail_zan:
                // Tip flow: the dialog collects an amount and a message, the request creates an
                // order, and that order's DOID opens the payment screen with IS_LAUCH_HB set to
                // true.
                SendMoney sendMoney = new SendMoney(mContext);
                sendMoney.setOnScoreLogClickListener(new SendMoney.OnScoreLogClickListener() {
                    @Override
                    public void onClick(SendMoneyBean bean) {
                        Map<String, String> map = new HashMap<>();
                        map.put("uid", UserHelp.getUid());
                        map.put("token", UserHelp.getToken());
                        map.put("muid", muid);
                        map.put("amount", bean.getMoney());
                        map.put("content", bean.getContent());
                        Call<BaseBean<OrdersBean>> call = apiService.sendMoney(map);
                        executeHttp(call, new HttpCallback<OrdersBean>() {
                            @Override
                            public void onSuccess(BaseBean<OrdersBean> baseBean) {
                                super.onSuccess(baseBean);
                                OrdersBean ordersBean = baseBean.getData();
                                startActivity(new Intent(mContext, PayActivity.class)
                                        .putExtra("doid", ordersBean.getDOID())
                                        .putExtra("IS_LAUCH_HB", true));
                            }
                        });
                    }
                });
                sendMoney.show();
                break;
            case R.id.master_detail_enter:
                // Needs a loaded profile and a logged-in user. When isAlert is 1, the server's
                // alert text is shown first, and the user either continues to the order flow or
                // closes this screen.
                if (bean != null && checkLogin()) {
                    if (bean.getIsAlert() == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("提示");
                        builder.setMessage(bean.getAlert());
                        builder.setPositiveButton("继续下单", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gotoOrderPage();
                            }
                        });
                        builder.setNegativeButton("换一个", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        builder.create().show();
                    } else {
                        gotoOrderPage();
                    }
                }
                break;
            case R.id.master_detail_header:
                if (bean != null && bean.getInfo() != null && !TextUtils.isEmpty(bean.getInfo().getIDphotos())) {
                    startActivity(new Intent(mContext, PhotoSingleLookActivity.class)
                            .putExtra("KEY", bean.getInfo().getPhotoURL()));
                }
                break;
            case R.id.master_detail_cnt_layout:
                //帖子
                startActivity(new Intent(this, MyInteractionBa.class).putExtra("muid", muid));
                break;
            case R.id.master_detail_yhsd_layout:
                //爱来讯
                startActivity(new Intent(this, AlxActivity.class).putExtra("muid", muid));
                break;
            case R.id.master_detail_dss_layout:
                //大师说
                startActivity(new Intent(this, MasterSayList.class).putExtra("muid", muid));
                break;
            case R.id.master_detail_content:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("大师简介");
                // Shows the full summary in a dialog, taken from the text already set on
                // masterDetailContent.
                builder.setMessage(masterDetailContent.getText());
                builder.setPositiveButton("确定", null);
                builder.create().show();
                break;
            case R.id.master_detail_xq:
                Intent intent = new Intent(mContext, MyWebViewActivity.class);
                intent.putExtra("url", bean.getInfo().getVerify_URL());
                intent.putExtra("title", "大师风采");
                startActivity(intent);

                break;
            case R.id.master_detail_service_project_openAclose:
                // The label and arrow show the state after the flip: leaving single mode offers to
                // collapse with the arrow upright, and entering it offers to expand with the arrow
                // at 180 degrees. The rows are then rebuilt for the new mode.
                if (isSingle) {
                    openAcloseProject.setText("收起更多服务");
                    imageJT.setRotation(0);
                } else {
                    openAcloseProject.setText("展开更多服务");
                    imageJT.setRotation(180);
                }
                isSingle = !isSingle;
                setProjectService();
                break;
            case R.id.master_detail_service_project_lookmore_pj:
                startActivity(new Intent(mContext, PjActivity.class).putExtra("muid", muid));
                break;
        }
    }

    /**
     * Copies the profile's share title, description, image and URL into a new ShareParamsBean, and
     * keeps info for the copy-link action.
     */
    private void diyshare() {

        info = bean.getInfo();
        sharebean = new ShareParamsBean("master");
        sharebean.setTitle(info.getShare_Title());
        sharebean.setContent(info.getShare_Description());
        sharebean.setShareImagePath(info.getShare_IMG());
        sharebean.setShareUrl(info.getShare_URL());

    }


    /**
     * Fetches share image data for muid1 and downloads the image into the Download folder of
     * external storage, so path ends up as a local file path. A result of 4404 stops after
     * parsing, and a path with no usable file name skips the download and leaves path remote.
     */
    public void share() {

        HttpParams params = new HttpParams();
        params.put("uid", UserHelp.getUid(), new boolean[0]);
        params.put("token", UserHelp.getToken(), new boolean[0]);
        params.put("act", "1", new boolean[0]);
        params.put("muid", muid1, new boolean[0]);
        PostRequest post = OkGo.post("https://api.app.example/index.php?m=Api&source=android&version=5.2&app=qiming&c=Ztm&a=get_share_data");
        post.params(params).execute(new StringCallback() {


            @Override
            public void onSuccess(String s, okhttp3.Call call, Response response) {
                Gson gson = new Gson();

                JSONObject jsonObject = JSONObject.parseObject(s);
                int result = jsonObject.getInteger("result");
                System.out.println(s);
                // Any result other than 4404 is treated as carrying share data.
                if (result != 4404) {
                    share_imageBean = JSONObject.parseObject(s, Share_imageBean.class);
                    path = share_imageBean.getData().getPath();
                    // The local file name comes only from the derived name; a null return skips
                    // the download.
                    String fileName = downloadFileName(path);
                    if (fileName == null) {
                        return;
                    }
                    OkHttpUtils.get().url(path).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", fileName) {

                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            // On a failed download, path keeps the remote value.
                            e.printStackTrace();
                            Log.e("MasterDetail", e.getMessage());
                        }

                        @Override
                        public void onResponse(File response, int id) {

                            // Replaces the remote path, so later share taps send the local copy.
                            path = response.getPath();

                        }
                    });
                }

            }

        });

    }

    /**
     * Turns a URL into a bare file name. FileUtils supplies a guess, and File.getName keeps only
     * the part after the last separator, so "img/a.png" becomes "a.png". Empty, "." and ".." are
     * rejected, so the result never contains a separator or points at the folder itself or its
     * parent.
     */
    private static String downloadFileName(String url) {
        String guessed = FileUtils.GuessFileNameFromPath(url);
        if (guessed == null) {
            return null;
        }
        String name = new File(guessed).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            return null;
        }
        return name;
    }

}
