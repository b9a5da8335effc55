/*
 * Builds a toast whose content is an inflated custom layout holding a message text, a progress
 * bar, and an action text and divider line that start hidden. Callers chain with, toastText,
 * duration and showProgress on one instance and then call show, which applies the stored settings
 * to the views just before displaying. The static showToast helpers run that chain in one call.
 * Exceptions thrown while showing or cancelling are printed and swallowed.
 */
package com.bradalor.hmcttheme5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class HmctToast extends Toast{
    /**
     * Zero means a short toast and any other value means a long one, as mapped in show.
     */
    private int mDuration = DEFAULT_DURATION;
    private TextView mToastText;
    private TextView mActionText;
    private View mLine;
    private ProgressBar mProgressBar;
    private boolean mIsShowProgress = false;
    private Context mContext;
    private static final int DEFAULT_DURATION = 0;
    public HmctToast(Context context) {
        super(context);
        if (null != mToastText) {
            return;
        }

        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated view becomes the toast's content through setView below, and its children
        // are kept in fields so the chained setters can reach them later.
        View toastV = inflater.inflate(R.layout.toast_layout, null);
        toastV.setClickable(true);
        
        mToastText = (TextView) toastV.findViewById(R.id.toast_text);
        mActionText = (TextView) toastV.findViewById(R.id.action_text);
        // No method in this class makes the action text or the line visible again.
        mActionText.setVisibility(View.GONE);
        mLine = (View) toastV.findViewById(R.id.line);
        mLine.setVisibility(View.GONE);
        mProgressBar = (ProgressBar) toastV
                .findViewById(R.id.toast_loading);
        mProgressBar.setScrollBarStyle(R.style.HmctProgressBarStyle);
        setView(toastV);
    }
    
    public static HmctToast with(Context context) {
        return new HmctToast(context);
    }
    
    public HmctToast duration(int duration) {
        mDuration = duration;
        return this;
    }
    
    public HmctToast toastText(String content) {
        mToastText.setText(content);
        return this;
    }
    public HmctToast toastText(int id) {
        mToastText.setText(id);
        return this;
    }
    
    /**
     * Only records the flag, because the progress bar's visibility is set in show.
     */
    public HmctToast showProgress(boolean showFlag) {
        mIsShowProgress = showFlag;
        return this;
    }
    
    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch(Exception e) {
            e.printStackTrace();
        }
    
    }
    
    @Override
    public void show() {
        try {
            if (mIsShowProgress) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
        
            // Maps the stored value to the two platform lengths: duration(0), or no duration call,
            // gives LENGTH_SHORT, while duration(1) or duration(5) gives LENGTH_LONG.
            setDuration((mDuration == 0) ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            super.show();
            
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each helper builds a fresh toast, so calls share no state, and without a duration argument
     * the toast is short.
     */
    public static void showToast(Context ctx, String msg) {
        HmctToast.with(ctx).toastText(msg).show();
    }

    public static void showToast(Context ctx, String msg, int duration) {
        HmctToast.with(ctx).toastText(msg).duration(duration).show();
    }

    public static void showToast(Context ctx, int id) {
        HmctToast.with(ctx).toastText(id).show();
    }

    public static void showToast(Context ctx, int id, int duration) {
        HmctToast.with(ctx).toastText(id).duration(duration).show();
    }
}
