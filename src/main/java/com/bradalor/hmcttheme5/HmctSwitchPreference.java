/*
 * Shows a two-state preference with a custom switch widget, themed text colors and padding scaled
 * to screen density. The constructor reads the disable-dependents attribute and a system property
 * that turns on a black-text color scheme. Each onBindView call restyles the row and copies the
 * checked state and on/off labels into the switch. It then attaches the one shared Listener, which
 * sends user toggles either through a reflective preference click or through the change listener.
 * The on/off labels sit in fields and reach the switch only on the next bind, which the setters
 * request through notifyChanged.
 */
package com.bradalor.hmcttheme5;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemProperties;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.lang.reflect.Method;

public class HmctSwitchPreference extends TwoStatePreference {

    private CharSequence mSwitchOn;
    private CharSequence mSwitchOff;
    /**
     * Read at every bind and every toggle: true makes the switch clickable and sends toggles
     * through performClick, while false makes it unclickable and skips that path.
     */
    private boolean enableTouch = true;
    /**
     * One instance is reused for every bound view, and it works on this preference's state rather
     * than on the view's.
     */
    private final Listener mListener = new Listener();
    private boolean epdSupport = false;

    /**
     * The listener sees the new value at once, but clickability changes only when the row is next
     * bound.
     */
    public void enableTouchSwitch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    public HmctSwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.switchPreferenceStyle);
    }

    public HmctSwitchPreference(Context context) {
        this(context, null);
    }

    public HmctSwitchPreference(Context context, AttributeSet attrs,
           int defStyle) {
        super(context, attrs, defStyle);
        setWidgetLayoutResource(R.layout.preference_widget_switch_vision);
        getExtras().putString("hmct_switch", "");
        final TypedArray a = context.obtainStyledAttributes(attrs, com.android.internal.R.styleable.SwitchPreference, defStyle, 0);
        // index 2: disableDependentsState
        setDisableDependentsState(a.getBoolean(2, false));
        // Only the value 1 turns on the themed colors; when the property is missing, the call
        // returns the default 0.
        epdSupport = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
        a.recycle();
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
    // The parent's padding is cleared only when both left and right are nonzero, so a parent
    // padded on one side only keeps its padding.
    if(parent.getPaddingLeft() != 0 && parent.getPaddingRight() != 0 ){
    parent.setPadding(0, 0, 0, 0);
    }    
    return super.getView(convertView, parent);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView title1 = (TextView) view.findViewById(android.R.id.text1);
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        TextView title = (TextView) view.findViewById(android.R.id.title);
        int textcolor;
        // When the property is off, the text keeps the colors the base binding set.
        if(epdSupport == true) {
	        if (true == this.isEnabled()) {
	           textcolor = getContext().getResources().getColor(R.color.primary_black_light);
	           textcolor = getContext().getResources().getColor(R.color.primary_black);
	           if (null != title1) {
	               title1.setTextColor(textcolor);
	           }
	           if (null != summary) {
	               summary.setTextColor(textcolor);
	           }
	           if (null != title) {
	               title.setTextColor(textcolor);
	           }
	        } else {
	           textcolor = getContext().getResources().getColor(R.color.primary_black_disabled);
	           if (null != title1) {
	               title1.setTextColor(textcolor);
	           }
	           if (null != summary) {
	               summary.setTextColor(textcolor);
	           }
	           if (null != title) {
	               title.setTextColor(textcolor);
	           }
	        }
        }
        // The 24dp start padding is 48px at density 2.0, and setPaddingRelative puts it on the
        // layout-direction start side.
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        int pl = (int) (dm.density * 24);
        view.setPaddingRelative(pl, 0, 0, 0);
        View checkableView = view.findViewById(R.id.switchWidget);
        if (checkableView != null && checkableView instanceof Checkable) {
            // The listener is detached before setChecked, so pushing the stored state into a
            // recycled view does not fire onCheckedChanged and start a click or change callback.
            if (checkableView instanceof HmctSwitch) {
                ((HmctSwitch) checkableView).setOnCheckedChangeListener(null);
            }
            ((Checkable) checkableView).setChecked(isChecked());
            if (checkableView instanceof HmctSwitch) {
                HmctSwitch switchView = (HmctSwitch) checkableView;
                switchView.setFocusable(false);
		if (enableTouch) {
                    switchView.setClickable(true);
		} else {
                    switchView.setClickable(false);
		}
                switchView.setTextOn(mSwitchOn);
                switchView.setTextOff(mSwitchOff);
                switchView.setOnCheckedChangeListener(mListener);
            }
        }
        // Any exception from the lookup or the call is swallowed, and the summary stays as the
        // base binding left it.
        try {
            Method method = SwitchPreference.class.getDeclaredMethod("syncSummaryView", View.class);
            method.setAccessible(true);
            method.invoke(this, view);
        } catch (Exception e) {
            // ignored
        }


        // This runs after the summary sync so it sees the final visibility. A visible, non-empty
        // summary gets a 64dp minimum height with 5dp top and 7dp bottom padding; any other row
        // gets a 54dp minimum height.
        if (summary != null && summary.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(summary.getText())) {
            view.setMinimumHeight(VisionUtils.dp2px(getContext(), 64));
            view.setPadding(pl, (int) (5 * dm.density), 0,(int) (dm.density * 7));
            summary.setLineSpacing(VisionUtils.dp2px(getContext(), -3), 1);
            summary.setPadding(0, (int) (2 * dm.density), 0, 0);
        } else {
            view.setMinimumHeight(VisionUtils.dp2px(getContext(), 54));
        }
    }

    private class Listener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
																	 boolean isChecked) {
			// Starts as this preference and is replaced by the result of the reflective screen
			// lookup when that lookup succeeds.
			Preference ps = (Preference) HmctSwitchPreference.this;
			if (enableTouch) {
				try {
					Method method = Preference.class.getDeclaredMethod("getPreferenceScreen");
					method.setAccessible(true);
	                ps = (Preference) method.invoke(ps);
				} catch (Exception e) {
					Log.i("hmct", "onCheckedChanged:" + e);
				}
				Log.i("hmct", "ps:" + ps);
				try {
					Method method = Preference.class.getDeclaredMethod("performClick",
							PreferenceScreen.class);
					method.setAccessible(true);
                    method.invoke((Preference) HmctSwitchPreference.this, ps);
					// When the reflective click succeeds, the method returns here and the change
					// listener below is not called directly.
					return;
				} catch (Exception e) {
					Log.i("hmct", "onCheckedChanged1:" + e);
				}
			}			
			// A rejected change flips the switch view back, and an accepted one is stored through
			// setChecked.
			if(!callChangeListener(isChecked)) {
				buttonView.setChecked(!isChecked) ;
			} else {
				setChecked(isChecked);
			}	
        }
    }
    
    /**
     * notifyChanged asks for a rebind, and onBindView copies the label into the switch at that
     * point.
     */
    public void setSwitchTextOn(CharSequence onText) {
        mSwitchOn = onText;
        notifyChanged();
    }

    public void setSwitchTextOff(CharSequence offText) {
        mSwitchOff = offText;
        notifyChanged();
    }

    /**
     * The resource string is resolved once, when this is called.
     */
    public void setSwitchTextOn(int resId) {
        setSwitchTextOn(getContext().getString(resId));
    }

    public void setSwitchTextOff(int resId) {
        setSwitchTextOff(getContext().getString(resId));
    }

    public CharSequence getSwitchTextOn() {
        return mSwitchOn;
    }

    public CharSequence getSwitchTextOff() {
        return mSwitchOff;
    }
}
