/*
 * Tracks vertical scrolling for one listener: every scroll change is forwarded as onScrollY. When
 * loading is armed and the visible bottom reaches the end of the child, the flag is cleared and
 * onPullLoader fires once. The owner arms it again with setIsRefreshing(true) after it has added a
 * page.
 */
package com.zentalor.qiming.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Vertical ScrollView that reports every scroll offset and, while loading more is on, calls
 * onPullLoader once when the bottom is reached. Its one child is a LinearLayout holding the list.
 */
public class PullLoaderScrollView extends ScrollView {

    public interface OnPullLoaderListener {
        void onPullLoader();

        void onScrollY(int y);
    }

    /**
     * true while more pages remain. Reaching the bottom turns it off until the next page turns it
     * on again, so one bottom reached asks for one page.
     */
    protected boolean isRefreshing = false;
    protected OnPullLoaderListener onPullLoaderListener;

    public PullLoaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsRefreshing(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
    }

    public void setOnPullLoaderListener(OnPullLoaderListener listener) {
        onPullLoaderListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener nothing is checked, so isRefreshing stays set until a listener is
        // attached and a scroll happens.
        if (onPullLoaderListener == null) {
            return;
        }
        onPullLoaderListener.onScrollY(t);
        View child = getChildAt(0);
        // Example: with a child 2000 px tall in a view 800 px tall, the bottom is reached at t =
        // 1200. This check needs the one child to be attached.
        if (isRefreshing && t + getHeight() >= child.getHeight()) {
            // The flag is cleared before the callback, so scroll events during the load cannot
            // reach onPullLoader again.
            isRefreshing = false;
            onPullLoaderListener.onPullLoader();
        }
    }
}
