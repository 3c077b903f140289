/*
 * Switches one ListView between two ways of measuring height: by default it reports the full
 * height of all its rows, and once isSystem is set it measures like a normal ListView within the
 * bounds it is given.
 */
package com.zentalor.qiming.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures every row, so it can sit inside a ScrollView and leave the scrolling to
 * it. setIsSystem(true) gives back the plain ListView measuring for a list that scrolls itself.
 */
public class NoScrollListView extends ListView {

    protected boolean isSystem = false;

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsSystem(boolean isSystem) {
        this.isSystem = isSystem;
        // requestLayout makes the new measuring mode take effect at once rather than at the next
        // unrelated layout pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isSystem) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // AT_MOST with the largest size the spec can hold makes the list as tall as its rows.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            // Width stays as the parent asked and only the height spec is replaced; the shifted
            // value stays clear of the two top bits where MeasureSpec stores the mode.
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }
}
