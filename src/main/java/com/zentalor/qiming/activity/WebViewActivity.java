package com.zentalor.qiming.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseActivity;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.webview.PWebView;
import com.zentalor.qiming.webview.WebViewEvent;

import org.firefox.event.ICallBack;

public class WebViewActivity extends BaseActivity {
    protected PWebView webView;
    protected int pageType;
    protected LinearLayout llRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        this.pageType = getIntent().getIntExtra("pageType", Header.SERVICE_MODE);
        initUI();
        initWebView();
        loadContent();
    }

    protected void initUI() {
        Header header = new Header((RelativeLayout) this.findViewById(R.id.headerContainer));
        header.setViewMode(this.pageType);
        header.AddEventListener("header_btn_back_click", onHeaderBtnBackClick);
        llRootView = (LinearLayout) findViewById(R.id.llRootView);
    }

    protected ICallBack onHeaderBtnBackClick = new ICallBack() {
        @Override
        public void CallBackFunction(Object o) {
            WebViewActivity.this.finish();
        }
    };

    protected void initWebView() {
        webView = (PWebView) this.findViewById(R.id.pwebView);
        webView.AddEventListener("page_load_start", webViewPageLoadStart);
        webView.AddEventListener("page_load_finished", webViewPageLoadFinished);
    }

    protected ICallBack<WebViewEvent> webViewPageLoadStart = new ICallBack<WebViewEvent>() {
        @Override
        public void CallBackFunction(WebViewEvent webViewEvent) {
            WebViewActivity.this.showProgressDialog();
        }
    };

    protected ICallBack<WebViewEvent> webViewPageLoadFinished = new ICallBack<WebViewEvent>() {
        @Override
        public void CallBackFunction(WebViewEvent webViewEvent) {
            WebViewActivity.this.hideProgressDialog();
        }
    };

    protected void loadContent() {

        switch (this.pageType) {
            case Header.SERVICE_MODE:
                webView.loadUrl("http://api.app.example/index.php?c=Appwx&m=ZTM&a=promise");
                break;
            case Header.REWARD_MODE:
                webView.loadUrl("http://api.app.example/index.php?c=Appwx&m=ZTM&a=policy");
                break;
            case Header.ABOUT_US_MODE:
                webView.loadUrl("http://api.app.example/index.php?c=Appwx&m=ZTM&a=aboutus");
                break;

        }
    }

    @Override
    protected void onDestroy() {
        llRootView.removeView(webView);
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
    }

}
