/*
 * Splash screen that shows a greeting image and then hands off to the next screen. onCreate
 * schedules two tasks on one handler. At 1000 ms, checkReplace swaps in a remote image from the
 * system data if one is set. At 3000 ms, it opens either the first-run guide or the main tabs and
 * finishes itself. Tapping the image opens the system data's URL in whatever app handles it.
 * onCreate also records the screen size in static Cfg fields for other code to read.
 */
package com.zentalor.qiming.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseActivity;
import com.zentalor.qiming.helper.SystemDataHelper;
import com.zentalor.qiming.model.SystemData;
import com.zentalor.qiming.setting.Cfg;
import com.zentalor.qiming.util.Util;

import org.firefox.utils.CoreUtils;
import org.firefox.utils.DebugUtils;
import org.firefox.utils.PreferencesUtils;

public class GreetActivity extends BaseActivity {

    protected ImageView ivGreet;
    // Runs the two delayed tasks below; they are removed when the splash is destroyed first.
    protected Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greet);
        initUI();

        // On first open, this sets the push alias "UnregistUser" and goes to the guide; otherwise
        // it goes straight to the main tabs. Either way the splash finishes.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (PreferencesUtils.IsFirstOpen()) {
                	 JPushInterface.setAlias(GreetActivity.this, "UnregistUser", 
                			 null);
                    Intent intent = new Intent(GreetActivity.this, FirstStartGuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(GreetActivity.this, MainTabActivity.class);
                    startActivity(intent);
                    finish();
                }
                // Called after startActivity, so the fade replaces the default transition into the
                // next screen.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 3000);
        
        // Running at 1000 ms leaves the replacement image on screen for about two seconds before
        // the 3000 ms navigation.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
               checkReplace();
            }
        }, 1000);
        
        
        
        DisplayMetrics dm = new DisplayMetrics();
        CoreUtils.GetDisplay().getMetrics(dm);
        DebugUtils.d("Width:"+dm.widthPixels);
        DebugUtils.d("Height:"+dm.heightPixels);
        DebugUtils.d("DM:"+dm.toString());
        
        // Written synchronously in onCreate, so both values are set before either delayed task
        // runs.
        Cfg.SCREEN_WIDTH = dm.widthPixels;
        Cfg.SCREEN_HEIGHT = dm.heightPixels;
    }

    protected void initUI() {
        ivGreet = (ImageView) findViewById(R.id.ivGreet);
       
        ivGreet.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                SystemData d=SystemDataHelper.getSystemData();
                // With no system data or an empty URL, the tap does nothing.
                if(d!=null&&!TextUtils.isEmpty(d.getOpenURL()))
                {
                    Intent intent=new Intent();
                    // A view action with the parsed URI lets the system choose the handling app,
                    // such as a browser for an http address.
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri=Uri.parse(d.getOpenURL());
                    intent.setData(uri);
                    startActivity(intent);
                    
                }
                
            }
        });
    }
    
    protected void checkReplace(){
        SystemData d=SystemDataHelper.getSystemData();
        // With no system data or an empty image address, the default greeting image stays.
        if(d!=null&&!TextUtils.isEmpty(d.getOpenImage()))
        {
            Log.e("TAG_OPEN_IMAGE", d.getOpenImage());
            Util.SetImage(d.getOpenImage(),ivGreet);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every queued item on this handler.
        handler.removeCallbacksAndMessages(null);
    }

}
