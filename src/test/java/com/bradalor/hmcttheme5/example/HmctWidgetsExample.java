package com.bradalor.hmcttheme5.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.bradalor.hmcttheme5.HmctActionBar;
import com.bradalor.hmcttheme5.HmctBottomLayout;
import com.bradalor.hmcttheme5.HmctEmbeddedTipView;
import com.bradalor.hmcttheme5.HmctListPreference;
import com.bradalor.hmcttheme5.HmctMenuItem;
import com.bradalor.hmcttheme5.HmctNoteTipView;
import com.bradalor.hmcttheme5.HmctPageIndicatorView;
import com.bradalor.hmcttheme5.R;
import com.bradalor.hmcttheme5.VisionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Example of the hmcttheme5 widgets that the clone app does not show itself: list rows, a list
 * preference row, note and embedded tips, a page indicator, a bottom bar with an overflow button
 * and the action bar's overflow menu. It saves target/hmct-widgets.png and
 * target/hmct-overflow.png. Run: mvn -B -q test -Dtest=HmctWidgetsExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HmctWidgetsExample {

    public static class WidgetsActivity extends Activity {
        HmctActionBar actionBar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            VisionUtils.initVisionTheme(this, VisionUtils.THEME_BLUE, false);
            super.onCreate(savedInstanceState);
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(VisionUtils.inflateGoItem(this, "Storage", "Internal storage", "12 GB"));
            column.addView(VisionUtils.inflateSwitchItem(this, "Wi-Fi hotspot", "Open while cloning"));

            HmctListPreference speed = new HmctListPreference(this, Robolectric.buildAttributeSet().build());
            speed.setTitle("Transfer speed");
            speed.setSummary("Fast");
            column.addView(speed.getView(null, new ListView(this)));

            column.addView(new HmctNoteTipView(this, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.hntv_content, "Scan the QR code on the new phone")
                    .addAttribute(R.attr.hntv_tip_angle_direction, "1").build()));
            column.addView(new HmctEmbeddedTipView(this, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.hetv_title, "Back up first?")
                    .addAttribute(R.attr.hetv_message, "Contacts and messages will be copied.")
                    .addAttribute(R.attr.hetv_positive_option, "Back up")
                    .addAttribute(R.attr.hetv_negative_option, "Skip").build()));

            HmctPageIndicatorView dots = new HmctPageIndicatorView(this, null);
            dots.setPagesNum(4);
            dots.setActivePage(1);
            column.addView(dots);

            HmctBottomLayout bottom = new HmctBottomLayout(this, null);
            bottom.setHmctMenu(menu("Send", "Select all", "Sort", "Refresh"), 2, null);
            column.addView(bottom);

            ScrollView scroll = new ScrollView(this);
            scroll.addView(column);
            setContentView(scroll);

            actionBar = new HmctActionBar(this);
            ArrayList<HmctMenuItem> actions = menu("Search", "Settings", "Help");
            actions.get(0).icon = getDrawable(android.R.drawable.ic_menu_search);
            actionBar.setNormalMode(this, getDrawable(R.drawable.actionbar_background_vision), "Hmct widgets");
            actionBar.setHmctMenu(actions, 1, null);
        }

        private static ArrayList<HmctMenuItem> menu(String... titles) {
            ArrayList<HmctMenuItem> list = new ArrayList<HmctMenuItem>();
            for (String title : titles) {
                list.add(new HmctMenuItem(title, null, list.size()));
            }
            return list;
        }
    }

    @Test
    public void showWidgets() throws Exception {
        WidgetsActivity activity = Robolectric.buildActivity(WidgetsActivity.class).setup().get();
        save(activity.getWindow().getDecorView(), "target/hmct-widgets.png");

        activity.actionBar.showOverFlowMenu();
        shadowOf(getMainLooper()).idle();
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "target/hmct-overflow.png");
    }

    private static void save(View view, String path) throws Exception {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
