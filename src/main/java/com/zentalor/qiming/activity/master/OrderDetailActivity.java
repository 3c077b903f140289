/*
 * Shows one order's details and switches the screen between unpaid, paid, master-replied and
 * user-reviewed layouts by order status. onCreate takes either a serialized list item or a bare
 * order id from the intent, and initUI binds the view holder and click handlers. onResume then
 * calls getRemoteData, whose callback stores the result in orderDetail and runs fillData. fillData
 * replaces orderListItem with the server's info when present, so later clicks read the fresh copy.
 * Submitting a review, or returning from the payment screen with RESULT_OK, changes the layout in
 * place, and the review path also refetches.
 */
package com.zentalor.qiming.activity.master;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.MainTabActivity;
import com.zentalor.qiming.activity.user.ReleaseShaidan;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseActivity;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.OrderDetail;
import com.zentalor.qiming.model.OrderListItem;
import com.zentalor.qiming.model.OrderResult;
import com.zentalor.qiming.util.Util;

import java.util.Date;

import org.firefox.event.ICallBack;
import org.firefox.utils.AsyncImageLoader;
import org.firefox.utils.GetViewUtils;
import org.firefox.utils.TimeUtils;

public class OrderDetailActivity extends BaseActivity {

	/**
	 * View holder filled in initUI; every method that touches views needs initUI to have run
	 * first.
	 */
	protected Views v;
	/**
	 * Only read by getRemoteData, and only while orderListItem is still null.
	 */
	private String orderId;
	protected OrderDetail orderDetail;
	/**
	 * Starts as the intent's "item" extra, which may be null, and is replaced by
	 * orderDetail.getInfo() after each fetch that returns info; the chat and question handlers
	 * toast instead of navigating while it is null.
	 */
	protected OrderListItem orderListItem;
	/**
	 * Read from the "fromNotifaction" extra and used only by the header back handler.
	 */
	protected boolean fromNotifaction;
	private View chat_send_message;
	private ImageView tvQuestionLeft;

