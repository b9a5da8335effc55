/*
 * Stand-in for android.util.BoostFramework, a chip vendor's performance-lock class that exists only
 * on its devices. Only the members the app calls. A lock here raises no clock: acquiring hands out
 * a new handle and holds it until perfLockRelease.
 */
package android.util;

public class BoostFramework {

    private static int sLastHandle = 0;

    private int mHandle = -1;

    public int perfLockAcquire(int duration, int... list) {
        synchronized (BoostFramework.class) {
            mHandle = ++sLastHandle;
        }
        return mHandle;
    }

    public int perfLockRelease() {
        if (mHandle == -1) {
            return -1;
        }
        mHandle = -1;
        return 0;
    }
}
