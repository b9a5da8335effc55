/*
 * Sends each level of the Logger base class to the matching android.util.Log call, passing the
 * caller's tag and message through unchanged; fetal has no Android level of its own, so it shares
 * Log.e with error.
 */
package com.zalmevik.hitv.logging.android;

import android.util.Log;

import com.zalmevik.hitv.logging.Logger;

public class LoggerImpl extends Logger {

    @Override
    protected void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    protected void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    protected void info(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    protected void warn(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    protected void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    protected void fetal(String tag, String message) {
        Log.e(tag, message);
    }
}
