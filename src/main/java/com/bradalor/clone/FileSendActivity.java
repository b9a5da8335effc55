/*
 * Runs the sending side of a phone clone. It starts CloneBackupService with mShowHandler, whose
 * per-category scan messages fill each row's summary, the running Utils.localTotal and a shrinking
 * time estimate. When the scan-finished message arrives with at least 10485760 bytes free,
 * sendData records the checked, non-empty categories and starts upLoadFilesTask. That task writes
 * cloneFile.txt, turns local files into Bucket entries and passes them to mVapor.upload on a
 * worker thread. ClientPeeper callbacks post to mUploadHandler, which updates row icons and
 * mSendResult; after a failure, a continue button resends what mUnsendFilesBuckets still lists.
 */
package com.bradalor.clone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.backup.BackupApplication;
import com.android.backup.util.BackupUtils;
import com.bradalor.clone.backup.CloneBackupService;
import com.bradalor.clone.util.Const;
import com.bradalor.clone.util.Utils;
import com.bradalor.hmcttheme5.HmctActionBar;
import com.bradalor.hmcttheme5.HmctAlertDialog;
import com.bradalor.hmcttheme5.HmctBottomLayout;
import com.bradalor.hmcttheme5.HmctLoadingView;
import com.bradalor.hmcttheme5.HmctMenuItem;
import com.bradalor.hmcttheme5.VisionUtils;
import com.bradalor.net.Bucket;
import com.bradalor.net.Vapor;
import com.bradalor.net.Xpeeper;
import com.bradalor.phoneclone.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are addressed by a fixed index everywhere in this class: 0 contact, 1 call history, 2 sms,
 * 3 music, 4 gallery, 5 player, 6 file, 7 calendar, 8 app, 9 system data. The same index is used
 * for the view arrays, mSendResult and the values stored in BackupApplication.sendId, so a new
 * category needs a slot in all of them.
 */
public class FileSendActivity extends Activity {
    public static final String TAG = "FileSendActivity";
    /**
     * Bytes reported as uploaded so far. ClientPeeper sets it to the bytes of files that finished
     * plus the progress of the current file, and handleUploadSuccess prints it. Being static, it
     * outlives a single activity instance.
     */
    private static long mUploadFilesLength = 0;
    /**
     * Total bytes the progress percentage is measured against. createCloneFile assigns it only
     * when its computed total is non-zero, and onUploadProgress stops reporting while it is zero
     * or negative, which keeps the division safe.
     */
    private static  long mNeedUploadTotalLength = 0;
    /**
     * Upload queue handed to mVapor.upload. onCreate clears it, doInBackground adds the manifest
     * Bucket first and then checkFiles appends one Bucket per file. continueUploadFilesTask
     * replaces it with a copy of mUnsendFilesBuckets before a resend.
     */
    private static ArrayList<Bucket> mFilesBuckets = new ArrayList<Bucket>();
    /**
     * Buckets not yet confirmed as sent. It starts as a shallow copy of mFilesBuckets taken just
     * before the first upload. handleUploadFileEnd removes the first entry whose src_path matches
     * a finished file, so after a failure it holds what is left to resend. While it is null,
     * continueUploadFilesTask does nothing.
     */
    private static ArrayList<Bucket> mUnsendFilesBuckets = null;
    /**
     * Local directories or files to send, captured in sendData from CloneUtils.getLocalFileDir and
     * copied by upLoadFilesTask.onPreExecute. A null or empty list makes doInBackground return
     * without uploading.
     */
    private static List<File> mTransferFile;
    /**
     * Last values of the "status" and "level" extras from the battery broadcast; 0 if an extra is
     * absent.
     */
    private int mPowerStatus;
    private int mPowerLevel;
    private IntentFilter mIntentFilter;
    private HmctActionBar actionBar = null;
    private Context mCtx = null;
    private HmctLoadingView mProgressbar;
    private TextView mTxtViewShowItems = null;
    private ImageView mImageViewSuccess = null;
    private TextView mTxtViewCount = null, mTxtViewProp = null, mTextViewTime =null;
    private TextView mTxtViewAllClick = null;
    private TextView mTxtViewAppSummary = null, mTxtViewCalendarSummary =null,
                     mTxtViewFileSummary = null, mTxtViewPlayerSummary = null,
                     mTxtViewImageSummary = null, mTxtViewMusicSummary = null,
                     mTxtViewSmsSummary = null, mTxtViewCallHistorySummary = null,
                     mTxtViewContactSummary = null, mTxtViewSystemSummary = null;
    private RelativeLayout mReLayoutContact = null,
                            mReLayoutCallHistory = null, mReLayoutSms = null,
                            mReLayoutMusic = null, mReLayoutImage = null,
                            mReLayoutPlayer = null, mReLayoutFile =null,
                            mReLayoutCalendar = null, mReLayoutApp = null,mReLayoutSystem = null,
                            mReLayoutAllClick = null;
    private LinearLayout mLine1 = null;
    private LinearLayout contact = null, call = null, sms = null,
            audio = null, image = null, video = null, file = null, calendar = null,
            app = null,system=null;
    private HmctBottomLayout mBottomLayout = null;
    private ScrollView mScrollView = null;
    private TextView mTxtSummary = null;
    private TextView mMemorySummary = null;
    /**
     * Number of category-finished scan messages handled so far. onResume treats a value below 10
     * as an unfinished scan when media files are supported. The value 1 marks the first finished
     * category, which reveals the scanned header.
     */
    private int scanData = 0;
    /**
     * Set when the connection is lost before sending began or could not be made at all. With it
     * set, processExit finishes without asking and the back key falls through to the default
     * handling.
     */
    private boolean clientDisconnected;
    /**
     * Nine checkboxes for rows 0 to 8; the system-data row has none, which is why the other
     * per-row arrays have ten slots and this one nine.
     */
    private CheckBox[] mCheckBox = new CheckBox[9];
    /**
     * Ten-slot arrays for the per-row icons. Index 9 is the system-data row. Exactly one of the
     * spinner, wait, done and interrupted views is meant to be visible per row, and the handlers
     * below switch between them.
     */
    private ProgressBar[] mProgressBar = new ProgressBar[10];//register for progress
    private ImageView[] mImageView = new ImageView[10]; //register for ok
    private ImageView[] mImageViewWait = new ImageView[10]; //register for waiting
    private ImageView[] mImageViewInterrupt = new ImageView[10]; //register for interrupted
    /**
     * Mirrors whether every relevant checkbox is ticked; initAllClickText sets it and picks the
     * select-all label from it.
     */
    private boolean isCheck = false;
    /**
     * Set true in upLoadFilesTask.onPreExecute. processCancel and processExit use it to choose
     * between the "transferring" and "connected" wording of their dialogs.
     */
    private boolean mIsTransfering = false;
    /**
     * Set when the scan-finished message finds enough free space. initAllClickText updates the
     * selected-size figure only while this is true and mSendStart is false.
     */
    private boolean mScanComplete = false;
    private upLoadFilesTask mUpLoadFilesTask = null;
    /**
     * Per-category counters of files whose upload ended with code 0. handleUploadFileEnd compares
     * each one with the count stored at index 0 of the matching checked list to decide when a row
     * is complete.
     */
    private int imageTranseferSize = 0;
    private int playerTranseferSize = 0;
    private int musicTranseferSize = 0;
    private int fileTranseferSize = 0;
    private int appTranseferSize = 0;
    private int dataTranseferSize = 0;
    private int systemDataTranseferSize = 0;
    /**
     * Scan-finished flags per category, set by mShowHandler. Without media support, onResume
     * treats the scan as complete once the contact, call, sms and calendar flags are all true.
     */
    private boolean scanContact = false;
    private boolean scanCall = false;
    private boolean scanSms = false;
    private boolean scanCalendar = false;
    private boolean scanMusic = false;
    private boolean scanImage = false;
    private boolean scanVideo = false;


    private boolean scanFile = false;
    private boolean scanApp = false;
    private boolean scanSystemData = false;
    /**
     * Highest whole percentage reported by ClientPeeper. It only ever increases, because
     * onUploadProgress posts a message only when a larger value appears. handleUploadFailed treats
     * 100 as success, and treats 98 or more as success while a file row is sending.
     */
    int mProgress = 0;
    /**
     * Count of files, other than cloneFile.txt, that finished with code 0.
     */
    int mUploadFilesCount = 0;
    /**
     * Task and flag for a resend after failure. processCancel reads mIsContinueUpload to know
     * which task to cancel.
     */
    private continueUploadFilesTask mContinueUploadTask = null;
    private boolean mIsContinueUpload = false;
    /**
     * Written on the upload thread when mVapor.upload returns 0. When it is set, the action-bar
     * back icon opens CloneMainActivity instead of asking for confirmation, and the back key keeps
     * its default behaviour.
     */
    private boolean mSendFinish = false;
    /**
     * Set at the start of sendData and cleared again only when propChooseData finds nothing to
     * send. handleDisConnected uses it to tell a drop during sending from a drop before it.
     */
    private boolean mSendStart = false;
    /**
     * mServerConnected follows ClientPeeper's connect and disconnect callbacks and decides whether
     * cancelling stops the connection or just finishes. mStartConnectServer makes onResume fetch
     * and register mVapor once per instance.
     */
    private boolean mServerConnected,mStartConnectServer;
    private int mUploadResult;
    private Vapor mVapor;
    /**
     * Per-row send state, one slot per row index: -1 means no file of the row has started, 0 means
     * a file began and is sending, 1 means the row finished. handleUploadFailed marks only rows
     * still at 0 as interrupted.
     */
    private int[] mSendResult = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    /**
     * The app row is complete only when both flags are true. sendFinishData starts true when app
     * data is not backed up, so in that case the apk files alone complete the row.
     */
    private boolean sendFinishAPP = false;
    private boolean sendFinishData = !BackupApplication.mBackupAppInfo;

    /**
     * Estimated remaining scan time. calculateTotalTime sets it, and each category-finished
     * message subtracts that category's share using the same weights, so the shown value counts
     * down as categories finish.
     */
    private float backupTotalTime ;
    private float contactCount , callCount, smsCount,calendarCount , appCount;
    private float fileCount , audioCount ,imageCount , videoCount;
    private float  systemsettingCount;
   
