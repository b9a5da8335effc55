/*
 * Handles the broadcast sent when the user taps the install notification by posting an INSTALL_APK
 * message to SelfUpgradeService; any exception from that call is printed and swallowed, so the
 * receiver itself never throws.
 */
package com.zalmevik.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmevik.upgrade.util.SUSLog;

/**
 * 
 * Receiver to receive the message when click notification to install.
 *
 *
 */
public class ClickInstallReceiver extends BroadcastReceiver {
	private static final String TAG = "[ClickInstallReceiver]";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			SUSLog.d(TAG, "click notification to install");
			SelfUpgradeService.sendEmptyMessage(SelfUpgradeService.INSTALL_APK);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
