package com.bradalor.hiphone.databackup.util;

import android.util.Log;

public class BackUpLog {
    private static final String TAG = "DataBackUp";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
