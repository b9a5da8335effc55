/*
 * Does the same HiLog setup as TestMain, then logs each of the six levels twice. The first round
 * passes only a message, and the second passes an explicit "tag" tag, so both call forms are
 * exercised.
 */
package com.zalmevik.hitv.test;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.logging.LogConfigration;

public class UseLog {
    public static void main(String[] args) {
        LogConfigration config = new LogConfigration();
        config.setLoggerName("com.zalmevik.hitv.logging.android.LoggerImpl");
        config.setLogLevel(2);
        HiLog.setLogConfig(config);
        HiLog.v("verbose");
        HiLog.d("debug");
        HiLog.i("info");
        HiLog.w("warn");
        HiLog.e("error");
        HiLog.f("fetal");
        HiLog.v("tag","verbose");
        HiLog.d("tag","debug");
        HiLog.i("tag","info");
        HiLog.w("tag","warn");
        HiLog.e("tag","error");
        HiLog.f("tag","fetal");
    }
}
