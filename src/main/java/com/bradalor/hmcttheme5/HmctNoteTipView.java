/*
 * Shows a note bubble by inflating view_hmct_note_tip into itself. It is set up once from XML
 * attributes in the constructor and can be changed later through setters. The direction value, 0
 * to 5, picks one of six background drawables for the root layout. The cancel icon and a spacer
 * view are always shown one at a time: whenever one is visible, the other is gone. init has to run
 * before any attribute is applied, because every step uses the child views that init looks up.
 */
package com.bradalor.hmcttheme5;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HmctNoteTipView extends RelativeLayout {

    /**
     * Each value equals the case label in setTipAngleDirection, and in the constructor's switch,
     * that selects the matching background.
     */
    public static int DIRECTION_L = 0;
    public static int DIRECTION_LT = 1;
    public static int DIRECTION_LB = 2;
    public static int DIRECTION_R = 3;
    public static int DIRECTION_RT = 4;
    public static int DIRECTION_RB = 5;

    private View mView;
    private LinearLayout mRoot;
    private TextView mContent;
    private ImageView mCancel;
    private View mSpace;

    /**
     * Every shorter constructor passes zero or null defaults down to the four-argument one, so all
     * of them inflate the layout and read the attributes.
     */
    public HmctNoteTipView(Context context) {
        this(context, null);
    }

    public HmctNoteTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HmctNoteTipView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public HmctNoteTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Runs before the attributes are read, because the switch below and the later steps use
        // mRoot, mContent, mCancel and mSpace.
        init();
        // When attrs is null, as from the one-argument constructor, the defaults below apply:
        // direction 0, no content and the cancel icon shown.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.HmctNoteTipView);
        int angleDirection = typedArray.getInteger(R.styleable.HmctNoteTipView_hntv_tip_angle_direction,
                0);
        // Any value outside 0 to 5 leaves the background that the layout already sets.
        switch (angleDirection) {
            case 0:
                mRoot.setBackgroundResource(R.drawable.bg_note_tip_l);
                break;
            case 1:
                mRoot.setBackgroundResource(R.drawable.bg_note_tip_l_t);
                break;
            case 2:
                mRoot.setBackgroundResource(R.drawable.bg_note_tip_l_b);
                break;
            case 3:
                mRoot.setBackgroundResource(R.drawable.bg_note_tip_r);
                break;
            case 4:
                mRoot.setBackgroundResource(R.drawable.bg_note_tip_r_t);
                break;
            case 5:
                mRoot.setBackgroundResource(R.drawable.bg_note_tip_r_b);
                break;

            default:
                break;
        }

        String content = typedArray.getString(R.styleable.HmctNoteTipView_hntv_content);
        // Missing or empty text keeps the text from the inflated layout.
        if(!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }

        boolean hasCancelButton = typedArray.getBoolean(R.styleable.HmctNoteTipView_hntv_has_cancel_button, true);
        if(hasCancelButton){
            mCancel.setVisibility(View.VISIBLE);
            mSpace.setVisibility(View.GONE);
        } else {
            mCancel.setVisibility(View.GONE);
            mSpace.setVisibility(View.VISIBLE);
        }
        // The TypedArray must not be used after it is recycled, so every attribute is read before
        // this line.
        typedArray.recycle();
    }

    private void init() {
        // Because this view is passed as the root, the layout is attached beneath it and the call
        // returns this view. The lookups below therefore search the inflated children.
        mView = this.inflate(getContext(), R.layout.view_hmct_note_tip, this);
        mRoot = (LinearLayout) mView.findViewById(R.id.root);
        mContent = (TextView) mView.findViewById(R.id.content);
        mCancel = (ImageView) mView.findViewById(R.id.cancel);
        mSpace = mView.findViewById(R.id.space);

    }

    public void setContent(String content){
        // Null or empty text is ignored, so the text cannot be cleared through this method.
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }
    }

    public void setHasCancel(boolean hasCancelButton){
        if(hasCancelButton){
            mCancel.setVisibility(View.VISIBLE);
            mSpace.setVisibility(View.GONE);
        } else {
            mCancel.setVisibility(View.GONE);
            mSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same mapping as the constructor. An unknown value leaves the current background in
     * place.
     */
    public void setTipAngleDirection(int angleDirection){
        switch (angleDirection) {
            case 0:
                mRoot.setBackgroundResource(R.drawable.bg_note_tip_l);
                break;
            case 1:
                mRoot.setBackgroundResource(R.drawable.bg_note_tip_l_t);
                break;
            case 2:
                mRoot.setBackgroundResource(R.drawable.bg_note_tip_l_b);
                break;
            case 3:
                mRoot.setBackgroundResource(R.drawable.bg_note_tip_r);
                break;
            case 4:
                mRoot.setBackgroundResource(R.drawable.bg_note_tip_r_t);
                break;
            case 5:
                mRoot.setBackgroundResource(R.drawable.bg_note_tip_r_b);
                break;

            default:
                break;
        }
    }
    /**
     * Returns the icon so that a click handler can be attached from outside, since this view sets
     * none on it.
     */
    public ImageView getCancel(){
        return mCancel;
    }
}
