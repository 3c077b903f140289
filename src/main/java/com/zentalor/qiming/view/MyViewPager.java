/*
 * Only the two-argument constructor exists, so this pager can be inflated from layout XML but has
 * no context-only constructor for code.
 */
package com.zentalor.qiming.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager declared in layouts by this name; it adds nothing to ViewPager.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
