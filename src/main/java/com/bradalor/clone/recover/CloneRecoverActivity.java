/*
 * Shows the progress of restoring data received from another phone, and ends by sending the user
 * back to CloneMainActivity. onCreate returns to the main screen at once if no transfer size was
 * recorded or the clone directory is missing. Otherwise it binds CloneRecoverService, whose
 * progress listener turns each report into a Message for CloneRecoverUiHandler. The handler maps
 * message codes to category rows, updates summaries, icons and spinners, and lowers the shared
 * remaining-time estimate in CloneUtils.surplusTotalTime that drives the percentage text. Stop
 * codes end the restore and swap the Cancel button for Completed. mIsRecovering decides whether
 * leaving needs confirmation, and a null recoverConnection marks that the service is already
 * unbound.
 */
package com.bradalor.clone.recover;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.backup.util.BackupUtils;
import com.bradalor.clone.CloneMainActivity;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.WifiApAdmin;
import com.bradalor.clone.util.Utils;
import com.bradalor.hmcttheme5.HmctActionBar;
import com.bradalor.hmcttheme5.HmctAlertDialog;
import com.bradalor.hmcttheme5.HmctBottomLayout;
import com.bradalor.hmcttheme5.HmctMenuItem;
import com.bradalor.hmcttheme5.VisionUtils;
import com.bradalor.phoneclone.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One screen per restore; the category rows start hidden and are revealed from the counts recorded
 * in the clone file.
 */
public class CloneRecoverActivity extends Activity {
    private static final String TAG = "HmctCloneRecover";

    private Context mContext = null;

    private HmctActionBar mCloneRecoverActionBar = null;

    private TextView mRecoverTitle = null;

    private TextView mShowTotalTime = null;

    private HmctBottomLayout mBottomLayout = null;

    /**
     * Static, so it is shared by every instance; onCreate rebuilds it as the phone storage path
     * plus "/clone" before checking that the directory exists.
     */
    private static String mCloneDirectory;

    /**
     * Row states handed to refreshAllImageView, which picks the row's icon from them; failure
     * shows the pause icon.
     */
    private static int STATE_COMPLETE = 1;

    private static int STATE_RECOVERING = 0;

    private static int STATE_FAIL = -1;
    /*
     * item value in list
     */
    private final int CONTACTS_INT = 1;

    private final int CALLHISTORY_INT = 2;

    private final int SMS_INT = 3;

    private final int MUSIC_INT = 4;

    private final int GALLERY_INT = 5;

    private final int PLAYER_INT = 6;

    private final int CALENDAR_INT = 7;

    private final int FILE_INT = 8;

    private final int APP_INT = 9;

    private final int SYSTEM_INT = 10;

    /*
     * summary view in list item
     */
    private ImageView mProgressImageView = null;

    private TextView mContactsSummary = null;

    private View mContactsImageView = null;

    private View mContactsLine = null;

    private TextView mCallHistorySummary = null;

    private View mCallHistoryImageView = null;

    private View mCallHistoryLine = null;

    private TextView mSMSSummary = null;

    private View mSMSImageView = null;

    private View mSMSLine = null;

    private TextView mMusicSummary = null;

    private View mMusicImageView = null;

    private View mMusicLine = null;

    private TextView mGallerySummary = null;

    private View mGalleryImageView = null;

    private View mGalleryLine = null;

    private TextView mPlayerSummary = null;

    private View mPlayerImageView = null;

    private View mPlayerLine = null;

    private TextView mCalendarSummary = null;

    private View mCalendarImageView = null;

    private View mCalendarLine = null;

    private TextView mFileSummary = null;

    private View mFileImageView = null;

    private View mFileLine = null;

    private TextView mNewAppSummary = null;

    private View mNewAppImageView = null;

    private View mNewAppLine = null;

    private TextView mNewSystemSummary = null;

    private View mNewSystemImageView = null;

    private View mNewSystemLine = null;

    /**
     * Filled from every battery broadcast; the low-power prompt is decided from level and status.
     */
    private int mPowerLevel;

    private int mPowerStatus;

    private IntentFilter mIntentFilter;

    private CloneRecoverUiHandler mUiHandler;

    /**
     * Set when the service connects, from the binder cast to CloneRecoverService.MsgBinder.
     */
    private CloneRecoverService CRService;

    private RelativeLayout mReLayoutContact = null;

    private RelativeLayout mReLayoutCallHistory = null;

    private RelativeLayout mReLayoutSms = null;

    private RelativeLayout mReLayoutMusic = null;

    private RelativeLayout mReLayoutImage = null;

    private RelativeLayout mReLayoutPlayer = null;

    private RelativeLayout mReLayoutFile = null;

    private RelativeLayout mReLayoutCalendar = null;

    private RelativeLayout mReLayoutApp = null;

    private RelativeLayout mReLayoutSystem = null;

    private String mSmsPath = null;

    /**
     * True from onCreate until a cancel, stop or final message clears it. processExit asks for
     * confirmation only while it is true, and message 702 marks the current row failed only once
     * it is false.
     */
    private boolean mIsRecovering = false;

    /**
     * Request codes that onActivityResult compares against to pick its branch.
     */
    private static int RESTORE_SMS_ACTIVITY_RESULT = 2;

    private static int START_SMS_ACTIVITY_RESULT = 1;

    /**
     * Last item passed to refreshAllSummaryView, so message 702 knows which row to mark failed; -1
     * until a row is first updated.
     */
    private int mCurrentRestoreItem = -1;

    /**
     * Cleared on every path that finishes before bindService is called, so onDestroy does not
     * unbind a connection that was never bound.
     */
    private boolean needUnbindService = true;

