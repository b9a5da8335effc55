package com.zalmevik.hitv.logging;

public abstract class Logger {

    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int FETAL = 7;

    private int logLevel = INFO;
    private int invokeDepth = 1;

    protected abstract void verbose(String tag, String message);

    protected abstract void debug(String tag, String message);

    protected abstract void info(String tag, String message);

    protected abstract void warn(String tag, String message);

    protected abstract void error(String tag, String message);

    protected abstract void fetal(String tag, String message);

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setInvokeDepth(int invokeDepth) {
        this.invokeDepth = invokeDepth;
    }

    private String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        int index = Math.min(invokeDepth + 1, stack.length - 1);
        String className = stack[index].getClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }

    private void log(int level, String tag, String message) {
        if (level < logLevel) {
            return;
        }
        switch (level) {
        case VERBOSE:
            verbose(tag, message);
            break;
        case DEBUG:
            debug(tag, message);
            break;
        case INFO:
            info(tag, message);
            break;
        case WARN:
            warn(tag, message);
            break;
        case ERROR:
            error(tag, message);
            break;
        default:
            fetal(tag, message);
            break;
        }
    }

    public void v(String message) {
        log(VERBOSE, callerTag(), message);
    }

    public void v(String tag, String message) {
        log(VERBOSE, tag, message);
    }

    public void v(String tag, int value) {
        log(VERBOSE, tag, String.valueOf(value));
    }

    public void v(String tag, String message, int value) {
        log(VERBOSE, tag, message + value);
    }

    public void d(String message) {
        log(DEBUG, callerTag(), message);
    }

    public void d(String tag, String message) {
        log(DEBUG, tag, message);
    }

    public void d(String tag, int value) {
        log(DEBUG, tag, String.valueOf(value));
    }

    public void d(String tag, String message, int value) {
        log(DEBUG, tag, message + value);
    }

    public void i(String message) {
        log(INFO, callerTag(), message);
    }

    public void i(String tag, String message) {
        log(INFO, tag, message);
    }

    public void i(String tag, int value) {
        log(INFO, tag, String.valueOf(value));
    }

    public void i(String tag, String message, int value) {
        log(INFO, tag, message + value);
    }

    public void w(String message) {
        log(WARN, callerTag(), message);
    }

    public void w(String tag, String message) {
        log(WARN, tag, message);
    }

    public void w(String tag, int value) {
        log(WARN, tag, String.valueOf(value));
    }

    public void w(String tag, String message, int value) {
        log(WARN, tag, message + value);
    }

    public void e(String message) {
        log(ERROR, callerTag(), message);
    }

    public void e(String tag, String message) {
        log(ERROR, tag, message);
    }

    public void e(String tag, int value) {
        log(ERROR, tag, String.valueOf(value));
    }

    public void e(String tag, String message, int value) {
        log(ERROR, tag, message + value);
    }

    public void f(String message) {
        log(FETAL, callerTag(), message);
    }

    public void f(String tag, String message) {
        log(FETAL, tag, message);
    }

    public void f(String tag, int value) {
        log(FETAL, tag, String.valueOf(value));
    }

    public void f(String tag, String message, int value) {
        log(FETAL, tag, message + value);
    }

    public void println(String message) {
        info(callerTag(), message);
    }

    public void println(String tag, int value) {
        info(tag, String.valueOf(value));
    }
}
