/*
 * An ImageView whose maximum width and height, taken from the maxWidth and maxHeight attributes or
 * from the setters, are also enforced while measuring. The limits are kept in fields so the
 * getters return them. onMeasure rewrites each incoming measure spec with getMaxSize before the
 * normal ImageView measuring runs, and Integer.MAX_VALUE means no limit.
 */
package com.bradalor.hmcttheme5.internal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bradalor.hmcttheme5.R;

public class PreferenceImageView extends ImageView {

    private int mMaxWidth = Integer.MAX_VALUE;
    private int mMaxHeight = Integer.MAX_VALUE;

    public PreferenceImageView(Context context) {
        this(context, null);
    }

    public PreferenceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PreferenceImageView, defStyle, 0);
        // A missing attribute falls back to MAX_VALUE, which leaves that dimension uncapped.
        setMaxWidth(a.getDimensionPixelSize(R.styleable.PreferenceImageView_maxWidth,
                Integer.MAX_VALUE));
        setMaxHeight(a.getDimensionPixelSize(R.styleable.PreferenceImageView_maxHeight,
                Integer.MAX_VALUE));
        a.recycle();
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        super.setMaxWidth(maxWidth);
    }

    @Override
    public int getMaxWidth() {
        return mMaxWidth;
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        super.setMaxHeight(maxHeight);
    }

    @Override
    public int getMaxHeight() {
        return mMaxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = getMaxSize(widthMeasureSpec, getMaxWidth());

        heightMeasureSpec = getMaxSize(heightMeasureSpec, getMaxHeight());

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // caps an AT_MOST or UNSPECIFIED spec at maxValue
    private int getMaxSize(int measureSpec, int maxValue) {
        final int size;
        final int specMode = View.MeasureSpec.getMode(measureSpec);
        // EXACTLY specs skip this branch and are returned unchanged.
        if (specMode == android.view.View.MeasureSpec.AT_MOST
                || specMode == android.view.View.MeasureSpec.UNSPECIFIED) {
            size = View.MeasureSpec.getSize(measureSpec);
            // An UNSPECIFIED spec always becomes AT_MOST maxValue, but an AT_MOST spec changes
            // only when maxValue is smaller. For example, AT_MOST 300 with a max of 200 becomes
            // AT_MOST 200, while a max of 400 leaves it as it is.
            if (maxValue != Integer.MAX_VALUE && (maxValue < size
                    || specMode == android.view.View.MeasureSpec.UNSPECIFIED)) {
                measureSpec = android.view.View.MeasureSpec.makeMeasureSpec(maxValue,
                        android.view.View.MeasureSpec.AT_MOST);
            }
        }
        return measureSpec;
    }
}
