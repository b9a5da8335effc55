/*
 * Shows a first-run guide for the clone feature. One panel asks whether to continue; Yes swaps it
 * for a second panel that shows a two-dimensional code built from a store link. The two skip
 * buttons, No and Finish all go to CloneMainActivity through skipToMainActivity. The checkbox sets
 * the checked field, which skipToMainActivity reads to decide whether to store show_guide as
 * false. onCreate must set the content view before initView, because initView looks up each view
 * by id.
 */
package com.bradalor.clone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.bradalor.phoneclone.R;

public class CloneGuideActivity extends Activity {
    /**
     * Set to this activity in onCreate and used as the context both for building the code image
     * and for starting the next activity.
     */
    private Context mContext = null;
    private LinearLayout llCloneGuide;
    private RelativeLayout rlCloneGuide;
    private TextView guideVersionText;
    private ImageView ivCodeImage;
    private TextView tvGuideNo;
    private TextView tvGuideYes;
    private TextView tvSkip1;
    private TextView tvSkip2;
    private TextView tvFinish;
    private final String mPhoneCloneAPKURL = "http://appstore.example/webappstore/detail" +
                ".html?resourcetype=43&resourceid=phoneclone&resourcedetail" +
                "=4,1&objectid=220179";
    /**
     * Mirrors the checkbox state and is false until the user ticks it, so leaving without ticking
     * leaves the stored guide preference untouched.
     */
    private boolean checked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_clone_guide);
        // The shared static flag is cleared as soon as the guide is created, whichever button the
        // user later picks.
        CloneUtils.isShowGuide = false;

        initView();
    }

    private void initView() {
        llCloneGuide = (LinearLayout) findViewById(R.id.ll_clone_guide);
        rlCloneGuide = (RelativeLayout) findViewById(R.id.rl_clone_guide);
        tvSkip1 = (TextView) findViewById(R.id.tv_guide_skip1);
        tvSkip1.getPaint().setFakeBoldText(true);
        tvSkip1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToMainActivity();
            }
        });
        tvSkip2 = (TextView) findViewById(R.id.tv_guide_skip2);
        tvSkip2.getPaint().setFakeBoldText(true);
        tvSkip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToMainActivity();
            }
        });
        tvGuideNo = (TextView) findViewById(R.id.tv_guide_no);
        tvGuideNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToMainActivity();
            }
        });
        tvGuideYes = (TextView) findViewById(R.id.tv_guide_yes);
        tvGuideYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the first panel's space in the layout while the
                // second panel becomes visible.
                llCloneGuide.setVisibility(View.INVISIBLE);
                rlCloneGuide.setVisibility(View.VISIBLE);
            }
        });
        guideVersionText = (TextView) findViewById(R.id.tv_guide_version);
        String str = getString(R.string.version_msg_main, getVersion());
        guideVersionText.setText(str);

        tvFinish = (TextView) findViewById(R.id.tv_guide_finish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToMainActivity();
            }
        });

        ivCodeImage = (ImageView) findViewById(R.id.iv_guide_code_image);
        Bitmap codeBitmap = null;
        // A WriterException is only printed; codeBitmap then stays null and the image view keeps
        // whatever the layout gave it.
        try {
            codeBitmap =  CloneUtils.CreateTwoDCode(mContext, mPhoneCloneAPKURL);
        } catch(WriterException ex) {
            ex.printStackTrace();
        }
        if (codeBitmap != null) {
            ivCodeImage.setImageBitmap(codeBitmap);
        }
        CheckBox checkBox = (CheckBox) findViewById(R.id.tips_checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checked = true;

                } else {
                    checked = false;
                }
            }
        });
    }

    private void skipToMainActivity() {
        // The preference is written only when the box is ticked; commit writes synchronously,
        // before the next activity is started.
        if (checked == true) {
            SharedPreferences preferences = getSharedPreferences(getPackageName() + "_version",
                    MODE_PRIVATE);
            preferences.edit().putBoolean("show_guide", false).commit();
        }
        Intent intent = new Intent();
        intent.setClass(mContext, CloneMainActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the current task, including this
        // guide, so Back from the main screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Returns versionName from the package manager, or null when the lookup throws; the exception
     * is only printed.
     */
    private String getVersion() {
        try {
            String pkName = getPackageName();
            return this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prefixes messages with the class name before handing them to CloneUtils.print.
     */
    private static void print(String s) {
        CloneUtils.print("[CloneGuideActivity]" + s);
    }
}
