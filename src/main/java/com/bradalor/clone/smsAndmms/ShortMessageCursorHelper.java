/*
 * Keeps one lazily created shared instance that opens a ShortMessageCursor for a file and runs its
 * counting scan before handing it back, so callers can step through the messages right away.
 */
package com.bradalor.clone.smsAndmms;

import java.io.File;

public class ShortMessageCursorHelper {
    private static ShortMessageCursorHelper mShortMessageCursorHelper;

    private ShortMessageCursor mCursor;

    public static ShortMessageCursorHelper getInstance() {
        if (mShortMessageCursorHelper == null) {
            mShortMessageCursorHelper = new ShortMessageCursorHelper();
        }
        return mShortMessageCursorHelper;
    }

    private ShortMessageCursorHelper() {
    }

    public ShortMessageCursor query(File file) {
        mCursor = new ShortMessageCursor(file);
        try {
            // Runs the scan that moveToNext depends on; any failure is printed and the cursor is
            // still returned.
            mCursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCursor;
    }
}
