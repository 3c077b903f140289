/*
 * Shows a header card for one list item above a list fragment, lets the user sort that list by
 * price or by score, and shrinks the header as the list scrolls. initAll sets the layout and binds
 * the views, then reads the "dpid" extra. Each sort click updates the shared orderField and
 * orderType and asks the fragment to reload with that dpid. The fragment's
 * "master_list_data_complete" event fills the header. onScrollY scales against the header height
 * captured on the first window focus.
 */
package com.zentalor.qiming.activity.master;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.fragment.MasterListFragment;
import com.zentalor.qiming.base.BaseListActivity;
import com.zentalor.qiming.model.ProductListItem;
import com.zentalor.qiming.util.Util;

import org.firefox.event.ICallBack;

public class MasterListActivity extends BaseListActivity
{

	protected ProductListItem	item;
	protected MasterListFragment	fragment;
	protected String	dpid;
	protected LinearLayout	llOrderPrice, llOrderAppraise, llType;
	protected ImageView	ivArrowPrice, ivArrowAppraise, ivIcon, ivSelect;
	protected TextView	tvName, tvDes, tvPrice;
	protected LinearLayout	mLlLayout;	// 你放到layout的LinearLayout的ID

	// 头部高度(表示 mLlLayout 的最大高度)
	private int	mLlLayoutHeight;
	private int	llTypeHeight	= -1;
	private TextView	tvOrderZonghe;
	private static final float	MAX_SCALE	= 1.3f;
	private static final float	MIN_SCALE	= 1.0f;
	/**
	 * Set once the header's unscaled height is stored, so later focus changes don't overwrite it.
	 */
	private boolean	isHeightRecorded;

	@Override
	protected void initAll()
	{
		setContentView(R.layout.activity_master_list);
		initUI();
		// getExtras() must be non-null and hold "dpid"; every reload request sends this value.
		dpid = this.getIntent().getExtras().getString("dpid");
	}

