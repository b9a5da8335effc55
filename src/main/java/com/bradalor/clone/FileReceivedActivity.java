/*
 * Runs the receiving screen of a phone-to-phone transfer. A Handler on the activity's thread takes
 * events that the network server posts (file start, progress, file end, failure, disconnect) and
 * updates one status row per data category. The rows stay hidden until cloneFile.txt finishes
 * arriving; its end event parses the category counts, sets the total length, checks free space and
 * reveals the rows, and later file-end events count items against those counts. When progress
 * reaches 100, or at least 98 on a failure, receivedFinish requests a media scan, turns off the
 * hotspot and hands over to CloneRecoverActivity. Cancel and exit dialogs and a Wi-Fi state
 * receiver can end the session earlier, and a battery receiver can warn once about low power.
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
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.backup.BackupApplication;
import com.android.backup.util.BackupUtils;
import com.bradalor.clone.net.MyNetServer;
import com.bradalor.clone.recover.CloneRecoverActivity;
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

public class FileReceivedActivity extends Activity{
	public static final String TAG = "FileReceivedActivity";
	private HmctActionBar actionBar = null;
	private Context mContext = null;
	private TextView mTxtViewCount = null;
	private TextView mTxtViewProp = null;
	private TextView mTxtViewTotalTime = null;
	private TextView mTxtViewShowItems = null;
	private TextView mTxtViewSummary = null;
	private ImageView mRefreshView=null;
	private RelativeLayout  mRelativeLayoutContact = null;
	private RelativeLayout 	mRelativeLayoutCallLog = null;
	private RelativeLayout mRelativeLayoutSMS = null;        
	private RelativeLayout mRelativeLayoutMusic = null;        
	private RelativeLayout mRelativeLayoutPicture = null;        
	private RelativeLayout mRelativeLayoutVideo = null;        
	private RelativeLayout mRelativeLayoutDoc = null;        
	private RelativeLayout mRelativeLayoutCalendar = null;        
	private RelativeLayout mRelativeLayoutAPP = null;        
	private RelativeLayout mRelativeLayoutSystem = null;   
	
	private LinearLayout mLinearLayoutLinetop = null; 
	private LinearLayout  mLinearLayoutLineContact = null; 
	private LinearLayout 	mLinearLayoutLineCallLog = null; 
	private LinearLayout mLinearLayoutLineSMS = null;        
	private LinearLayout mLinearLayoutLineMusic = null;        
	private LinearLayout mLinearLayoutLinePicture = null;        
	private LinearLayout mLinearLayoutLineVideo = null;        
	private LinearLayout mLinearLayoutLineDoc = null;        
	private LinearLayout mLinearLayoutLineCalendar = null;        
	private LinearLayout mLinearLayoutLineAPP = null;        
	private LinearLayout mLinearLayoutLineSystem = null;   

	private HmctBottomLayout mBottomLayout = null;
	/**
	 * Counts every finished file except cloneFile.txt, including files that match no category;
	 * receivedFinish shows it in the summary and copies it to CloneUtils.TransferFileCount.
	 */
	private int mTransferCount = 0;
	/**
	 * Last percentage from a progress event. handleReceiveFileEnd finishes at 100 or more, and
	 * handleReceiveFailed at 98 or more, so both depend on this field being updated before they
	 * run.
	 */
	private int mProgress = 0;
	/**
	 * Public and static, so it can be read without an instance. initProgressView sets it to true
	 * and onDestroy clears it; processCancel and processExit choose their dialog text from it.
	 */
	public static boolean mIsTransfering = false;
	/**
	 * Set only after a confirmed cancel once files have started; after that the back key goes
	 * straight to CloneMainActivity without a dialog.
	 */
	private boolean mCancelTransfering = false;
	/**
	 * Per-category file counters; a row is marked done only when its counter equals the count that
	 * CloneUtils parsed from cloneFile.txt.
	 */
	private int mMusicNum = 0;
	private int mPictureNum = 0;
	private int mVideoNum = 0;
	private int mDocNum = 0;
	private int mAppNum = 0;
	private int mSystemDataNum = 0;
	/**
	 * Row states: -1 means no file of the category has started, 0 means receiving (set on file
	 * start), 1 means done. handleReceiveFailed switches only the rows still at 0 to the paused
	 * icon.
	 */
	private int mRecvContactResult = -1;
	private int mRecvCallLogResult = -1;
	private int mRecvSmsResult = -1;
	private int mRecvMusicResult = -1;
	private int mRecvPictureResult = -1;
	private int mRecvVideoResult = -1;
	private int mRecvCalendarResult = -1;
	private int mRecvDocResult = -1;
	private int mRecvAppResult = -1;
	private int mRecvSystemResult = -1;

	private TextView mTextViewContact;
	private TextView mTextViewCallLog;
	private TextView mTextViewSMS;
	private TextView mTextViewMusic;
	private TextView mTextViewPicture;
	private TextView mTextViewVideo;
	private TextView mTextViewDoc;
	private TextView mTextViewCalendar;
	private TextView mTextViewAPP;
	private TextView mTextViewSystem;

	private ImageView mImageViewContact;
	private ImageView mImageViewCallLog;
	private ImageView mImageViewSMS;
	private ImageView mImageViewMusic;
	private ImageView mImageViewPicture;
	private ImageView mImageViewVideo;
	private ImageView mImageViewDoc;
	private ImageView mImageViewCalendar;
	private ImageView mImageViewAPP;
	private ImageView mImageViewSystem;

	private ProgressBar mProgressBarContact;
	private ProgressBar mProgressBarCallLog;
	private ProgressBar mProgressBarSMS;
	private ProgressBar mProgressBarMusic;
	private ProgressBar mProgressBarPicture;
	private ProgressBar mProgressBarVideo;
	private ProgressBar mProgressBarDoc;
	private ProgressBar mProgressBarCalendar;
	private ProgressBar mProgressBarAPP;
	private ProgressBar mProgressBarSystem;
	
	/**
	 * Static byte totals: mTotalLength comes from CloneUtils.mReceiverTotal once cloneFile.txt is
	 * parsed, and onCreate resets mTransferLength because a static value outlives the previous
	 * activity instance.
	 */
	public static 	long mTransferLength = 0;
	public static 	long mTotalLength = 0;
	private MyNetServer mNetServer = null;
	/**
	 * True once cloneFile.txt has been parsed; processCancel uses it to choose between keeping the
	 * session open with an Exit button and leaving at once.
	 */
	private boolean mFileReceivedStart = false;
	/**
	 * Static lists outlive the instance, so onCreate empties them. The first holds every started
	 * file path, for deletion on exit; the second holds parent directories of finished media and
	 * app files, for the media scan.
	 */
	private static ArrayList<String> mRecvedFilesPath = new ArrayList<String>();
	private static ArrayList<String> mScannerFilesPath = new ArrayList<String>();
	/**
	 * Tracks which bottom button is shown, so that a new file start after a failure can switch
	 * back from Exit to Cancel.
	 */
	private boolean exitButtonShow = false;
	/**
	 * Set by handleReceiveFailed. While it is true, the back key and the action bar back icon open
	 * the exit dialog, which deletes files, instead of the cancel dialog. A progress event between
	 * 1 and 99 resets it.
	 */
	private boolean serverDisconnect = false;
	/**
	 * Guard that keeps receivedFinish from running twice, since both file-end and failure events
	 * can reach it.
	 */
	private boolean isCloneRecoverStart = false;
	/**
	 * Limits calculateTotalTime to one run per instance, even if cloneFile.txt ends more than
	 * once.
	 */
	private boolean needCalculate = true;
	/**
	 * Stored as floats because they feed the floating-point time estimate in calculateTotalTime.
	 */
	private float contactCount;
	private float callCount;
	private float smsCount;
	private float audioCount;
	private float imageCount;
	private float videoCount;
	private float fileCount;
	private float calendarCount;
	private float appCount;
	private float systemsettingCount;
	
	/**
	 * calculateTotalTime always sets this to 0; receivedFinish subtracts it from
	 * CloneUtils.surplusTotalTime.
	 */
	private float receiveTotalTime;
	
	private ImageView mInterruptContact;
	private ImageView mInterruptCallLog;
	private ImageView mInterruptSMS;
	private ImageView mInterruptMusic;
	private ImageView mInterruptPicture;
	private ImageView mInterruptVideo;
	private ImageView mInterruptCalendar;
	private ImageView mInterruptDoc;
	private ImageView mInterruptAPP;
	private ImageView mInterruptSystem;

	/**
	 * Last battery level and status extras, read by mCloneIntentReceiver.
	 */
	private int mPowerLevel;
	private int mPowerStatus;


	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so every
	 * UI update below runs on that thread even though the server posts from elsewhere.
	 */
	private Handler mFileReceivedHandler = new Handler()
	{
        @Override
        public void handleMessage(Message msg) 
        {
        	print("handleMessage : msg.what = " + msg.what);
            switch(msg.what)
            {
            case CloneUtils.EVT_SERVER_RECEIVED_FILE_START: // file receive begin
             	// msg.obj carries the file path; a null path still refreshes the action bar but is
             	// not recorded.
             	handleReceiveFileStart((String)msg.obj);
                break;
            case CloneUtils.EVT_SERVER_RECEIVED_PROGRESS: // file receive progress
            	// Progress events carry the percentage under "mRecvProgress" and the byte count
            	// under "mRecvTotalLen" in the message bundle.
            	Bundle bundle=msg.getData();
            	String filePath=bundle.getString("filename");
            	
          	// The percentage is kept in a field rather than passed on, because later end and
          	// failure events test it against 100 and 98.
          	mProgress = bundle.getInt("mRecvProgress");
          	long mLength = bundle.getLong("mRecvTotalLen");
          	handleReceiveFileProgress(mLength);
                break;
            case CloneUtils.EVT_SERVER_RECEIVED_FILE_END: // file receive end
             	print("EVT_SERVER_RECEIVED_FILE_END->filename:"+(String)msg.obj);
            	handleReceiveFileEnd((String)msg.obj);
                break;
            case CloneUtils.EVT_SERVER_RECEIVE_FAILED: // receive failed
            	   print("EVT_SERVER_RECEIVE_FAILED");
            	// A failed receive keeps the activity open with an Exit button; a disconnect event
            	// instead leaves at once.
            	handleReceiveFailed();
            	break;
            case CloneUtils.EVT_SERVER_DISCONNECTED: // server disconnected
            	print("EVT_SERVER_DISCONNECTED");
                handleClientDisconnected();
                break;
            } 
        }
    };

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        VisionUtils.initVisionTheme(this,3);
		super.onCreate(savedInstanceState);
		// reset the resource configuration (font scale etc.) to defaults
 		Resources res = super.getResources();
		// A new default Configuration replaces the current one on this activity's Resources, so
		// the layout inflated next uses the default font scale and locale settings whatever the
		// system settings are.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config,res.getDisplayMetrics());
		setContentView(R.layout.activity_received_files);
		mContext = this;
		initActionBar();
		initView();
		// Re-arms the low-battery dialog; mCloneIntentReceiver clears the flag after showing it
		// once.
		CloneUtils.needShowPowerLevelDialog = true;
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// Both receivers are unregistered in onDestroy, so each registration here must keep a
		// matching unregister there.
		FileReceivedActivity.this.registerReceiver(mCloneIntentReceiver, mIntentFilter);  
		FileReceivedActivity.this.registerReceiver(mWifiStateChangedReceiver, mWifiStateChangedFilter);
		
		mTransferLength = 0;

		//make screen never go off
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mNetServer = BackupApplication.getServer();
		if (null != mNetServer)
		{
			// Routes server events to mFileReceivedHandler. Without a server, no events arrive and
			// the screen stays in its waiting state.
			mNetServer.setServerHandler(mFileReceivedHandler);
		}
		//create the local clone directory
        CloneUtils.createDirectory(CloneUtils.mClonePath);
        // Cleared again in onDestroy.
        BackupApplication.mIsFileReceivedActivityRunning = true;
        // Emptied so that exit does not delete, and the media scan does not visit, paths left from
        // an earlier session.
        if (null != mRecvedFilesPath)
        {
        	mRecvedFilesPath.clear();
        }
        if (null != mScannerFilesPath)
        {
        	mScannerFilesPath.clear();
        }
        // Reset so that a new session can finish and run its time estimate again.
        isCloneRecoverStart = false;
        needCalculate = true;
	}
   
       @Override
   	protected void onPause () {

   		super.onPause ();
   	}

       
               @Override
               public boolean onKeyDown(int keyCode, KeyEvent event) {

       		switch(keyCode){

   		// Back has three outcomes: after a confirmed cancel it goes straight to the main screen,
   		// after a failure it asks before deleting and exiting, and otherwise it asks to cancel.
   		case KeyEvent.KEYCODE_BACK: {
   			if(mCancelTransfering){
   				Intent intent = new Intent();
 				intent.setClass(getApplicationContext(), CloneMainActivity.class);
         		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
 				getApplicationContext().startActivity(intent);
 				finish();
   			} else if (serverDisconnect){
   				processExit();
   			} else {
   				processCancel();
   			}
   			// Returning true consumes the key, so the default back handling never finishes the
   			// activity without the dialogs above.
   			return true;
   		}
   		default:
   			return super.onKeyDown(keyCode, event);
   		}
       }
	/**
	 * Called when cloneFile.txt finishes. It switches the header from waiting to counting,
	 * starting from "0KB", and sets mIsTransfering, which changes the wording of both dialogs.
	 */
	private void initProgressView()
	{
		print("initProgressView");
		mRefreshView.setVisibility(View.GONE);
		mTxtViewShowItems.setVisibility(View.VISIBLE);
		mTxtViewCount.setVisibility(View.VISIBLE);
		mTxtViewCount.setText("0KB");
		mTxtViewCount.setTextColor(getResources().getColor(R.color.text_color_percent_less_than_100));
		mTxtViewProp.setText(R.string.receive_data_ing);
		serverDisconnect = false;
		mIsTransfering = true;

	}
	
	/**
	 * Must run after setContentView. Every category row and its divider starts hidden, and
	 * showReceivedCategoryList reveals only the categories with a nonzero count.
	 */
	private void initView()
	{
		mTxtViewCount = (TextView)findViewById(R.id.txt_count);
		mTxtViewShowItems = (TextView)findViewById(R.id.txt_showItems);
		mTxtViewProp = (TextView)findViewById(R.id.txt_showProp);
		mTxtViewTotalTime = (TextView)findViewById(R.id.txt_showTotalTime);
		mRefreshView=(ImageView) findViewById(R.id.refresh_image);
		mTxtViewCount.setVisibility(View.GONE);
		mTxtViewShowItems.setVisibility(View.GONE);
		mTxtViewProp.setText(R.string.waiting_receive_files);
		mTxtViewProp.setText(R.string.connected_success);
		mTxtViewSummary = (TextView) findViewById(R.id.txt_summary);

		mRelativeLayoutContact = (RelativeLayout) findViewById(R.id.layout_contact);
		mRelativeLayoutCallLog = (RelativeLayout) findViewById(R.id.layout_call_log);
		mRelativeLayoutSMS = (RelativeLayout) findViewById(R.id.layout_sms);
		mRelativeLayoutMusic = (RelativeLayout) findViewById(R.id.layout_music);
		mRelativeLayoutPicture = (RelativeLayout) findViewById(R.id.layout_picture);
		mRelativeLayoutVideo = (RelativeLayout) findViewById(R.id.layout_video);
		mRelativeLayoutDoc = (RelativeLayout) findViewById(R.id.layout_doc);
		mRelativeLayoutCalendar = (RelativeLayout) findViewById(R.id.layout_calendar);
		mRelativeLayoutAPP = (RelativeLayout) findViewById(R.id.layout_app);
		mRelativeLayoutSystem = (RelativeLayout) findViewById(R.id.layout_system);      
		
		mLinearLayoutLinetop =(LinearLayout) findViewById(R.id.layout_line_top);

		mLinearLayoutLineContact = (LinearLayout) findViewById(R.id.layout_line_contact);
		mLinearLayoutLineCallLog = (LinearLayout) findViewById(R.id.layout_line_call_log);
		mLinearLayoutLineSMS = (LinearLayout) findViewById(R.id.layout_line_sms);
		mLinearLayoutLineMusic = (LinearLayout) findViewById(R.id.layout_line_music);
		mLinearLayoutLinePicture = (LinearLayout) findViewById(R.id.layout_line_picture);
		mLinearLayoutLineVideo = (LinearLayout) findViewById(R.id.layout_line_video);
		mLinearLayoutLineDoc = (LinearLayout) findViewById(R.id.layout_line_doc);
		mLinearLayoutLineCalendar = (LinearLayout) findViewById(R.id.layout_line_calendar);
		mLinearLayoutLineAPP = (LinearLayout) findViewById(R.id.layout_line_app);
		mLinearLayoutLineSystem = (LinearLayout) findViewById(R.id.layout_line_system);  
		
		mRelativeLayoutContact.setVisibility(View.GONE);
		mRelativeLayoutCallLog.setVisibility(View.GONE);
		mRelativeLayoutSMS.setVisibility(View.GONE);
		mRelativeLayoutMusic.setVisibility(View.GONE);
		mRelativeLayoutPicture.setVisibility(View.GONE);
		mRelativeLayoutVideo.setVisibility(View.GONE);
		mRelativeLayoutDoc.setVisibility(View.GONE);
		mRelativeLayoutCalendar.setVisibility(View.GONE);
		mRelativeLayoutAPP.setVisibility(View.GONE);
		mRelativeLayoutSystem.setVisibility(View.GONE);     
		
		mLinearLayoutLineContact.setVisibility(View.GONE);
		mLinearLayoutLineCallLog.setVisibility(View.GONE);
		mLinearLayoutLineSMS.setVisibility(View.GONE);
		mLinearLayoutLineMusic.setVisibility(View.GONE);
		mLinearLayoutLinePicture.setVisibility(View.GONE);
		mLinearLayoutLineVideo.setVisibility(View.GONE);
		mLinearLayoutLineDoc.setVisibility(View.GONE);
		mLinearLayoutLineCalendar.setVisibility(View.GONE);
		mLinearLayoutLineAPP.setVisibility(View.GONE);
		mLinearLayoutLineSystem.setVisibility(View.GONE);       

		mBottomLayout = (HmctBottomLayout) findViewById(R.id.Button_send);  	       

		mTextViewContact = (TextView) findViewById(R.id.txt_contact_summary);
		mTextViewCallLog = (TextView) findViewById(R.id.txt_call_log_summary);
		mTextViewSMS = (TextView) findViewById(R.id.txt_sms_summary);
		mTextViewMusic = (TextView) findViewById(R.id.txt_music_summary);
		mTextViewPicture = (TextView) findViewById(R.id.txt_picture_summary);
		mTextViewVideo = (TextView) findViewById(R.id.txt_video_summary);
		mTextViewCalendar = (TextView) findViewById(R.id.txt_calendar_summary);
		mTextViewDoc = (TextView) findViewById(R.id.txt_doc_summary);
		mTextViewAPP = (TextView) findViewById(R.id.txt_app_summary);
		mTextViewSystem = (TextView) findViewById(R.id.txt_system_summary);
		
		// Each row has three indicators: a progress bar while receiving, a done image, and an
		// interrupt image after a failure. The handlers toggle them so that one of them shows at a
		// time.
		mProgressBarContact = (ProgressBar)findViewById(R.id.progressbar_contact);
		mImageViewContact = (ImageView)findViewById(R.id.progressbar_done_contact);
		mInterruptContact = (ImageView)findViewById(R.id.progressbar_interrupt_contact);
		
		mProgressBarCallLog = (ProgressBar)findViewById(R.id.progressbar_call_log);
		mImageViewCallLog = (ImageView)findViewById(R.id.progressbar_done_call_log);
		mInterruptCallLog = (ImageView)findViewById(R.id.progressbar_interrupt_call_log);
		
		mProgressBarSMS = (ProgressBar)findViewById(R.id.progressbar_sms);
		mImageViewSMS = (ImageView)findViewById(R.id.progressbar_done_sms);
		mInterruptSMS = (ImageView)findViewById(R.id.progressbar_interrupt_sms);
		
		mProgressBarMusic = (ProgressBar)findViewById(R.id.progressbar_music);
		mImageViewMusic = (ImageView)findViewById(R.id.progressbar_done_music);
		mInterruptMusic = (ImageView)findViewById(R.id.progressbar_interrupt_music);
		
		mProgressBarPicture = (ProgressBar)findViewById(R.id.progressbar_picture);
		mImageViewPicture = (ImageView)findViewById(R.id.progressbar_done_picture);
		mInterruptPicture = (ImageView)findViewById(R.id.progressbar_interrupt_picture);
		
		mProgressBarVideo = (ProgressBar)findViewById(R.id.progressbar_video);
		mImageViewVideo = (ImageView)findViewById(R.id.progressbar_done_video);
		mInterruptVideo = (ImageView)findViewById(R.id.progressbar_interrupt_video);
		
		mProgressBarCalendar = (ProgressBar)findViewById(R.id.progressbar_calendar);
		mImageViewCalendar = (ImageView)findViewById(R.id.progressbar_done_calendar);
		mInterruptCalendar =  (ImageView)findViewById(R.id.progressbar_interrupt_calendar);
		
		mProgressBarDoc = (ProgressBar)findViewById(R.id.progressbar_doc);
		mImageViewDoc = (ImageView)findViewById(R.id.progressbar_done_doc);
		mInterruptDoc = (ImageView)findViewById(R.id.progressbar_interrupt_doc);
		
		mProgressBarAPP = (ProgressBar)findViewById(R.id.progressbar_app);
		mImageViewAPP = (ImageView)findViewById(R.id.progressbar_done_app);
		mInterruptAPP = (ImageView)findViewById(R.id.progressbar_interrupt_app);
		
		mProgressBarSystem = (ProgressBar)findViewById(R.id.progressbar_system);
		mImageViewSystem = (ImageView)findViewById(R.id.progressbar_done_system);
		mInterruptSystem = (ImageView)findViewById(R.id.progressbar_interrupt_system);
		// The bottom area starts with a single Cancel item.
		showCancelButton();
	}
	
	/**
	 * Context.getDrawable(int) exists from API 21, so the styled back mode with the waiting title
	 * is set only there. The back icon listener is attached on every version and follows the same
	 * rule as the back key, without the post-cancel branch.
	 */
	private void initActionBar()
	{
		actionBar = new HmctActionBar(this);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			actionBar.setNormalModeWithBack(this, getDrawable(com.bradalor.hmcttheme5.R.drawable.actionbar_background_vision), getString(R.string.waiting_receive_file));
		actionBar.getIconLeft().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (serverDisconnect){
					processExit();
				} else {
					processCancel();	
				}
			}
		});
	}
	/**
	 * Builds a new action bar titled receive_files, with the same back behaviour as initActionBar;
	 * handleReceiveFileStart calls it for every started file.
	 */
	private void refreshActionBar(){
		actionBar = new HmctActionBar(this);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			actionBar.setNormalModeWithBack(this, getDrawable(com.bradalor.hmcttheme5.R.drawable.actionbar_background_vision), getString(R.string.receive_files));
		actionBar.getIconLeft().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (serverDisconnect){
					processExit();
				} else {
					processCancel();	
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		print("[onDestroy] ....");
		super.onDestroy();
		WifiApAdmin.recoverWifiAp(mContext);
        BackupApplication.mIsFileReceivedActivityRunning = false;
        FileReceivedActivity.this.unregisterReceiver(mCloneIntentReceiver);
        FileReceivedActivity.this.unregisterReceiver(mWifiStateChangedReceiver);
		BackupApplication.mCloneMusicList.clear();
		BackupApplication.mCloneImageList.clear();
		BackupApplication.mClonePlayerList.clear();
        mIsTransfering = false;
	}
	
	/**
	 * Prefixes every log line with the tag before passing it to CloneUtils.print.
	 */
	private static void print(String msg)
	{
   	 	CloneUtils.print("["+TAG+"]" + msg);
	}
	
	/**
	 * Sets the flag before the null check, so the flag records the chosen button even when the
	 * layout is missing.
	 */
	private void showCancelButton()
	{
		exitButtonShow = false;
    	if(mBottomLayout == null)
    	    return;
    	mBottomLayout.setEnabled(true);
        ArrayList<HmctMenuItem> bottomlist = new ArrayList<HmctMenuItem>();
    	bottomlist.add(new HmctMenuItem(getString(R.string.cancel), null, 1));
    	mBottomLayout.setHmctMenu(bottomlist, 1, new HmctBottomLayout.OnHmctMenuItemClickListener(){
            @Override
            public void OnMenuItemClick(HmctMenuItem item) {

            	processCancel();
            }
        });
 
	}
	/**
	 * Shown after a failure or a confirmed cancel; its item runs processExit, which deletes the
	 * received files.
	 */
	private void showExitButton()
	{
		exitButtonShow = true;
    	if(mBottomLayout == null)
    	    return;
    	mBottomLayout.setEnabled(true);
        ArrayList<HmctMenuItem> bottomlist = new ArrayList<HmctMenuItem>();
    	bottomlist.add(new HmctMenuItem(getString(R.string.old_phone_exit), null, 1));
    	mBottomLayout.setHmctMenu(bottomlist, 1, new HmctBottomLayout.OnHmctMenuItemClickListener(){
            @Override
            public void OnMenuItemClick(HmctMenuItem item) {

            	processExit();
            }
        });
	}
	/**
	 * Fills the category counts from the parsed clone file and derives CloneUtils.mTotalTime as
	 * 0.1 per contact, call, message and calendar item plus 60 per app, plus 180 if any settings
	 * exist. For example, 100 contacts, 50 calls, 200 messages and 2 apps with some settings give
	 * 10 + 5 + 20 + 120 + 180 = 335. Audio, image, video and file counts are only logged.
	 */
	private void calculateTotalTime(){
		
			// The code pairs these codes with rows in showReceivedCategoryList: 201 contacts, 202
			// messages, 203 call log, 205 pictures, 206 music, 207 video, 208 documents, 209
			// calendar, 210 apps.
			contactCount = CloneUtils.getCategoryCountFromeCloneFile(201);
			callCount = CloneUtils.getCategoryCountFromeCloneFile(203);
			smsCount = CloneUtils.getCategoryCountFromeCloneFile(202);
			audioCount = CloneUtils.getCategoryCountFromeCloneFile(206);
			imageCount = CloneUtils.getCategoryCountFromeCloneFile(205);
			videoCount = CloneUtils.getCategoryCountFromeCloneFile(207);
			fileCount = CloneUtils.getCategoryCountFromeCloneFile(208);
			calendarCount = CloneUtils.getCategoryCountFromeCloneFile(209);
			appCount = CloneUtils.getCategoryCountFromeCloneFile(210);
			// categories 211..227 are the system settings
			systemsettingCount = CloneUtils.getCategoryCountFromeCloneFile(211) 
				+ CloneUtils.getCategoryCountFromeCloneFile(212) 
				+ CloneUtils.getCategoryCountFromeCloneFile(213)
				+ CloneUtils.getCategoryCountFromeCloneFile(214)
				+ CloneUtils.getCategoryCountFromeCloneFile(215) 
				+ CloneUtils.getCategoryCountFromeCloneFile(216)
				+ CloneUtils.getCategoryCountFromeCloneFile(217)
				+ CloneUtils.getCategoryCountFromeCloneFile(218)
				+ CloneUtils.getCategoryCountFromeCloneFile(219)
				+ CloneUtils.getCategoryCountFromeCloneFile(222)
				+ CloneUtils.getCategoryCountFromeCloneFile(220)
				+ CloneUtils.getCategoryCountFromeCloneFile(221)
				+ CloneUtils.getCategoryCountFromeCloneFile(223)
				+ CloneUtils.getCategoryCountFromeCloneFile(224)
				+ CloneUtils.getCategoryCountFromeCloneFile(225)
				+ CloneUtils.getCategoryCountFromeCloneFile(226)
				+ CloneUtils.getCategoryCountFromeCloneFile(227);

			// Zeroed before both formulas, so the receiveTotalTime term adds nothing to either of
			// them.
			receiveTotalTime = 0;
			if(systemsettingCount > 0){
				CloneUtils.mTotalTime = (float) (contactCount*0.1 +
						  callCount*0.1 +
						  smsCount*0.1 +
						  calendarCount*0.1 +
						  appCount*60 + receiveTotalTime +3*60 );
			} else {
				CloneUtils.mTotalTime = (float) (contactCount*0.1 +
						  callCount*0.1 +
						  smsCount*0.1 +
						  calendarCount*0.1 +
						  appCount*60 + receiveTotalTime);
			}
			// The remaining-time estimate starts at the full total; receivedFinish later reduces
			// it.
			CloneUtils.surplusTotalTime = CloneUtils.mTotalTime;
			print(" contactCount= " +contactCount + " callCount= " +callCount + " smsCount= " +smsCount +
				  " audioCount= " +audioCount + " imageCount= " +imageCount + " videoCount= " +videoCount +
				  " fileCount= " +fileCount + " calendarCount= " +calendarCount + " appCount= " +appCount +
				  " systemsettingCount= " +systemsettingCount);
			print("totalTime: " +CloneUtils.surplusTotalTime);
	}
	
	/**
	 * Reveals a row and its divider for each category whose count in the parsed clone file is
	 * above 0. It only turns rows on, so a row that is already visible stays visible. It must run
	 * after CloneUtils.parseFile.
	 */
	private void showReceivedCategoryList()
	{
		mTxtViewSummary.setVisibility(View.GONE);

		if (CloneUtils.getCategoryCountFromeCloneFile(201) > 0)
			{
				mRelativeLayoutContact.setVisibility(View.VISIBLE);
				mLinearLayoutLineContact.setVisibility(View.VISIBLE);
			}
		if (CloneUtils.getCategoryCountFromeCloneFile(202) > 0)
			{
				mRelativeLayoutSMS.setVisibility(View.VISIBLE);
				mLinearLayoutLineSMS.setVisibility(View.VISIBLE);
			}
		if (CloneUtils.getCategoryCountFromeCloneFile(203) > 0)
			{
				mRelativeLayoutCallLog.setVisibility(View.VISIBLE);
				mLinearLayoutLineCallLog.setVisibility(View.VISIBLE);
			}
		if (CloneUtils.getCategoryCountFromeCloneFile(209) > 0)
			{
				mRelativeLayoutCalendar.setVisibility(View.VISIBLE);
				mLinearLayoutLineCalendar.setVisibility(View.VISIBLE);
			}
		if (CloneUtils.getCategoryCountFromeCloneFile(205) > 0) 
			{
				mRelativeLayoutPicture.setVisibility(View.VISIBLE);
				mLinearLayoutLinePicture.setVisibility(View.VISIBLE);
			}
		if (CloneUtils.getCategoryCountFromeCloneFile(206) > 0) 
			{
				mRelativeLayoutMusic.setVisibility(View.VISIBLE);
				mLinearLayoutLineMusic.setVisibility(View.VISIBLE);
			}
		if (CloneUtils.getCategoryCountFromeCloneFile(207) > 0)
			{
				mRelativeLayoutVideo.setVisibility(View.VISIBLE);
				mLinearLayoutLineVideo.setVisibility(View.VISIBLE);
			}
		if (CloneUtils.getCategoryCountFromeCloneFile(208) > 0)
			{
			mRelativeLayoutDoc.setVisibility(View.VISIBLE);
			mLinearLayoutLineDoc.setVisibility(View.VISIBLE);
			}
		if (CloneUtils.getCategoryCountFromeCloneFile(210) > 0)
			{
			mRelativeLayoutAPP.setVisibility(View.VISIBLE);
			mLinearLayoutLineAPP.setVisibility(View.VISIBLE);
			}
		// The system row appears if any one of the codes from 211 through 227 has a count.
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
			|| CloneUtils.getCategoryCountFromeCloneFile(227) > 0)
			{
			mRelativeLayoutSystem.setVisibility(View.VISIBLE);
			mLinearLayoutLineSystem.setVisibility(View.VISIBLE);
			}
	}
	/**
	 * Marks a category as receiving when one of its files starts. It shows the receiving text and
	 * spinner, hides the done and interrupt icons, and sets the row state to 0.
	 */
	private void handleReceiveFileStart(String file_path)
	{
		
		// The top divider and the receiving title are applied even when the path is null.
		mLinearLayoutLinetop.setVisibility(View.VISIBLE);
		refreshActionBar();
		if (null == file_path)
		{
			return;
		}

		// The path is recorded before classification, so a file that matches no category, or is
		// cut off midway, is still deleted on exit.
		if(null != mRecvedFilesPath)
		{
			mRecvedFilesPath.add(file_path);
		}
		
		// The order of checks decides the row for a path: fixed names first, then video, image,
		// audio and document tests, then an "apk" ending, a "tar" ending and system data. A path
		// is counted only under the first test it passes.
		if (file_path.endsWith("contact.vcf"))
		{
			mTextViewContact.setText(R.string.one_category_receiving);
			mProgressBarContact.setVisibility(View.VISIBLE);
			mImageViewContact.setVisibility(View.GONE);
			mInterruptContact.setVisibility(View.GONE);
			mRecvContactResult = 0;
		}
		else if (file_path.endsWith("call_history.vcl"))
		{
			mTextViewCallLog.setText(R.string.one_category_receiving);
			mProgressBarCallLog.setVisibility(View.VISIBLE);
			mImageViewCallLog.setVisibility(View.GONE);
			mInterruptCallLog.setVisibility(View.GONE);
			mRecvCallLogResult = 0;
		}
		else if	(file_path.endsWith("sms.vmsg"))
		{
			mTextViewSMS.setText(R.string.one_category_receiving);
			mProgressBarSMS.setVisibility(View.VISIBLE);
			mImageViewSMS.setVisibility(View.GONE);
			mInterruptSMS.setVisibility(View.GONE);
			mRecvSmsResult = 0;
		}
		else if (file_path.endsWith("calendar.vcs"))
		{
			mTextViewCalendar.setText(R.string.one_category_receiving);
			mProgressBarCalendar.setVisibility(View.VISIBLE);
			mImageViewCalendar.setVisibility(View.GONE);
			mInterruptCalendar.setVisibility(View.GONE);
			mRecvCalendarResult = 0;
		}		
		else if (CloneUtils.isVideo(file_path)) 
		{
			mTextViewVideo.setText(R.string.one_category_receiving);
			mProgressBarVideo.setVisibility(View.VISIBLE);
			mImageViewVideo.setVisibility(View.GONE);
			mInterruptVideo.setVisibility(View.GONE);
			mRecvVideoResult = 0;
		}
		else if (CloneUtils.isImage(file_path)) 
		{
			mTextViewPicture.setText(R.string.one_category_receiving);
			mProgressBarPicture.setVisibility(View.VISIBLE);
			mImageViewPicture.setVisibility(View.GONE);
			mInterruptPicture.setVisibility(View.GONE);
			mRecvPictureResult = 0;
		 }
		else if (CloneUtils.isAudio(file_path)) 
		   {
			mTextViewMusic.setText(R.string.one_category_receiving);
			mProgressBarMusic.setVisibility(View.VISIBLE);
			mImageViewMusic.setVisibility(View.GONE);
			mInterruptMusic.setVisibility(View.GONE);
			mRecvMusicResult = 0;
				
		    }
		 else if (CloneUtils.isDocFile(file_path)) 
		 {
			mTextViewDoc.setText(R.string.one_category_receiving);
			mProgressBarDoc.setVisibility(View.VISIBLE);
			mImageViewDoc.setVisibility(View.GONE);
			mInterruptDoc.setVisibility(View.GONE);
		    mRecvDocResult = 0;
		 }
		 else if (file_path.endsWith("apk"))
		 {
		      mTextViewAPP.setText(R.string.one_category_receiving);
		      mProgressBarAPP.setVisibility(View.VISIBLE);
			  mImageViewAPP.setVisibility(View.GONE);
			  mInterruptAPP.setVisibility(View.GONE);
			  mRecvAppResult = 0;
		  }
		 else if (file_path.endsWith("tar"))
		 {
			   mTextViewAPP.setText(R.string.one_category_receiving);
			   mProgressBarAPP.setVisibility(View.VISIBLE);
			   mImageViewAPP.setVisibility(View.GONE);
			   mInterruptAPP.setVisibility(View.GONE);
		  }
		 else if (CloneUtils.isSystemData(file_path)) 
		 {
			   mTextViewSystem.setText(R.string.one_category_receiving);
			   mProgressBarSystem.setVisibility(View.VISIBLE);
			   mImageViewSystem.setVisibility(View.GONE);
			   mInterruptSystem.setVisibility(View.GONE);
			   mRecvSystemResult = 0;
		   }
	
		   // A start after a failure switches the bottom button back from Exit to Cancel.
		   if (exitButtonShow)
		     showCancelButton();
	}
	
	/**
	 * Acts only for a percentage from 1 to 99; 0 and 100 leave the header untouched. It clears
	 * serverDisconnect, makes the counter visible and shows mLength formatted by
	 * BackupUtils.convertStorage.
	 */
	private void handleReceiveFileProgress(long mLength)
	{
		print("handleReceiveFileProgress->"+mProgress);
		if((mProgress>0) &&(mProgress<100))
		{
			serverDisconnect = false;
			mTxtViewCount.setVisibility(View.VISIBLE);
			mTxtViewShowItems.setVisibility(View.VISIBLE);
			mTxtViewCount.setTextColor(getResources().getColor(R.color.text_color_percent_less_than_100));
			mTxtViewProp.setText(R.string.receive_data_ing);
			BigDecimal is=null;
			if(receiveTotalTime > 0 && CloneUtils.mTotalTime > 0)
			{
				double aaa=mProgress*receiveTotalTime/CloneUtils.mTotalTime;
				is =  new BigDecimal(aaa);  
				is = is.setScale(2, BigDecimal.ROUND_HALF_UP);
				
			}
			mTxtViewCount.setText(BackupUtils.convertStorage(mLength));
		}
	}
	
	/**
	 * Ends the session. It sets the guard first so that later events cannot re-enter, requests the
	 * media scan, shows the count and size summary, publishes both to CloneUtils, restores Wi-Fi,
	 * reduces the remaining time and starts CloneRecoverActivity.
	 */
	private void receivedFinish()
	{
		isCloneRecoverStart = true;
		print("receivedFinish");
		notifyMediaScanner();
		mTxtViewProp.setText(mContext.getString(R.string.receive_data_show,mTransferCount,BackupUtils.convertStorage(mTotalLength)));
		CloneUtils.TransferFileCount = mTransferCount;
		CloneUtils.TransferFileSize = mTotalLength;
		
		// turn off the hotspot once receiving is done
		WifiApAdmin.closeWifiAp(mContext);
		WifiApAdmin.recoverWifiAp(mContext);
		
		// With receiveTotalTime at 0 from calculateTotalTime, the remaining time passes unchanged
		// to the next screen.
		CloneUtils.surplusTotalTime = CloneUtils.surplusTotalTime - receiveTotalTime;
		
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), CloneRecoverActivity.class);
		// The application context is not an activity, so NEW_TASK is needed to start an activity
		// from it; CLEAR_TOP drops any copy of the target already on the stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getApplicationContext().startActivity(intent);
		FileReceivedActivity.this.finish();
		// Disables the exit animation by passing the no-op animation for both directions.
		overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
	}
	
	/**
	 * Handles two kinds of end event. The end of cloneFile.txt sets up the whole session; any
	 * other file updates its category counter. Either way, a percentage at or above 100 then
	 * finishes the session.
	 */
	private void handleReceiveFileEnd(String fileName)
	{
		if (null != fileName)
		{
			if (fileName.endsWith("cloneFile.txt"))
			{
				print("handleReceiveFileEnd->cloneFile.txt");
				initProgressView();
				
				// parseFile has to run before mReceiverTotal and getCategoryCountFromeCloneFile
				// are read, since every count used below comes from it.
				CloneUtils.parseFile();
				mTotalLength =CloneUtils.mReceiverTotal;
				if(mNetServer != null){
					// Passes the expected byte total to the server.
					mNetServer.setTotalLength(mTotalLength);
				}
				mFileReceivedStart = true;

				if (needCalculate){
					needCalculate = false;
					calculateTotalTime();
				}
				showReceivedCategoryList();
				// If the expected total does not fit, the server is refused, anything received so
				// far is deleted and the user returns to the main screen.
				if(!CloneUtils.isMemoryAvailable(mTotalLength))
				{
					Toast.makeText(getApplicationContext(), R.string.new_phone_no_received_space, Toast.LENGTH_LONG).show();
					BackupApplication.denyServer();
					deleteRecvedFile();
					Intent intent = new Intent();
	 				intent.setClass(getApplicationContext(), CloneMainActivity.class);
	         		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 				getApplicationContext().startActivity(intent);
	 				finish();
				}
			}
			else
			{
				// Incremented before classification, so files that match no category still count
				// toward the summary.
				mTransferCount++;
				print("handleReceiveFileEnd->mTransferCount:"+mTransferCount);
				if (fileName.endsWith("contact.vcf"))
				{
					print("handleReceiveFileEnd->contact");
					mTextViewContact.setText(R.string.one_category_received_end);
					mProgressBarContact.setVisibility(View.GONE);
					mImageViewContact.setVisibility(View.VISIBLE);
					mRecvContactResult = 1;
				}
				else if (fileName.endsWith("call_history.vcl"))
				{
					print("handleReceiveFileEnd->call history");
					mTextViewCallLog.setText(R.string.one_category_received_end);
					mProgressBarCallLog.setVisibility(View.GONE);
					mImageViewCallLog.setVisibility(View.VISIBLE);
					mRecvCallLogResult = 1;
				}
				else if (fileName.endsWith("sms.vmsg"))
				{
					print("handleReceiveFileEnd->sms");
					mTextViewSMS.setText(R.string.one_category_received_end);
					mProgressBarSMS.setVisibility(View.GONE);
					mImageViewSMS.setVisibility(View.VISIBLE);
					mRecvSmsResult = 1;
				}
				else if (fileName.endsWith("calendar.vcs"))
				{
					print("handleReceiveFileEnd->calendar");
					mTextViewCalendar.setText(R.string.one_category_received_end);
					mProgressBarCalendar.setVisibility(View.GONE);
					mImageViewCalendar.setVisibility(View.VISIBLE);
					mRecvCalendarResult = 1;
				}
				else if (CloneUtils.isVideo(fileName)) 
				{
					// Records the parent directory for the media scan; for "/a/b/c.mp4" the entry
					// is "/a/b". The path must contain a slash, because lastIndexOf returns -1
					// otherwise and substring(0, -1) throws. Each file adds an entry, so one
					// directory can appear many times.
					if(mScannerFilesPath != null)
					{
						int index=fileName.lastIndexOf("/");
						String filePath=fileName.substring(0,index);
						mScannerFilesPath.add(filePath);
					}
					
					mVideoNum++;
					print("handleReceiveFileEnd->mVideoNum:"+mVideoNum);
					// The row turns done only when the counter equals the parsed count exactly;
					// with 3 videos listed, the third end event marks it.
					if (mVideoNum == CloneUtils.getCategoryCountFromeCloneFile(207))
					{
						mTextViewVideo.setText(R.string.one_category_received_end);
						mProgressBarVideo.setVisibility(View.GONE);
						mImageViewVideo.setVisibility(View.VISIBLE);
						mRecvVideoResult = 1;
					}
				}
				else if (CloneUtils.isImage(fileName)) 
				{
					if(mScannerFilesPath != null)
					{
						int index=fileName.lastIndexOf("/");
						String filePath=fileName.substring(0,index);
						mScannerFilesPath.add(filePath);
					}
					mPictureNum++;
					print("handleReceiveFileEnd->mPictureNum:"+mPictureNum);
					if (mPictureNum == CloneUtils.getCategoryCountFromeCloneFile(205))
					{
						mTextViewPicture.setText(R.string.one_category_received_end);
						mProgressBarPicture.setVisibility(View.GONE);
						mImageViewPicture.setVisibility(View.VISIBLE);
						mRecvPictureResult = 1;
					}
				 }
				else if (CloneUtils.isAudio(fileName)) 
				{
					if(mScannerFilesPath != null)
					{
						int index=fileName.lastIndexOf("/");
						String filePath=fileName.substring(0,index);
						mScannerFilesPath.add(filePath);
					}
					mMusicNum++;
					print("handleReceiveFileEnd->mMusicNum:"+mMusicNum);
					if (mMusicNum == CloneUtils.getCategoryCountFromeCloneFile(206))
					{
						mTextViewMusic.setText(R.string.one_category_received_end);
						mProgressBarMusic.setVisibility(View.GONE);
						mImageViewMusic.setVisibility(View.VISIBLE);
						mRecvMusicResult = 1;
					}
				}
				else if (CloneUtils.isDocFile(fileName)) 
				{
					if(mScannerFilesPath != null)
					{
						int index=fileName.lastIndexOf("/");
						String filePath=fileName.substring(0,index);
						mScannerFilesPath.add(filePath);
					}
					mDocNum++;
					print("handleReceiveFileEnd->mDocNum:"+mDocNum);
					if (mDocNum == CloneUtils.getCategoryCountFromeCloneFile(208))
					{
						mTextViewDoc.setText(R.string.one_category_received_end);
						mProgressBarDoc.setVisibility(View.GONE);
						mImageViewDoc.setVisibility(View.VISIBLE);
						mRecvDocResult = 1;
					}
				}
				else if (fileName.endsWith("apk"))
				{
					if(mScannerFilesPath != null)
					{
						int index=fileName.lastIndexOf("/");
						String filePath=fileName.substring(0,index);
						mScannerFilesPath.add(filePath);
					}
					mAppNum++;
					print("handleReceiveFileEnd->mAppNum:"+mAppNum);
					if (mAppNum ==CloneUtils.getCategoryCountFromeCloneFile(210))
					{
						mTextViewAPP.setText(R.string.one_category_received_end);
						mProgressBarAPP.setVisibility(View.GONE);
						mImageViewAPP.setVisibility(View.VISIBLE);
						mRecvAppResult = 1;
					}
				}
				else if (CloneUtils.isSystemData(fileName)) 
				{
					if(mScannerFilesPath != null)
					{
						int index=fileName.lastIndexOf("/");
						String filePath=fileName.substring(0,index);
						mScannerFilesPath.add(filePath);
					}
					mSystemDataNum++;    
					// Adds the counts for codes 211 through 227, the same set used in
					// calculateTotalTime, so the system row is done only after every settings file
					// has ended.
					int mSystemTotalNum=CloneUtils.getCategoryCountFromeCloneFile(213)
			              +CloneUtils.getCategoryCountFromeCloneFile(212)
					      +CloneUtils.getCategoryCountFromeCloneFile(211)
					      +CloneUtils.getCategoryCountFromeCloneFile(214)
					      +CloneUtils.getCategoryCountFromeCloneFile(215)
					      +CloneUtils.getCategoryCountFromeCloneFile(216)
					      +CloneUtils.getCategoryCountFromeCloneFile(217)
					      +CloneUtils.getCategoryCountFromeCloneFile(218)
					      +CloneUtils.getCategoryCountFromeCloneFile(219)
					      +CloneUtils.getCategoryCountFromeCloneFile(220)
					      +CloneUtils.getCategoryCountFromeCloneFile(222)
					      +CloneUtils.getCategoryCountFromeCloneFile(221)
					      +CloneUtils.getCategoryCountFromeCloneFile(223)
					      +CloneUtils.getCategoryCountFromeCloneFile(224)
					      +CloneUtils.getCategoryCountFromeCloneFile(225)
					      +CloneUtils.getCategoryCountFromeCloneFile(226)
					      +CloneUtils.getCategoryCountFromeCloneFile(227);
					
				
					
					if (mSystemDataNum == mSystemTotalNum)
					{
						mTextViewSystem.setText(R.string.one_category_received_end);
						mProgressBarSystem.setVisibility(View.GONE);
						mImageViewSystem.setVisibility(View.VISIBLE);
						mRecvSystemResult = 1;
					}
				}
			}			
		}
		
		// Checked after every end event, including cloneFile.txt, using the percentage from the
		// latest progress event.
		if(mProgress >=100 && !isCloneRecoverStart)
		{
			receivedFinish();
		}
	}
	
	/**
	 * Shows the disconnect prompt, colours the counter as interrupted and swaps Cancel for Exit.
	 * Near-complete transfers are treated as finished, and rows still receiving are marked paused.
	 */
	private void handleReceiveFailed()
	{
		
		serverDisconnect = true;
		mTxtViewProp.setText(R.string.server_disconnect_reconnect);
		mTxtViewSummary.setVisibility(View.GONE);
		mRefreshView.setVisibility(View.GONE);
		mTxtViewCount.setTextColor(getResources().getColor(R.color.text_color_percent_interrupt));
		// Disabling here has no lasting effect, because showExitButton enables the layout again on
		// the next line.
		mBottomLayout.setEnabled(false);
		showExitButton();
		print("handleReceiveFailed+mProgress"+mProgress);
		// At 98 percent or more the session counts as complete. The method still goes on to update
		// row indicators after receivedFinish has started the next screen.
		if (mProgress >= 98 && !isCloneRecoverStart)
		{
			receivedFinish();
		}
		
		// Only rows in state 0 change; rows that are done (1) or never started (-1) keep their
		// indicators.
		if(mRecvContactResult == 0)
		{			
			mTextViewContact.setText(R.string.receive_pause);
			mProgressBarContact.setVisibility(View.GONE);
			mImageViewContact.setVisibility(View.GONE);
			mInterruptContact.setVisibility(View.VISIBLE);
		}
		
		if(mRecvCallLogResult == 0)
		{			
			mTextViewCallLog.setText(R.string.receive_pause);
			mProgressBarCallLog.setVisibility(View.GONE);
			mImageViewCallLog.setVisibility(View.GONE);
			mInterruptCallLog.setVisibility(View.VISIBLE);
		}

		if(mRecvSmsResult == 0)
		{			
			mTextViewSMS.setText(R.string.receive_pause);
			mProgressBarSMS.setVisibility(View.GONE);
			mImageViewSMS.setVisibility(View.GONE);
			mInterruptSMS.setVisibility(View.VISIBLE);
		}
		
		if(mRecvCalendarResult == 0)
		{			
			mTextViewCalendar.setText(R.string.receive_pause);
			mProgressBarCalendar.setVisibility(View.GONE);
			mImageViewCalendar.setVisibility(View.GONE);
			mInterruptCalendar.setVisibility(View.VISIBLE);
		}

		if(mRecvVideoResult == 0)
		{			
			mTextViewVideo.setText(R.string.receive_pause);
			mProgressBarVideo.setVisibility(View.GONE);
			mImageViewVideo.setVisibility(View.GONE);
			mInterruptVideo.setVisibility(View.VISIBLE);
		}
		
		if(mRecvPictureResult == 0)
		{			
			mTextViewPicture.setText(R.string.receive_pause);
			mProgressBarPicture.setVisibility(View.GONE);
			mImageViewPicture.setVisibility(View.GONE);
			mInterruptPicture.setVisibility(View.VISIBLE);
		}

		if(mRecvMusicResult == 0)
		{			
			mTextViewMusic.setText(R.string.receive_pause);
			mProgressBarMusic.setVisibility(View.GONE);
			mImageViewMusic.setVisibility(View.GONE);
			mInterruptMusic.setVisibility(View.VISIBLE);
		}
		
		// The document row is the only one completed on failure: at 98 percent or more it is
		// marked done, and if receivedFinish has not run yet it runs here.
		if(mRecvDocResult == 0)
		{	
			print("mRecvDocResult == 0");
			if (mProgress >= 98)
			{
				mTextViewDoc.setText(R.string.one_category_received_end);
				mProgressBarDoc.setVisibility(View.GONE);
				mImageViewDoc.setVisibility(View.VISIBLE);
				mRecvDocResult = 1;
				if (!isCloneRecoverStart)
					receivedFinish();
			}
			else
			{
				mTextViewDoc.setText(R.string.receive_pause);
				mProgressBarDoc.setVisibility(View.GONE);
				mImageViewDoc.setVisibility(View.GONE);
				mInterruptDoc.setVisibility(View.VISIBLE);
			}
		}
	
	
	
		
		if(mRecvAppResult == 0)
		{			
			mTextViewAPP.setText(R.string.receive_pause);
			mProgressBarAPP.setVisibility(View.GONE);
			mImageViewAPP.setVisibility(View.GONE);
			mInterruptAPP.setVisibility(View.VISIBLE);
		}

		if(mRecvSystemResult == 0)
		{			
			mTextViewSystem.setText(R.string.receive_pause);
			mProgressBarSystem.setVisibility(View.GONE);
			mImageViewSystem.setVisibility(View.GONE);
			mInterruptSystem.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Leaves without a dialog and without deleting anything, after restoring the Wi-Fi access
	 * point.
	 */
	private void handleClientDisconnected()
	{
		WifiApAdmin.recoverWifiAp(mContext);
		
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), CloneMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getApplicationContext().startActivity(intent);

		FileReceivedActivity.this.finish();
	}
	
	/**
	 * Asks before cancelling. Before cloneFile.txt is parsed, confirming refuses the server and
	 * returns to the main screen. Afterwards, confirming refuses the server but keeps the screen
	 * and received files, shows Exit, and lets the back key leave directly.
	 */
	private void processCancel()
	{
		print("processCancel()");
		HmctAlertDialog.Builder builder = new HmctAlertDialog.Builder(FileReceivedActivity.this);
		// Title and message depend on whether the transfer has started counting.
		builder.setTitle(getString(mIsTransfering ? R.string.stop_recover : R.string.disconnect));
		builder.setMessage(getString(mIsTransfering ? R.string.new_phone_cancel_message2 : R.string.new_phone_cancel_message1));
		builder.setNegativeButton(R.string.menu_cancel,null);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				Log.d(TAG,"processCancel() mFileReceivedStart:"+mFileReceivedStart);
				if(mFileReceivedStart)
				{
					BackupApplication.denyServer();
					mCancelTransfering = true;
					showExitButton();
				}
				else
				{
					BackupApplication.denyServer();
					Toast.makeText(mContext, R.string.client_disconnect, Toast.LENGTH_LONG).show();
					WifiApAdmin.recoverWifiAp(mContext);
					
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), CloneMainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					getApplicationContext().startActivity(intent);

					FileReceivedActivity.this.finish();
				}
			}
		});
		builder.show();
	}

	/**
	 * Asks before exiting. Confirming refuses the server, deletes every recorded file and the
	 * clone root directory, restores Wi-Fi and returns to the main screen.
	 */
	private void processExit() {
		print("processExit()");
		HmctAlertDialog.Builder builder = new HmctAlertDialog.Builder(FileReceivedActivity.this);
		builder.setTitle(R.string.prompt);
		builder.setMessage(mIsTransfering ? getString(R.string.new_phone_transfering_exit_message) : getString(R.string.new_phone_connected_exit_message));
		builder.setNegativeButton(R.string.menu_cancel,null);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				BackupApplication.denyServer();
				deleteRecvedFile();
				WifiApAdmin.recoverWifiAp(mContext);
					
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), CloneMainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getApplicationContext().startActivity(intent);

				FileReceivedActivity.this.finish();
			}
		});
		builder.show();
	}

	/**
	 * Deletes each recorded path that is a regular file, skipping null entries and directories,
	 * then empties the list. Afterwards it removes the whole clone root directory through
	 * Utils.deleteDir.
	 */
	private void deleteRecvedFile() {
		String fileName = null;
		if (null != mRecvedFilesPath) {
			for (int i = 0; i < mRecvedFilesPath.size(); i++) {
				fileName = mRecvedFilesPath.get(i);
				if (null == fileName) {
					continue;
				}
				File file = new File(fileName);
				if (file.isFile()) {
					file.delete();
				}
			}
			mRecvedFilesPath.clear();
		}
		print("Utils.deleteDir(new File(CloneUtils.mCLONE_ROOT_DIR))");
		// This runs even when the list is empty, so the root directory goes on every exit path
		// that calls this method.
		Utils.deleteDir(new File(CloneUtils.mCLONE_ROOT_DIR));
	}

	/**
	 * Sends the directories of finished media, document, app and system files to the media
	 * provider's scanner receiver as a String array under "directories", with the extra
	 * "FileChange" set to "New".
	 */
	private void notifyMediaScanner()
	{
			Intent scanIntent = new Intent();
			// The broadcast names its receiver component explicitly, so only that receiver in the
			// media provider package gets it.
			scanIntent.setClassName("com.android.providers.media","com.android.providers.media.MediaScannerReceiver");
			scanIntent.setAction("com.android.providers.media.action.MEDIA_SCANNER_SCAN_DIRS");
			scanIntent.putExtra("FileChange", "New");
			String[] str=(String[]) mScannerFilesPath.toArray(new String[mScannerFilesPath.size()]);
			Bundle bd=new Bundle();
			bd.putSerializable("directories", str);
			scanIntent.putExtras(bd);
			mContext.sendBroadcast(scanIntent);
	}

	/**
	 * Listens to battery broadcasts. While the flag is set, a level below BackupUtils.power_level
	 * with status 3 or 4 shows one low-power dialog and clears the flag, so the dialog appears at
	 * most once until onCreate sets the flag again.
	 */
	private BroadcastReceiver mCloneIntentReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
				if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
					{
					mPowerStatus = intent.getIntExtra("status", 0);
					mPowerLevel = intent.getIntExtra("level", 0);
					print("mIntentReceiver level = " + mPowerLevel + " status = " + mPowerStatus);
					if((CloneUtils.needShowPowerLevelDialog) && (mPowerLevel < BackupUtils.power_level) && (mPowerStatus == 4 || mPowerStatus == 3))
					{
						CloneUtils.needShowPowerLevelDialog = false;
						print("needCharge  true");
						HmctAlertDialog.Builder builder = new HmctAlertDialog.Builder(FileReceivedActivity.this);
						builder.setTitle(R.string.prompt);
						builder.setMessage(getString(R.string.low_power_alert));
						builder.setPositiveButton(R.string.sure, null);
						builder.show();
						}
					else if((mPowerLevel > BackupUtils.power_level) || (mPowerStatus == 2))
						{
						print("needCharge  false");
						}
						
				}
			}
		};
		private IntentFilter mIntentFilter;
	private final IntentFilter mWifiStateChangedFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
	/**
	 * Acts on network state changes only when CloneUtils.getWiFiAPSsid returns null; while that
	 * returns a name, it ignores every change. Otherwise a DISCONNECTED state sends the user to
	 * the main screen without deleting files.
	 */
	private BroadcastReceiver mWifiStateChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
				NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
						String Hotspot =CloneUtils.getWiFiAPSsid(context);
				    if(Hotspot !=null)
					return;
					// info is read from the broadcast's EXTRA_NETWORK_INFO and used without a null
					// check.
					NetworkInfo.State s = info.getState();
				print("mWifiStateChangedReceiver : NETWORK_STATE_CHANGED_ACTION s = " + s);
				switch(s){
					case DISCONNECTED:
						print("mWifiStateChangedReceiver : NetworkInfo is DISCONNECTED!");
						Intent i = new Intent();
						i.setClass(getApplicationContext(), CloneMainActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						getApplicationContext().startActivity(i);
						FileReceivedActivity.this.finish();
						break;
					default:
						break;	
				}
			}
		}
	};


}
