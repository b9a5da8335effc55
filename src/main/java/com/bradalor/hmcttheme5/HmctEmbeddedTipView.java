/*
 * Compound view that inflates a tip layout into itself and fills its title, message and up to
 * three option labels from XML attributes. init must run before the attributes are read, because
 * it caches the child views the constructor then writes to. Title and message keep the layout's
 * text when their attribute is empty. The getters hand out the child views so callers can change
 * text or attach click handlers.
 */
package com.bradalor.hmcttheme5;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HmctEmbeddedTipView extends RelativeLayout {
    private View mView;
    private TextView mTitle;
    private TextView mMessage;
    private TextView mPositiveOption;
    private TextView mNeutralOption;
    private TextView mNegativeOption;

    public HmctEmbeddedTipView(Context context) {
        this(context, null);
    }
    
    public HmctEmbeddedTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public HmctEmbeddedTipView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }
    
    /**
     * Every constructor ends here. obtainStyledAttributes below gets only attrs, so defStyle and
     * defStyleRes reach only the RelativeLayout superclass.
     */
    public HmctEmbeddedTipView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HmctEmbeddedTipView);
        String title = a.getString(R.styleable.HmctEmbeddedTipView_hetv_title);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }

        String message = a.getString(R.styleable.HmctEmbeddedTipView_hetv_message);
        if (!TextUtils.isEmpty(message)) {
            mMessage.setText(message);
        }

        // An empty or missing label hides the option with GONE so it takes no layout space; a
        // non-empty one makes it visible.
        String positiveString = a.getString(R.styleable.HmctEmbeddedTipView_hetv_positive_option);
        if (!TextUtils.isEmpty(positiveString)) {
            mPositiveOption.setVisibility(View.VISIBLE);
            mPositiveOption.setText(positiveString);
        }else {
            mPositiveOption.setVisibility(View.GONE);
        }

        String neutralString = a.getString(R.styleable.HmctEmbeddedTipView_hetv_neutral_option);
        if (!TextUtils.isEmpty(neutralString)) {
            mNeutralOption.setVisibility(View.VISIBLE);
            mNeutralOption.setText(neutralString);
        }else {
            mNeutralOption.setVisibility(View.GONE);
        }
        
        String negativeString = a.getString(R.styleable.HmctEmbeddedTipView_hetv_negative_option);
        if (!TextUtils.isEmpty(negativeString)) {
            mNegativeOption.setVisibility(View.VISIBLE);
            mNegativeOption.setText(negativeString);
        }else {
            mNegativeOption.setVisibility(View.GONE);
        }
        // Recycling returns the TypedArray to the shared pool, so nothing may be read from it
        // after this.
        a.recycle();
    }

    private void init() {
        // With this view as root, the layout is attached and this view is returned, so mView and
        // the later findViewById calls search the same tree.
        mView = inflate(getContext(), R.layout.view_hmct_embedded_tip, this);
        mTitle = (TextView) mView.findViewById(R.id.title);
        mMessage = (TextView) mView.findViewById(R.id.message);
        mPositiveOption = (TextView) findViewById(R.id.positive_option);
        mNeutralOption = (TextView) findViewById(R.id.neutral_option);
        mNegativeOption = (TextView) findViewById(R.id.negative_option);
    }

    public TextView getTitle() {
        return mTitle;
    }

    public TextView getMessage() {
        return mMessage;
    }

    public TextView getPositiveOption() {
        return mPositiveOption;
    }

    public TextView getNegativeOption() {
        return mNegativeOption;
    }

    public TextView getNeutralOption() {
        return mNeutralOption;
    }
}