    /**
     * Total from the last system-data report, reused by refreshAllView when the restore finishes.
     */
    private int systemDataCount = 0;

    private ProgressBar progressbarContact;

    private ProgressBar progressbarCallhistory;

    private ProgressBar progressbarSms;

    private ProgressBar progressbarMusic;

    private ProgressBar progressbarGallery;

    private ProgressBar progressbarPlayer;

    private ProgressBar progressbarFile;

    private ProgressBar progressbarCalendar;

    private ProgressBar progressbarApp;

    private ProgressBar progressbarSystem;

    /**
     * Previous current-count per category, so each progress message subtracts time only for the
     * items that are new since the last report.
     */
    private int lasContactCount = 0;

    private int lastSmsCount = 0;

    private int lastCalendarCount = 0;

    private int lastHistoryCount = 0;

    private int lastAppCount = 0;

    /**
     * Percentage text written by refreshCountView and hidden by changeProgressBarState.
     */
    private TextView mTxtViewCount = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme is applied before super.onCreate and setContentView so the inflated layout uses
        // it.
        VisionUtils.initVisionTheme(this, 3); // set theme style
        print("CloneRecoverActivity onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clone_recover_files);
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Registered before any early-finish path because onDestroy always unregisters it;
        // ACTION_BATTERY_CHANGED is sticky, so the current battery state arrives right away.
        registerReceiver(mIntentReceiver, mIntentFilter);
        mContext = this;
        mCloneDirectory = BackupUtils.getPhoneStorageAbsolutePath() + "/clone";
        print("mCloneDirectory->" + mCloneDirectory);
        initActionBar();
        initListView();
        // A zero transfer size means nothing was received, so there is nothing to show and the
        // user is sent back to the main screen.
        if (CloneUtils.TransferFileSize > 0) {
            initCloneRecoverView();
        } else {
            // No service was bound on this path, so onDestroy must skip unbinding.
            needUnbindService = false;
            Intent newIntent = new Intent();
            newIntent.setClass(getApplicationContext(), CloneMainActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getApplicationContext().startActivity(newIntent);
            finish();
            // Returning here skips creating the handler and binding the service for an activity
            // that is already finishing.
            return;
        }
        // Created on the main thread with no explicit Looper, so messages posted by the service
        // listener are handled on the UI thread.
        mUiHandler = new CloneRecoverUiHandler();
        File file = new File(mCloneDirectory);
        needUnbindService = true;
        // The service is bound only when the received clone directory exists; otherwise the
        // activity leaves the same way as the zero-size case.
        if (file.exists()) {
            Intent initService = new Intent(this, CloneRecoverService.class);
            bindService(initService, recoverConnection, Context.BIND_AUTO_CREATE);
        } else {
            needUnbindService = false;
            Intent newIntent = new Intent();
            newIntent.setClass(getApplicationContext(), CloneMainActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getApplicationContext().startActivity(newIntent);
            finish();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Set on both branches above, but it matters only when the activity stays open.
        mIsRecovering = true;
    }

    @Override
    protected void onDestroy() {
        print("CloneRecoverActivity onDestroy()");
        // Removes the received clone root before the scan broadcast below is sent for that same
        // path.
        File file = new File(CloneUtils.mCLONE_ROOT_DIR);
        Utils.deleteDir(file);
        unregisterReceiver(mIntentReceiver);
        // Scan the clone directory so the media provider picks up the received files
        Intent mediaScannerIntent = new Intent();
        // An explicit component and action address the media provider's scanner receiver, with the
        // directory list passed as a serializable String array under "directories".
        mediaScannerIntent.setClassName("com.android.providers.media",
                "com.android.providers.media.MediaScannerReceiver");
        mediaScannerIntent.setAction("com.android.providers.media.action.MEDIA_SCANNER_SCAN_DIRS");
        mediaScannerIntent.putExtra("FileChange", "New");
        String[] scannPaths = new String[] {
            CloneUtils.mCLONE_ROOT_DIR
        };
        Bundle bundle = new Bundle();
        bundle.putSerializable("directories", scannPaths);
        mediaScannerIntent.putExtras(bundle);
        mContext.sendBroadcast(mediaScannerIntent);
        // recoverConnection is already null when processCancel or stopServiceAndCancel unbound it,
        // and needUnbindService is false when nothing was bound; either way a second unbindService
        // call is avoided.
        if (recoverConnection != null && needUnbindService) {
            unbindService(recoverConnection);
            recoverConnection = null;
        }
        super.onDestroy();
    }

    private void initActionBar() {
        mCloneRecoverActionBar = new HmctActionBar(this);
        // getDrawable(int) needs API 21, so on older releases the action bar is not switched to
        // back-button mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCloneRecoverActionBar.setNormalModeWithBack(this,
                    getDrawable(com.bradalor.hmcttheme5.R.drawable.actionbar_background_vision),
                    getString(R.string.waiting_receive_file));
        }
        // The back icon shares processExit with the hardware back key, so both follow the same
        // confirmation rule.
        mCloneRecoverActionBar.getIconLeft().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                processExit();
            }
        });
    }

    private void initCloneRecoverView() {
        mRecoverTitle = (TextView)findViewById(R.id.text_recovering);
        mShowTotalTime = (TextView)findViewById(R.id.txt_showTotalTime);
        // The remaining-time estimate is formatted by CloneUtils.generateTime; the handler
        // refreshes this line as progress reports lower the estimate.
        mShowTotalTime.setText(mContext.getString(R.string.prepare_receive, CloneUtils
                .generateTime(CloneUtils.surplusTotalTime, mContext)));
        mRecoverTitle.setText(mContext.getString(R.string.prepare_restore_recovering));
        // Must run after initListView, which looks up the row views this call makes visible.
        initListItemView();
        mBottomLayout = (HmctBottomLayout)findViewById(R.id.button_cancel);
        ArrayList<HmctMenuItem> b_menus = new ArrayList<HmctMenuItem>();
        b_menus.add(new HmctMenuItem(getString(R.string.button_cancel), null, 1));
        // A single Cancel entry for now; updateBottomButton replaces the menu with Completed when
        // the restore ends.
        mBottomLayout.setHmctMenu(b_menus, 1,
                new HmctBottomLayout.OnHmctMenuItemClickListener() {

                    @Override
                    public void OnMenuItemClick(HmctMenuItem item) {
                        processCancel();
                    }
                });
    }

    private void changeProgressBarState(final boolean status) {
        // Hides the percentage and shows success or failure in the same place.
        mTxtViewCount.setVisibility(View.GONE);
        mProgressImageView.setVisibility(View.VISIBLE);
        if (status) {
            mProgressImageView.setBackgroundResource(
                    R.drawable.ic_success);
        } else {
            mProgressImageView.setBackgroundResource(
                    R.drawable.ic_all_recovered_failed);
        }
    }

    private void initListView() {
        mProgressImageView = (ImageView)findViewById(R.id.progress_imageview_main);
        mTxtViewCount = (TextView)findViewById(R.id.txt_count);
        // Percentage color set once here; refreshCountView only changes the text.
        mTxtViewCount.setTextColor(getResources().getColor(R.color.text_color_percent_less_than_100));
        // Fills in the starting percentage from CloneUtils.mTotalTime and surplusTotalTime, which
        // may already differ.
        refreshCountView();
        mContactsSummary = (TextView)findViewById(R.id.txt_Contacts_summary);
        mContactsImageView = findViewById(R.id.imageview_Contacts);
        mContactsLine = findViewById(R.id.layout_line_Contacts);
        mCallHistorySummary = (TextView)findViewById(R.id.txt_CallHistory_summary);
        mCallHistoryImageView = findViewById(R.id.imageview_CallHistory);
        mCallHistoryLine = findViewById(R.id.layout_line_CallHistory);
        mSMSSummary = (TextView)findViewById(R.id.txt_SMS_summary);
        mSMSImageView = findViewById(R.id.imageview_SMS);
        mSMSLine = findViewById(R.id.layout_line_SMS);
        mMusicSummary = (TextView)findViewById(R.id.txt_Music_summary);
        mMusicImageView = findViewById(R.id.imageview_Music);
        mMusicLine = findViewById(R.id.layout_line_Music);
        mGallerySummary = (TextView)findViewById(R.id.txt_Gallery_summary);
        mGalleryImageView = findViewById(R.id.imageview_Gallery);
        mGalleryLine = findViewById(R.id.layout_line_Gallery);
        mPlayerSummary = (TextView)findViewById(R.id.txt_Player_summary);
        mPlayerImageView = findViewById(R.id.imageview_Player);
        mPlayerLine = findViewById(R.id.layout_line_Player);
        mCalendarSummary = (TextView)findViewById(R.id.txt_Calendar_summary);
        mCalendarImageView = findViewById(R.id.imageview_Calendar);
        mCalendarLine = findViewById(R.id.layout_line_Calendar);
        mFileSummary = (TextView)findViewById(R.id.txt_File_summary);
        mFileImageView = findViewById(R.id.imageview_File);
        mFileLine = findViewById(R.id.layout_line_File);
        mNewAppSummary = (TextView)findViewById(R.id.txt_New_App_summary);
        mNewAppImageView = findViewById(R.id.imageview_New_App);
        mNewAppLine = findViewById(R.id.layout_line_New_App);
        mNewSystemSummary = (TextView)findViewById(R.id.txt_New_System_summary);
        mNewSystemImageView = findViewById(R.id.imageview_New_System);
        mNewSystemLine = findViewById(R.id.layout_line_New_System);
        progressbarContact = (ProgressBar)findViewById(R.id.progressbar_contact);
        progressbarCallhistory = (ProgressBar)findViewById(R.id.progressbar_callhistory);
        progressbarSms = (ProgressBar)findViewById(R.id.progressbar_sms);
        progressbarMusic = (ProgressBar)findViewById(R.id.progressbar_music);
        progressbarGallery = (ProgressBar)findViewById(R.id.progressbar_gallery);
        progressbarPlayer = (ProgressBar)findViewById(R.id.progressbar_player);
        progressbarFile = (ProgressBar)findViewById(R.id.progressbar_file);
        progressbarCalendar = (ProgressBar)findViewById(R.id.progressbar_calendar);
        progressbarApp = (ProgressBar)findViewById(R.id.progressbar_app);
        progressbarSystem = (ProgressBar)findViewById(R.id.progressbar_system);
        mReLayoutContact = (RelativeLayout)findViewById(R.id.layout_Contacts);
        mReLayoutCallHistory = (RelativeLayout)findViewById(R.id.layout_CallHistory);
        mReLayoutSms = (RelativeLayout)findViewById(R.id.layout_SMS);
        mReLayoutMusic = (RelativeLayout)findViewById(R.id.layout_Music);
        mReLayoutImage = (RelativeLayout)findViewById(R.id.layout_Gallery);
        mReLayoutPlayer = (RelativeLayout)findViewById(R.id.layout_Player);
        mReLayoutFile = (RelativeLayout)findViewById(R.id.layout_File);
        mReLayoutCalendar = (RelativeLayout)findViewById(R.id.layout_Calendar);
        mReLayoutApp = (RelativeLayout)findViewById(R.id.layout_New_App);
        mReLayoutSystem = (RelativeLayout)findViewById(R.id.layout_New_System);
        // All rows and dividers start hidden; initListItemView reveals only the categories that
        // the clone file contains.
        mReLayoutContact.setVisibility(View.GONE);
        mReLayoutCallHistory.setVisibility(View.GONE);
        mReLayoutSms.setVisibility(View.GONE);
        mReLayoutMusic.setVisibility(View.GONE);
        mReLayoutImage.setVisibility(View.GONE);
        mReLayoutPlayer.setVisibility(View.GONE);
        mReLayoutFile.setVisibility(View.GONE);
        mReLayoutCalendar.setVisibility(View.GONE);
        mReLayoutApp.setVisibility(View.GONE);
        mReLayoutSystem.setVisibility(View.GONE);
        mContactsLine.setVisibility(View.GONE);
        mCallHistoryLine.setVisibility(View.GONE);
        mSMSLine.setVisibility(View.GONE);
        mMusicLine.setVisibility(View.GONE);
        mGalleryLine.setVisibility(View.GONE);
        mPlayerLine.setVisibility(View.GONE);
        mCalendarLine.setVisibility(View.GONE);
        mFileLine.setVisibility(View.GONE);
        mNewAppLine.setVisibility(View.GONE);
        mNewSystemLine.setVisibility(View.GONE);
    }

    private void initListItemView() {
        int index = 0;
        // Each category code is looked up in the clone file, and its row with its divider is shown
        // only when the count is positive.
        if (CloneUtils.getCategoryCountFromeCloneFile(201) > 0) {
            mReLayoutContact.setVisibility(View.VISIBLE);
            mContactsLine.setVisibility(View.VISIBLE);
        }

        if (CloneUtils.getCategoryCountFromeCloneFile(202) > 0) {
            mReLayoutSms.setVisibility(View.VISIBLE);
            mSMSLine.setVisibility(View.VISIBLE);
        }

        if (CloneUtils.getCategoryCountFromeCloneFile(203) > 0) {
            mReLayoutCallHistory.setVisibility(View.VISIBLE);
            mCallHistoryLine.setVisibility(View.VISIBLE);
        }

        // Media and file rows are marked finished as soon as they appear by passing the count as
        // both current and total, e.g. 12 and 12, which takes the complete branch in
        // refreshAllSummaryView. This also leaves mCurrentRestoreItem at the last such row.
        if (CloneUtils.getCategoryCountFromeCloneFile(206) > 0) {
            index = CloneUtils.getCategoryCountFromeCloneFile(206);
            mReLayoutMusic.setVisibility(View.VISIBLE);
            mMusicLine.setVisibility(View.VISIBLE);
            refreshAllSummaryView(MUSIC_INT, index, index);
        }
        if (CloneUtils.getCategoryCountFromeCloneFile(205) > 0) {
            index = CloneUtils.getCategoryCountFromeCloneFile(205);
            mReLayoutImage.setVisibility(View.VISIBLE);
            mGalleryLine.setVisibility(View.VISIBLE);
            refreshAllSummaryView(GALLERY_INT, index, index);
        }

        if (CloneUtils.getCategoryCountFromeCloneFile(207) > 0) {
            index = CloneUtils.getCategoryCountFromeCloneFile(207);
            mReLayoutPlayer.setVisibility(View.VISIBLE);
            mPlayerLine.setVisibility(View.VISIBLE);
            refreshAllSummaryView(PLAYER_INT, index, index);
        }

        if (CloneUtils.getCategoryCountFromeCloneFile(208) > 0) {
            index = CloneUtils.getCategoryCountFromeCloneFile(208);
            mReLayoutFile.setVisibility(View.VISIBLE);
            mFileLine.setVisibility(View.VISIBLE);
            refreshAllSummaryView(FILE_INT, index, index);
        }

        if (CloneUtils.getCategoryCountFromeCloneFile(209) > 0) {
            mReLayoutCalendar.setVisibility(View.VISIBLE);
            mCalendarLine.setVisibility(View.VISIBLE);
        }

        if (CloneUtils.getCategoryCountFromeCloneFile(210) > 0) {
            mReLayoutApp.setVisibility(View.VISIBLE);
            mNewAppLine.setVisibility(View.VISIBLE);
        }

        // The system row stands for 17 codes, 211 through 227, and is shown if any one of them has
        // a positive count.
        if (CloneUtils.getCategoryCountFromeCloneFile(211) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(212) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(213) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(214) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(215) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(216) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(217) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(218) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(219) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(222) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(220) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(221) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(223) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(224) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(225) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(226) > 0
                || CloneUtils.getCategoryCountFromeCloneFile(227) > 0) {
            mReLayoutSystem.setVisibility(View.VISIBLE);
            mNewSystemLine.setVisibility(View.VISIBLE);
        }
    }

    private void refreshAllSummaryView(final int item, final int currentFileNumber,
            final int totalNumber) {
        // Recorded even on failure calls, so a later 702 marks the row that was updated last.
        mCurrentRestoreItem = item;
        String summaryText = getString(R.string.recever_summary_text, currentFileNumber, totalNumber);
        // One-item totals use the onlyone wording; otherwise a current count of 1 uses the
        // recoverone wording, and the failed text below overrides both.
        if (totalNumber == 1) {
            summaryText = getString(R.string.recever_summary_text_onlyone, currentFileNumber,
                    totalNumber);
        } else if (currentFileNumber == 1) {
            summaryText = getString(R.string.recever_summary_text_recoverone, currentFileNumber,
                    totalNumber);
        }
        if (currentFileNumber == -1) {
            summaryText = getString(R.string.recever_summary_text_failed);
        }
        // Total -1 is excluded so the (-1, -1) failure call reaches the fail branch. For example,
        // (5, 5) shows the done icon, (3, 5) shows the spinner and (-1, -1) shows the pause icon.
        // (0, 0) counts as complete.
        if (currentFileNumber == totalNumber && totalNumber != -1) {
            refreshAllImageView(item, STATE_COMPLETE);
        } else if (currentFileNumber == -1) {
            refreshAllImageView(item, STATE_FAIL);
        } else {
            // While in progress the row's icon is swapped for its spinner; refreshAllImageView
            // swaps them back.
            switch (item) {
                case CONTACTS_INT:
                    mContactsImageView.setVisibility(View.GONE);
                    progressbarContact.setVisibility(View.VISIBLE);
                    break;

                case CALLHISTORY_INT:
                    mCallHistoryImageView.setVisibility(View.GONE);
                    progressbarCallhistory.setVisibility(View.VISIBLE);
                    break;

                case SMS_INT:
                    mSMSImageView.setVisibility(View.GONE);
                    progressbarSms.setVisibility(View.VISIBLE);
                    break;

                case MUSIC_INT:
                    mMusicImageView.setVisibility(View.GONE);
                    progressbarMusic.setVisibility(View.VISIBLE);
                    break;

                case GALLERY_INT:
                    mGalleryImageView.setVisibility(View.GONE);
                    progressbarGallery.setVisibility(View.VISIBLE);
                    break;

                case PLAYER_INT:
                    mPlayerImageView.setVisibility(View.GONE);
                    progressbarPlayer.setVisibility(View.VISIBLE);
                    break;

                case CALENDAR_INT:
                    mCalendarImageView.setVisibility(View.GONE);
                    progressbarCalendar.setVisibility(View.VISIBLE);
                    break;

                case FILE_INT:
                    mFileImageView.setVisibility(View.GONE);
                    progressbarFile.setVisibility(View.VISIBLE);
                    break;

                case APP_INT:
                    mNewAppImageView.setVisibility(View.GONE);
                    progressbarApp.setVisibility(View.VISIBLE);
                    break;

                case SYSTEM_INT:
                    mNewSystemImageView.setVisibility(View.GONE);
                    progressbarSystem.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
        // Text is written after the icon state so every call, finished or not, updates the
        // summary.
        switch (item) {
            case CONTACTS_INT:
                mContactsSummary.setText(summaryText);
                break;

            case CALLHISTORY_INT:
                mCallHistorySummary.setText(summaryText);
                break;

            case SMS_INT:
                mSMSSummary.setText(summaryText);
                break;

            case MUSIC_INT:
                mMusicSummary.setText(summaryText);
                break;

            case GALLERY_INT:
                mGallerySummary.setText(summaryText);
                break;

            case PLAYER_INT:
                mPlayerSummary.setText(summaryText);
                break;

            case CALENDAR_INT:
                mCalendarSummary.setText(summaryText);
                break;

            case FILE_INT:
                mFileSummary.setText(summaryText);
                break;

            case APP_INT:
                mNewAppSummary.setText(summaryText);
                break;

            case SYSTEM_INT:
                // Saved so refreshAllView can rebuild the system summary from the last reported
                // total.
                systemDataCount = totalNumber;
                mNewSystemSummary.setText(summaryText);
                break;

            default:
                break;
        }
    }

    private void refreshAllImageView(final int currentItem, final int state) {
        // Starts as the done icon; a state that matches none of the three codes keeps it.
        Drawable finished = getResources().getDrawable(R.drawable.ic_progress_done);
        if (state == STATE_COMPLETE) {
            finished = getResources().getDrawable(R.drawable.ic_progress_done);
        } else if (state == STATE_RECOVERING) {
            finished = getResources().getDrawable(R.drawable.ic_recovering);
        } else if (state == STATE_FAIL) {
            finished = getResources().getDrawable(R.drawable.ic_pause);
        }
        // Whatever the state, the row's spinner is hidden and its icon shown with the chosen
        // drawable.
        switch (currentItem) {
            case CONTACTS_INT:
                mContactsImageView.setVisibility(View.VISIBLE);
                progressbarContact.setVisibility(View.GONE);
                mContactsImageView.setBackgroundDrawable(finished);
                break;
            case CALLHISTORY_INT:
                mCallHistoryImageView.setVisibility(View.VISIBLE);
                progressbarCallhistory.setVisibility(View.GONE);
                mCallHistoryImageView.setBackgroundDrawable(finished);
                break;
            case SMS_INT:
                mSMSImageView.setVisibility(View.VISIBLE);
                progressbarSms.setVisibility(View.GONE);
                mSMSImageView.setBackgroundDrawable(finished);
                break;
            case MUSIC_INT:
                mMusicImageView.setVisibility(View.VISIBLE);
                progressbarMusic.setVisibility(View.GONE);
                mMusicImageView.setBackgroundDrawable(finished);
                break;
            case GALLERY_INT:
                mGalleryImageView.setVisibility(View.VISIBLE);
                progressbarGallery.setVisibility(View.GONE);
                mGalleryImageView.setBackgroundDrawable(finished);
                break;
            case PLAYER_INT:
                mPlayerImageView.setVisibility(View.VISIBLE);
                progressbarPlayer.setVisibility(View.GONE);
                mPlayerImageView.setBackgroundDrawable(finished);
                break;
            case CALENDAR_INT:
                mCalendarImageView.setVisibility(View.VISIBLE);
                progressbarCalendar.setVisibility(View.GONE);
                mCalendarImageView.setBackgroundDrawable(finished);
                break;
            case FILE_INT:
                mFileImageView.setVisibility(View.VISIBLE);
                progressbarFile.setVisibility(View.GONE);
                mFileImageView.setBackgroundDrawable(finished);
                break;
            case APP_INT:
                mNewAppImageView.setVisibility(View.VISIBLE);
                progressbarApp.setVisibility(View.GONE);
                mNewAppImageView.setBackgroundDrawable(finished);
                break;
            case SYSTEM_INT:
                mNewSystemImageView.setVisibility(View.VISIBLE);
                progressbarSystem.setVisibility(View.GONE);
                mNewSystemImageView.setBackgroundDrawable(finished);
                break;

            default:
                break;
        }
    }

    private void updateBottomButton() {
        // Replaces the Cancel entry, so processCancel can no longer be reached from the bottom bar
        // once the restore has ended.
        ArrayList<HmctMenuItem> b_menus = new ArrayList<HmctMenuItem>();
        b_menus.add(new HmctMenuItem(getString(R.string.completed), null, 1));
        mBottomLayout.setHmctMenu(b_menus, 1,
                new HmctBottomLayout.OnHmctMenuItemClickListener() {

                    @Override
                    public void OnMenuItemClick(HmctMenuItem item) {
                        print("completed menu clicked");
                        // "".equalsIgnoreCase(null) is false, so a null SSID also leads to
                        // recoverWifiAp; only an empty string skips it.
                        if (!"".equalsIgnoreCase(CloneUtils.wifiSSID))
                            WifiApAdmin.recoverWifiAp(mContext);
                        Intent newIntent = new Intent();
                        newIntent.setClass(getApplicationContext(), CloneMainActivity.class);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getApplicationContext().startActivity(newIntent);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A declined SMS step shows a toast and deletes mSmsPath; in both outcomes the service is
        // then bound again with the same connection.
        if (requestCode == START_SMS_ACTIVITY_RESULT) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(mContext, R.string.sms_not_recover, Toast.LENGTH_LONG).show();
                deleteDir(mSmsPath);
            }
            Intent initService = new Intent(this, CloneRecoverService.class);
            bindService(initService, recoverConnection, Context.BIND_AUTO_CREATE);
        } else if (requestCode == RESTORE_SMS_ACTIVITY_RESULT) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(mContext, R.string.sms_not_restore_to_default, Toast.LENGTH_LONG)
                        .show();
            }
            Intent newIntent = new Intent();
            newIntent.setClass(getApplicationContext(), CloneMainActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getApplicationContext().startActivity(newIntent);
            finish();
        }
    }

    private void deleteDir(final String path) {
        // A null or missing path is a no-op.
        if (path == null) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            return;
        }
        // Files are deleted and subdirectories handled by recursion before the directory itself is
        // deleted, because File.delete removes only empty directories.
        if (dir.isDirectory()) {
            File[] tmp = dir.listFiles();
            for (int i = 0; i < tmp.length; i++) {
                if (tmp[i].isFile()) {
                    tmp[i].delete();
                } else if (tmp[i].isDirectory()) {
                    deleteDir(tmp[i].getPath());
                }
            }
            dir.delete();
            print("delete directory:");
        } else {
            dir.delete();

        }
    }

    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Missing extras default to 0, which matches neither NOT_CHARGING nor DISCHARGING,
                // so such a broadcast never raises the prompt.
                mPowerStatus = intent
                        .getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                mPowerLevel = intent
                        .getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                print("mIntentReceiver level = " + mPowerLevel + " status = " + mPowerStatus);
                // The flag is cleared before the dialog is shown, so only the first qualifying
                // broadcast prompts, e.g. a low level while discharging. It stays cleared in
                // CloneUtils for later screens as well.
                if ((CloneUtils.needShowPowerLevelDialog && (mPowerLevel < BackupUtils.power_level)
                        && ((mPowerStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING)
                        || (mPowerStatus == BatteryManager.BATTERY_STATUS_DISCHARGING)))) {
                    CloneUtils.needShowPowerLevelDialog = false;
                    print("needCharge  true");
                    new HmctAlertDialog.Builder(CloneRecoverActivity.this)
                            .setTitle(R.string.prompt)
                            .setMessage(getString(R.string.low_power_alert))
                            .setPositiveButton(R.string.sure, null)
                            .show();
                } else if (mPowerLevel > BackupUtils.power_level
                        || mPowerStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
                    print("needCharge  false");
                }
            }
        }
    };

    /**
     * Unbinds unless processCancel already did, since unbinding twice throws.
     */
    private void stopServiceAndCancel() {
        if (recoverConnection != null) {
            unbindService(recoverConnection);
            recoverConnection = null;
        }
        // This exact string is what message 702 later compares the title against to keep the
        // failure state.
        mRecoverTitle.setText(mContext.getString(R.string.cancel_widthout_permission));
        changeProgressBarState(false);
        updateBottomButton();
        mIsRecovering = false;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Returning true consumes the back key so the activity is not finished directly, leaving
        // processExit to decide.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                processExit();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void processCancel() {
        // Shown only from the Cancel entry, which exists only while initCloneRecoverView's menu is
        // in place.
        new HmctAlertDialog.Builder(CloneRecoverActivity.this)
                .setTitle(R.string.prompt)
                .setMessage(getString(R.string.recovering_exit_message))
                .setNegativeButton(R.string.menu_cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Unbinding and nulling the connection makes the listener drop later
                        // progress reports and lets onDestroy skip a second unbind.
                        unbindService(recoverConnection);
                        recoverConnection = null;
                        mIsRecovering = false;
                        Intent newIntent = new Intent();
                        newIntent.setClass(getApplicationContext(), CloneMainActivity.class);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getApplicationContext().startActivity(newIntent);
                        finish();
                    }
                }).show();
    }

    private void processExit() {

        // After the restore has ended, leaving needs no confirmation.
        if (!mIsRecovering) {
            Intent newIntent = new Intent();
            newIntent.setClass(getApplicationContext(), CloneMainActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getApplicationContext().startActivity(newIntent);
            finish();
        } else {
            new HmctAlertDialog.Builder(CloneRecoverActivity.this)
                    .setTitle(R.string.prompt)
                    .setMessage(getString(R.string.recovering_exit_message))
                    .setNegativeButton(R.string.menu_cancel, null)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            Intent newIntent = new Intent();
                            newIntent.setClass(getApplicationContext(), CloneMainActivity.class);
                            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getApplicationContext().startActivity(newIntent);
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * Message codes come from the service: progress reports carry the current count in arg1 and
     * the total in arg2, while stop codes arrive with no arguments.
     */
    public class CloneRecoverUiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only logged; the screen stays as it is.
                case 704: {
                    print("PROGRESS_CLONE_STOP_USER_CANCEL received");
                    break;
                }
                case 706:
                    print("PROGRESS_CLONE_STOP_USER_CANCEL received");
                    // Unbinds, shows the cancel title and failure icon, and clears mIsRecovering
                    // so a later 702 also marks the current row failed.
                    stopServiceAndCancel();
                    break;
                case 701:
                    print("PROGRESS_CLONE_STOP_POWER received");
                    // This title is matched later by message 702 to keep the failure state instead
                    // of showing success.
                    mRecoverTitle.setText(mContext.getString(R.string.recover_fail));
                    changeProgressBarState(false);
                    updateBottomButton();
                    break;
                case 601: {
                    print("PROGRESS_CLONE_CONTACTS received");
                    refreshAllSummaryView(CONTACTS_INT, msg.arg1, msg.arg2);
                    // Each newly reported item takes 0.1 off the estimate. For example, going from
                    // 40 to 50 contacts subtracts 1.0.
                    CloneUtils.surplusTotalTime -= (msg.arg1 - lasContactCount) * 0.1;
                    // The display and percentage are refreshed only while the estimate stays
                    // non-negative, but the last count is stored either way.
                    if (CloneUtils.surplusTotalTime >= 0){
                        mShowTotalTime.setText(mContext.getString(R.string.prepare_receive, CloneUtils
                            .generateTime(CloneUtils.surplusTotalTime, mContext)));
                        refreshCountView();
                    }
                    lasContactCount = msg.arg1;
                    break;
                }
                case 602: {
                    print("PROGRESS_CLONE_SMS received");
                    refreshAllSummaryView(SMS_INT, msg.arg1, msg.arg2);
                    CloneUtils.surplusTotalTime -= (msg.arg1 - lastSmsCount) * 0.1;
                    if (CloneUtils.surplusTotalTime >= 0) {
                    mShowTotalTime.setText(mContext.getString(R.string.prepare_receive, CloneUtils
                            .generateTime(CloneUtils.surplusTotalTime, mContext)));
                        refreshCountView();
                    }
                    lastSmsCount = msg.arg1;
                    break;
                }

                case 604: {
                    print("PROGRESS_CLONE_CALENDAR received");
                    refreshAllSummaryView(CALENDAR_INT, msg.arg1, msg.arg2);
                    CloneUtils.surplusTotalTime -= (msg.arg1 - lastCalendarCount) * 0.1;
                    if (CloneUtils.surplusTotalTime >= 0) {
                        mShowTotalTime.setText(mContext.getString(R.string.prepare_receive, CloneUtils
                                .generateTime(CloneUtils.surplusTotalTime, mContext)));
                        refreshCountView();
                    }
                    lastCalendarCount = msg.arg1;
                    break;
                }

                case 605: {
                    print("PROGRESS_CLONE_CALL_HISTORY received");
                    refreshAllSummaryView(CALLHISTORY_INT, msg.arg1, msg.arg2);
                    CloneUtils.surplusTotalTime -= (msg.arg1 - lastHistoryCount) * 0.1;
                    if (CloneUtils.surplusTotalTime >= 0) {
                        mShowTotalTime.setText(mContext.getString(R.string.prepare_receive, CloneUtils
                                .generateTime(CloneUtils.surplusTotalTime, mContext)));
                        refreshCountView();
                    }
                    lastHistoryCount = msg.arg1;
                    break;
                }
                case 606:
                    print("PROGRESS_CLONE_TYPE_APP received");
                    refreshAllSummaryView(APP_INT, msg.arg1, msg.arg2);
                    // Apps cost 60 each. For example, going from 1 to 3 installed apps subtracts
                    // 120.
                    CloneUtils.surplusTotalTime -= (float)((msg.arg1 - lastAppCount) * 60);
                    if (CloneUtils.surplusTotalTime >= 0) {
                        mShowTotalTime.setText(mContext.getString(R.string.prepare_receive, CloneUtils
                                .generateTime(CloneUtils.surplusTotalTime, mContext)));
                        refreshCountView();
                    }
                    lastAppCount = msg.arg1;
                    break;
                case 618:
                    print("PROGRESS_CLONE_TYPE_SYSTEM received");
                    refreshAllSummaryView(SYSTEM_INT, msg.arg1, msg.arg2);
                    // System data takes a flat 180 off the estimate, and only on a report whose
                    // current count equals its total.
                    if (msg.arg1 == msg.arg2) {
                        CloneUtils.surplusTotalTime -= 180;
                        if (CloneUtils.surplusTotalTime >= 0) {
                        mShowTotalTime.setText(mContext.getString(R.string.prepare_receive, CloneUtils
                                .generateTime(CloneUtils.surplusTotalTime, mContext)));
                            refreshCountView();
                        }
                    }
                    break;
                case 707:
                    print("PROGRESS_CLONE_STOP_SPACE received");
                    // The app row is forced to the pause icon here, because the fall-through into
                    // 702 leaves mIsRecovering true and so skips the generic failure marking.
                    mShowTotalTime.setVisibility(View.GONE);
                    mRecoverTitle.setText(mContext
                            .getString(R.string.install_space_not_enough));
                    mNewAppSummary.setText(mContext.getString(R.string.install_erro));
                    changeProgressBarState(false);
                    mNewAppImageView.setVisibility(View.VISIBLE);
                    progressbarApp.setVisibility(View.GONE);
                    mNewAppImageView.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.ic_pause));
                    updateBottomButton();
                    // fall through: finish the restore as stopped
                case 702: {
                    print("PROGRESS_CLONE_STOP_SYSTEM_DATA received");
                    // After a cancel or stop has cleared mIsRecovering, the last updated row is
                    // marked failed with (-1, -1).
                    if (!mIsRecovering) {
                        refreshAllSummaryView(mCurrentRestoreItem, -1, -1);
                    }
                    // The title string records how the restore ended: recover_fail from 701,
                    // install_space_not_enough from 707 and cancel_widthout_permission from 706.
                    // Each keeps the failure icon, and only a title matching none of them is
                    // treated as success.
                    if (mContext.getString(R.string.recover_fail).equals(
                            String.valueOf(mRecoverTitle.getText()))) {
                        mRecoverTitle.setText(mContext
                                .getString(R.string.recover_fail));
                        changeProgressBarState(false);
                    } else if (mContext.getString(R.string.install_space_not_enough).equals(
                            String.valueOf(mRecoverTitle.getText()))) {
                        mRecoverTitle.setText(mContext
                                .getString(R.string.install_space_not_enough));
                        changeProgressBarState(false);
                    } else if (mContext.getString(R.string.cancel_widthout_permission).equals(
                            String.valueOf(mRecoverTitle.getText()))) {
                        mRecoverTitle.setText(mContext
                                .getString(R.string.cancel_widthout_permission));
                        changeProgressBarState(false);
                    } else {
                        // On success the time line is hidden, the title shows the transferred
                        // size, and the system row is forced to done.
                        mShowTotalTime.setVisibility(View.GONE);
                        mRecoverTitle.setText(mContext
                                .getString(R.string.prepare_restore_recovered, BackupUtils
                                        .convertStorage(CloneUtils.TransferFileSize)));
                        refreshAllView();
                        changeProgressBarState(true);
                    }
                    // Every path through 702 ends the restore state and shows the Completed
                    // button.
                    mIsRecovering = false;
                    updateBottomButton();
                    break;
                }
            }
        }

    }

    private void refreshAllView() {
        // Uses the total saved from the last 618 report; if none arrived, systemDataCount is still
        // 0.
        String summaryText = getString(R.string.recever_summary_text, systemDataCount,
                systemDataCount);
        if (systemDataCount == 1) {
            summaryText = getString(R.string.recever_summary_text_onlyone, systemDataCount,
                    systemDataCount);
        } else if (systemDataCount == 1) {
            summaryText = getString(R.string.recever_summary_text_recoverone, systemDataCount,
                    systemDataCount);
        }

        mNewSystemSummary.setText(summaryText);
        // The system row is set to the done icon here without going through refreshAllImageView.
        Drawable finished = getResources().getDrawable(R.drawable.ic_progress_done);
        mNewSystemImageView.setVisibility(View.VISIBLE);
        progressbarSystem.setVisibility(View.GONE);
        mNewSystemImageView.setBackgroundDrawable(finished);
    }

    private void refreshCountView() {
        // Skipped when the total estimate is zero or less, which also avoids dividing by zero.
        if (CloneUtils.mTotalTime > 0) {
            float total = CloneUtils.mTotalTime - CloneUtils.surplusTotalTime;
            float totalPercent = CloneUtils.mTotalTime / (float)100;
            // Percent is elapsed time divided by one-hundredth of the total. For example, total
            // 200 and remaining 50 give 150 / 2 = 75, shown as "75%".
            double percent = total / totalPercent;
            // Rounds to two decimals, then the int cast truncates, so 74.996 becomes 75 and 74.4
            // becomes 74.
            int intPercent = (int)new BigDecimal(percent)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Values above 100 leave the previous text in place.
            if (intPercent <= 100) {
                String percentString = String.valueOf(intPercent) + "%";
                mTxtViewCount.setText(percentString);
            }
        }
    }

    private ServiceConnection recoverConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // The binder is cast to CloneRecoverService.MsgBinder, so the service must hand back
            // that type.
            CRService = ((CloneRecoverService.MsgBinder)service).getService();
            CRService.setOnProgressListener(new CloneRecoverService.OnProgressListener() {
                public void onProgress(int type, int currentNum, int totleNum) {
                    // Whatever thread reports progress, sendMessage hands the update to
                    // mUiHandler. After processCancel or stopServiceAndCancel has nulled the
                    // connection, progress reports are dropped.
                    if (recoverConnection != null) {
                        mUiHandler.sendMessage(mUiHandler
                                .obtainMessage(type, currentNum, totleNum));
                    }
                }

                // The category-carrying variant only logs and does not update the screen.
                public void onProgress(int type, int currentNum, int totleNum, String category) {
                    print("onProgress 2");
                }

                // Stop codes are not filtered by the connection check, so they still reach the
                // handler after an unbind.
                public void onStop(int stopCase) {
                    mUiHandler.sendMessage(mUiHandler.obtainMessage(stopCase));
                }
            });
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
        }

    };

    private static void print(final String msg) {
        // Every log line from this screen goes through CloneUtils.print with the class prefix.
        CloneUtils.print("[CloneRecoverActivity]" + msg);
    }

}
