/*
 * Shows one master's profile, service products and reviews, and leads the user on to ordering or
 * sharing. onCreate reads the master id and an optional preselected product id from the intent,
 * builds the views, then requests the detail. The load callback stores the result in
 * masterDetailData and fills the profile, product rows and comment rows. The product list has a
 * collapsed mode showing only the selected product and an expanded mode showing all of them, and
 * the last loaded list is kept so the toggle can redraw it. The next button checks login first,
 * passing through the login screen when needed, and opens the order screen only once a product id
 * is set; a completed order closes this screen.
 */
package com.zentalor.qiming.activity.master;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.user.LoginActivity;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseActivity;
import com.zentalor.qiming.component.DialogShare;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.CommentListItem;
import com.zentalor.qiming.model.MasterDetailData;
import com.zentalor.qiming.model.ProductListItem;
import com.zentalor.qiming.model.SianShareBean;
import com.zentalor.qiming.setting.Cfg;
import com.zentalor.qiming.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

public class MasterDetailActivity extends BaseActivity
{

	/**
	 * View holder for the main layout, built in initUI; every fill method reads views through it,
	 * so initUI must run before any of them.
	 */
	protected Views v;
	protected LayoutInflater layoutInflater;
	/** 选择的大师会员ID* */
	protected String muid, dpid;
	/**
	 * Product rows currently added to the container, rebuilt on each fillProductsData; clearSelect
	 * walks only these rows, so in collapsed mode only the visible row is deselected.
	 */
	protected List<LinearLayout> listPv;
	/**
	 * Null until the detail request completes; the share handlers read their title, text, link and
	 * image from it.
	 */
	protected MasterDetailData masterDetailData;
	/**
	 * Last non-null product list passed to fillProductsData, kept so the expand/collapse toggle
	 * can redraw the rows without another request.
	 */
	private List<ProductListItem> list;
	/** 去填写订单 */
	public static final int REQUEST_FILL_ORDER = 20001;

