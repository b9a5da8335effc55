/*
 * Shows a help screen of phone-cloning questions whose text changes with the device model and an
 * overseas flag, and lets the user share the app's own APK. onCreate applies a theme, inflates the
 * layout and calls initView. initView binds every view, chooses the description texts, sets the
 * action bar and renders a QR code from a fixed download address. In overseas mode the later
 * sections and the QR image are hidden. The second description then becomes a bold, tinted,
 * tappable text whose click runs shareApp, which sends the installed APK to the Bluetooth sharing
 * activity through a FileProvider content URI.
 */
package com.bradalor.clone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.backup.BackupApplication;
import com.google.zxing.WriterException;
import com.bradalor.hmcttheme5.HmctActionBar;
import com.bradalor.hmcttheme5.VisionUtils;
import com.bradalor.phoneclone.R;

import java.io.File;

public class CloneQuestionActivity extends Activity {
    private Context mContext = null;
    private HmctActionBar cab;
    private TextView mTvTitle1;
    private TextView mTvTitle2;
    private TextView mTvTitle3;
    private TextView mTvTitle4;
    private TextView mTvTitle5;
    private TextView mTvTitle6;
    private TextView mTvDescription1;
    private TextView mTvDescription2;
    private TextView mTvDescription3;
    private TextView mTvDescription4;
    private TextView mTvDescription5;
    private TextView mTvDescription6;
    private LinearLayout mLine4;
    private LinearLayout mLine5;
    private ImageView ivCodeImage;

    /**
     * Address encoded into the QR image; initView passes it unchanged to
     * CloneUtils.CreateTwoDCode.
     */
    private final String mPhoneCloneAPKURL = "http://appstore.example/webappstore/detail.html?resourcetype=43&resourceid=phoneclone&resourcedetail=4,1&objectid=220179";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it configures is already in
        // place when the window is created and the layout inflated.
        VisionUtils.initVisionTheme(this, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clone_question_layout);

        mContext = this;

