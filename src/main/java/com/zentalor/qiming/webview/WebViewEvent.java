/*
 * Carries only a type string; the two constants are the types PWebView sends and that listeners
 * register for with AddEventListener.
 */
package com.zentalor.qiming.webview;

import org.firefox.event.Event;

/**
 * Sent by PWebView when a page starts and when it finishes loading.
 */
public class WebViewEvent extends Event {
    public static final String PAGE_LOAD_START = "page_load_start";
    public static final String PAGE_LOAD_FINISHED = "page_load_finished";

    public WebViewEvent(String type) {
        super(type);
    }
}
