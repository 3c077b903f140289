/*
 * Drives a screen's title bar. It wraps an inflated RelativeLayout, finds the back button, title,
 * right text button, right image button, avatar image and tab strip in it, and reports taps as
 * string events through its dispatcher base. Screens call setViewMode with one of the mode
 * constants. That call first hides the back, right and tab controls, then a per-mode method shows
 * what that screen needs and sets its title. The friend collection mode also keeps which of its
 * two tabs is selected in a field, so returning to that mode restores the last choice.
 */
package com.zentalor.qiming.component;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.util.Util;

import org.firefox.event.Event;
import org.firefox.event.EventDispatcher;

public class Header extends EventDispatcher {
    /**
     * Mode ids passed to setViewMode. They must stay distinct because each is a case label there,
     * and the compiler rejects a repeated value; FIND_MODE is 2016, so it cannot clash with the
     * small ids 1 to 31. An id with no case leaves the bar cleared.
     */
    public static final int SHAIDAN_DETAILS = 1000;
    public static final int RELEASE_SHAIDAN = 1001;
    public static final int REG_MODE = 1;
    public static final int FIND_MODE = 2016;
    public static final int LOGIN_MODE = 2;
    public static final int INDEX_MODE = 3;
    public static final int MASTER_LIST_MODE = 4;
    public static final int MINE_MODE = 5;
    public static final int PROFILE_MODE = 6;
    public static final int MASTER_DETAIL_MODE = 7;
    public static final int DEAL_ORDER_MODE = 8;
    public static final int SETTING_MODE = 9;
    public static final int RECHARGE_MODE = 10;
    public static final int CHANGE_PASSWORD_MODE = 11;
    public static final int PAY_ORDER = 12;
    public static final int ORDER_DETAIL = 13;
    public static final int QUESTION_MODE = 14;
    public static final int MY_ORDER_MODE = 15;
    public static final int COMMENT_MODE = 16;
    public static final int FRIEND_COLLECTION_MODE = 17;
    public static final int SCORE_LOG_MODE = 18;
    public static final int CHAT_MODE = 19;
    public static final int BBS_DETAIL_MODE = 20;
    public static final int ARTICLE_DETAIL_MODE = 21;
    public static final int NEWS_MODE = 22;
    public static final int MASTER_BY_DPID_MODE = 23;
    public static final int MY_BBS_LIST_MODE = 24;
    public static final int SEND_BBS_MODE = 25;
    public static final int FEEDBACK_MODE = 26;
    public static final int ADDITIONAL_MODE = 27;
    public static final int SERVICE_MODE = 28;
    public static final int REWARD_MODE = 29;
    public static final int ABOUT_US_MODE = 30;
    public static final int MESSAGE_MODE = 31;
    public static final int WEB_ACTIVITY = 20000;

    /**
     * Event types sent by initEvent; the tab strip instead sends the literal types TAB_LEFT and
     * TAB_RIGHT.
     */
    public static final String HEADER_BTN_BACK_CLICK = "header_btn_back_click";
    public static final String HEADER_BTN_RIGHT_CLICK = "header_btn_right_click";
    public static final String HEADER_IMAGE_RIGHT_CLICK = "header_image_right_click";

    protected RelativeLayout headerContainer;
    protected ImageButton ibBack, ibRight;
    protected TextView tvTitle;
    protected Button btnRight;
    protected ImageView iv_pic;

    /**
     * initUI must run before initEvent, because the listeners are attached to the views that
     * initUI looks up; a layout lacking btnBack, btnRight or ibRight would fail here on a null
     * view.
     */
    public Header(RelativeLayout header) {
        headerContainer = header;
        initUI();
        initEvent();
    }

    protected void initUI() {
        iv_pic = (ImageView) headerContainer.findViewById(R.id.iv_pic);
        ibBack = (ImageButton) headerContainer.findViewById(R.id.btnBack);
        tvTitle = (TextView) headerContainer.findViewById(R.id.headerTitle);
        btnRight = (Button) headerContainer.findViewById(R.id.btnRight);
        ibRight = (ImageButton) headerContainer.findViewById(R.id.ibRight);
        tab_select = (LinearLayout) headerContainer.findViewById(R.id.tab_select);
    }
    
