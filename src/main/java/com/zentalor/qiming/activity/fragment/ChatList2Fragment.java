/*
 * Runs a one-to-one chat screen with the user whose id arrives in the fragment arguments, built on
 * the EaseUI chat fragment. On view creation it sets up the header and fetches the peer's nickname
 * and photo. It also registers a profile provider and hooks for message attributes, clicks and new
 * messages. Once the activity exists, a server check decides whether the input bar is enabled and
 * whether the order is still open, and it supplies the quick-reply phrases. A master can send a
 * message flagged as an evaluation request; a non-master who receives it, or taps it while the
 * order is open, gets a dialog leading to the order list. The peer's nickname and avatar are
 * cached in preferences under the peer id plus "nickname" or "avatar", and the header and the
 * profile provider read those entries.
 */
package com.zentalor.qiming.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.EaseChatExtendMenu;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.master.MasterDetailActivity;
import com.zentalor.qiming.activity.user.MyOrderActivity;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.component.QuickReplyDialog;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.QuickAccessBean;
import com.zentalor.qiming.model.UserInfo;
import com.zentalor.qiming.zinterface.IHeaderActivity;

import java.util.List;

import org.firefox.event.ICallBack;
import org.firefox.utils.PreferencesUtils;

public class ChatList2Fragment extends EaseChatFragment{

    /**
     * Id of the other party: it is the target of both API calls, and it prefixes the preference
     * keys that hold the cached nickname and avatar.
     */
    protected  String muid;
    protected EaseUI easeUI;
    protected UserInfo otherUserInfo;
    /**
     * Quick-reply phrases taken from the chat-check reply; they stay null until that reply
     * arrives.
     */
    private List<String> list;
    /**
     * Status parsed from the chat-check reply; a value above zero means chatting is allowed.
     */
    protected int chatStatus;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The peer id comes from the "userId" argument; initUI, getNicknamePhoto and checkUserChat
        // below all depend on it.
        this.muid=getArguments().getString("userId");
        super.onViewCreated(view, savedInstanceState);
        initUI();
        getNicknamePhoto();
        easeUI=EaseUI.getInstance();
        // Chat rows resolve names and avatars through profileProvider; onDestroy unregisters it
        // from the shared EaseUI instance.
        easeUI.setUserProfileProvider(profileProvider);
        setChatFragmentListener(new EaseChatFragment.EaseChatFragmentListener() {
            @Override
            public void onSetMessageAttributes(EMMessage message) {
                // isRequest is raised by the invite-evaluation menu item and cleared here, so only
                // the one message sent right after that tap carries the "request" flag.
                if(isRequest)
                {
                    message.setAttribute("request",true);
                    isRequest =false;
                }

                // Messages from a master carry the master's UID, which onAvatarClick later uses to
                // open that master's page.
                if (UserHelper.isMaster())
                    message.setAttribute("masterId",UserHelper.getUserInfo().getUID());
            }

            @Override
            public void onEnterToChatDetails() {

            }

            @Override
            public void onAvatarClick(String username, EMMessage message) {
                String uid=message.getStringAttribute("masterId","");
                // Only messages stamped with masterId open a detail page; avatar taps on any other
                // message do nothing.
                if(!TextUtils.isEmpty(uid))
                {
                    Intent intent=new Intent(getActivity(),MasterDetailActivity.class);
                    intent.putExtra("uid",uid);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onMessageBubbleClick(EMMessage message) {
                boolean handled=false;
                boolean isBeRequest=message.getBooleanAttribute("request",false);
                // The dialog opens only for a non-master tapping a request message while the order
                // is still open; the return value reports whether the tap was handled here.
                if(!UserHelper.isMaster() && isBeRequest && !isOrderFinish)
                {
                    showAccess();
                    handled=true;
                }
                return handled;
            }

            @Override
            public void onMessageBubbleLongClick(EMMessage message) {

            }

            @Override
            public boolean onExtendMenuItemClick(int itemId, View view) {
                return false;
            }

            @Override
            public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
                return null;
            }
        });
        // New messages are forwarded to the public onNewMessage below.
        setOnNewMessage(new OnNewMessage() {
            @Override
            public void onNewMessage(EMMessage message) {
                ChatList2Fragment.this.onNewMessage(message);
            }
        });
    }

    public void onNewMessage(EMMessage emMessage)
    {
        boolean isBeRequest=emMessage.getBooleanAttribute("request",false);
        // Unlike a bubble tap, an incoming request message opens the dialog without checking
        // isOrderFinish.
        if(isBeRequest && !UserHelper.isMaster())
        {
            showAccess();
        }
    }

    /**
     * Starts true, so bubble taps open no dialog until the chat check reports a positive status
     * and sets it to false.
     */
    private boolean isOrderFinish=true;

