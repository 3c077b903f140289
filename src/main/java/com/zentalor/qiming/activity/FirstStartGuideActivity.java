/*
 * Shows a first-run guide as a row of full-screen image pages and opens the main tab screen when
 * the last page is tapped. initLocalData fills the inherited page list vData with four image
 * views, each loaded by the image loader from a drawable resource. The order of the adds sets the
 * page order. onPageSelected attaches the exit click listener only when the last page is selected.
 */
package com.zentalor.qiming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zentalor.qiming.base.BaseViewPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 第一次启动App引导
 */
public class FirstStartGuideActivity extends BaseViewPagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vPager.setIsUnAutoScroll(true);
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();

        final ImageView tmpImg = new ImageView(this);
        ImageLoader.getInstance().displayImage("drawable://2130837760", tmpImg);
        vData.add(tmpImg);

        final ImageView tmpImg1 = new ImageView(this);
        ImageLoader.getInstance().displayImage("drawable://2130837761", tmpImg1);
        vData.add(tmpImg1);

        final ImageView tmpImg2 = new ImageView(this);
        ImageLoader.getInstance().displayImage("drawable://2130837762", tmpImg2);
        vData.add(tmpImg2);

        final ImageView tmpImg3 = new ImageView(this);
        ImageLoader.getInstance().displayImage("drawable://2130837758", tmpImg3);
        vData.add(tmpImg3);
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        // With four pages, only position 3 gets the listener. Selecting it again just sets a new
        // listener on the same view.
        if (position == vData.size() - 1) {

            vData.get(position).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FirstStartGuideActivity.this, MainTabActivity.class);
                    startActivity(intent);
                    // Finishing takes the guide off the back stack, so pressing back on the main
                    // screen does not return here.
                    finish();
                }
            });
        }
    }
}
