/*
 * Loads one article through APIManager.GetNewsContent and fills in its title, time, HTML body and
 * comment count. onCreate reads nid before initUI so that both the comments button and the request
 * use it. The picture is set from the intent at once, without waiting for the reply.
 */
package com.zentalor.qiming.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseActivity;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.NewsContent;
import com.zentalor.qiming.model.NewsContentData;
import com.zentalor.qiming.util.Util;

import org.firefox.event.ICallBack;

/**
 * One news article, keyed by the "nid" extra; "thumb" is the full URL of its picture. The header's
 * right button shows the number of comments and opens them.
 */
public class ArticleDetailActivity extends BaseActivity {

	private Header header;
	private TextView tvTitle;
	private TextView tvTime;
	private TextView tvContent;
	private ImageView ivThumb;
	private String nid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_detail);
		nid = getIntent().getStringExtra("nid");
		initUI();
		// The request goes out after initUI because its callback writes into the text views and
		// the header.
		getRemoteData();
	}

	protected void initUI() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvContent = (TextView) findViewById(R.id.tvContent);
		ivThumb = (ImageView) findViewById(R.id.ivThumb);
		String thumb = getIntent().getStringExtra("thumb");
		// With no thumb extra, the image view keeps whatever the layout gives it.
		if (!TextUtils.isEmpty(thumb)) {
			Util.SetImage(thumb, ivThumb);
		}

		header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
		header.setViewMode(Header.ARTICLE_DETAIL_MODE);
		header.AddEventListener(Header.HEADER_BTN_BACK_CLICK, new ICallBack() {

			@Override
			public void CallBackFunction(Object e) {
				finish();
			}
		});
		header.AddEventListener(Header.HEADER_BTN_RIGHT_CLICK, new ICallBack() {

			@Override
			public void CallBackFunction(Object e) {
				Intent intent = new Intent(ArticleDetailActivity.this, NewsCommentActivity.class);
				intent.putExtra("nid", nid);
				startActivity(intent);
			}
		});
	}

	protected void getRemoteData() {
		APIManager apiManager = getAPIManager("get_news_content_complete",
				new ICallBack<APIManagerEvent<APIResult<NewsContentData>>>() {

					@Override
					public void CallBackFunction(APIManagerEvent<APIResult<NewsContentData>> e) {
						if (e.data.getData() == null || e.data.getData().getList() == null) {
							return;
						}
						NewsContent news = e.data.getData().getList();
						tvTitle.setText(news.getTitle());
						tvTime.setText(news.getCreateTime());
						// A null body becomes an empty string, and Html.fromHtml turns the body's
						// tags into styled text.
						tvContent.setText(Html.fromHtml(news.getContent() == null ? "" : news.getContent()));
						// For an article with 12 reviews the header button reads "12回复".
						header.setRightButtonText(news.getReviewNum() + "回复");
					}
				});
		apiManager.GetNewsContent(nid);
	}
}
