package com.bradalor.hmcttheme5;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate spinner tinted with the theme's colorPrimaryDark.
 */
public class HmctLoadingView extends ProgressBar {

    public HmctLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setIndeterminateTintList(ColorStateList.valueOf(VisionUtils.getPrimaryColorDark(context)));
    }
}
