/*
 * Shows the signed-in user's profile page: avatar, nickname, phone, credit, balance and a menu
 * entry, plus links to profile, settings, recharge, orders, score, forum posts and sharing. The
 * profile is fetched from the server and kept in the shared profile field, which fillData copies
 * into the views and the click handlers read. A fetch is started on view creation when no usable
 * saved profile exists, and on every resume, re-show, pull-to-refresh and successful return from
 * the profile or recharge screens. A saved profile is shown straight away only if its UID still
 * matches the logged-in user. Each share option builds its content from the system share settings
 * and hands it to a platform share helper.
 */
package com.zentalor.qiming.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.user.LoginActivity;
import com.zentalor.qiming.activity.user.MyBBSListActivity;
import com.zentalor.qiming.activity.user.MyOrderActivity;
import com.zentalor.qiming.activity.user.ProfileActiviy;
import com.zentalor.qiming.activity.user.RechargeActivity;
import com.zentalor.qiming.activity.user.ScoreListActivity;
import com.zentalor.qiming.activity.user.SettingActivity;
import com.zentalor.qiming.activity.user.WebViewActivity;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseFragment;
import com.zentalor.qiming.component.DialogShare;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.component.MyScoreLog;
import com.zentalor.qiming.helper.SystemDataHelper;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.Profile;
import com.zentalor.qiming.model.ScoreListData;
import com.zentalor.qiming.model.SianShareBean;
import com.zentalor.qiming.model.SystemData;
import com.zentalor.qiming.model.UserInfo;
import com.zentalor.qiming.setting.Cfg;
import com.zentalor.qiming.util.Util;

import java.util.HashMap;

import org.firefox.event.ICallBack;

/**
 * Registers itself as the pull-to-refresh listener and as the score dialog's item listener, so
 * onRefresh and onClick(int) here serve both.
 */
public class MineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MyScoreLog.OnScoreLogClickListener {

