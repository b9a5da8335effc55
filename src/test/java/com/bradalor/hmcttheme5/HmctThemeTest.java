package com.bradalor.hmcttheme5;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.bradalor.hmcttheme5.internal.widget.PreferenceImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Jobs H1-H10 of the hmcttheme5 library, run under Robolectric with the aapt-built resources.
 */
@RunWith(RobolectricTestRunner.class)
public class HmctThemeTest {

    public static class GreenActivity extends Activity {
        android.view.MenuItem contextItem;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            VisionUtils.initVisionTheme(this, VisionUtils.THEME_GREEN, false);
            super.onCreate(savedInstanceState);
        }

        @Override
        public boolean onContextItemSelected(android.view.MenuItem item) {
            contextItem = item;
            return true;
        }
    }

    private GreenActivity activity;
    private final ArrayList<MenuItem> clicked = new ArrayList<MenuItem>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GreenActivity.class).setup().get();
    }

    private static ArrayList<HmctMenuItem> items(String... titles) {
        ArrayList<HmctMenuItem> list = new ArrayList<HmctMenuItem>();
        for (String title : titles) {
            list.add(new HmctMenuItem(title, null, list.size()));
        }
        return list;
    }

    private int dp(int dp) {
        return VisionUtils.dp2px(activity, dp);
    }

    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findListView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void visionThemeSetsColoursHidesActionBarAndEInkForcesNight() {
        assertEquals(activity.getColor(R.color.hmct_green_dark), VisionUtils.getPrimaryColorDark(activity));
        assertTrue(activity.getActionBar().isShowing());

        VisionUtils.initVisionTheme(activity, VisionUtils.THEME_RED);
        assertEquals(activity.getColor(R.color.hmct_red), VisionUtils.getPrimaryColor(activity));
        assertFalse(activity.getActionBar().isShowing());
        assertEquals(Configuration.UI_MODE_NIGHT_NO,
                activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        ShadowSystemProperties.override("ro.hmct.panel.epd.support", "1");
        VisionUtils.initVisionTheme(activity);
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(R.style.Theme_Hmct_Light_Dialog_Alert_Blue, VisionUtils.getHmctDialogTheme(activity));
    }

    @Test
    public void actionBarModesMenuIconsAndOverflowDialog() {
        HmctActionBar bar = new HmctActionBar(activity);
        ArrayList<HmctMenuItem> menu = items("Send", "Share", "Delete");
        bar.setHmctMenu(menu, 1, clicked::add);
        Drawable light = activity.getDrawable(R.drawable.actionbar_background_vision);
        bar.setNormalMode(activity, light, "Files");

        assertSame(bar.getCustomView(), activity.getActionBar().getCustomView());
        assertEquals("Files", bar.getCustomTitle().getText().toString());
        assertEquals(activity.getColor(R.color.text_title), bar.getCustomTitle().getCurrentTextColor());
        ImageView menu1 = bar.getCustomView().findViewById(R.id.icon_menu1);
        assertEquals(View.VISIBLE, menu1.getVisibility());
        assertEquals(View.GONE, bar.getCustomView().findViewById(R.id.icon_menu2).getVisibility());
        menu1.performClick();
        assertSame(menu.get(0), clicked.get(0));

        bar.getIconRight().performClick();
        Dialog overflow = ShadowDialog.getLatestDialog();
        assertTrue(overflow instanceof HmctAlertDialog);
        assertTrue(overflow.isShowing());
        ListView rows = overflow.findViewById(R.id.menu_list);
        assertEquals(2, rows.getAdapter().getCount());
        TextView row = rows.getAdapter().getView(1, null, rows).findViewById(R.id.title);
        assertEquals("Delete", row.getText().toString());
        rows.performItemClick(null, 1, 0);
        assertSame(menu.get(2), clicked.get(1));
        assertFalse(overflow.isShowing());

        bar.setEditMode(activity, light, "Edit");
        assertEquals(activity.getString(R.string.edit_mode_complete), bar.getTextRight().getText().toString());
        assertEquals(View.VISIBLE, bar.getTextLeft().getVisibility());
        assertEquals(View.GONE, menu1.getVisibility());

        int distance = activity.getResources().getDimensionPixelSize(R.dimen.max_scroll_distance_line_alpha_change);
        bar.updateDividerAlphaWithScroll(distance / 2);
        assertEquals((distance / 2) / (float) distance, bar.getDivider().getAlpha(), 0.001f);

        bar.setNormalModeWithBack(activity, light, "Back");
        assertEquals(View.VISIBLE, bar.getIconLeft().getVisibility());
        bar.getIconLeft().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void actionBarIconsStayUsableAcrossMenuChanges() {
        HmctActionBar bar = new HmctActionBar(activity);
        ArrayList<HmctMenuItem> three = items("Send", "Share", "Delete");
        bar.setHmctMenu(three, 3, clicked::add);
        bar.setHmctMenu(items("Send", "Share"), 3, clicked::add);
        bar.getIconRight().performClick();
        assertSame(three.get(2), clicked.get(0));

        ArrayList<HmctMenuItem> stop = items("Stop");
        stop.get(0).setEnabled(false);
        bar.setHmctMenu(stop, 1, clicked::add);
        bar.setHmctMenu(three, 1, clicked::add);
        assertTrue(bar.getIconRight().isEnabled());
    }

    @Test
    public void recycledRowsDropTheListenersOfEarlierItems() {
        ListView parent = new ListView(activity);
        HmctGridMenuListAdapter grid = new HmctGridMenuListAdapter(activity, 1,
                items("Send", "Copy", "Move", "Delete"), null);
        grid.setListener(null, clicked::add);
        grid.setDialog(new Dialog(activity));
        ViewGroup lastRow = (ViewGroup) grid.getView(1, grid.getView(0, null, parent), parent);
        lastRow.getChildAt(1).performClick();
        assertTrue(clicked.isEmpty());

        PreferenceManager manager = new PreferenceManager(activity, 0);
        PreferenceScreen screen = manager.createPreferenceScreen(activity);
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        HmctSwitchPreference wifi = new HmctSwitchPreference(activity, attrs);
        wifi.setKey("wifi");
        screen.addPreference(wifi);
        HmctSwitchPreference bluetooth = new HmctSwitchPreference(activity, attrs);
        bluetooth.setKey("bluetooth");
        screen.addPreference(bluetooth);
        bluetooth.setChecked(true);
        bluetooth.getView(wifi.getView(null, parent), parent);
        assertFalse(wifi.isChecked());
        assertFalse(manager.getSharedPreferences().getBoolean("wifi", false));
    }

    @Test
    public void alertProgressAndFirstRunDialogs() {
        assertEquals(R.style.Theme_Hmct_Light_Dialog_Alert_Green, HmctAlertDialog.resolveDialogTheme(activity, 0));
        assertEquals(android.R.style.Theme_Material_Dialog, HmctAlertDialog.resolveDialogTheme(activity,
                android.R.style.Theme_Material_Dialog));

        final int[] which = {0};
        HmctAlertDialog alert = new HmctAlertDialog.Builder(activity).setTitle(R.string.edit_mode_complete)
                .setMessage("Stop the transfer?").setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, button) -> which[0] = button).show();
        assertEquals(activity.getString(R.string.edit_mode_complete), shadowOf(alert).getTitle().toString());
        assertEquals("Stop the transfer?", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
        assertFalse(alert.isShowing());

        HmctProgressDialog progress = new HmctProgressDialog(activity);
        progress.setMessage("Connecting");
        progress.show();
        assertTrue(progress.isShowing());
        progress.dismiss();

        final boolean[] agreed = {false};
        VisionUtils.showFirstRunDialog("Allow access?", activity, null, () -> agreed[0] = true);
        AlertDialog firstRun = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(firstRun.isShowing());
        firstRun.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(agreed[0]);
        assertFalse(activity.getSharedPreferences(activity.getPackageName() + "_tip", 0)
                .getBoolean("show_again", true));
        VisionUtils.showFirstRunDialog("Allow access?", activity, null, null);
        assertSame(firstRun, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bottomLayoutButtonsReachListenerAndOverflowGrid() {
        HmctBottomLayout bottom = new HmctBottomLayout(activity, null);
        ArrayList<HmctMenuItem> cancel = items("Cancel");
        bottom.setHmctMenu(cancel, 1, clicked::add);
        assertEquals(1, bottom.getChildCount());
        bottom.setEnabled(false);
        assertFalse(bottom.getChildAt(0).isEnabled());
        bottom.setEnabled(true);
        bottom.getChildAt(0).performClick();
        assertSame(cancel.get(0), clicked.get(0));

        ArrayList<HmctMenuItem> three = items("Send", "Copy", "Move");
        three.get(1).setEnabled(false);
        bottom.setHmctMenu(three, 1, clicked::add);
        assertEquals(2, bottom.getChildCount());
        bottom.getChildAt(1).performClick();
        AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
        ListView grid = findListView(more.getWindow().getDecorView());
        assertEquals(1, grid.getAdapter().getCount());
        ViewGroup cells = (ViewGroup) grid.getAdapter().getView(0, null, grid);
        assertFalse(cells.getChildAt(0).isEnabled());
        assertEquals("Move", ((TextView) cells.getChildAt(1).findViewById(R.id.title)).getText().toString());
        cells.getChildAt(1).performClick();
        assertSame(three.get(2), clicked.get(1));
        assertFalse(more.isShowing());
    }

    @Test
    public void preferencesBindRowsAndCommitValues() {
        PreferenceManager manager = new PreferenceManager(activity, 0);
        PreferenceScreen screen = manager.createPreferenceScreen(activity);
        ListView parent = new ListView(activity);
        AttributeSet attrs = Robolectric.buildAttributeSet().build();

        HmctListPreference speed = new HmctListPreference(activity, attrs);
        speed.setKey("speed");
        speed.setTitle("Speed");
        speed.setEntries(new CharSequence[] {"Slow", "Fast"});
        speed.setEntryValues(new CharSequence[] {"s", "f"});
        screen.addPreference(speed);
        speed.getExtras().putString("selectedString", "Slow");
        View row = speed.getView(null, parent);
        assertEquals("Slow", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(dp(54), row.getMinimumHeight());
        speed.performClick(screen);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, choose.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        ((ListView) shadowOf(choose).getView()).performItemClick(null, 1, 1);
        idle();
        assertFalse(choose.isShowing());
        assertEquals("f", manager.getSharedPreferences().getString("speed", null));

        HmctSwitchPreference wifi = new HmctSwitchPreference(activity, attrs);
        wifi.setKey("wifi");
        screen.addPreference(wifi);
        View switchRow = wifi.getView(null, parent);
        switchRow.<HmctSwitch>findViewById(R.id.switchWidget).performClick();
        assertTrue(manager.getSharedPreferences().getBoolean("wifi", false));

        HmctEditTextPreference name = new HmctEditTextPreference(activity, attrs);
        name.setKey("name");
        screen.addPreference(name);
        name.performClick(screen);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        name.getEditText().setText("My phone");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("My phone", manager.getSharedPreferences().getString("name", null));
        name.performClick(screen);
        name.getEditText().setText("Other");
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertEquals("My phone", manager.getSharedPreferences().getString("name", null));

        HmctDialogPreference about = new HmctDialogPreference(activity, attrs);
        about.setSummary("Version 1");
        about.getExtras().putBoolean("hideGoButton", true);
        assertEquals(View.GONE, about.getView(null, parent).findViewById(android.R.id.widget_frame).getVisibility());

        HmctVolumePreference volume = new HmctVolumePreference(activity, attrs);
        volume.setTitle("Volume");
        TextView volumeTitle = volume.getView(null, parent).findViewById(android.R.id.title);
        assertEquals(16 * activity.getResources().getDisplayMetrics().density, volumeTitle.getTextSize(), 0.01f);

        HmctPreferenceCategory category = new HmctPreferenceCategory(activity);
        category.setTitle("General");
        View header = category.getView(null, parent);
        assertEquals("General", ((TextView) header.findViewById(android.R.id.title)).getText().toString());
        assertEquals(0, header.getPaddingLeft());

        PreferenceImageView icon = new PreferenceImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.maxWidth, "10px").build());
        icon.setImageResource(R.drawable.ic_svg_more);
        icon.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(10, icon.getMeasuredWidth());
    }

    @Test
    public void listItemsInflateGoAndSwitchRows() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        HmctListItem go = VisionUtils.inflateGoItem(activity, "Storage", "Internal", "12 GB");
        assertEquals("12 GB", go.getRightTextView().getText().toString());
        assertEquals(View.VISIBLE, go.getRightIconView().getVisibility());
        assertEquals(View.GONE, go.getLeftIconView().getVisibility());
        go.measure(unspecified, unspecified);
        assertEquals(dp(64), go.getMinimumHeight());

        HmctListItem wifi = VisionUtils.inflateSwitchItem(activity, "Wi-Fi", null);
        assertNotNull(wifi.getSwitchView());
        assertEquals(View.GONE, wifi.getSummaryView().getVisibility());
        wifi.measure(unspecified, unspecified);
        assertEquals(dp(54), wifi.getMinimumHeight());
    }

    @Test
    public void toastTipsAndPageIndicator() {
        HmctToast.with(activity).toastText("Copied").showProgress(true).show();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Copied", ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
        assertEquals(View.VISIBLE, toast.getView().findViewById(R.id.toast_loading).getVisibility());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());

        HmctNoteTipView note = new HmctNoteTipView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hntv_content, "Tap to pair")
                .addAttribute(R.attr.hntv_has_cancel_button, "false")
                .addAttribute(R.attr.hntv_tip_angle_direction, "3").build());
        assertEquals("Tap to pair", ((TextView) note.findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, note.getCancel().getVisibility());
        assertEquals(View.VISIBLE, note.findViewById(R.id.space).getVisibility());

        HmctEmbeddedTipView tip = new HmctEmbeddedTipView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hetv_title, "Backup")
                .addAttribute(R.attr.hetv_positive_option, "Start").build());
        assertEquals("Backup", tip.getTitle().getText().toString());
        assertEquals(View.VISIBLE, tip.getPositiveOption().getVisibility());
        assertEquals(View.GONE, tip.getNeutralOption().getVisibility());
        assertEquals(View.GONE, tip.getNegativeOption().getVisibility());

        HmctPageIndicatorView dots = new HmctPageIndicatorView(activity, null);
        dots.setPagesNum(5);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dots.measure(unspecified, unspecified);
        float gap = activity.getResources().getDimension(R.dimen.pageindicator_circle_gap);
        float radius = activity.getResources().getDimension(R.dimen.pageindicator_circle_normal_radius);
        assertEquals((int) (4 * gap + 4 * radius), dots.getMeasuredWidth());

        HmctPageIndicatorView codeDots = new HmctPageIndicatorView(activity);
        codeDots.setPagesNum(3);
        codeDots.draw(new Canvas(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void tabStylesSizeTabsAndFadeDivider() {
        TabHost host = new TabHost(activity, null);
        LinearLayout column = new LinearLayout(activity);
        TabWidget widget = new TabWidget(activity);
        widget.setId(android.R.id.tabs);
        FrameLayout content = new FrameLayout(activity);
        content.setId(android.R.id.tabcontent);
        column.addView(widget);
        column.addView(content);
        host.addView(column);
        activity.setContentView(host);
        for (String tab : new String[] {"Photos", "Music"}) {
            TextView indicator = new TextView(activity);
            indicator.setId(android.R.id.title);
            indicator.setText(tab);
            widget.addView(indicator);
        }
        float density = activity.getResources().getDisplayMetrics().density;
        View first = host.getTabWidget().getChildTabViewAt(0);

        RelativeLayout titleLayout = new RelativeLayout(activity);
        VisionUtils.setTabStyle(activity, host, activity.getDrawable(R.drawable.actionbar_background_vision),
                null, titleLayout);
        assertEquals((int) (44 * density), first.getLayoutParams().height);
        View divider = titleLayout.findViewById(R.id.tab_first_level_h_divider);
        assertEquals(0f, divider.getAlpha(), 0f);
        VisionUtils.updateTabDividerAlphaWithScroll(titleLayout, 10000);
        assertEquals(1f, divider.getAlpha(), 0f);

        VisionUtils.setSegmentTabStyle(activity, host);
        assertEquals((int) (106 * density), first.getLayoutParams().width);
        assertEquals((int) (28 * density), first.getLayoutParams().height);
        View second = host.getTabWidget().getChildTabViewAt(1);
        assertFalse(second.isSelected());
        GradientDrawable outline = (GradientDrawable) ((StateListDrawable) second.getBackground()).getCurrent();
        assertEquals(Color.TRANSPARENT, outline.getColor().getDefaultColor());

        VisionUtils.setSecondaryTabStyle(activity, host, null);
        assertEquals((int) (49 * density), first.getLayoutParams().height);
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void segmentTabsKeepTheirWidthOnLowDensity() {
        TabHost host = new TabHost(activity, null);
        TabWidget widget = new TabWidget(activity);
        widget.setId(android.R.id.tabs);
        host.addView(widget);
        activity.setContentView(host);
        TextView indicator = new TextView(activity);
        indicator.setId(android.R.id.title);
        widget.addView(indicator);
        VisionUtils.setSegmentTabStyle(activity, host);
        assertEquals((int) (70 * 0.75f), host.getTabWidget().getChildTabViewAt(0).getLayoutParams().width);
        HmctPreference row = new HmctPreference(activity, Robolectric.buildAttributeSet().build());
        assertEquals((int) (24 * 0.75f), row.getView(null, new ListView(activity)).getPaddingStart());
    }

    @Test
    public void contextMenuShowsAsDialogAndReportsPick() {
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"a.jpg", "b.jpg"}));
        activity.setContentView(list);
        final int[] position = {-1};
        VisionUtils.initHmctContextMenu(activity.getWindow(), (ContextMenu menu, View v,
                ContextMenu.ContextMenuInfo info) -> {
            position[0] = ((AdapterView.AdapterContextMenuInfo) info).position;
            menu.add(0, 7, 0, "Delete");
        }, list);
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1));
        assertEquals(1, position[0]);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        shadowOf(dialog).clickOnItem(0);
        idle();
        assertEquals(7, activity.contextItem.getItemId());

        VisionUtils.initHmctContextMenu(activity.getWindow(), (menu, v, info) -> { }, list);
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void helpersConvertDpAndResolveColours() {
        assertEquals(78, VisionUtils.dp2px(activity, 26));
        assertEquals(activity.getColor(R.color.hmct_green), VisionUtils.getPrimaryColor(activity));
        assertEquals(activity.getColor(R.color.primary_blue), VisionUtils.getColorFromAttr(activity, R.attr.maxWidth));
        assertTrue(VisionUtils.getStatusBarHeight(activity) > 0);
        TextView text = new TextView(activity);
        VisionUtils.TextStyle(activity, text, VisionUtils.TEXT_SIZE_SMALL);
        assertEquals(42f, text.getTextSize(), 0.01f);
        assertEquals(24f, text.getLineSpacingExtra(), 0.01f);
    }
}