    private void showAccess()
    {
        String name="";
        // The name falls back to empty when no nickname is cached yet, so the prompt then begins
        // with the invitation text alone.
        if(!TextUtils.isEmpty(PreferencesUtils.getStringValue(muid+"nickname")))
            name=PreferencesUtils.getStringValue(muid+"nickname");
        final  AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage(name+"大师邀请您对他的服务进行评价");
        // Accepting opens the order list, where the service can be rated; declining sends a text
        // saying the user wants to keep chatting.
        builder.setPositiveButton("欣然前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent accessIntent=new Intent(getActivity(),MyOrderActivity.class);
                startActivity(accessIntent);
            }
        });
        builder.setNegativeButton("我还有话说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendTextMessage("暂不评价，还想再聊几句~");
            }
        });

        // Showing is posted to the UI thread, so the dialog can be requested from whichever thread
        // delivered the message.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder.create().show();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // The quick-reply dialog shows the phrases from the chat check; choosing one sends it as
        // text and closes the extend menu.
        inputMenu.registerExtendMenuItem("快捷回复",R.drawable.quick_,10, new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                QuickReplyDialog dialog=new QuickReplyDialog(getActivity());
                dialog.setData(list);
                dialog.ShowDialog();
                dialog.setOnQuickSelect(new QuickReplyDialog.OnQuickClick() {
                    @Override
                    public void OnProblemSelect(String str) {
                        sendTextMessage(str);
                        inputMenu.hideExtendMenuContainer();
                    }
                });
            }
        });
        // The invite-evaluation item is added only for a master, and never when the peer id is
        // "admin".
        if(UserHelper.isMaster() && !"admin".equals(muid))
        inputMenu.registerExtendMenuItem("邀请评价",R.drawable.request_access,10, new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                // Raising isRequest before sending makes onSetMessageAttributes flag this
                // particular text as a request.
                isRequest=true;
                sendTextMessage("请对我的服务进行评价（点击进行评价）");
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The chat check runs once the activity exists; until its reply arrives, the input stays
        // disabled.
        checkUserChat();
    }

    protected Header header;

    protected void initUI()
    {
        if(getActivity() instanceof IHeaderActivity)
        {
            header=((IHeaderActivity)getActivity()).getHeader();
            header.setViewMode(Header.CHAT_MODE);
            // The header's back button finishes the host activity.
            header.AddEventListener("header_btn_back_click", new ICallBack() {
                @Override
                public void CallBackFunction(Object arg0) {
                    getActivity().finish();
                }
            });

            // A previously cached nickname gives the title at once; getNicknamePhoto replaces it
            // when the server replies.
            if(!TextUtils.isEmpty(PreferencesUtils.getStringValue(muid+"nickname")))
                header.setTitle(PreferencesUtils.getStringValue(muid+"nickname"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the provider stops the shared EaseUI instance from calling back into this
        // destroyed fragment.
        easeUI.setUserProfileProvider(null);
    }

    protected void getNicknamePhoto()
    {
        APIManager apiManager=new APIManager("get_nickname_photo_complete", new ICallBack<APIManagerEvent<APIResult<UserInfo>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<UserInfo>> event) {

                otherUserInfo=event.data.getData();
                // Caching under the peer id plus "avatar" or "nickname" is what profileProvider
                // and showAccess read; the list refresh makes existing rows pick these values up.
                PreferencesUtils.setStringValue(muid+"avatar",otherUserInfo.getPhotoURL());
                PreferencesUtils.setStringValue(muid+"nickname",otherUserInfo.getNickName());
                messageList.refresh();

               // The fragment may have left its activity before the reply came.
               if (getActivity() != null)
               getActivity().runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       header.setTitle(otherUserInfo.getNickName());
                   }
               });

            }
        });
        apiManager.GetNicknamePhotoByUid(muid);
    }

    protected void checkUserChat()
    {
        // Input is disabled with a no-chat hint while the server check is pending.
        inputMenu.setEnabled(false);
        inputMenu.setInputHint(R.string.Hint_Input_No_Chat);

        APIManager apiManager=new APIManager("check_order_chat_complete", new ICallBack<APIManagerEvent<QuickAccessBean<String>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<QuickAccessBean<String>> event) {
                // The status comes back as a string: for example "2" becomes 2 and enables input
                // with the chat hint, while "0" keeps input disabled, shows the server's message
                // as the hint and marks the order finished.
                chatStatus=Integer.valueOf(event.data.getData());
                if(chatStatus>0)
                {
                    inputMenu.setEnabled(true);
                    inputMenu.setInputHint(R.string.Hint_Input_Chat);
                    isOrderFinish=false;
                }
                else
                {
                    inputMenu.setEnabled(false);
                    inputMenu.setInputHint(event.data.getMsg());
                    isOrderFinish=true;
                }
                // Saved for the quick-reply dialog in initView.
                list=event.data.getReply();
            }
        });
        // The check is made for the pair of the current user's UID and the peer id.
        apiManager.CheckUserChat(UserHelper.getUserInfo().getUID(),muid);
    }
    /**
     * 设置用户头像昵称
     */
    protected EaseUI.EaseUserProfileProvider profileProvider=new EaseUI.EaseUserProfileProvider() {
        @Override
        public EaseUser getUser(String s) {
            // Returns null until the peer's info has loaded. The current user's id, compared
            // case-insensitively, gets the logged-in profile; any other id gets the nickname and
            // avatar cached under that id.
            if(otherUserInfo==null || s==null)
                return null;
            EaseUser user=new EaseUser(s);

            if(!s.toLowerCase().equals(UserHelper.getUserInfo().getUID().toLowerCase())) {
                user.setAvatar(PreferencesUtils.getStringValue(s + "avatar"));
                user.setUsername(PreferencesUtils.getStringValue(s + "nickname"));
            }
            else
            {
                user.setAvatar(UserHelper.getUserInfo().getPhotoURL());
                user.setUsername(UserHelper.getUserInfo().getNickName());
            }
            return user;
        }
    };
}