    /**
     * Receives upload and connection events posted by ClientPeeper, uploadFiles and the reconnect
     * threads. It runs them on the thread that created the activity, so the handle* methods can
     * touch views. The message obj carries the source path for the per-file begin and end events.
     */
    private Handler mUploadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Const.UPLOAD_PROGRESS:
                    print("mUploadHandler->UPLOAD_PROGRESS");
                    handleUploadProgress();
                    break;
                case Const.UPLOAD_SUCCESS:
                    print("mUploadHandler->UPLOAD_SUCCESS");
                    handleUploadSuccess();
                    break;
                case Const.UPLOAD_FAILED:
                    print("mUploadHandler->UPLOAD_FAILED");
                    handleUploadFailed();
                    break;
                case Const.UPLOAD_FILE_END:
                    print("mUploadHandler->UPLOAD_FILE_END");
                    handleUploadFileEnd((String)msg.obj);
                    break;
                case Const.UPLOAD_FILE_BEGIN:
                    print("mUploadHandler->UPLOAD_FILE_BEGIN");
                    handleUploadBegin((String)msg.obj);
                    break;
                case Const.CONNECT_SERVER_FAILED:
                    print("mUploadHandler->CONNECT_SERVER_FAILED");
                    handleConnectFailed();
                    break;
                case Const.CONNECT_SERVER_DISCONNECTED:
                    print("mUploadHandler->CONNECT_SERVER_DISCONNECTED");
                    handleDisConnected();
                    break;
            }
        }
    };
    /**
     * Receives scan events from CloneBackupService, which gets this handler in startBackupService.
     * A *_PREPARING message swaps a row's wait icon for its spinner. The matching finished message
     * swaps it back, adds the category's bytes to Utils.localTotal and writes the count and size
     * into the row summary.
     */
    private Handler mShowHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            print("[handleMessage]what="+msg.what);
            switch (msg.what) {
                case Const.CLONE_CONTACT:// finish display the contact item
                    // Contacts are weighted 0.1 per item, as in calculateTotalTime. For example,
                    // 500 contacts remove 50 from the estimate.
                    backupTotalTime = (float) (backupTotalTime-(0.1 * contactCount));
                    // A result of zero or below leaves the previous text in place rather than
                    // showing a non-positive time.
                    if(backupTotalTime > 0){
                    mTextViewTime.setText(mCtx.getString(R.string.prepare_clone_backup,
                            CloneUtils.generateTime(backupTotalTime,mCtx)));
                    }
                    mImageViewWait[0].setVisibility(View.VISIBLE);
                    mProgressBar[0].setVisibility(View.GONE);
                    scanData++;
                    scanContact = true;
                    mReLayoutContact.setVisibility(View.VISIBLE);
                    // The checked lists are expected to hold exactly two values, the item count at
                    // index 0 and the byte size at index 1. Any other shape is replaced with [0,
                    // 0] so the reads below cannot fail and the row shows zero.
                    if(BackupApplication.mCloneCheckedContactList.size() != 2){
                        print("[mShowHandler] contact data error...");
                        BackupApplication.mCloneCheckedContactList.clear();
                        BackupApplication.mCloneCheckedContactList.add(0L);
                        BackupApplication.mCloneCheckedContactList.add(0L);
                    }
                    // Utils.localTotal is a static running sum over finished categories. onDestroy
                    // resets it to 0, so a new session starts from zero.
                    Utils.localTotal = Utils.localTotal + BackupApplication.mCloneCheckedContactList.get(1);
                    String contactsSize = BackupUtils.convertStorage(BackupApplication.mCloneCheckedContactList.get(1));
                    mTxtViewContactSummary.setText(mCtx.getString(R.string.scan_data_item,
                            String.valueOf(BackupApplication.mCloneCheckedContactList.get(0)),
                            contactsSize));

                    // scanData is 1 only after the first finished category, so the divider and the
                    // "scanned" label are switched on once.
                    if (1 == scanData) {
                        mLine1.setVisibility(View.VISIBLE);
                        mTxtViewShowItems.setText(R.string.scanned);
                    }
                    mTxtViewCount.setText(BackupUtils.convertStorage(Utils.localTotal));
                    print("contact size=" + contactsSize);
                    break;
                case Const.CLONE_CALLHISTORY:// finish display the call history item
                    backupTotalTime = (float) (backupTotalTime -(0.1 * callCount));
                    if(backupTotalTime > 0){
                    mTextViewTime.setText(mCtx.getString(R.string.prepare_clone_backup,
                            CloneUtils.generateTime(backupTotalTime,mCtx)));
                    }
                    mImageViewWait[1].setVisibility(View.VISIBLE);
                    mProgressBar[1].setVisibility(View.GONE);
                    scanData++;
                    scanCall = true;
                    mReLayoutCallHistory.setVisibility(View.VISIBLE);

                    if(BackupApplication.mCloneCheckedCallHistoryList.size() != 2) {
                        print("[mShowHandler] callhistory data error...");
                        BackupApplication.mCloneCheckedCallHistoryList.clear();
                        BackupApplication.mCloneCheckedCallHistoryList.add(0L);
                        BackupApplication.mCloneCheckedCallHistoryList.add(0L);
                    }

                    Utils.localTotal =Utils.localTotal + BackupApplication.mCloneCheckedCallHistoryList.get(1);
                    String callSize = BackupUtils.convertStorage(BackupApplication.mCloneCheckedCallHistoryList.get(1));
                    mTxtViewCallHistorySummary.setText(mCtx.getString(R.string.scan_data_item,
                            String.valueOf(BackupApplication.mCloneCheckedCallHistoryList.get(0)),
                            callSize));

                    if (1 == scanData) {
                        mLine1.setVisibility(View.VISIBLE);
                        mTxtViewShowItems.setText(R.string.scanned);
                    }
                    mTxtViewCount.setText(BackupUtils.convertStorage(Utils.localTotal));
                    break;
                case Const.CLONE_SMS:// finish display the sms item
                    backupTotalTime = (float) (backupTotalTime - (0.1 * smsCount));
                    if(backupTotalTime > 0){
                    mTextViewTime.setText(mCtx.getString(R.string.prepare_clone_backup,
                            CloneUtils.generateTime(backupTotalTime,mCtx)));
                    }
                    mImageViewWait[2].setVisibility(View.VISIBLE);
                    mProgressBar[2].setVisibility(View.GONE);
                    scanData++;
                    scanSms = true;
                    mReLayoutSms.setVisibility(View.VISIBLE);
                    if(BackupApplication.mCloneCheckedSmsList.size() != 2) {
                        print("[mShowHandler] sms data error...");
                        BackupApplication.mCloneCheckedSmsList.clear();
                        BackupApplication.mCloneCheckedSmsList.add(0L);
                        BackupApplication.mCloneCheckedSmsList.add(0L);
                    }
                    Utils.localTotal = Utils.localTotal + BackupApplication.mCloneCheckedSmsList.get(1);
                    String smsSize = BackupUtils.convertStorage(BackupApplication.mCloneCheckedSmsList.get(1));
                    mTxtViewSmsSummary.setText(mCtx.getString(R.string.scan_data_item,
                            String.valueOf(BackupApplication.mCloneCheckedSmsList.get(0)),
                            smsSize));

                    if (1 == scanData) {
                        mLine1.setVisibility(View.VISIBLE);
                        mTxtViewShowItems.setText(R.string.scanned);
                    }
                    mTxtViewCount.setText(BackupUtils.convertStorage(Utils.localTotal));
                    break;
                case Const.CLONE_MUSIC:// finish display the music item
                    // The row's spinner is stopped even when media files are unsupported, so the
                    // row never stays in its preparing state.
                    mImageViewWait[3].setVisibility(View.VISIBLE);
                    mProgressBar[3].setVisibility(View.GONE);
                    // Without media support the category is not counted in scanData, and its
                    // checked list is forced to [0, 0] so later totals and sendData treat it as
                    // empty.
                    if(CloneUtils.mSupportMediaFile){
                    scanData++;
                    scanMusic =true;
                    // The row appears only if the user picked at least one audio item; the
                    // checkbox state is not consulted here.
                    if(BackupApplication.mSelectAudioList.size() != 0){
                    mReLayoutMusic.setVisibility(View.VISIBLE);}
                    if (BackupApplication.mCloneCheckedMusicList.size() != 2) {
                        print("[mShowHandler] music data error...");
                        BackupApplication.mCloneCheckedMusicList.clear();
                        BackupApplication.mCloneCheckedMusicList.add(0L);
                        BackupApplication.mCloneCheckedMusicList.add(0L);
                    }

                    Utils.localTotal =Utils.localTotal + BackupApplication.mCloneCheckedMusicList.get(1);
                    String musicSize = BackupUtils.convertStorage(BackupApplication.mCloneCheckedMusicList.get(1));
                    print("musicSecond size=" + BackupApplication.mCloneCheckedMusicList.get(1)
                            + ";musicSize =" + musicSize);
                    mTxtViewMusicSummary.setText(mCtx.getString(R.string.scan_data_item,
                            String.valueOf(BackupApplication.mCloneCheckedMusicList.get(0)),
                            musicSize));
                    if (1 == scanData) {
                        mLine1.setVisibility(View.VISIBLE);
                        mTxtViewShowItems.setText(R.string.scanned);
                    }
                    mTxtViewCount.setText(BackupUtils.convertStorage(Utils.localTotal));
                    }else{
                        BackupApplication.mCloneCheckedMusicList.clear();
                        BackupApplication.mCloneCheckedMusicList.add(0L);
                        BackupApplication.mCloneCheckedMusicList.add(0L);
                    }

                    break;
                case Const.CLONE_IMAGE:// finish display the gallery item
                    mImageViewWait[4].setVisibility(View.VISIBLE);
                    mProgressBar[4].setVisibility(View.GONE);
                    // Same flow as music: it is counted only with media support, the row is shown
                    // only when pictures were selected, and the checked list falls back to [0, 0].
                    if(CloneUtils.mSupportMediaFile){
                    scanData++;
                    scanImage = true;
                    if(BackupApplication.mSelectPicList.size() != 0) {
                        mReLayoutImage.setVisibility(View.VISIBLE);
                    }
                    if (BackupApplication.mCloneCheckedImageList.size() != 2) {
                        print("[mShowHandler] image data error...");
                        BackupApplication.mCloneCheckedImageList.clear();
                        BackupApplication.mCloneCheckedImageList.add(0L);
                        BackupApplication.mCloneCheckedImageList.add(0L);
                    }
                    Utils.localTotal =  Utils.localTotal + BackupApplication.mCloneCheckedImageList.get(1);
                    String imageSize = BackupUtils.convertStorage(BackupApplication.mCloneCheckedImageList.get(1));
                    mTxtViewImageSummary.setText(mCtx.getString(R.string.scan_data_item,
                            String.valueOf(BackupApplication.mCloneCheckedImageList.get(0)),
                            imageSize));

                    if (1 == scanData) {
                        mLine1.setVisibility(View.VISIBLE);
                        mTxtViewShowItems.setText(R.string.scanned);
                    }
                    mTxtViewCount.setText(BackupUtils.convertStorage(Utils.localTotal));
                    }else{
                        BackupApplication.mCloneCheckedImageList.clear();
                        BackupApplication.mCloneCheckedImageList.add(0L);
                        BackupApplication.mCloneCheckedImageList.add(0L);
                    }
                    break;
                case Const.CLONE_PLAYER:// finish display the player item
                    mImageViewWait[5].setVisibility(View.VISIBLE);
                    mProgressBar[5].setVisibility(View.GONE);
                    // Same flow for video; mSelectVideoList decides visibility and
                    // mCloneCheckedVideoList supplies the count and bytes.
                    if(CloneUtils.mSupportMediaFile){
                    scanData++;
                    scanVideo =true;
                    if (BackupApplication.mSelectVideoList.size() != 0) {
                        mReLayoutPlayer.setVisibility(View.VISIBLE);
                    }
                    if (BackupApplication.mCloneCheckedVideoList.size() != 2) {
                        print("[mShowHandler] video data error...");
                        BackupApplication.mCloneCheckedVideoList.clear();
                        BackupApplication.mCloneCheckedVideoList.add(0L);
                        BackupApplication.mCloneCheckedVideoList.add(0L);
                    }
                    Utils.localTotal = Utils.localTotal + BackupApplication.mCloneCheckedVideoList.get(1);
                    String videoSize = BackupUtils.convertStorage(BackupApplication.mCloneCheckedVideoList.get(1));
                    mTxtViewPlayerSummary.setText(mCtx.getString(R.string.scan_data_item,
                            String.valueOf(BackupApplication.mCloneCheckedVideoList.get(0)),
                            videoSize));

                    if (1 == scanData) {
                        mLine1.setVisibility(View.VISIBLE);
                        mTxtViewShowItems.setText(R.string.scanned);
                    }
                    mTxtViewCount.setText(BackupUtils.convertStorage(Utils.localTotal));
                    }else{
                        BackupApplication.mCloneCheckedVideoList.clear();
                        BackupApplication.mCloneCheckedVideoList.add(0L);
                        BackupApplication.mCloneCheckedVideoList.add(0L);
                    }
                    break;
                case Const.CLONE_FILED:// finish display the file item
                    mImageViewWait[6].setVisibility(View.VISIBLE);
                    mProgressBar[6].setVisibility(View.GONE);
                    // Same flow for documents; the row is shown only if mSelectFileList is
                    // non-empty.
                    if(CloneUtils.mSupportMediaFile){
                    scanData++;
                    scanFile = true;
                    if (BackupApplication.mSelectFileList.size() != 0) {
                        mReLayoutFile.setVisibility(View.VISIBLE);
                    }
                    if (BackupApplication.mCloneCheckedFileList.size() != 2){
                        print("[mShowHandler] file data error...");
                        BackupApplication.mCloneCheckedFileList.clear();
                        BackupApplication.mCloneCheckedFileList.add(0L);
                        BackupApplication.mCloneCheckedFileList.add(0L);
                    }
                    Utils.localTotal = Utils.localTotal + BackupApplication.mCloneCheckedFileList.get(1);
                    String fileSize = BackupUtils.convertStorage(BackupApplication.mCloneCheckedFileList.get(1));
                    print("size=" + BackupApplication.mCloneCheckedFileList.get(1) + ";fileSize" + fileSize);
                    mTxtViewFileSummary.setText(mCtx.getString(R.string.scan_data_item,
                            String.valueOf(BackupApplication.mCloneCheckedFileList.get(0)),
                            fileSize ));
                    if (1 == scanData) {
                        mLine1.setVisibility(View.VISIBLE);
                        mTxtViewShowItems.setText(R.string.scanned);
                    }
                    mTxtViewCount.setText(BackupUtils.convertStorage(Utils.localTotal));
                    }else{
                        BackupApplication.mCloneCheckedFileList.clear();
                        BackupApplication.mCloneCheckedFileList.add(0L);
                        BackupApplication.mCloneCheckedFileList.add(0L);
                    }
                    break;
                case Const.CLONE_CALENDAR:// finish display the calendar item
                    // Calendar entries use the same 0.1 weight as contacts, calls and sms.
                    backupTotalTime = (float) (backupTotalTime - (0.1 * calendarCount));
                    if(backupTotalTime > 0){
                    mTextViewTime.setText(mCtx.getString(R.string.prepare_clone_backup,
                            CloneUtils.generateTime(backupTotalTime,mCtx)));
                    }
                    mImageViewWait[7].setVisibility(View.VISIBLE);
                    mProgressBar[7].setVisibility(View.GONE);
                    scanData++;
                    scanCalendar = true;
                    mReLayoutCalendar.setVisibility(View.VISIBLE);
                    if(BackupApplication.mCloneCheckedCalendarList.size() != 2) {
                        print("[mShowHandler] calendar data error...");
                        BackupApplication.mCloneCheckedCalendarList.clear();
                        BackupApplication.mCloneCheckedCalendarList.add(0L);
                        BackupApplication.mCloneCheckedCalendarList.add(0L);
                    }
                    Utils.localTotal = Utils.localTotal + BackupApplication.mCloneCheckedCalendarList.get(1);
                    String calendarSize = BackupUtils.convertStorage(BackupApplication.mCloneCheckedCalendarList.get(1));
                    mTxtViewCalendarSummary.setText(mCtx.getString(R.string.scan_data_item,
                            String.valueOf(BackupApplication.mCloneCheckedCalendarList.get(0)),
                            calendarSize));

                    if (1 == scanData) {
                        mLine1.setVisibility(View.VISIBLE);
                        mTxtViewShowItems.setText(R.string.scanned);
                    }
                    mTxtViewCount.setText(BackupUtils.convertStorage(Utils.localTotal));
                    break;
                case Const.CLONE_APP:// finish display the app item
                    // Apps are weighted 40 each when app info is backed up and 2 each otherwise,
                    // matching calculateTotalTime. For example, 3 apps remove 120 or 6.
                    if (BackupApplication.mBackupAppInfo){
                        backupTotalTime = backupTotalTime - ( 40* appCount);
                    }else{
                        backupTotalTime = backupTotalTime - ( 2 * appCount);
                    } if(backupTotalTime > 0 )  {
                    // The time update runs whatever the media-support setting, unlike the counting
                    // below it.
                    mTextViewTime.setText(mCtx.getString(R.string.prepare_clone_backup,
                            CloneUtils.generateTime(backupTotalTime,mCtx)));
                    }
                    mImageViewWait[8].setVisibility(View.VISIBLE);
                    mProgressBar[8].setVisibility(View.GONE);
                    // Apps are counted only with media support; otherwise the checked app list
                    // becomes [0, 0] and the row keeps its scan-time visibility.
                    if(CloneUtils.mSupportMediaFile){
                    scanData++;
                    scanApp = true;
                    if(BackupApplication.mSelectApkList.size() != 0){
                        mReLayoutApp.setVisibility(View.VISIBLE);}
                    if(BackupApplication.mCloneCheckedAppList.size() != 2) {
                        print("[mShowHandler] app data error...");
                        BackupApplication.mCloneCheckedAppList.clear();
                        BackupApplication.mCloneCheckedAppList.add(0L);
                        BackupApplication.mCloneCheckedAppList.add(0L);
                    }
                    Utils.localTotal = Utils.localTotal + BackupApplication.mCloneCheckedAppList.get(1);
                    String appSize = BackupUtils.convertStorage(BackupApplication.mCloneCheckedAppList.get(1));
                    mTxtViewAppSummary.setText(mCtx.getString(R.string.scan_data_item,
                            String.valueOf(BackupApplication.mCloneCheckedAppList.get(0)),
                            appSize));

                    if (1 == scanData) {
                        mLine1.setVisibility(View.VISIBLE);
                        mTxtViewShowItems.setText(R.string.scanned);
                    }
                    mTxtViewCount.setText(BackupUtils.convertStorage(Utils.localTotal));
                    }else{
                        BackupApplication.mCloneCheckedAppList.clear();
                        BackupApplication.mCloneCheckedAppList.add(0L);
                        BackupApplication.mCloneCheckedAppList.add(0L);
                    }
                    break;
                case Const.CLONE_SYSTEMDATA://finish display the systemData item
                    // Each selected system-setting item is weighted 10, as in calculateTotalTime;
                    // for example, 4 items remove 40.
                    backupTotalTime = backupTotalTime -  (10 * systemsettingCount);
                    if(backupTotalTime > 0){
                   mTextViewTime.setText(mCtx.getString(R.string.prepare_clone_backup,
                            CloneUtils.generateTime(backupTotalTime,mCtx)));
                    }
                    mImageViewWait[9].setVisibility(View.VISIBLE);
                    mProgressBar[9].setVisibility(View.GONE);
                    scanData++;
                    scanSystemData = true;
                    // The system row is hidden when none of the system-data flags is set, and
                    // shown as soon as any one of them is.
                    if (!BackupApplication.mBackupIntercept && !BackupApplication.mBackupRing
                            && !BackupApplication.mBackupWlan
                            &&!BackupApplication.mBackupHisenseAccount&&!BackupApplication.mBackupNote
                            && !BackupApplication.mBackupPowerManager
                            && !BackupApplication.mBackupAlarm
                            && !BackupApplication.mBackuplauncher
                            && !BackupApplication.mBackupsetting
                            && !BackupApplication.mBackuptheme
                            && !BackupApplication.mBackupSelfRunning
                            && !BackupApplication.mBackuplockscreen
                            && !BackupApplication.mBackupmedicalos
                            && !BackupApplication.mBackupscan
                            && !BackupApplication.mBackupNetwork
                            && !BackupApplication.mBackupFloatwindow && !BackupApplication.mBackupSystemui) {
                        mReLayoutSystem.setVisibility(View.GONE);
                    } else {
                        mReLayoutSystem.setVisibility(View.VISIBLE);
                    }

                    // The bytes of nine system lists are added to the running total. Unlike the
                    // other categories, these lists are read without the two-element check, so
                    // each must already hold its byte size at index 1 when this message arrives.
                    Utils.localTotal = Utils.localTotal
                             + BackupApplication.mCloneCheckedWlan.get(1)
                            + BackupApplication.mCloneCheckedRing.get(1)
                            + BackupApplication.mCloneCheckedAccount.get(1)
                            + BackupApplication.mCloneCheckedInterceptList.get(1)
                            + BackupApplication.mCloneCheckedNote.get(1)
                            + BackupApplication.mCloneCheckedPowerManager.get(1)
                            + BackupApplication.mCloneCheckedAlarm.get(1)
                            + BackupApplication.mCloneCheckedAutoRun.get(1)
                            + BackupApplication.mCloneCheckedLockScreen.get(1);
                    String systemsize = BackupUtils.convertStorage(BackupApplication.mCloneCheckedWlan.get(1)
                            +BackupApplication.mCloneCheckedRing.get(1)
                            +BackupApplication.mCloneCheckedAccount.get(1)
                            +BackupApplication.mCloneCheckedInterceptList.get(1)
                            +BackupApplication.mCloneCheckedNote.get(1)
                            + BackupApplication.mCloneCheckedPowerManager.get(1)
                            +BackupApplication.mCloneCheckedAlarm.get(1)
                            + BackupApplication.mCloneCheckedAutoRun.get(1)
                            + BackupApplication.mCloneCheckedLockScreen.get(1));
                    // The count shown comes from selectSystemDataCount rather than index 0 of a
                    // list, because system data spans several lists.
                    mTxtViewSystemSummary.setText(mCtx.getString(R.string.scan_data_item,
                            BackupApplication.selectSystemDataCount,
                            systemsize));

                    if (1 == scanData) {
                        mLine1.setVisibility(View.VISIBLE);
                        mTxtViewShowItems.setText(R.string.scanned);
                    }
                    mTxtViewCount.setText(BackupUtils.convertStorage(Utils.localTotal));
                    break;
                case Const.BACKUP_FINISH://has finished to scan all data.
                    isCheck = false;
                    // Sending needs at least 10485760 bytes (10 MiB) free under the backup root.
                    // initSendDataButton starts the send right away, without a user tap. With less
                    // space, the list is hidden, the memory notice is shown and the total turns to
                    // the interrupt colour.
                    if(CloneUtils.isMemoryAvailable(10485760L, CloneUtils.mBACKUP_ROOT_DIR)){
                        initSendDataButton();
                        mScanComplete = true;
                    }else{
                        mMemorySummary.setVisibility(View.VISIBLE);
                        mScrollView.setVisibility(View.GONE);
                        mTxtViewCount.setTextColor(getResources().getColor(R.color.text_color_percent_interrupt));
                        mTxtViewProp.setText(R.string.send_data_interrpt);
                    }
                    break;
                case Const.CONTACT_DATA_PREPARING:
                    // Preparing messages only switch the row to its spinner and a "preparing"
                    // text; no totals change until the matching finished message.
                    mTxtViewContactSummary.setText(R.string.preparing_data);
                    mImageViewWait[0].setVisibility(View.GONE);
                    mProgressBar[0].setVisibility(View.VISIBLE);
                    break;
                case Const.CALLHISTORY_DATA_PREPARING:
                    mTxtViewCallHistorySummary.setText(R.string.preparing_data);
                    mImageViewWait[1].setVisibility(View.GONE);
                    mProgressBar[1].setVisibility(View.VISIBLE);
                    break;
                case Const.SMS_DATA_PREPARING:
                    mTxtViewSmsSummary.setText(R.string.preparing_data);
                    mImageViewWait[2].setVisibility(View.GONE);
                    mProgressBar[2].setVisibility(View.VISIBLE);
                    break;
                case Const.MUSIC_DATA_PREPARING:
                    mTxtViewMusicSummary.setText(R.string.preparing_data);
                    mImageViewWait[3].setVisibility(View.GONE);
                    mProgressBar[3].setVisibility(View.VISIBLE);
                    break;
                case Const.IMAGE_DATA_PREPARING:
                    mTxtViewImageSummary.setText(R.string.preparing_data);
                    mImageViewWait[4].setVisibility(View.GONE);
                    mProgressBar[4].setVisibility(View.VISIBLE);
                    break;
                case Const.PLAYER_DATA_PREPARING:
                    mTxtViewPlayerSummary.setText(R.string.preparing_data);
                    mImageViewWait[5].setVisibility(View.GONE);
                    mProgressBar[5].setVisibility(View.VISIBLE);
                    break;
                case Const.FILED_DATA_PREPARING:
                    mTxtViewFileSummary.setText(R.string.preparing_data);
                    mImageViewWait[6].setVisibility(View.GONE);
                    mProgressBar[6].setVisibility(View.VISIBLE);
                    break;
                case Const.CALENDAR_DATA_PREPARING:
                    mTxtViewCalendarSummary.setText(R.string.preparing_data);
                    mImageViewWait[7].setVisibility(View.GONE);
                    mProgressBar[7].setVisibility(View.VISIBLE);
                    break;
                case Const.APP_DATA_PREPARING:
                    mTxtViewAppSummary.setText(R.string.preparing_data);
                    mImageViewWait[8].setVisibility(View.GONE);
                    mProgressBar[8].setVisibility(View.VISIBLE);
                    break;
                case Const.SYSTEMDATA_DATA_PREPARING:
                    mTxtViewSystemSummary.setText(R.string.preparing_data);
                    mImageViewWait[9].setVisibility(View.GONE);
                    mProgressBar[9].setVisibility(View.VISIBLE);
                    break;
                case Const.BACKUP_FAIL:
                    // A scan failure shows a dialog whose confirm button closes the activity.
                    backupDataFailed();
                    break;
                case Const.CREATEDIR_FAIL:
                    // A directory-creation failure hides the estimate, spinner and list, leaving
                    // only the failure text.
                    mTextViewTime.setVisibility(View.GONE);
                    mProgressbar.setVisibility(View.INVISIBLE);
                    mScrollView.setVisibility(View.GONE);
                    mTxtViewProp.setText(R.string.create_dir_fail);
                    break;
            }
        }
    };
    /**
     * One-shot guard for the low-battery dialog; onCreate sets it true, and the first qualifying
     * battery broadcast clears it.
     */
    private boolean needShowPowerLevelDialog = true;
    /**
     * Handles locale and battery broadcasts, both registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver mLocaleChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A locale change ends the activity with the interrupted message, whatever stage
                // the scan or send is in.
                if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                    Toast.makeText(mCtx, R.string.send_data_interrpt, Toast.LENGTH_SHORT).show();
                    finish();
                }
                // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering in onCreate
                // delivers the current battery state at once and this branch runs immediately.
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    mPowerStatus = intent.getIntExtra("status", 0);
                    mPowerLevel = intent.getIntExtra("level", 0);
                    print("mIntentReceiver level = " + mPowerLevel
                            + " status = " + mPowerStatus);
                    // The dialog appears once, when the raw level is below BackupUtils.power_level
                    // and the status is "not charging" or "discharging". For example, with a
                    // threshold of 20, a discharging phone at 15 shows it, and later broadcasts do
                    // not, because the guard is cleared first.
                    if (needShowPowerLevelDialog
                            && mPowerLevel < BackupUtils.power_level
                            && (mPowerStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING
                                    || mPowerStatus == BatteryManager.BATTERY_STATUS_DISCHARGING)) {
                        needShowPowerLevelDialog = false;
                        print("needCharge  true");
                        new HmctAlertDialog.Builder(FileSendActivity.this)
                                .setTitle(R.string.prompt)
                                .setMessage(getString(R.string.low_power_alert))
                                .setPositiveButton(R.string.sure, null)
                                .show();
                    } else if (mPowerLevel > BackupUtils.power_level
                            || mPowerStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
                        print("needCharge  false");
                    }
                }
            }else{
                print("intent is null");
            }
        }
    };
 
    /**
     * Shared by all nine checkboxes. By the time onClick runs the checkbox has already toggled
     * itself, so the handler only re-evaluates the select-all label and size.
     */
    OnClickListener listener = new OnClickListener() {
        public void onClick(View v) {
            initAllClickText();
        }
    };
    /**
     * Scratch directory under the backup root. createCloneFile measures the system-data subfolders
     * here, and onDestroy and handleUploadSuccess delete the whole folder. The value is fixed when
     * the activity object is constructed.
     */
    private String mCLONE_ROOT_DIR = CloneUtils.mBACKUP_ROOT_DIR + "/clone";
    /**
     * Tapping a row layout toggles the checkbox at the same index through clickItem; the indexes
     * below follow the row order used throughout the class.
     */
    OnClickListener contactListener = new OnClickListener() {
        public void onClick(View v) {
            clickItem(0);
        }
    };
    OnClickListener callListener = new OnClickListener() {
        public void onClick(View v) {
            clickItem(1);
        }
    };
    OnClickListener smsListener = new OnClickListener() {
        public void onClick(View v) {
            clickItem(2);
        }
    };
    OnClickListener audioListener = new OnClickListener() {
        public void onClick(View v) {
            clickItem(3);
        }
    };
    OnClickListener imageListener = new OnClickListener() {
        public void onClick(View v) {
            clickItem(4);
        }
    };
    OnClickListener videoListener = new OnClickListener() {
        public void onClick(View v) {
            clickItem(5);
        }
    };
    OnClickListener fileListener = new OnClickListener() {
        public void onClick(View v) {
            clickItem(6);
        }
    };
    OnClickListener calendarListener = new OnClickListener() {
        public void onClick(View v) {
            clickItem(7);
        }
    };
    OnClickListener appListener = new OnClickListener() {
        public void onClick(View v) {
            clickItem(8);
        }
    };

    /**
     * Order matters here. The theme is set before super.onCreate, and calculateTotalTime runs
     * before initView because initView prints backupTotalTime. checkApp starts last, and onResume
     * waits until it clears Utils.checkingApp before starting the scan service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        print("[onCreate]");
        VisionUtils.initVisionTheme(this, 3);
        super.onCreate(savedInstanceState);
        // Reset resources to the default configuration.
        Resources res = super.getResources();
        // Applying a default Configuration drops any per-app locale or font scale, so strings and
        // layout use the defaults for this screen.
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );	
        setContentView(R.layout.activity_send_files);
        mCtx = this;
        needShowPowerLevelDialog = true;
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        mIntentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // The receiver is registered here and unregistered in onDestroy, so both calls must stay
        // paired across the lifecycle.
        registerReceiver(mLocaleChangeReceiver, mIntentFilter);
        mScanComplete = false;
        // Clearing the flag lets onResume start CloneBackupService for this instance; the service
        // or other code may set it again while it runs.
        Utils.backupServiceRunning = false;
        calculateTotalTime();
        initActionBar();
        initView();
        // Keeps the screen on for the whole scan and transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // mFilesBuckets is static, so a queue left by an earlier instance would otherwise be sent
        // again.
        if (null != mFilesBuckets){
            mFilesBuckets.clear();
        }
        checkApp();
    }

    /**
     * Tears down in a fixed order: it stops the connection, unregisters the receiver, cancels
     * running tasks, clears the shared BackupApplication lists, deletes the scratch folder and
     * resets the static total. Only tasks in the RUNNING state are cancelled; the references are
     * dropped in any case.
     */
    protected void onDestroy() {
        print("[onDestroy]");
        print("FileSendActivity onDestroy");
        cancelClientConnect();
        unregisterReceiver(mLocaleChangeReceiver);
        if (mUpLoadFilesTask != null) {
            if(mUpLoadFilesTask.getStatus() == AsyncTask.Status.RUNNING){
                mUpLoadFilesTask.cancel(true);
            }
            mUpLoadFilesTask = null;
        }
        if (mContinueUploadTask != null) {
            if(mContinueUploadTask.getStatus() == AsyncTask.Status.RUNNING){
                mContinueUploadTask.cancel(true);
            }
            mContinueUploadTask = null;
        }
        // These lists live in BackupApplication and outlive the activity. Clearing them leaves
        // them empty rather than [0, 0], so any code reading index 0 or 1 before the next scan
        // refills them would fail.
        BackupApplication.mCloneCheckedContactList.clear();
        BackupApplication.mCloneCheckedCallHistoryList.clear();
        BackupApplication.mCloneCheckedSmsList.clear();
        BackupApplication.mCloneCheckedFileList.clear();
        BackupApplication.mCloneCheckedCalendarList.clear();
        BackupApplication.mCloneCheckedImageList.clear();
        BackupApplication.mCloneCheckedMusicList.clear();
        BackupApplication.mCloneCheckedVideoList.clear();
        BackupApplication.mCloneCheckedAppList.clear();
        BackupApplication.mCloneMusicList.clear();
        BackupApplication.mCloneImageList.clear();
        BackupApplication.mClonePlayerList.clear();
        BackupApplication.mCloneFileList.clear();
        BackupApplication.mCloneDataList.clear();
        BackupApplication.mCheckedAppList.clear();
        BackupApplication.mCloneSystemDataList.clear();
        
        //delete the temp file.
        if (Utils.backupServiceRunning) {
            // Backup service is still running: notify it that this activity is gone.
            print("backup service is running....");
            print("backup service is running....");
            // The broadcast tells a still-running CloneBackupService that the activity is gone.
            // The scratch folder is deleted in both branches.
            Intent backUpintent = new Intent();
            backUpintent.setAction("activity_destroy_to_cloneservice");
            sendBroadcast(backUpintent);
            File cloneFile = new File(CloneUtils.mBACKUP_ROOT_DIR + "/clone");
            Utils.deleteDir(cloneFile);
        } else {
            print("Utils.deleteDir....");
            File cloneFile = new File(CloneUtils.mBACKUP_ROOT_DIR + "/clone");
            Utils.deleteDir(cloneFile);
        }
        // Resetting the static total means the next scan starts its running sum from zero.
        Utils.localTotal = 0;
        // Disconnect from CloneBackupService handler.
        CloneBackupService.setHander(null);
        // reset the finish flag of scanning after exiting activity.
        scanCalendar = false;
        // Only four of the scan flags are reset here; the others are instance fields and disappear
        // with the instance.
        scanCall  = false;
        scanContact = false;
        scanSms  = false;
        
        super.onDestroy();
    }

    /**
     * Called from the scan-finished message. It retitles the action bar and immediately calls
     * sendData, so the transfer starts as soon as scanning ends. The back icon goes to
     * CloneMainActivity after a finished send, and asks for confirmation otherwise.
     */
    private void initSendDataButton() {
        if (null == actionBar) {
            actionBar = new HmctActionBar(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable dr = this.getDrawable(com.bradalor.hmcttheme5.R.drawable.actionbar_background_vision);
            actionBar.setNormalModeWithBack(this, dr, getString(R.string.choose_sendFiles));
        }
        actionBar.getIconLeft().setOnClickListener(new OnClickListener() {
            public void onClick(View view){
                if(mSendFinish){
                    print("sendfinish");
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), CloneMainActivity.class);
                    // NEW_TASK is needed because the start goes through the application context;
                    // CLEAR_TOP removes activities above an existing CloneMainActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getApplicationContext().startActivity(intent);
                    FileSendActivity.this.finish();
                }else{
                    print("sending");
                    processExit();
                }
            }
        });
        sendData();
    }
    /**
     * Builds the send list. For each checked row with a non-zero count, the category's string goes
     * into mCloneDataList and its row index into BackupApplication.sendId at the same position.
     * Empty or unchecked rows are hidden. For example, contact checked with 0 items and sms
     * checked with 5 gives one list entry and sendId[0] = 2.
     */
    private void sendData(){
        mSendStart = true;
        // The list is rebuilt from scratch on each call; createCloneFile and onPreExecute read
        // only as many sendId slots as this list has entries.
        BackupApplication.mCloneDataList.clear();
        // propChooseData returns true when the selection has nothing to send; it has already shown
        // its message and cleared mSendStart, so sending stops here.
        if(propChooseData()){
            return ;
        }
        // j counts the kept categories and is the next free slot in sendId, keeping sendId aligned
        // with mCloneDataList.
        int j = 0;
        for(int i = 0; i < mCheckBox.length; i++) {
            if(mCheckBox[i].isChecked()){
                print("i = " + i + ";j = " + j);
                if ((i ==0)){
                    // Index 0 of each checked list is the item count; a checked row with no items
                    // is hidden rather than sent.
                    if(BackupApplication.mCloneCheckedContactList.get(0) != 0){
                        BackupApplication.mCloneDataList.add(getString(Const.dataId[i]));
                        BackupApplication.sendId[j++] = i;
                    }else{
                        mReLayoutContact.setVisibility(View.GONE);
                    }
                }else if (i==1) {
                    if(BackupApplication.mCloneCheckedCallHistoryList.get(0) != 0){
                        BackupApplication.mCloneDataList.add(getString(Const.dataId[i]));
                        BackupApplication.sendId[j++] = i;
                    }else{
                        mReLayoutCallHistory.setVisibility(View.GONE);
                    }
                }else if (i==2){
                    if (BackupApplication.mCloneCheckedSmsList.get(0) != 0) {
                        BackupApplication.mCloneDataList.add(getString(Const.dataId[i]));
                        BackupApplication.sendId[j++] = i;
                    }else{
                        mReLayoutSms.setVisibility(View.GONE);
                    }
                }else if (i==3){
                    if (BackupApplication.mCloneCheckedMusicList.get(0) != 0) {
                        BackupApplication.mCloneDataList.add(getString(Const.dataId[i]));
                        BackupApplication.sendId[j++] = i;
                    }else{
                        mReLayoutMusic.setVisibility(View.GONE);
                    }
                }else if (i==4){
                    if (BackupApplication.mCloneCheckedImageList.get(0) != 0) {
                        BackupApplication.mCloneDataList.add(getString(Const.dataId[i]));
                        BackupApplication.sendId[j++] = i;
                    }else{
                        mReLayoutImage.setVisibility(View.GONE);
                    }
                }else if (i==5){
                    if (BackupApplication.mCloneCheckedVideoList.get(0) != 0) {
                        BackupApplication.mCloneDataList.add(getString(Const.dataId[i]));
                        BackupApplication.sendId[j++] = i;
                    }else{
                        mReLayoutPlayer.setVisibility(View.GONE);
                    }
                }else if (i==6){
                    if (BackupApplication.mCloneCheckedFileList.get(0) != 0){
                        BackupApplication.mCloneDataList.add(getString(Const.dataId[i]));
                        BackupApplication.sendId[j++] = i;
                    }else{
                        mReLayoutFile.setVisibility(View.GONE);
                    }
                }else if (i==7){
                    if (BackupApplication.mCloneCheckedCalendarList.get(0) != 0){
                        BackupApplication.mCloneDataList.add(getString(Const.dataId[i]));
                        BackupApplication.sendId[j++] = i;
                    }else{
                        mReLayoutCalendar.setVisibility(View.GONE);
                    }
                }else if (i==8){
                    if (BackupApplication.mCloneCheckedAppList.get(0) != 0){
                        BackupApplication.mCloneDataList.add(getString(Const.dataId[i]));
                        BackupApplication.sendId[j++] = i;
                    }else{
                        mReLayoutApp.setVisibility(View.GONE);
                    }
                }

            }else{
                if ((i ==0)){
                    mReLayoutContact.setVisibility(View.GONE);
                }else if (i==1) {
                    mReLayoutCallHistory.setVisibility(View.GONE);
                }else if (i==2){
                    mReLayoutSms.setVisibility(View.GONE);
                }else if (i==3){
                    mReLayoutMusic.setVisibility(View.GONE);
                }else if (i==4){
                    mReLayoutImage.setVisibility(View.GONE);
                }else if (i==5){
                    mReLayoutPlayer.setVisibility(View.GONE);
                }else if (i==6){
                    mReLayoutFile.setVisibility(View.GONE);
                }else if (i==7){
                    mReLayoutCalendar.setVisibility(View.GONE);
                }else if (i==8){
                    mReLayoutApp.setVisibility(View.GONE);
                }
            }
            // System-data visibility does not depend on i; it is recomputed on each pass and ends
            // with the same result.
            if (BackupApplication.mBackupIntercept || BackupApplication.mBackupRing
                    || BackupApplication.mBackupWlan
                    || BackupApplication.mBackupHisenseAccount
                    || BackupApplication.mBackupNote
                    || BackupApplication.mBackupPowerManager
                    || BackupApplication.mBackupAlarm
                    || BackupApplication.mBackuplauncher
                    || BackupApplication.mBackupsetting
                    || BackupApplication.mBackuptheme
                    || BackupApplication.mBackupSelfRunning
                    || BackupApplication.mBackuplockscreen
                    || BackupApplication.mBackupscan
                    || BackupApplication.mBackupmedicalos
                    || BackupApplication.mBackupNetwork
                    || BackupApplication.mBackupFloatwindow || BackupApplication.mBackupSystemui) {
                mReLayoutSystem.setVisibility(View.VISIBLE);
            } else {
                mReLayoutSystem.setVisibility(View.GONE);
            }
        }//end of for
        // An upload starts if any row category was kept or any system-data flag is set, even when
        // mCloneDataList is empty.
        if((BackupApplication.mCloneDataList.size() != 0) ||(BackupApplication.mBackupIntercept)|| (BackupApplication.mBackupRing) ||
                (BackupApplication.mBackupWlan) ||(BackupApplication.mBackupHisenseAccount)||
                (BackupApplication.mBackupNote) || (BackupApplication.mBackupPowerManager) ||
                (BackupApplication.mBackupAlarm) ||(BackupApplication.mBackuplauncher) ||
                (BackupApplication.mBackupsetting) ||(BackupApplication.mBackuptheme)||
               (BackupApplication.mBackupSelfRunning) ||(BackupApplication.mBackuplockscreen) ||
                (BackupApplication.mBackupmedicalos)||(BackupApplication.mBackupscan)||
                (BackupApplication.mBackupNetwork) || (BackupApplication.mBackupFloatwindow) || (BackupApplication.mBackupSystemui)){
            // Captured before the task starts; onPreExecute copies this list into the task.
            mTransferFile = CloneUtils.getLocalFileDir();
            mUpLoadFilesTask = new upLoadFilesTask();
            mUpLoadFilesTask.execute();
            // The select-all row is replaced by a single cancel action for the duration of the
            // send.
            showCancelBtn();
        }else {
            print("choose item has not data.");
        }
    }
 
    /**
     * On the first resume, the shared Vapor is fetched from VaporManager and ClientPeeper is
     * registered; exceptions from that step are ignored. Then, if scanning is unfinished and the
     * service is not running, it waits for checkApp and starts the scan service.
     */
    protected void onResume() {
        try {
            print("onResume->firstStartNetClient");
            // mStartConnectServer stays true for the life of the instance, so later resumes do not
            // register another ClientPeeper.
            if(!mStartConnectServer){
                mStartConnectServer = true;
                mVapor = VaporManager.getInstance().getVapor();
                mVapor.peep(new ClientPeeper());
            }
        } catch (Exception e) {
        }
        print("[onResume] scanData= " + scanData + ";scanCalendar=" + scanCalendar
                + ";scanCall=" + scanCall + ";scanContact=" + scanContact
                + ";scanSms="+scanSms+";scanMusic="+scanMusic+";scanImage="+scanImage
                + ";scanVideo=" + scanVideo +";scanFile=" + scanFile+";scanApp="+scanApp);
        super.onResume();
        if(CloneUtils.mSupportMediaFile){
            // With media support, all ten categories report completion, so fewer than 10 finished
            // messages means the scan has not finished.
            if(scanData < 10){
                print("Utils.backupServiceRunning   " + Utils.backupServiceRunning);
                if (Utils.backupServiceRunning) {
                    print("[onResume] back up service is running. ");
                } else {
                    // Sleeps on the calling thread in 1000 ms steps until the checkApp thread
                    // clears Utils.checkingApp, so the installed-app list exists before the scan
                    // service starts.
                    while (Utils.checkingApp) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            print("Exception :" + e);
                        }
                    }
                        startBackupService();
                }
                } else {
                print("[onResume] has finished to scan data. ");
            }
        } else {
            // Without media support, only the four record categories need to have finished.
            if(scanCalendar && scanCall && scanContact && scanSms){
                print("[onResume] has finished to scan data. ");
            } else {
                if (Utils.backupServiceRunning) {
                    print("[onResume] back up service is running. ");
                } else {
                    while (Utils.checkingApp) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            print("Exception :" + e);
                        }
                    }
                    startBackupService();
                }
            }
        }
    }
    /**
     * The handler must be set before startService, so the service's first messages reach
     * mShowHandler.
     */
    private void startBackupService(){
        print("startBackupService()");
        CloneBackupService.setHander(mShowHandler);
        startService(new Intent(mCtx,CloneBackupService.class));
    }

    /**
     * Binds every view and applies the pre-scan selection. Contact, call history, sms and calendar
     * rows follow their BackupApplication flags for both visibility and checkbox state. Music,
     * gallery, video, file and app rows are visible only when their selection lists are non-empty,
     * and the system row when selectSystemDataCount is positive.
     */
    private void initView() {
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mTxtSummary = (TextView) findViewById(R.id.txt_summary);
        mMemorySummary = (TextView) findViewById(R.id.memory_summary);
        mProgressbar = (HmctLoadingView) findViewById(R.id.progressbar);
        mTxtViewShowItems = (TextView) findViewById(R.id.txt_showItems);
        mImageViewSuccess = (ImageView) findViewById(R.id.refresh_image);
        mTxtViewCount = (TextView) findViewById(R.id.txt_count);
        mTxtViewProp = (TextView) findViewById(R.id.txt_showProp);
        mTextViewTime = (TextView) findViewById(R.id.txt_showTime);
        mTxtViewAllClick = (TextView) findViewById(R.id.txt_all_click);
        mTxtViewAppSummary = (TextView) findViewById(R.id.txt_app_data_summary);
        mTxtViewCalendarSummary = (TextView) findViewById(R.id.txt_calendar_data_summary);
        mTxtViewFileSummary = (TextView) findViewById(R.id.txt_file_data_summary);
        mTxtViewPlayerSummary = (TextView) findViewById(R.id.txt_player_data_summary);
        mTxtViewImageSummary = (TextView) findViewById(R.id.txt_gallery_data_summary);
        mTxtViewMusicSummary = (TextView) findViewById(R.id.txt_music_data_summary);
        mTxtViewSmsSummary = (TextView) findViewById(R.id.txt_sms_data_summary);
        mTxtViewCallHistorySummary = (TextView) findViewById(R.id.txt_callhistory_data_summary);
        mTxtViewContactSummary = (TextView) findViewById(R.id.txt_contact_data_summary);
        mTxtViewSystemSummary = (TextView) findViewById(R.id.txt_system_data_summary);
        mReLayoutContact = (RelativeLayout) findViewById(R.id.layout_contact_data);
        mReLayoutCallHistory = (RelativeLayout) findViewById(R.id.layout_callhistory_data);
        mReLayoutSms = (RelativeLayout) findViewById(R.id.layout_sms_data);
        mReLayoutMusic = (RelativeLayout) findViewById(R.id.layout_music_data);
        mReLayoutImage = (RelativeLayout) findViewById(R.id.layout_gallery_data);
        mReLayoutPlayer = (RelativeLayout) findViewById(R.id.layout_player_data);
        mReLayoutFile = (RelativeLayout) findViewById(R.id.layout_file_data);
        mReLayoutCalendar = (RelativeLayout) findViewById(R.id.layout_calendar_data);
        mReLayoutApp = (RelativeLayout) findViewById(R.id.layout_app_data);
        mReLayoutSystem = (RelativeLayout) findViewById(R.id.layout_system_data);

        mReLayoutAllClick = (RelativeLayout) findViewById(R.id.layout_all_click);
        mLine1 = (LinearLayout) findViewById(R.id.layout_line1);
        mBottomLayout = (HmctBottomLayout) findViewById(R.id.Btn_send);
        mCheckBox[0] = (CheckBox) findViewById(R.id.checkBox_contact);
        mCheckBox[1] = (CheckBox) findViewById(R.id.checkBox_callhistory);
        mCheckBox[2] = (CheckBox) findViewById(R.id.checkBox_sms);
        mCheckBox[3] = (CheckBox) findViewById(R.id.checkBox_music);
        mCheckBox[4] = (CheckBox) findViewById(R.id.checkBox_gallery);
        mCheckBox[5] = (CheckBox) findViewById(R.id.checkBox_player);
        mCheckBox[6] = (CheckBox) findViewById(R.id.checkBox_file);
        mCheckBox[7] = (CheckBox) findViewById(R.id.checkBox_calendar);
        mCheckBox[8] = (CheckBox) findViewById(R.id.checkBox_app);
        // For these four categories the checkbox mirrors the flag, so an unticked box keeps them
        // out of sendData.
        if(BackupApplication.mBackupContact){
        	mReLayoutContact.setVisibility(View.VISIBLE);
        	mCheckBox[0].setChecked(true);
        }else{
        	mReLayoutContact.setVisibility(View.GONE);
        	mCheckBox[0].setChecked(false);
        }
        if(BackupApplication.mBackupCallhistory){
        	mReLayoutCallHistory.setVisibility(View.VISIBLE);
        	mCheckBox[1].setChecked(true);
        }else{
        	mReLayoutCallHistory.setVisibility(View.GONE);
        	mCheckBox[1].setChecked(false);
        }
        if(BackupApplication.mBackupSms){
        	mReLayoutSms.setVisibility(View.VISIBLE);
        	mCheckBox[2].setChecked(true);
        }else{
        	mReLayoutSms.setVisibility(View.GONE);
        	mCheckBox[2].setChecked(false);
        }
        if(BackupApplication.mBackupCalendar){
            mReLayoutCalendar.setVisibility(View.VISIBLE);
            mCheckBox[7].setChecked(true);
        }else{
            mReLayoutCalendar.setVisibility(View.GONE);
            mCheckBox[7].setChecked(false);
        }
        if(BackupApplication.selectSystemDataCount > 0){
            mReLayoutSystem.setVisibility(View.VISIBLE);
        }else{
            mReLayoutSystem.setVisibility(View.GONE);
        }
        if( BackupApplication.mSelectFileList.size() > 0){
            mReLayoutFile.setVisibility(View.VISIBLE);
        }else{
            mReLayoutFile.setVisibility(View.GONE);
        }
        if (BackupApplication.mSelectAudioList.size() > 0){
            mReLayoutMusic.setVisibility(View.VISIBLE);
        }else{
            mReLayoutMusic.setVisibility(View.GONE);
        }
        if (BackupApplication.mSelectPicList.size() > 0){
            mReLayoutImage.setVisibility(View.VISIBLE);
        }else{
            mReLayoutImage.setVisibility(View.GONE);
        }
        if (BackupApplication.mSelectVideoList.size() > 0){
            mReLayoutPlayer.setVisibility(View.VISIBLE);
        }else{
            mReLayoutPlayer.setVisibility(View.GONE);
        }
        if (BackupApplication.mSelectApkList.size() > 0){
            mReLayoutApp.setVisibility(View.VISIBLE);
        }else{
            mReLayoutApp.setVisibility(View.GONE);
        }
        // These five checkboxes are ticked even when their rows are hidden; sendData then drops
        // any row whose checked count is zero.
        mCheckBox[3].setChecked(true);
        mCheckBox[4].setChecked(true);
        mCheckBox[5].setChecked(true);
        mCheckBox[6].setChecked(true);
        mCheckBox[8].setChecked(true);
        mProgressBar[0] = (ProgressBar) findViewById(R.id.progressbar_contact);
        mProgressBar[1] = (ProgressBar) findViewById(R.id.progressbar_callhistory);
        mProgressBar[2] = (ProgressBar) findViewById(R.id.progressbar_sms);
        mProgressBar[3] = (ProgressBar) findViewById(R.id.progressbar_music);
        mProgressBar[4] = (ProgressBar) findViewById(R.id.progressbar_gallery);
        mProgressBar[5] = (ProgressBar) findViewById(R.id.progressbar_player);
        mProgressBar[6] = (ProgressBar) findViewById(R.id.progressbar_file);
        mProgressBar[7] = (ProgressBar) findViewById(R.id.progressbar_calendar);
        mProgressBar[8] = (ProgressBar) findViewById(R.id.progressbar_app);
        mProgressBar[9] = (ProgressBar) findViewById(R.id.progressbar_system);
        mImageView[0] = (ImageView) findViewById(R.id.image_contact);
        mImageView[1] = (ImageView) findViewById(R.id.image_callhistory);
        mImageView[2] = (ImageView) findViewById(R.id.image_sms);
        mImageView[3] = (ImageView) findViewById(R.id.image_music);
        mImageView[4] = (ImageView) findViewById(R.id.image_gallery);
        mImageView[5] = (ImageView) findViewById(R.id.image_player);
        mImageView[6] = (ImageView) findViewById(R.id.image_file);
        mImageView[7] = (ImageView) findViewById(R.id.image_calendar);
        mImageView[8] = (ImageView) findViewById(R.id.image_app);
        mImageView[9] = (ImageView) findViewById(R.id.image_system);
        mImageViewWait[0] = (ImageView) findViewById(R.id.image_wait_contact);
        mImageViewWait[1] = (ImageView) findViewById(R.id.image_wait_callhistory);
        mImageViewWait[2] = (ImageView) findViewById(R.id.image_wait_sms);
        mImageViewWait[3] = (ImageView) findViewById(R.id.image_wait_music);
        mImageViewWait[4] = (ImageView) findViewById(R.id.image_wait_gallery);
        mImageViewWait[5] = (ImageView) findViewById(R.id.image_wait_player);
        mImageViewWait[6] = (ImageView) findViewById(R.id.image_wait_file);
        mImageViewWait[7] = (ImageView) findViewById(R.id.image_wait_calendar);
        mImageViewWait[8] = (ImageView) findViewById(R.id.image_wait_app);
        mImageViewWait[9] = (ImageView) findViewById(R.id.image_wait_system);
        mImageViewInterrupt[0] = (ImageView) findViewById(R.id.image_contact_interrupt);
        mImageViewInterrupt[1] = (ImageView) findViewById(R.id.image_callhistory_interrupt);
        mImageViewInterrupt[2] = (ImageView) findViewById(R.id.image_sms_interrupt);
        mImageViewInterrupt[3] = (ImageView) findViewById(R.id.image_music_interrupt);
        mImageViewInterrupt[4] = (ImageView) findViewById(R.id.image_gallery_interrupt);
        mImageViewInterrupt[5] = (ImageView) findViewById(R.id.image_player_interrupt);
        mImageViewInterrupt[6] = (ImageView) findViewById(R.id.image_file_interrupt);
        mImageViewInterrupt[7] = (ImageView) findViewById(R.id.image_calendar_interrupt);
        mImageViewInterrupt[8] = (ImageView) findViewById(R.id.image_app_interrupt);
        mImageViewInterrupt[9] = (ImageView) findViewById(R.id.image_system_interrupt);
        // The estimate shown here is the full backupTotalTime from calculateTotalTime; the scan
        // messages shrink it afterwards.
        mTxtViewProp.setText(R.string.scan_success);

        mTextViewTime.setVisibility(View.VISIBLE);
        mTextViewTime.setText(mCtx.getString(R.string.prepare_clone_backup,
                CloneUtils.generateTime(backupTotalTime,mCtx)));
        // All checkboxes share one listener that only refreshes the select-all label and size.
        for(int i = 0; i < mCheckBox.length; i++) {
            mCheckBox[i].setOnClickListener(listener);
        }
        
        contact = (LinearLayout) findViewById((R.id.layout_contact));
        call = (LinearLayout) findViewById(R.id.layout_callhistory);
        sms = (LinearLayout) findViewById(R.id.layout_sms);
        audio = (LinearLayout) findViewById(R.id.layout_music);
        image =(LinearLayout) findViewById(R.id.layout_gallery);
        video =(LinearLayout) findViewById(R.id.layout_player);
        file = (LinearLayout) findViewById(R.id.layout_file);
        calendar = (LinearLayout) findViewById(R.id.layout_calendar);
        app = (LinearLayout) findViewById(R.id.layout_app);
        system = (LinearLayout) findViewById(R.id.layout_system);
        // Tapping a row toggles its checkbox through clickItem. The system layout is looked up but
        // gets no listener, since that row has no checkbox.
        contact.setOnClickListener(contactListener);
        call.setOnClickListener(callListener);
        sms.setOnClickListener(smsListener);
        audio.setOnClickListener(audioListener);
        image.setOnClickListener(imageListener);
        video.setOnClickListener(videoListener);
        file.setOnClickListener(fileListener);
        calendar.setOnClickListener(calendarListener);
        app.setOnClickListener(appListener);
        
    }

    /**
     * Creates the action bar titled for the scanning stage. initSendDataButton and
     * refreshActionBar later reuse this instance with other titles and the same back behaviour.
     */
    public void initActionBar() {
        actionBar = new HmctActionBar(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable dr = this.getDrawable(com.bradalor.hmcttheme5.R.drawable.actionbar_background_vision);
            actionBar.setNormalModeWithBack(this, dr, getString(R.string.scan_file));
        }
        actionBar.getIconLeft().setOnClickListener(new OnClickListener() {
            public void onClick(View view){
                if(mSendFinish){
                    print("sendfinish");
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), CloneMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getApplicationContext().startActivity(intent);
                    FileSendActivity.this.finish();
                }else{
                    print("sending");
                    processExit();
                }
            }
        });
    }
    /**
     * The back key is consumed, and a confirmation shown, only while a send is unfinished and the
     * client is still connected. After a finished send or a disconnect, the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mSendFinish){
                print("sendfinish");
           }else if(!clientDisconnected){
                print("sending");
                processExit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from upLoadFilesTask.onPreExecute to retitle the bar for the sending stage; it
     * creates the bar only if none exists.
     */
    private void refreshActionBar() {
        if (null == actionBar) {
            actionBar = new HmctActionBar(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable dr = this.getDrawable(com.bradalor.hmcttheme5.R.drawable.actionbar_background_vision);
            actionBar.setNormalModeWithBack(this, dr, getString(R.string.clone_data_send));
        }
        actionBar.getIconLeft().setOnClickListener(new OnClickListener() {
            public void onClick(View view){
                if(mSendFinish){
                    print("sendfinish");
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), CloneMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getApplicationContext().startActivity(intent);
                    FileSendActivity.this.finish();
                }else{
                    print("sending");
                    processExit();
                }
            }
        });
    }
    /**
     * Returns true when nothing relevant is ticked. With media support, any ticked box among the
     * nine returns false. Without it, only boxes 0, 1, 2 and 7 count; the loop repeats that same
     * test, so with none of those four ticked the method falls through to true.
     */
    private boolean isNotSelect(){
        for (int i = 0; i < mCheckBox.length; i++) {
            if(CloneUtils.mSupportMediaFile){
                if(mCheckBox[i].isChecked()){
                return false;
                }
            }else{
                if(mCheckBox[0].isChecked() || mCheckBox[1].isChecked() || mCheckBox[2].isChecked()
                        || mCheckBox[7].isChecked()){
                    return false;
                }
            }
        }
        print("[isNotSelect]not all Select");
        return true;
    }
 
    /**
     * Sets all nine boxes, including media and app boxes whose rows may be hidden.
     */
    public void setAllSelect(boolean allSelect) {
        print("allSelect enable" + allSelect);
        for (int i = 0; i < mCheckBox.length; i++) {
            mCheckBox[i].setChecked(allSelect);
        }
    }

    /**
     * Mirror of isNotSelect: with media support all nine boxes must be ticked, otherwise only
     * boxes 0, 1, 2 and 7.
     */
    private boolean isAllSelect() {
        for (int i = 0; i < mCheckBox.length; i++) {
            if(CloneUtils.mSupportMediaFile){
                if(!mCheckBox[i].isChecked()){
                    return false;
                }
            }else{
                if(!mCheckBox[0].isChecked() || !mCheckBox[1].isChecked()|| !mCheckBox[2].isChecked()||
                        !mCheckBox[7].isChecked() ){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Chooses the select-all label from the current boxes. With nothing ticked, all boxes are
     * cleared again and the label offers "select all". With everything ticked, the label offers
     * "deselect". A mixed state keeps the boxes and offers "select all".
     */
    private void initAllClickText() {
        if(isNotSelect()){
            isCheck = false;
            setAllSelect(isCheck);
            mTxtViewAllClick.setText(R.string.clone_all_click);
        }else if (isAllSelect()) {
            isCheck = true;
            setAllSelect(isCheck);
            mTxtViewAllClick.setText(R.string.clone_no_all_click);
        }else {
            isCheck = false;
            mTxtViewAllClick.setText(R.string.clone_all_click);
        }
        // sendData sets mSendStart before mScanComplete becomes true, so this size update runs
        // only after propChooseData has cleared mSendStart; otherwise the select-all row is
        // hidden.
        if(mScanComplete && !mSendStart){
            updateSelectedSize();
        }else{
            mReLayoutAllClick.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the bottom menu with one cancel item that leads to processCancel's confirmation;
     * the select-all row is hidden first.
     */
    private void showCancelBtn() {//display the cancel button
        print("[showCancelBtn] cancel layout");
        mReLayoutAllClick.setVisibility(View.GONE);
        mBottomLayout.setEnabled(true);
        ArrayList<HmctMenuItem> items = new ArrayList<HmctMenuItem>();
        items.add(new HmctMenuItem(getString(R.string.cancel), null, 1));
        mBottomLayout.setHmctMenu(items, 1, new HmctBottomLayout.OnHmctMenuItemClickListener() {
            @Override
            public void OnMenuItemClick(HmctMenuItem menuItem) {
                processCancel();
            }
        });
    }

    /**
     * Writes cloneFile.txt, a plain manifest of counts and byte sizes per category, for the
     * receiving side. It runs on the upload task's worker thread. Row categories come from the
     * checked lists through sendId; system categories are measured on disk under mCLONE_ROOT_DIR.
     * When the total is zero, no file is written and the method returns.
     */
    public void createCloneFile() throws IOException {
        StringBuilder cloneFile = new StringBuilder();
        // Without media support, clearData first forces the media, app and system lists to [0, 0],
        // so those categories contribute nothing below.
        clearData();
        long mTLength = 0;
        long mAudioLength = 0, mAudioSize = 0;
        long mImageLength = 0, mImageSize =0;
        long mVideoLength = 0, mVideoSize = 0;
        long mContactLength = 0, mContactSize = 0;
        long mCallLogLength = 0, mCallLogSize = 0;
        long mSmsLength = 0, mSmsSize = 0;
        long mFileLength = 0, mFileSize = 0;
        long mCalendarLength = 0, mCalendarSize = 0;
        long mAppLength = 0, mAppSize = 0;
        
        long mInterceptCount = 0;
        long mInterceptSize = 0;
        long mRingCount = 0;
        long mRingSize = 0;
        long mWifiCount = 0;
        long mWifiSize =0;
        long mAcountCount = 0;
        long mAcountSize =0;
        long mNoteCount = 0;
        long mNoteSize =0;
        long mPowerCount = 0;
        long mPowerSize =0;
        long mAlarmCount = 0;
        long mAlarmSize =0;
        long mAutoRunCount = 0;
        long mAutoRunSize =0;
        long mLockScreenCount = 0;
        long mLockScreenSize =0;
        long mSettingSize = 0;
        long mSettingCount = 0;
        long mScanSize = 0;
        long mScanCount = 0;
        long mMedicalosSize = 0;
        long mMedicalosCount = 0;
        long mNetworkSize = 0;
        long mNetworkCount =0;
        long mFloatwindowSize = 0;
        long mFloatwindowCount =0;
        long mSystemuiSize = 0;
        long mSystemuiCount =0;
        long mLauncherCount=0;
        long mLauncherSize=0;
        long mThemeCount=0;
        long mThemeSize=0;

        // Only the first mCloneDataList.size() slots of sendId belong to the current send; slots
        // beyond that may hold values from an earlier send and are not read.
        for(int i = 0; i < BackupApplication.mCloneDataList.size(); i++) {

            // Index 0 of each checked list is the item count and index 1 the byte size; only sizes
            // go into the total.
            if(BackupApplication.sendId[i] == 0) {
                mContactLength = BackupApplication.mCloneCheckedContactList.get(0);
                mContactSize = BackupApplication.mCloneCheckedContactList.get(1);
                mTLength = mTLength+mContactSize;
            }else if(BackupApplication.sendId[i] == 1) {
                mCallLogLength = BackupApplication.mCloneCheckedCallHistoryList.get(0);
                mCallLogSize = BackupApplication.mCloneCheckedCallHistoryList.get(1);
                mTLength = mTLength+mCallLogSize;
            }else if(BackupApplication.sendId[i] == 2) {
                mSmsLength = BackupApplication.mCloneCheckedSmsList.get(0);
                mSmsSize = BackupApplication.mCloneCheckedSmsList.get(1);
                mTLength = mTLength+mSmsSize;
            }else if(BackupApplication.sendId[i] == 3) {
                mAudioLength =BackupApplication.mCloneCheckedMusicList.get(0);
                mAudioSize = BackupApplication.mCloneCheckedMusicList.get(1);
                mTLength = mTLength+mAudioSize;
            }else if(BackupApplication.sendId[i] == 4) {
                mImageLength =BackupApplication.mCloneCheckedImageList.get(0);
                mImageSize = BackupApplication.mCloneCheckedImageList.get(1);
                mTLength = mTLength+mImageSize;
            }else if(BackupApplication.sendId[i] == 5) {
                mVideoLength = BackupApplication.mCloneCheckedVideoList.get(0);
                mVideoSize = BackupApplication.mCloneCheckedVideoList.get(1);
                mTLength = mTLength+mVideoSize;
            }else if(BackupApplication.sendId[i] == 6) {
                mFileLength = BackupApplication.mCloneCheckedFileList.get(0);
                mFileSize = BackupApplication.mCloneCheckedFileList.get(1);
                mTLength = mTLength+mFileSize;
            }else if(BackupApplication.sendId[i] == 7) {
                mCalendarLength = BackupApplication.mCloneCheckedCalendarList.get(0);
                mCalendarSize = BackupApplication.mCloneCheckedCalendarList.get(1);
                mTLength = mTLength+mCalendarSize;
            }else if(BackupApplication.sendId[i] == 8) {
                mAppLength = BackupApplication.mCloneCheckedAppList.get(0);
                mAppSize = BackupApplication.mCloneCheckedAppList.get(1);
                mTLength = mTLength+mAppSize;
            }
        }
        // System-data folders are sized from disk at this point rather than taken from the scan
        // lists. Each one is read only when its backup flag is set, and its count and size are
        // otherwise left at 0.
        if(BackupApplication.mBackupIntercept){
            String interceptDir = mCLONE_ROOT_DIR + "/Intercept";
            mInterceptCount = Utils.getSystemFileCount(0,interceptDir);
            mInterceptSize = Utils.getSystemFileSize(0,interceptDir);
            mTLength = mTLength+mInterceptSize;
        }
        if (BackupApplication.mBackupRing) {
            String ringDir = mCLONE_ROOT_DIR + "/Ring";
            mRingCount = Utils.getSystemFileCount(0,ringDir);
            // The ring folder's size comes from Utils.getFileSize, while the count and the other
            // folders' sizes use getSystemFileCount and getSystemFileSize.
            mRingSize = Utils.getFileSize(ringDir);
            mTLength = mTLength + mRingSize;
        }
        if (BackupApplication.mBackupWlan) {
            String WlanDir = mCLONE_ROOT_DIR + "/WIFI";
            mWifiCount = Utils.getSystemFileCount(0,WlanDir);
            mWifiSize = Utils.getSystemFileSize(0,WlanDir);
            mTLength = mTLength+mWifiSize;
        }
        if (BackupApplication.mBackupHisenseAccount) {
            String accountDir = mCLONE_ROOT_DIR + "/Account";
            mAcountCount = Utils.getSystemFileCount(0,accountDir);
            mAcountSize = Utils.getSystemFileSize(0,accountDir);
            mTLength = mTLength +mAcountSize;
        }
        if (BackupApplication.mBackupNote) {
            String noteDir = mCLONE_ROOT_DIR + "/Note";
            mNoteCount = Utils.getSystemFileCount(0,noteDir);
            mNoteSize = Utils.getSystemFileSize(0,noteDir);
            mTLength = mTLength +mNoteSize;
        }
        if (BackupApplication.mBackupPowerManager) {
            String powerDir = mCLONE_ROOT_DIR + "/PowerManager";
            mPowerCount = Utils.getSystemFileCount(0,powerDir);
            mPowerSize = Utils.getSystemFileSize(0,powerDir);
            mTLength = mTLength+mPowerSize;
        }
        if (BackupApplication.mBackuplockscreen) {
            String lockscreenDir = mCLONE_ROOT_DIR + "/LockScreen";
            mLockScreenCount = Utils.getSystemFileCount(0,lockscreenDir);
            mLockScreenSize = Utils.getSystemFileSize(0,lockscreenDir);
            mTLength = mTLength+mLockScreenSize;
        }
        if (BackupApplication.mBackupSelfRunning) {
            String autoRunDir = mCLONE_ROOT_DIR + "/AutoRun";
            mAutoRunCount = Utils.getSystemFileCount(0,autoRunDir);
            mAutoRunSize = Utils.getSystemFileSize(0,autoRunDir);
            mTLength = mTLength+mAutoRunSize;
        }
        if (BackupApplication.mBackupAlarm) {
            String alarmDir = mCLONE_ROOT_DIR + "/Alarm";
            mAlarmCount = Utils.getSystemFileCount(0,alarmDir);
            mAlarmSize = Utils.getSystemFileSize(0,alarmDir);
            mTLength = mTLength+mAlarmSize;
        }
        if (BackupApplication.mBackuplauncher) {
            String launcherDir = mCLONE_ROOT_DIR + "/Launcher";
            mLauncherCount = Utils.getSystemFileCount(0,launcherDir);
            mLauncherSize = Utils.getSystemFileSize(0,launcherDir);
            mTLength = mTLength+mLauncherSize;
        }
        if (BackupApplication.mBackuptheme) {
            String themeDir = mCLONE_ROOT_DIR + "/Theme";
            mThemeCount = Utils.getSystemFileCount(0,themeDir);
            mThemeSize = Utils.getSystemFileSize(0,themeDir);
            mTLength = mTLength+mThemeSize;
        }
        if (BackupApplication.mBackupsetting) {
            String settingDir = mCLONE_ROOT_DIR + "/Setting";
            mSettingCount = Utils.getSystemFileCount(0,settingDir);
            mSettingSize = Utils.getSystemFileSize(0,settingDir);
            mTLength = mTLength+mSettingSize;
        }
        if (BackupApplication.mBackupscan) {
            String scanDir = mCLONE_ROOT_DIR + "/Scan";
            mScanCount = Utils.getSystemFileCount(0,scanDir);
            mScanSize = Utils.getSystemFileSize(0,scanDir);
            mTLength = mTLength+mScanSize;
        }
        if (BackupApplication.mBackupmedicalos) {
            String medicalosDir = mCLONE_ROOT_DIR + "/Medicalos";
            mMedicalosCount = Utils.getSystemFileCount(0,medicalosDir);
            mMedicalosSize = Utils.getSystemFileSize(0,medicalosDir);
            mTLength = mTLength+mMedicalosSize;
        }
        if (BackupApplication.mBackupNetwork) {
            String NetworkDir = mCLONE_ROOT_DIR + "/Network";
            mNetworkCount = Utils.getSystemFileCount(0,NetworkDir);
            mNetworkSize = Utils.getSystemFileSize(0,NetworkDir);
            mTLength = mTLength+mNetworkSize;
        }
        if (BackupApplication.mBackupFloatwindow) {
            String FloatwindowDir = mCLONE_ROOT_DIR + "/Floatwindow";
            mFloatwindowCount = Utils.getSystemFileCount(0,FloatwindowDir);
            mFloatwindowSize = Utils.getSystemFileSize(0,FloatwindowDir);
            mTLength = mTLength+mFloatwindowSize;
        }
        if (BackupApplication.mBackupSystemui) {
            String SystemuiDir = mCLONE_ROOT_DIR + "/Systemui";
            mSystemuiCount = Utils.getSystemFileCount(0,SystemuiDir);
            mSystemuiSize = Utils.getSystemFileSize(0,SystemuiDir);
            mTLength = mTLength+mSystemuiSize;
        }
        print("[createCloneFile] mTLength = " + mTLength);
        // A zero total leaves mNeedUploadTotalLength unchanged and writes no manifest;
        // doInBackground then queues files without a new cloneFile.txt.
        if(mTLength == 0) {
            return ;
        }
        // This total, without the manifest's own bytes, is the denominator of the progress
        // percentage in ClientPeeper.
        mNeedUploadTotalLength = mTLength;
        print("mNeedUploadTotalLength:" + mNeedUploadTotalLength);
        // The first line is "TotalL=" followed by the byte total. Every later line has the form
        // backslash, name, ":count=" N, ":size=" B. For example, 5 messages of 2048 bytes give the
        // line \Sms:count=5:size=2048; the doubled backslash in the Java literal writes a single
        // one.
        cloneFile.append("TotalL=" + mTLength + "\n");
        // Every category line is written even when its count and size are zero, so the receiver
        // sees the same fixed set of lines each time.
        cloneFile.append("\\Audio" + ":count=" + mAudioLength + ":size=" + mAudioSize + "\n");
        cloneFile.append("\\Image" + ":count=" + mImageLength + ":size=" + mImageSize + "\n");
        cloneFile.append("\\Video" + ":count=" + mVideoLength + ":size=" + mVideoSize + "\n");
        cloneFile.append("\\Contact" + ":count=" + mContactLength + ":size=" + mContactSize + "\n");
        cloneFile.append("\\CallLog" + ":count=" + mCallLogLength + ":size=" + mCallLogSize + "\n");
        cloneFile.append("\\Sms" + ":count=" + mSmsLength + ":size=" + mSmsSize + "\n");
        cloneFile.append("\\file" + ":count=" + mFileLength + ":size=" + mFileSize + "\n");
        cloneFile.append("\\Calendar" + ":count=" + mCalendarLength + ":size=" +mCalendarSize + "\n");
        cloneFile.append("\\App" + ":count=" + mAppLength + ":size=" + mAppSize + "\n");
        cloneFile.append("\\Intercept" + ":count=" + mInterceptCount + ":size=" + mInterceptSize + "\n");
        cloneFile.append("\\Ring" + ":count=" + mRingCount + ":size=" + mRingSize + "\n");
        cloneFile.append("\\Wifi" + ":count=" + mWifiCount + ":size=" + mWifiSize + "\n");
        cloneFile.append("\\Account" + ":count=" + mAcountCount + ":size=" + mAcountSize + "\n");
        cloneFile.append("\\Note"+ ":count=" + mNoteCount + ":size=" + mNoteSize + "\n");
        cloneFile.append("\\PowerManager" + ":count=" + mPowerCount + ":size=" + mPowerSize + "\n");
        cloneFile.append("\\Alarm" + ":count=" + mAlarmCount + ":size=" + mAlarmSize + "\n");
        cloneFile.append("\\AutoRun" + ":count=" + mAutoRunCount + ":size=" + mAutoRunSize + "\n");
        cloneFile.append("\\LockScreen" + ":count=" + mLockScreenCount + ":size=" + mLockScreenSize + "\n");
  
        // Eight system categories share this one line, with counts and sizes summed. For example,
        // launcher with 1 file of 100 bytes and theme with 2 files of 300 bytes give count=3 and
        // size=400.
        cloneFile.append("\\LauncherThemeSettingNx" + ":count=" + (mLauncherCount + mThemeCount + mSettingCount  + mScanCount + mMedicalosCount + mNetworkCount + mFloatwindowCount + mSystemuiCount) + ":size=" +(mLauncherSize + mThemeSize + mSettingSize + mScanSize + mMedicalosSize + mNetworkSize + mFloatwindowSize + mSystemuiSize) + "\n");

        // Same path that doInBackground checks before queuing the manifest.
        String fileName = CloneUtils.mBACKUP_ROOT_DIR + "/clone/cloneFile.txt";
        // If the clone folder is missing, this constructor throws FileNotFoundException before the
        // try. Being an IOException, it reaches doInBackground, which then returns without
        // uploading.
        OutputStream out =new FileOutputStream(fileName);
        try {
            //OutputStreamWriter ensures that use UTF-8 encode.
            //out will be closed in the finally block.
            Writer writer = new BufferedWriter(new OutputStreamWriter(out,
                    "UTF-8"));
            String property = cloneFile.toString();
            if (property != null) {
                // The writer is flushed into the stream and the descriptor synced to storage, so
                // the file is complete on disk before it is queued for upload.
                writer.write(property);
                writer.flush();
                ((FileOutputStream) out).getFD().sync(); // Synchronize with disk write.
                // Closing the writer also closes out; the finally block then flushes and closes
                // the stream a second time.
                writer.close();
            } else {
                print("[createCloneFile]this has not clone  file.");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            print("[createCloneFile] error");
        } finally {
            out.flush();
            out.close();
            print("[createCloneFile] create cloneFile finished....");
        }
    }

    /**
     * Shows the failure text and a dialog whose confirm button finishes the activity. It is used
     * both for a failed scan and for a selection with nothing to send.
     */
    private void backupDataFailed() {
        mTxtViewProp.setText(R.string.backup_failed_message);
        new HmctAlertDialog.Builder(FileSendActivity.this)
                .setTitle(R.string.backup_failed)
                .setMessage(getString(R.string.backup_failed_message))
                .setPositiveButton(R.string.sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                finish();
                            }
                        }).show();

    }

    /**
     * Asks before cancelling. On confirm, the bottom menu is disabled. A live connection is
     * stopped; without one, the activity finishes. Then whichever upload task is current, the
     * continue task or the first one, is cancelled if running and its reference dropped.
     */
    private void processCancel() {
        new HmctAlertDialog.Builder(FileSendActivity.this)
                .setTitle(R.string.stop_send)
                .setMessage(mIsTransfering ? getString(R.string.new_phone_cancel_message2) : getString(R.string.old_phone_cancel_message1))
                .setNegativeButton(R.string.menu_cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        print("[processCancel]initView : canceled mIsTransfering is " + mIsTransfering);
                        mBottomLayout.setEnabled(false);
                        if(mServerConnected){
                            cancelClientConnect();
                        }else{
                            finish();
                        }
                        // mIsContinueUpload is set by processContinue, so after a resend the
                        // continue task is the one cancelled.
                        if (mIsContinueUpload) {
                            if (mContinueUploadTask != null) {
                                if(mContinueUploadTask.getStatus() == AsyncTask.Status.RUNNING){
                                    mContinueUploadTask.cancel(true);
                                }
                                print("[processCancel] mContinueUploadTask is null .....");
                                mContinueUploadTask = null;
                                mIsContinueUpload = false;
                            }
                        } else {
                            if (mUpLoadFilesTask != null) {
                                if(mUpLoadFilesTask.getStatus() == AsyncTask.Status.RUNNING){
                                    mUpLoadFilesTask.cancel(true);
                                }
                                print("[processCancel] mUpLoadFilesTask is null .....");
                                mUpLoadFilesTask = null;
                            }
                        }
                    }
                }).show();
    }

    /**
     * setChecked changes the box without raising its OnClickListener, so the label refresh that
     * the checkbox listener would do is called here directly.
     */
    private void clickItem(int i) {
        print("clickItem->i:"+i);
        boolean  flag = mCheckBox[i].isChecked();
        mCheckBox[i].setChecked(!flag);

        initAllClickText();
    }

    /**
     * Returns true to stop the send when the ticked categories hold nothing. With media support,
     * it sums index 0 of each ticked list; when that sum plus selectSystemDataCount is 0, it shows
     * a toast and the failure dialog. If nothing is ticked at all, it returns false. For example,
     * only sms ticked with 0 messages and no system data returns true.
     */
    private boolean propChooseData(){
            print("[propChooseData]start.");
            if(CloneUtils.mSupportMediaFile){
                if (!isNotSelect()) {
                    int count = 0;
                    for (int i = 0; i < mCheckBox.length; i++) {
                        if (mCheckBox[i].isChecked()) {
                        if (i == 0) {
                            count += BackupApplication.mCloneCheckedContactList
                                    .get(0);
                        }else if (i == 1) {
                        count += BackupApplication.mCloneCheckedCallHistoryList
                  .get(0);
                        }else if (i == 2) {
                          count += BackupApplication.mCloneCheckedSmsList
                  .get(0);
                        }else if (i == 3) {
                         count += BackupApplication.mCloneCheckedMusicList
                  .get(0);
                        }else if (i == 4) {
                         count += BackupApplication.mCloneCheckedImageList
                 .get(0);
                        }else if (i == 5) {
                         count += BackupApplication.mCloneCheckedVideoList
               .get(0);
                        }else if (i == 6) {
                         count += BackupApplication.mCloneCheckedFileList
           .get(0);
                        } else if (i == 7) {
                        count += BackupApplication.mCloneCheckedCalendarList
                .get(0);
                        }else if (i == 8) {
                         count += BackupApplication.mCloneCheckedAppList
                 .get(0);
                        }
                    }
                }
                if((count) + (BackupApplication.selectSystemDataCount) == 0){
                    Toast.makeText(mCtx, R.string.item_selected_no_data, Toast.LENGTH_SHORT).show();
                    mSendStart  =false;
                    backupDataFailed();
                    print("[propChooseData]item has not data 2.");
                    return true;
                }
            }
        }else{
            // Without media support, all four record categories being empty stops the send at
            // once, whatever is ticked, with a toast but no failure dialog.
            if(BackupApplication.mCloneCheckedContactList.get(0) == 0
                    && BackupApplication.mCloneCheckedCallHistoryList.get(0) == 0
                    && BackupApplication.mCloneCheckedSmsList.get(0) == 0
                    && BackupApplication.mCloneCheckedCalendarList.get(0) == 0){
                Toast.makeText(mCtx, R.string.item_selected_no_data, Toast.LENGTH_SHORT).show();
                mSendStart  =false;
                print("[propChooseData]item has not data 3.");
                return true;
            }
            // Then the ticked categories are summed as in the media branch; a zero sum with no
            // system data also stops the send, again without the dialog.
            if(!isNotSelect()){
                print("[propChooseData] not all select");
                int count = 0;
                for (int i = 0; i < mCheckBox.length; i++) {
                    if (mCheckBox[i].isChecked()) {
                        if (i == 0) {
                            count += BackupApplication.mCloneCheckedContactList.get(0);
                        }else if (i == 1) {
                            count += BackupApplication.mCloneCheckedCallHistoryList.get(0);
                        }else if (i == 2) {
                            count += BackupApplication.mCloneCheckedSmsList.get(0);
                        }else if (i == 3) {
                            count += BackupApplication.mCloneCheckedMusicList.get(0);
                        }else if (i == 4) {
                            count += BackupApplication.mCloneCheckedImageList.get(0);
                        }else if (i == 5) {
                            count += BackupApplication.mCloneCheckedVideoList.get(0);
                        }else if (i == 6) {
                            count += BackupApplication.mCloneCheckedFileList.get(0);
                        } else if (i == 7) {
                            count += BackupApplication.mCloneCheckedCalendarList.get(0);
                        }else if (i == 8) {
                            count += BackupApplication.mCloneCheckedAppList.get(0);
                        }
                    }
                }
                print("[propChooseData]count" + count);
                if((count) + (BackupApplication.selectSystemDataCount) == 0){
                    Toast.makeText(mCtx, R.string.item_selected_no_data, Toast.LENGTH_SHORT).show();
                    mSendStart  =false;
                    print("[propChooseData]item has not data 4.");
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Without media support, it forces the media, app and system checked lists to [0, 0] and
     * empties the media path lists. createCloneFile therefore reports zero for them and
     * handleUploadFileEnd matches no media paths.
     */
    private void clearData(){
       if(!CloneUtils.mSupportMediaFile){
           print("[clearData]need clead data.");
               BackupApplication.mCloneCheckedFileList.clear();
               BackupApplication.mCloneCheckedFileList.add(0L);
               BackupApplication.mCloneCheckedFileList.add(0L);
               BackupApplication.mCloneFileList.clear();
               BackupApplication.mCloneCheckedMusicList.clear();
               BackupApplication.mCloneCheckedMusicList.add(0L);
               BackupApplication.mCloneCheckedMusicList.add(0L);
               BackupApplication.mCloneMusicList.clear();
               BackupApplication.mCloneCheckedImageList.clear();
               BackupApplication.mCloneCheckedImageList.add(0L);
               BackupApplication.mCloneCheckedImageList.add(0L);
               BackupApplication.mCloneImageList.clear();
               BackupApplication.mCloneCheckedVideoList.clear();
               BackupApplication.mCloneCheckedVideoList.add(0L);
               BackupApplication.mCloneCheckedVideoList.add(0L);
               BackupApplication.mClonePlayerList.clear();
               BackupApplication.mCloneCheckedAppList.clear();
               BackupApplication.mCloneCheckedAppList.add(0L);
               BackupApplication.mCloneCheckedAppList.add(0L);

               BackupApplication.mCloneCheckedSystemList.clear();
               BackupApplication.mCloneCheckedSystemList.add(0L);
               BackupApplication.mCloneCheckedSystemList.add(0L);

        }else{
           print("[clearData] not need clead data.");
       }
    }

    /**
     * Loads the installed-app list on a background thread. Utils.checkingApp is raised before the
     * thread starts, so onResume waits even if the thread has not begun yet.
     */
    private void checkApp(){
        Utils.checkingApp = true;
        new Thread() {
                public void run() {
                    print("[checkApp] check App");
                    BackupApplication.mCheckedAppList = CloneUtils.getInstalledAppInfo(mCtx);
                    Utils.checkingApp = false;
                }
            }.start();
    }
    /**
     * First upload path. onPreExecute switches the screen to sending mode, and doInBackground
     * builds the Bucket queue and starts uploadFiles, which runs on its own thread. This task
     * therefore finishes as soon as the upload is started, not when it completes.
     */
    private class upLoadFilesTask extends AsyncTask<Void, Object, Void> {
        private List<File> mLocalFile;

        @Override
        protected void onPreExecute() {
            refreshActionBar();
            // Takes the list that sendData captured; later changes to mTransferFile do not affect
            // this run.
            mLocalFile = mTransferFile;
            mIsTransfering = true;
            mTxtViewShowItems.setVisibility(View.VISIBLE);
            mProgressbar.setVisibility(View.GONE);
            mTxtViewCount.setVisibility(View.VISIBLE);
            mTxtViewShowItems.setText(R.string.sent_end);
            // The byte counter restarts at zero for the transfer, replacing the scan total.
            mTxtViewCount.setText("0 KB");
            mTxtViewCount.setTextColor(getResources().getColor(R.color.text_color_percent_less_than_100));
            mTextViewTime.setVisibility(View.GONE);
            mTxtViewProp.setText(R.string.send_data_ing);
            // Rows in the send set lose their checkbox, so the selection is fixed once sending
            // starts, and they show a waiting text until handleUploadBegin reports them.
            for(int i = 0; i < BackupApplication.mCloneDataList.size(); i++) {
                print("init "+BackupApplication.sendId[i]);
                if(BackupApplication.sendId[i] == 0) {
                    mCheckBox[0].setVisibility(View.GONE);
                    mTxtViewContactSummary.setText(R.string.waiting_send_file);
                }else if(BackupApplication.sendId[i] == 1) {
                    mCheckBox[1].setVisibility(View.GONE);
                    mTxtViewCallHistorySummary.setText(R.string.waiting_send_file);
                }else if(BackupApplication.sendId[i] == 2) {
                    mCheckBox[2].setVisibility(View.GONE);
                    mTxtViewSmsSummary.setText(R.string.waiting_send_file);
                }else if(BackupApplication.sendId[i] == 3) {
                    mCheckBox[3].setVisibility(View.GONE);
                    mTxtViewMusicSummary.setText(R.string.waiting_send_file);
                }else if(BackupApplication.sendId[i] == 4) {
                    mCheckBox[4].setVisibility(View.GONE);
                    mTxtViewImageSummary.setText(R.string.waiting_send_file);
                }else if(BackupApplication.sendId[i] == 5) {
                    mCheckBox[5].setVisibility(View.GONE);
                    mTxtViewPlayerSummary.setText(R.string.waiting_send_file);
                }else if(BackupApplication.sendId[i] == 6) {
                    mCheckBox[6].setVisibility(View.GONE);
                    mTxtViewFileSummary.setText(R.string.waiting_send_file);
                }else if(BackupApplication.sendId[i] == 7) {
                    mCheckBox[7].setVisibility(View.GONE);
                    mTxtViewCalendarSummary.setText(R.string.waiting_send_file);
                }else if(BackupApplication.sendId[i] == 8) {
                    mCheckBox[8].setVisibility(View.GONE);
                    mTxtViewAppSummary.setText(R.string.waiting_send_file);
                }
            }
            // The system row has no checkbox, so only its text changes when any system-data flag
            // is set.
            if (BackupApplication.mBackupIntercept || BackupApplication.mBackupRing
                    || BackupApplication.mBackupWlan
                    || BackupApplication.mBackupHisenseAccount || BackupApplication.mBackupNote
                    || BackupApplication.mBackupPowerManager
                    || BackupApplication.mBackupAlarm || BackupApplication.mBackuplauncher
                    || BackupApplication.mBackupsetting || BackupApplication.mBackuptheme
                    || BackupApplication.mBackupSelfRunning
                    || BackupApplication.mBackuplockscreen || BackupApplication.mBackupscan
                    || BackupApplication.mBackupmedicalos
                    || BackupApplication.mBackupNetwork || BackupApplication.mBackupFloatwindow
                    || BackupApplication.mBackupSystemui ) {
                mTxtViewSystemSummary.setText(R.string.waiting_send_file);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            print("doInBackground : mLocalFile is " + mLocalFile);
            if ((null == mLocalFile) || (0 == mLocalFile.size())) {
                print("doInBackground : mLocalFile is null, nothing need to upload.");
                return null;
            }

            // Here try to generate clone file and upload it to the mobile receive us.
            try {
                createCloneFile();
            } catch (IOException e1) {
                e1.printStackTrace();
                return null ;
            }
            String filename = CloneUtils.mBACKUP_ROOT_DIR + "/clone/cloneFile.txt";
            File file = new File(filename);
            if (file.exists()) {
                try {
                    // push cloneFile.txt to mobile receive us at first.
                    Bucket bucket = new Bucket();
                    // The manifest goes to a fixed name under CloneUtils.mCLONE_ROOT_DIR on the
                    // receiving side, and starts at offset 0.
                    bucket.src_path = filename;
                    bucket.dst_path = CloneUtils.mCLONE_ROOT_DIR+"/cloneFile.txt";
                    bucket.fle_offset = 0;
                    mFilesBuckets.add(bucket);
                } catch (Exception e) {
                    print("upload cloneFile.txt found Exception:" + e.toString());
                    e.printStackTrace();
                    cancelClientConnect();
                    return null;
                }
            }
            // Add selected files to check list also.
            for (File f : mLocalFile) {
                // Null entries are skipped; checkFiles recurses into directories and queues one
                // Bucket per file.
                if(null == f){
                    continue;
                }
                checkFiles(f);
            }//end of inner for
            // Fill the unsend files list.
            mUnsendFilesBuckets = (ArrayList<Bucket>) mFilesBuckets.clone();
            // Now upload files.
            uploadFiles(mFilesBuckets);
            return null;
        }
    }

    /**
     * Builds a Vapor for the address and port held by Utils and registers a fresh ClientPeeper.
     * onResume takes its Vapor from VaporManager instead.
     */
    private void initNetClient(){
        // Initialize the vaporClient first. It will be used to connect and
        // transfer files.
        String ip = Utils.getIp();
        int port = Utils.getPort();
        mVapor = new Vapor(ip,port);
        mVapor.peep(new ClientPeeper());
    }
    /**
     * Tries mVapor.connect up to 5 times on a new thread, sleeping 2000 ms before each try, and
     * stops at the first result of 0. If all 5 fail, after about 10 seconds of sleeping,
     * CONNECT_SERVER_FAILED is posted. Nothing happens when mVapor is null.
     */
    private void firstStartNetClient(){
    	if(null == mVapor)
    		return;
        new Thread(new Runnable(){
            @Override
            public void run() {
                int result = -1;
                // Try to connect up to 5 times.
                for(int i = 0;i <5;i++){
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                    print("firstStartNetClient found exception:" + e.toString());
                    e.printStackTrace();
                }
                result = mVapor.connect();
                print("firstStartNetClient->result:" + result);
                if(0 == result){
                    break;
                }
               }
                if(0 != result){
                    // Fail to connect to server.
                    android.os.Message msg = new android.os.Message();
                    msg.what = Const.CONNECT_SERVER_FAILED;
                    mUploadHandler.sendMessage(msg);
                }
            }
        }).start();
    }
    /**
     * Reconnects on a new thread and then uploads mFilesBuckets, which continueUploadFilesTask has
     * just replaced with the unsent Buckets. retryCount starts at 5 and drops after each failure,
     * with a 1000 ms pause, so there are at most 5 attempts. A final non-zero result posts
     * CONNECT_SERVER_FAILED instead of uploading.
     */
    private void reStartNetClientAndUpload(){
    	if(null == mVapor)
    		return;
        new Thread(new Runnable(){
            @Override
            public void run() {
                int retryCount = 5;
                int result = -1;
                do{
                result = mVapor.connect();
                print("reStartNetClientAndUpload->result:" + result);
                if(0 == result){
                    break;
                }else{
                    retryCount--;
                    try{
                        Thread.sleep(1000);
                    }catch(Exception ex){
                        print("reStartNetClientAndUpload found exception:" + ex.toString());
                        ex.printStackTrace();
                    }
                }
             } while (retryCount>0);
               if(0 != result){
                    // Fail to connect to server.
                    android.os.Message msg = new android.os.Message();
                    msg.what = Const.CONNECT_SERVER_FAILED;
                    mUploadHandler.sendMessage(msg);
                }else{
                    uploadFiles(mFilesBuckets);
                }
            }
        }).start();
    }
    /**
     * Runs mVapor.upload on a new thread and blocks there until it returns. A result of 0 sets
     * mSendFinish and posts UPLOAD_SUCCESS; any other value posts UPLOAD_FAILED. mSendFinish is
     * set before the message is sent, so the handler already sees it. With no Vapor, the thread
     * returns without posting anything.
     */
    public void uploadFiles(final ArrayList<Bucket> buckets) {
        new Thread(new Runnable() {
            public void run() {
                // First check if vapor client is ready.
                if(null == mVapor){
                    // Can not upload files here.
                    return ;
                }
                
                android.os.Message msg = new android.os.Message();
                for (int i = 0; i < buckets.size(); i++) {
                }
                // mVapor reports begin, progress and end of each file through the registered
                // ClientPeeper while this call runs.
                mUploadResult = mVapor.upload(buckets);
                if (0 == mUploadResult) {
                    mSendFinish = true;
                    msg.what = Const.UPLOAD_SUCCESS;
                } else {
                    msg.what = Const.UPLOAD_FAILED;
                }
                mUploadHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Stops the Vapor if one exists; ClientPeeper's disconnect callback then drives
     * handleDisConnected.
     */
    public void cancelClientConnect(){//cancel the connection with the client.
        if (null != mVapor) {
            mVapor.stop();
        }
    }
    /**
     * Receives Vapor events and turns them into mUploadHandler messages. It also keeps the byte
     * accounting for the percentage: mFileSize is the last reported total of the current file, and
     * mUploadTotalFileSize is the sum for files that ended with code 0.
     */
    public class ClientPeeper implements Xpeeper{

    	/**
    	 * Reset to 0 when a file begins and set from each progress callback; added to the finished
    	 * sum only if that file ends successfully.
    	 */
    	private long mFileSize = 0;
    	private long mUploadTotalFileSize = 0;
        /**
         * Only records the state; processCancel reads it to decide between stopping the connection
         * and finishing.
         */
        public void onConnected(String host) {
            print("onConnected");
            mServerConnected = true;
        }

        /**
         * Posts a message rather than touching views, so the reaction runs in handleDisConnected
         * on the handler's thread.
         */
        public void onDisconnected(String host) {
            print("onDisConnected");
            mServerConnected = false;
            android.os.Message msg = new android.os.Message();
            msg.what = Const.CONNECT_SERVER_DISCONNECTED;
            mUploadHandler.sendMessage(msg);
        }
        public void onUploadBegin(String file, String srcPath, long fileSize){
            // The manifest is excluded from the per-row events and from the byte accounting,
            // matching its absence from mNeedUploadTotalLength.
            if (srcPath != null && srcPath.endsWith("cloneFile.txt")) {
                return;
            }

            android.os.Message msg = new android.os.Message();
            msg.what = Const.UPLOAD_FILE_BEGIN;
            msg.obj = srcPath;
            mUploadHandler.sendMessage(msg);
            mFileSize = 0;
     	}

        public void onUploadProgress(String file, String srcPath, long progress, long total){
            // Skip cloneFile.txt reporting.
            if (srcPath != null && srcPath.endsWith("cloneFile.txt")) {
                return ;
            }
            mFileSize = total;
            // Uploaded bytes are the finished files plus the current file's progress. For example,
            // 600000 bytes finished plus 50000 in progress against a total of 1000000 give 65
            // percent; the long product is taken before dividing.
            mUploadFilesLength = mUploadTotalFileSize + progress;
            // With no known total, no percentage is computed, which also avoids dividing by zero.
            if(0 >= mNeedUploadTotalLength){
                return ;
            }
            int percent = (int) (mUploadFilesLength *100 /mNeedUploadTotalLength);
            // A message is posted only when the percentage rises, so repeated callbacks at the
            // same value do not flood the handler.
            if (percent > mProgress) {
                mProgress = percent;
                android.os.Message msg = new android.os.Message();
                msg.what = Const.UPLOAD_PROGRESS;
                mUploadHandler.sendMessage(msg);
            }
        }

        public void onUploadEnd(String file, String srcPath, int code){
            if (srcPath != null && srcPath.endsWith("cloneFile.txt")) {
                return;
            }
            // Only a code of 0 counts the file. Its size comes from the last progress callback, or
            // 0 if none arrived.
            if(code == 0) {
            	mUploadFilesCount ++;
            	mUploadTotalFileSize+=mFileSize;

                android.os.Message msg = new android.os.Message();
                msg.what = Const.UPLOAD_FILE_END;
                msg.obj = srcPath;
                mUploadHandler.sendMessage(msg);
            }
        }
    }
    /**
     * Resend path after a failure. It copies the unsent Buckets into mFilesBuckets and starts
     * reStartNetClientAndUpload, which reconnects and uploads on its own thread, so this task ends
     * right after starting it.
     */
    private class continueUploadFilesTask extends AsyncTask<Void, Object, Void> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            if (mUnsendFilesBuckets == null){
                return null;
            }
            // The queue becomes a shallow copy, so handleUploadFileEnd can keep removing entries
            // from mUnsendFilesBuckets while this queue is uploaded.
            mFilesBuckets = (ArrayList<Bucket>) mUnsendFilesBuckets.clone();
            for (int i = 0; i < mFilesBuckets.size(); i++) {
            }
            reStartNetClientAndUpload();
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

        }
    }
 
    /**
     * Recursively queues every non-hidden file. Files under a path containing "clone/" are mapped
     * to the same relative path under the phone storage root. Other files keep their own path as the
     * destination.
     */
    private void checkFiles(File file) {
        // A null argument is ignored, so callers can pass list entries without checking them.
        if(null == file){
            return ;
        }
        // The hidden-file test applies only to directory children; a plain file passed in directly
        // is queued even if hidden.
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                if(null == f || f.isHidden()){
                	 continue;
                }
                if(f.isDirectory()){
                	checkFiles(f);
                }else{
                	
                	// Each Bucket's source is the local path. Its destination is rewritten only
                	// when the path contains "clone/".
                	Bucket bucket = new Bucket();
                	bucket.src_path = f.getPath();
                	if(f.getPath().contains("clone/")){
                		// The substring starts at the first "clone/" in the file path
                		// and keeps the rest of the file path. For example, /x/clone/Ring/a.mp3
                		// becomes <phone storage>/clone/Ring/a.mp3.
                		bucket.dst_path = CloneUtils.mBACKUP_ROOT_DIR+"/"+f.getPath().substring(f.getPath().indexOf("clone/"));
                	}else{
                		bucket.dst_path = f.getPath();
                	}
                	
                	mFilesBuckets.add(bucket);
                }
            }//end of for(File)
        }else{
	    	Bucket bucket = new Bucket();
	    	bucket.src_path = file.getPath();
	    	// Same destination rule as for directory children, applied to a single file argument.
	    	if(file.getPath().contains("clone/")){
				bucket.dst_path = CloneUtils.mBACKUP_ROOT_DIR+"/"+file.getPath().substring(file.getPath().indexOf("clone/"));
			}else{
				bucket.dst_path = file.getPath();
			}
	    	mFilesBuckets.add(bucket);
        }
    }

    // Update screen when all files have been sent successfully.
    private void handleUploadSuccess(){
    	// Marks all ten rows as done and mSendResult as sent, whatever each row's own end events
    	// were. It then deletes the scratch folder, shows the byte count from mUploadFilesLength
    	// and offers a single item that stops the connection and opens CloneMainActivity.
    	refreshItemVierw();
        mTxtViewCount.setVisibility(View.GONE);
        mTxtViewShowItems.setVisibility(View.GONE);
        mImageViewSuccess.setVisibility(View.VISIBLE);
        mTxtViewCount.setTextColor(getResources().getColor(R.color.text_color_percent_100));

        //delete the temp files
        File cloneFile = new File(CloneUtils.mBACKUP_ROOT_DIR + "/clone");
        // The scratch clone folder is removed once the transfer is reported complete; onDestroy
        // deletes it again in any case.
        Utils.deleteDir(cloneFile);
        mTxtViewProp.setText(getString(R.string.send_data_show,
                        BackupUtils.convertStorage(mUploadFilesLength)));
        mReLayoutAllClick.setVisibility(View.GONE);
        ArrayList<HmctMenuItem> items = new ArrayList<HmctMenuItem>();
        items.add(new HmctMenuItem(getString(R.string.completed), null, 1));
        mBottomLayout.setHmctMenu(items, 1, new HmctBottomLayout.OnHmctMenuItemClickListener() {
            @Override
            public void OnMenuItemClick(HmctMenuItem menuItem) {
            	cancelClientConnect();
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), CloneMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(intent);
                FileSendActivity.this.finish();
            }

        });
    }

    // If a file transmition was interrupted by network lost or other network problem, handle this failure situation.
    private void handleUploadFailed(){
        // Runs when mVapor.upload returned non-zero. Unless the progress reached 100, it shows the
        // interrupted state, offers the continue button and marks each row whose last begin had no
        // matching end.
        if(100 == mProgress){
            // Here progress reached 100%, but file transmition is failed.
            // In this situation, consider transmition is successful and show.
            handleUploadSuccess();
        }else{
            mTxtViewProp.setText(R.string.send_data_interrpt);
            mTxtViewCount.setTextColor(getResources().getColor(R.color.text_color_percent_interrupt));
            showContinueButton();
            print("handleUploadFailed->update show item");

            // Only rows with mSendResult 0, begun but not ended, are marked paused; rows never
            // started (-1) or finished (1) keep their icons.
            if(mSendResult[0] == 0){//clone contact
                mProgressBar[0].setVisibility(View.GONE);
                mImageViewInterrupt[0].setVisibility(View.VISIBLE);
                mTxtViewContactSummary.setText(R.string.send_pause);
            }
            if(mSendResult[1] == 0){
                mProgressBar[1].setVisibility(View.GONE);
                mImageViewInterrupt[1].setVisibility(View.VISIBLE);
                mTxtViewCallHistorySummary.setText(R.string.send_pause);
            }
            if(mSendResult[2] == 0){
                mProgressBar[2].setVisibility(View.GONE);
                mImageViewInterrupt[2].setVisibility(View.VISIBLE);
                mTxtViewSmsSummary.setText(R.string.send_pause);
            }
            if(mSendResult[3] == 0){
                mProgressBar[3].setVisibility(View.GONE);
                mImageViewInterrupt[3].setVisibility(View.VISIBLE);
                mTxtViewMusicSummary.setText(R.string.send_pause);
            }
            if(mSendResult[4] == 0){
                mProgressBar[4].setVisibility(View.GONE);
                mImageViewInterrupt[4].setVisibility(View.VISIBLE);
                mTxtViewImageSummary.setText(R.string.send_pause);
            }
            if(mSendResult[5] == 0){
                mProgressBar[5].setVisibility(View.GONE);
                mImageViewInterrupt[5].setVisibility(View.VISIBLE);
                mTxtViewPlayerSummary.setText(R.string.send_pause);
            }
            if(mSendResult[6] == 0){
                // A file row interrupted at 98 percent or more is reported as a complete transfer
                // rather than paused.
                if (mProgress >= 98) {
                    handleUploadSuccess();
                } else {
                    mProgressBar[6].setVisibility(View.GONE);
                    mImageViewInterrupt[6].setVisibility(View.VISIBLE);
                    mTxtViewFileSummary.setText(R.string.send_pause);
                }
            }
            if(mSendResult[7] == 0){
                mProgressBar[7].setVisibility(View.GONE);
                mImageViewInterrupt[7].setVisibility(View.VISIBLE);
                mTxtViewCalendarSummary.setText(R.string.send_pause);
            }
            if(mSendResult[8] == 0){
                mProgressBar[8].setVisibility(View.GONE);
                mImageViewInterrupt[8].setVisibility(View.VISIBLE);
                mTxtViewAppSummary.setText(R.string.send_pause);
            }
            if(mSendResult[9] == 0){
                mProgressBar[9].setVisibility(View.GONE);
                mImageViewInterrupt[9].setVisibility(View.VISIBLE);
                mTxtViewSystemSummary.setText(R.string.send_pause);
            }
        }
    }
    /**
     * Shows bytes derived from the percentage rather than the exact count. For example, a total of
     * 2000000 at 40 percent shows 800000 formatted.
     */
    private void handleUploadProgress(){
        mTxtViewProp.setText(R.string.send_data_ing);
        mTxtViewCount.setVisibility(View.VISIBLE);
        if (mProgress <= 100) {
            mTxtViewCount.setText(BackupUtils.convertStorage((mNeedUploadTotalLength*mProgress) /100));
        }
        mTxtViewCount.setTextColor(getResources().getColor(R.color.text_color_percent_less_than_100));
    }
    /**
     * Matches the finished path to a row. The four record files match by fixed name suffix, media
     * by membership in their path lists, and app files by "apk" or "tar" suffix; the first
     * matching branch wins, so the order decides ties. A row completes when its ended-file count
     * equals index 0 of its checked list. Finally, the path leaves the unsent list.
     */
    private void handleUploadFileEnd(String srcPath){
        if (null == srcPath){
            return ;
        }

        if (srcPath.endsWith("contact.vcf")) {
            print("handleUploadFileEnd->contact");
            mTxtViewContactSummary.setText(R.string.clone_send_end);
            mProgressBar[0].setVisibility(View.GONE);
            mCheckBox[0].setVisibility(View.GONE);
            mImageView[0].setVisibility(View.VISIBLE);
            //Here mark this transmission is success.
            mSendResult[0] = 1;
        }else if (srcPath.endsWith("call_history.vcl")) {
            print("handleUploadFileEnd->call history");
            mTxtViewCallHistorySummary.setText(R.string.clone_send_end);
            mProgressBar[1].setVisibility(View.GONE);
            mCheckBox[1].setVisibility(View.GONE);
            mImageView[1].setVisibility(View.VISIBLE);
            //Here mark this transmission is success.
            mSendResult[1] = 1;
        } else if (srcPath.endsWith("sms.vmsg")) {
            Log.d("netClient","handleUploadFileEnd->sms");
            mTxtViewSmsSummary.setText(R.string.clone_send_end);
            mProgressBar[2].setVisibility(View.GONE);
            mCheckBox[2].setVisibility(View.GONE);
            mImageView[2].setVisibility(View.VISIBLE);
            //Here mark this transmission is success.
            mSendResult[2] = 1;
        }else if (srcPath.endsWith("calendar.vcs")) {
            print("handleUploadFileEnd->calendar");
            mTxtViewCalendarSummary.setText(R.string.clone_send_end);
            mProgressBar[7].setVisibility(View.GONE);
            mCheckBox[7].setVisibility(View.GONE);
            mImageView[7].setVisibility(View.VISIBLE);
            //Here mark this transmission is success.
            mSendResult[7] = 1;
        }else if(BackupApplication.mClonePlayerList != null && BackupApplication.mClonePlayerList.contains(srcPath)) {
            // For example, with 3 videos checked, the third ended video file marks the row
            // complete.
            playerTranseferSize++;
            print("handleUploadFileEnd->playerTranseferSize:" + playerTranseferSize);
            if(BackupApplication.mCloneCheckedVideoList.get(0) != 0 && (BackupApplication.mCloneCheckedVideoList.get(0) == playerTranseferSize)){
                mTxtViewPlayerSummary.setText(R.string.clone_send_end);
                mProgressBar[5].setVisibility(View.GONE);
                mCheckBox[5].setVisibility(View.GONE);
                mImageView[5].setVisibility(View.VISIBLE);
                //Here mark this transmission is success.
                mSendResult[5] = 1;
            }
        } else if (BackupApplication.mCloneImageList != null && BackupApplication.mCloneImageList.contains(srcPath)) {
            imageTranseferSize++;
            print("handleUploadFileEnd->imageTranseferSize:" + imageTranseferSize);
            if(BackupApplication.mCloneCheckedImageList.get(0) != 0 && (BackupApplication.mCloneCheckedImageList.get(0) == imageTranseferSize)) {
                mTxtViewImageSummary.setText(R.string.clone_send_end);
                mProgressBar[4].setVisibility(View.GONE);
                mCheckBox[4].setVisibility(View.GONE);
                mImageView[4].setVisibility(View.VISIBLE);
                //Here mark this transmission is success.
                mSendResult[4] = 1;
            }
        }else if (BackupApplication.mCloneMusicList != null && BackupApplication.mCloneMusicList.contains(srcPath)) {
            musicTranseferSize++;
            print("handleUploadFileEnd->musicTranseferSize:" + musicTranseferSize);
            if(BackupApplication.mCloneCheckedMusicList.get(0) != 0 && (BackupApplication.mCloneCheckedMusicList.get(0) == musicTranseferSize)) {
                mTxtViewMusicSummary.setText(R.string.clone_send_end);
                mProgressBar[3].setVisibility(View.GONE);
                mCheckBox[3].setVisibility(View.GONE);
                mImageView[3].setVisibility(View.VISIBLE);
                //Here mark this transmission is success.
                mSendResult[3] = 1;
            }
        }else if (BackupApplication.mCloneFileList != null && BackupApplication.mCloneFileList.contains(srcPath)) {
            fileTranseferSize++;
            print("handleUploadFileEnd->fileTranseferSize:" + fileTranseferSize);
            if(BackupApplication.mCloneCheckedFileList.get(0) != 0 && (BackupApplication.mCloneCheckedFileList.get(0) == fileTranseferSize)) {
                mTxtViewFileSummary.setText(R.string.clone_send_end);
                mProgressBar[6].setVisibility(View.GONE);
                mCheckBox[6].setVisibility(View.GONE);
                mImageView[6].setVisibility(View.VISIBLE);
                //Here mark this transmission is success.
                mSendResult[6] = 1;
            }
      }else if (srcPath.endsWith("apk")){
            // Apk files are counted against the app count. The row completes only when the
            // matching "tar" count has also reached it, or when app data is not backed up.
            appTranseferSize++;
            print("handleUploadFileEnd->appTranseferSize:" + appTranseferSize);
            if(BackupApplication.mCloneCheckedAppList.get(0) != 0  &&  (BackupApplication.mCloneCheckedAppList.get(0) == appTranseferSize)) {
                sendFinishAPP = true;
                if(sendFinishAPP && sendFinishData){
                    mTxtViewAppSummary.setText(R.string.clone_send_end);
                    mProgressBar[8].setVisibility(View.GONE);
                    mCheckBox[8].setVisibility(View.GONE);
                    mImageView[8].setVisibility(View.VISIBLE);
                    //Here mark this transmission is success.
                    mSendResult[8] = 1;
                }
            }
        }else if (srcPath.endsWith("tar")){
            // Data archives are counted against the same app count as apks, one archive per app.
            dataTranseferSize++;
            print("handleUploadFileEnd->dataTranseferSize:" + dataTranseferSize);
            if(BackupApplication.mCloneCheckedAppList.get(0) != 0  &&  (BackupApplication.mCloneCheckedAppList.get(0) == dataTranseferSize)) {
                sendFinishData = true;
                if(sendFinishAPP && sendFinishData){
                    mTxtViewAppSummary.setText(R.string.clone_send_end);
                    mProgressBar[8].setVisibility(View.GONE);
                    mCheckBox[8].setVisibility(View.GONE);
                    mImageView[8].setVisibility(View.VISIBLE);
                    //Here mark this transmission is success.
                    mSendResult[8] = 1;
                }
            }
     	}else if (BackupApplication.mCloneSystemDataList != null && BackupApplication.mCloneSystemDataList.contains(srcPath)){
            // System-data completion compares against the size of mCloneSystemDataList rather than
            // a checked count.
            systemDataTranseferSize++;
            print("handleUploadSystemDataEnd->systemDataTranseferSize:" + systemDataTranseferSize);
            print("systemDataTranseferSize:"+systemDataTranseferSize+ "mCloneSystemDataList.size"
                    + BackupApplication.mCloneSystemDataList.size());
            if(BackupApplication.mCloneSystemDataList.size() == systemDataTranseferSize){
                mTxtViewSystemSummary.setText(R.string.clone_send_end);
                mProgressBar[9].setVisibility(View.GONE);
                mImageView[9].setVisibility(View.VISIBLE) ;
                //Here mark this transmission is success.
                    mSendResult[9] = 1;
                }
            }
        // Check if this file has been sent successfully, if yes, delete it from unsend files list.
        if (null != mUnsendFilesBuckets){
            // Only the first Bucket with this source path is removed, so a path queued twice
            // leaves one copy to resend.
            for (int i = 0; i < mUnsendFilesBuckets.size(); i++) {
                if (mUnsendFilesBuckets.get(i).src_path.equals(srcPath)){
                    mUnsendFilesBuckets.remove(i);
                    break;
                }
            }
        }
    }
    /**
     * During a send below 100 percent, a drop offers the continue button. Before sending started,
     * it closes Wi-Fi, marks the client disconnected, hides the list and offers only an exit
     * button.
     */
    private void  handleDisConnected(){
        if(mSendStart){
            if (mProgress < 100) {
                mTxtViewProp.setText(R.string.connect_server_failed);
                showContinueButton();
            }
        }else{
            WifiAdmin.closeWifi(mCtx);
            clientDisconnected = true;
            mScrollView.setVisibility(View.GONE);
            mTxtSummary.setVisibility(View.VISIBLE);
            showExitBtn();//show exit button to user quit current page.
        }
    }
   
    /**
     * Connection retries are exhausted: the client is marked disconnected, so back and exit finish
     * without a dialog, and only an exit button remains.
     */
    private void handleConnectFailed(){
        clientDisconnected = true;
        mTxtViewProp.setText(R.string.connect_server_failed);
        mScrollView.setVisibility(View.GONE);
        mTxtSummary.setVisibility(View.VISIBLE);
        showExitBtn();
    }
    /**
     * Uses the same matching order as handleUploadFileEnd. It shows the row's spinner, clears its
     * wait and interrupted icons, and sets mSendResult to 0, so a failure now marks the row
     * paused. A "tar" file updates the app row without setting mSendResult[8].
     */
    private void handleUploadBegin(String srcPath){
        if (null == srcPath){
            return ;
        }

        if (srcPath.endsWith("contact.vcf")) {
            print("handleUploadBegin->contact");
            mProgressBar[0].setVisibility(View.VISIBLE);
            mImageViewWait[0].setVisibility(View.GONE);
            mImageViewInterrupt[0].setVisibility(View.GONE);
            mTxtViewContactSummary.setText(R.string.clone_sending);
            //Mark this item as sending.
            mSendResult[0] = 0;
        }else if (srcPath.endsWith("call_history.vcl")) {
            print("handleUploadBegin->call history");
            mProgressBar[1].setVisibility(View.VISIBLE);
            mImageViewWait[1].setVisibility(View.GONE);
            mImageViewInterrupt[1].setVisibility(View.GONE);
            mTxtViewCallHistorySummary.setText(R.string.clone_sending);
            //Mark this item as sending.
            mSendResult[1] = 0;
        }else if (srcPath.endsWith("sms.vmsg")) {
            print("handleUploadBegin->sms");
            mProgressBar[2].setVisibility(View.VISIBLE);
            mImageViewWait[2].setVisibility(View.GONE);
            mImageViewInterrupt[2].setVisibility(View.GONE);
            mTxtViewSmsSummary.setText(R.string.clone_sending);
            //Mark this item as sending.
            mSendResult[2] = 0;
        }else if (srcPath.endsWith("calendar.vcs")) {
            print("handleUploadBegin->calendar");
            mProgressBar[7].setVisibility(View.VISIBLE);
            mImageViewWait[7].setVisibility(View.GONE);
            mImageViewInterrupt[7].setVisibility(View.GONE);
            mTxtViewCalendarSummary.setText(R.string.clone_sending);
            //Mark this item as sending.
            mSendResult[7] = 0;
        }else if(BackupApplication.mClonePlayerList != null && BackupApplication.mClonePlayerList.contains(srcPath)) {
            print("handleUploadBegin->video");
            mProgressBar[5].setVisibility(View.VISIBLE);
            mImageViewWait[5].setVisibility(View.GONE);
            mImageViewInterrupt[5].setVisibility(View.GONE);
            mTxtViewPlayerSummary.setText(R.string.clone_sending);
            //Mark this item as sending.
            mSendResult[5] = 0;
        } else if (BackupApplication.mCloneImageList != null && BackupApplication.mCloneImageList.contains(srcPath)) {
            print("handleUploadBegin->image");
            mProgressBar[4].setVisibility(View.VISIBLE);
            mImageViewWait[4].setVisibility(View.GONE);
            mImageViewInterrupt[4].setVisibility(View.GONE);
            mTxtViewImageSummary.setText(R.string.clone_sending);
            //Mark this item as sending.
            mSendResult[4] = 0;
        }else if (BackupApplication.mCloneMusicList != null && BackupApplication.mCloneMusicList.contains(srcPath)) {
            print("handleUploadBegin->music");
            mProgressBar[3].setVisibility(View.VISIBLE);
            mImageViewWait[3].setVisibility(View.GONE);
            // The music row also hides its done icon, so a resend after a failure does not show
            // both spinner and done.
            mImageView[3].setVisibility(View.GONE);
            mImageViewInterrupt[3].setVisibility(View.GONE);
            mTxtViewMusicSummary.setText(R.string.clone_sending);
            //Mark this item as sending.
            mSendResult[3] = 0;
        }else if (BackupApplication.mCloneFileList != null && BackupApplication.mCloneFileList.contains(srcPath)) {
            print("handleUploadBegin->file");
            mProgressBar[6].setVisibility(View.VISIBLE);
            mImageViewWait[6].setVisibility(View.GONE);
            mImageViewInterrupt[6].setVisibility(View.GONE);
            mTxtViewFileSummary.setText(R.string.clone_sending);
            //Mark this item as sending.
            mSendResult[6] = 0;
        }else if (srcPath.endsWith("apk")){
            print("handleUploadBegin->app");
            mProgressBar[8].setVisibility(View.VISIBLE);
            mImageViewWait[8].setVisibility(View.GONE);
            mImageViewInterrupt[8].setVisibility(View.GONE);
            mTxtViewAppSummary.setText(R.string.clone_sending);
            //Mark this item as sending.
            mSendResult[8] = 0;
        }else if (srcPath.endsWith("tar")){
            mProgressBar[8].setVisibility(View.VISIBLE);
            mImageViewWait[8].setVisibility(View.GONE);
            mImageViewInterrupt[8].setVisibility(View.GONE);
            mTxtViewAppSummary.setText(R.string.clone_sending);
        }else if (BackupApplication.mCloneSystemDataList != null && BackupApplication.mCloneSystemDataList.contains(srcPath)){
                print("handleUploadBegin->SystemData");
                mProgressBar[9].setVisibility(View.VISIBLE);
                mImageViewWait[9].setVisibility(View.GONE);
                mImageViewInterrupt[9].setVisibility(View.GONE);
                mTxtViewSystemSummary.setText(R.string.clone_sending);
                //Mark this item as sending.
                mSendResult[9] = 0;
            }
        }
    // Show continue button to break point continue sending.
    private void showContinueButton(){
        // The select-all row is hidden and the bottom bar re-enabled, since processCancel may have
        // disabled it.
        mReLayoutAllClick.setVisibility(View.GONE);
       	 mBottomLayout.setEnabled(true);
        ArrayList<HmctMenuItem> items = new ArrayList<HmctMenuItem>();
        items.add(new HmctMenuItem(getString(R.string.menu_continue), null, 1));
        mBottomLayout.setHmctMenu(items, 1, new HmctBottomLayout.OnHmctMenuItemClickListener() {
            @Override
            public void OnMenuItemClick(HmctMenuItem menuItem) {
                processContinue();
            }

        });
    }
    /**
     * Marks the resend as current, so processCancel cancels the continue task, starts
     * continueUploadFilesTask and swaps the bottom menu back to cancel.
     */
    private void processContinue() {
        Toast.makeText(mCtx,R.string.restart_connect, Toast.LENGTH_SHORT).show();
        // The bar is disabled here and enabled again by showCancelBtn at the end of this method.
        mBottomLayout.setEnabled(false);
        mIsContinueUpload = true;
        mContinueUploadTask = new continueUploadFilesTask();
        mContinueUploadTask.execute();
        showCancelBtn();
    }
    /**
     * Finishes at once after a disconnect; otherwise it asks first, with the wording chosen by
     * mIsTransfering. Cancelling the dialog keeps the activity open.
     */
    private void processExit(){
        if(clientDisconnected){
            finish();
        }else{
        new HmctAlertDialog.Builder(FileSendActivity.this)
                .setTitle(R.string.prompt)
                .setMessage(mIsTransfering ? getString(R.string.old_phone_transfering_exit_message) : getString(R.string.old_phone_connected_exit_message))
                .setNegativeButton(R.string.menu_cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                }).show();
        }

    }
    /**
     * Single bottom action that finishes the activity; used after a connection failure or a
     * disconnect before sending.
     */
    private void showExitBtn(){//display the exit button
        mReLayoutAllClick.setVisibility(View.GONE);
        mBottomLayout.setEnabled(true);
        ArrayList<HmctMenuItem> items = new ArrayList<HmctMenuItem>();
        items.add(new HmctMenuItem(getString(R.string.old_phone_exit), null, 1));
        mBottomLayout.setHmctMenu(items, 1, new HmctBottomLayout.OnHmctMenuItemClickListener() {
            @Override
            public void OnMenuItemClick(HmctMenuItem menuItem) {
                FileSendActivity.this.finish();
            }

        });
    }
    /**
     * Sums the byte sizes at index 1 of the ticked row categories and shows the total; system data
     * is not included. For example, contacts of 4096 and sms of 2048 ticked show 6144 formatted.
     */
    private void updateSelectedSize(){
        long selectedSize = 0;
        for(int i = 0; i <= 8; i++){
            if(mCheckBox[i].isChecked()){
                if (i == 0){
                    selectedSize += BackupApplication.mCloneCheckedContactList.get(1);
                }
                if (i == 1){
                    selectedSize += BackupApplication.mCloneCheckedCallHistoryList.get(1);
                }
                if (i == 2) {
                    selectedSize += BackupApplication.mCloneCheckedSmsList.get(1);
                }
                if (i == 3) {
                    selectedSize += BackupApplication.mCloneCheckedMusicList.get(1);
                }
                if (i == 4) {
                    selectedSize += BackupApplication.mCloneCheckedImageList.get(1);
                }
                if (i == 5) {
                    selectedSize += BackupApplication.mCloneCheckedVideoList.get(1);
                }if (i == 6) {
                    selectedSize += BackupApplication.mCloneCheckedFileList.get(1);
                }
                if (i == 7) {
                    selectedSize += BackupApplication.mCloneCheckedCalendarList.get(1);
                }
                if (i == 8) {
                    selectedSize += BackupApplication.mCloneCheckedAppList.get(1);
                }
            }
        }
        mTxtViewCount.setText(BackupUtils.convertStorage(selectedSize));
    }
    
    /**
     * Puts every row into the completed state, hiding spinners, checkboxes and interrupted icons
     * and showing done icons; called from handleUploadSuccess.
     */
    private void refreshItemVierw(){
        mTxtViewContactSummary.setText(R.string.clone_send_end);
        mProgressBar[0].setVisibility(View.GONE);
        mCheckBox[0].setVisibility(View.GONE);
        mImageViewInterrupt[0].setVisibility(View.GONE);
        mImageView[0].setVisibility(View.VISIBLE);
        mSendResult[0] = 1;
        mTxtViewCallHistorySummary.setText(R.string.clone_send_end);
        mProgressBar[1].setVisibility(View.GONE);
        mCheckBox[1].setVisibility(View.GONE);
        mImageViewInterrupt[1].setVisibility(View.GONE);
        mImageView[1].setVisibility(View.VISIBLE);
        mSendResult[1] = 1;
        mTxtViewSmsSummary.setText(R.string.clone_send_end);
        mProgressBar[2].setVisibility(View.GONE);
        mCheckBox[2].setVisibility(View.GONE);
        mImageViewInterrupt[2].setVisibility(View.GONE);
        mImageView[2].setVisibility(View.VISIBLE);
        mSendResult[2] = 1;
        mTxtViewCalendarSummary.setText(R.string.clone_send_end);
        mProgressBar[7].setVisibility(View.GONE);
        mCheckBox[7].setVisibility(View.GONE);
        mImageViewInterrupt[7].setVisibility(View.GONE);
        mImageView[7].setVisibility(View.VISIBLE);
        mSendResult[7] = 1;
        mTxtViewPlayerSummary.setText(R.string.clone_send_end);
        mProgressBar[5].setVisibility(View.GONE);
        mCheckBox[5].setVisibility(View.GONE);
        mImageViewInterrupt[5].setVisibility(View.GONE);
        mImageView[5].setVisibility(View.VISIBLE);
        mSendResult[5] = 1;
        mTxtViewImageSummary.setText(R.string.clone_send_end);
        mProgressBar[4].setVisibility(View.GONE);
        mCheckBox[4].setVisibility(View.GONE);
        mImageViewInterrupt[4].setVisibility(View.GONE);
        mImageView[4].setVisibility(View.VISIBLE);
        mSendResult[4] = 1;
        mTxtViewMusicSummary.setText(R.string.clone_send_end);
        mProgressBar[3].setVisibility(View.GONE);
        mCheckBox[3].setVisibility(View.GONE);
        mImageViewInterrupt[3].setVisibility(View.GONE);
        mImageView[3].setVisibility(View.VISIBLE);
        mTxtViewFileSummary.setText(R.string.clone_send_end);
        mProgressBar[6].setVisibility(View.GONE);
        mCheckBox[6].setVisibility(View.GONE);
        mImageViewInterrupt[6].setVisibility(View.GONE);
        mImageView[6].setVisibility(View.VISIBLE);
        mSendResult[6] = 1;
        mTxtViewAppSummary.setText(R.string.clone_send_end);
        mProgressBar[8].setVisibility(View.GONE);
        mCheckBox[8].setVisibility(View.GONE);
        mImageViewInterrupt[8].setVisibility(View.GONE);
        mImageView[8].setVisibility(View.VISIBLE);
        mSendResult[8] = 1;
        mTxtViewSystemSummary.setText(R.string.clone_send_end);
        mProgressBar[9].setVisibility(View.GONE);
        mImageViewInterrupt[9].setVisibility(View.GONE);
        mImageView[9].setVisibility(View.VISIBLE) ;
        mSendResult[9] = 1;

    }

    /**
     * Sets the scan estimate as 0.1 per contact, call, sms and calendar entry, plus 40 per
     * selected app when app info is backed up or 2 otherwise, plus 10 per system item. For
     * example, 200 contacts, 100 calls, 3 apps without app info and 2 system items give 30 + 6 +
     * 20 = 56. Unselected record categories count as 0.
     */
    private void calculateTotalTime(){
             if(BackupApplication.mBackupContact){
                 contactCount = ( float) BackupApplication.contactCount;
             }else{
                 contactCount = 0;
             }
             if(BackupApplication.mBackupCallhistory){
                 callCount = ( float) BackupApplication.callCount;
             }else{
                 callCount = 0;
             }
             if(BackupApplication.mBackupSms){
                 smsCount = ( float) BackupApplication.smsCount;
             }else{
                 smsCount =0;
             }
             if(BackupApplication.mBackupCalendar){
                 calendarCount = ( float) BackupApplication.calendarCount;
             }else{
                 calendarCount = 0;
             }
            // App and system counts come straight from the selections, with no flag check like the
            // record categories.
            appCount = (float) BackupApplication.mSelectApkList.size();
            systemsettingCount = (float) BackupApplication.selectSystemDataCount;
         if (BackupApplication.mBackupAppInfo){
               backupTotalTime = (float)(((contactCount + callCount + smsCount+calendarCount)*0.1)+(appCount)*40
                + (10 * systemsettingCount));
         }else{
             backupTotalTime = (float)(((contactCount + callCount + smsCount+calendarCount)*0.1)+(appCount)*2
                  + (10 * systemsettingCount));
         }
        Log.d(TAG, " contactCount= " + contactCount + " callCount= " + callCount
               + " smsCount= " + smsCount + " calendarCount= " + calendarCount
                + " appCount= " + appCount + " systemsettingCount= " 
                + systemsettingCount + " backupTotalTime= " + backupTotalTime );
    }

    /**
     * All log lines from this class go through CloneUtils.print with a fixed class prefix.
     */
    static private void print(String msg) {
        CloneUtils.print("[FileSendActivity]" + msg);
    }
}
