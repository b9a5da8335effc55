/*
 * Shows a dialog-like screen that offers an app upgrade, with the target version name, package
 * size and an optional description, and then takes the user through download and install. The
 * static launch method sets a one-shot flag that onCreate uses up, so only starts made through
 * launch build the screen. The live instance is kept in a static field so the static methods,
 * called by the upgrade service, can update the progress, status text and buttons. onStart picks
 * the button set from the global upgrade stage. Button handlers report events through
 * Global.notify and post messages to SelfUpgradeService, and onDestroy reports cancel or install
 * failure for forced upgrades.
 */
package com.zalmevik.upgrade.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmevik.upgrade.Global;
import com.zalmevik.upgrade.R;
import com.zalmevik.upgrade.SelfUpgradeService;
import com.zalmevik.upgrade.util.CommonMethod;
import com.zalmevik.upgrade.util.IgnoreList;
import com.zalmevik.upgrade.util.SUSConst.IUpdateFlag;
import com.zalmevik.upgrade.util.SUSConst.IUpgradeEvent;
import com.zalmevik.upgrade.util.SUSLog;
import com.zalmevik.upgrade.util.Utils;

import java.io.File;

public class SelfUpgradeActivity extends Activity {
    private static final String TAG = '[' + SelfUpgradeActivity.class.getSimpleName() + ']';
    /**
     * The instance currently on screen; it is set in onCreate only after the launch check passes
     * and cleared in onDestroy, and every static view update goes through it.
     */
    private static SelfUpgradeActivity sInstance;

    /**
     * Starts true so onCreate finishes any start it did not expect; launch clears it and onCreate
     * sets it back, so each launch call allows one creation.
     */
    private static boolean sDisableSelfUpgradeActivity = true;

    Resources mRes;

