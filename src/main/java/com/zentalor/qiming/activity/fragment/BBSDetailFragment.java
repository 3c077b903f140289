/*
 * Builds a forum post detail screen: a header showing the author's profile, an image pager with
 * dot indicators and the post text with clickable @-mentions, above a pull-to-refresh list of
 * replies. The post id bid from the launching intent keys every request. getRemoteData fetches the
 * detail once, fills the header, tells the adapter whether the viewer is the host, then passes the
 * same response to the base list to fill the rows. The input bar sends text replies, or nested
 * replies when a row's reply button has set fbid, and sends images from the gallery (request
 * 10006) or camera (request 10005). Each successful send, best-answer or up-vote calls
 * clearReloadRemoteData, which refetches from page 1.
 */
package com.zentalor.qiming.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.MainTabActivity;
import com.zentalor.qiming.activity.master.MasterDetailActivity;
import com.zentalor.qiming.adapter.BBSDetailPagerAdapter;
import com.zentalor.qiming.adapter.BBSReplyListAdapter;
import com.zentalor.qiming.adapter.BBSReplyListItemEvent;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseListFragment;
import com.zentalor.qiming.component.DialogChoosePhoto;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.component.PreventViewPager;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.AlertPersonBean;
import com.zentalor.qiming.model.BBSDetail;
import com.zentalor.qiming.model.BBSDetailData;
import com.zentalor.qiming.model.BBSReplyListItem;
import com.zentalor.qiming.model.BaseList;
import com.zentalor.qiming.util.Util;

import java.util.ArrayList;

import org.firefox.event.Event;
import org.firefox.event.ICallBack;
import org.firefox.utils.CoreUtils;
import org.firefox.utils.GetViewUtils;

/**
 * Reply rows use BBSReplyListAdapter over BBSReplyListItem. header, listView, adapter, listData,
 * pageIndex and mSwipeRefreshLayout are inherited from BaseListFragment.
 */
public class BBSDetailFragment extends BaseListFragment<BBSReplyListAdapter, BBSReplyListItem> {