	/**
	 * Opens the chat history for this order, passing the order id lowercased as "doid", the same
	 * way onLLChatClick does.
	 */
	private View.OnClickListener chatSendMessage = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(OrderDetailActivity.this,
					ChatHistoryActivity.class);
			intent.putExtra("doid", orderListItem.getDOID().toLowerCase());
			startActivity(intent);
		}
	};

	/**
	 * GetViewUtils.CreateViewByHolder fills these fields from the window, given R.id.class;
	 * nothing else in this class assigns them.
	 */
	public class Views {
		// 图，头衔
		protected ImageView ivType;

		// 客户姓名
		protected TextView tvName;

		// 状态
		protected TextView tvOrderState;

		// 订单编号
		protected TextView tvOrderNum;

		// 价格
		protected TextView tvPrice;

		// 订单时间
		protected TextView tvOrderTime;

		// 支付金额
		protected TextView tvMoney;

		// 出生信息
		protected TextView tvBirthday;

		// 照片
		protected LinearLayout llMyPhoto;
		protected
		View vMyPhotoLine;
		protected ImageView ivPic;

		// 所测心得
		protected TextView tvMark;

		// 回帖内容
		protected LinearLayout llResult;
		protected TextView tvMasterResult;
		// 提交评论按钮
		protected Button btnSubmit;

		// 出生地
		protected TextView tvBirthAddress;

		protected TextView tvNowAddress;

		protected TextView tvIndustry;

		// 大师基本信息
		protected LinearLayout llCommunicate;
		protected ImageView ivHead;
		protected TextView tvDes;
		protected TextView tvMasterName;
		protected TextView tvScore;
		protected TextView tvCount;

		// 评分星
		protected RatingBar ratingShow;
		/**
		 * Shows the review's respond score, while ratingShow2 shows precision; fillRepiedData sets
		 * both.
		 */
		protected RatingBar ratingShow1;
		protected RatingBar ratingShow2;

		protected LinearLayout llComment;
		protected EditText editComment;
		/**
		 * Input bars for a new review; onBtnSubmitClick sends rating, rating1 and rating2 to
		 * SendComment, rating going before the text and rating1 and rating2 after the order id.
		 */
		protected RatingBar rating;
		protected RatingBar rating1;
		protected RatingBar rating2;
		protected LinearLayout llMyComment;

		protected TextView tvCommentTime;
		protected TextView tvComment;

		// 底部按钮
		protected LinearLayout llQuestion;
		protected TextView tvQuestion;
		protected LinearLayout llChat;
		protected Button btnPayNow;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		Intent intent = getIntent();
		orderListItem = (OrderListItem) intent.getSerializableExtra("item");
		// Without a list item the order id extra is required; if it is missing or empty the
		// activity finishes before any views are bound.
		if (orderListItem == null) {
			orderId = getIntent().getStringExtra("orderID");
			if (TextUtils.isEmpty(orderId)) {
				showToast("订单id异常 请退出重试");
				finish();
				return;
			}
		}
		fromNotifaction = intent.getBooleanExtra("fromNotifaction", false);
		initUI();
	}

	protected void initUI() {
		Header mheader = new Header(
				(RelativeLayout) findViewById(R.id.headerContainer));
		mheader.setViewMode(Header.ORDER_DETAIL);
		mheader.AddEventListener("header_btn_back_click", onHeaderBackClick);

		// Must run before the listener assignments below, and before any fillData call, since all
		// of them dereference v.
		v = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
		chat_send_message=findViewById(R.id.chat_send_message);
		chat_send_message.setOnClickListener(chatSendMessage);
		tvQuestionLeft = (ImageView) findViewById(R.id.tvQuestionLeft);

		v.llQuestion.setOnClickListener(onLLQuestionClick);
		v.llChat.setOnClickListener(onLLChatClick);
		v.btnPayNow.setOnClickListener(onBtnPayNowClick);
		v.btnSubmit.setOnClickListener(onBtnSubmitClick);
	}

	/**
	 * Sends the review and, on "submit_comment_complete", switches to the reviewed layout. It then
	 * copies the first rating, the current time and the entered text into the read-only review
	 * views, refetches, and offers to open the share-order screen.
	 */
	protected View.OnClickListener onBtnSubmitClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			APIManager apiManager = getAPIManager("submit_comment_complete",
					new ICallBack<Object>() {

						@Override
						public void CallBackFunction(Object event) {
							setUserRepliedMode();
							String time = TimeUtils.getFormatMSTime(new Date()
									.getTime(), "yyyy-MM-dd HH:mm:ss");
							// Only the first rating is mirrored here; the other two show bars keep
							// their values until the refetch reaches fillRepiedData in fillData's
							// status 3 branch.
							v.ratingShow.setRating(v.rating.getRating());
							v.tvCommentTime.setText(time);
							v.tvComment.setText(v.editComment.getText()
									.toString());
							// The refetch brings the server's status and share flag, so fillData
							// can redraw the labels set for status 3.
							getRemoteData();
							
							AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
							builder.setTitle("提示");
							builder.setMessage("评论成功, 可以进行晒单, 晒单后还有现金奖励哦!");
							builder.setPositiveButton("立即晒单", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent in = new Intent(OrderDetailActivity.this,ReleaseShaidan.class);
									in.putExtra("doid", orderListItem.getDOID());
									startActivity(in);
								}
							});
							builder.setNegativeButton("取消", null);
							builder.show();

						}
					});
			apiManager.SendComment(orderListItem.getMUID(), v.rating
					.getRating(), v.editComment.getText().toString(),
					orderListItem.getDOID(), v.rating1.getRating(),
					v.rating2.getRating());
		}
	};

	protected View.OnClickListener onLLChatClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (orderListItem == null) {
				showToast("数据未加载完成,请后退重新加载");
			} else {
				Intent intent = new Intent(OrderDetailActivity.this,
						ChatHistoryActivity.class);
				intent.putExtra("doid", orderListItem.getDOID().toLowerCase());
				startActivity(intent);
			}
		}
	};

	/**
	 * Taps do nothing once the order is shared (isShare is "1"). For status 3, only user type 1
	 * may open the share screen. Any other status opens the chat list with the counterpart: the
	 * order's UID when its utype is 2, otherwise its MUID, lowercased.
	 */
	protected View.OnClickListener onLLQuestionClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (orderListItem == null) {
				showToast("数据未加载完成,请后退重新加载");
			} else {
				if (!"1".equals(orderListItem.getIsShare())) {
					switch (orderListItem.getStatus()) {
					case 3:
						// 只有普通用户可以晒单
						if (UserHelper.getUserInfo().getUType() != 1) {
							showToast("大师不可晒单");
						} else {
							Intent in = new Intent(OrderDetailActivity.this,
									ReleaseShaidan.class);
							in.putExtra("doid", orderListItem.getDOID());
							startActivity(in);
						}

						break;

					default:
						Intent intent = new Intent(OrderDetailActivity.this,
								ChatListActivity.class);
						if (orderListItem.getUtype() == 2) {
							intent.putExtra("userId", orderListItem.getUID().toLowerCase());
						} else {
							intent.putExtra("userId", orderListItem.getMUID().toLowerCase());
						}
						startActivity(intent);
						break;
					}

				}
			}
		}
	};

	protected ICallBack onHeaderBackClick = new ICallBack() {
		public void CallBackFunction(Object event) {
			// When opened from a notification there may be nothing beneath this screen. So the
			// main tab is started with NEW_TASK | CLEAR_TOP before this screen finishes.
			if (fromNotifaction) {
				Intent intent = new Intent(OrderDetailActivity.this,
						MainTabActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {

				finish();
			}
		}
	};

	/**
	 * User type 1 pays: it builds an OrderResult from the fetched balance, the order amount and
	 * the order id, and opens PayOrderActivity with request code 20000, which onActivityResult
	 * handles. Other user types get a chat screen instead, matching the label that setUnpaidMode
	 * gives them.
	 */
	protected View.OnClickListener onBtnPayNowClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The balance comes from orderDetail, so this branch relies on a fetch having
			// completed.
			if (UserHelper.getUserInfo().getUType() == 1) {
				OrderResult orderResult = new OrderResult(
						orderDetail.getBalance(), orderListItem.getAmount(),
						orderListItem.getDOID());
				Intent intent = new Intent(OrderDetailActivity.this,
						PayOrderActivity.class);
				intent.putExtra("orderResult", orderResult);
				startActivityForResult(intent, 20000);
			} else {
						// 立刻沟通按钮
						Intent intent = new Intent(OrderDetailActivity.this,
								ChatHistoryActivity.class);
						intent.putExtra("doid", orderListItem.getDOID().toLowerCase());
						startActivity(intent);
			}
		}
	};

	/**
	 * Refetches on every resume, so returning from the chat, share or payment screens shows the
	 * server's current state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getRemoteData();
	}

	protected void getRemoteData() {
		APIManager apiManager = getAPIManager("get_order_detail_complete",
				new ICallBack<APIManagerEvent<APIResult<OrderDetail>>>() {
					@Override
					public void CallBackFunction(
							APIManagerEvent<APIResult<OrderDetail>> event) {
						// If getData() is null, fillData leaves the screen as it was.
						orderDetail = event.data.getData();
						fillData();
					}
				});
		apiManager.GetOrderDetail(orderListItem == null ? orderId
				: orderListItem.getDOID());
	}

	/**
	 * Draws the header fields, the photo row, the mode chosen by status, the share label and the
	 * master's profile, all from orderListItem after it has been replaced by the fetched info.
	 */
	protected void fillData() {
		if (orderDetail != null) {
			if (orderDetail.getInfo() != null) {
				orderListItem = orderDetail.getInfo();
			}

			Util.SetRoundCornerBitmap(
					"http://host.example" + orderListItem.getImageURL(), v.ivType);

			v.tvName.setText(orderListItem.getDOName());
			v.tvOrderNum.setText("订单号：" + orderListItem.getDOID());
			v.tvOrderState.setText(Util.GetOrderState(orderListItem.getStatus()));
			v.tvOrderState.setTextColor(Util.GetOrderColor(orderListItem
					.getStatus()));
			v.tvOrderState.setCompoundDrawables(Util
					.GetOrderStateIcon(orderListItem.getStatus()), null, null,
					null);
			v.tvOrderTime.setText(orderListItem.getCreateTime());
			v.tvMoney.setText(Util.GetMoneyString(orderListItem.getAmount()));
			v.tvBirthday.setText(orderListItem.getBirthday());
			// With no image URL the photo row and its divider are hidden; otherwise tapping the
			// picture opens the full image through Util.ViewPic.
			if (TextUtils.isEmpty(orderDetail.getImagesURL())) {
				v.llMyPhoto.setVisibility(View.GONE);
				v.vMyPhotoLine.setVisibility(View.GONE);
			} else {
				v.ivPic.setImageBitmap(AsyncImageLoader.getImage(
						Util.GetImageUrl(orderDetail.getImagesURL()), v.ivPic));
				v.ivPic.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Util.ViewPic(v.getContext(), orderDetail.getImagesURL());
					}
				});
			}

			v.tvMark.setText(orderDetail.getContent());

			// Statuses 0 to 3 map to unpaid, paid, master replied and user reviewed; any other
			// value leaves those section views as they already are.
			switch (orderListItem.getStatus()) {
			case 0:
				setUnpaidMode();
				break;
			case 1:
				setPaidMode();
				break;
			case 2:
				setMasterReplyMode();
				break;
			case 3:
				setUserRepliedMode();
				fillRepiedData();
				v.tvQuestion.setText(R.string.shaidan_);
				tvQuestionLeft.setVisibility(View.GONE);
				// Only user type 1 may share, so the label is disabled for everyone else.
				if (UserHelper.getUserInfo().getUType() != 1) {
					v.tvQuestion.setEnabled(false);
				}
				break;
			}
			// The shared flag overrides the status 3 label, and onLLQuestionClick ignores taps in
			// this case.
			if ("1".equals(orderListItem.getIsShare())) {
				v.tvQuestion.setText(R.string.already_share_order);
				tvQuestionLeft.setVisibility(View.GONE);
			}

			v.tvBirthAddress.setText(orderListItem.getBirth_Address());
			v.tvNowAddress.setText(orderListItem.getNow_Address());
			v.tvIndustry.setText(orderListItem.getIndustry());
			Util.SetRoundCornerBitmap(orderListItem
					.getPhotoURL(), v.ivHead);
			v.tvDes.setText(orderListItem.getResume());
			v.tvMasterName.setText(orderListItem.getByName());
			v.tvScore.setText(orderListItem.getMScore() + "分");
			v.tvCount.setText(orderListItem.getTorder() + "单");
		}
	}

	/**
	 * Hides the result section and shows the pay button. Type 1 users also see the
	 * chat_send_message entry, while other users see the button relabeled as a chat prompt,
	 * matching onBtnPayNowClick's else branch.
	 */
	protected void setUnpaidMode() {
		v.llResult.setVisibility(View.GONE);

		v.btnPayNow.setVisibility(View.VISIBLE);
		if (UserHelper.getUserInfo().getUType() != 1) {
			v.btnPayNow.setText("立即沟通争取付款");
		}
		if (UserHelper.getUserInfo().getUType() == 1) {
			chat_send_message.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Also called from onActivityResult after payment; it clears the pay listener as well as
	 * hiding the button.
	 */
	protected void setPaidMode() {
		v.llResult.setVisibility(View.VISIBLE);
		v.btnPayNow.setVisibility(View.GONE);
		v.btnPayNow.setOnClickListener(null);

		v.tvMasterResult.setText("暂时没有测试结果,请耐心等待大师回复.");
		v.llComment.setVisibility(View.GONE);
		v.llMyComment.setVisibility(View.GONE);
	}

	protected void setMasterReplyMode() {
		v.llResult.setVisibility(View.VISIBLE);
		v.tvMasterResult.setText(orderDetail.getReply());
		// Orders whose utype is 2 get no review form; any other utype shows it.
		if (orderListItem.getUtype() != 2) {
			v.llComment.setVisibility(View.VISIBLE);
		} else {
			v.llComment.setVisibility(View.GONE);

		}

		v.llMyComment.setVisibility(View.GONE);

	}

	/**
	 * Called both by fillData for status 3 and by the review callback; in the callback
	 * tvMasterResult shows the reply from the last fetch.
	 */
	protected void setUserRepliedMode() {
		v.llResult.setVisibility(View.VISIBLE);
		v.tvMasterResult.setText(orderDetail.getReply());

		v.llComment.setVisibility(View.GONE);
		v.llMyComment.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the read-only review from orderDetail.getReviews(): manner, respond and precision go
	 * to ratingShow, ratingShow1 and ratingShow2. With no reviews, the views keep their values and
	 * a toast appears.
	 */
	protected void fillRepiedData() {
		if (orderDetail.getReviews() != null) {
			v.ratingShow.setRating(orderDetail.getReviews().getManner());
			v.ratingShow1.setRating(orderDetail.getReviews().getRespond());
			v.ratingShow2.setRating(orderDetail.getReviews().getPrecision());

			v.tvCommentTime
					.setText(orderDetail.getReviews().getCreateTime());
			v.tvComment.setText(orderDetail.getReviews().getContent());

		}else {
			showToast("评论数据缺失,请联系服务器管理员");
		}
	}

	/**
	 * Request 20000 is the payment screen. RESULT_OK switches to the paid layout at once, and the
	 * onResume refetch that follows redraws the screen from the server's status.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 20000:
			if (resultCode == RESULT_OK) {
				setPaidMode();
			}
			break;
		}
	}
}
