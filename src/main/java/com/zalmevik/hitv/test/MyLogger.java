/*
 * Logger subclass that prints every level to standard output as the level name, a colon and the
 * message. The tag argument is ignored, so messages logged under different tags look the same.
 */
package com.zalmevik.hitv.test;

import com.zalmevik.hitv.logging.Logger;

public class MyLogger extends Logger {
    
    @Override
    protected void verbose(String tag, String message) {
        System.out.println("verbose :" + message);
    }

    @Override
    protected void debug(String tag, String message) {
        System.out.println("debug :" + message);
    }

    @Override
    protected void info(String tag, String message) {
        System.out.println("info :" + message);
    }

    @Override
    protected void warn(String tag, String message) {
        System.out.println("warn :" + message);
    }

    @Override
    protected void error(String tag, String message) {
        System.out.println("error :" + message);
    }

    /**
     * fetal gets its own printed prefix here, while the Android logger routes it to Log.e.
     */
    @Override
    protected void fetal(String tag, String message) {
        System.out.println("fetal :" + message);
    }
}
