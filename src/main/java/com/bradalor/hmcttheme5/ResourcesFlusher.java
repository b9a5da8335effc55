package com.bradalor.hmcttheme5;

import android.content.res.Resources;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Hands on to the support library's package-private android.support.v7.app.ResourcesFlusher,
 * which clears the drawable caches that Resources.updateConfiguration leaves behind before API 28.
 */
class ResourcesFlusher {

    static void flush(Resources resources) {
        try {
            Method flush = Class.forName("android.support.v7.app.ResourcesFlusher")
                    .getDeclaredMethod("flush", Resources.class);
            flush.setAccessible(true);
            flush.invoke(null, resources);
        } catch (ReflectiveOperationException e) {
            Log.w("hmct", "flush: " + e);
        }
    }
}
