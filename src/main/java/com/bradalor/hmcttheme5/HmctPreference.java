/*
 * Preference row that uses the preference_widget_gogogo widget and restyles the row on every bind.
 * It sets the padding, sets text colors when the EPD property is 1, and picks the minimum height
 * by whether a summary is shown. It also limits how wide the text1 view may grow next to the
 * title. Three keys in its extras Bundle steer this: "selectedString" fills text1, "singleLine"
 * shrinks text1 to one line, and "hideGoButton" hides the widget frame and ends the bind early.
 */
package com.bradalor.hmcttheme5;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemProperties;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HmctPreference extends Preference {
    /**
     * Read once at construction. It is true only when the system property is 1, and the property
     * defaults to 0.
     */
    private boolean ink;

    public HmctPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_widget_gogogo);
        ink = SystemProperties.getInt("ro.hmct.panel.epd.support",0) == 1;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // The list's padding is cleared only when both sides are nonzero, and this runs each time
        // a row view is requested.
        if (parent.getPaddingLeft() != 0 && parent.getPaddingRight() != 0) {
            parent.setPadding(0, 0, 0, 0);
        }
        return super.getView(convertView, parent);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        float viewDensity = view.getResources().getDisplayMetrics().density;
        // 24 dp of start padding. At density 3 this is 72 px.
        int realPadding = (int) (24 * viewDensity);
        view.setPaddingRelative(realPadding, 0, 0, 0);

        TextView deviceSpec = (TextView) view.findViewById(android.R.id.text1);
        TextView summaryView = (TextView)view.findViewById(android.R.id.summary);
        TextView titleView = (TextView)view.findViewById(android.R.id.title);
        // Preference.getExtras creates the Bundle when none exists. A missing key yields null for
        // the selected string and false for single-line.
        Bundle bundle = getExtras();
        String selectedIntent = bundle.getString("selectedString");
        boolean useSingleLine = HmctPreference.this.getExtras().getBoolean("singleLine", false);

        int textColor= 0;
        // When the property is not 1, the views keep their theme colors. Otherwise enabled and
        // disabled rows get different colors, applied to each of the three views that exists.
        if(ink) {
            if (isEnabled()) {
                HmctPreference.this.getContext().getResources().getColor(R.color.primary_black_light);
                textColor = HmctPreference.this.getContext().getResources().getColor(R.color.primary_black);

                if (deviceSpec != null) {
                    deviceSpec.setTextColor(textColor);
                }
                if (summaryView != null) {
                    summaryView.setTextColor(textColor);
                }
                if (titleView != null) {
                    titleView.setTextColor(textColor);
                }
            } else {
                textColor = HmctPreference.this.getContext().getResources().getColor(R.color.primary_black_disabled);

                if (deviceSpec != null) {
                    deviceSpec.setTextColor(textColor);
                }
                if (summaryView != null) {
                    summaryView.setTextColor(textColor);
                }
                if (titleView != null) {
                    titleView.setTextColor(textColor);
                }
            }
        }

        // The key only has to be present, whatever its value. Returning here skips the selected
        // text, the height and padding rules, single-line mode and the width limit.
        if (HmctPreference.this.getExtras().get("hideGoButton") != null) {
            View widgetFrame = view.findViewById(android.R.id.widget_frame);
            if (widgetFrame != null) {
                widgetFrame.setVisibility(View.GONE);
            }
            return;
        }

        if (!TextUtils.isEmpty(selectedIntent)) {
            // When the selected string equals the summary, the text moves into text1 and the
            // summary line is hidden. Otherwise text1 shows the selected string and the summary
            // stays.
            if (selectedIntent.equals(getSummary()) && deviceSpec != null && summaryView != null) {
                deviceSpec.setText(getSummary());
                summaryView.setVisibility(View.GONE);
            } else {
                if (deviceSpec != null) {
                    deviceSpec.setText(selectedIntent);
                }
            }
        }
        // This check runs after the step above, so a summary hidden there gets the single-line
        // height of 54 dp. A visible summary gets 64 dp, 5 and 7 dp of vertical padding, and line
        // spacing tightened by 3 dp.
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE &&
                !TextUtils.isEmpty(summaryView.getText())) {
            view.setMinimumHeight(VisionUtils.dp2px(getContext(), 64));
            view.setPadding(realPadding, (int) (5 * viewDensity), 0,
                    (int) (7 * viewDensity));
            summaryView.setLineSpacing(VisionUtils.dp2px(getContext(), -3), 1f);
            summaryView.setPadding(0, (int) (2 * viewDensity), 0, 0);
        } else {
            view.setMinimumHeight(VisionUtils.dp2px(getContext(), 54));
        }

        if (useSingleLine && (deviceSpec != null)) {
            // text1 is limited to one line and set to a 10 sp size.
            deviceSpec.setSingleLine(true);
            deviceSpec.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }

        if ((deviceSpec != null)&&(deviceSpec.getText().toString() != null)&&(titleView != null)) {
            String title = titleView.getText().toString();
            Paint paint = titleView.getPaint();
            float paintLength = paint.measureText(title);
            float density = deviceSpec.getResources().getDisplayMetrics().density;
            // The limit is the screen width minus 80 dp minus the drawn width of the title. For
            // example, 1080 px at density 3 with a 300 px title gives 1080 - 240 - 300 = 540 px.
            deviceSpec.setMaxWidth((int) (deviceSpec.getResources().getDisplayMetrics().widthPixels - 16 * density * 5 - paintLength));
        }

    }
}
