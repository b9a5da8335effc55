/*
 * Themes a ListPreference. Its choice dialog is built with HmctAlertDialog and commits as soon as
 * an entry is tapped. Its list row gets the same padding, colour and right-hand text layout as the
 * themed edit-text row, plus an optional single-line small-text mode. showDialog builds the
 * dialog, injects it into DialogPreference's private dialog field, and calls
 * onPrepareDialogBuilder, which keeps ListPreference's private selected-index field in step with
 * taps. setShowDialog and setShowDialogTitle take effect the next time the dialog opens.
 */
package com.bradalor.hmcttheme5;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemProperties;
import android.preference.DialogPreference;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class HmctListPreference extends ListPreference {

    private static final String LOG_TAG = HmctListPreference.class.getSimpleName();

    /**
     * The dialog has no title unless setShowDialogTitle(true) was called.
     */
    private boolean mIsShowTitle = false;
    /**
     * When false, showDialog returns at once, so clicking the row opens nothing.
     */
    private boolean mNeedShowDialog = true;
    private boolean ink;

    public HmctListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWidgetLayoutResource(R.layout.preference_widget_gogogo);

        ink = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // The padding is cleared only when both the left and right sides are non-zero; a parent
        // padded on one side keeps its padding.
        if (parent.getPaddingLeft() != 0 && parent.getPaddingRight() != 0) {
            parent.setPadding(0, 0, 0, 0);
        }
        return super.getView(convertView, parent);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Start padding is 24 dp, which is 72 px at density 3; top and bottom padding are 0.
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
        // Same ink colouring as the edit-text row: primary_black when enabled,
        // primary_black_disabled when not, fixed at bind time.
        if (ink) {
            if (this.isEnabled()) {
                color = getContext().getResources().getColor(R.color.primary_black);
                dark = getContext().getResources().getColor(R.color.primary_black_light);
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

        // getExtras() creates an empty Bundle on first use, so a missing key gives null here and
        // false for singleLine.
        String text = getExtras().getString("selectedString");
        boolean singleLine = getExtras().getBoolean("singleLine", false);

        // Any value under "hideGoButton" hides the frame. The return also skips the text, width
        // cap, height rules and setWidgetFrameWrap.
        if (getExtras().get("hideGoButton") != null) {
            View vframe = view.findViewById(android.R.id.widget_frame);
            if (vframe != null) {
                vframe.setVisibility(View.GONE);
            }
            return;
        }

        // A non-empty selectedString equal to the summary is shown in text1 and the summary line
        // is hidden. Any other non-empty value shows beside the summary. An empty one moves the
        // summary into text1 and hides the summary line.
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
            // Single-line mode puts text1 on one line at 10 sp, and it is applied before the width
            // cap below.
            if (singleLine) {
                textView1.setSingleLine(true);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }

            if (textView1.getText().toString() != null) {
                if (titleView != null) {
                    String title = titleView.getText().toString();
                    Paint mPaint = titleView.getPaint();
                    float length = mPaint.measureText(title);

                    DisplayMetrics dm;
                    dm = textView1.getResources().getDisplayMetrics(); 
                    float padding = dm.density;
                    float startPadding = 16 * padding;
                    // Same width budget as the edit-text row: 80 dp plus
                    // the title width, taken off the screen width.
                    float realPadding = startPadding * 5;

                    dm = textView1.getResources().getDisplayMetrics(); 
                    float widthPixels = dm.widthPixels;    

                    // With a 720 px screen, density 2 and a 200 px title, the cap is 720 − 160 −
                    // 200 = 360 px.
                    textView1.setMaxWidth((int) (widthPixels - realPadding - length));
                }
            }
        }

        // A visible, non-empty summary gets the 64 dp layout with 5 dp top and 7 dp bottom
        // padding. The absolute 24 dp left padding replaces the relative start padding set above.
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(summaryView.getText())) {
            view.setMinimumHeight(VisionUtils.dp2px(getContext(), 64));

            float padding = view.getResources().getDisplayMetrics().density;
            int mTop = (int) (5 * padding);
            int mBot = (int) (7 * padding);
            int mLeft = (int) (padding * msPadding);
            int mRight = 0;

            view.setPadding(mLeft, mTop, mRight, mBot);
            int points = VisionUtils.dp2px(getContext(), -3);
            float mult = 1.0f;
            summaryView.setLineSpacing(points, mult);

            totalPadding = 0;
            padding = view.getResources().getDisplayMetrics().density;
            mTop = (int) (2 * padding);
            mLeft = (int) (totalPadding * padding);
            mBot = (int) (totalPadding * padding);
            mRight = (int) (totalPadding * padding);

            summaryView.setPadding(mLeft, mTop, mRight, mBot);

        } else {
            // Rows without a visible summary use a 54 dp minimum height.
            view.setMinimumHeight(VisionUtils.dp2px(getContext(), 54));
        }

        // Reached only when the go button is shown, since the hideGoButton branch returns earlier.
        setWidgetFrameWrap(view);
    }

    /**
     * Makes the widget frame wrap its content height.
     */
    private void setWidgetFrameWrap(View view) {
        // A missing frame, or one that is not a LinearLayout, throws here; the exception is logged
        // and the frame keeps its height.
        try {
            LinearLayout llframe = (LinearLayout) view.findViewById(android.R.id.widget_frame);
            final ViewGroup.LayoutParams parReference = llframe.getLayoutParams();
            parReference.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            llframe.setLayoutParams(parReference);
        } catch (Exception e) {
            Log.e(LOG_TAG, " setWidgetFrameWrap Exception : " + e);
        }
    }

    public void setShowDialogTitle(boolean showTitle) {
        mIsShowTitle = showTitle;
    }

    public void setShowDialog(boolean isShow) {
        mNeedShowDialog = isShow;
    }

    public boolean isShowDialogTitle() {
        return mIsShowTitle;
    }

    @Override
    protected void showDialog(Bundle state) {
        // Checked first, so turning the dialog off also skips building it and restoring its state.
        if (!mNeedShowDialog) {
            return;
        }

        Context context = getContext();

        HmctAlertDialog.Builder mBuilder = new HmctAlertDialog.Builder(context)
                .setIcon(getDialogIcon()).setPositiveButton(getPositiveButtonText(), this)
                .setNegativeButton(getNegativeButtonText(), this);

        // Icon and buttons are always set; the title is added only when requested.
        if (mIsShowTitle) {
            mBuilder.setTitle(getDialogTitle());
        } 

        // DialogPreference's onCreateDialogView returns null when no dialog layout is set, and
        // then the dialog shows getDialogMessage() instead.
        View contentView = onCreateDialogView();
        if (contentView != null) {
            onBindDialogView(contentView);
            mBuilder.setView(contentView);
        } else {
            mBuilder.setMessage(getDialogMessage());
        }

        // Called directly here rather than by the framework, because it takes the HmctAlertDialog
        // builder.
        onPrepareDialogBuilder(mBuilder);

        Dialog mDialog = mBuilder.create();
        // Stores the dialog in DialogPreference's private field so getDialog, onDismiss and state
        // saving see it; failures are ignored and the dialog is still shown.
        try {
            Field field = DialogPreference.class.getDeclaredField("mDialog");
            field.setAccessible(true);
            field.set(this, mDialog);
        } catch (Exception e) {
        } 

        // A non-null state restores the saved dialog state after a configuration change or
        // restore.
        if (state != null) {
            mDialog.onRestoreInstanceState(state);
        }
        // Dismissal goes through DialogPreference.onDismiss, which calls onDialogClosed with
        // whether the last click was positive.
        mDialog.setOnDismissListener(this);
        mDialog.show();
    }

    protected void onPrepareDialogBuilder(HmctAlertDialog.Builder builder) {

        // findIndexOfValue returns -1 when the value is null or not among the entry values, so no
        // entry starts checked.
        int clickedIndex = findIndexOfValue(getValue());
        try {
            Field field = ListPreference.class.getDeclaredField("mClickedDialogEntryIndex");
            field.setAccessible(true);
            // ListPreference reads this private index in onDialogClosed to pick the entry value to
            // persist, so it is seeded with the current choice before any tap.
            field.set(this, clickedIndex);
        } catch (Exception e) {
            Log.i("hmct", "ex:" + e);
        }

        builder.setSingleChoiceItems(getEntries(), clickedIndex,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap stores its index, for example 2 for the third entry, reports a
                        // positive click, then dismisses. onDialogClosed then saves entry value 2
                        // if the change listener accepts it.
                        try {
                            Field field = ListPreference.class
                                    .getDeclaredField("mClickedDialogEntryIndex");
                            field.setAccessible(true);
                            field.set(HmctListPreference.this, which);
                        } catch (Exception e) {
                            Log.i("hmct", "ex:" + e);
                        }

                        HmctListPreference.this.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                    }
                });

        // Clears the positive button set in showDialog, since tapping an entry already commits.
        builder.setPositiveButton(null, null);
    }
}
