/*
 * Saves the system configuration as Gson JSON in preferences under one key and reads it back.
 * Passing null stores an empty string, which Gson turns back into null on read.
 */
package com.zentalor.qiming.helper;

import com.zentalor.qiming.model.SystemData;
import com.google.gson.Gson;

import org.firefox.utils.PreferencesUtils;

/**
 * 管理系统配置
 */
public class SystemDataHelper {

	private static final String KEY_SYSTEM_DATA = "system_data";

	public static void setSystemData(SystemData data) {
		if (data != null) {
			Gson gson = new Gson();
			String json = gson.toJson(data);
			PreferencesUtils.setStringValue(KEY_SYSTEM_DATA, json);
		} else {
			PreferencesUtils.setStringValue(KEY_SYSTEM_DATA, "");
		}
	}

	public static SystemData getSystemData() {
		String json = PreferencesUtils.getStringValue(KEY_SYSTEM_DATA);
		Gson gson = new Gson();
		return gson.fromJson(json, SystemData.class);
	}
}
