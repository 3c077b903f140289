/*
 * Shared helpers for every screen. getAPIManager creates a request manager and, when asked, ties
 * the progress dialog to the manager's outcome events. showToast moves messages onto the UI
 * thread, and checkAndLogin gates an action behind login. The path getters build the app's folder
 * layout under the external files directory. All requests of one screen share a single progress
 * dialog, which is created the first time it is needed.
 */
package com.zentalor.qiming.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.zentalor.qiming.activity.user.LoginActivity;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.helper.UserHelper;

import org.firefox.event.ICallBack;

/**
 * Base of every screen: requests with an optional progress dialog, toasts, the login check and the
 * app's folders. It sets no content view; each screen sets its own.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Null until the first showProgressDialog, then reused for every later request of this screen.
     */
    protected ProgressDialog progressDialog;

    public APIManager getAPIManager(String eventName, ICallBack callBack) {
        // Shows the progress dialog by default.
        return getAPIManager(eventName, callBack, true);
    }

    /**
     * With showProgress true, a progress dialog shows until the manager dispatches eventName,
     * "error" or "no_internet".
     */
    public APIManager getAPIManager(String eventName, ICallBack callBack, boolean showProgress) {
        APIManager apiManager = new APIManager(eventName, callBack);
        if (showProgress) {
            // One listener serves all three outcomes, so the dialog closes whether the request
            // succeeds, fails or finds no network.
            ICallBack hide = new ICallBack() {
                @Override
                public void CallBackFunction(Object o) {
                    hideProgressDialog();
                }
            };
            apiManager.AddEventListener(eventName, hide);
            apiManager.AddEventListener("error", hide);
            apiManager.AddEventListener("no_internet", hide);
            // The dialog is shared, so when two requests overlap it closes as soon as the first of
            // them dispatches any of its three events.
            showProgressDialog();
        }
        return apiManager;
    }

    protected void showProgressDialog() {
        // Built once with its loading message; later calls only show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        // Skips show() when the dialog is already up, as happens when requests overlap.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * May be called from any thread; the toast is shown on the UI thread.
     */
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * true when a user is logged in. Otherwise LoginActivity is started for a result with
     * requestCode, and false is returned.
     */
    public boolean checkAndLogin(int requestCode) {
        if (UserHelper.isLogin()) {
            return true;
        }
        startActivityForResult(new Intent(this, LoginActivity.class), requestCode);
        return false;
    }

    /**
     * Hands a result to every fragment; onActivityResult does not do this by itself.
     */
    protected void dispatchFragmentResult(int requestCode, int resultCode, Intent data) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public String getHomeDir() {
        // Every folder path ends with a slash so file names can be appended directly; for example
        // getLogoPath gives this root plus image/logo.png.
        return getExternalFilesDir(null).getAbsolutePath() + "/";
    }

    public String getDataCacheDir() {
        return getHomeDir() + "data/";
    }

    public String getImageCacheDir() {
        return getHomeDir() + "image/";
    }

    public String getLogoPath() {
        return getImageCacheDir() + "logo.png";
    }
}
