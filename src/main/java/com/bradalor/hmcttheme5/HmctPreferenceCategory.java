/*
 * Category header that sets the preference_category_vision layout in every constructor. It strips
 * horizontal padding both from the list, when both of the list's sides are nonzero, and from its
 * own row on each bind.
 */
package com.bradalor.hmcttheme5;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class HmctPreferenceCategory extends PreferenceCategory {
    public HmctPreferenceCategory(Context context) {
        super(context);
        setLayoutResource(R.layout.preference_category_vision);
    }
    public HmctPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_category_vision);
    }
    public HmctPreferenceCategory(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        setLayoutResource(R.layout.preference_category_vision);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // Same rule as the preference rows: the list's padding is cleared only when both sides are
        // nonzero.
        if (parent.getPaddingLeft() != 0 && parent.getPaddingRight() != 0) {
            parent.setPadding(0, 0, 0, 0);
        }

        return super.getView(convertView, parent);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        float density = view.getResources().getDisplayMetrics().density;
        // Zero times the density is 0, so every side of the row ends up with no padding, which
        // overrides any padding the layout sets.
        view.setPadding((int)(0 * density), 0, (int)(0 * density), 0);
    }

}
