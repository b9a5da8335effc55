/*
 * Themes an EditTextPreference. Its edit dialog is built with HmctAlertDialog instead of the
 * framework builder, and its list row gets fixed dp paddings, minimum heights and, on panels
 * flagged by a system property, black text colours. showDialog builds the dialog and injects it
 * into DialogPreference's private dialog field so the inherited dismiss and state handling act on
 * it; onBindDialogView runs during that build to place the cursor and pad the edit box. onBindView
 * reads the "selectedString" and "hideGoButton" extras to decide what the right-hand text shows.
 */
package com.bradalor.hmcttheme5;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemProperties;
import android.preference.DialogPreference;
import android.preference.EditTextPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class HmctEditTextPreference extends EditTextPreference {

    /**
     * True when the system property ro.hmct.panel.epd.support is 1; it is read once in the
     * constructor, and onBindView uses it to force black text colours.
     */
    private boolean ink;

    public HmctEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWidgetLayoutResource(R.layout.preference_widget_gogogo);

        ink = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
    }

    /**
     * The preference is both the OK/Cancel click listener and the dismiss listener.
     * DialogPreference's onClick records the button, and its onDismiss reports the result through
     * onDialogClosed.
     */
    protected void showDialog(Bundle state) {
        Context context = getContext();
        // Like DialogPreference, each new dialog counts as cancelled until a button is clicked.
        onClick(null, DialogInterface.BUTTON_NEGATIVE);

        HmctAlertDialog.Builder mBuilder = new HmctAlertDialog.Builder(context)
                .setTitle(getDialogTitle()).setIcon(getDialogIcon()).setPositiveButton(
                android.R.string.ok, this).setNegativeButton(android.R.string.cancel, this);

        // Inflated with the builder's context and no parent. Binding happens before setView, so
        // the EditText is in place when the dialog is created; a null view falls back to
        // getDialogMessage().
        View contentView = LayoutInflater.from(mBuilder.getContext()).inflate(
                getDialogLayoutResource(), null);
        if (contentView != null) {
            onBindDialogView(contentView);
            mBuilder.setView(contentView);
        } else {
            mBuilder.setMessage(getDialogMessage());
        }

        Dialog mDialog = mBuilder.create();
        // DialogPreference keeps its dialog in a private field that getDialog, onDismiss and state
        // saving read, so setting it by reflection lets those see this dialog. Any failure is
        // swallowed and the dialog is still shown.
        try {
            Field field = DialogPreference.class.getDeclaredField("mDialog");
            field.setAccessible(true);
            field.set(this, mDialog);
        } catch (Exception e) {
        }
        // A non-null state is the saved dialog state handed back on restore, so the dialog reopens
        // as it was.
        if (state != null) {
            mDialog.onRestoreInstanceState(state);
        }
        mDialog.setOnDismissListener(this);
        // Requests the soft keyboard as soon as the window appears, so typing can start without
        // tapping the field.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mDialog.show();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Start padding is 24 dp, which is 72 px at density 3; top and bottom padding are reset to
        // 0 here.
        int msPadding = 24;

        float density = view.getResources().getDisplayMetrics().density;
        int leftPadding = (int) (density * msPadding);
        int totalPadding = 0;

        view.setPaddingRelative(leftPadding, totalPadding, 0, totalPadding);

        TextView textView1 = (TextView) view.findViewById(android.R.id.text1);
        TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        int color;
        int dark;
        // On flagged panels, each present text view gets primary_black when enabled or
        // primary_black_disabled when not. The colour follows isEnabled() at bind time only.
        if (ink) {
            if (this.isEnabled()) {
                dark = getContext().getResources().getColor(R.color.primary_black_light);
                color = getContext().getResources().getColor(R.color.primary_black);
                if (textView1 != null) {
                    textView1.setTextColor(color);
                }
                if (summaryView != null) {
                    summaryView.setTextColor(color);
                }
                if (titleView != null) {
                    titleView.setTextColor(color);
                }
            } else {
                color = getContext().getResources().getColor(R.color.primary_black_disabled);
                if (textView1 != null) {
                    textView1.setTextColor(color);
                }
                if (summaryView != null) {
                    summaryView.setTextColor(color);
                }
                if (titleView != null) {
                    titleView.setTextColor(color);
                }
            }
        }

        // Preference.getExtras() creates an empty Bundle on first use, so these lookups give null
        // when no extras were set.
        String text = getExtras().getString("selectedString");
        
        // Any value under "hideGoButton", even false, hides the widget frame. The early return
        // also skips the right-hand text, its width cap and the minimum-height rules below.
        if (getExtras().get("hideGoButton") != null) {
        	View vframe = view.findViewById(android.R.id.widget_frame);
        	if(vframe != null) {
        		vframe.setVisibility(View.GONE);
        	}
        	return;
        }
        
        // A non-empty selectedString equal to the summary is shown in text1 and the summary line
        // is hidden. A different one shows in text1 beside the summary. An empty or missing one
        // moves the summary into text1 and hides the summary line.
        if (textView1 != null) {
            if (!TextUtils.isEmpty(text)) {
                if (text.equals(getSummary())) {
                    textView1.setText(getSummary());
                    if (summaryView != null) {
                        summaryView.setVisibility(View.GONE);
                    }
                } else {
                    textView1.setText(text);
                }
            } else {
                textView1.setText(getSummary());
                if (summaryView != null) {
                    summaryView.setVisibility(View.GONE);
                }
            }

            if (textView1.getText().toString() != null) {
                if (titleView != null) {
                    String title = titleView.getText().toString();
                    Paint mPaint = titleView.getPaint();
                    float length = mPaint.measureText(title);

                    DisplayMetrics dm;
                    dm = textView1.getResources().getDisplayMetrics(); 
                    float padding = dm.density;
                    // Reserves 80 dp (16 × 5) plus the measured title
                    // width. On a 1080 px screen at density 3 with a 300 px title, max width is
                    // 1080 − 240 − 300 = 540 px; a very long title can make this negative.
                    float startPadding = 16 * padding;
                    float realPadding = startPadding * 5;

                    dm = textView1.getResources().getDisplayMetrics(); 
                    float widthPixels = dm.widthPixels;    

                    textView1.setMaxWidth((int) (widthPixels - realPadding - length));
                    
                }
            }
        }

        // Only a visible, non-empty summary gets the 64 dp layout with 5 dp top and 7 dp bottom
        // padding. The 24 dp left padding here is absolute and replaces the relative start padding
        // set above.
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(summaryView.getText())) {
            view.setMinimumHeight(VisionUtils.dp2px(getContext(), 64));

            float padding = view.getResources().getDisplayMetrics().density;
            int mTop = (int) (5 * padding);
            int mBot = (int) (7 * padding);
            int mLeft = (int) (padding * msPadding);
            int mRight = 0;

            view.setPadding(mLeft, mTop, mRight, mBot);
            // Negative extra spacing of 3 dp pulls summary lines together; the 1.0 multiplier
            // keeps the normal line height.
            int points = VisionUtils.dp2px(getContext(), -3);
            float mult = 1.0f;
            summaryView.setLineSpacing(points, mult);

            totalPadding = 0;
            padding = view.getResources().getDisplayMetrics().density;
            // Only the summary's top padding is non-zero: 2 dp, or 6 px at density 3.
            mTop = (int) (2 * padding);
            mLeft = (int) (totalPadding * padding);
            mBot = (int) (totalPadding * padding);
            mRight = (int) (totalPadding * padding);

            summaryView.setPadding(mLeft, mTop, mRight, mBot);
        } else {
            // Rows with no visible summary use a 54 dp minimum height.
            view.setMinimumHeight(VisionUtils.dp2px(getContext(), 54));
        }
    }

    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // Runs inside showDialog before the dialog is created, on the view that the base class has
        // already filled with the EditText.
        EditText editText = this.getEditText();

        try {
            // Moves the cursor to the end of the current text; any exception from setSelection is
            // ignored.
            editText.setSelection(editText.getText().length());
        } catch (Exception e) {
        }

        // The cast below requires this parent to be a ViewGroup; it is the container the base
        // class added the field to.
        ViewParent editTextParent = editText.getParent();

        ViewGroup editTextParentGroup = (ViewGroup) editTextParent;

        // A 28 dp horizontal inset, for example 84 px at density 3; the parent's own top and
        // bottom padding are kept.
        final int padding = (int) (28 * getContext().getResources().getDisplayMetrics().density);

        editTextParentGroup.setPadding(padding, editTextParentGroup.getPaddingTop(), padding,
            editTextParentGroup.getPaddingBottom());

    }

}