	@Override
	protected void initUI()
	{
		super.initUI();

		this.llOrderPrice = (LinearLayout) this.findViewById(R.id.llOrderPrice);
		this.llOrderAppraise = (LinearLayout) this.findViewById(R.id.llOrderAppraise);
		this.ivArrowPrice = (ImageView) this.findViewById(R.id.ivArrowPrice);
		this.ivArrowAppraise = (ImageView) this.findViewById(R.id.ivArrowAppraise);
		this.mLlLayout = (LinearLayout) this.findViewById(R.id.ll_layout);
		this.llType = (LinearLayout) this.findViewById(R.id.llType);
		this.ivIcon = (ImageView) this.findViewById(R.id.ivIcon);
		this.tvName = (TextView) this.findViewById(R.id.tvName);
		this.tvPrice = (TextView) this.findViewById(R.id.tvPrice);
		this.tvDes = (TextView) this.findViewById(R.id.tvDes);
		this.ivSelect = (ImageView) this.findViewById(R.id.ivSelect);
		this.ivSelect.setSelected(true);
		llOrderPrice.setOnClickListener(onOrderPriceClick);
		llOrderAppraise.setOnClickListener(onOrderAppraiseClick);
		tvOrderZonghe = (TextView) this.findViewById(R.id.llOrderZonghe);
		// Black marks the default ordering as active; the price and score handlers grey it with
		// #666666.
		tvOrderZonghe.setTextColor(Color.parseColor("#000000"));
		tvOrderZonghe.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						tvOrderZonghe.setTextColor(Color.parseColor("#000000"));
					}
				});
				clearArrow();
				// An empty order string requests the default ordering, but orderType keeps its
				// last value, so the next price or score click toggles on from it.
				fragment.GetRemoteData(dpid, "");
			}
		});
	}

	protected View.OnClickListener	onOrderPriceClick	= new View.OnClickListener()
													{
														@Override
														public void onClick(View v)
														{
															runOnUiThread(new Runnable()
															{
																@Override
																public void run()
																{
																	tvOrderZonghe.setTextColor(Color.parseColor("#666666"));
																}
															});
															orderField = "price";
															// orderType is shared by both columns, so switching
															// from score to price still flips the direction.
															// From a fresh start, the first click gives "asc"
															// with an up arrow and a request for "price asc",
															// and the second gives "price desc".
															toggleOrderType();
															clearArrow();
															if ( orderType.equals("desc") )
																ivArrowPrice.setImageResource(R.drawable.arrow_down);
															else
																ivArrowPrice.setImageResource(R.drawable.arrow_up);
															fragment.GetRemoteData(dpid, orderField + " " + orderType);
														}
													};

	protected View.OnClickListener	onOrderAppraiseClick	= new View.OnClickListener()
														{
															@Override
															public void onClick(View v)
															{
																runOnUiThread(new Runnable()
																{
																	@Override
																	public void run()
																	{
																		tvOrderZonghe.setTextColor(Color.parseColor("#666666"));
																	}
																});
																// Same flow as the price handler, but the order
																// string sent is "mscore asc" or "mscore desc".
																orderField = "mscore";
																toggleOrderType();
																clearArrow();
																if ( orderType.equals("desc") )
																	ivArrowAppraise.setImageResource(R.drawable.arrow_down);
																else
																	ivArrowAppraise.setImageResource(R.drawable.arrow_up);
																fragment.GetRemoteData(dpid,
																	orderField + " " + orderType);

															}
														};

	/**
	 * Fills the header from the last received item; a null item hides the whole llType block. The
	 * image path is appended to the fixed host prefix.
	 */
	protected void fillData()
	{
		if ( this.item != null )
		{
			Util.SetRoundCornerBitmap("http://server.example" + item.getImageURL(), this.ivIcon);
			this.tvName.setText(item.getDPName());
			this.tvPrice.setText("");
			this.tvDes.setText(item.getSummary());
		}
		else
			this.llType.setVisibility(View.GONE);
	}

	/**
	 * Clears both arrows so that only the column just clicked shows one.
	 */
	protected void clearArrow()
	{
		ivArrowPrice.setImageDrawable(null);
		ivArrowAppraise.setImageDrawable(null);
	}

	protected ICallBack<MasterListFragment.MasterListEvent>	onMasterListEvent	= new ICallBack<MasterListFragment.MasterListEvent>()
																{
																	@Override
																	public void CallBackFunction(MasterListFragment.MasterListEvent e)
																	{
																		// Runs when the fragment fires the data-complete
																		// event, then refreshes the header.
																		item = e.data.getInfo();
																		fillData();
																	}
																};
	protected String	orderField, orderType;

	/**
	 * A null or empty orderType starts at "asc"; after that "desc" becomes "asc" and any other
	 * value becomes "desc".
	 */
	protected void toggleOrderType()
	{
		if ( TextUtils.isEmpty(orderType) )
			orderType = "asc";
		else
		{
			if ( orderType.equals("desc") )
				orderType = "asc";
			else
				orderType = "desc";
		}
	}

	@Override
	protected void initFragment()
	{
		fragment = new MasterListFragment();
		// The listener is attached before the fragment is added to llFragmentContainer.
		fragment.AddEventListener("master_list_data_complete", this.onMasterListEvent);
		getSupportFragmentManager().beginTransaction().replace(R.id.llFragmentContainer, fragment).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results on to the hosted fragments through the base class.
		dispatchFragmentResult(requestCode, resultCode, data);
	}

	public void onScrollY(int y)
	{

		// The header loses one pixel for every six pixels scrolled. With a 300px header and y=600,
		// height is 200, scale is 1-200/300=0.333, the layout scales to 1+0.3*0.333=1.1 and the
		// icon scales to 0.667.
		int height = (int) (mLlLayoutHeight - y / 6f);

		// Past the point where height reaches zero and y exceeds the header height (for example
		// y=1800 with a 300px header), nothing changes, so the header keeps its last positive
		// height.
		if ( height > 0 || y <= mLlLayoutHeight )
		{
			float scale = 1 - (height / (float) mLlLayoutHeight);

			// 当比例值>0, 且 < 1 (mLlLayout 缩放的实际范围, 表示在 mLlLayout 从最大缩放到0的过程中, ivIcon
			// 的缩放状态)
			if ( scale > 0 && scale < 1 )
			{
				// mLlLayout 的缩放比例值 要大于 ivIcon 的 (是一个比较明显的缩放区间)
				float num = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * scale;
				// 让头像 的缩放比例 要小于 LinearLayout 的
				mLlLayout.setScaleX(num);
				mLlLayout.setScaleY(num);
				// The icon shrinks as the layout grows, from 1.0 toward 0.
				ivIcon.setScaleX(MIN_SCALE - scale);
				ivIcon.setScaleY(MIN_SCALE - scale);
			}

			// 动态改变 mLinearLayout.layout 自身(或 mLlLayout 的大小), 以配合 Scale
			// 的缩小, 保证缩放时整个头部空间的大小的实时动态改变
			mLlLayout.getLayoutParams().height = height;
			mLlLayout.requestLayout();

		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		// The height is read only on the first focus, after layout has run. A later read could
		// capture a height already shrunk by onScrollY.
		if ( hasFocus && !isHeightRecorded )
		{
			// 先记录 mLlLayout 布局在没有发生缩放前的尺寸
			mLlLayoutHeight = mLlLayout.getHeight();
			isHeightRecorded = true;
		}
	}
}
