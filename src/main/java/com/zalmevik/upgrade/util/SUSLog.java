/*
 * Wraps android.util.Log under one fixed tag. v, i, w and e first check Log.isLoggable for that
 * tag and join name and info with an arrow, while d always logs and joins them with no separator.
 */
package com.zalmevik.upgrade.util;

import android.util.Log;

public class SUSLog {

    private static final String TAG = "commonUpdate";

    static {
        // Logs once, when the class is first loaded.
        Log.d(TAG, "static init");
    }

    public static void v(String aName, String aInfo) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, aName + " ==> " + aInfo);
        }
    }

    public static void d(String aName, String aInfo) {
        Log.d(TAG, aName + aInfo);
    }

    public static void i(String aName, String aInfo) {
        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, aName + " ==> " + aInfo);
        }
    }

    public static void w(String aName, String aInfo) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, aName + " ==> " + aInfo);
        }
    }

    public static void e(String aName, String aInfo) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, aName + " ==> " + aInfo);
        }
    }
}
