/*
 * A preference row that opens its dialog with HmctAlertDialog.Builder instead of the platform
 * builder, and restyles its own row when bound. showDialog builds mBuilder first, then calls
 * onCreateDialogView, which inflates with that builder's context, so the dialog view can only be
 * created from inside showDialog. The built dialog is stored into DialogPreference's private
 * mDialog field by reflection, and this preference is set as its button and dismiss listener, so
 * the inherited click and close handling applies. onBindView sets colors, row height and padding,
 * and text1's content and width from the preference state and its extras.
 */
package com.bradalor.hmcttheme5;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemProperties;
import android.preference.DialogPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

public class HmctDialogPreference extends DialogPreference {
    private HmctAlertDialog.Builder mBuilder;
    /**
     * True only when the system property reads exactly 1; when the property is absent the default
     * 0 leaves it false.
     */
    private boolean epdSupport = false;
    public HmctDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_widget_gogogo);
        int epdSupportInteger = SystemProperties.getInt(
                "ro.hmct.panel.epd.support", 0);
        epdSupport = (epdSupportInteger == 1) ? true : false;
    }

    /** {@inheritDoc} */
    @Override
    protected View onCreateDialogView() {
        // A zero resource id means no custom layout, so showDialog falls back to the plain dialog
        // message.
        if (getDialogLayoutResource() == 0) {
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(mBuilder.getContext());
        return inflater.inflate(getDialogLayoutResource(), null);
    }


    @Override
    protected void showDialog(Bundle state) {
        Context context = getContext();
        // Like DialogPreference, each new dialog counts as cancelled until a button is clicked.
        onClick(null, DialogInterface.BUTTON_NEGATIVE);

        mBuilder = new HmctAlertDialog.Builder(context).setTitle(getDialogTitle()).setIcon(getDialogIcon()).setPositiveButton(
                getPositiveButtonText(), this).setNegativeButton(getNegativeButtonText(), this);

        View contentView = onCreateDialogView();
        if (contentView != null) {
            onBindDialogView(contentView);
            mBuilder.setView(contentView);
        } else {
            mBuilder.setMessage(getDialogMessage());
        }

        final Dialog dialog = mBuilder.create();
        // Hand the dialog to DialogPreference so its own state handling sees it
        try {
            // If the field lookup or write throws, the exception is dropped and the dialog is
            // still shown, just without being stored in the base class.
            Field field = DialogPreference.class.getDeclaredField("mDialog");
            field.setAccessible(true);
            field.set(this, dialog);
        } catch (Exception ex) {
        }

        // Restoring comes after the field write, so the restored dialog is the same one the base
        // class holds.
        if (state != null) {
            dialog.onRestoreInstanceState(state);
        }

        // DialogPreference's dismiss handling reports whether the positive button was the last one
        // clicked.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    protected void onBindView(View view) {
         super.onBindView(view);
         float offset = view.getResources().getDisplayMetrics().density;
         // 24 dp as pixels, for example 72 px at density 3; the other three paddings are set to
         // zero.
         int paddingStart = (int) (24 * offset);
         view.setPadding(paddingStart,0,0,0);
        TextView text1 = (TextView) view.findViewById(android.R.id.text1);
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        TextView title =(TextView) view.findViewById(android.R.id.title);

        // When enabled, text1, summary and title all take primary_black; when disabled, all three
        // take primary_black_disabled.
        if(epdSupport) {
            if(isEnabled()) {
                int titleColor = getContext().getResources().getColor(
                        R.color.primary_black_light);
                int summaryColor = getContext().getResources().getColor(
                        R.color.primary_black);
                if ( text1 != null){
                    text1.setTextColor(summaryColor);
                }
                if ( summary != null){
                    summary.setTextColor(summaryColor);
                }
                if ( title !=null){
                    title.setTextColor(summaryColor);
                }
            } else {
                int summaryColor = getContext().getResources().getColor(
                        R.color.primary_black_disabled);
                if ( text1 != null){
                    text1.setTextColor(summaryColor);
                }
                if ( summary != null){
                    summary.setTextColor(summaryColor);
                }
                if ( title !=null){
                    title.setTextColor(summaryColor);
                }
            }
        }

        Bundle extras = getExtras();
        String valueString = extras.getString("selectedString");
        // Any value stored under the key, even false, hides the widget frame and returns, skipping
        // the text, height and width steps below.
        if((extras.get("hideGoButton")) != null) {
            View widgetFrameLayout = view.findViewById(android.R.id.widget_frame);
            if(widgetFrameLayout != null) {
                widgetFrameLayout.setVisibility(View.GONE);
            }
            return;
        }

        // A selected string equal to the summary is shown once in text1 with the summary hidden; a
        // different one fills text1 beside the summary; a missing or empty one leaves text1 as
        // bound.
        if (!TextUtils.isEmpty(valueString)) {
            if (valueString.equals(getSummary())) {
                if (text1 != null) {
                    text1.setText(getSummary());
                }
                if( summary != null && text1 != null) {
                    summary.setVisibility(View.GONE);
                }
            } else {
                if (text1 != null) {
                    text1.setText(valueString);
                }
            }
        }
        // A visible, non-empty summary gives a 64 dp row with 5 dp top and 7 dp bottom padding (15
        // and 21 px at density 3); any other row is 54 dp tall.
        if(summary != null  &&summary.getVisibility() == View.VISIBLE &&!TextUtils.isEmpty(summary.getText())){
            view.setMinimumHeight(VisionUtils.dp2px(getContext(), 64));
            view.setPadding(paddingStart ,(int) (5 * offset) , 0 , (int) (7 * offset) );
            summary.setLineSpacing(VisionUtils.dp2px(getContext(), -3), 1);
            summary.setPadding(0 ,(int) (2 * offset) ,0,0);
        }else {
            view.setMinimumHeight(VisionUtils.dp2px(getContext(), 54));
        }

        // text1 may use the screen width minus 80 dp and the measured title width, for
        // example 1080 - 3*80 - 300 = 540 pixels.
        if(text1 !=null && text1.getText().toString() != null && title != null){
            String titleString = title.getText().toString();
            // Width in pixels of the title as drawn with its own paint.
            float titleWidth = title.getPaint().measureText(titleString);
            float densityDefault = text1.getResources().getDisplayMetrics().density;
            // Leave room for the title and the side margins
            text1.setMaxWidth((int)((text1.getResources().getDisplayMetrics().widthPixels - densityDefault * (16*5) - titleWidth)));

        }
    }

}