        // Must follow setContentView, because every findViewById in initView looks up ids in that
        // inflated layout and would return null before it.
        initView();
    }

    private void initView() {
        cab = new HmctActionBar(mContext);

        mTvTitle1 = (TextView)findViewById(R.id.tv_title1);
        mTvTitle2 = (TextView)findViewById(R.id.tv_title2);
        mTvTitle3 = (TextView)findViewById(R.id.tv_title3);
        mTvTitle4 = (TextView)findViewById(R.id.tv_title4);
        mTvTitle5 = (TextView)findViewById(R.id.tv_title5);
        mTvTitle6 = (TextView)findViewById(R.id.tv_title6);
        mTvDescription1 = (TextView)findViewById(R.id.tv_description1);
        mTvDescription2 = (TextView)findViewById(R.id.tv_description2);
        mTvDescription3 = (TextView)findViewById(R.id.tv_description3);
        mTvDescription4 = (TextView)findViewById(R.id.tv_description4);
        mTvDescription5 = (TextView)findViewById(R.id.tv_description5);
        mTvDescription6 = (TextView)findViewById(R.id.tv_description6);
        mLine4 = (LinearLayout) findViewById(R.id.ll_line4);
        mLine5 = (LinearLayout) findViewById(R.id.ll_line5);
        ivCodeImage = (ImageView)findViewById(R.id.iv_guide_code_image);

        // A model string containing "720T" gets question_description5 in the fourth description
        // slot; every other model gets question_description4.
        if (CloneUtils.getPhoneModel(mContext).contains("720T")){
            mTvDescription4.setText(mContext.getString(R.string.question_description5));
        }else{
            mTvDescription4.setText(mContext.getString(R.string.question_description4));
        }
        // The overseas branch runs after the model check, so its text for mTvDescription4 below
        // replaces whichever one the model check chose.
        if(BackupApplication.isOverSea){
            mTvTitle5.setVisibility(View.GONE);
            mTvTitle6.setVisibility(View.GONE);
            mTvDescription5.setVisibility(View.GONE);
            mTvDescription6.setVisibility(View.GONE);
            mLine4.setVisibility(View.GONE);
            mLine5.setVisibility(View.GONE);
            ivCodeImage.setVisibility(View.GONE);
            String source = mContext.getString(R.string.question_overseadescription2);
            String s1 = mContext.getString(R.string.new_phone_step1_msg_spannablestring_start);
            String s2 = mContext.getString(R.string.new_phone_step1_msg_spannablestring_end);
            SpannableString spannableString = new SpannableString(mContext.getString(R.string.question_overseadescription2));
            StyleSpan styleSpanBold = new StyleSpan(Typeface.BOLD);
            // The span starts one character after the start of s1 and ends where s2 begins; for
            // example, s1 at index 10 and s2 at index 25 give characters 11 through 24. If s1 is
            // absent, indexOf returns -1 and the span starts at 0.
            spannableString.setSpan(styleSpanBold, source.indexOf(s1) + 1,
                    source.indexOf(s2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0, 0x7a, 0xff));
            spannableString.setSpan(colorSpan, source.indexOf(s1) + 1,
                    source.indexOf(s2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvDescription2.setText(spannableString);
            // The click listener is attached only in overseas mode, so only there does tapping
            // this text start the APK share.
            mTvDescription2.setOnClickListener(clickListener);
            mTvDescription4.setText(mContext.getString(R.string.question_overseadescription4));
        }

        // Context.getDrawable(int) exists only from API 21, so on older devices the action bar
        // gets no background, back button or title from this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable bgDrawable = getDrawable(com.bradalor.hmcttheme5.R.drawable.actionbar_background_vision);
            cab.setNormalModeWithBack(this, bgDrawable, getResources().getString(R.string.question));
        }

        // The QR code is rendered even in overseas mode, where the image is hidden. If encoding
        // throws WriterException, bitmap stays null and the ImageView keeps whatever the layout
        // gave it.
        Bitmap bitmap = null;
        try {
            bitmap = CloneUtils.CreateTwoDCode(mContext, mPhoneCloneAPKURL);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            ivCodeImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Created as a field initializer, so it already exists before onCreate when initView attaches
     * it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareApp();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sends the app's own installed APK to the Bluetooth sharing screen. Each early return logs
     * and does nothing else: no file at the source path, no content URI available.
     */
    private void shareApp() {
        // sourceDir is the path of the APK this app was installed from.
        String send_uri = mContext.getApplicationInfo().sourceDir;
        print("shareAppsend_uri:" + send_uri);
        File file = new File(send_uri);
        if (!file.exists()) {
            print("shareAppthe file is null");
            return;
        }

        Uri fileUri = null;
        try {
            // The authority string must match a FileProvider declared for this app. getUriForFile
            // throws IllegalArgumentException when the file is outside that provider's configured
            // paths; the catch logs it and leaves fileUri null, so the next check returns.
            fileUri = FileProvider.getUriForFile(mContext, "com.bradalor.phoneclone.provider", file);
        } catch (IllegalArgumentException e) {
            print("shareAppNot able to find root path:" + file.getAbsolutePath() + "e ="+e);
        }

        if (fileUri == null) {
            print("shareAppCannot get content URI for the shared file");
            return;
        }

        // Fall back to a file Uri when the content Uri has no scheme
        if (fileUri.getScheme() == null) {
            fileUri = Uri.fromFile(new File(send_uri));
        }

        Intent it = new Intent(Intent.ACTION_SEND);
        // NEW_TASK starts the target activity in its own task rather than on top of this screen's
        // task.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setType("*/*");
        it.putExtra(Intent.EXTRA_STREAM, fileUri);
        // Naming the Bluetooth OPP launcher explicitly skips the system chooser, so the APK can
        // only go to Bluetooth.
        it.setClassName("com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity");

        startActivity(it);
    }

    /**
     * Adds a class tag so these lines can be told apart in the shared CloneUtils log.
     */
    private static void print(String message) {
        CloneUtils.print("[CloneQuestionActivity]" + message);
    }
}
