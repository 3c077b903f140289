/*
 * Turns WebView page-load callbacks into events on the event bus. The constructor installs a
 * WebViewClient whose start and finish hooks send WebViewEvents through a private EventDispatcher.
 * The IEventDispatcher methods pass straight to that same dispatcher, so listeners added here by
 * type string receive those events. Calling setWebViewClient elsewhere would replace this client,
 * and the events would stop.
 */
package com.zentalor.qiming.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.firefox.event.Event;
import org.firefox.event.EventDispatcher;
import org.firefox.event.ICallBack;
import org.firefox.event.IEventDispatcher;

/**
 * WebView that opens links inside itself and dispatches a WebViewEvent when a page starts
 * ("page_load_start") and finishes ("page_load_finished") loading.
 */
public class PWebView extends WebView implements IEventDispatcher {
    protected EventDispatcher eventDispatcher = new EventDispatcher();

    public PWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The client is installed in the constructor so that events flow from the very first load.
        // A fresh WebViewEvent is made for each callback rather than reused across loads.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DispatchEvent(new WebViewEvent(WebViewEvent.PAGE_LOAD_START));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DispatchEvent(new WebViewEvent(WebViewEvent.PAGE_LOAD_FINISHED));
            }
        });
    }

    @Override
    public void AddEventListener(String type, ICallBack callBack) {
        eventDispatcher.AddEventListener(type, callBack);
    }

    @Override
    public void RemoveEventListener(String type, ICallBack callBack) {
        eventDispatcher.RemoveEventListener(type, callBack);
    }

    @Override
    public boolean HasEventListener(String type) {
        return eventDispatcher.HasEventListener(type);
    }

    @Override
    public void RemoveAllEventListener() {
        eventDispatcher.RemoveAllEventListener();
    }

    @Override
    public void DispatchEvent(Event e) {
        // The client callbacks above use this same method, so outside code can dispatch through
        // the same listener list.
        eventDispatcher.DispatchEvent(e);
    }
}
