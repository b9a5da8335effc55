package com.zalmevik.hitv.logging;

/**
 * Keeps one process-wide logger; the first successful configuration wins.
 */
public class LogFactory {
    private static Logger logger = null;

    private static LogConfigration logConfig;

    /**
     * Return a log instance
     * 
     * @param logConfig
     *            the configuration of the logger
     * @return a log instance
     */
    public static Logger getLogger(LogConfigration logConfig) {
	if (logger == null) {
	    synchronized (LogFactory.class) {
		if (logger == null) {
		    try {
			// The class is loaded by name and must have a public no-argument constructor and
			// implement Logger.
			logger = (Logger) Class.forName(logConfig.getLoggerName()).newInstance();
			logger.setLogLevel(logConfig.getLogLevel());
			logger.setInvokeDepth(logConfig.getLogInvokeDepth());
			LogFactory.logConfig = logConfig;
		    } catch (Exception e) {
			e.printStackTrace();
			// On failure nothing is cached, so a later call tries again.
			return null;
		    }
		}
	    }
	}
	return logger;
    }

    /**
     * Return a log instance with default configurations
     * 
     * @return a log instance
     */
    public static Logger getLogger() {
	// Falls back to defaults only when neither init nor a successful getLogger set a
	// configuration.
	if (logConfig == null) {
	    logConfig = new LogConfigration();
	}
	return getLogger(logConfig);
    }

    /**
     * Set the log configuration instance
     * 
     * @param logConfig
     *            the basic log configurations
     */
    public static void init(LogConfigration logConfig) {
	// Only affects a logger not yet created.
	LogFactory.logConfig = logConfig;
    }

}
