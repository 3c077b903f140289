/*
 * Supplies fragments with the host screen's services. onViewCreated hooks the fragment to the
 * host's Header. The request, login-path and image-path helpers forward to the host by casting
 * getActivity() to BaseActivity, so they work only while the fragment is attached to such a host.
 * The refresh helpers drive a SwipeRefreshLayout that a subclass assigns.
 */
package com.zentalor.qiming.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.zentalor.qiming.activity.user.LoginActivity;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.zinterface.IHeaderActivity;

import org.firefox.event.ICallBack;

import java.io.File;

/**
 * Base of the app's fragments. They share the host's Header (when the host is an
 * IHeaderActivity) and get its button taps through the onHeader... hooks. Requests go through
 * the host BaseActivity.
 */
public class BaseFragment extends Fragment {

    /**
     * Null until setHeader finds an IHeaderActivity host; it stays null under any other host.
     */
    protected Header header;
    /**
     * false keeps onViewCreated from taking the host's header.
     */
    protected boolean isSetHeader = true;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    // Kept in fields so that setHeader can remove them before adding them again: the header may
    // be shared by several fragments and setHeader may run more than once.
    private ICallBack onHeaderBackCallBack = new ICallBack() {
        @Override
        public void CallBackFunction(Object o) {
            onHeaderBtnBackClick();
        }
    };
    private ICallBack onHeaderRightCallBack = new ICallBack() {
        @Override
        public void CallBackFunction(Object o) {
            onHeaderBtnRightClick();
        }
    };
    private ICallBack onHeaderImageRightCallBack = new ICallBack() {
        @Override
        public void CallBackFunction(Object o) {
            onHeaderImageRightClick();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isSetHeader) {
            setHeader();
        }
    }

    protected void setHeader() {
        Activity activity = getActivity();
        // Under a host without a header, the header field and all three hooks are left untouched.
        if (activity instanceof IHeaderActivity) {
            header = ((IHeaderActivity) activity).getHeader();
            header.RemoveEventListener(Header.HEADER_BTN_BACK_CLICK, onHeaderBackCallBack);
            header.RemoveEventListener(Header.HEADER_BTN_RIGHT_CLICK, onHeaderRightCallBack);
            header.RemoveEventListener(Header.HEADER_IMAGE_RIGHT_CLICK, onHeaderImageRightCallBack);
            // Each tap now reaches this fragment's hook through its callback. The hooks below do
            // nothing until a subclass overrides them.
            header.AddEventListener(Header.HEADER_BTN_BACK_CLICK, onHeaderBackCallBack);
            header.AddEventListener(Header.HEADER_BTN_RIGHT_CLICK, onHeaderRightCallBack);
            header.AddEventListener(Header.HEADER_IMAGE_RIGHT_CLICK, onHeaderImageRightCallBack);
        }
    }

    /**
     * Empty by default; a subclass overrides only the buttons its screen uses.
     */
    protected void onHeaderBtnBackClick() {
    }

    protected void onHeaderBtnRightClick() {
    }

    protected void onHeaderImageRightClick() {
    }

    /**
     * Both refresh helpers need mSwipeRefreshLayout to have been set by a subclass first;
     * BaseListFragment sets it in initViews.
     */
    public boolean isRefreshing() {
        return mSwipeRefreshLayout.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    protected APIManager getAPIManager(String eventName, ICallBack callBack) {
        // Takes the host's default, so the progress dialog is shown.
        return ((BaseActivity) getActivity()).getAPIManager(eventName, callBack);
    }

    protected APIManager getAPIManager(String eventName, ICallBack callBack, boolean showProgress) {
        return ((BaseActivity) getActivity()).getAPIManager(eventName, callBack, showProgress);
    }

    /**
     * May be called from any thread; does nothing once the fragment has left its activity.
     */
    public void showToast(final String msg) {
        final Activity activity = getActivity();
        // getActivity() returns null once the fragment is detached, so a late caller gets no toast
        // instead of an error.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * true when a user is logged in. Otherwise LoginActivity is started from this fragment, so
     * the result with requestCode comes back to its onActivityResult, and false is returned.
     */
    public boolean checkAndLogin(int requestCode) {
        if (UserHelper.isLogin()) {
            return true;
        }
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), requestCode);
        return false;
    }

    public String getLogoPath() {
        return ((BaseActivity) getActivity()).getLogoPath();
    }

    /**
     * File the camera writes its picture to.
     */
    protected Uri getTmpRawImageUri() {
        // Both temporary images use fixed names in the image cache folder, so each new picture
        // replaces the previous temporary file.
        return Uri.fromFile(new File(((BaseActivity) getActivity()).getImageCacheDir(), "tmp_raw.jpg"));
    }

    /**
     * File a picked or taken picture is processed into before it is uploaded.
     */
    protected Uri getResultImageUri() {
        return Uri.fromFile(new File(((BaseActivity) getActivity()).getImageCacheDir(), "tmp_result.jpg"));
    }
}
