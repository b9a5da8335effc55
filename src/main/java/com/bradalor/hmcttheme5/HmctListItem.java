/*
 * Row layout whose child views are found by framework ids once inflation finishes and are exposed
 * through getters. setGoStyle and setSwitchStyle inflate an optional right-hand stub on demand,
 * then refresh the fields that exist only after that. On panels flagged by a system property, the
 * text views get black colours chosen by the enabled state at inflation time. onMeasure sets a 64
 * dp or 54 dp minimum height depending on whether the summary has text.
 */
package com.bradalor.hmcttheme5;

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HmctListItem extends LinearLayout {
    private boolean ink;
    public TextView mTitleView;
    public TextView mSummaryView;
    public ImageView mIconView;
    public ImageView mRightIcon;
    public TextView mRightText;
    public HmctSwitch mSwitch;

    public HmctListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        ink = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getSummaryView() {
        return mSummaryView;
    }

    public ImageView getLeftIconView() {
        return mIconView;
    }

    public ImageView getRightIconView() {
        return mRightIcon;
    }

    public TextView getRightTextView() {
        return mRightText;
    }

    public HmctSwitch getSwitchView() {
        return mSwitch;
    }

    public void setGoStyle() {
        ViewStub stub = (ViewStub) findViewById(R.id.hmct_gogogo);
        if (stub != null) {
            stub.inflate();
        }
        // An inflated ViewStub leaves the hierarchy, so a second call finds no stub and only
        // re-reads the views. The lookups come after inflation because the right text and icon may
        // live in the stub's layout.
        mRightText = (TextView) findViewById(android.R.id.text1);
        mRightIcon = (ImageView) findViewById(android.R.id.extractArea);
    }

    public void setSwitchStyle() {
        ViewStub stub = (ViewStub) findViewById(R.id.hmct_switch);
        if (stub != null) {
            stub.inflate();
        }
        // Looked up after inflation because the switch may come from the stub's layout; it stays
        // null if no view carries that id.
        mSwitch = (HmctSwitch) findViewById(R.id.switchWidget);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children are attached, so these lookups see them; any id absent from
        // the layout leaves its field null.
        mTitleView = (TextView) findViewById(android.R.id.title);
        mSummaryView = (TextView) findViewById(android.R.id.summary);
        mIconView = (ImageView) findViewById(android.R.id.icon);
        mRightIcon = (ImageView) findViewById(android.R.id.extractArea);
        mRightText = (TextView) findViewById(android.R.id.text1);
        int color;
        int dark;
        // Colours depend on isEnabled() only at this point, so a later setEnabled does not
        // recolour the text.
        if (ink) {
            if (this.isEnabled()) {
                dark = getContext().getResources().getColor(R.color.primary_black_light);
                color = getContext().getResources().getColor(R.color.primary_black);
                if (mRightText != null) {
                    mRightText.setTextColor(color);
                }
                if (mSummaryView != null) {
                    mSummaryView.setTextColor(color);
                }
                if (mTitleView != null) {
                    mTitleView.setTextColor(color);
                }
            } else {
                color = getContext().getResources().getColor(R.color.primary_black_disabled);
                if (mRightText != null) {
                    mRightText.setTextColor(color);
                }
                if (mSummaryView != null) {
                    mSummaryView.setTextColor(color);
                }
                if (mTitleView != null) {
                    mTitleView.setTextColor(color);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The summary view must exist, since getText is called on it without a null check. The
        // minimum height is set before super.onMeasure so that it applies to this pass.
        if (!TextUtils.isEmpty(mSummaryView.getText())) {
            this.setMinimumHeight(VisionUtils.dp2px(this.getContext(), 64));
        } else {
            this.setMinimumHeight(VisionUtils.dp2px(this.getContext(), 54));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
