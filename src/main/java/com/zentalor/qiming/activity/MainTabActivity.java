package com.zentalor.qiming.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.fragment.BBSListFragment;
import com.zentalor.qiming.activity.fragment.IndexFragment;
import com.zentalor.qiming.activity.fragment.MessageListFragment;
import com.zentalor.qiming.activity.fragment.MineFragment;
import com.zentalor.qiming.activity.fragment.NewsIndexListFragment;
import com.zentalor.qiming.activity.master.ChatListActivity;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseActivity;
import com.zentalor.qiming.component.DialogCreditAlert;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.helper.SystemDataHelper;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.FragmentPageInfo;
import com.zentalor.qiming.model.SystemData;
import com.zentalor.qiming.util.NotificationUtils;
import com.zentalor.qiming.util.Util;
import com.zentalor.qiming.zinterface.IHeaderActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.firefox.event.ICallBack;
import org.firefox.utils.AsyncImageLoader;
import org.firefox.utils.CoreUtils;
import org.firefox.utils.DebugUtils;
import org.firefox.utils.FileUtils;
import org.firefox.utils.PreferencesUtils;

public class MainTabActivity extends BaseActivity implements IHeaderActivity,EMEventListener {
    protected Header header;
    protected FragmentTabHost tabHost;
    protected ArrayList<FragmentPageInfo> arrFragmentPageInfo = new ArrayList<FragmentPageInfo>();
    protected ArrayList<View> arrTabWidgetView = new ArrayList<View>();
    protected long exitTime = 0;
    protected TextView tvMsgDot;
    protected FrameLayout flMsgDot;
    private NewMessageBroadcastReceiver msgReceiver;
    private int lastIndex;
    private List<Fragment> mList;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    private void authorize(Platform plat) {
        if (plat == null) {
            return;
        }

        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
            if (userId != null) {

                return;
            }
        }

        plat.setPlatformActionListener(new PlatformActionListener() {
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e(plat.getName(), throwable.getMessage());
            }

            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                Log.e(plat.getName(), "SUCCESS");
            }