    TextView mTitle;
    TextView mVersionName;
    TextView mApkSize;
    LinearLayout mAppIntroduceLayout;
    TextView mAppIntroduceTitle;
    TextView mAppIntroduce;
    TextView mUpgradeStatus;
    ProgressBar mProgressBar;
    TextView mDownloadPercentage;
    TextView mDownloadSize;
    TextView mForceText;
    Button mPositiveBtn;
    Button mNegativeBtn;
    View mDivider_h;
    LinearLayout mBtnLayout;


    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the caller may pass a non-activity context, such
     * as a service or the application, and Android rejects startActivity from those without it.
     */
    public static void launch(Context context) {
        SUSLog.d(TAG, "launch(Context context = " + context + ')');

        Intent intent = new Intent(context, SelfUpgradeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // allow this one start; onCreate refuses any start not made through this method
        sDisableSelfUpgradeActivity = false;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            SUSLog.d(TAG, "onCreate(Bundle savedInstanceState = " + savedInstanceState + ')');

            // A tap outside the window does not finish the activity, so the user has to leave
            // through the buttons or the back key.
            setFinishOnTouchOutside(false);

            // The flag is read and re-armed under the class lock, so the check and the reset
            // happen as one step.
            synchronized (SelfUpgradeActivity.class) {
                if (sDisableSelfUpgradeActivity) {
                    // refuse to startActivity outside of launch method of SelfUpgradeActivity
                    SUSLog.d(TAG, "refuse startActivity outside of SelfUpgradeActivity");
                    finish();
                    SUSLog.d(TAG, "finish SelfUpgradeActivity");
                    return;
                } else {
                    // set true, prohibit start SelfUpgradeActivity outside of the launch
                    // method.
                    sDisableSelfUpgradeActivity = true;
                }
            }

            // Assigned only after the guard, so a refused start never becomes the target of the
            // static updates from the service.
            sInstance = this;
            setContentView(R.layout.self_upgrade_layout);
            mRes = getResources();
            mTitle = (TextView) findViewById(R.id.title);
            mVersionName = (TextView) findViewById(R.id.version_name);
            mApkSize = (TextView) findViewById(R.id.apk_size);
            mAppIntroduceLayout = (LinearLayout) findViewById(R.id.version_introduce_layout);
            mAppIntroduceTitle = (TextView) findViewById(R.id.version_introduce_title);
            mAppIntroduce = (TextView) findViewById(R.id.version_introduce);
            // Lets a long version description scroll inside its own TextView instead of stretching
            // the dialog.
            mAppIntroduce.setMovementMethod(ScrollingMovementMethod.getInstance());
            mUpgradeStatus = (TextView) findViewById(R.id.upgrade_status);
            mProgressBar = (ProgressBar) findViewById(R.id.download_progress);
            mDownloadPercentage = (TextView) findViewById(R.id.download_percentage);
            mDownloadSize = (TextView) findViewById(R.id.download_size);
            mForceText = (TextView) findViewById(R.id.force_text);
            mPositiveBtn = (Button) findViewById(R.id.positive_btn);
            mNegativeBtn = (Button) findViewById(R.id.negative_btn);
            mDivider_h = (View) findViewById(R.id.divider_h);
            mBtnLayout = (LinearLayout) findViewById(R.id.area_btn);

            mVersionName.setText(getString(R.string.version_name, Global.getTargetVerName()));
            // Global.getApkSize() is turned into display text by Utils.convertFileSize before it
            // goes into the size string.
            mApkSize.setText(getString(R.string.apk_size_mb,
                    Utils.convertFileSize(Global.getApkSize())));

            String introduce = Global.getTargetVerDescribe();
            // With no description the introduce views keep the visibility set in the layout;
            // otherwise controlIntroductLayout shows the container, title and text.
            if (TextUtils.isEmpty(introduce)) {
                SUSLog.d(TAG, "introduce is empty");
            } else {
                controlIntroductLayout(true);
                mAppIntroduce.setText(introduce);
            }

            // update flag 2: forced upgrade
            if (IUpdateFlag.FORCE_UPGRADE == Global.getUpdateFlag()) {
                mForceText.setVisibility(View.VISIBLE);
                mForceText.setText(R.string.force_upgrade_reminder);
                // The same relabel is done again in initUpgradeReminder, which also attaches the
                // click handler.
                mNegativeBtn.setText(R.string.exit);
            }
        } catch (Exception e) {
            // Any failure while building the screen finishes the activity, so no half-filled
            // dialog is left showing.
            SUSLog.d(TAG, "onCreate exception");
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            SUSLog.d(TAG, "onStart()");
            // onStart runs on every return to the foreground, so the buttons are rebuilt from the
            // current stage. SHOW_DOWNLOAD_REMINDER gives the upgrade/ignore pair and INSTALL_APK
            // gives the install button. Any other stage leaves the views as they are, for example
            // the progress views shown by showDownloadBegin.
            switch (Global.getUpgradeStage()) {
            case SelfUpgradeService.SHOW_DOWNLOAD_REMINDER:
                initUpgradeReminder();
                break;
            case SelfUpgradeService.INSTALL_APK:
                initInstallReminder();
                break;
            default:
                break;
            }
        } catch (Exception e) {
            SUSLog.d(TAG, "onStart exception");
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SUSLog.d(TAG, "onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SUSLog.d(TAG, "onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        SUSLog.d(TAG, "onStop()");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SUSLog.d(TAG, "onRestart()");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SUSLog.d(TAG, "outState = " + outState);
    }

    @Override
    protected void onDestroy() {
        try {
            SUSLog.d(TAG, "onDestroy() start");
            // Only forced upgrades report from here. If the stage is already INSTALL_APK, leaving
            // counts as an install failure; at any other stage it counts as the user cancelling.
            if (IUpdateFlag.FORCE_UPGRADE == Global.getUpdateFlag()) {
                if (SelfUpgradeService.INSTALL_APK == Global.getUpgradeStage()) {
                    // user cancel after system install UI was started,or install fail
                    SUSLog.d(TAG,
                            "user cancel after system install UI was started or install fail");
                    Global.notify(IUpgradeEvent.INSTALL_FAIL);
                } else {
                    // user cancel before system install UI was started
                    SUSLog.d(TAG, "user cancel before system install UI was started");
                    Global.notify(IUpgradeEvent.USER_CANCEL_UPGRADE);
                }
            }

            // Once cleared, later static calls from the service fall through their null checks and
            // do nothing.
            sInstance = null;
        } catch (Exception e) {
            SUSLog.d(TAG, "onDestroy exception");
            e.printStackTrace();
        }

        SUSLog.d(TAG, "onDestroy() end");
        // super.onDestroy sits outside the try, so it runs even when reporting throws.
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            SUSLog.d(TAG, "onBackPressed()");
            // For a normal upgrade, back counts as "ignore": it reports the cancel, records the
            // rule id and target version code in IgnoreList, and finishes. Any other flag gets the
            // default back handling, which for a forced upgrade leads to onDestroy and its report.
            if (IUpdateFlag.NORMAL_UPGRADE == Global.getUpdateFlag()) {
                SUSLog.d(TAG, "User ignore");
                Global.notify(IUpgradeEvent.USER_CANCEL_UPGRADE);

                SUSLog.d(TAG, "record user's ignore times");
                IgnoreList.record(Global.getRuleId(), Global.getTargetVerCode());
                finish();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            SUSLog.d(TAG, "onBackPressed exception");
            e.printStackTrace();
        }
    }

    private void initUpgradeReminder() {
        SUSLog.d(TAG, "initUpgradeReminder()");
        // The button label depends on whether a file already exists at the stored path: "install"
        // if it does, "upgrade" if not. The title and the click handler are the same in both
        // cases.
        String easyUpgradeApkFullPath = Global.getApkStoragePath();
        mPositiveBtn.setText(R.string.upgrade);// default
        File apk = new File(easyUpgradeApkFullPath);
        if (apk.exists()) {// if apk is already exist, button show 'install"
            SUSLog.d(TAG, "new apk is already exist, so should install");
            mTitle.setText(R.string.new_version_reminder);
            mPositiveBtn.setText(R.string.install_begin);
        } else {
            mTitle.setText(R.string.new_version_reminder);
        }
        mPositiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // Restores the global context from the application context if it is gone,
                    // before anything below uses Global.
                    if (Global.getContext() == null) {
                        SUSLog.d(TAG,
                                "[mPositiveBtn]" + "context is null, to set application context");
                        Global.setContext(getApplicationContext());
                    }

                    // Without a network the user only sees a toast. No event is sent and the
                    // dialog stays open.
                    if (!CommonMethod.isNetworkConnected()) {
                        SUSLog.d(TAG, "Network is not connected! can not download");
                        Utils.showToastInfo(sInstance, R.string.no_connection);
                        return;
                    }
                    SUSLog.d(TAG, "User confirm download");
                    // Confirms first, then asks the service to prepare the download. A forced
                    // upgrade keeps the dialog open so showDownloadBegin and
                    // updateDownloadProgress can draw on it; a normal upgrade closes it and the
                    // download goes on without it.
                    Global.notify(IUpgradeEvent.USER_CONFIRM_UPGRADE);
                    SelfUpgradeService.sendEmptyMessage(SelfUpgradeService.DOWNLOAD_PREPARE);
                    switch (Global.getUpdateFlag()) {
                    case IUpdateFlag.FORCE_UPGRADE:
                        // not cancel window when user choose confirm
                        break;
                    case IUpdateFlag.NORMAL_UPGRADE:
                        finish();
                        break;
                    default:
                        break;
                    }

                } catch (Exception e) {
                    SUSLog.d(TAG, "PositiveButton exception=" + e);
                    e.printStackTrace();
                }

            }
        });
        // The label is "ignore", or "exit" for a forced upgrade. Both cases share the handler
        // below: report the cancel, record the ignore and finish.
        mNegativeBtn.setText(R.string.ignore);
        if (IUpdateFlag.FORCE_UPGRADE == Global.getUpdateFlag()) {
            mNegativeBtn.setText(R.string.exit);
        }

        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SUSLog.d(TAG, "User ignore");
                    Global.notify(IUpgradeEvent.USER_CANCEL_UPGRADE);

                    // record user ignore times
                    SUSLog.d(TAG, "record user's ignore times");
                    IgnoreList.record(Global.getRuleId(), Global.getTargetVerCode());
                    finish();
                } catch (Exception e) {
                    SUSLog.d(TAG, "NegativeButton exception=" + e);
                    e.printStackTrace();
                }
            }
        });

    }

    /***
     * when download apk begins, show the download progress views with the given status text
     * 
     * @param upgradeStatusCode string resource id of the status text
     * 
     */
    public static void showDownloadBegin(int upgradeStatusCode) {
        // The string resource is resolved through the live instance, so nothing happens when there
        // is none.
        if (null != sInstance) {
            showDownloadBegin(sInstance.getString(upgradeStatusCode));
        }
    }

    /**
     * Shows the progress bar, percentage, size and status views. It hides the positive button with
     * INVISIBLE, which keeps its space, and collapses the button row through
     * controlBtnLayout(false).
     */
    public static void showDownloadBegin(String upgradeStatus) {
        SUSLog.d(TAG, "showDownloadBegin(String upgradeStatus = " + upgradeStatus + ')');
        if (null != sInstance) {
            sInstance.mProgressBar.setVisibility(View.VISIBLE);
            sInstance.mDownloadPercentage.setVisibility(View.VISIBLE);
            sInstance.mDownloadSize.setVisibility(View.VISIBLE);
            sInstance.mUpgradeStatus.setVisibility(View.VISIBLE);
            sInstance.mUpgradeStatus.setText(upgradeStatus);
            sInstance.mPositiveBtn.setVisibility(View.INVISIBLE);
            controlBtnLayout(false);
        }
    }

    /**
     * progress is a percentage. The bar and percentage text are set first; then the size label is
     * filled with the downloaded and total sizes, and if formatting throws, the size label is
     * hidden.
     */
    public static void updateDownloadProgress(int progress) {
        SUSLog.d(TAG, "updateDownloadProgress(int progress = " + progress + ')');
        if (null != sInstance) {
            sInstance.mProgressBar.setProgress(progress);
            sInstance.mDownloadPercentage.setText(sInstance.getString(R.string.current_progress,
                    progress));
            try {
                String apkSize = Utils.convertFileSize(Global.getApkSize());
                // The multiply happens before the divide, so the result is truncated only once.
                // For example, a size of 2,000,000 at progress 37 gives 74,000,000 / 100 =
                // 740,000.
                long currentSize = (Global.getApkSize() * progress / 100L);
                String currentSizeStr = Utils.convertFileSize(currentSize);
                sInstance.mDownloadSize.setText(currentSizeStr + '/' + apkSize);
                // At completion the label shows the total on both sides of the slash.
                if (100 == progress) {
                    sInstance.mDownloadSize.setText(apkSize + '/' + apkSize);
                }
            } catch (Exception e) {
                sInstance.mDownloadSize.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void showDownloadSuccess() {
        SUSLog.d(TAG, "showDownloadSuccess()");
        if (null != sInstance) {
            sInstance.mUpgradeStatus.setText(R.string.download_complete);
        }
    }

    /**
     * Puts the button row back and turns the positive button into "retry" with a new listener,
     * replacing the upgrade one. The negative button keeps the handler it already has.
     */
    public static void showDownloadApkFail() {
        SUSLog.d(TAG, "showDownloadApkFail()");
        if (null != sInstance) {
            sInstance.mUpgradeStatus.setText(R.string.download_apk_fail);
            controlBtnLayout(true);
            sInstance.mPositiveBtn.setVisibility(View.VISIBLE);
            sInstance.mPositiveBtn.setText(R.string.retry);
            sInstance.mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SUSLog.d(TAG, "download retry");
                    try {
                        if (Global.getContext() == null) {
                            SUSLog.d(TAG,
                                    "[mPositiveBtn]" + "context is null, to set application context");
                            Global.setContext(sInstance.getApplicationContext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Retry checks the network just as the first confirm does, but it does not
                    // send USER_CONFIRM_UPGRADE again; it only asks the service to prepare the
                    // download.
                    if (!CommonMethod.isNetworkConnected()) {
                        SUSLog.d(TAG, "Network is not connected! can not retry");
                        Utils.showToastInfo(sInstance, R.string.no_connection);
                        return;
                    }
                    SelfUpgradeService.sendEmptyMessage(SelfUpgradeService.DOWNLOAD_PREPARE);
                }
            });
        }
    }

    /**
     * Only a forced upgrade gets the install button here; a normal upgrade leaves the views
     * unchanged.
     */
    public static void initInstallReminder() {
        SUSLog.d(TAG, "initInstallReminder()");
        if (null != sInstance) {
            sInstance.mTitle.setText(R.string.new_version_reminder);
            switch (Global.getUpdateFlag()) {
            case IUpdateFlag.FORCE_UPGRADE:
                sInstance.mPositiveBtn.setVisibility(View.VISIBLE);
                controlBtnLayout(true);
                sInstance.mPositiveBtn.setText(R.string.install_begin);
                sInstance.mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            SUSLog.d(TAG, "user choose upgrade");
                            String apkPath = Global.getApkStoragePath();

                            // INSTALL_APK is posted to the service only when the stored path is
                            // non-empty and a file exists there; otherwise the user gets a toast
                            // and the dialog stays.
                            if (!TextUtils.isEmpty(apkPath) && new File(apkPath).exists()) {
                                SelfUpgradeService.sendEmptyMessage(SelfUpgradeService.INSTALL_APK);
                            } else {
                                Utils.showToastInfo(sInstance, R.string.apk_not_exist);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case IUpdateFlag.NORMAL_UPGRADE:
            default:
                break;
            }
        }
    }

    /**
     * The row is set to GONE so it takes no space, while the divider becomes INVISIBLE and keeps
     * its space. It reads sInstance without checking it, so callers check sInstance first.
     */
    private static void controlBtnLayout(boolean visiable) {
        SUSLog.d(TAG, "[controlBtnLayout]" + "visiable=" + visiable);
        if (null != sInstance.mBtnLayout) {
            sInstance.mBtnLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
        if (null != sInstance.mDivider_h) {
            sInstance.mDivider_h.setVisibility(visiable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Switches the description container, its title and its text together; GONE removes them from
     * the layout entirely.
     */
    private static void controlIntroductLayout(boolean visiable) {
        SUSLog.d(TAG, "[controlIntroductLayout]" + "visiable=" + visiable);
        if (null != sInstance.mAppIntroduceLayout) {
            sInstance.mAppIntroduceLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
        if (null != sInstance.mAppIntroduceTitle) {
            sInstance.mAppIntroduceTitle.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
        if (null != sInstance.mAppIntroduce) {
            sInstance.mAppIntroduce.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

}
