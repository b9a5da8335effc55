/*
 * Adds nothing to MenuItem; its one constructor hands the title, icon and checkable value to
 * MenuItem unchanged.
 */
package com.bradalor.hmcttheme5;

import android.graphics.drawable.Drawable;

public class HmctMenuItem extends MenuItem {

    public HmctMenuItem(String title, Drawable icon, int checkable) {
        super(title, icon, checkable);
    }
}