	/**
	 * True means collapsed: only the product whose id equals dpid is shown. It starts true and is
	 * set to false in initUI when no product id arrived, because a collapsed list with nothing
	 * selected would show no rows.
	 */
	private boolean isSingle = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master_detail);
		Intent intent = getIntent();
		muid = intent.getStringExtra("uid");
		// May be null or empty when no product is preselected; it later becomes the id of the
		// product the user taps, and it must be set before ordering.
		dpid = intent.getStringExtra("dpid");
		// initUI runs first so the view holder and inflater exist by the time the request callback
		// fills data.
		initUI();
		getRemoteData();

	}

	protected void initUI()
	{
		RelativeLayout rlHeaderContainer = (RelativeLayout) findViewById(R.id.headerContainer);
		// 初始化头部控件
		Header header = new Header(rlHeaderContainer);

		header.setViewMode(Header.MASTER_DETAIL_MODE);
		header.AddEventListener("header_btn_back_click", onHeaderBtnBackClick);
		v = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
		v.llSeeMore.setOnClickListener(onBtnCommentMoreClick);
		v.btnNext.setOnClickListener(onBtnNextClick);
		v.cbAttention.setOnCheckedChangeListener(onCbAttentionCheckChanged);
		layoutInflater = LayoutInflater.from(MasterDetailActivity.this);
		header.setRightButtonText("分享");
		// The right header button opens a share dialog that routes each platform choice to one of
		// the share handlers below.
		header.AddEventListener("header_btn_right_click", new ICallBack<Object>()
		{
			@Override
			public void CallBackFunction(Object data)
			{
				// The share fields come with the detail, so there is nothing to share until it has loaded.
				if (masterDetailData == null)
					return;
				DialogShare ds = new DialogShare(MasterDetailActivity.this);
				ds.AddEventListener("qq_share", onQQShareClick);
				ds.AddEventListener("wx_friend_share", onWXFriendShareClick);
				ds.AddEventListener("wx_share", onWXShareClick);
				ds.AddEventListener("sina_share", onSinaShareClick);
				ds.AddEventListener("qqZone_share", onQZoneShareClick);
				ds.ShowDialog();
			}
		});
		// With no preselected product, the list starts expanded so every product appears.
		if(TextUtils.isEmpty(dpid)){
			isSingle = false;
			v.more.setText("收起更多服务");
			v.more_image.setImageResource(R.drawable.goup);
		}


		v.more_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Flips the mode, then updates the label and arrow and redraws the rows from the
				// kept list.
				isSingle = !isSingle;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isSingle) {
							v.more.setText("展开更多服务");
							v.more_image.setImageResource(R.drawable.godown);
							// When collapsing, the scroll back to the top is delayed by 500 ms, so
							// it runs after the rows are redrawn below.
							v.scrollView.postDelayed(new Runnable() {
								@Override
								public void run() {
									v.scrollView.smoothScrollTo(0, 0);
								}
							}, 500);
						} else {
							v.more.setText("收起更多服务");
							v.more_image.setImageResource(R.drawable.goup);
						}
						// fillProductsData returns at once on null, so toggling before the detail
						// has loaded changes only the label and arrow.
						fillProductsData(list);

					}
				});
			}
		});
	}

	/**
	 * Proceeds only with a selected product id; the master id and product id go to the order
	 * screen, and a RESULT_OK reply closes this screen in onActivityResult.
	 */
	protected void gotoOrderPage()
	{
		if (TextUtils.isEmpty(dpid))
		{
			showToast("请选择产品!");
		}
		else
		{
			Intent intent = new Intent(MasterDetailActivity.this, MasterOrderActivity.class);
			intent.putExtra("muid", muid);
			intent.putExtra("dpid", dpid);
			startActivityForResult(intent, REQUEST_FILL_ORDER);
		}
	}

	protected void getRemoteData()
	{
		APIManager apiManager = getAPIManager("get_master_detail_complete",
				new ICallBack<APIManagerEvent<APIResult<MasterDetailData>>>()
				{
					@Override
					public void CallBackFunction(APIManagerEvent<APIResult<MasterDetailData>> data)
					{
						// The detail is stored before filling the views, so the share dialog has
						// its data from this point on.
						masterDetailData = data.data.getData();
						fillData(data.data.getData());
					}
				});
		apiManager.GetMasterDetail(muid);
	}

	protected void fillData(MasterDetailData d)
	{

		// The photo URL is rewritten into the form returned by Util.GetImageUrl and written back
		// into the held detail before the head image loads.
		d.getInfo().setPhotoURL(Util.GetImageUrl(d.getInfo().getPhotoURL()));
		Util.SetRoundCornerBitmap(d.getInfo().getPhotoURL(), v.ivHead);
		v.tvName.setText(d.getInfo().getByName());
		// The listener is detached while the checkbox is set from the isFans flag, so this change
		// made by the code sends no follow or unfollow request. Any non-zero flag counts as
		// following.
		v.cbAttention.setOnCheckedChangeListener(null);
		if (d.getIsFans() == 0)
		{
			v.cbAttention.setChecked(false);
		}
		else
		{
			v.cbAttention.setChecked(true);
		}
		v.cbAttention.setOnCheckedChangeListener(onCbAttentionCheckChanged);
		// The fan count is written as plain digits because the attention callback later parses
		// this text back into an int.
		v.tvAttention.setText(d.getInfo().getFansNum() + "");
		v.rating.setRating(d.getInfo().getMScore());
		v.tvRate.setText(d.getInfo().getMScore() + "分");
		v.tvIntroduction.setText(d.getInfo().getSummary());
		fillProductsData(d.getProducts());
		fillCommentData(d.getReviews());
	}

	protected void fillProductsData(List<ProductListItem> list)
	{
		if (list == null)
			return;
		// Kept for the expand/collapse toggle.
		this.list = list;
		listPv = new ArrayList<LinearLayout>();
		// Old rows are removed so that a redraw replaces the list instead of adding to it.
		if (v.llOrderItemContainer.getChildCount() > 0) {
			listPv.clear();
			v.llOrderItemContainer.removeAllViews();
		}
		int m = list.size();

		for (int i = 0; i < m; i++)
		{
			final ProductListItem pItem = list.get(i);
			LinearLayout item = (LinearLayout) layoutInflater.inflate(R.layout.item_order_master_detail, null);
			item.setOnClickListener(onProductClick);
			ProductViews pv = (ProductViews) GetViewUtils.CreateViewByHolder(item, ProductViews.class, R.id.class);
			Util.SetRoundCornerBitmap("http://host.example" + pItem.getImageURL(), pv.ivIcon);
			pv.tvName.setText(pItem.getDPName());
			pv.tvPrice.setText((int) pItem.getPrice() + "元/次");
			pv.tvDes.setText(pItem.getResume());

			// Example: with dpid "7" and products 5, 7 and 9, collapsed mode adds only row 7,
			// marked selected, while expanded mode adds all three rows with row 7 selected. A
			// collapsed list with an empty dpid adds no rows.
			if (!TextUtils.isEmpty(dpid) && dpid.equals(pItem.getDPID()))
			{
				item.setSelected(true);
				if(isSingle) {
					v.llOrderItemContainer.addView(item);
					listPv.add(item);
				}
			}
			// The tag carries the product so that onProductClick can read its id from the tapped
			// view.
			item.setTag(R.id.productValue, pItem);
			if(!isSingle) {
				v.llOrderItemContainer.addView(item);
				listPv.add(item);
			}
		}


	}

	protected void fillCommentData(List<CommentListItem> list)
	{
		// A null list hides the whole comment area; an empty list keeps the area visible with no
		// rows.
		if (list == null)
		{
			v.llCommentArea.setVisibility(View.GONE);
		}
		else
		{
			v.llCommentArea.setVisibility(View.VISIBLE);
			int m = list.size();
			for (int i = 0; i < m; i++)
			{
				CommentListItem cItem = list.get(i);
				LinearLayout item = (LinearLayout) layoutInflater.inflate(R.layout.item_comment, null);
				CommentViews cv = (CommentViews) GetViewUtils.CreateViewByHolder(item, CommentViews.class, R.id.class);
				cv.ratingComment.setRating(cItem.getLevel());
				cv.tvComment.setText(cItem.getContent());
				cv.tvCommentTime.setText(cItem.getCreateTime());
				cv.tvCommentUserName.setText(cItem.getNickName());
				// The last row hides its dotted separator, so lines appear only between comments.
				if (i == m - 1)
				{
					cv.vDotLine1.setVisibility(View.INVISIBLE);
				}
				v.llCommentItemContainer.addView(item);
			}
		}

	}

	protected void clearSelect()
	{
		// Deselects each visible product row before onProductClick marks the tapped one.
		for (int i = 0; i < listPv.size(); i++)
		{
			listPv.get(i).setSelected(false);
		}

	}

	protected CompoundButton.OnCheckedChangeListener onCbAttentionCheckChanged = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked)
		{
			// The counter changes only when the request completes, using the isChecked value
			// captured when the box changed.
			APIManager apiManager = getAPIManager("master_attention_complete", new ICallBack<Object>()
					{
						@Override
						public void CallBackFunction(Object data)
						{
							// Example: the text "12" becomes 13 on follow and 11 on unfollow; an
							// unfollow from "0" is clamped and stays 0.
							int num = Integer.valueOf(v.tvAttention.getText().toString());
							if (isChecked)
								num++;
							else if (--num < 0)
								num = 0;
							v.tvAttention.setText("" + num);
						}
					}, false);
			// Checking follows the master identified by muid; unchecking unfollows.
			if (isChecked){
				apiManager.MasterAttentionAdd(muid);
			} else
				apiManager.MasterAttentionRemove(muid);
		}
	};

	protected View.OnClickListener onBtnCommentMoreClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The full review list opens in CommentActivity for this master id.
			Intent intent = new Intent(MasterDetailActivity.this, CommentActivity.class);
			intent.putExtra("muid",muid);
			startActivity(intent);
		}
	};

	protected View.OnClickListener onBtnNextClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (UserHelper.isLogin())
			{
				// 已经登录,可以去填写订单了
				gotoOrderPage();
			}
			else
			{
				// 去登录页完成登录
				Intent intent = new Intent(MasterDetailActivity.this, LoginActivity.class);
				// Request code 10000 is matched in onActivityResult, which continues to
				// gotoOrderPage when login returns RESULT_OK.
				startActivityForResult(intent, 10000);
			}
		}
	};

	protected ICallBack<Object> onHeaderBtnBackClick = new ICallBack<Object>()
	{
		@Override
		public void CallBackFunction(Object target)
		{
			finish();
		}
	};

	protected View.OnClickListener onProductClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			clearSelect();
			ProductListItem productListItem = (ProductListItem) v.getTag(R.id.productValue);
			// Replacing dpid also decides which row the collapsed view keeps on the next redraw,
			// and which product the order screen receives.
			dpid = productListItem.getDPID();
			v.setSelected(true);
		}
	};


	protected ICallBack<Object> onQZoneShareClick = new ICallBack<Object>()
	{
		@Override
		public void CallBackFunction(Object data)
                {
                    // Reached only from the share dialog, which opens after masterDetailData is
                    // set, so the detail is present here. The QQ Zone share includes the share
                    // image, and a cancel shows a toast.
                    SianShareBean bean = new SianShareBean();
                    bean.setShareTitle(masterDetailData.getInfo().getShare_Title());
                    bean.setShareContent(masterDetailData.getInfo().getShare_Description());
                    bean.setShareUrl(masterDetailData.getInfo().getShare_URL());
                    bean.setSharePic(masterDetailData.getInfo().getShare_IMG());
                    Util.ShareQzone(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            Log.e("分享到QQ控件成功！", "分享到QQ控件成功！");
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            Log.e("分享到QQ控件失败！", "分享到QQ控件失败！");
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            showToast("取消分享！");
                        }
                    }, MasterDetailActivity.this, bean,Cfg.Share_PARAMS_MASTER);
                }
	};




	protected ICallBack<Object> onQQShareClick = new ICallBack<Object>()
	{
		@Override
		public void CallBackFunction(Object data)
		{
			// Same payload as the QQ Zone share, image included, sent through Util.ShareQQ.
			SianShareBean bean = new SianShareBean();
			bean.setShareTitle(masterDetailData.getInfo().getShare_Title());
			bean.setShareContent(masterDetailData.getInfo().getShare_Description());
			bean.setShareUrl(masterDetailData.getInfo().getShare_URL());
			bean.setSharePic(masterDetailData.getInfo().getShare_IMG());
			Util.ShareQQ(new PlatformActionListener() {
				@Override
				public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
					Log.e("分享到QQ成功！", "分享到QQ成功！");
				}

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
					Log.e("分享到QQ失败！", "分享到QQ失败！");
				}

				@Override
				public void onCancel(Platform platform, int i) {
					showToast("取消分享！");
				}
			}, MasterDetailActivity.this, bean, Cfg.Share_PARAMS_MASTER);
		}
	};
	protected ICallBack<Object> onWXFriendShareClick = new ICallBack<Object>()
	{
		@Override
		public void CallBackFunction(Object data)
		{
			SianShareBean bean = new SianShareBean();
			bean.setShareTitle(masterDetailData.getInfo().getShare_Title());
			bean.setShareContent(masterDetailData.getInfo().getShare_Description());
			bean.setShareUrl(masterDetailData.getInfo().getShare_URL());
			// The WeChat shares send no picture, and their results and cancels are only logged.
			bean.setSharePic(null);
			Util.ShareWXFriends(new PlatformActionListener() {
				@Override
				public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
					Log.e("分享到微信朋友圈成功", "分享到微信朋友圈成功");
				}

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
					Log.e("分享到微信朋友圈失败", "分享到微信朋友圈失败");
				}

				@Override
				public void onCancel(Platform platform, int i) {
					Log.e("取消分享", "取消分享");
				}
			}, MasterDetailActivity.this, bean, Cfg.Share_PARAMS_MASTER);
		}
	};
	protected ICallBack<Object> onWXShareClick = new ICallBack<Object>()
	{
		@Override
		public void CallBackFunction(Object data)
		{
			SianShareBean bean = new SianShareBean();
			bean.setShareTitle(masterDetailData.getInfo().getShare_Title());
			bean.setShareContent(masterDetailData.getInfo().getShare_Description());
			bean.setShareUrl(masterDetailData.getInfo().getShare_URL());
			// Same text and link as the other shares, with no picture, sent through Util.ShareWX.
			bean.setSharePic(null);
			Util.ShareWX(new PlatformActionListener() {
				@Override
				public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
					Log.e("分享到微信成功", "分享到微信成功");
				}

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
					Log.e("分享到微信失败", "分享到微信失败");
				}

				@Override
				public void onCancel(Platform platform, int i) {
					Log.e("取消分享", "取消分享");
				}
			}, MasterDetailActivity.this, bean, Cfg.Share_PARAMS_MASTER);
		}
	};
	private ICallBack<Object> onSinaShareClick = new ICallBack<Object>()
	{
		@Override
		public void CallBackFunction(Object data)
		{
			SianShareBean bean = new SianShareBean();
			bean.setShareTitle(masterDetailData.getInfo().getShare_Title());
			bean.setShareContent(masterDetailData.getInfo().getShare_Description());
			bean.setShareUrl(masterDetailData.getInfo().getShare_URL());
			// The Sina share also sends no picture and only logs its results.
			bean.setSharePic(null);
			Util.shareSina(new PlatformActionListener() {
				@Override
				public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
					Log.e("分享到新浪成功", "分享到新浪成功");
				}

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
					Log.e("分享到新浪失败", "分享到新浪失败");
				}

				@Override
				public void onCancel(Platform platform, int i) {
					Log.e("取消分享", "取消分享");
				}
			}, MasterDetailActivity.this, bean, Cfg.Share_PARAMS_MASTER);
		}
	};


	/**
	 * Instances are created by GetViewUtils.CreateViewByHolder in initUI, not constructed
	 * directly.
	 */
	public class Views
	{
		protected ImageView ivHead;
		protected TextView tvName, tvRate, tvIntroduction, tvAttention, tvCommentCount;
		protected CheckBox cbAttention;
		protected RatingBar rating;
		protected LinearLayout llOrderItemContainer, llSeeMore, llCommentArea, llCommentItemContainer;
		protected Button btnNext;
		/** 收起更多服务 */
		private View more_lin;
		private TextView more;
		private ImageView more_image;
		/**
		 * Scrolled back to the top when the product list is collapsed.
		 */
		private ScrollView scrollView;
	}

	/**
	 * Holder for one product row, created for each inflated row in fillProductsData.
	 */
	public class ProductViews
	{

		protected TextView tvName, tvPrice, tvDes;
		protected ImageView ivIcon;
		protected View vDotLine1;

	}

	/**
	 * Holder for one comment row; vDotLine1 is the separator that is hidden on the last row.
	 */
	public class CommentViews
	{

		protected TextView tvCommentUserName, tvComment, tvCommentTime;
		protected RatingBar ratingComment;
		protected View vDotLine1;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case 10000:
			if (resultCode == RESULT_OK)
			{
				// 用户完成登录,回到此页后继续去下订单
				gotoOrderPage();
			}
			break;

		// A completed order returns RESULT_OK and closes this screen; any other result leaves it
		// open.
		case REQUEST_FILL_ORDER:
			if (resultCode == RESULT_OK)
			{
				finish();
			}
			break;
		}
	}
}
