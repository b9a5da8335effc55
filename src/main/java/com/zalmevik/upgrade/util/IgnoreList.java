/*
 * Counts, per rule and target version, how often something was ignored, in the "IgnoreList"
 * preferences. It uses the ruleID_versionCode key form, as Blacklist does. record increments the
 * count, and getIgnoreTimes reads it, returning 0 for a key never recorded.
 */
package com.zalmevik.upgrade.util;

import android.content.SharedPreferences;

import com.zalmevik.upgrade.Global;

public class IgnoreList {
	private static final String TAG = "[" + IgnoreList.class.getSimpleName() + "]";	
	/**
	 * Public limit for callers to compare against; the counter here is never capped or reset.
	 */
	public static final int MAX_IGNORE_TIMES = 3;
	private static SharedPreferences sIgnoreListPreferences;
	private static SharedPreferences.Editor sIgnoreListEditor;
	
	static {
		SUSLog.d(TAG, "static init");
		sIgnoreListPreferences = Global.getContext().getSharedPreferences("IgnoreList", 0);
		sIgnoreListEditor = sIgnoreListPreferences.edit();
	}
	
	public static void record(long ruleID, int toVersionCode) {
		SUSLog.d(TAG, "record(long ruleId = " + ruleID + ", int versionCode = " + toVersionCode + ")");
		String key = "" + ruleID + "_" + toVersionCode;
		int times = sIgnoreListPreferences.getInt(key, 0);
		times++;
		SUSLog.d(TAG, "times = " + times);
		sIgnoreListEditor.putInt(key, times);
		// commit writes synchronously, so a read straight after this call sees the new count.
		sIgnoreListEditor.commit();
	}
	
	public static int getIgnoreTimes(long ruleID, int toVersionCode) {
		SUSLog.d(TAG, "getIgnoreTimes(long ruleId = " + ruleID + ", int versionCode = " + toVersionCode + ")");
		String key = "" + ruleID + "_" + toVersionCode;
		int ignoreTimes = sIgnoreListPreferences.getInt(key, 0);
		SUSLog.d(TAG, "ignoreTimes = " + ignoreTimes);
		return ignoreTimes;
	}
}
