/*
 * Plain data holder for a menu entry whose public fields are read directly. New items start
 * visible and enabled, with color 0 and no checked state recorded.
 */
package com.bradalor.hmcttheme5;

import android.graphics.drawable.Drawable;

public class MenuItem{
    public String title;
    public Drawable icon;
    public int id;
    public int color;

    public boolean checked;
    public boolean visible;
    public boolean enable;
    // set once setChecked has been called
    public boolean checkedSet;
    public MenuItem(String title, Drawable icon, int id){
        this.title = title;
        this.icon= icon;
        this.id = id;
        visible = true;
        enable = true;
        checkedSet = false;
        color =0;
    }
    public void setEnabled(boolean t){
        enable = t;
    }

    public void setVisible(boolean t){
        visible = t;
    }

    /**
     * Also sets checkedSet, so readers can tell an explicit false from a value that was never set.
     */
    public void setChecked(boolean t){
        checked = t;
        checkedSet = true;
    }
}
