/*
 * Static logging facade: each level method lazily creates one shared Logger through LogFactory,
 * then forwards its tag, message and value. setLogConfig copies a level and logger class name in
 * beforehand; once a logger exists, later settings no longer reach it. While creation fails, every
 * call retries it and the message is dropped.
 */
package com.zalmevik.hitv.logging;

/**
 * Convenience class to seperate the log framework from codes using.
 */
public class HiLog {
    /**
     * Null while LogFactory fails, hence the null check after each init.
     */
    private static Logger log = null;

    private static LogConfigration config = new LogConfigration();

    private static Object lock = new Object();

    /**
     * Set the log level and logger name.
     * 
     * @param config
     *            the configuration to copy the log level and logger name from
     */
    public static void setLogConfig(LogConfigration config) {
	// Only level and name are copied; the caller's invoke depth is ignored because init sets it to
	// 2.
	HiLog.config.setLogLevel(config.getLogLevel());
	HiLog.config.setLoggerName(config.getLoggerName());
	// If a logger already exists, init returns at once and these new values are not applied to it.
	init();
    }

    private static void init() {
	if (log == null) {
	    synchronized (lock) {
		// Checked again under the lock so racing threads build only one logger.
		if (log == null) {
		    // Set before creation, since LogFactory reads the depth only when it builds the
		    // logger; this overrides the default of 1.
		    config.setLogInvokeDepth(2);
		    // Returns null if the configured class fails to load or instantiate; if LogFactory
		    // already built a logger, that one comes back with its earlier settings.
		    log = LogFactory.getLogger(config);
		}
	    }
	}
    }

    public static void v(String tag, int value) {
	init();
	if (log != null) log.v(tag, value);
    }

    public static void v(String tag, String msg, int value) {
	init();
	if (log != null) log.v(tag, msg, value);
    }

    public static void v(String tag) {
	init();
	if (log != null) log.v(tag);
    }

    public static void v(String tag, String msg) {
	init();
	if (log != null) log.v(tag, msg);
    }

    public static void d(String tag, int value) {
	init();
	if (log != null) log.d(tag, value);
    }

    public static void d(String tag, String msg, int value) {
	init();
	if (log != null) log.d(tag, msg, value);
    }

    public static void d(String tag) {
	init();
	if (log != null) log.d(tag);
    }

    public static void d(String tag, String msg) {
	init();
	if (log != null) log.d(tag, msg);
    }

    public static void i(String tag, int value) {
	init();
	if (log != null) log.i(tag, value);
    }

    public static void i(String tag, String msg, int value) {
	init();
	if (log != null) log.i(tag, msg, value);
    }

    public static void i(String tag) {
	init();
	if (log != null) log.i(tag);
    }

    public static void i(String tag, String msg) {
	init();
	if (log != null) log.i(tag, msg);
    }

    public static void w(String tag, int value) {
	init();
	if (log != null) log.w(tag, value);
    }

    public static void w(String tag, String msg, int value) {
	init();
	if (log != null) log.w(tag, msg, value);
    }

    public static void w(String tag) {
	init();
	if (log != null) log.w(tag);
    }

    public static void w(String tag, String msg) {
	init();
	if (log != null) log.w(tag, msg);
    }

    public static void e(String tag, int value) {
	init();
	if (log != null) log.e(tag, value);
    }

    public static void e(String tag, String msg, int value) {
	init();
	if (log != null) log.e(tag, msg, value);
    }

    public static void e(String tag) {
	init();
	if (log != null) log.e(tag);
    }

    public static void e(String tag, String msg) {
	init();
	if (log != null) log.e(tag, msg);
    }

    public static void f(String tag, int value) {
	init();
	if (log != null) log.f(tag, value);
    }

    public static void f(String tag, String msg, int value) {
	init();
	if (log != null) log.f(tag, msg, value);
    }

    public static void f(String tag) {
	init();
	if (log != null) log.f(tag);
    }

    public static void f(String tag, String msg) {
	init();
	if (log != null) log.f(tag, msg);
    }

    /**
     * println also goes through init and the null check, like the level methods.
     */
    public static void println(String tag, int value) {
	init();
	if (log != null) log.println(tag, value);
    }

    public static void println(String tag) {
	init();
	if (log != null) log.println(tag);
    }
}
