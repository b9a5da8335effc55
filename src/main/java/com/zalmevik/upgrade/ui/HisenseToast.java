/*
 * Shows short toasts as white, centred text on a framed background near the bottom of the screen.
 * The last toast is kept in a static field, and it is cancelled before a new one is shown, so
 * rapid calls replace each other instead of queueing. The resource-id overload and cancel() only
 * write a log line.
 */
package com.zalmevik.upgrade.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevik.upgrade.R;
import com.zalmevik.upgrade.util.SUSLog;

public class HisenseToast {
    private static final String TAG = "[" + HisenseToast.class.getSimpleName() + "]";
    private static Toast sToast ;
    public static void show(Context context,int textId) {
        SUSLog.d(TAG, "textId = " + textId);
    }

    public static void show(Context context, String text) {
        SUSLog.d(TAG, "show(Context context = " + context + ", String text = " + text + ")");

        // With no context no toast can be built, so the call is logged and dropped.
        if (context == null) {
            SUSLog.d(TAG, "context is null");
            return;
        }

        if (sToast != null) {
            sToast.cancel();
        }

        sToast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.toast_frame_normal);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        textView.setTextSize(19);
        textView.setPadding(20,20,20,20);
        sToast.setDuration(Toast.LENGTH_SHORT);
        // Bottom-centred, raised 30 pixels from the bottom edge.
        sToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,30);
        sToast.setView(textView);
        sToast.show();
    }

    public static void cancel() {
        SUSLog.d(TAG, "cancel()");
    }
}
