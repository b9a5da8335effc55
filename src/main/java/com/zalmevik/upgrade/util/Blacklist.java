/*
 * Tracks repeated failures for each rule and target version, and blocks them for a time. record
 * counts each failure in the "Faillist" preferences. On the third failure it stamps the current
 * time into "Blacklist" and resets the count to zero. inList treats that stamp as blocking for
 * seven days. Both stores use the key form ruleID_versionCode, so rule 42 and version 7 give
 * "42_7".
 */
package com.zalmevik.upgrade.util;

import android.content.SharedPreferences;

import com.zalmevik.upgrade.Global;

public class Blacklist {
	private static final String TAG = "[" + Blacklist.class.getSimpleName() + "]";	
	private static final int MAX_FAIL_TIMES = 3;
	private static SharedPreferences sFaillistPreferences;
	private static SharedPreferences.Editor sFaillistEditor;
	private static SharedPreferences sBlacklistPreferences;
	private static SharedPreferences.Editor sBlacklistEditor;
	static {
		SUSLog.d(TAG, "static init");
		sFaillistPreferences = Global.getContext().getSharedPreferences("Faillist", 0);
		sFaillistEditor = sFaillistPreferences.edit();
		sBlacklistPreferences = Global.getContext().getSharedPreferences("Blacklist", 0);
		sBlacklistEditor = sBlacklistPreferences.edit();
	}
	
	public static void record(long ruleID, int toVersionCode) {
		SUSLog.d(TAG, "record(long ruleId = " + ruleID + ", int versionCode = " + toVersionCode + ")");
		String key = "" + ruleID + "_" + toVersionCode;
		int times = sFaillistPreferences.getInt(key, 0);
		times++;
		SUSLog.d(TAG, "times = " + times);
		// With MAX_FAIL_TIMES at 3, the first two calls store 1 and 2, and the third stores a
		// timestamp and writes 0 back, so counting restarts from zero.
		if (times >= MAX_FAIL_TIMES) {
			long currentTime = System.currentTimeMillis();
			SUSLog.d(TAG, "reach MAX_FAIL_TIMES, record it into blacklist, currentTime = " + currentTime);
			sBlacklistEditor.putLong(key, currentTime);
			sBlacklistEditor.commit();
			SUSLog.d(TAG, "clean its record in faillist");
			sFaillistEditor.putInt(key, 0);
			sFaillistEditor.commit();
		} else {
			sFaillistEditor.putInt(key, times);
			sFaillistEditor.commit();
		}
	}
	
	public static boolean inList(long ruleID, int toVersionCode) {
		SUSLog.d(TAG, "inList(long ruleId = " + ruleID + ", int versionCode = " + toVersionCode + ")");
		String key = "" + ruleID + "_" + toVersionCode;
		if (!sBlacklistPreferences.contains(key)) {
			SUSLog.d(TAG, "Blacklist does not contain this key : " + key);
			return false;
		}
		SUSLog.d(TAG, "in blacklist!");
		long recordTime = sBlacklistPreferences.getLong(key, 0);
		long currentTime = System.currentTimeMillis();
		long elapsedTime = currentTime - recordTime;
		SUSLog.d(TAG, "recordTime = " + recordTime + " currentTime = " + currentTime + " elapsedTime = " + elapsedTime);
		// entries expire after 7 days
		if (elapsedTime > 0 && elapsedTime <= 604800000L) {
			return true;
		}
		if (elapsedTime > 604800000L) {
			SUSLog.d(TAG, "clean its record in blacklist");
			// The key stays present with value 0, so later calls see an elapsed time far past the
			// window and keep returning false.
			sBlacklistEditor.putLong(key, 0);
			sBlacklistEditor.commit();
		}
		if (elapsedTime <= 0) {
			SUSLog.d(TAG, "some wrong with system clock");
		}
		return false;
	}
}
