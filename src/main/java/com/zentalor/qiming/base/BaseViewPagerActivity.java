/*
 * Shows a fixed set of prebuilt views as pages. onCreate inflates the pager layout and has the
 * subclass fill vData through initLocalData. It then attaches an adapter that adds and removes
 * those same View objects as pages come and go, and forwards page changes to onPageSelected.
 */
package com.zentalor.qiming.base;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zentalor.qiming.R;
import com.zentalor.qiming.component.PreventViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the views that initLocalData puts into vData.
 */
public class BaseViewPagerActivity extends BaseActivity {

    protected PreventViewPager vPager;
    protected List<View> vData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_view_pager);
        vPager = (PreventViewPager) findViewById(R.id.vPager);
        vData = new ArrayList<View>();
        // Runs before setAdapter, so vData is filled before the pager first asks the adapter for
        // its count.
        initLocalData();
        vPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return vData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same View object is added each time its page is created again. It must have
                // no other parent at that moment, which destroyItem ensures by removing it from
                // the container.
                View v = vData.get(position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // PreventViewPager takes no swipes until told so.
        vPager.setScrollable(true);
        vPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                BaseViewPagerActivity.this.onPageSelected(position);
            }
        });
    }

    /**
     * Fills vData before the pager shows it.
     */
    protected void initLocalData() {
    }

    protected void onPageSelected(int position) {
    }
}
