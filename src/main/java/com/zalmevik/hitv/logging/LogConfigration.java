/*
 * Holds the settings LogFactory reads once, when it builds a logger: invoke depth (default 1),
 * level (default 4) and logger class name.
 */
package com.zalmevik.hitv.logging;

public class LogConfigration {
    private int logInvokeDepth = 1;
    private int logLevel = 4;
    /**
     * Loaded by Class.forName and cast to Logger.
     */
    private String loggerName = "com.zalmevik.hitv.logging.DefaultLogger";

    public LogConfigration() {
	logInvokeDepth = 1;
    }

    public int getLogLevel() {
	return this.logLevel;
    }

    public void setLogLevel(int logLevel) {
	this.logLevel = logLevel;
    }

    public String getLoggerName() {
	return loggerName;
    }

    public void setLoggerName(String loggerName) {
	this.loggerName = loggerName;
    }

    public int getLogInvokeDepth() {
	return logInvokeDepth;
    }

    public void setLogInvokeDepth(int logInvokeDepth) {
	this.logInvokeDepth = logInvokeDepth;
    }
}