            public void onCancel(Platform platform, int i) {
                Log.e(plat.getName(), "CANCEL");
            }
        });
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        initLocalData();
        initUI();
        getSystemData();
        registChatAccount();
        initChatReceiver();
        if (UserHelper.isLogin()) {
            DebugUtils.d("********" + UserHelper.getUserInfo().getUID() + "********");
            DebugUtils.d("********" + UserHelper.getToken() + "********");
        }
        EMChatManager.getInstance().registerEventListener(this);
    }

    protected void initChatReceiver() {
        if (msgReceiver == null) {
            msgReceiver = new NewMessageBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
                    .getNewMessageBroadcastAction());
            intentFilter.setPriority(3);
            registerReceiver(msgReceiver, intentFilter);
        }
    }

    protected void registChatAccount() {
        Util.RegistChatAccount();
    }

    protected void initLocalData() {
        FileUtils.CreatDir(getHomeDir());
        FileUtils.CreatDir(getDataCacheDir());
        FileUtils.CreatDir(getImageCacheDir());
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo256);
        FileUtils.WriteFile(getLogoPath(), bmp);
    }

    protected void initUI() {
        mList = new ArrayList<Fragment>();
        mList.add(new IndexFragment());
        mList.add(new MessageListFragment());
        mList.add(new BBSListFragment());
        mList.add(new NewsIndexListFragment());
        mList.add(new MineFragment());


        header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.tabct);
        setupPage("tab_index", R.string.TAB_INDEX, R.drawable.sel_tab_index, IndexFragment.class);
        setupPage("tab_message", R.string.TAB_MESSAGE, R.drawable.sel_tab_message, MessageListFragment.class);
        setupPage("tab_iknow", R.string.TAB_IKNOW, R.drawable.sel_tab_iknow, BBSListFragment.class);
        setupPage("tab_uknow", R.string.TAB_UKNOW, R.drawable.sel_tab_uknow, NewsIndexListFragment.class);
        setupPage("tab_mine", R.string.TAB_MINE, R.drawable.sel_tab_mine, MineFragment.class);
        tabHost.getTabWidget().setDividerDrawable(null);
        for (int i = 0; i < arrFragmentPageInfo.size(); i++) {
            FragmentPageInfo fpi = arrFragmentPageInfo.get(i);
            View view = getTabItemView(i);
            tabHost.addTab(tabHost.newTabSpec(fpi.getTab_tag()).setIndicator(view), fpi.getFragment(), null);
            View tabWidgetView = tabHost.getTabWidget().getChildAt(i);
            arrTabWidgetView.add(tabWidgetView);
            tabWidgetView.setOnClickListener(onTabWidgetViewClick);
        }
        flMsgDot = (FrameLayout) arrTabWidgetView.get(1).findViewById(R.id.flDot);
        tvMsgDot = (TextView) arrTabWidgetView.get(1).findViewById(R.id.tvDot);
        setContentByIndex(0);
    }

    protected void getSystemData() {
        APIManager apiManager = new APIManager("get_system_data_complete", new ICallBack<APIManagerEvent<APIResult<SystemData>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<SystemData>> e) {
                final SystemData systemData = e.data.getData();

                SystemDataHelper.setSystemData(systemData);

                if (systemData != null && !TextUtils.isEmpty(systemData.getOpenImage()))
                    AsyncImageLoader.getImage(Util.GetImageUrl(systemData.getOpenImage()), new AsyncImageLoader.ICallBack() {
                        @Override
                        public void callback(Bitmap bmp) {

                        }
                    });
                if (systemData == null)
                    return;
                if (systemData.getNeedRead() > 0) {
                    flMsgDot.setVisibility(View.VISIBLE);
                    tvMsgDot.setText("" + systemData.getNeedRead());
                } else {
                    flMsgDot.setVisibility(View.GONE);
                }
                if (compareVersion(CoreUtils.GetVersionName(), systemData.getVersion()) < 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainTabActivity.this).setTitle("提示").setMessage("有新版本,是否更新?");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri uri = Uri.parse(systemData.getDownloadURL());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();

                }
                showCreditAlert(systemData);
            }
        });
        apiManager.GetSystemData();
    }

    /**
     * Compares dot-separated versions part by part as numbers, a missing part counting as 0, so
     * 1.9 is before 1.10 and 1.0 before 1.0.1.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0)
                return d;
        }
        return 0;
    }

    protected void showCreditAlert(SystemData d) {
        if (d != null) {
            try {
                Log.e("tag","" + Integer.valueOf(d.getAddCredit()));
                if (Integer.valueOf(d.getAddCredit()) > 0) {
                    DialogCreditAlert dialogCreditAlert = new DialogCreditAlert(this);
                    dialogCreditAlert.ShowDialog();
                    dialogCreditAlert.setData(d.getAddCredit(), d.getTotalCredit(), d.getAlert());
                }
            } catch (NumberFormatException e) {
                DebugUtils.d(e.getMessage());
            }
        }
    }


    protected View.OnClickListener onTabWidgetViewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int index = arrTabWidgetView.indexOf(v);
            // The message and mine tabs require login
            if ((index == 4 || index == 1) && !checkAndLogin(10003))
                return;
            if(index == lastIndex){
                Log.e("MainTabActivity","2次点击"+index);
            }else
            setContentByIndex(index);
        }
    };

    protected void setContentByIndex(int index) {
        for (int i = 0; i < arrTabWidgetView.size(); i++) {
            arrTabWidgetView.get(i).setSelected(false);
        }
        arrTabWidgetView.get(index).setSelected(true);
        showFragment(index);
    }


    protected View getTabItemView(int index) {
        FragmentPageInfo fpi = arrFragmentPageInfo.get(index);
        View view = LayoutInflater.from(this).inflate(R.layout.tab_main_button, null);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.imgIcon);
        ivIcon.setImageResource(fpi.getTab_icon());
        TextView tvTitle = (TextView) view.findViewById(R.id.txtTitle);
        tvTitle.setText(fpi.getTab_title());
        return view;
    }

    protected void setupPage(String tab_tag, int tab_title, int tab_icon, Class fragment) {
        FragmentPageInfo fragmentPageInfo = new FragmentPageInfo();
        fragmentPageInfo.setFragment(fragment);
        fragmentPageInfo.setTab_icon(tab_icon);
        fragmentPageInfo.setTab_tag(tab_tag);
        fragmentPageInfo.setTab_title(tab_title);
        arrFragmentPageInfo.add(fragmentPageInfo);
    }

    protected void dealUnReadMsgDot() {
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        synchronized (conversations) {
            int unReadCount = 0;
            for (EMConversation c : conversations.values()) {
                unReadCount += c.getUnreadMsgCount();
            }
            if (unReadCount <= 0) {
                flMsgDot.setVisibility(View.GONE);
            } else {
                flMsgDot.setVisibility(View.VISIBLE);
                tvMsgDot.setText("" + unReadCount);
            }
        }
    }

    @Override
    public Header getHeader() {

        return header;
    }

    private class NewMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 刷新bottom bar消息未读数
            dealUnReadMsgDot();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgReceiver != null) {
            unregisterReceiver(msgReceiver);
            msgReceiver = null;
        }
        EMChatManager.getInstance().unregisterEventListener(this);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            IndexFragment f = (IndexFragment) getSupportFragmentManager().findFragmentByTag(arrFragmentPageInfo.get(0).getTab_tag());
            if (f.isRefreshing()) {
                f.setRefreshing(false);
                return true;
            }
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                MobclickAgent.onKillProcess(this);
                JPushInterface.onKillProcess(this);
                System.exit(0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10002:
                if (resultCode == RESULT_OK) {
                    setContentByIndex(0);
                }
                break;
            case 10003:
                if (resultCode == RESULT_OK) {
                    getSystemData();
                    setContentByIndex(4);
                }
                break;
        }
        dispatchFragmentResult(requestCode, resultCode, data);

    }



    @Override
    public void onEvent(EMNotifierEvent event) {

        switch (event.getEvent()) {
            case EventNewMessage: // 普通消息
            {
                EMMessage message = (EMMessage) event.getData();
                if (message.getChatType() == EMMessage.ChatType.GroupChat
                        || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    message.getTo();
                } else {
                    String desuid = message.getFrom();

                }
                String acName = getTopActivity(this);
                if (acName != null) {
                    String sub_cname = acName.substring(acName.lastIndexOf(".") + 1, acName.length() - 1);

                    String chatName = ChatListActivity.class.getName().substring(ChatListActivity.class.getName().lastIndexOf(".") + 1, ChatListActivity.class.getName().length());

                    if (!sub_cname.equals(chatName)) {
                        Log.e("TAG", "不是在聊天界面");
                        // 通知联系人列表，来消息了
                        sendBroadcast(new Intent(EMChatManager.getInstance().getNewMessageBroadcastAction()));
                        // 发送通知
                        NotificationUtils notification = new NotificationUtils(this);
                        String nick = PreferencesUtils.getStringValue(message.getUserName() + "nickname");
                        if (TextUtils.isEmpty(nick))
                            nick = "示例应用";
                        notification.show(nick, "来自" + nick + "新消息!", message.getUserName());
                    } else
                        Log.e("TAG", "是在聊天界面");
                }
                break;
            }
            case EventOfflineMessage: // 离线消息
            {
                List<EMMessage> messages = (List<EMMessage>) event.getData();

                break;
            }

            default:
                break;
        }
    }

    String getTopActivity(Activity context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

        if (runningTaskInfos != null) {
            return runningTaskInfos.get(0).topActivity.toString();
        } else {
            return null;
        }
    }


    private void showFragment(int i) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tr = manager.beginTransaction();
        Fragment f = mList.get(i);
        synchronized (this) {
            if (!f.isAdded())
                tr.add(R.id.tabct, f, arrFragmentPageInfo.get(i).getTab_tag());
            tr.hide(mList.get(lastIndex)).show(f);
            tr.commit();
        }
        lastIndex = i;
    }
}
