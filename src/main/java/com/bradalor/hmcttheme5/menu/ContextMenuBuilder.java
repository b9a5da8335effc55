package com.bradalor.hmcttheme5.menu;

import android.content.Context;

public class ContextMenuBuilder extends com.android.internal.view.menu.ContextMenuBuilder {

    public ContextMenuBuilder(Context context) {
        super(context);
    }
}
