/*
 * Builds a LogConfigration that names MyLogger as the logger class at log level 2, then passes it
 * to LogFactory.init.
 */
package com.zalmevik.hitv.test;

import com.zalmevik.hitv.logging.LogConfigration;
import com.zalmevik.hitv.logging.LogFactory;

public class CustomizeLogger {
    public static void main(String[] args) {
        LogConfigration config = new LogConfigration();
        config.setLoggerName("com.zalmevik.hitv.test.MyLogger");
        config.setLogLevel(2);
        LogFactory.init(config);
    }
}
