/*
 * ImageView that clips its drawing to a rectangle with rounded corners, the radius in pixels taken
 * from the webdemen_11 dimension. onLayout caches the view size, and onDraw builds the corner path
 * from it and clips the canvas before the image is drawn.
 */
package com.zalmevik.upgrade.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalmevik.upgrade.R;

public class RoundImageView extends ImageView {
    float width,height;
    int dp11= getResources().getDimensionPixelOffset(R.dimen.webdemen_11);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Below API 18, clipPath is not supported on hardware-accelerated canvases, so the view
        // draws in software there.
        if(android.os.Build.VERSION.SDK_INT < 18){
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // If either side is not larger than the radius, the image is drawn with no clipping.
        if (width > dp11 && height > dp11) {
            Path path = new Path();
            // Traces the outline clockwise from the top edge; each quadTo uses the real corner
            // point as its control point to round that corner.
            path.moveTo(dp11,0);
            path.lineTo(width - dp11,0);
            path.quadTo(width,0,width,dp11);
            path.lineTo(width,height - dp11);
            path.quadTo(width,height,width - dp11,height);
            path.lineTo(dp11,height);
            path.quadTo(0,height,0,height - dp11);
            path.lineTo(0,dp11);
            path.quadTo(0,0,dp11,0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);

    }
}
