/*
 * Configures HiLog with the Android LoggerImpl at level 2, then logs one message at each of the
 * six levels, verbose through fetal, using the one-argument calls.
 */
package com.zalmevik.hitv.test;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.logging.LogConfigration;

public class TestMain {
    /**
     * Test
     */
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
    }

}
