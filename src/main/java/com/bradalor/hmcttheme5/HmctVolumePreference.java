/*
 * A volume preference that shows its dialog through HmctAlertDialog instead of the platform
 * dialog, and restyles its list row. showDialog creates the builder first, because
 * onCreateDialogView inflates with the builder's context. The built dialog is then written into
 * DialogPreference's private mDialog field by reflection so the superclass's dialog handling can
 * reach it, and a failure there is ignored. onBindView sets padding, minimum heights, e-ink text
 * colors and the title width, and reads the extras "selectedString" and "hideGoButton" to change
 * the row.
 */
package com.bradalor.hmcttheme5;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.VolumePreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

public class HmctVolumePreference extends VolumePreference {
    /**
     * Replaced on each showDialog call and assigned there before onCreateDialogView runs, so it is
     * null until the first dialog is shown.
     */
    private HmctAlertDialog.Builder mBuilder;
    private boolean inkSupport;

    public HmctVolumePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_widget_gogogo);
    }
    @Override
    protected View onCreateDialogView() {
        // With no dialog layout this returns null, and showDialog then falls back to the dialog
        // message.
        if (getDialogLayoutResource() == 0) {
            return null;
        }

        // Inflates with the builder's context, so mBuilder must already be set, as showDialog
        // ensures.
        LayoutInflater inflater = LayoutInflater.from(mBuilder.getContext());
        return inflater.inflate(getDialogLayoutResource(), null);
    }
    @Override
    protected void showDialog(Bundle state) {
        Context context = getContext();
        // Like DialogPreference, each new dialog counts as cancelled until a button is clicked.
        onClick(null, DialogInterface.BUTTON_NEGATIVE);

        // The preference itself listens to both buttons, so button presses reach its onClick.
        mBuilder = new HmctAlertDialog.Builder(context).setTitle(
                getDialogTitle()).setIcon(getDialogIcon()).setPositiveButton(
                getPositiveButtonText(), this).setNegativeButton(
                getNegativeButtonText(), this);

        View contentView = onCreateDialogView();
        if (contentView != null) {
            onBindDialogView(contentView);
            mBuilder.setView(contentView);
        } else {
            mBuilder.setMessage(getDialogMessage());
        }

        final Dialog dialog = mBuilder.create();
        // store the dialog in DialogPreference's private field
        try {
            // The field is looked up by name; if the lookup or set throws, the dialog still shows
            // but the field is not set.
            Field field = DialogPreference.class.getDeclaredField("mDialog");
            field.setAccessible(true);
            field.set(this, dialog);
        } catch (Exception e) {

        }
        if (state != null) {
            dialog.onRestoreInstanceState(state);
        }
        // The preference receives the dismiss callback, as DialogPreference's own listener methods
        // expect.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        ViewGroup listView = (ViewGroup) parent;
        // Padding is cleared only when both side paddings are non-zero, and the cast assumes the
        // parent is a ViewGroup.
        if (listView.getPaddingLeft() != 0 && listView.getPaddingRight() != 0) {
            // clear the parent's left and right padding
            listView.setPadding(0, 0, 0, 0);
        }
        return super.getView(convertView, parent);
    }
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        
        TextView tv2 = (TextView) view.findViewById(android.R.id.summary);
        if (tv2 != null && !TextUtils.isEmpty(tv2.getText())) {
            view.setMinimumHeight(VisionUtils.dp2px(getContext(), 64));
        }
        // padding holds the display density, so padding * 24 is 24 dp in pixels, for example 72 px
        // at density 3.
        float padding = view.getResources().getDisplayMetrics().density;
        view
                .setPadding((int) (padding * 24), 0, 0, 0);

        TextView title = (TextView) view.findViewById(android.R.id.text1);
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        TextView titleTextView = (TextView) view.findViewById(android.R.id.title);

        // On e-ink screens the text color follows the enabled state, with primary black when
        // enabled and the disabled black otherwise; other screens keep the theme colors.
        inkSupport = Utils.isEpdSupport();
        if (inkSupport) {
            if (isEnabled()) {
                int Color = getContext().getResources().getColor(R.color.primary_black);
                int subColor = getContext().getResources().getColor(R.color.primary_black_light);

                if (title != null) {
                    title.setTextColor(Color);
                }

                if (summary != null) {
                    summary.setTextColor(Color);
                }

                if (titleTextView != null) {
                    titleTextView.setTextColor(Color);
                }
            } else {
                int disColor = getContext().getResources().getColor(
                        R.color.primary_black_disabled);
                if (title != null) {
                    title.setTextColor(disColor);
                }
                if (summary != null) {
                    summary.setTextColor(disColor);
                }
                if (titleTextView != null) {
                    titleTextView.setTextColor(disColor);
                }
            }
        }

        // Removes the start margin of the title's container.
        View layout = (View) titleTextView.getParent();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        lp.setMarginStart((int) (view.getContext().getResources().getDisplayMetrics().density) * 0);
        // Sets 16 sp by hand as 16 times density times font scale, for example 16 × 3 × 1.15 =
        // 55.2 px.
        titleTextView.setTextSize(
        TypedValue.COMPLEX_UNIT_PX, 16 * view.getContext().getResources().getDisplayMetrics().density
                * view.getContext().getResources().getConfiguration().fontScale);

        String selectedString = this.getExtras()
                .getString("selectedString");

        // When hideGoButton is present in the extras, whatever its value, the widget frame is
        // hidden and the rest of the binding is skipped, including the title text, title width and
        // final heights.
        if (this.getExtras().get("hideGoButton") != null) {
            View view1 = view.findViewById(android.R.id.widget_frame);
            if(view1 != null){
                view1.setVisibility(View.GONE);
            }
            return;
        }
        // selectedString replaces text1's text, and when it equals the summary the summary view is
        // hidden so the same text is not shown twice.
        if (!TextUtils.isEmpty(selectedString)) {
            if (selectedString.equals(this.getSummary())) {
                title.setText(this.getSummary());
                summary.setVisibility(View.GONE);
            } else {
                title.setText(selectedString);
            }
        }
        if (title.getText().toString() != null) {
            final String titleString = titleTextView.getText().toString();
            // Measures the title view's text in pixels with its own paint, so text1's maximum
            // width leaves room for that title plus 80 dp.
            float titleLength = titleTextView.getPaint().measureText(titleString);

            float titleDensity = title.getResources().getDisplayMetrics().density;

            // Screen width less 80 dp less the title's text width; at 1080
            // px, density 3 and a 200 px title that is 640.
            int maxWidth = (int) (title.getResources().getDisplayMetrics().widthPixels - 16
                    * 5 * titleDensity - titleLength);

            title.setMaxWidth(maxWidth);
        }
        
        // A row with a visible, non-empty summary gets a 64 dp minimum height with 5 dp top and 7
        // dp bottom padding. Any other row gets 54 dp, which replaces the 64 dp that may have been
        // set above.
        if (summary != null && summary.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(summary.getText())) {
            view.setMinimumHeight(VisionUtils.dp2px(getContext(), 64));
            view.setPadding((int) (padding * 24), (int) (padding * 5), 0, (int) (padding * 7));
            // Tightens the summary's lines by 3 dp and adds 2 dp of space above it.
            summary.setLineSpacing(VisionUtils.dp2px(getContext(), -3), 1);
            summary.setPadding(0, (int) (padding * 2), 0, 0);
        } else {
            view.setMinimumHeight(VisionUtils.dp2px(getContext(), 54));
        }
    }

}