    /**
     * Post id, read from the activity intent in onViewCreated and sent with every detail, reply
     * and best-answer request.
     */
    protected String bid;
    protected BBSDetailData bbsDetailData;
    protected TopViews v;
    protected BBSDetailPagerAdapter bbsDetailPagerAdapter;
    /**
     * One indicator per pager image, in page order, so a page index is also a dot index; rebuilt
     * by fillPagerData on each fill.
     */
    protected ArrayList<ImageView> dots;
    /**
     * True when the signed-in user wrote the post; recomputed on every fetch and pushed to the
     * adapter.
     */
    protected boolean isHost = false;
    protected EditText editInput;
    /**
     * FBID of the reply being answered. Empty or null means the next submit is a top-level reply;
     * it is cleared after a successful submit.
     */
    protected String fbid;
    protected Button btnSubmit;
    protected ImageView ivPic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pull_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // bid is set before super.onViewCreated, so anything the base setup triggers already has
        // the post id. initEvent runs after super because it needs the adapter made by getAdapter.
        bid = getActivity().getIntent().getStringExtra("bid");
        super.onViewCreated(view, savedInstanceState);
        initUI();
        initEvent();
    }

    @Override
    public void initHeadView() {

    }

    protected void initUI(){
        if (header != null) {
            header.setViewMode(Header.BBS_DETAIL_MODE);
        }
    }

    protected void initEvent(){
        adapter.AddEventListener("set_answer", onAnswerClick);
        adapter.AddEventListener("reply",onReplyClick);
        adapter.AddEventListener("up",onUpClick);
        adapter.AddEventListener("head",onHeadClick);
    }

    /**
     * Resets paging and refetches; getRemoteData also clears listData, so the list is rebuilt
     * rather than appended to.
     */
    protected void clearReloadRemoteData(){
        pageIndex = 1;
        getRemoteData();
    }

    //region 创建View
    @Override
    protected void initViews(View v) {
        super.initViews(v);
        // The post block goes in as a ListView header, so it scrolls with the replies and adapter
        // positions are offset by one in onItemClick.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_bbs_detail,null);
        listView.addHeaderView(headerView);
        this.v = (TopViews) GetViewUtils.CreateViewByHolder(headerView, TopViews.class, R.id.class);

        //region 回复框下部View
        Window window = getActivity().getWindow();
        // The input bar is looked up in the activity's window, not in pull_list, so the host
        // activity's layout must contain editInput, btnSubmit and ivPic, or these calls throw a
        // NullPointerException.
        editInput = (EditText) window.findViewById(R.id.editInput);
        editInput.setOnEditorActionListener(onEditorActionListener);
        btnSubmit = (Button) window.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(onBtnSubmitClick);
        ivPic = (ImageView) window.findViewById(R.id.ivPic);
        ivPic.setOnClickListener(onIvPicClick);
        //endregion
    }
    //endregion

    @Override
    protected BBSReplyListAdapter getAdapter() {
        return new BBSReplyListAdapter(getActivity());
    }

    //region 远程获取数据
    protected void SendImage(){
        // Shares the completion event name with the text reply. The image is sent as a normal
        // reply with the fixed text "图片" and the processed file path from getResultImageUri.
        APIManager apiManager = getAPIManager("submit_bbs_reply_complete", new ICallBack<APIManagerEvent<APIResult>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult> e) {
                showToast("图片发送成功");
                clearReloadRemoteData();
            }
        });
        apiManager.SendBBSReply(bid, "图片", getResultImageUri().getPath());
    }

    @Override
    protected void getRemoteData() {
        // Clearing first means the response replaces the rows. The detail response carries both
        // the post info and the reply list, since the same object goes to fillData and
        // dealReceiveRemoteData.
        listData.clear();
        APIManager apiManager = getAPIManager("get_bbs_detail_complete", new ICallBack<APIManagerEvent<APIResult<BBSDetailData>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<BBSDetailData>> e) {
                // Stored before the host check below, which reads this field rather than the
                // event.
                bbsDetailData = e.data.getData();
                fillData(e.data.getData());
                // Only the post's author counts as host; with no post info nobody is. The adapter is
                // told before the list rows are filled.
                isHost = bbsDetailData != null && bbsDetailData.getInfo() != null
                        && bbsDetailData.getInfo().getUID().equals(UserHelper.getUserInfo().getUID());
                adapter.setHost(isHost);
                dealReceiveRemoteData(e.data.getData());
            }
        });
        apiManager.GetBBSDetail(bid);
    }

    @Override
    protected void dealReceiveRemoteData(BaseList rListData) {
        super.dealReceiveRemoteData(rListData);
        // Stops the pull-to-refresh spinner after the base list has taken the new rows.
        mSwipeRefreshLayout.setRefreshing(false);
    }
    //endregion

    @Override
    protected void onListEmpty() {

    }

    //region 填完上部View数据
    protected void fillData(BBSDetailData d){
        // With no post info the header keeps whatever it showed before; the reply rows are still
        // handed to the list afterwards.
        if (d == null || d.getInfo() == null) {
            return;
        }
        BBSDetail info = d.getInfo();
        fillPagerData(d);
        Util.SetRoundCornerBitmap(Util.GetImageUrl(info.getPhotoURL()), v.ivHead);
        // Sex 1 shows the male icon and 2 the female icon; any other value clears the icon.
        if (info.getSex() == 1) {
            v.ivSex.setImageResource(R.drawable.icon_male);
        } else if (info.getSex() == 2) {
            v.ivSex.setImageResource(R.drawable.icon_female);
        } else {
            v.ivSex.setImageDrawable(null);
        }
        v.tvDOName.setText(info.getDOName());
        v.tvBirthday.setText(info.getBirthday());
        v.tvLivePlace.setText(info.getNow_Address());
        v.tvBirthPlace.setText(info.getBirth_Address());
        v.tvName.setText(info.getNickName());
        v.tvTime.setText(info.getCreateTime());
        // The category name comes from DTID and is wrapped in 【】 brackets.
        v.tvType.setText("【" + Util.GetStringByDPID(info.getDTID()) + "】");
        v.tvScore.setText("敬献\n" + info.getCredit());
        //region add master
        v.tvContent.setText(info.getContent());
        // Appending "" turns the counts into strings; passing an int to setText would be read as a
        // string resource id.
        v.tvReply.setText(info.getReplyNum()+"");
        v.tvView.setText(info.getReadCount()+"");
        // The plain text is already set above, so if anything in the mention loop throws, the post
        // still shows unlinked text.
        try {
            if (info.getMaster() != null && info.getMaster().size() > 0) {
                String content = "";
                content = v.tvContent.getText().toString();
                // One spannable collects the spans of every mentioned master, so all links are
                // kept in the final text.
                SpannableString spannable = new SpannableString(content);
                for (final AlertPersonBean.MasterBean bean : info.getMaster()) {
                    String byName = bean.getByName();
                    Log.e("byName", byName);
                    // Only the first occurrence of each name gets a link, and only when "@" sits
                    // directly before it. A name that starts the text has no "@" and stays plain.
                    if (content.indexOf(byName) > 0 && "@".equals(String.valueOf(content.charAt(content.indexOf(byName) - 1)))) {
                        // Example: content "hi @Li" with byName "Li" gives indexOf 4 and '@' at 3,
                        // so start 3 and end 6, and the span covers "@Li".
                        int start = content.indexOf(byName) - 1;
                        int end = content.indexOf(byName) + byName.length();
                        spannable.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.BLUE); //设置文本颜色
                                ds.setUnderlineText(false); //设置下划线
                            }

                            @Override
                            public void onClick(View view) {
                                // Opens the mentioned master's detail page by UID; a blank byName
                                // makes the link do nothing.
                                if(!TextUtils.isEmpty(bean.getByName())) {
                                    startActivity(new Intent(getActivity(), MasterDetailActivity.class).putExtra("uid", bean.getUID()));
                                    Log.e("id&name", bean.getByName());
                                }
                            }
                        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    // LinkMovementMethod is needed for ClickableSpan to receive taps. Setting the
                    // text inside the loop re-applies the same spannable each pass, so the last
                    // pass shows every span.
                    v.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    v.tvContent.setText(spannable);
                }
            }
        } catch (Exception e) {
        }
        //endregion
    }

    protected void fillPagerData(BBSDetailData d){
        BBSDetail info = d.getInfo();
        // A new adapter is made on each fill, so a refetch replaces the images rather than adding
        // to them.
        bbsDetailPagerAdapter = new BBSDetailPagerAdapter(info.getImagesList());
        bbsDetailPagerAdapter.AddEventListener("get_width_height", new ICallBack<BBSDetailPagerAdapter.BBSDetailPagerAdapterEvent>() {
            @Override
            public void CallBackFunction(BBSDetailPagerAdapter.BBSDetailPagerAdapterEvent e) {
                // The pager is resized to the width and height that the adapter reports for its
                // images.
                ViewGroup.LayoutParams lp = v.viewPager.getLayoutParams();
                lp.width = e.width;
                lp.height = e.height;
                v.viewPager.setLayoutParams(lp);

                ViewGroup.LayoutParams lp2 = v.flViewPager.getLayoutParams();
                lp2.width = e.width;
                lp2.height = e.height;
            }
        });
        // The page listener keeps the dots in step with the pager; it is set before the adapter is
        // attached.
        v.viewPager.setOnPageChangeListener(onPageChangeListener);
        v.viewPager.setAdapter(bbsDetailPagerAdapter);
        v.viewPager.setScrollable(true);
        bbsDetailPagerAdapter.notifyDataSetChanged();

        dots = new ArrayList<>();
        // Old dots are removed first so a refetch does not duplicate them. The 5 margins are raw
        // pixels.
        v.llDot.removeAllViews();
        for (int i = 0; i < info.getImagesList().size(); i++) {
            ImageView iv = new ImageView(getActivity());
            iv.setBackgroundResource(R.drawable.news_dot_unselect);
            dots.add(iv);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            params.leftMargin = 5;
            params.rightMargin = 5;
            v.llDot.addView(iv, params);
        }

        // Unselected dots show only their background; the selected dot gets the select image on
        // top. setDotIndex clears the image from the others, so their background shows again.
        if (!dots.isEmpty()) {
            dots.get(0).setImageDrawable(getResources().getDrawable(R.drawable.news_dot_select));
        }
    }

    protected void setDotIndex(int idx){
        // getResources throws when the fragment is not attached, so late page events are ignored.
        // Example: idx 2 with four dots sets the image on dot 2 and clears it on dots 0, 1 and 3.
        if(!isAdded())return;
        for (int i = 0; i < dots.size(); i++) {
            if (i == idx) {
                dots.get(i).setImageDrawable(getResources().getDrawable(R.drawable.news_dot_select));
            } else {
                dots.get(i).setImageDrawable(null);
            }
        }
    }
    //endregion

    //region 上拉刷新
    @Override
    public void onPullLoader() {
        super.onPullLoader();
    }

    @Override
    public void onRefresh() {
        // Refetches the whole post and reply list after the base refresh handling.
        super.onRefresh();
        getRemoteData();
    }
    //endregion

    //region 点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    protected void onHeaderBtnBackClick() {
        // When opened from a notification there may be no screen beneath, so the main tab activity
        // is started with CLEAR_TOP instead of just finishing.
        if (fromNotifaction) {
            Intent intent = new Intent(getActivity(), MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            getActivity().finish();
        }
    }
    //endregion

    protected DialogChoosePhoto dcp;
    protected View.OnClickListener onIvPicClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is made once and reused. Listeners are removed before re-adding so
            // repeated taps don't register the handlers twice.
            dcp = dcp == null ? new DialogChoosePhoto(getActivity()) : dcp;
            dcp.RemoveAllEventListener();
            dcp.AddEventListener("take_photo", onDialogTakePhoto);
            dcp.AddEventListener("select_pic", onDialogSelectPic);
            dcp.ShowDialog();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // nothing to send when the picker or camera was cancelled
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10006:
                // Gallery result: the picked content URI arrives in data, and the processed image
                // is written to the result URI path before sending.
                Util.DealSelectPic(data.getData(), getActivity().getContentResolver(), getResultImageUri().getPath());
                SendImage();
                break;
            case 10005:
                // Camera result: the photo was written to the temp URI given as EXTRA_OUTPUT, so
                // data is not read here.
                Util.DealSelectPic(getTmpRawImageUri(), getActivity().getContentResolver(), getResultImageUri().getPath());
                SendImage();
                break;
        }
    }

    protected ICallBack onDialogSelectPic = new ICallBack<Event>() {
        @Override
        public void CallBackFunction(Event e) {
            ((DialogChoosePhoto) e.GetTarget()).DismissDialog();
            // Opens a content picker limited to images; the result comes back to onActivityResult
            // with code 10006.
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*"); // 选择图片
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 10006);
        }
    };

    protected ICallBack onDialogTakePhoto = new ICallBack<Event>() {
        @Override
        public void CallBackFunction(Event e) {
            ((DialogChoosePhoto) e.GetTarget()).DismissDialog();
            //调用相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full photo to the temp URI that onActivityResult later reads
            // for code 10005.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getTmpRawImageUri());
            startActivityForResult(intent, 10005);
        }
    };

    protected ICallBack<BBSReplyListItemEvent> onAnswerClick = new ICallBack<BBSReplyListItemEvent>() {
        @Override
        public void CallBackFunction(BBSReplyListItemEvent e) {
            // Marks the tapped reply as the best answer for this post by its FBID and bid, then
            // refetches so the change shows.
            APIManager apiManager = getAPIManager("send_bbs_reply_best_answer_complete", new ICallBack(){
                @Override
                public void CallBackFunction(Object e) {
                    clearReloadRemoteData();
                }
            });
            apiManager.SendBBSReplyBestAnswer(e.item.getFBID(),bid);
        }
    };

    protected ICallBack<BBSReplyListItemEvent> onReplyClick = new ICallBack<BBSReplyListItemEvent>() {
        @Override
        public void CallBackFunction(BBSReplyListItemEvent e) {
            // Remembers which reply is answered and opens the keyboard, so the next submit goes
            // out as a nested reply.
            fbid = e.item.getFBID();
            CoreUtils.ShowSoftInput(editInput);
        }
    };

    protected ICallBack<BBSReplyListItemEvent> onUpClick = new ICallBack<BBSReplyListItemEvent>() {
        @Override
        public void CallBackFunction(BBSReplyListItemEvent e) {
            // Up-votes the tapped reply, then refetches to show the new count.
            APIManager apiManager = getAPIManager("send_bbs_reply_up_complete", new ICallBack() {
                @Override
                public void CallBackFunction(Object e) {
                    clearReloadRemoteData();
                }
            });
            apiManager.SendBBSReplyUp(e.item.getFBID());
        }
    };

    protected ICallBack<BBSReplyListItemEvent> onHeadClick = new ICallBack<BBSReplyListItemEvent>() {
        @Override
        public void CallBackFunction(BBSReplyListItemEvent e) {
            BBSReplyListItem item = e.item;
            // Only authors with Utype 2 open the master detail page; taps on other avatars are
            // ignored.
            if (item.getUtype() == 2) {
                Intent intent = new Intent(getActivity(), MasterDetailActivity.class);
                intent.putExtra("uid", item.getUID());
                startActivity(intent);
            }
        }
    };

    protected TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The keyboard's send action takes the same path as tapping the submit button.
            // Returning false lets the editor's default handling continue.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                btnSubmit.performClick();
            }
            return false;
        }
    };

    protected View.OnClickListener onBtnSubmitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Blank input only shows a toast; no request is sent.
            if (TextUtils.isEmpty(editInput.getText().toString())) {
                showToast("请输入回复内容");
            } else {
                APIManager apiManager = getAPIManager("submit_bbs_reply_complete", new ICallBack<APIManagerEvent<APIResult>>() {
                    @Override
                    public void CallBackFunction(APIManagerEvent<APIResult> e) {
                        showToast("回复成功");
                        editInput.setText("");
                        // fbid is reset only on success, so after a failed send the next attempt
                        // still targets the same reply.
                        fbid = null;
                        editInput.setFocusable(true);
                        editInput.requestFocus();
                        clearReloadRemoteData();
                    }
                });
                // fbid picks the request: empty sends a top-level reply, set sends a reply to that
                // reply.
                if (TextUtils.isEmpty(fbid)) {
                    apiManager.SendBBSReply(bid, editInput.getText().toString());
                } else {
                    apiManager.SendBBSReplyReply(bid, fbid, editInput.getText().toString());
                }
            }
        }
    };

    protected ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setDotIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Holder for the header's views; fillData and fillPagerData write the post into it.
     */
    public class TopViews {
        protected ImageView ivHead;
        protected LinearLayout llDot;
        protected PreventViewPager viewPager;
        protected FrameLayout flViewPager;
        protected ImageView ivSex;
        protected TextView tvDOName;
        protected TextView tvBirthday;
        protected TextView tvLivePlace;
        protected TextView tvJob;
        protected TextView tvName;
        protected TextView tvView;
        protected TextView tvTime;
        protected TextView tvType;
        protected TextView tvScore;
        protected TextView tvContent;
        protected TextView tvBirthPlace;
        protected TextView tvReply;
    }
}
