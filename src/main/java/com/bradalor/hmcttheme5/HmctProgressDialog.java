package com.bradalor.hmcttheme5;

import android.app.ProgressDialog;
import android.content.Context;

public class HmctProgressDialog extends ProgressDialog {

    public HmctProgressDialog(Context context) {
        super(context, HmctAlertDialog.getHmctTheme(context));
    }
}
