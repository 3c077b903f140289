/*
 * Collects a forum post from a form and sends it through APIManager.SendBBS. onCreate calls
 * initAll, which sets the layout and then runs initUI. initUI runs initCommon for the header,
 * text, picture strip and send button, then wires the type and sex toggles that keep dtid and sex
 * in step with the selected views. DialogChoosePhoto starts the camera or the gallery, and
 * onActivityResult scales each picture into a cache file, appends its path to pics and adds a
 * thumbnail. onSendComplete ends the screen on result 1 and otherwise shows the server's message.
 * MasterSay overrides initAll, initUI and send to reuse this flow.
 */
package com.zentalor.qiming.activity.collection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseActivity;
import com.zentalor.qiming.component.DialogChoosePhoto;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.firefox.event.Event;
import org.firefox.event.ICallBack;

/**
 * A user's new post: its type (dtid 1 or 2), the person asked about (name, sex, birthday, places),
 * the points offered, the text and pictures. RESULT_OK once the server has taken it.
 */
public class SendBBSActivity extends BaseActivity {

	protected Header header;
	protected EditText etContent;
	protected LinearLayout llPics;
	private TextView tvType1;
	private TextView tvType2;
	private TextView tvMale;
	private TextView tvFemale;
	private EditText etDOName;
	private EditText etBirthday;
	private EditText etBirthAddress;
	private EditText etNowAddress;
	private EditText etCredit;
	/**
	 * Starts as "1" because initUI preselects tvType1; only the two type toggles change it.
	 */
	private String dtid = "1";
	/**
	 * 1 goes with tvMale and 2 with tvFemale, and tvMale is preselected to match this default.
	 */
	private int sex = 1;
	/**
	 * Local files of the chosen pictures, sent with the post.
	 */
	protected List<String> pics = new ArrayList<String>();
	/**
	 * Created on the first add-picture tap and reused for later taps.
	 */
	protected DialogChoosePhoto dcp;
	/**
	 * The file the camera is told to write into. It has one fixed name, so each capture overwrites
	 * the last one before it is copied into its own file in onActivityResult.
	 */
	protected File tmpRawImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initAll is the overridable step, so a subclass can swap the layout without repeating
		// onCreate.
		initAll();
	}

	protected void initAll() {
		setContentView(R.layout.activity_send_bbs);
		initUI();
	}

	protected void initUI() {
		initCommon();
		tvType1 = (TextView) findViewById(R.id.tvType1);
		tvType2 = (TextView) findViewById(R.id.tvType2);
		tvMale = (TextView) findViewById(R.id.tvMale);
		tvFemale = (TextView) findViewById(R.id.tvFemale);
		etDOName = (EditText) findViewById(R.id.etDOName);
		etBirthday = (EditText) findViewById(R.id.etBirthday);
		etBirthAddress = (EditText) findViewById(R.id.etBirthAddress);
		etNowAddress = (EditText) findViewById(R.id.etNowAddress);
		etCredit = (EditText) findViewById(R.id.etCredit);
		// Preselecting these keeps the views in agreement with the starting values of dtid and
		// sex.
		tvType1.setSelected(true);
		tvMale.setSelected(true);
		tvType1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dtid = "1";
				tvType1.setSelected(true);
				tvType2.setSelected(false);
			}
		});
		tvType2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dtid = "2";
				tvType1.setSelected(false);
				tvType2.setSelected(true);
			}
		});
		tvMale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = 1;
				tvMale.setSelected(true);
				tvFemale.setSelected(false);
			}
		});
		tvFemale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = 2;
				tvMale.setSelected(false);
				tvFemale.setSelected(true);
			}
		});
	}

	/**
	 * The header, the text, the pictures and the send button, which both composers have.
	 */
	protected void initCommon() {
		header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
		header.setViewMode(Header.SEND_BBS_MODE);
		header.AddEventListener(Header.HEADER_BTN_BACK_CLICK, new ICallBack() {
			@Override
			public void CallBackFunction(Object e) {
				finish();
			}
		});
		etContent = (EditText) findViewById(R.id.etContent);
		llPics = (LinearLayout) findViewById(R.id.llPics);
		findViewById(R.id.ivAddPic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dcp = dcp == null ? new DialogChoosePhoto(SendBBSActivity.this) : dcp;
				// The dialog is reused, so its old listeners are removed first; otherwise each tap
				// would add another pair and one choice would fire its handler several times.
				dcp.RemoveAllEventListener();
				dcp.AddEventListener(DialogChoosePhoto.TAKE_PHOTO, onDialogTakePhoto);
				dcp.AddEventListener(DialogChoosePhoto.SELECT_PIC, onDialogSelectPic);
				dcp.ShowDialog();
			}
		});
		findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the text is required; name, birthday, places and points may all be left
				// empty.
				if (TextUtils.isEmpty(etContent.getText().toString())) {
					showToast("请输入帖子内容");
				} else {
					send();
				}
			}
		});
	}

	protected void send() {
		// An empty points field is sent as 0, so "" sends 0 and "20" sends 20.
		String credit = etCredit.getText().toString();
		APIManager apiManager = getAPIManager("send_bbs_complete", onSendComplete);
		apiManager.SendBBS(dtid, etContent.getText().toString(),
				TextUtils.isEmpty(credit) ? 0 : Integer.parseInt(credit),
				etDOName.getText().toString(), sex, etBirthday.getText().toString(),
				etBirthAddress.getText().toString(), etNowAddress.getText().toString(), pics);
	}

	protected ICallBack<APIManagerEvent<APIResult>> onSendComplete = new ICallBack<APIManagerEvent<APIResult>>() {
		@Override
		public void CallBackFunction(APIManagerEvent<APIResult> e) {
			// A result of 1 means the server accepted the post; any other value keeps the form
			// open so the user can try again.
			if (e.data.getResult() == 1) {
				setResult(RESULT_OK);
				finish();
			} else {
				showToast(e.data.getMsg());
			}
		}
	};

	protected ICallBack onDialogTakePhoto = new ICallBack<Event>() {
		@Override
		public void CallBackFunction(Event e) {
			((DialogChoosePhoto) e.GetTarget()).DismissDialog();
			// The camera writes the full image to this file through EXTRA_OUTPUT, which is why the
			// 10005 branch of onActivityResult reads tmpRawImage and not the returned intent.
			tmpRawImage = new File(getCacheDir(), "bbs_raw.jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpRawImage));
			startActivityForResult(intent, 10005);
		}
	};

	protected ICallBack onDialogSelectPic = new ICallBack<Event>() {
		@Override
		public void CallBackFunction(Event e) {
			((DialogChoosePhoto) e.GetTarget()).DismissDialog();
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, 10006);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves pics and the thumbnail strip unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Uri src;
		// The gallery hands back its picture as a Uri in the result intent, while the camera's
		// picture is already in tmpRawImage.
		if (requestCode == 10006) {
			src = data.getData();
		} else if (requestCode == 10005) {
			src = Uri.fromFile(tmpRawImage);
		} else {
			return;
		}
		// Each picture is scaled into its own file, which is uploaded with the post.
		String path = new File(getCacheDir(), "bbs_" + System.currentTimeMillis() + ".jpg").getPath();
		// The thumbnail below is decoded from path, so this call must write the file before the
		// decode.
		Util.DealSelectPic(src, getContentResolver(), path);
		// Paths are appended in the order the pictures were chosen, which is also the order of the
		// thumbnails.
		pics.add(path);
		ImageView iv = new ImageView(this);
		int size = Util.dip2px(this, 60);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.rightMargin = Util.dip2px(this, 6);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Bitmap bm = BitmapFactory.decodeFile(path);
		iv.setImageBitmap(bm);
		// The new thumbnail goes in before the strip's last child, so that child stays at the end;
		// with 3 children the thumbnail lands at index 2.
		llPics.addView(iv, llPics.getChildCount() - 1, lp);
	}
}
