/*
 * Shows one master's detail page, chosen by the "MasterSID" intent extra. onCreate closes the
 * screen when that extra is missing or empty; otherwise it binds the views, hooks up
 * pull-to-refresh and calls getOrderDetails. getOrderDetails sends the request through the
 * overridable requestDetails, and its success callback stores the result in mBean and redraws
 * every field and image row. The share, like and master-row handlers read mBean afterwards. Each
 * of the success, error and no-internet listeners stops the refresh spinner, so a pull always ends
 * even when the request fails.
 */
package com.zentalor.qiming.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.master.MasterDetailActivity;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseActivity;
import com.zentalor.qiming.component.DialogShare;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.ShaiDanDetailsBean;
import com.zentalor.qiming.model.SianShareBean;
import com.zentalor.qiming.setting.Cfg;
import com.zentalor.qiming.util.Util;

import java.util.HashMap;

import org.firefox.event.ICallBack;

public class MasterSayDetail extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private TextView tvScore;
	private TextView tvTitle;
	private View share_;
	private TextView tvName;
	private RatingBar ratingShow;
	private TextView tvCount;
	private TextView tvPrice;
	private TextView tvDes;
	private ImageView ivHead;
	/**
	 * Latest detail result, replaced on each successful load; it stays null until the first one
	 * arrives, which is why the share and master-row handlers check it before use.
	 */
	private ShaiDanDetailsBean mBean;
	private LinearLayout top_like_img_layout;
	private LinearLayout share_photo_lin ;
	private TextView topTitle;
	private TextView topDes;
	private TextView topLike;
	private RatingBar topRatingBar;
	private TextView bottomTitle;
	private ImageView bottomPic;
	private TextView bottomNick;
	private TextView bottomPrice;
	private TextView bottomDes;
	private TextView bottomScore;
	private TextView bottomOrderNum;
	private Header header;
	private TextView top_price;
	/**
	 * Id read from the launching intent; it is always non-empty once initUI runs, because onCreate
	 * finishes before that otherwise.
	 */
	private String MasterSID;
	private View masterLayout;

	protected void initUI() {

		top_price = (TextView) findViewById(R.id.top_price);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
		share_photo_lin = (LinearLayout) findViewById(R.id.share_photo_lin);
		top_like_img_layout = (LinearLayout) findViewById(R.id.top_like_img_layout);
		tvScore = (TextView) findViewById(R.id.tvScore);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		// The share button is forced visible here and opens the share dialog through
		// onLLShareClick.
		share_ = findViewById(R.id.share_);
		share_.setVisibility(View.VISIBLE);
		share_.setOnClickListener(onLLShareClick);
		// Clicks on the master row go to this activity's own onClick, which dispatches on the view
		// id.
		masterLayout = findViewById(R.id.master_layout);
		masterLayout.setOnClickListener(this);
		tvName = (TextView) findViewById(R.id.tvName);
		ratingShow = (RatingBar) findViewById(R.id.ratingShow);
		tvCount = (TextView) findViewById(R.id.tvCount);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tvDes = (TextView) findViewById(R.id.tvDes);
		ivHead = (ImageView) findViewById(R.id.ivHead);
		// 顶部点赞和标题等
		topLike = (TextView) findViewById(R.id.top_like_num);
		topTitle = (TextView) findViewById(R.id.top_title);
		topDes = (TextView) findViewById(R.id.top_dec);
		topRatingBar = (RatingBar) findViewById(R.id.ratingShowTop);

		// The header runs in SHAIDAN_DETAILS mode; its back button closes the page and its right
		// image sends a like.
		header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
		header.setViewMode(Header.SHAIDAN_DETAILS);
		header.AddEventListener("header_btn_back_click", onHeaderBtnBackClick);
		header.AddEventListener("header_image_right_click",
				onHeaderIvRightClick);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initUI, since every findViewById there searches this
		// content view.
		setContentView(R.layout.mastersay_details_fragment);
		MasterSID = getIntent().getStringExtra("MasterSID");
		// With no usable id the screen closes at once, and the return keeps it from binding views
		// or sending a request it could not address.
		if (MasterSID == null || "".equals(MasterSID)) {
			finish();
			return;
		}

		// initUI must come before initListener, which uses mSwipeRefreshLayout, and the first load
		// starts only after both are set.
		initUI();
		initListener();
		getOrderDetails();
	}

	private void initListener() {
		mSwipeRefreshLayout.setOnRefreshListener(this);
	}

	/**
	 * Also called by onRefresh; each call builds a new APIManager with its own listeners, so a
	 * pull to refresh repeats the whole load.
	 */
	public void getOrderDetails() {

		APIManager api = new APIManager(
				"master_detail",
				new ICallBack<APIManagerEvent<APIResult<ShaiDanDetailsBean>>>() {

					@Override
					public void CallBackFunction(
							APIManagerEvent<APIResult<ShaiDanDetailsBean>> e) {

						mBean = e.data.getData();
						String like = mBean.getLike();
						// Only the exact string "0" shows the empty heart; any other value, null
						// included, shows the filled one.
						if ("0".equals(like)) {
							header.setRightImage(R.drawable.like_no);
						} else {
							header.setRightImage(R.drawable.like_yes);
						}
						header.setTitle(mBean.getNickName());
						header.setImagePic(mBean.getPhotoURL());

						topTitle.setText(mBean.getSubject());
						topDes.setText(mBean.getShareContent());
						// The like count is shown only for a non-empty value other than "0"; for
						// example "12" is formatted into index_list_like and shown, while "0" or
						// null hides the view.
						if (mBean.getShareLike() != null
								&& !"".equals(mBean.getShareLike())
								&& !"0".equals(mBean.getShareLike())) {
							topLike.setVisibility(View.VISIBLE);
							topLike.setText(String.format(
									getString(R.string.index_list_like),
									mBean.getShareLike()));
						} else {
							topLike.setVisibility(View.GONE);
						}
						// The same MScore string feeds the score text and both rating bars; for
						// example "4.5" gives four and a half stars.
						tvScore.setText(String
								.format(getString(R.string.shaidan_details_bottom_score),
										mBean.getMScore()));
						topRatingBar.setRating(Float.valueOf(mBean.getMScore()));
						tvDes.setText(mBean.getResume());
						// TextUtils.isEmpty also treats null as empty, so both price views are
						// hidden together whenever there is no amount.
						if (TextUtils.isEmpty(mBean.getAmount())) {
							top_price.setVisibility(View.GONE);
							tvPrice.setVisibility(View.GONE);
						} else {
							top_price.setVisibility(View.VISIBLE);
							tvPrice.setVisibility(View.VISIBLE);
							top_price.setText(mBean.getAmount());
							tvPrice.setText(mBean.getAmount());
						}
						tvCount.setText(String.format(
								getString(R.string.shaidan_order_num),
								mBean.getTorder()));
						ratingShow.setRating(Float.valueOf(mBean.getMScore()));
						tvTitle.setText(mBean.getTitle());
						tvName.setText(mBean.getByName());
						Util.SetRoundCornerBitmap(
								"http://photos.example/" + mBean.getMasterPhoto(), ivHead);
						// Both image rows are emptied before being refilled, so a refresh replaces
						// the images instead of adding a second copy.
						if (top_like_img_layout.getChildCount() > 0) {
							top_like_img_layout.removeAllViews();
						}
						if(share_photo_lin.getChildCount() > 0){
							share_photo_lin.removeAllViews();
						}

						// A null image list counts as zero, so its loop simply adds nothing.
						final int shareImgCount = mBean.getShareImg() == null ? 0 : mBean.getShareImg().size(),
								sharePhotoCount = mBean.getSharePhoto() == null ? 0 : mBean.getSharePhoto().size();
						
						for(int i = 0;i < shareImgCount ; i++){
							// A final copy of i is kept so that each click listener opens the
							// image at its own position.
							final int index = i ;
							ImageView iv = Util.createImageView(i, share_photo_lin, shareImgCount, MasterSayDetail.this, Util.px2dip(MasterSayDetail.this, share_photo_lin.getWidth()));
							// Every image after the first gets a 7dp top margin, leaving a gap
							// between stacked images.
							if(i != 0){
								LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
								params.topMargin = Util.dip2px(MasterSayDetail.this, 7.0F);
								iv.setLayoutParams(params);
							}
							iv.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									Util.ViewPic(MasterSayDetail.this,
											mBean.getShareImg().get(index));
								}
							});
							iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
							Util.SetImage(mBean.getShareImg().get(i), iv);
						}
						
						// Each entry in the share-photo list becomes a small round image of size
						// 23 in the like row.
						for (int i = 0; i < sharePhotoCount; i++) {
							Util.SetRoundCornerBitmap("http://photos.example/"
									+ mBean.getSharePhoto().get(i), Util
									.createImageView(i, top_like_img_layout,
											sharePhotoCount, MasterSayDetail.this, 23), 0);
						}
						// The spinner is stopped only after all fields and images have been
						// rebuilt.
						mSwipeRefreshLayout.setRefreshing(false);
					}
				});

		// A failed or offline request only stops the spinner and leaves the data already on screen
		// in place.
		api.AddEventListener("error", new ICallBack() {

			@Override
			public void CallBackFunction(Object e) {
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});

		api.AddEventListener("no_internet", new ICallBack() {

			@Override
			public void CallBackFunction(Object e) {
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
		// All listeners are attached before the request goes out, so they are in place when it
		// answers.
		requestDetails(api, MasterSID);
	}

	/**
	 * Sends the detail request for the page's id; ShaidanDetailsActivity asks for a shared order.
	 */
	protected void requestDetails(APIManager api, String id) {
		api.masterDetails(id);
	}

	/**
	 * Sends the like request for the page's id.
	 */
	protected void requestLike(APIManager api, String id) {
		// This is reached only from onHeaderIvRightClick after UserHelper.isLogin passes, so the
		// current user's UID and token are sent with the id.
		api.masterDetailLike(UserHelper.getUserInfo().getUID(), UserHelper.getToken(), id);
	}

	@Override
	public void onRefresh() {
		getOrderDetails();
	}

	/**
	 * The dialog maps each of its five platform events to the callback of the same name below.
	 */
	protected View.OnClickListener onLLShareClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Nothing to share until the detail has loaded.
			if (mBean == null)
				return;
			DialogShare ds = new DialogShare(MasterSayDetail.this);
			ds.AddEventListener("qq_share", onQQShareClick);
			ds.AddEventListener("wx_friend_share", onWXFriendShareClick);
			ds.AddEventListener("wx_share", onWXShareClick);
			ds.AddEventListener("sina_share", onSinaShareClick);
			ds.AddEventListener("qqZone_share", onQzoneShareClick);
			ds.ShowDialog();
		}

	};

	/**
	 * Each share callback is reached through the dialog that onLLShareClick opens only once mBean
	 * is set. It copies mBean's share title, description, URL and image into a SianShareBean and
	 * passes Cfg.Share_PARAMS_MASTER_SAY; this one only logs its outcome.
	 */
	protected ICallBack onQzoneShareClick = new ICallBack() {

		@Override
		public void CallBackFunction(Object e) {
			SianShareBean bean = new SianShareBean();
			bean.setShareTitle(mBean.getShare_Title());
			bean.setShareContent(mBean.getShare_Description());
			bean.setShareUrl(mBean.getShare_URL());
			bean.setSharePic(mBean.getShare_IMG());
			Util.ShareQzone(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
					Log.e("分享到QQ空间失败", "分享到QQ空间失败");
				}

				@Override
				public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
					Log.e("分享到QQ空间成功", "分享到QQ空间成功");
				}

				@Override
				public void onCancel(Platform platform, int i) {
					Log.e("取消分享", "取消分享");
				}
			}, MasterSayDetail.this, bean,Cfg.Share_PARAMS_MASTER_SAY);
		}
	};

	/**
	 * Same fields as the other share callbacks, but the Weibo outcome is shown to the user as a
	 * toast rather than only logged.
	 */
	private ICallBack onSinaShareClick = new ICallBack() {

		@Override
		public void CallBackFunction(Object e) {
			SianShareBean bean = new SianShareBean();
			bean.setShareTitle(mBean.getShare_Title());
			bean.setShareContent(mBean.getShare_Description());
			bean.setShareUrl(mBean.getShare_URL());
			bean.setSharePic(mBean.getShare_IMG());
			Util.shareSina(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
					showToast("分享到微博失败！");
				}

				@Override
				public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
					showToast("分享到微博成功！");
				}

				@Override
				public void onCancel(Platform platform, int i) {
					showToast("取消分享");
				}
			}, MasterSayDetail.this, bean,Cfg.Share_PARAMS_MASTER_SAY);

		}
	};

	protected ICallBack onQQShareClick = new ICallBack() {

		@Override
		public void CallBackFunction(Object e) {
			SianShareBean bean = new SianShareBean();
			bean.setShareTitle(mBean.getShare_Title());
			bean.setShareContent(mBean.getShare_Description());
			bean.setShareUrl(mBean.getShare_URL());
			bean.setSharePic(mBean.getShare_IMG());
			Util.ShareQQ(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
					Log.e("分享到QQ失败", "分享到QQ失败");
				}

				@Override
				public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
					Log.e("分享到QQ成功", "分享到QQ成功");
				}

				@Override
				public void onCancel(Platform platform, int i) {
					Log.e("取消分享", "取消分享");
				}
			}, MasterSayDetail.this, bean,Cfg.Share_PARAMS_MASTER_SAY);
		}
	};

	protected ICallBack onWXFriendShareClick = new ICallBack() {

		@Override
		public void CallBackFunction(Object e) {
			SianShareBean bean = new SianShareBean();
			bean.setShareTitle(mBean.getShare_Title());
			bean.setShareContent(mBean.getShare_Description());
			bean.setShareUrl(mBean.getShare_URL());
			bean.setSharePic(mBean.getShare_IMG());
			Util.ShareWXFriends(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
					Log.e("分享到微信朋友圈失败", "分享到微信朋友圈失败");
				}

				@Override
				public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
					Log.e("分享到微信朋友圈成功", "分享到微信朋友圈成功");
				}

				@Override
				public void onCancel(Platform platform, int i) {
					Log.e("取消分享", "取消分享");
				}
			}, MasterSayDetail.this, bean,Cfg.Share_PARAMS_MASTER_SAY);

		}
	};

	protected ICallBack onWXShareClick = new ICallBack() {

		@Override
		public void CallBackFunction(Object e) {
			SianShareBean bean = new SianShareBean();
			bean.setShareTitle(mBean.getShare_Title());
			bean.setShareContent(mBean.getShare_Description());
			bean.setShareUrl(mBean.getShare_URL());
			bean.setSharePic(mBean.getShare_IMG());
			Util.ShareWX(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
					Log.e("分享到微信失败", "分享到微信失败");
				}

				@Override
				public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
					Log.e("分享到微信成功", "分享到微信成功");
				}

				@Override
				public void onCancel(Platform platform, int i) {
					Log.e("取消分享", "取消分享");
				}
			}, MasterSayDetail.this, bean,Cfg.Share_PARAMS_MASTER_SAY);

		}
	};

	protected ICallBack onHeaderBtnBackClick = new ICallBack() {

		@Override
		public void CallBackFunction(Object e) {
			MasterSayDetail.this.finish();
		}
	};

	/**
	 * Guests get a toast asking them to log in first; logged-in users send a like for MasterSID
	 * through requestLike.
	 */
	private ICallBack onHeaderIvRightClick = new ICallBack() {

		@Override
		public void CallBackFunction(Object e) {

			if (!UserHelper.isLogin()) {
				showToast("登陆成功后可执行此操作");
			} else {

				APIManager apiManager = getAPIManager("master_like_complete",
						new ICallBack<APIManagerEvent<APIResult>>() {

							@Override
							public void CallBackFunction(
									APIManagerEvent<APIResult> e) {

								// A result of 1 fills the heart; any other result leaves the
								// header as it is and shows the server's message.
								if (e.data.getResult() == 1) {
									header.setRightImage(R.drawable.like_yes);
								}else {
									showToast(e.data.getMsg());
								}
							}
						});
				requestLike(apiManager, MasterSID);
			}
		}
	};
	protected ICallBack onHeaderBtnRightClick = new ICallBack() {

		@Override
		public void CallBackFunction(Object e) {

		}
	};



	@Override
	public void onClick(View view) {

		// Only the master row is handled; clicks on any other view fall through the switch and do
		// nothing.
		switch (view.getId()) {
		case R.id.master_layout:
			// Reads mBean, so the master row does nothing until the details have loaded.
			if (mBean == null)
				break;
			String muid = mBean.getMUID();

			// The detail page opens only when checkAndLogin returns true.
			if (checkAndLogin(10004)) {
				gotoMasterDetailPage(muid, mBean.getDPID());
			}
			break;
		}
	}

	/**
	 * The master's MUID is passed as the "uid" extra and the DPID as "dpid" to
	 * MasterDetailActivity.
	 */
	protected void gotoMasterDetailPage(String muid, String dpid) {

		Intent intent = new Intent(this, MasterDetailActivity.class);
		intent.putExtra("uid", muid);
		intent.putExtra("dpid", dpid);
		startActivity(intent);
	}
}
