/*
 * Application subclass that sets up process-wide libraries once and gives the rest of the app a
 * static handle to itself. onCreate stores the instance and then initializes the image loader,
 * push, utility context, preferences, database and sharing SDK in every process. It starts the
 * chat SDK only when the current process name matches the main package. getShare builds its
 * preference wrapper lazily. The image option methods build display settings for the loader
 * initialized in onCreate.
 */
package com.zentalor.qiming;

import android.app.Application;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.easemob.chat.EMChat;
import com.easemob.easeui.controller.EaseUI;
import com.zentalor.qiming.helper.DBHelper;
import com.zentalor.qiming.setting.BaseSharePreference;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.firefox.utils.CoreUtils;
import org.firefox.utils.DebugUtils;
import org.firefox.utils.PreferencesUtils;

public class ProvidenceApplication extends Application {
    private static ProvidenceApplication instance;

    private BaseSharePreference mShare;

    /**
     * Creates and initializes the wrapper on the first call, then returns that same object on
     * every later call.
     */
    public BaseSharePreference getShare() {
        if (mShare == null) {
            mShare = new BaseSharePreference();
            mShare.init(this);
        }
        return mShare;
    }

    public DisplayImageOptions getDefaultImageLoaderOptions() {
        return getImageLoaderOptions(false, false, 0);

    }

    public DisplayImageOptions getRoundImageLoaderOptions(int roundPixel) {
        return getImageLoaderOptions(true, false, roundPixel);
    }

    /**
     * Every placeholder state uses the same drawable, and images are cached in memory but not on
     * disk. Both flags set the displayer, so when isRound and havaAnimation are both true, the
     * rounded displayer set second replaces the fade-in one.
     */
    public DisplayImageOptions getImageLoaderOptions(boolean isRound, boolean havaAnimation, int roundPixel) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.grh_ic).showImageForEmptyUri(R.drawable.grh_ic)
                .showImageOnFail(R.drawable.grh_ic).cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);

        if (havaAnimation) {
            builder.displayer(new FadeInBitmapDisplayer(100));
        }

        if (isRound) {
            builder.displayer(new RoundedBitmapDisplayer(roundPixel));
        }

        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run.
        instance = this;

        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);

        JPushInterface.init(this);


        CoreUtils.setContext(this);

        PreferencesUtils.initPreferences(this);

        DBHelper.Init(this);

        ShareSDK.initSDK(this);

        // A null process name falls to the else branch, so the chat SDK is then skipped.
        int pid = android.os.Process.myPid();
        String processAppName = CoreUtils.GetAppName(pid);

        // 只在主进程中初始化环信
        if (processAppName != null && processAppName.equalsIgnoreCase("com.zentalor.qiming")) {

            DebugUtils.d("初始化环信");

            // 初始化
            EaseUI.getInstance().init(this);

            // 初始化debug模式
            EMChat.getInstance().init(this);
            EMChat.getInstance().setDebugMode(true);
        } else {
            DebugUtils.d("此application是被service调用,直接返回");
        }
    }

    public static ProvidenceApplication getInstance() {
        return instance;
    }

}
