package com.bradalor.hmcttheme5;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class HmctSwitch extends Switch {

    public HmctSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