    protected LinearLayout llProfile;
    protected LinearLayout llSetting;
    protected LinearLayout llRecharge;
    protected LinearLayout llMyOrder;
    protected LinearLayout llScore;
    protected LinearLayout llShare;
    protected LinearLayout llapple;
    protected LinearLayout llBBS;
    protected ImageView ivHead;
    protected TextView tvName;
    protected TextView tvCellPhone;
    protected TextView tvMyScore;
    protected TextView tvBalance;
    private TextView master_in;
    private View mLine;
    /**
     * Latest profile from the server, or the one restored from saved state; null until the first
     * fetch returns, in which case fillData and the menu click do nothing.
     */
    protected Profile profile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before any data arrives, so fillData can run as soon as a profile is
        // available.
        initUI(view);
        if (savedInstanceState != null) {
            // Restores the profile written by onSaveInstanceState under the same "profile" key.
            profile = (Profile) savedInstanceState.getSerializable("profile");
        }
        if (profile == null) {
            getRemoteData();
        } else {
            // A restored profile can belong to a different account if the user switched accounts
            // meanwhile; only a matching UID is shown from cache, otherwise it is fetched again.
            // onResume still triggers a fetch afterwards, so the cache only fills the screen until
            // fresh data arrives.
            if (profile.getUID().equals(UserHelper.getUserInfo().getUID())) {
                fillData();
            } else {
                getRemoteData();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show/hide transactions do not pass through onResume, so coming back into view restores
        // the header mode and refreshes here instead.
        if (!hidden) {
            if (header != null) {
                header.setViewMode(Header.MINE_MODE);
            }
            getRemoteData();
        }
    }

    protected void initUI(View v) {

        // header and mSwipeRefreshLayout are not declared in this class and come from
        // BaseFragment.
        if (header != null) {
            header.setViewMode(Header.MINE_MODE);
        }
        mLine = v.findViewById(R.id.lineline);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        ivHead = (ImageView) v.findViewById(R.id.ivType);
        tvName = (TextView) v.findViewById(R.id.tvName);
        tvCellPhone = (TextView) v.findViewById(R.id.tvCellPhone);
        tvMyScore = (TextView) v.findViewById(R.id.tvMyScore);
        tvBalance = (TextView) v.findViewById(R.id.tvBalance);
        llProfile = (LinearLayout) v.findViewById(R.id.llProfile);
        llapple = (LinearLayout) v.findViewById(R.id.llapple);
        llapple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry only reacts once a profile with a non-empty menu URL has loaded;
                // logged-out users are sent to login instead.
                if (profile != null && !TextUtils.isEmpty(profile.getMenuURL())) {
                    if (!UserHelper.isLogin()) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        // The user id and token are appended with "&", which relies on the menu
                        // URL already having a query string: a menu URL ending in "?a=1" becomes
                        // "...?a=1&uid=U&token=T".
                        intent.putExtra("url", profile.getMenuURL() + "&uid=" + UserHelper.getUserInfo().getUID() + "&token=" + UserHelper.getToken());
                        intent.putExtra("title", getString(R.string.master_in));
                        startActivity(intent);
                    }
                }
            }
        });

        llProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProfileActiviy.class);
                // Passes the current profile, possibly null, to the profile editor; a RESULT_OK
                // return under code 10009 triggers a refetch in onActivityResult.
                intent.putExtra("profile", profile);
                getActivity().startActivityForResult(intent, 10009);
            }
        });

        llSetting = (LinearLayout) v.findViewById(R.id.llSetting);
        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivityForResult(intent, 10002);
            }
        });

        llRecharge = (LinearLayout) v.findViewById(R.id.llRecharge);
        llRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                // Request code 20001 is matched in onActivityResult, so a successful recharge
                // reloads the balance.
                getActivity().startActivityForResult(intent, 20001);
            }
        });

        llMyOrder = (LinearLayout) v.findViewById(R.id.llMyOrder);
        llMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                startActivity(intent);
            }
        });

        llScore = (LinearLayout) v.findViewById(R.id.llScore);
        llScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyScoreLog log = new MyScoreLog(getActivity());
                // The dialog reports the chosen row back through onClick(int) below.
                log.setOnScoreLogClickListener(MineFragment.this);
                log.ShowDialog();
            }
        });

        llBBS = (LinearLayout) v.findViewById(R.id.llBBS);
        llBBS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyBBSListActivity.class);
                startActivity(intent);
            }
        });


        llShare = (LinearLayout) v.findViewById(R.id.llShare);
        llShare.setOnClickListener(onLLShareClick);
        master_in = (TextView) v.findViewById(R.id.master_in);

        // Placeholder until fillData replaces it with the profile's menu name.
        master_in.setText("--");

    }

    protected void getRemoteData() {
        // The callback is not assumed to run on the UI thread, so the views are only touched
        // through runOnUiThread. profile is assigned before that post, so fillData sees the new
        // value. Once the fragment has left its activity, nothing is posted.
        APIManager apiManager = getAPIManager("get_profile_complete", new ICallBack<APIManagerEvent<APIResult<Profile>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<Profile>> e) {
                profile = e.data.getData();
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fillData();
                    }
                });
            }
        }, false);
        apiManager.GetProfile();
    }

    /**
     * Pushes the profile into the views; must run on the UI thread, which getRemoteData ensures by
     * posting it.
     */
    protected void fillData() {
        if (profile != null) {
            UserInfo info = UserHelper.getUserInfo();
            // Also copies the server's user type into the cached user info, so other screens
            // reading UserHelper see the current type.
            info.setUType(profile.getUtype());
            Util.SetRoundCornerBitmap(Util.GetImageUrl(profile.getPhotoURL()), this.ivHead);
            tvName.setText(profile.getNickName());
            tvCellPhone.setText(profile.getCellPhone());
            tvMyScore.setText(profile.getCredit() + "分");
            // The balance is truncated to whole units by the int cast: 12.9 is shown as "12元".
            tvBalance.setText((int) profile.getBalance() + "元");
            master_in.setText(profile.getMenuName());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the profile so a recreated fragment can skip the wait if the account has not
        // changed.
        outState.putSerializable("profile", profile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the profile and recharge request codes are handled; both refetch only on RESULT_OK,
        // so a cancelled screen leaves the page as it was.
        switch (requestCode) {
            case 10009:
                if (resultCode == Activity.RESULT_OK) {
                    getRemoteData();
                }
                break;
            case 20001:
                if (resultCode == Activity.RESULT_OK) {
                    getRemoteData();
                }
                break;
        }

    }

    @Override
    public void onRefresh() {
        getRemoteData();
        // The spinner is stopped after a fixed 500 ms, not when the request finishes, so it can
        // disappear before the new data is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, including right after onViewCreated, so the page is always
        // refreshed when it comes back to the foreground.
        getRemoteData();
    }

    // 积分点击
    @Override
    public void onClick(int index) {
        // Index 1 opens the score history; index 2 first fetches page 1 of the score list and then
        // opens its URL in a web view; any other index is ignored.
        switch (index) {
            case 1:
                Intent intent = new Intent(getActivity(), ScoreListActivity.class);
                startActivity(intent);
                break;
            case 2:
                APIManager apiManager = getAPIManager("get_score_list_complete",
                        new ICallBack<APIManagerEvent<APIResult<ScoreListData>>>() {
                            @Override
                            public void CallBackFunction(APIManagerEvent<APIResult<ScoreListData>> e) {
                                // The reply can arrive after the fragment has left its activity;
                                // no web view is started then.
                                if (getActivity() == null)
                                    return;
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("url", e.data.getData().getUrl() + "");
                                intent.putExtra("title", "积分获取规则");
                                startActivity(intent);
                            }
                        }, true);
                apiManager.GetScoreList(1);
                break;

            default:
                break;
        }
    }

    /**
     * Each key registered here is tied to one of the share callbacks below; the dialog decides
     * which key fires.
     */
    protected View.OnClickListener onLLShareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogShare ds = new DialogShare(getActivity());
            ds.AddEventListener("qq_share", onQQShareClick);
            ds.AddEventListener("wx_friend_share", onWXFriendShareClick);
            ds.AddEventListener("wx_share", onWXShareClick);
            ds.AddEventListener("sina_share", onSinaShareClick);
            ds.AddEventListener("qqZone_share", onQzoneShareClick);
            ds.ShowDialog();
        }
    };

    /**
     * All share callbacks build the same content from the current system data: share title,
     * description and URL, with no picture. Only this one reports the outcome to the user with a
     * toast; the others just log it.
     */
    private ICallBack onSinaShareClick = new ICallBack() {

        @Override
        public void CallBackFunction(Object e) {
            SystemData s = SystemDataHelper.getSystemData();
            SianShareBean bean = new SianShareBean();
            bean.setShareTitle(s.getShare_Title());
            bean.setShareContent(s.getShare_Description());
            bean.setShareUrl(s.getShare_URL());
            bean.setSharePic(null);
            Util.shareSina(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    showToast("分享到微博成功！");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    showToast("分享到微博失败！");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    showToast("取消分享");
                }
            }, getActivity(), bean, Cfg.Share_PARAMS_MEMBER);
        }
    };

    /**
     * Same content as the other share callbacks, sent through the Qzone helper; the result is only
     * logged.
     */
    protected ICallBack onQzoneShareClick = new ICallBack() {
        @Override
        public void CallBackFunction(Object e) {
            SystemData s = SystemDataHelper.getSystemData();
            SianShareBean bean = new SianShareBean();
            bean.setShareTitle(s.getShare_Title());
            bean.setShareContent(s.getShare_Description());
            bean.setShareUrl(s.getShare_URL());
            bean.setSharePic(null);
            Util.ShareQzone(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.e("分享到QQ空间成功", "分享到QQ空间成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.e("分享到QQ空间失败", "分享到QQ空间失败");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.e("取消分享", "取消分享");
                }
            }, getActivity(), bean, Cfg.Share_PARAMS_MEMBER);
        }
    };

    /**
     * Same content as the other share callbacks, sent through the QQ helper; the result is only
     * logged.
     */
    protected ICallBack onQQShareClick = new ICallBack() {
        @Override
        public void CallBackFunction(Object e) {
            SystemData s = SystemDataHelper.getSystemData();
            SianShareBean bean = new SianShareBean();
            bean.setShareTitle(s.getShare_Title());
            bean.setShareContent(s.getShare_Description());
            bean.setShareUrl(s.getShare_URL());
            bean.setSharePic(null);
            Util.ShareQQ(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.e("分享到QQ成功", "分享到QQ成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.e("分享到QQ失败", "分享到QQ失败");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.e("取消分享", "取消分享");
                }
            }, getActivity(), bean, Cfg.Share_PARAMS_MEMBER);
        }
    };

    /**
     * Same content as the other share callbacks, sent through the WeChat friends helper; the
     * result is only logged.
     */
    protected ICallBack onWXFriendShareClick = new ICallBack() {
        @Override
        public void CallBackFunction(Object e) {
            SystemData s = SystemDataHelper.getSystemData();
            SianShareBean bean = new SianShareBean();
            bean.setShareTitle(s.getShare_Title());
            bean.setShareContent(s.getShare_Description());
            bean.setShareUrl(s.getShare_URL());
            bean.setSharePic(null);
            Util.ShareWXFriends(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.e("分享到微信朋友圈成功", "分享到微信朋友圈成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.e("分享到微信朋友圈失败", "分享到微信朋友圈失败");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.e("取消分享", "取消分享");
                }
            }, getActivity(), bean, Cfg.Share_PARAMS_MEMBER);
        }
    };


    /**
     * Same content as the other share callbacks, sent through the WeChat helper; the result is
     * only logged.
     */
    protected ICallBack onWXShareClick = new ICallBack() {
        @Override
        public void CallBackFunction(Object e) {
            SystemData s = SystemDataHelper.getSystemData();
            SianShareBean bean = new SianShareBean();
            bean.setShareTitle(s.getShare_Title());
            bean.setShareContent(s.getShare_Description());
            bean.setShareUrl(s.getShare_URL());
            bean.setSharePic(null);
            Util.ShareWX(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.e("分享到微信成功", "分享到微信成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.e("分享到微信失败", "分享到微信失败");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.e("取消分享", "取消分享");
                }
            }, getActivity(), bean, Cfg.Share_PARAMS_MEMBER);
        }
    };


}
