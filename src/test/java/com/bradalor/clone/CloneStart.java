package com.bradalor.clone;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.bradalor.phoneclone.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInProviders;

/**
 * The app's start: launches the launcher screen CloneMainActivity with the stand-in providers, as on
 * a first run. It saves the first screen, the guide that the main screen hands on to, to
 * target/clone-guide.png, then skips the guide and saves the main screen with its first-run dialog
 * to target/clone-main.png. Run it with mvn -B -q test -Dtest=CloneStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloneStart {

    @Test
    public void start() throws Exception {
        StandInProviders.register();
        CloneMainActivity main = Robolectric.buildActivity(CloneMainActivity.class).setup().get();
        CloneGuideActivity guide = Robolectric.buildActivity(CloneGuideActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        save(guide, null, "target/clone-guide.png");

        guide.findViewById(R.id.tv_guide_skip1).performClick();
        main = Robolectric.buildActivity(CloneMainActivity.class, shadowOf(guide).getNextStartedActivity())
                .setup().get();
        shadowOf(getMainLooper()).idle();
        save(main, ShadowDialog.getLatestDialog(), "target/clone-main.png");
    }

    private static void save(Activity activity, Dialog dialog, String path) throws Exception {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(activity.getWindow().getDecorView(), canvas, width, height, View.MeasureSpec.EXACTLY);
        if (dialog != null && dialog.isShowing()) {
            canvas.drawColor(0x99000000);
            draw(dialog.getWindow().getDecorView(), canvas, width, height, View.MeasureSpec.AT_MOST);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void draw(View view, Canvas canvas, int width, int height, int mode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas.save();
        canvas.translate((width - view.getMeasuredWidth()) / 2f, (height - view.getMeasuredHeight()) / 2f);
        view.draw(canvas);
        canvas.restore();
    }
}
