/*
 * Builds a custom action bar from one inflated layout and reconfigures its child views for four
 * modes: normal, normal with back, edit and select. Each mode setter shows the activity's action
 * bar, applies the background to both the view and the bar, sets the status bar color, moves the
 * title by rewriting its RelativeLayout rules, and installs the view as the bar's custom view.
 * Menu setters bind up to three visible items to icon slots, and the rest go to an overflow dialog
 * opened from the right icon. Click handlers read the shared visible-item list when clicked.
 * Scroll callbacks shrink the title and fade in a divider.
 */
package com.bradalor.hmcttheme5;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HmctActionBar {
    private static final String TAG = "CustomActionBar";

    /**
     * mMode holds one of these four values, and only updateTitleSizeWithScroll reads it: scroll
     * scaling is applied to the title in MODE_NORMAL alone.
     */
    private static final int MODE_NORMAL = 0;

    private static final int MODE_NORMAL_BACK = 1;

    private static final int MODE_EDIT = 2;

    private static final int MODE_SELECT = 3;

    /**
     * These are static but every constructor reassigns them from its own context, so the most
     * recently built instance decides the values all instances use. All three are pixel sizes, and
     * the distance is the divisor in both scroll methods.
     */
    private static int TITLE_MAX_SCALE_SCROLL_DISTANCE;

    private static float TITLE_MAX_TEXT_SIZE;

    private static float TITLE_MIN_TEXT_SIZE;

    private ViewGroup mCustomView;

    private ImageView mIconLeft;

    private ImageView mIconRight;

    private TextView mTitle;

    private TextView mTextRight;

    private TextView mTextLeft;

    private ImageView mIconMenu1;

    private ImageView mIconMenu2;

    private Context mContext;

    private View mDivider;

    /**
     * Set once in the constructor from a system property. When true, updateTitleSizeWithScroll
     * does nothing, while the divider still fades with scroll.
     */
    private boolean ink;

    /**
     * Last scale computed by updateTitleSizeWithScroll. It survives mode changes, so setNormalMode
     * shows the title at the shrunken size it last had. The other modes display scale 1 but leave
     * this value untouched.
     */
    private float mCurrentTitleScale = 1.0f;

    private int mMode = MODE_NORMAL;

    /**
     * Callers attach their own handling to this view. setEditMode shows it with a completion label
     * but sets no listener on it.
     */
    public TextView getTextRight() {
        return mTextRight;
    }

    public ViewGroup getCustomView() {
        return mCustomView;
    }

    public TextView getCustomTitle() {
        return mTitle;
    }

    public ImageView getIconLeft() {
        return mIconLeft;
    }

    public TextView getTextLeft() {
        return mTextLeft;
    }

    public ImageView getIconRight() {
        return mIconRight;
    }

    public HmctActionBar(Context context) {
        super();
        Log.d("CustomActionBar", " super(context) ");
        mContext = context;
        // Inflated without a parent, so the root gets no parent layout params here. setNormalMode
        // supplies MATCH_PARENT params when attaching it to the bar.
        mCustomView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.custom_action_bar, null);
        mIconLeft = (ImageView)mCustomView.findViewById(R.id.icon_left);
        mIconRight = (ImageView)mCustomView.findViewById(R.id.icon_right);
        mTitle = (TextView)mCustomView.findViewById(R.id.title);
        mTextRight = (TextView)mCustomView.findViewById(R.id.text_right);
        mTextLeft = (TextView)mCustomView.findViewById(R.id.text_left);
        mIconMenu1 = (ImageView)mCustomView.findViewById(R.id.icon_menu1);
        mIconMenu2 = (ImageView)mCustomView.findViewById(R.id.icon_menu2);
        mDivider = mCustomView.findViewById(R.id.actionbar_divider);
        // The divider starts fully transparent. Only updateDividerAlphaWithScroll raises its
        // alpha.
        mDivider.setAlpha(0.0f);
        TITLE_MAX_SCALE_SCROLL_DISTANCE = mContext.getResources()
                .getDimensionPixelSize(R.dimen.max_scroll_distance_line_alpha_change);
        TITLE_MAX_TEXT_SIZE = mContext.getResources().getDimensionPixelSize(R.dimen.actionbar_text_max_size);
        TITLE_MIN_TEXT_SIZE = mContext.getResources().getDimensionPixelSize(R.dimen.actionbar_text_min_size);
        // With the X pivot at the start edge, scaling shrinks the title toward its leading side
        // instead of toward its center.
        mTitle.setPivotX(0);
        ink = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
    }

    /**
     * Replays setHmctMenu with the stored list, count and listener, for example after items change
     * visibility. It needs a prior setHmctMenu call, because it iterates the stored list.
     */
    public void refreshHmctMenu() {
        setHmctMenu(mHmctItemList, mActionCount, mHmctListener);
    }

    /**
     * Replays setMenu with the stored list, count and plain listener. After setHmctMenu the stored
     * plain listener is null, so clicks then reach no plain listener.
     */
    public void refreshMenu() {
        setMenu(mItemList, mActionCount, mListener);
    }

    Drawable mBackground;

    /**
     * Picks the status bar color from the drawable type. A ColorDrawable gives its own color. A
     * LayerDrawable gives white plus the light-status-bar flag. Any other drawable type leaves the
     * status bar unchanged. Exceptions are printed and swallowed, so a failure never stops the
     * calling mode setter.
     */
    public void setStatusBarColor(Activity activity, Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            try {
                activity.getWindow().setStatusBarColor(((ColorDrawable)drawable).getColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (drawable instanceof LayerDrawable) {
            try {
                activity.getWindow().setStatusBarColor(Color.WHITE);

                // The existing flags are ORed so other system UI flags survive. The light flag
                // requests dark status icons, which keep them visible on the white bar.
                int sysUIVisibility = activity.getWindow().getDecorView()
                        .getSystemUiVisibility();
                sysUIVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(sysUIVisibility);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Normal mode puts a large title at the start, hides both texts and the back icon, and lets
     * menu icons show. The instanceof test is false only for null. The calls that follow use the
     * action bar directly, so they need a non-null bar.
     */
    public void setNormalMode(final Activity activity, Drawable drawable, String title) {
        if (activity instanceof Activity) {
            if (activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
        }
        mMode = MODE_NORMAL;
        // Reapplies the last scroll-derived scale, so returning to normal mode keeps the title
        // shrunk to match the current scroll position.
        mTitle.setScaleX(mCurrentTitleScale);
        mTitle.setScaleY(mCurrentTitleScale);
        mCustomView.setBackground(drawable);
        activity.getActionBar().setBackgroundDrawable(drawable);
        setStatusBarColor(activity, drawable);
        mBackground = drawable;
        mTitle.setText(title);
        // A LayerDrawable background marks the theme as light. Nothing here sets mLightTheme back
        // to false, so once any mode sees a layer background, later modes and menus keep using
        // light-theme colors and icons.
        if (drawable instanceof LayerDrawable) {
            mLightTheme = true;
        }

        if (mLightTheme) {
            mTitle.setTextColor(mContext.getResources().getColor(R.color.text_title));
        }

        mTextRight.setVisibility(View.GONE);
        mTextLeft.setVisibility(View.GONE);
        mIconLeft.setVisibility(View.GONE);

        // Resets icon visibility from the stored item list. If no menu has been set yet, that
        // method returns at once and the icons keep their layout defaults.
        updateActionBarMenuShow(true);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mTitle.getLayoutParams();
        // The same layout params object is shared across mode switches. Every title rule a
        // previous mode may have added is removed first. Otherwise CENTER_IN_PARENT from edit or
        // select mode would combine with the start alignment added here.
        lp.removeRule(RelativeLayout.START_OF);
        lp.removeRule(RelativeLayout.END_OF);
        lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_START);
        lp.setMarginStart(VisionUtils.dp2px(mContext, 24));
        mTitle.setLayoutParams(lp);
        // Normal mode sizes the title at 24dip. The other three modes use TITLE_MIN_TEXT_SIZE in
        // pixels, so switching modes changes both the unit and the size.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

        // With the title hidden, the right text may take any width. With it visible, the text is
        // capped at 100dp so it does not run over the title.
        if (mTitle.getVisibility() != View.VISIBLE) {
            mTextRight.setMaxWidth(Integer.MAX_VALUE);
        } else {
            mTextRight.setMaxWidth(VisionUtils.dp2px(mContext, 100));
        }

        // Explicit MATCH_PARENT params make the custom view fill the bar. The other modes call
        // setCustomView without params.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        activity.getActionBar().setCustomView(mCustomView, layout);
        activity.getActionBar().setDisplayShowCustomEnabled(true);
        activity.getActionBar().setDisplayShowTitleEnabled(false);
        activity.getActionBar().setDisplayShowHomeEnabled(false);
        activity.getActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Like normal mode, but shows a back icon that finishes the activity, and places a fixed-size
     * title between that icon and the menu area at scale 1.
     */
    public void setNormalModeWithBack(final Activity activity, Drawable drawable, String title) {
        if (activity instanceof Activity) {
            if (activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
        }
        mMode = MODE_NORMAL_BACK;
        mTitle.setScaleX(1);
        mTitle.setScaleY(1);
        mCustomView.setBackground(drawable);
        activity.getActionBar().setBackgroundDrawable(drawable);
        setStatusBarColor(activity, drawable);
        mBackground = drawable;
        mTitle.setText(title);
        if (drawable instanceof LayerDrawable) {
            mLightTheme = true;
        }

        if (mLightTheme) {
            mTitle.setTextColor(mContext.getResources().getColor(R.color.text_title));
        }

        mTextRight.setVisibility(View.GONE);
        mTextLeft.setVisibility(View.GONE);
        mIconLeft.setVisibility(View.VISIBLE);

        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_MIN_TEXT_SIZE);
        updateActionBarMenuShow(true);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mTitle.getLayoutParams();
        lp.removeRule(RelativeLayout.START_OF);
        lp.removeRule(RelativeLayout.END_OF);
        lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
        // Chaining the title to the end of icon_left and the start of menu_layout confines it to
        // the space between them, so a long title stops before the menu icons.
        lp.addRule(RelativeLayout.END_OF, R.id.icon_left);
        lp.addRule(RelativeLayout.START_OF, R.id.menu_layout);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMarginStart(VisionUtils.dp2px(mContext, 6));
        mTitle.setLayoutParams(lp);

        if (mTitle.getVisibility() != View.VISIBLE) {
            mTextRight.setMaxWidth(Integer.MAX_VALUE);
        } else {
            mTextRight.setMaxWidth(VisionUtils.dp2px(mContext, 100));
        }

        // In a light theme a vector back arrow is tinted with the primary dark color. Otherwise a
        // plain drawable is used with no tint change.
        if (mLightTheme) {
            mIconLeft.setImageResource(R.drawable.ic_svg_back_left);
            mIconLeft.setColorFilter(VisionUtils.getPrimaryColorDark(mContext));
        } else {
            mIconLeft.setImageResource(R.drawable.ic_ab_goback);
        }

        // A new listener replaces any previous one on each call. It captures this activity, so it
        // always finishes the activity passed most recently.
        mIconLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        activity.getActionBar().setCustomView(mCustomView);
        activity.getActionBar().setDisplayShowCustomEnabled(true);
        activity.getActionBar().setDisplayShowTitleEnabled(false);
        activity.getActionBar().setDisplayShowHomeEnabled(false);
        activity.getActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Edit mode shows cancel and complete texts around a centered title and hides every menu icon.
     * The title uses the title color here whatever the background. No listeners are set on either
     * text, so a listener left by an earlier setSelectMode call stays on the left text.
     */
    public void setEditMode(Activity activity, Drawable drawable, String title) {
        if (activity instanceof Activity) {
            if (activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
        }
        mMode = MODE_EDIT;
        mTitle.setScaleX(1);
        mTitle.setScaleY(1);
        mCustomView.setBackground(drawable);
        activity.getActionBar().setBackgroundDrawable(drawable);
        setStatusBarColor(activity, drawable);
        mBackground = drawable;
        mTitle.setText(title);
        mTextLeft.setVisibility(View.VISIBLE);
        mTextLeft.setText(android.R.string.cancel);
        mTitle.setTextColor(mContext.getResources().getColor(R.color.text_title));
        mTextRight.setVisibility(View.VISIBLE);
        mTextRight.setText(R.string.edit_mode_complete);
        mIconLeft.setVisibility(View.GONE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_MIN_TEXT_SIZE);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mTitle.getLayoutParams();
        lp.removeRule(RelativeLayout.START_OF);
        lp.removeRule(RelativeLayout.END_OF);
        lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.setMarginStart(VisionUtils.dp2px(mContext, 0));
        mTitle.setLayoutParams(lp);

        if (mTitle.getVisibility() != View.VISIBLE) {
            mTextRight.setMaxWidth(Integer.MAX_VALUE);
        } else {
            mTextRight.setMaxWidth(VisionUtils.dp2px(mContext, 100));
        }

        // Passing false hides all three icons even when a menu is stored. They become visible
        // again only on a later normal-mode call or menu call.
        updateActionBarMenuShow(false);

        activity.getActionBar().setCustomView(mCustomView);
        activity.getActionBar().setDisplayShowCustomEnabled(true);
        activity.getActionBar().setDisplayShowTitleEnabled(false);
        activity.getActionBar().setDisplayShowHomeEnabled(false);
        activity.getActionBar().setDisplayHomeAsUpEnabled(false);

        setStatusBarColor(activity, drawable);
    }

    /**
     * Select mode shows cancel and OK texts around a centered title with all menu icons hidden.
     * Cancel finishes the given activity. The OK text gets no listener here and is left to callers
     * through getTextRight.
     */
    public void setSelectMode(final Activity activity, Drawable drawable, String title) {
        if (activity instanceof Activity) {
            if (activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
        }
        mMode = MODE_SELECT;
        mTitle.setScaleX(1);
        mTitle.setScaleY(1);
        mCustomView.setBackground(drawable);
        activity.getActionBar().setBackgroundDrawable(drawable);
        setStatusBarColor(activity, drawable);
        mBackground = drawable;
        mTitle.setText(title);
        mIconLeft.setVisibility(View.GONE);
        if (drawable instanceof LayerDrawable) {
            mLightTheme = true;
        }

        if (mLightTheme) {
            mTitle.setTextColor(mContext.getResources().getColor(R.color.text_title));
        }

        mTextRight.setText(android.R.string.ok);
        mTextRight.setVisibility(View.VISIBLE);
        mTextLeft.setText(android.R.string.cancel);
        mTextLeft.setVisibility(View.VISIBLE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_MIN_TEXT_SIZE);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mTitle.getLayoutParams();
        lp.removeRule(RelativeLayout.START_OF);
        lp.removeRule(RelativeLayout.END_OF);
        lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.setMarginStart(VisionUtils.dp2px(mContext, 0));
        mTitle.setLayoutParams(lp);

        if (mTitle.getVisibility() != View.VISIBLE) {
            mTextRight.setMaxWidth(Integer.MAX_VALUE);
        } else {
            mTextRight.setMaxWidth(VisionUtils.dp2px(mContext, 100));
        }

        updateActionBarMenuShow(false);

        activity.getActionBar().setCustomView(mCustomView);
        activity.getActionBar().setDisplayShowCustomEnabled(true);
        activity.getActionBar().setDisplayShowTitleEnabled(false);
        activity.getActionBar().setDisplayShowHomeEnabled(false);
        activity.getActionBar().setDisplayHomeAsUpEnabled(false);

        setStatusBarColor(activity, drawable);
        // The listener is set on every call and replaces any earlier one, capturing the current
        // activity.
        mTextLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * mHmctItemList keeps the caller's list for refreshHmctMenu. mItemList holds every item,
     * hidden ones included. mVisibleItemList is the filtered list that all click handlers index
     * into.
     */
    ArrayList<HmctMenuItem> mHmctItemList;

    ArrayList<MenuItem> mItemList;

    ArrayList<MenuItem> mVisibleItemList;

    /**
     * Number of visible items shown as direct icons. Overflow entries start at this index in
     * mVisibleItemList.
     */
    int mActionCount;

    HmctBottomLayout.OnMenuItemClickListener mListener;

    private HmctBottomLayout.OnHmctMenuItemClickListener mHmctListener;

    /**
     * Copies the typed items into a plain MenuItem list and routes clicks only to the typed
     * listener. Because that listener is set only here, each item it receives comes from a list of
     * HmctMenuItem, which is why the click handlers' casts hold.
     */
    public void setHmctMenu(ArrayList<HmctMenuItem> list, int count,
            HmctBottomLayout.OnHmctMenuItemClickListener mHctListener) {

        mHmctItemList = list;
        mItemList = new ArrayList<MenuItem>();

        for (MenuItem menu : list) {
            mItemList.add(menu);
        }
        // The plain listener is passed as null, so clearing it keeps setMenu's earlier listener
        // from also firing for these items.
        HmctBottomLayout.OnMenuItemClickListener listener = null;
        setMenuInternal(mItemList, count, listener, mHctListener);

    }

    public void setMenu(ArrayList<MenuItem> list, int count, HmctBottomLayout.OnMenuItemClickListener listener) {
        setMenuInternal(list, count, listener, null);
    }

    /**
     * Binds visible items to icon slots by comparing mActionCount with the number of visible
     * items. For example, with count 2 and four visible items, menu2 shows item 0, menu1 shows
     * item 1, and the right icon becomes More for items 2 and 3. With count 2 and exactly two
     * items, menu1 shows item 0 and the right icon shows item 1.
     */
    public void setMenuInternal(ArrayList<MenuItem> list, int count,
            HmctBottomLayout.OnMenuItemClickListener listener,
            HmctBottomLayout.OnHmctMenuItemClickListener hctListener) {
        mItemList = list;
        mListener = listener;
        mHmctListener = hctListener;
        mActionCount = count;
        Log.i("hmct", "count:" + mActionCount);

        // The same list instance is kept and refilled instead of replaced. Handlers bound in
        // earlier calls read it when clicked, so they always see the current items.
        if (mVisibleItemList == null) {
            mVisibleItemList = new ArrayList<MenuItem>();
        }

        ArrayList<MenuItem> visibleItems = new ArrayList<MenuItem>();

        // Only items whose visible flag is set take part. Hidden items are skipped but stay in
        // mItemList.
        for (MenuItem mItem : mItemList) {
            if (mItem.visible) {
                visibleItems.add(mItem);
            }
            Log.i("hmct", "mVisibleItemList:" + visibleItems.size());
        }

        // When fewer items are visible than the requested action count, the method returns before
        // touching any icon. Icons keep whatever state the previous call left them in, along with
        // the visible list their listeners read.
        if (visibleItems.size() < mActionCount) {
            Log.i("hmct", "mVisibleItemList.size should larger or equal mActionCount");
            return;
        }

        mVisibleItemList.clear();
        mVisibleItemList.addAll(visibleItems);

        // With no visible items every slot is hidden and no More icon is shown. This is reachable
        // with count 0, or with any count when the list is empty.
        if (mVisibleItemList.size() == 0) {
            mIconRight.setVisibility(View.GONE);
            mIconMenu1.setVisibility(View.GONE);
            mIconMenu2.setVisibility(View.GONE);
            return;
        }

        // A single visible item with count 1 goes on the right icon itself, and no More icon
        // appears.
        if (mActionCount == 1 && mVisibleItemList.size() == 1) {

            mIconMenu1.setVisibility(View.GONE);
            mIconMenu2.setVisibility(View.GONE);

            // R Icon
            mIconRight.setImageDrawable(mVisibleItemList.get(0).icon);
            mIconRight.setEnabled(mVisibleItemList.get(0).enable);
            mIconRight.setVisibility(View.VISIBLE);
            // The index is resolved at click time from mVisibleItemList, so a click after a later
            // rebind reports whichever item then sits at index 0.
            mIconRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mListener != null) {
                        mListener.OnMenuItemClick(mVisibleItemList.get(0));
                    }
                    if (mHmctListener != null) {
                        mHmctListener.OnMenuItemClick((HmctMenuItem)mVisibleItemList.get(0));
                    }
                }

            });
            return;
        } else {
            // Count 1 with more than one visible item puts item 0 on menu1 and leaves the rest to
            // the overflow reached by the More icon below.
            if (mActionCount == 1) { // Menu1 + R More
                mIconMenu2.setVisibility(View.GONE);

                // MenuIcon1
                mIconMenu1.setImageDrawable(mVisibleItemList.get(0).icon);
                mIconMenu1.setEnabled(mVisibleItemList.get(0).enable);
                mIconMenu1.setVisibility(View.VISIBLE);
                mIconMenu1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null) {
                            mListener.OnMenuItemClick(mVisibleItemList.get(0));
                        }
                        if (mHmctListener != null) {
                            mHmctListener.OnMenuItemClick((HmctMenuItem)mVisibleItemList.get(0));
                        }
                    }

                });
            } else if (mActionCount == 2 && mVisibleItemList.size() == 2) { // Menu1 + R

                // Exactly two visible items with count 2 need no overflow. Menu2 is hidden, menu1
                // takes item 0 and the right icon takes item 1.
                mIconMenu2.setVisibility(View.GONE);

                // MenuIcon1
                mIconMenu1.setImageDrawable(mVisibleItemList.get(0).icon);
                mIconMenu1.setEnabled(mVisibleItemList.get(0).enable);
                mIconMenu1.setVisibility(View.VISIBLE);
                mIconMenu1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null) {
                            mListener.OnMenuItemClick(mVisibleItemList.get(0));
                        }
                        if (mHmctListener != null) {
                            mHmctListener.OnMenuItemClick((HmctMenuItem)mVisibleItemList.get(0));
                        }
                    }

                });

                // R Icon
                mIconRight.setImageDrawable(mVisibleItemList.get(1).icon);
                mIconRight.setEnabled(mVisibleItemList.get(1).enable);
                mIconRight.setVisibility(View.VISIBLE);
                mIconRight.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null) {
                            mListener.OnMenuItemClick(mVisibleItemList.get(1));
                        }
                        if (mHmctListener != null) {
                            mHmctListener.OnMenuItemClick((HmctMenuItem)mVisibleItemList.get(1));
                        }
                    }

                });
                return;
            } else if (mActionCount == 2) { // Menu2 + Menu1 + R More

                // MenuIcon2
                mIconMenu2.setImageDrawable(mVisibleItemList.get(0).icon);
                // Menu2 sits furthest from the edge, so it takes item 0 and menu1 takes item 1,
                // keeping list order from left to right before the More icon.
                mIconMenu2.setEnabled(mVisibleItemList.get(0).enable);
                mIconMenu2.setVisibility(View.VISIBLE);
                mIconMenu2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null) {
                            mListener.OnMenuItemClick(mVisibleItemList.get(0));
                        }
                        if (mHmctListener != null) {
                            mHmctListener.OnMenuItemClick((HmctMenuItem)mVisibleItemList.get(0));
                        }
                    }

                });

                // MenuIcon1
                mIconMenu1.setImageDrawable(mVisibleItemList.get(1).icon);
                mIconMenu1.setEnabled(mVisibleItemList.get(1).enable);
                mIconMenu1.setVisibility(View.VISIBLE);
                mIconMenu1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null) {
                            mListener.OnMenuItemClick(mVisibleItemList.get(1));
                        }
                        if (mHmctListener != null) {
                            mHmctListener.OnMenuItemClick((HmctMenuItem)mVisibleItemList.get(1));
                        }
                    }

                });
            } else if (mActionCount == 3 && mVisibleItemList.size() == 3) { // Menu2 + Menu1 + R

                // MenuIcon2
                mIconMenu2.setImageDrawable(mVisibleItemList.get(0).icon);
                // Exactly three visible items with count 3 fill menu2, menu1 and the right icon
                // with items 0, 1 and 2, and the method returns without a More icon.
                mIconMenu2.setEnabled(mVisibleItemList.get(0).enable);
                mIconMenu2.setVisibility(View.VISIBLE);
                mIconMenu2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null) {
                            mListener.OnMenuItemClick(mVisibleItemList.get(0));
                        }
                        if (mHmctListener != null) {
                            mHmctListener.OnMenuItemClick((HmctMenuItem)mVisibleItemList.get(0));
                        }
                    }

                });

                // MenuIcon1
                mIconMenu1.setImageDrawable(mVisibleItemList.get(1).icon);
                mIconMenu1.setEnabled(mVisibleItemList.get(1).enable);
                mIconMenu1.setVisibility(View.VISIBLE);
                mIconMenu1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null) {
                            mListener.OnMenuItemClick(mVisibleItemList.get(1));
                        }
                        if (mHmctListener != null) {
                            mHmctListener.OnMenuItemClick((HmctMenuItem)mVisibleItemList.get(1));
                        }
                    }

                });

                // R Icon
                mIconRight.setImageDrawable(mVisibleItemList.get(2).icon);
                mIconRight.setEnabled(mVisibleItemList.get(2).enable);
                mIconRight.setVisibility(View.VISIBLE);
                mIconRight.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null) {
                            mListener.OnMenuItemClick(mVisibleItemList.get(2));
                        }
                        if (mHmctListener != null) {
                            mHmctListener.OnMenuItemClick((HmctMenuItem)mVisibleItemList.get(2));
                        }
                    }

                });
                return;
            } else if (mActionCount == 3) { // Menu2 + Menu1 + R More

                // MenuIcon2
                mIconMenu2.setImageDrawable(mVisibleItemList.get(0).icon);
                mIconMenu2.setEnabled(mVisibleItemList.get(0).enable);
                mIconMenu2.setVisibility(View.VISIBLE);
                mIconMenu2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null) {
                            mListener.OnMenuItemClick(mVisibleItemList.get(0));
                        }
                        if (mHmctListener != null) {
                            mHmctListener.OnMenuItemClick((HmctMenuItem)mVisibleItemList.get(0));
                        }
                    }

                });

                // MenuIcon1
                mIconMenu1.setEnabled(mVisibleItemList.get(1).enable);
                mIconMenu1.setVisibility(View.VISIBLE);
                mIconMenu1.setImageDrawable(mVisibleItemList.get(1).icon);
                mIconMenu1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null) {
                            mListener.OnMenuItemClick(mVisibleItemList.get(1));
                        }
                        if (mHmctListener != null) {
                            mHmctListener.OnMenuItemClick((HmctMenuItem)mVisibleItemList.get(1));
                        }
                    }

                });
            }
        }

        // Show R More
        if (mLightTheme) {
            // Every path that does not return above ends here. For any count outside 1 to 3, such
            // as 0, no slot branch runs, so menu1 and menu2 keep their earlier state, and the
            // overflow starts at index 0 and lists every visible item.
            getIconRight().setImageResource(R.drawable.ic_svg_more);
        } else {
            getIconRight().setImageResource(R.drawable.ic_ab_more);
        }
        getIconRight().setEnabled(true);
        getIconRight().setVisibility(View.VISIBLE);
        getIconRight().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showMoreMenu();

            }

        });
    }

    ListPopupWindow mListPopupWindow;

    private HmctAlertDialog mDialog;

    /**
     * Builds and shows the overflow dialog listing visible items from index mActionCount on. It
     * returns early while a dialog is already showing, so repeated taps or menu-key presses do not
     * stack dialogs. A new dialog is built on every other call.
     */
    void showMoreMenu() {

        if (mDialog != null && mDialog.isShowing())
            return;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.menu_more_list_top, null);
        LinearLayout mSoftLayout = (LinearLayout)layout.findViewById(R.id.softLayout);
        // The soft layout holds a copy of the action bar's right icon that closes the dialog, but
        // it is hidden here.
        mSoftLayout.setVisibility(View.GONE);
        View menuview = inflater.inflate(R.layout.actionbar_menu_top, null);
        mSoftLayout.addView(menuview);
        HmctListView listview = (HmctListView)layout.findViewById(R.id.menu_list);
        ArrayList<CharSequence> titles = new ArrayList<CharSequence>();
        if (mVisibleItemList == null) {
            return;
        }
        int size = mVisibleItemList.size();
        for (int i = 0 ; i < size - mActionCount; i++) {
            titles.add(mVisibleItemList.get(mActionCount + i).title);
        }
        Log.i("hmct", "hmctactionbar menusize:" + mVisibleItemList.size() + " mActionCount:" + mActionCount);
        // The adapter receives mActionCount and the whole visible list. The click handler below
        // treats row positions as starting at visible index mActionCount.
        HmctMenuListAdapter adapter = new HmctMenuListAdapter(mContext, mActionCount, null,
                mVisibleItemList);
        adapter.setTopMenu(true);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (mListener != null) {
                    // Row position is offset by mActionCount to find the item. For example, with
                    // count 2 and five visible items, tapping row 0 reports item 2 and row 2
                    // reports item 4.
                    mListener.OnMenuItemClick(mVisibleItemList.get(mActionCount + arg2));
                }
                if (mHmctListener != null) {
                    mHmctListener.OnMenuItemClick((HmctMenuItem)mVisibleItemList.get(mActionCount + arg2));
                }
                mDialog.dismiss();
            }
        });

        ImageView iconMenu = (ImageView)mSoftLayout.findViewById(R.id.icon_right);

        iconMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mDialog.dismiss();
            }

        });

        mDialog = new HmctAlertDialog.Builder(mContext).setView(layout)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {

                    }
                }).setTopmenuStyle(true)
                .create();
        // Releasing the menu key closes the dialog, so the same key both opens and dismisses the
        // overflow. Other keys fall through to default handling.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction()
                        == KeyEvent.ACTION_UP) {
                    arg0.dismiss();
                    return true;
                } else {
                    return false;
                }
            }

        });
        mDialog.getWindow().setWindowAnimations(android.R.style.Animation);
        // Sets two private sizing fields on the dialog's window class by reflection to the menu
        // width dimension. If the fields do not exist on that class, the exception is only logged
        // and the dialog shows at its default size.
        try {
            Field mMinWidthMajor = mDialog.getWindow().getClass().getDeclaredField("mMinWidthMajor");
            mMinWidthMajor.setAccessible(true);
            Field mFixedHeightMajor = mDialog.getWindow().getClass().getDeclaredField("mFixedHeightMajor");
            mFixedHeightMajor.setAccessible(true);

            TypedValue value = new TypedValue();
            mContext.getResources().getValue(R.dimen.dialog_max_width_menu, value, true);
            mMinWidthMajor.set(mDialog.getWindow(), value);
            mFixedHeightMajor.set(mDialog.getWindow(), value);
        } catch (Exception e) {
            Log.i("hmct", "e:" + e);
        }

        mDialog.show();

        DisplayMetrics dm = mDialog.getWindow().getDecorView().getContext().getResources().getDisplayMetrics();
        // The content width becomes the shorter screen side, so it fits in either orientation. On
        // a 1080 by 2340 screen, portrait or landscape, the width is 1080.
        int minSize = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        ViewGroup.LayoutParams params = mDialog.getWindow().getDecorView().findViewById(android.R.id.content)
                .getLayoutParams();
        params.width = minSize;

        // Only display type "3" gets a 75 pixel top padding on the dialog's decor view. Every
        // other value, including the default "0", leaves padding as it is.
        String displayType = SystemProperties.get("sys.sysctl.display_type", "0");
        if ("3".equals(displayType)) {
            mDialog.getWindow().getDecorView().setPadding(0, 75, 0, 0);
        }
    }

    public void showOverFlowMenu() {
        showMoreMenu();
    }

    /**
     * Does nothing when no dialog has been built yet or the current one is not showing.
     */
    public void hideOverFlowMenu() {
        if (mDialog == null)
            return;
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Selects light-theme assets: a title color, a tinted back arrow and the vector More icon.
     * Mode setters turn it on when the background is a LayerDrawable.
     */
    boolean mLightTheme = false;

    /**
     * Sets icon visibility from the size of the full item list, hidden items included, without
     * rebinding images or listeners. A null list returns before anything is hidden. When show is
     * false, every icon is hidden. When the list is shorter than mActionCount, only the right icon
     * shows, provided the list has at least one item.
     */
    private void updateActionBarMenuShow(boolean show) {
        if (mItemList == null)
            return;
        mIconRight.setVisibility(View.GONE);
        mIconMenu1.setVisibility(View.GONE);
        mIconMenu2.setVisibility(View.GONE);

        if (!show)
            return;

        int size = mItemList.size();

        if (size >= 1)
            mIconRight.setVisibility(View.VISIBLE);
        if (size < mActionCount)
            return;

        boolean showIcon1 = false;
        boolean showIcon2 = false;
        // Worked cases: size 2 with count 1 or 2 shows menu1, size 5 with count 1 shows menu1, and
        // size 3 with count 2 or 3 or size 4 with count 3 shows both. Size 1 with count 1 shows
        // only the right icon.
        if ((size == 2 && mActionCount >= 1 && mActionCount <= 2) || (size > 2 && mActionCount == 1)) {
            showIcon1 = true;
        }
        if ((size == 3 && mActionCount >= 2 && mActionCount <= 3) || (size > 3 && mActionCount >= 2)) {
            showIcon2 = true;
            showIcon1 = true;
        }
        if (showIcon1) {
            mIconMenu1.setVisibility(View.VISIBLE);
        }
        if (showIcon2) {
            mIconMenu2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shrinks the title linearly with scroll until it reaches three quarters of its size. The
     * scale is always stored, but it is applied only in normal mode. Other modes pick it up the
     * next time setNormalMode runs. Only the lower bound is clamped, so a negative scrollY gives a
     * scale above 1.
     */
    public void updateTitleSizeWithScroll(int scrollY) {
        if (ink) {
            return;
        }
        // If the distance is 100px, scrollY 30 gives (24 - 2.4) / 24 = 0.9. Any scrollY above 75
        // gives less than 0.75 and is clamped.
        mCurrentTitleScale = (24.0f - scrollY * 8.0f / TITLE_MAX_SCALE_SCROLL_DISTANCE) / 24.0f;
        if (mCurrentTitleScale < 0.75f) {
            mCurrentTitleScale = 0.75f;
        }
        if (mMode == MODE_NORMAL) {

            // The Y pivot is recomputed from the current height on each call, because the height
            // is zero until layout. Centering it vertically keeps the shrinking title aligned in
            // the bar.
            mTitle.setPivotY(mTitle.getHeight() / 2);
            mTitle.setScaleX(mCurrentTitleScale);
            mTitle.setScaleY(mCurrentTitleScale);
        }
    }

    /**
     * Fades the divider in with scroll until it is fully opaque at the scroll distance. For
     * example, with a distance of 100px, scrollY 40 gives alpha 0.4 and scrollY 150 is capped at
     * 1. The divider changes in every mode and ignores the ink flag.
     */
    public void updateDividerAlphaWithScroll(int scrollY) {
        float alpha = 1.f * scrollY / TITLE_MAX_SCALE_SCROLL_DISTANCE;
        if (scrollY > TITLE_MAX_SCALE_SCROLL_DISTANCE) {
            alpha = 1.0f;
        }
        mDivider.setAlpha(alpha);
    }

    public View getDivider() {
        return mDivider;
    }

}
