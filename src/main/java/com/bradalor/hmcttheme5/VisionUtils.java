/*
 * Static helpers that apply Hmct theme styles to activities, dialogs, settings rows and tab bars,
 * and that show a one-time agreement dialog. When the system property ro.hmct.panel.epd.support
 * reads 1, most entry points first run a night-mode step: AppCompatActivity contexts get
 * AppCompat's default night mode, any Activity has its resource configuration rewritten by
 * updateForNightMode, and the shared static flag mApplyDayNightCalled is set. A theme integer
 * (THEME_BLUE to THEME_ORANGE) picks a style resource, which is either set on the context directly
 * or wrapped in a new ContextThemeWrapper by getHmctContext. setTheme only affects views inflated
 * afterwards, so the init methods belong before setContentView. setTabStyle must be given a title
 * layout before updateTabDividerAlphaWithScroll is used, because the latter looks up the divider
 * view that setTabStyle adds.
 */
package com.bradalor.hmcttheme5;

import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemProperties;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradalor.hmcttheme5.menu.ContextMenuBuilder;
import com.bradalor.hmcttheme5.menu.MenuDialogHelper;

import java.util.Locale;

/**
 * Holds no instance state; the only mutable field is the static mApplyDayNightCalled, which is
 * shared by every caller in the process.
 */
public class VisionUtils {

    /**
     * Theme selectors accepted by initVisionTheme, initVisionDialog, getHmctContext and
     * showFirstRunDialogWithTheme; each of their switches maps any other value to the Blue style,
     * so passing 7 behaves like THEME_BLUE.
     */
    public static final int THEME_BLUE = 0;
    public static final int THEME_YELLOW = 1;
    public static final int THEME_RED = 2;
    public static final int THEME_GREEN = 3;
    public static final int THEME_ORANGE = 4;

    /**
     * Values that TextStyle switches on; a size other than 12, 14 or 16 matches no case and leaves
     * the TextView unchanged.
     */
    public static final int TEXT_SIZE_XSMALL = 12;
    public static final int TEXT_SIZE_SMALL = 14;
    public static final int TEXT_SIZE_MEDIUM = 16;

    /**
     * Hold the same numbers as AppCompatDelegate.MODE_NIGHT_YES and MODE_NIGHT_NO; the methods in
     * this class pass the AppCompatDelegate constants rather than these.
     */
    public static final int MODE_NIGHT_YES = 2;
    public static final int MODE_NIGHT_NO = 1;
    /**
     * Set to true by every path that forces night mode and never reset in this class;
     * shouldRecreateOnNightModeChange returns false until it is set. Because it is static, one
     * activity setting it affects the answer for all others in the process.
     */
    private static boolean mApplyDayNightCalled = false;

    /**
     * Delegates with isActionBarHide true, so on a device where the property reads 1 the
     * night-mode step runs before the Blue action-bar theme is applied.
     */
    public static void initVisionTheme(Context context) {
        initVisionTheme(context, true);
    }

