/*
 * Draws one dot per page in a horizontal row, centred in the view, with the active page drawn
 * larger and in its own color. Dot sizes, spacing and the inactive color come from resources, and
 * the active color comes from the theme's dark primary color. setPagesNum should come before
 * setActivePage, because the clamp uses mNumPages. onMeasure sizes the view to fit the dots unless
 * an exact size is given.
 */
package com.bradalor.hmcttheme5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class HmctPageIndicatorView extends View {

    private int mNumPages = 0;
    /**
     * Kept between 0 and mNumPages - 1 whenever it changes. With 0 pages the clamp gives -1, so no
     * dot matches it.
     */
    private int mActivePage = 0;
    private Paint mCirclePaint;
    private float mActiveDotRadius;
    private float mNormalDotRadius;
    private float mCircleGap;
    private int mActiveColor;
    private int mNormalColor;

    /**
     * This constructor shares the setup of the attribute constructor, so mCirclePaint is set.
     */
    public HmctPageIndicatorView(Context context) {
        this(context, null);
    }

    public HmctPageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mActiveDotRadius = getResources().getDimension(R.dimen.pageindicator_circle_active_radius);
        mNormalDotRadius = getResources().getDimension(R.dimen.pageindicator_circle_normal_radius);
        mCircleGap = getResources().getDimension(R.dimen.pageindicator_circle_gap);
        mActiveColor = VisionUtils.getPrimaryColorDark(context);
        mNormalColor = getResources().getColor(R.color.pageindicator_normal_color);
    }

    public void setActivePage(int activePage) {
        // The clamp runs only when the value changes, and it is not run again when the page count
        // changes later. For example, with 3 pages, 5 becomes 2 and -1 becomes 0.
        if (mActivePage != activePage) {
            mActivePage = activePage;

            if (mActivePage < 0) {
                mActivePage = 0;
            }
            if (mActivePage >= mNumPages) {
                mActivePage = mNumPages - 1;
            }
        }
        invalidate();
    }

    public void setPagesNum(int pageCount) {
        mNumPages = pageCount;
        // The measured width depends on the count, so a new layout pass is requested.
        requestLayout();
    }

    public void setActiveColor(int color){
        mActiveColor = color;
        invalidate();
    }

    public void setNormalColor(int color){
        mNormalColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            // Allows two normal radii beyond each outer dot centre. For example, 3 pages with a
            // gap of 20 and a radius of 4 give 2*20 + 16 = 56.
            width = (int) ((mNumPages - 1) * mCircleGap + 4 * mNormalDotRadius);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = (int) (4 * mNormalDotRadius);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // The centre of the first dot, chosen so the row is centred. For example, a width of 56
        // with 3 pages and a gap of 20 gives (56 - 40) / 2 = 8.
        float startX = (width - (mNumPages - 1) * mCircleGap) / 2;
        float cy = height / 2f;

        mCirclePaint.setColor(mNormalColor);
        for(int i = 0; i < mNumPages; i++){
            if(mActivePage == i){
                mCirclePaint.setColor(mActiveColor);
                canvas.drawCircle(startX, cy, mActiveDotRadius, mCirclePaint);
                // The paint goes back to the normal color, so the dots after the active one are
                // drawn in the normal color.
                mCirclePaint.setColor(mNormalColor);
            } else {
                if (Utils.isEpdSupport()) {
                    // Draws a large circle in the active color and then a smaller one in the
                    // normal color on top, so an inactive dot shows a ring in the active color
                    // around a normal centre.
                    mCirclePaint.setColor(mActiveColor);
                    canvas.drawCircle(startX, cy,
                            mActiveDotRadius, mCirclePaint);
                    mCirclePaint.setColor(mNormalColor);
                    canvas.drawCircle(startX, cy,
                            mNormalDotRadius, mCirclePaint);
                } else {
                    canvas.drawCircle(startX, cy, mNormalDotRadius, mCirclePaint);
                }
            }
            startX += mCircleGap;
        }
    }
}