    /**
     * GONE frees the button's space in the layout, unlike clearHeader, which uses INVISIBLE and
     * keeps that space reserved.
     */
    public void hideButtonRight(){
    	btnRight.setVisibility(View.GONE);
    }
    public void showButtonRight(){
    	btnRight.setVisibility(View.VISIBLE);
    }

    /**
     * Each listener only sends an event and the header does no navigation itself, so a screen must
     * subscribe to HEADER_BTN_BACK_CLICK to act on the back button.
     */
    protected void initEvent() {
        ibBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Event evt = new Event(HEADER_BTN_BACK_CLICK);
                DispatchEvent(evt);
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Event evt = new Event(HEADER_BTN_RIGHT_CLICK);
                DispatchEvent(evt);
            }
        });

        ibRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Event evt = new Event(HEADER_IMAGE_RIGHT_CLICK);
                DispatchEvent(evt);
            }
        });
    }

    /**
     * Only visibility is reset. The title, avatar image, right-button text, images, colours and
     * layout params set by an earlier mode remain until something overwrites them. For example,
     * after SCORE_LOG_MODE the right button keeps its custom background when a later mode makes it
     * visible again.
     */
    public void clearHeader() {
        ibBack.setVisibility(View.INVISIBLE);
        ibRight.setVisibility(View.INVISIBLE);
        btnRight.setVisibility(View.INVISIBLE);
        tab_select.setVisibility(View.INVISIBLE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightButtonText(String t) {
        btnRight.setText(t);
    }

    /**
     * Applies to the whole bar container rather than to one control.
     */
    public void setVisibility(int visibility) {
        headerContainer.setVisibility(visibility);
    }

    /**
     * Shorthand that passes a null argument.
     */
    public void setViewMode(int mode) {
        setViewMode(mode, null);
    }

    /**
     * Each call starts from a cleared bar, so the modes only turn things on. An unknown mode falls
     * to default and leaves the back button, right controls and tab strip hidden, with the
     * previous title still shown.
     */
    public void setViewMode(int mode, Object arg) {
        clearHeader();

        switch (mode) {
            case REG_MODE:
                setRegMode();
                break;
            case FIND_MODE:
                setFindMode();
                break;
            case LOGIN_MODE:
                setLoginMode();
                break;
            case INDEX_MODE:
                setIndexMode();
                break;
            case MASTER_LIST_MODE:
                setMasterListMode();
                break;
            case MINE_MODE:
                setMineMode();
                break;
            case PROFILE_MODE:
                setProfileMode();
                break;
            case MASTER_DETAIL_MODE:
                setMasterDetailMode();
                break;
            case DEAL_ORDER_MODE:
                setDealOrderMode();
                break;
            case SETTING_MODE:
                setSettingMode();
                break;
            case RECHARGE_MODE:
                setRechargeMode();
                break;
            case CHANGE_PASSWORD_MODE:
                setChangePasswordMode();
                break;
            case PAY_ORDER:
                setPayOrder();
                break;
            case ORDER_DETAIL:
                setOrderDetail();
                break;
            case QUESTION_MODE:
                setQuestionMode();
                break;
            case MY_ORDER_MODE:
                setMyOrderMode();
                break;
            case COMMENT_MODE:
                setCommentMode();
                break;
            case FRIEND_COLLECTION_MODE:
                setFriendCollectionMode();
                break;
            case SCORE_LOG_MODE:
                setScoreLogMode();
                break;
            case CHAT_MODE:
                setChatMode();
                break;
            case BBS_DETAIL_MODE:
                setBbsDetailMode();
                break;
            case ARTICLE_DETAIL_MODE:
                setArticleDetailMode();
                break;
            case NEWS_MODE:
                setNewsMode();
                break;
            case MASTER_BY_DPID_MODE:
                setMasterByDpidMode();
                break;
            case MY_BBS_LIST_MODE:
                setMyBbsListMode();
                break;
            case SEND_BBS_MODE:
                setSendBbsMode();
                break;
            case FEEDBACK_MODE:
                setFeedbackMode();
                break;
            case ADDITIONAL_MODE:
                setAdditionalMode();
                break;
            case SERVICE_MODE:
                setServiceMode();
                break;
            case REWARD_MODE:
                setRewardMode();
                break;
            case ABOUT_US_MODE:
                setAboutUsMode();
                break;
            case MESSAGE_MODE:
                setMessageMode();
                break;
            case RELEASE_SHAIDAN:
                setReleaseShaidan();
                break;
            case SHAIDAN_DETAILS:
                setShaidanDetails();
                break;
            case WEB_ACTIVITY:
                setWebActivity();
                break;
            default:
                break;
        }
    }

    protected void setRegMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Reg);
    }

    protected void setFindMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_find);
    }

    protected void setLoginMode() {
        ibBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Login);
    }

    /**
     * No back button here: clearHeader hid it and this mode does not show it again.
     */
    protected void setIndexMode() {
        tvTitle.setText(R.string.Header_Title_Index);
    }

    protected void setMasterListMode() {
        tvTitle.setText(R.string.Header_Title_Master_List);
    }

    protected void setMineMode() {
        tvTitle.setText(R.string.Header_Title_Mine);
    }

    protected void setProfileMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Profile);
    }

    protected void setMasterDetailMode() {
        ibBack.setVisibility(View.VISIBLE);
        
        // Already invisible after clearHeader; in this mode the text button carries the share
        // label instead.
        ibRight.setVisibility(View.INVISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(R.string.share_text);
        tvTitle.setText(R.string.Header_Title_Master_Detail);
    }

    protected void setDealOrderMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Deal_Order);
    }

    protected void setSettingMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Setting);
    }

    protected void setRechargeMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Recharge);
    }

    protected void setChangePasswordMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Change_Password);
    }

    protected void setPayOrder() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Pay_Order);
    }

    protected void setOrderDetail() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Order_Detail);
    }

    protected void setQuestionMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Question);
    }

    protected void setMyOrderMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_My_Order);
    }

    protected void setCommentMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Comment_Mode);
    }

    /**
     * The title is set and then blanked, so this mode shows no title text; the tab strip takes its
     * place next to the add image on the right.
     */
    protected void setFriendCollectionMode() {
        ibRight.setVisibility(View.VISIBLE);
        ibRight.setImageResource(R.drawable.header_add);
        tvTitle.setText(R.string.Header_Title_Friend_Collection);
        tvTitle.setText("");
        tab_select.setVisibility(View.VISIBLE);
        
        final TextView user = (TextView)tab_select.findViewById(R.id.user_text);
        final TextView master = (TextView)tab_select.findViewById(R.id.master_text);
        
        // Selection follows the stored UType: 1 marks the user tab and any other value marks the
        // master tab, so the starting value of 1 selects user on the first entry.
        if(UType == 1){
            user.setSelected(true);
            master.setSelected(false);
        }else{
            user.setSelected(false);
            master.setSelected(true);
        }
        
        // The listeners are reattached on every entry into this mode and replace the earlier ones.
        // Each tap updates UType before sending its event, so the choice survives a later
        // setViewMode back to this mode.
        user.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UType = 1;
				user.setSelected(true);
				master.setSelected(false);
				Event evt = new Event("TAB_LEFT");
				DispatchEvent(evt);			
			}
		});
        
        master.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UType = 2;
				user.setSelected(false);
				master.setSelected(true);
				Event evt = new Event("TAB_RIGHT");
				DispatchEvent(evt);		
			}
		});
        
    }

    protected void setScoreLogMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Score_Log);

        btnRight.setVisibility(View.VISIBLE);

        // Replaces the right button's layout params with wrap-content, pinned right and centred
        // vertically. The top and bottom margins come from Util.dip2px for 12, while the right
        // margin is a literal 10 passed straight to setMargins, which takes pixels.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        int px = Util.dip2px(tvTitle.getContext(), 12);
        lp.setMargins(0, px, 10, px);
        // Opaque ARGB colour; size 14 is given in dip, so it scales with screen density.
        btnRight.setTextColor(0xFF7F5200);
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        btnRight.setLayoutParams(lp);
        btnRight.setBackgroundResource(R.drawable.btn_reply);
        btnRight.setText(R.string.buy_score);
    }

    protected void setChatMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Chat);
    }

    protected void setBbsDetailMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("帖子详情");
    }

    protected void setArticleDetailMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Article_Detail);

        btnRight.setVisibility(View.VISIBLE);

        // Same restyling as the score log mode; only the label differs.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        int px = Util.dip2px(tvTitle.getContext(), 12);
        lp.setMargins(0, px, 10, px);
        btnRight.setTextColor(0xFF7F5200);
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        btnRight.setLayoutParams(lp);
        btnRight.setBackgroundResource(R.drawable.btn_reply);
        // Fixed starting label; the screen can replace it through setRightButtonText.
        btnRight.setText("0回复");
    }

    protected void setNewsMode() {
        tvTitle.setText(R.string.Header_Title_News);
    }

    /**
     * Reuses the master list title but adds a back button, which the plain list mode does not
     * show.
     */
    protected void setMasterByDpidMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Master_List);
    }

    protected void setMyBbsListMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_My_BBS);
        ibRight.setVisibility(View.VISIBLE);
        ibRight.setImageResource(R.drawable.header_add);
    }

    protected void setSendBbsMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Send_BBS);
    }

    protected void setFeedbackMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Feedback);
    }

    /** 补充信息 */
    protected void setAdditionalMode() {
        ibBack.setVisibility(View.VISIBLE);

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(R.string.Button_Skip);
        tvTitle.setText(R.string.Header_Title_Additional);
    }

    /** 服务承诺 */
    protected void setServiceMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("服务承诺");
    }

    /**
     * Sets no title, so whatever title was shown last stays until the screen calls setTitle.
     */
    protected void setWebActivity() {
        ibBack.setVisibility(View.VISIBLE);
    }

    /** 奖励政策 */
    protected void setRewardMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_Reward);
    }

    /** 关于我们 */
    protected void setAboutUsMode() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Header_Title_AboutUs);
    }

    /** 我的消息 **/
    protected void setMessageMode() {
        tvTitle.setText(R.string.Header_Title_Message);
    }

    /*** 我要晒单 */
    private void setReleaseShaidan() {
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.release_shaidan_title);
    }

    /*** 晒单详情 **/
    protected void setShaidanDetails() {
        // No title is set here either. The right image starts with a fixed icon that callers can
        // swap through setRightImage.
        ibBack.setVisibility(View.VISIBLE);
        ibRight.setVisibility(View.VISIBLE);
        ibRight.setImageResource(R.drawable.like_no);
    }

    /*** 设置right_button图片 **/
    public void setRightImage(int resid) {
        ibRight.setImageResource(resid);
    }

    /**
     * Makes the image visible and prefixes url with a fixed server base before passing it to
     * Util.SetRoundCornerBitmap, so url should be a path relative to that base. clearHeader never
     * hides this image.
     */
    public void setImagePic(String url) {
        iv_pic.setVisibility(View.VISIBLE);
        Util.SetRoundCornerBitmap("http://server.example" + url, iv_pic);
    }
    
    public interface OnTabSelectListener {
    	
		public void onLeftClick();
		public void onRightClick();
	}
	
	/**
	 * Kept on the instance and never reset by clearHeader or setViewMode.
	 */
	private int UType = 1;//1:user  2:master
	
	/**
	 * Found in initUI; clearHeader hides it and only the friend collection mode shows it.
	 */
	private LinearLayout tab_select;
}
