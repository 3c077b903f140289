/*
 * Gives pager scrolls a steady length: the interpolator passed to the constructor shapes each
 * scroll's curve, while the stored duration sets how long it runs.
 */
package com.zentalor.qiming.component;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose every scroll takes the same time. extendDuration sets that time (PreventViewPager
 * passes SCROLL_TIME_DURATION), and startScroll uses it in place of the duration asked for.
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * Milliseconds per scroll, 250 until extendDuration runs; each call replaces the value rather
     * than adding to it.
     */
    private int mDuration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void extendDuration(int extend) {
        mDuration = extend;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
