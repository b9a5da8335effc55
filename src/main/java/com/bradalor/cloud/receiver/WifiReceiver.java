/*
 * Broadcast receiver whose onReceive is empty, so each broadcast it gets is ignored. Its print
 * helper only writes verbose log lines under TAG with a fixed prefix.
 */
package com.bradalor.cloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WifiReceiver extends BroadcastReceiver{
    private static final String TAG = "Mydebug";
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    private void print(String str) {
        Log.v(TAG, "[WifiReceiver]" + str);
    }
}
