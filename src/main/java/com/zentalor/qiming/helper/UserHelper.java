/*
 * Keeps the login token and the user's profile as strings in preferences, and a user counts as
 * logged in only while both are non-empty. login stores the token, then the profile, then
 * registers the chat account. logout clears both and then signs out of the chat server.
 */
package com.zentalor.qiming.helper;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zentalor.qiming.model.LoginData;
import com.zentalor.qiming.model.UserInfo;
import com.zentalor.qiming.util.Util;
import com.google.gson.Gson;

import org.firefox.utils.DebugUtils;
import org.firefox.utils.PreferencesUtils;

/**
 * 管理用户信息
 */
public class UserHelper {

	private static final String KEY_TOKEN = "token";
	private static final String KEY_USERINFO = "userinfo";

	public static void setToken(String value){
		PreferencesUtils.setStringValue(KEY_TOKEN,value);
	}
	
	public static String getToken(){
		return PreferencesUtils.getStringValue(KEY_TOKEN);
	}
	
	public static void setUserInfo(UserInfo userInfo){
		if(userInfo !=null){
			String json = new Gson().toJson(userInfo);
			PreferencesUtils.setStringValue(KEY_USERINFO,json);
		}else{
			PreferencesUtils.setStringValue(KEY_USERINFO,"");
		}
	}
	
	//是否为大师
	public static boolean isMaster(){
		// User type 2 marks a master. With no stored profile, the type is read from a new empty
		// UserInfo.
		return UserHelper.getUserInfo().getUType() == 2;
	}
	
	public static UserInfo getUserInfo(){
		String json = PreferencesUtils.getStringValue(KEY_USERINFO);
		return TextUtils.isEmpty(json) ? new UserInfo() : new Gson().fromJson(json, UserInfo.class);
	}
	
	public static boolean isLogin(){
		return !(TextUtils.isEmpty(getToken()) || TextUtils.isEmpty(PreferencesUtils.getStringValue(KEY_USERINFO)));
	}
	
	public static void login(LoginData loginData){
		setToken(loginData.getToken());
		setUserInfo(loginData.getList());
		Util.RegistChatAccount();
	}
	
	public static void logout(){
		setToken("");
		// Local state is cleared before the chat logout, so isLogin is false at once whatever the
		// callback reports. The outcome is only logged.
		setUserInfo(null);
		//退出聊天服务器
		EMChatManager.getInstance().logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				DebugUtils.d("聊天服务器退出成功");
			}

			@Override
			public void onError(int code, String message) {
				DebugUtils.d("聊天服务器退出失败,错误代码 = "+code+", 错误信息:"+message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
