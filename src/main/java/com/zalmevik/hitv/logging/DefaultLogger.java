package com.zalmevik.hitv.logging;

public class DefaultLogger extends Logger {

    @Override
    protected void verbose(String tag, String message) {
        System.out.println("V/" + tag + ": " + message);
    }

    @Override
    protected void debug(String tag, String message) {
        System.out.println("D/" + tag + ": " + message);
    }

    @Override
    protected void info(String tag, String message) {
        System.out.println("I/" + tag + ": " + message);
    }

    @Override
    protected void warn(String tag, String message) {
        System.out.println("W/" + tag + ": " + message);
    }

    @Override
    protected void error(String tag, String message) {
        System.out.println("E/" + tag + ": " + message);
    }

    @Override
    protected void fetal(String tag, String message) {
        System.out.println("F/" + tag + ": " + message);
    }
}