    /**
     * The night-mode step runs only when the property reads 1 and isActionBarHide is also true;
     * the Blue DarkActionBar style is applied in every case, and this overload does nothing else
     * with isActionBarHide.
     */
    public static void initVisionTheme(Context context, boolean isActionBarHide) {
        // SystemProperties.getInt returns the default 0 when the property is unset, so only an
        // explicit value of 1 takes this branch.
        boolean isEInkMode = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
        if (isEInkMode && isActionBarHide) {
            // Only AppCompat activities get the process-wide default night mode; the configuration
            // rewrite below applies to any Activity, so an AppCompatActivity receives both.
            if (context instanceof AppCompatActivity) {
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES);
            }

            if (context instanceof Activity) {
                updateForNightMode(context, AppCompatDelegate.MODE_NIGHT_YES);
            }
            mApplyDayNightCalled = true;
        }
        context.setTheme(R.style.Theme_Hmct_Light_DarkActionBar_Blue);
    }

    public static void initVisionTheme(Context context, int theme) {
        initVisionTheme(context, theme, true);
    }

    /**
     * Runs the night-mode step whenever the property reads 1, regardless of isActionBarHide; then
     * maps theme to one of five DarkActionBar styles and, only when isActionBarHide is true, hides
     * whichever action bar the activity has.
     */
    public static void initVisionTheme(Context context, int theme, boolean isActionBarHide) {
        boolean isEInkMode = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
        if (isEInkMode) {
            if (context instanceof AppCompatActivity) {
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES);
            }

            if (context instanceof Activity) {
                updateForNightMode(context, AppCompatDelegate.MODE_NIGHT_YES);
            }
            mApplyDayNightCalled = true;
        }

        // Example: theme 2 (THEME_RED) selects the Red style; -1 or 5 reaches default and gets
        // Blue.
        switch (theme) {
            case THEME_BLUE:
                context.setTheme(R.style.Theme_Hmct_Light_DarkActionBar_Blue);
                break;
            case THEME_YELLOW:
                context.setTheme(R.style.Theme_Hmct_Light_DarkActionBar_Yellow);
                break;
            case THEME_RED:
                context.setTheme(R.style.Theme_Hmct_Light_DarkActionBar_Red);
                break;
            case THEME_GREEN:
                context.setTheme(R.style.Theme_Hmct_Light_DarkActionBar_Green);
                break;
            case THEME_ORANGE:
                context.setTheme(R.style.Theme_Hmct_Light_DarkActionBar_Orange);
                break;
            default:
                context.setTheme(R.style.Theme_Hmct_Light_DarkActionBar_Blue);
                break;
        }
        // Both checks run for an AppCompatActivity, since it is also an Activity; each bar is
        // null-checked because an activity may have a support bar, a framework bar, or neither.
        if (isActionBarHide) {
            if (context instanceof AppCompatActivity) {
                ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            }
            if (context instanceof Activity) {
                android.app.ActionBar actionBar = ((Activity) context).getActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            }
        }
    }

    /**
     * Rewrites only the night bits of the context's resource configuration and returns whether
     * anything changed; every caller in this class passes MODE_NIGHT_YES and ignores the result.
     * Example: uiMode 0x11 (type normal, night no) masked with 0x30 gives 0x10, which differs from
     * UI_MODE_NIGHT_YES 0x20, so the override becomes (0x11 & ~0x30) | 0x20 = 0x21, keeping the
     * device-type bits.
     */
    private static boolean updateForNightMode(Context context, int mode) {
        final Resources res = context.getResources();
        final Configuration conf = res.getConfiguration();
        final int currentNightMode = conf.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        final int newNightMode = mode == AppCompatDelegate.MODE_NIGHT_YES
                ? Configuration.UI_MODE_NIGHT_YES
                : Configuration.UI_MODE_NIGHT_NO;

        if (currentNightMode != newNightMode) {
            Log.d("hmct", "applyNightMode() | Night mode changed, updating configuration");
            // The configuration is copied before editing, so the object returned by
            // getConfiguration is not changed in place; the copy is pushed back with the current
            // display metrics.
            final Configuration overrideConf = new Configuration(conf);
            final DisplayMetrics dm = res.getDisplayMetrics();
            overrideConf.uiMode = (overrideConf.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                    | newNightMode;
            res.updateConfiguration(overrideConf, dm);

            // Runs after updateConfiguration, on the same Resources object, and only on the path
            // where the night bits actually changed.
            ResourcesFlusher.flush(res);

            return true;
        } else {
            // Reached when the night bits already match, for example on a second call for the same
            // activity; nothing is written, so repeated calls leave the configuration as it is.
            Log.d("hmct", "applyNightMode() | Skipping. Night mode has not changed: " + mode);
            return false;
        }
    }

    /**
     * Unlike the other entry points, it decides through Utils.isEpdSupport() instead of reading
     * the property itself, skips AppCompat's default night mode, and rewrites the configuration
     * for any Context, not only an Activity.
     */
    public static void setNightMode(Context context) {
        boolean isEInkMode = Utils.isEpdSupport();
        if (isEInkMode) {
            updateForNightMode(context, AppCompatDelegate.MODE_NIGHT_YES);
            mApplyDayNightCalled = true;
        }
    }

    /**
     * @return {@code true} if the Activity is automatically recreated when
     * night mode
     * is applied
     */
    private static boolean shouldRecreateOnNightModeChange(Context context) {
        // Gives an answer only for an Activity after some night-mode path has set the flag; the
        // activity's manifest entry then decides: a configChanges value without CONFIG_UI_MODE
        // means the system recreates the activity on a uiMode change, so true is returned. A
        // failed lookup also yields true.
        if (mApplyDayNightCalled && context instanceof Activity) {
            final PackageManager pm = context.getPackageManager();
            try {
                // The component is built from the context's concrete class, so an activity
                // subclass that is not itself declared in the manifest makes this lookup throw
                // NameNotFoundException.
                ActivityInfo info = pm.getActivityInfo(
                        new ComponentName(context, context.getClass()), 0);
                return (info.configChanges & ActivityInfo.CONFIG_UI_MODE) == 0;
            } catch (PackageManager.NameNotFoundException e) {
                Log.d("hmct", "Exception while getting ActivityInfo", e);
                return true;
            }
        }
        return false;
    }

    /**
     * Passes 0, which equals THEME_BLUE, so this applies the Blue alert-dialog style.
     */
    public static void initVisionDialog(Context context) {
        initVisionDialog(context, 0);
    }

    /**
     * Runs the night-mode step when the property reads 1, then sets one of five Alert dialog
     * styles on the context; unknown theme values get Blue.
     */
    public static void initVisionDialog(Context context, int theme) {
        boolean isEInkMode = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
        if (isEInkMode) {
            if (context instanceof AppCompatActivity) {
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES);
            }

            if (context instanceof Activity) {
                updateForNightMode(context, AppCompatDelegate.MODE_NIGHT_YES);
            }
            mApplyDayNightCalled = true;
        }
        context.getResources().getAssets();

        switch (theme) {
        case THEME_BLUE:
            context.setTheme(R.style.Theme_Hmct_Light_Dialog_Alert_Blue);
            break;
        case THEME_YELLOW:
            context.setTheme(R.style.Theme_Hmct_Light_Dialog_Alert_Yellow);
            break;
        case THEME_RED:
            context.setTheme(R.style.Theme_Hmct_Light_Dialog_Alert_Red);
            break;
        case THEME_GREEN:
            context.setTheme(R.style.Theme_Hmct_Light_Dialog_Alert_Green);
            break;
        case THEME_ORANGE:
            context.setTheme(R.style.Theme_Hmct_Light_Dialog_Alert_Orange);
            break;
        default:
            context.setTheme(R.style.Theme_Hmct_Light_Dialog_Alert_Blue);
            break;
        }
    }

    /**
     * Inflates with a null root, so the XML root's layout attributes do not become LayoutParams
     * and the caller must supply params when attaching the row. The cast throws ClassCastException
     * if the layout's root is not an HmctListItem. Unlike the other inflate helpers, this one
     * leaves the row in the layout's own style and visibilities.
     */
    public static HmctListItem inflateListItem(Context context) {
        HmctListItem headerItem =
                (HmctListItem) LayoutInflater.from(context)
                        .inflate(R.layout.preference_header_item, null);
        return headerItem;
    }

    /**
     * Switch-style row with the icon always hidden. A null title or summary hides that view; a
     * non-null title is set without touching its visibility, whereas a non-null summary is also
     * forced VISIBLE.
     */
    public static HmctListItem inflateSwitchItem(Context context, String title, String summary) {
        HmctListItem headerItem =
                (HmctListItem) LayoutInflater.from(context)
                    .inflate(R.layout.preference_header_item, null);
        headerItem.setSwitchStyle();
        headerItem.mIconView.setVisibility(View.GONE);
        if (title != null) {
            headerItem.mTitleView.setText(title);
        } else {
            headerItem.mTitleView.setVisibility(View.GONE);
        }
        if (summary != null) {
            headerItem.mSummaryView.setText(summary);
            headerItem.mSummaryView.setVisibility(View.VISIBLE);
        } else {
            headerItem.mSummaryView.setVisibility(View.GONE);
        }
        return headerItem;
    }

    /**
     * Same as the three-argument form, except that a non-null icon is set and made visible; a null
     * icon gives the same row as that form.
     */
    public static HmctListItem inflateSwitchItem(Context context, Drawable icon, String title,
            String summary) {
        HmctListItem headerItem =
                (HmctListItem) LayoutInflater.from(context)
                        .inflate(R.layout.preference_header_item, null);
        headerItem.setSwitchStyle();
        if (icon != null) {
            headerItem.mIconView.setImageDrawable(icon);
            headerItem.mIconView.setVisibility(View.VISIBLE);
        } else {
            headerItem.mIconView.setVisibility(View.GONE);
        }
        if (title != null) {
            headerItem.mTitleView.setText(title);
        } else {
            headerItem.mTitleView.setVisibility(View.GONE);
        }
        if (summary != null) {
            headerItem.mSummaryView.setText(summary);
            headerItem.mSummaryView.setVisibility(View.VISIBLE);
        } else {
            headerItem.mSummaryView.setVisibility(View.GONE);
        }
        return headerItem;
    }

    /**
     * Go-style row: icon, summary and rightText are each shown when non-null and hidden when null,
     * while the title is hidden only when null. The right text is limited to one line so a long
     * value stays on the row's single line.
     */
    public static HmctListItem inflateGoItem(Context context, Drawable icon, String title,
            String summary, String rightText) {
        HmctListItem headerItem =
                (HmctListItem) LayoutInflater.from(context)
                        .inflate(R.layout.preference_header_item, null);
        headerItem.setGoStyle();
        if (icon != null) {
            headerItem.mIconView.setImageDrawable(icon);
            headerItem.mIconView.setVisibility(View.VISIBLE);
        } else {
            headerItem.mIconView.setVisibility(View.GONE);
        }
        if (title != null) {
            headerItem.mTitleView.setText(title);
        } else {
            headerItem.mTitleView.setVisibility(View.GONE);
        }
        if (summary != null) {
            headerItem.mSummaryView.setText(summary);
            headerItem.mSummaryView.setVisibility(View.VISIBLE);
        } else {
            headerItem.mSummaryView.setVisibility(View.GONE);
        }
        if (rightText != null) {
            headerItem.mRightText.setText(rightText);
            headerItem.mRightText.setVisibility(View.VISIBLE);
            headerItem.mRightText.setMaxLines(1);
        } else {
            headerItem.mRightText.setVisibility(View.GONE);
        }
        return headerItem;
    }

    /**
     * Icon-less variant of the go row; the icon view is always GONE and title, summary and
     * rightText follow the same null rules as the five-argument form.
     */
    public static HmctListItem inflateGoItem(Context context, String title,
            String summary, String rightText) {
        HmctListItem headerItem =
                (HmctListItem) LayoutInflater.from(context)
                        .inflate(R.layout.preference_header_item, null);
        headerItem.setGoStyle();
        headerItem.mIconView.setVisibility(View.GONE);
        if (title != null) {
            headerItem.mTitleView.setText(title);
        } else {
            headerItem.mTitleView.setVisibility(View.GONE);
        }
        if (summary != null) {
            headerItem.mSummaryView.setText(summary);
            headerItem.mSummaryView.setVisibility(View.VISIBLE);
        } else {
            headerItem.mSummaryView.setVisibility(View.GONE);
        }
        if (rightText != null) {
            headerItem.mRightText.setText(rightText);
            headerItem.mRightText.setVisibility(View.VISIBLE);
            headerItem.mRightText.setMaxLines(1);
        } else {
            headerItem.mRightText.setVisibility(View.GONE);
        }
        return headerItem;
    }

    /**
     * Styles a plain TextView as a list section header: 14sp single-line text, 30dp tall, 24dp
     * left padding, centred vertically at the left. Colours depend on the property: black text
     * over section_style_bg when it reads 1, otherwise fixed ARGB text and background colours.
     */
    public static void setSectionStyle(Context context, TextView sectionTitle) {
        sectionTitle.setTextAppearance(context, R.style.HmcttextAppearanceSmall);
        // Set after setTextAppearance because the appearance can carry its own size; reversing the
        // two calls would let the style's size win.
        sectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        boolean isEInkMode = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
        if (isEInkMode) {
            sectionTitle.setTextColor(Color.BLACK);
            sectionTitle.setBackground(
                    context.getResources().getDrawable(R.drawable.section_style_bg));
        } else {
            sectionTitle.setTextColor(0xffa9a9a9);
            sectionTitle.setBackgroundColor(0xfff7f7f7);
        }
        sectionTitle.setSingleLine(true);
        ViewGroup.LayoutParams lp = sectionTitle.getLayoutParams();
        // A view not yet added to a parent has no LayoutParams, so the height goes through
        // TextView.setHeight, which fixes both minimum and maximum height; otherwise lp.height is
        // edited and reassigned so a new layout pass is requested. Top, right and bottom padding
        // keep their current values in both branches.
        if (lp == null) {
            // The (int) cast truncates: at density 2.0 the header is 60px tall with 48px left
            // padding, but at density 1.33 the 24dp padding is 31.92 and becomes 31px, one less
            // than dp2px would give.
            sectionTitle.setHeight((int) (30 * context.getResources().getDisplayMetrics().density));
            sectionTitle
                    .setPadding(
                            (int) (24 * context.getResources().getDisplayMetrics().density),
                            sectionTitle.getPaddingTop(), sectionTitle.getPaddingRight(),
                            sectionTitle.getPaddingBottom());
            sectionTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            lp.height = (int) (30 * context.getResources().getDisplayMetrics().density);
            sectionTitle.setLayoutParams(lp);
            sectionTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            sectionTitle
                    .setPadding(
                            (int) (24 * context.getResources().getDisplayMetrics().density),
                            sectionTitle.getPaddingTop(), sectionTitle.getPaddingRight(),
                            sectionTitle.getPaddingBottom());
        }
    }

    /**
     * Delegates with no overflow button and no title layout, so neither the button setup nor the
     * scroll divider happens; updateTabDividerAlphaWithScroll cannot be used after this form.
     */
    public static void setTabStyle(Context context, TabHost tabHost, Drawable tabDrawable) {
        setTabStyle(context, tabHost, tabDrawable, null , null);
    }

    /**
     * Restyles an already populated TabHost: each existing tab becomes 44dp tall with a 16dp
     * single-line title and a pressed-state animator, the tab strip gets 26dp side padding, and
     * the optional views add a positioned overflow button and a hidden divider under the title
     * bar. Tabs added after this call are not styled.
     */
    public static void setTabStyle(Context context, TabHost tabHost, Drawable tabDrawable,
            ImageView moreBtn, RelativeLayout titleLayout) {
        boolean isEInkMode = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
        // Clearing the divider drawable stops the widget from drawing separators between tabs.
        tabHost.getTabWidget().setDividerDrawable(null);

        // moreBtn's LayoutParams are cast to RelativeLayout.LayoutParams, so the button must
        // already sit in a RelativeLayout or the cast throws. It becomes a 32dp square, vertically
        // centred with a 2dp right margin, and its icon is tinted with the theme's
        // colorPrimaryDark from getPrimaryColorDark.
        if (moreBtn != null) {
            // Menu more
            // move the more button to right corner
            RelativeLayout.LayoutParams moreParams =
                    (RelativeLayout.LayoutParams) moreBtn.getLayoutParams();
            moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            moreParams.addRule(RelativeLayout.CENTER_VERTICAL);
            moreParams.rightMargin =
                    (int) (2 * context.getResources().getDisplayMetrics().density);
            moreParams.height =
                    (int) (32 * context.getResources().getDisplayMetrics().density);
            moreParams.width =
                    (int) (32 * context.getResources().getDisplayMetrics().density);
            moreBtn.setImageResource(R.drawable.ic_svg_more);
            moreBtn.getDrawable().setTint(VisionUtils.getPrimaryColorDark(context));
            moreBtn.setStateListAnimator(
                    AnimatorInflater.loadStateListAnimator(context,
                            R.animator.animator_selector_vision_seven));
            // The edited params are assigned back so the button is laid out again with the new
            // rules and size.
            moreBtn.setLayoutParams(moreParams);
        }

        // Set horizontal padding
        tabHost.getTabWidget().setPadding(VisionUtils.dp2px(context, 26),
                tabHost.getTabWidget().getPaddingTop(),
                VisionUtils.dp2px(context, 26),
                tabHost.getTabWidget().getPaddingBottom());

        // The title layout takes tabDrawable as its background and receives a new View with id
        // tab_first_level_h_divider, which updateTabDividerAlphaWithScroll later finds by that id.
        // Calling this method twice with the same layout adds a second view with the same id, and
        // findViewById returns only the first.
        if (titleLayout != null) {
            titleLayout.setBackground(tabDrawable);

            // Add title divider
            int h = (int) context.getResources().getDimension(R.dimen.actionbar_bottom_divider_height);
            RelativeLayout.LayoutParams tabDividerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, h);
            // 44dp equals the tab height set in the loop below, and subtracting one pixel moves
            // the divider's top one pixel above that edge; at density 3.0 the margin is 131px.
            tabDividerParams.topMargin = (int) (44
                    * context.getResources().getDisplayMetrics().density) - 1;

            View tabDividerView = new View(titleLayout.getContext());
            tabDividerView.setId(R.id.tab_first_level_h_divider);
            tabDividerView.setBackgroundColor(context.getResources().getColor(R.color.divider));
            // Starts fully transparent; updateTabDividerAlphaWithScroll raises the alpha as
            // content scrolls.
            tabDividerView.setAlpha(0.0f);
            tabDividerView.setLayoutParams(tabDividerParams);
            titleLayout.addView(tabDividerView);
        }

        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            View tabView = tabHost.getTabWidget().getChildTabViewAt(i);
            tabView.setClickable(true);
            tabView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(
                    context, R.animator.animator_selector_vision_seven));
            ViewGroup.LayoutParams lp = tabView.getLayoutParams();
            // Assumes each tab already has LayoutParams, which holds once the tabs are in the
            // TabWidget; a null lp would throw here.
            lp.height = (int) (44 * context.getResources().getDisplayMetrics().density);
            tabView.setLayoutParams(lp);
            tabView.setBackground(null);
            // Each tab indicator must contain a TextView with id android.R.id.title; an indicator
            // without one yields null and the styling calls below throw.
            final TextView textview = (TextView) tabView.findViewById(android.R.id.title);

            // When the property reads 1, the title also gets a selected-state segment background
            // and 4dp bottom padding. Each call registers a new draw listener per tab, and nothing
            // in this class removes them.
            if (isEInkMode) {
                textview.setBackgroundResource(R.drawable.bg_tab_segment_text_selected);
                textview.setPadding(textview.getPaddingLeft(), textview.getPaddingTop(),
                        textview.getPaddingRight(), VisionUtils.dp2px(context, 4));
                // keep the title's enabled state in sync with the tab on every draw
                tabView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                    @Override
                    public void onDraw() {
                        textview.setEnabled(tabView.isEnabled());
                    }
                });
            }

            // Dip units fix the title at 16 density-independent pixels, so it does not follow the
            // user's font-scale setting the way sp would.
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textview.setSingleLine(true);
            textview.setMarqueeRepeatLimit(0);
            textview.setAllCaps(false);
            // A null family with NORMAL gives the default typeface at regular weight, replacing
            // any bold or custom face from the tab style.
            textview.setTypeface(Typeface.create((String) null, Typeface.NORMAL));
            // A LayerDrawable background selects a colour list resolved against the context's
            // theme; any other drawable, null included, selects primary_text_holo_dark.
            if (tabDrawable instanceof LayerDrawable) {
                textview.setTextColor(context.getResources().getColorStateList(
                        R.color.tab_text_holo_light_vision, context.getTheme()));
            } else {
                textview.setTextColor(context.getResources().getColorStateList(
                        R.color.primary_text_holo_dark));
            }

        }
    }

    /**
     * Turns a TabHost's tabs into a segmented control: fixed-width segments 28dp tall, end-cap
     * backgrounds on the first and last tab that swap for right-to-left locales, and 12dp
     * normal-weight titles. When the property does not read 1, every segment background is tinted
     * with colorPrimaryDark.
     */
    public static void setSegmentTabStyle(Context context, TabHost tabHost) {
        boolean isEInkMode = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
        tabHost.getTabWidget().setDividerDrawable(null);
        int count = tabHost.getTabWidget().getTabCount();
        // The float density is kept, so fractional densities are not truncated.
        float segmentWidth = context.getResources().getDisplayMetrics().density;

        // Only a bar of exactly two tabs gets wider 106dp segments; 3, 4 and any other count use
        // 70dp. Example at density 2.0: two tabs are 212px each and three tabs 140px each; the
        // float is cast only on assignment to lp.width, so density 1.33 with 70dp gives 93.1 and
        // then 93px.
        if (count == 4) {
            segmentWidth *= 70;
        } else if (count == 3) {
            segmentWidth *= 70;
        } else if (count == 2) {
            segmentWidth *= 106;
        } else {
            segmentWidth *= 70;
        }

        for (int i = 0; i < count; i++) {
            View tabView = tabHost.getTabWidget().getChildTabViewAt(i);
            // i == 0 is tested first, so a single tab gets only the first-position background. In
            // a left-to-right locale tab 0 takes the left cap and the last tab the right cap; in
            // an RTL locale the two are swapped.
            if (i == 0) {
                if (isRtl()) {
                    tabView.setBackgroundResource(R.drawable.btn_right_default_background);
                    if (!isEInkMode){
                        // The tint goes onto the drawable just set by setBackgroundResource; it is
                        // skipped when the property reads 1, so the resource's own colours show
                        // there.
                        tabView.getBackground().setTint(VisionUtils.getPrimaryColorDark(context));
                    }
                } else {
                    tabView.setBackgroundResource(R.drawable.btn_left_default_background);
                    if (!isEInkMode){
                        tabView.getBackground().setTint(VisionUtils.getPrimaryColorDark(context));
                    }
                }
            } else if (i == count - 1) {
                if (isRtl()) {
                    tabView.setBackgroundResource(R.drawable.btn_left_default_background);
                    if (!isEInkMode){
                        tabView.getBackground().setTint(VisionUtils.getPrimaryColorDark(context));
                    }
                } else {
                    tabView.setBackgroundResource(R.drawable.btn_right_default_background);
                    if (!isEInkMode){
                        tabView.getBackground().setTint(VisionUtils.getPrimaryColorDark(context));
                    }
                }
            } else {
                tabView.setBackgroundResource(R.drawable.btn_middle_default_background);
                if (!isEInkMode){
                    tabView.getBackground().setTint(VisionUtils.getPrimaryColorDark(context));
                }
            }
            // Like setTabStyle, this assumes each tab already has LayoutParams; at density 2.0 the
            // height is 56px.
            ViewGroup.LayoutParams lp = tabView.getLayoutParams();
            lp.height = (int) (28 * context.getResources().getDisplayMetrics().density);
            lp.width = (int) segmentWidth;
            tabView.setLayoutParams(lp);

            tabView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(
                    context, R.animator.animator_selector_vision_seven));

            final TextView textview = (TextView) tabView.findViewById(android.R.id.title);
            // Dip units keep segment titles at 12dp regardless of the user's font scale.
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textview.setAllCaps(false);
            textview.setSingleLine(true);
            textview.setTypeface(Typeface.create((String) null, Typeface.NORMAL));
            textview.setTextColor(context.getResources().getColorStateList(
                    R.color.segment_primary_text_holo_light, context.getTheme()));

            // The listener captures this iteration's final tabView and textview, so each tab keeps
            // its own title in step and not another tab's.
            if (isEInkMode) {
                // keep the title's enabled state in sync with the tab on every draw
                tabView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                    @Override
                    public void onDraw() {
                        textview.setEnabled(tabView.isEnabled());
                    }
                });
            }
        }

    }

    /**
     * Simpler tab styling: every tab gets the same tabDrawable instance as background, 49dp height
     * and a 16dp normal-weight title, with no RTL, property or animator handling. The colour
     * choice follows setTabStyle, but the LayerDrawable case resolves the colour list without
     * passing the context's theme.
     */
    public static void setSecondaryTabStyle(Context context, TabHost tabHost, Drawable tabDrawable) {
        tabHost.getTabWidget().setDividerDrawable(null);
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            View tabView = tabHost.getTabWidget().getChildTabViewAt(i);
            tabView.setBackground(tabDrawable);
            ViewGroup.LayoutParams lp = tabView.getLayoutParams();
            lp.height = (int) (49 * context.getResources().getDisplayMetrics().density);
            tabView.setLayoutParams(lp);
            TextView textview = (TextView) tabView.findViewById(android.R.id.title);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textview.setAllCaps(false);
            textview.setTypeface(Typeface.create((String) null, Typeface.NORMAL));
            if (tabDrawable instanceof LayerDrawable) {
                textview.setTextColor(context.getResources().getColorStateList(
                                R.color.tab_text_holo_light_vision));
            } else {
                textview.setTextColor(context.getResources().getColorStateList(
                        R.color.primary_text_holo_dark));
            }

        }

    }

    /**
     * Replaces adapterView's long-click listener with one that builds a context menu through
     * contextmmenu and shows it with MenuDialogHelper, using the window's callback.
     */
    public static void initHmctContextMenu(final Window window,
                                           final View.OnCreateContextMenuListener contextmmenu,
                                           final AdapterView adapterView) {
        adapterView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
                                                   long id) {
                        // Each long press builds a fresh menu and a fresh menu info from the
                        // pressed row's view, position and id, so nothing from a previous press
                        // carries over.
                        AdapterView.AdapterContextMenuInfo info =
                                new AdapterView.AdapterContextMenuInfo(v, position, id);
                        final ContextMenuBuilder mContextmenu = new ContextMenuBuilder(
                                adapterView.getContext());
                        // The info is attached only while onCreateContextMenu runs and cleared
                        // afterwards; the listener also gets the same info as its third argument.
                        mContextmenu.setCurrentMenuInfo(info);
                        contextmmenu.onCreateContextMenu(mContextmenu, adapterView, info);
                        mContextmenu.setCurrentMenuInfo(null);
                        // A menu with no visible items returns false, leaving the long press
                        // unconsumed; otherwise the helper is given the menu and the window's
                        // callback, shown against the adapter view's window token, and the press
                        // is consumed.
                        if (mContextmenu.getVisibleItems().size() == 0) {
                            return false;
                        }
                        MenuDialogHelper mMenuDialoghelper =
                                new MenuDialogHelper(mContextmenu,
                                        window.getCallback());
                        mMenuDialoghelper.show(adapterView.getWindowToken());
                        return true;
                    }
                });
    }

    /**
     * Runs the night-mode step when the property reads 1, then passes the Blue alert style to
     * HmctAlertDialog.resolveDialogTheme and returns what it gives back.
     */
    public static int getHmctDialogTheme(Context context) {
        boolean isEInkMode = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
        if (isEInkMode) {
            if (context instanceof AppCompatActivity) {
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES);
            }

            if (context instanceof Activity) {
                updateForNightMode(context, AppCompatDelegate.MODE_NIGHT_YES);
            }
            mApplyDayNightCalled = true;
        }
        return HmctAlertDialog.resolveDialogTheme(context,
                R.style.Theme_Hmct_Light_Dialog_Alert_Blue);
    }

    /**
     * Returns the Blue alert style id directly, with no property check and no night-mode step.
     */
    public static int getHmctDialogTheme() {
        return R.style.Theme_Hmct_Light_Dialog_Alert_Blue;
    }

    /**
     * Both shorter overloads end in getHmctContext(context, THEME_BLUE, true).
     */
    public static Context getHmctContext(Context context) {
        return getHmctContext(context, true);
    }

    public static Context getHmctContext(Context context, boolean isActionBarHide) {
        return getHmctContext(context, THEME_BLUE, isActionBarHide);
    }

    /**
     * Used by the first-run dialogs: runs the night-mode step when the property reads 1 and wraps
     * the context with its current Theme object, so the dialog follows whatever theme the activity
     * already has rather than a fixed Hmct style. Each call returns a new wrapper.
     */
    private static Context getHmctContextInternal(Context context) {
        boolean isEInkMode = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
        if (isEInkMode) {
            if (context instanceof AppCompatActivity) {
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES);
            }

            if (context instanceof Activity) {
                updateForNightMode(context, AppCompatDelegate.MODE_NIGHT_YES);
            }
            mApplyDayNightCalled = true;
        }

        return new ContextThemeWrapper(context, context.getTheme());
    }

    public static Context getHmctContext(Context context, int theme) {
        return getHmctContext(context, theme, true);
    }

    /**
     * Unlike initVisionTheme, this leaves the given context's own theme alone and returns a new
     * ContextThemeWrapper over it with the chosen style; isActionBarHide only gates the night-mode
     * step and no action bar is touched. The night step still rewrites the underlying activity's
     * resources, so the activity is affected as well as the wrapper.
     */
    public static Context getHmctContext(Context context, int theme, boolean isActionBarHide) {
        boolean isEInkMode = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
        if (isEInkMode && isActionBarHide) {
            if (context instanceof AppCompatActivity) {
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES);
            }

            if (context instanceof Activity) {
                updateForNightMode(context, AppCompatDelegate.MODE_NIGHT_YES);
            }
            mApplyDayNightCalled = true;
        }

        // Starts at Blue and the default branch keeps Blue, so an unknown value such as 9 yields a
        // Blue wrapper.
        int resId = R.style.Theme_Hmct_Light_DarkActionBar_Blue;
        switch (theme) {
            case THEME_BLUE:
                resId = R.style.Theme_Hmct_Light_DarkActionBar_Blue;
                break;
            case THEME_YELLOW:
                resId = R.style.Theme_Hmct_Light_DarkActionBar_Yellow;
                break;
            case THEME_RED:
                resId = R.style.Theme_Hmct_Light_DarkActionBar_Red;
                break;
            case THEME_GREEN:
                resId = R.style.Theme_Hmct_Light_DarkActionBar_Green;
                break;
            case THEME_ORANGE:
                resId = R.style.Theme_Hmct_Light_DarkActionBar_Orange;
                break;
            default:
                resId = R.style.Theme_Hmct_Light_DarkActionBar_Blue;
                break;
        }
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(context, resId);
        return contextWrapper;
    }

    /**
     * Shows a one-time agreement dialog unless the preference file <package>_tip holds show_again
     * = false. Agreeing runs onAgree and stores show_again = false; the cancel button and Back
     * both finish the activity. Title and button labels come from framework strings looked up by
     * name, with stock Android strings when a name is absent.
     */
    public static void showFirstRunDialog(int message, final Activity activity,
            final OnQuitListener onQuit, final OnAgreeListener onAgree) {

        // Every first-run variant uses this same file name and key, so agreeing in any one of them
        // suppresses all of them on later launches.
        String packagename = activity.getPackageName() + "_tip";

        SharedPreferences sharedPref = activity.getSharedPreferences(packagename,
                Context.MODE_PRIVATE);
        boolean showAgain = sharedPref.getBoolean("show_again", true);

        if (showAgain) {
            final Resources resources = activity.getResources();
            // getIdentifier searches the android package and returns 0 when no such resource
            // exists; the ternaries below then pick android.R.string.dialog_alert_title, cancel or
            // ok. A checkbox label of 0 leaves the layout's own text.
            final int title = resources.getIdentifier("first_permission_title", "string",
                    "android");
            final int cancel = resources.getIdentifier("first_permission_cancel", "string",
                    "android");
            final int ok = resources.getIdentifier("first_permission_ok", "string", "android");
            final int checkbox = resources.getIdentifier("first_permission_checkbox", "string",
                    "android");

            final int htitle = title == 0 ? android.R.string.dialog_alert_title : title;
            final int hcancel = cancel == 0 ? android.R.string.cancel : cancel;
            final int hok = ok == 0 ? android.R.string.ok : ok;

            // getHmctContextInternal is called twice, once for the builder and once for the
            // inflater; each call returns a new wrapper over the activity's theme and repeats the
            // night-mode step when the property reads 1.
            HmctAlertDialog.Builder builder =
                    new HmctAlertDialog.Builder(getHmctContextInternal(activity));
            builder.setTitle(htitle);
            activity.getLayoutInflater();
            final View custom_view =
                    LayoutInflater.from(getHmctContextInternal(activity)).inflate(
                            R.layout.tip_dialog_content, null);
            builder.setView(custom_view);
            // tip_dialog_content must hold a TextView tips_message and a CheckBox tips_checkbox;
            // if either id is missing, findViewById returns null and the calls on it throw.
            TextView tipsMessage = (TextView) custom_view.findViewById(R.id.tips_message);
            tipsMessage.setText(message);

            // After any label change the checkbox is forced checked and hidden, so the user cannot
            // untick it and agreeing always stores show_again = false.
            if (checkbox != 0) {
                ((CheckBox) custom_view.findViewById(R.id.tips_checkbox))
                        .setText(checkbox);
            }

            ((CheckBox) custom_view.findViewById(R.id.tips_checkbox)).setChecked(true);
            ((CheckBox) custom_view.findViewById(R.id.tips_checkbox)).setVisibility(View.GONE);

            // onQuit runs first, while the dialog and activity are still alive; then the dialog is
            // dismissed and the activity finished. show_again is not touched, so the dialog
            // appears again on the next launch.
            builder.setNegativeButton(hcancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (onQuit != null) {
                                onQuit.onQuit();
                            }
                            dialogInterface.dismiss();
                            activity.finish();
                        }
                    }
            );

            // onAgree runs before the preference write. The file is reopened through custom_view's
            // context, which wraps the activity and reports the same package name, so it is the
            // file read above; commit writes synchronously on the calling thread.
            builder.setPositiveButton(hok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (onAgree != null) {
                                onAgree.onAgree();
                            }

                            if (((CheckBox) custom_view.findViewById(R.id.tips_checkbox))
                                    .isChecked()) {
                                SharedPreferences sharedPref = custom_view.getContext()
                                        .getSharedPreferences(
                                                custom_view.getContext().getPackageName() + "_tip",
                                                Context.MODE_PRIVATE);
                                sharedPref.edit().putBoolean("show_again", false)
                                        .commit();
                            }
                        }
                    }
            );

            // Touches outside cannot close it and the key listener consumes Back, so the two
            // buttons and the delayed Back handler are the ways this code closes it.
            Dialog dialog = builder.create();

            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back is consumed, which stops the dialog's default cancel; the dismiss and
                    // finish are posted 100ms later on the activity's decor view, and onQuit is
                    // not called on this path.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //这里由于BACK键的code == 4，所以直接用4也行。
                        if (null == activity.getWindow().getDecorView()) {
                            return true;
                        }
                        activity.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                activity.finish();
                            }
                        }, 100);
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }
    }

    /**
     * Same flow as the int-message showFirstRunDialog, but the builder and the inflated view use
     * getHmctContext(activity, theme), a wrapper over the chosen DarkActionBar style; that call
     * passes isActionBarHide true, so the night-mode step runs when the property reads 1.
     */
    public static void showFirstRunDialogWithTheme(int message, final Activity activity,
            final OnQuitListener onQuit, final OnAgreeListener onAgree, int theme) {

        String packagename = activity.getPackageName() + "_tip";

        SharedPreferences sharedPref = activity.getSharedPreferences(packagename,
                Context.MODE_PRIVATE);
        boolean showAgain = sharedPref.getBoolean("show_again", true);

        if (showAgain) {

            final Resources resources = activity.getResources();
            final int title = resources.getIdentifier("first_permission_title", "string",
                    "android");
            final int cancel = resources.getIdentifier("first_permission_cancel", "string",
                    "android");
            final int ok = resources.getIdentifier("first_permission_ok", "string", "android");
            final int checkbox = resources.getIdentifier("first_permission_checkbox", "string",
                    "android");

            final int htitle = title == 0 ? android.R.string.dialog_alert_title : title;
            final int hcancel = cancel == 0 ? android.R.string.cancel : cancel;
            final int hok = ok == 0 ? android.R.string.ok : ok;

            // Two separate wrappers with the same style are created; the positive handler later
            // reads the package name through the second one, which gives the same preference file.
            HmctAlertDialog.Builder builder =
                    new HmctAlertDialog.Builder(getHmctContext(activity, theme));
            builder.setTitle(htitle);
            activity.getLayoutInflater();
            final View custom_view =
                    LayoutInflater.from(getHmctContext(activity, theme)).inflate(
                            R.layout.tip_dialog_content, null);
            builder.setView(custom_view);
            TextView tipsMessage = (TextView) custom_view.findViewById(R.id.tips_message);
            tipsMessage.setText(message);

            if (checkbox != 0) {
                ((CheckBox) custom_view.findViewById(R.id.tips_checkbox))
                        .setText(checkbox);
            }

            ((CheckBox) custom_view.findViewById(R.id.tips_checkbox)).setChecked(true);
            ((CheckBox) custom_view.findViewById(R.id.tips_checkbox)).setVisibility(View.GONE);

            builder.setNegativeButton(hcancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (onQuit != null) {
                                onQuit.onQuit();
                            }
                            dialogInterface.dismiss();
                            activity.finish();
                        }
                    }
            );

            builder.setPositiveButton(hok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (onAgree != null) {
                                onAgree.onAgree();
                            }

                            if (((CheckBox) custom_view.findViewById(R.id.tips_checkbox))
                                    .isChecked()) {
                                SharedPreferences sharedPref = custom_view.getContext()
                                        .getSharedPreferences(
                                                custom_view.getContext().getPackageName() + "_tip",
                                                Context.MODE_PRIVATE);
                                sharedPref.edit().putBoolean("show_again", false)
                                        .commit();
                            }
                        }
                    }
            );

            Dialog dialog = builder.create();

            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back closes the dialog and finishes the activity after 100ms without calling
                    // onQuit, as in the other finishing variants.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //这里由于BACK键的code == 4，所以直接用4也行。
                        if (null == activity.getWindow().getDecorView()) {
                            return true;
                        }
                        activity.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                activity.finish();
                            }
                        }, 100);
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }
    }

    /**
     * Same as the int-message variant except the text is set from a String, so the message can be
     * built at run time.
     */
    public static void showFirstRunDialog(String message, final Activity activity,
            final OnQuitListener onQuit, final OnAgreeListener onAgree) {

        String packagename = activity.getPackageName() + "_tip";

        SharedPreferences sharedPref = activity.getSharedPreferences(packagename,
                Context.MODE_PRIVATE);
        boolean showAgain = sharedPref.getBoolean("show_again", true);

        if (showAgain) {
            final Resources resources = activity.getResources();
            final int title = resources.getIdentifier("first_permission_title", "string",
                    "android");
            final int cancel = resources.getIdentifier("first_permission_cancel", "string",
                    "android");
            final int ok = resources.getIdentifier("first_permission_ok", "string", "android");
            final int checkbox = resources.getIdentifier("first_permission_checkbox", "string",
                    "android");

            final int htitle = title == 0 ? android.R.string.dialog_alert_title : title;
            final int hcancel = cancel == 0 ? android.R.string.cancel : cancel;
            final int hok = ok == 0 ? android.R.string.ok : ok;

            HmctAlertDialog.Builder builder =
                    new HmctAlertDialog.Builder(getHmctContextInternal(activity));
            builder.setTitle(htitle);
            activity.getLayoutInflater();
            final View custom_view =
                    LayoutInflater.from(getHmctContextInternal(activity)).inflate(
                            R.layout.tip_dialog_content, null);
            builder.setView(custom_view);
            TextView tipsMessage = (TextView) custom_view.findViewById(R.id.tips_message);
            tipsMessage.setText(message);

            if (checkbox != 0) {
                ((CheckBox) custom_view.findViewById(R.id.tips_checkbox))
                        .setText(checkbox);
            }

            ((CheckBox) custom_view.findViewById(R.id.tips_checkbox)).setChecked(true);
            ((CheckBox) custom_view.findViewById(R.id.tips_checkbox)).setVisibility(View.GONE);

            builder.setNegativeButton(hcancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (onQuit != null) {
                                onQuit.onQuit();
                            }
                            dialogInterface.dismiss();
                            activity.finish();
                        }
                    }
            );

            builder.setPositiveButton(hok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (onAgree != null) {
                                onAgree.onAgree();
                            }

                            if (((CheckBox) custom_view.findViewById(R.id.tips_checkbox))
                                    .isChecked()) {
                                SharedPreferences sharedPref = custom_view.getContext()
                                        .getSharedPreferences(
                                                custom_view.getContext().getPackageName() + "_tip",
                                                Context.MODE_PRIVATE);
                                sharedPref.edit().putBoolean("show_again", false)
                                        .commit();
                            }
                        }
                    }
            );

            Dialog dialog = builder.create();

            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back is consumed here as well; the delayed dismiss and finish skip onQuit.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //这里由于BACK键的code == 4，所以直接用4也行。
                        if (null == activity.getWindow().getDecorView()) {
                            return true;
                        }
                        activity.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                activity.finish();
                            }
                        }, 100);
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }
    }

    /**
     * Variant that never finishes the activity: cancel and Back only dismiss. The cancel label is
     * always android.R.string.cancel with no name lookup, and the checkbox stays visible though
     * pre-checked, so a user who unticks it before agreeing keeps show_again true and sees the
     * dialog again.
     */
    public static void showFirstRunDialogNoFinish(int message, final Activity activity,
            final OnQuitListener onQuit, final OnAgreeListener onAgree) {

        String packagename = activity.getPackageName() + "_tip";

        SharedPreferences sharedPref = activity.getSharedPreferences(packagename,
                Context.MODE_PRIVATE);
        boolean showAgain = sharedPref.getBoolean("show_again", true);

        if (showAgain) {
            final Resources resources = activity.getResources();
            final int title = resources.getIdentifier("first_permission_title", "string",
                    "android");
            final int ok = resources.getIdentifier("first_permission_ok", "string", "android");
            final int checkbox = resources.getIdentifier("first_permission_checkbox", "string",
                    "android");

            final int htitle = title == 0 ? android.R.string.dialog_alert_title : title;
            final int hok = ok == 0 ? android.R.string.ok : ok;

            HmctAlertDialog.Builder builder =
                    new HmctAlertDialog.Builder(getHmctContextInternal(activity));
            builder.setTitle(htitle);
            activity.getLayoutInflater();
            final View custom_view =
                    LayoutInflater.from(getHmctContextInternal(activity)).inflate(
                            R.layout.tip_dialog_content, null);
            builder.setView(custom_view);
            TextView tipsMessage = (TextView) custom_view.findViewById(R.id.tips_message);
            tipsMessage.setText(message);

            if (checkbox != 0) {
                ((CheckBox) custom_view.findViewById(R.id.tips_checkbox))
                        .setText(checkbox);
            }

            ((CheckBox) custom_view.findViewById(R.id.tips_checkbox)).setChecked(true);

            // Calls onQuit and dismisses; the activity stays open.
            builder.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (onQuit != null) {
                                onQuit.onQuit();
                            }
                            dialogInterface.dismiss();
                        }
                    }
            );

            builder.setPositiveButton(hok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (onAgree != null) {
                                onAgree.onAgree();
                            }

                            if (((CheckBox) custom_view.findViewById(R.id.tips_checkbox))
                                    .isChecked()) {
                                SharedPreferences sharedPref = custom_view.getContext()
                                        .getSharedPreferences(
                                                custom_view.getContext().getPackageName() + "_tip",
                                                Context.MODE_PRIVATE);
                                sharedPref.edit().putBoolean("show_again", false)
                                        .commit();
                            }
                        }
                    }
            );

            Dialog dialog = builder.create();

            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back only dismisses after 100ms, leaving the activity running, and onQuit is
                    // not called.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //这里由于BACK键的code == 4，所以直接用4也行。
                        if (null == activity.getWindow().getDecorView()) {
                            return true;
                        }
                        activity.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 100);
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }
    }

    /**
     * String-message variant that also reports keys: every key event reaching the dialog, not only
     * Back, is forwarded to keyListener by its key code before the Back handling. Whether the
     * event is consumed depends only on whether it is Back.
     */
    public static void showFirstRunDialog(String message, final Activity activity,
            final OnQuitListener onQuit,
            final OnAgreeListener onAgree, final OnKeyListener keyListener) {

        String packagename = activity.getPackageName() + "_tip";

        SharedPreferences sharedPref = activity.getSharedPreferences(packagename,
                Context.MODE_PRIVATE);
        boolean showAgain = sharedPref.getBoolean("show_again", true);

        if (showAgain) {
            final Resources resources = activity.getResources();
            final int title = resources.getIdentifier("first_permission_title", "string",
                    "android");
            final int cancel = resources.getIdentifier("first_permission_cancel", "string",
                    "android");
            final int ok = resources.getIdentifier("first_permission_ok", "string", "android");
            final int checkbox = resources.getIdentifier("first_permission_checkbox", "string",
                    "android");

            final int htitle = title == 0 ? android.R.string.dialog_alert_title : title;
            final int hcancel = cancel == 0 ? android.R.string.cancel : cancel;
            final int hok = ok == 0 ? android.R.string.ok : ok;

            HmctAlertDialog.Builder builder =
                    new HmctAlertDialog.Builder(getHmctContextInternal(activity));
            builder.setTitle(htitle);
            activity.getLayoutInflater();
            final View custom_view =
                    LayoutInflater.from(getHmctContextInternal(activity)).inflate(
                            R.layout.tip_dialog_content, null);
            builder.setView(custom_view);
            TextView tipsMessage = (TextView) custom_view.findViewById(R.id.tips_message);
            tipsMessage.setText(message);

            if (checkbox != 0) {
                ((CheckBox) custom_view.findViewById(R.id.tips_checkbox))
                        .setText(checkbox);
            }

            ((CheckBox) custom_view.findViewById(R.id.tips_checkbox)).setChecked(true);
            ((CheckBox) custom_view.findViewById(R.id.tips_checkbox)).setVisibility(View.GONE);

            builder.setNegativeButton(hcancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (onQuit != null) {
                                onQuit.onQuit();
                            }
                            dialogInterface.dismiss();
                            activity.finish();
                        }
                    }
            );

            builder.setPositiveButton(hok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (onAgree != null) {
                                onAgree.onAgree();
                            }

                            if (((CheckBox) custom_view.findViewById(R.id.tips_checkbox))
                                    .isChecked()) {
                                SharedPreferences sharedPref = custom_view.getContext()
                                        .getSharedPreferences(
                                                custom_view.getContext().getPackageName() + "_tip",
                                                Context.MODE_PRIVATE);
                                sharedPref.edit().putBoolean("show_again", false)
                                        .commit();
                            }
                        }
                    }
            );

            Dialog dialog = builder.create();

            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // keyListener is notified before the Back check and has no way to stop the
                    // close that follows.
                    if (keyListener != null) {
                        keyListener.onKey(event.getKeyCode());
                    }

                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //这里由于BACK键的code == 4，所以直接用4也行。
                        if (null == activity.getWindow().getDecorView()) {
                            return true;
                        }
                        activity.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                activity.finish();
                            }
                        }, 100);
                        return true;
                    }

                    return false;
                }
            });
            dialog.show();
        }
    }

    /**
     * Package-private; returns the title_bg drawable through the context, so it is resolved with
     * the context's current theme.
     */
    static Drawable getDefaultActionBarBackground(Context context) {
        return context.getDrawable(R.drawable.title_bg);
    }

    /**
     * Direction comes from the default locale, not from any view's layout direction, so segment
     * caps swap in an RTL locale even for a TabHost set to LTR.
     */
    private static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Applies one of three text appearances and adds extra line spacing in pixels derived from
     * density, with multiplier 1 so the normal line height is kept. Example at density 3.0:
     * TEXT_SIZE_SMALL adds 24px and TEXT_SIZE_MEDIUM 30px. setTextAppearance(int) requires API 23.
     */
    public static void TextStyle(Context context,TextView textView,int textsize){
        float factor =context.getResources().getDisplayMetrics().density;
        switch (textsize){
            case TEXT_SIZE_XSMALL:
                textView.setTextAppearance(R.style.HmctNewTextAppearanceXSmall);
                textView.setLineSpacing(7*factor,1);
                break;
            case TEXT_SIZE_SMALL:
                textView.setTextAppearance(R.style.HmctNewTextAppearanceSmall);
                textView.setLineSpacing(8*factor,1);
                break;
            case TEXT_SIZE_MEDIUM:
                textView.setTextAppearance(R.style.HmctNewTextAppearanceMedium);
                textView.setLineSpacing(10*factor,1);
                break;

        }
    }

    public static int getScreenWidth(Context context){
        // Size of the default display in pixels from Display.getWidth and getHeight; both follow
        // the current rotation, so width and height swap when the device turns.
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context){
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    //get color from attr
    public static int getColorFromAttr(Context context, int id) {
        // Resolves one attribute against the context's theme; when the theme lacks it or it is not
        // a colour, primary_blue is returned.
        TypedArray ta = context.obtainStyledAttributes(new int [] { id });
        return ta.getColor(0, context.getColor(R.color.primary_blue));
    }

    public static int getPrimaryColorDark(Context context) {
        // Same lookup for colorPrimaryDark with primary_blue as fallback; setTabStyle and
        // setSegmentTabStyle tint with this value.
        TypedArray ta = context.obtainStyledAttributes(new int [] { android.R.attr.colorPrimaryDark });
        return ta.getColor(0, context.getColor(R.color.primary_blue));
    }

    public static int getPrimaryColor(Context context) {
        // colorPrimary with primary_blue_light as fallback.
        TypedArray ta = context.obtainStyledAttributes(new int [] { android.R.attr.colorPrimary });
        return ta.getColor(0, context.getColor(R.color.primary_blue_light));
    }

    /**
     * dp to px converter
     */
    public static int dp2px(Context context, int dp) {
        // Rounds by adding 0.5 before the cast: 3dp at density 1.5 is 4.5 and becomes 5px, and
        // 26dp at density 2.625 is 68.25 and becomes 68px.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework status_bar_height dimension by name; getIdentifier returns 0 when
        // it is absent, so the method then returns 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Fades the divider added by setTabStyle from 0 to 1 over
     * max_scroll_distance_line_alpha_change pixels. Example with a 100px distance: scrollY 40
     * gives 0.4, and any scrollY above 100 gives 1. The title layout must have gone through
     * setTabStyle first, or the lookup finds no divider and setAlpha throws.
     */
    public static void updateTabDividerAlphaWithScroll(RelativeLayout titleLayout, int scrollY) {
        View tabDivider = titleLayout.findViewById(R.id.tab_first_level_h_divider);
        int maxDistance = titleLayout.getResources().getDimensionPixelSize(R.dimen.max_scroll_distance_line_alpha_change);

        float alpha = 0;
        if(scrollY > maxDistance) {
            alpha = 1;
        } else {
            // Multiplying by 1.0f forces float division; plain int division would give 0 for every
            // scrollY below maxDistance.
            alpha = scrollY * 1.0f / maxDistance;
        }
        tabDivider.setAlpha(alpha);
    }

    /**
     * Runs only the night-mode step shared by the other entry points, for callers that choose and
     * set their theme themselves.
     */
    public static void compatEInk(Context context) {
        boolean isEInkMode = SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
        if (isEInkMode) {
            if (context instanceof AppCompatActivity) {
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES);
            }

            if (context instanceof Activity) {
                updateForNightMode(context, AppCompatDelegate.MODE_NIGHT_YES);
            }
            mApplyDayNightCalled = true;
        }
    }

    /**
     * Called from the negative button before the dialog is dismissed and, in the finishing
     * variants, before the activity is finished.
     */
    public interface OnQuitListener {
        public void onQuit();
    }

    /**
     * Called from the positive button before show_again is stored.
     */
    public interface OnAgreeListener {
        public void onAgree();
    }

    /**
     * Receives the key code of every key event the dialog sees, in the one showFirstRunDialog
     * variant that accepts it.
     */
    public interface OnKeyListener {
        public void onKey(int keyCode);
    }
}
