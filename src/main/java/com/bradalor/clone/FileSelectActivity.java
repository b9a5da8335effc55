/*
 * Lets the user pick what this phone sends in a clone transfer. At the same time it joins the
 * Wi-Fi network encoded in the scan result from the launching intent. onCreate resets the shared
 * selection state in BackupApplication, builds the views and starts four background threads that
 * count contacts, call log entries, messages and calendar events. Their results come back through
 * mShowHandler, which estimates byte sizes and, once all four have arrived, reveals the checkboxes
 * and the send button. The first onResume parses the scan result and asks WifiAdmin to join that
 * network. mNetworkChangeListener then watches Wi-Fi broadcasts and either hands the parsed
 * address to VaporManager or retries three times before showing a failure dialog.
 */
package com.bradalor.clone;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemProperties;
import android.os.storage.StorageManager;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.backup.BackupApplication;
import com.android.backup.util.BackupUtils;
import com.bradalor.clone.backup.select.ApkActivity;
import com.bradalor.clone.backup.select.AudioClassificationActivity;
import com.bradalor.clone.backup.select.FileClassificationActivity;
import com.bradalor.clone.backup.select.PicClassificationActivity;
import com.bradalor.clone.backup.select.SystemDataActivity;
import com.bradalor.clone.backup.select.VideoClassificationActivity;
import com.bradalor.clone.contactAndcalendar.Invoke;
import com.bradalor.clone.util.Utils;
import com.bradalor.hmcttheme5.HmctActionBar;
import com.bradalor.hmcttheme5.HmctAlertDialog;
import com.bradalor.hmcttheme5.HmctBottomLayout;
import com.bradalor.hmcttheme5.HmctLoadingView;
import com.bradalor.hmcttheme5.HmctMenuItem;
import com.bradalor.hmcttheme5.HmctProgressDialog;
import com.bradalor.hmcttheme5.VisionUtils;
import com.bradalor.phoneclone.R;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class FileSelectActivity extends Activity {

	public static final String TAG = "FileSelectActivity";

	/**
	 * Queried by getSMSCountThread with the filter from generateSMSSelection; the number of rows
	 * returned becomes the message count.
	 */
	public static final Uri GETSMSCOUNT_URI = Uri.parse("content://sms");

	/**
	 * Indexes into mCheckBox. The first four also select the estimated size that
	 * updateSelectedSize adds and the flag that saveSelectState writes.
	 */
	public static final int CLONE_CONTACT = 0;
	public static final int CLONE_CALLHISTORY = 1;
	public static final int CLONE_SMS = 2;
	public static final int CLONE_CALENDAR = 3;
	public static final int CLONE_APPINFO = 4;

	private HmctActionBar actionBar = null;
	private Context mCtx = null;
	private HmctBottomLayout mBottomLayout = null;
	/**
	 * One box per CLONE_* index, filled in initView; every loop over this array assumes all five
	 * were found in the layout.
	 */
	private CheckBox mCheckBox[] = new CheckBox[5];
	private TextView mTxtViewProp = null;
	private TextView mTxtViewCount = null;

	private RelativeLayout mReLayoutContact = null;// contacts
	private RelativeLayout mReLayoutCallHistory = null;
	private RelativeLayout mReLayoutSms = null;
	private RelativeLayout mReLayoutCalendar = null;
	private RelativeLayout mReLayoutMusic = null;
	private RelativeLayout mReLayoutImage = null;
	private RelativeLayout mReLayoutPlayer = null;
	private RelativeLayout mReLayoutSystemData = null;
	private RelativeLayout mReLayoutFile = null;
	private RelativeLayout mReLayoutApp = null;

	private RelativeLayout mReLayoutAppInfo = null;
	private LinearLayout line_appinfo = null;
	private LinearLayout line_systemData = null;
	private LinearLayout mLinearLayoutShowProp = null;

	private TextView mTxtViewAppSummary = null;
	private TextView mTxtViewCalendarSummary = null;
	private TextView mTxtViewSystemDataSummary = null;
	private TextView mTxtViewFileSummary = null;
	private TextView mTxtViewPlayerSummary = null;
	private TextView mTxtViewImageSummary = null;
	private TextView mTxtViewMusicSummary = null;
	private TextView mTxtViewSmsSummary = null;
	private TextView mTxtViewCallHistorySummary = null;
	private TextView mTxtViewContactSummary = null;

	/**
	 * Estimated byte sizes from Count2Size, set as each count message arrives. They stay 0 until
	 * then, so an earlier updateSelectedSize adds nothing for these categories.
	 */
	private long selectedContactSize = 0;
	private long selectedCallhistorySize = 0;
	private long selectedSmsSize = 0;
	private long selectedCalendarSize = 0;
	/**
	 * Sum last computed by updateSelectedSize; isNotSelect and the send button read it, so it is
	 * only as current as the last updateSelectedSize call.
	 */
	private long selectedTotalSize = 0;
	/**
	 * Each flag is set once by mShowHandler when its category's count arrives; calculateSize waits
	 * for all four.
	 */
	private boolean calculateContactFinish = false;
	private boolean calculateCallhistoryFinish = false;
	private boolean calculateSmsFinish = false;
	private boolean calculateCalendarFinish = false;

	private WifiManager wifiManager;
	private IntentFilter mIntentFilter;
	/**
	 * Address parsed from mtxtResult and kept until the receiver sees the transfer network and
	 * passes it on. It is then reset to null so later broadcasts do not connect again.
	 */
	private String localIp = null;
	private String localPort = null;
	/**
	 * Rejoin attempts made by the receiver when a connected network lacks the expected SSID
	 * markers. It is set to 3 after a successful handoff, so any later mismatch fails at once.
	 */
	private int retryCount = 0;

	/**
	 * what codes of the count messages, also the category selector of Count2Size; the first four
	 * share values with CLONE_* but are a separate set.
	 */
	private static final int GET_CONTACT_COUNT = 0;
	private static final int GET_CALLHISTORY_COUNT = 1;
	private static final int GET_SMS_COUNT = 2;
	private static final int GET_CALENDAR_COUNT = 3;

	private String mtxtResult = null;
	/**
	 * Makes handleDecode run only on the first onResume after onCreate, not each time the user
	 * comes back from a selection screen.
	 */
	private boolean needHandleDecode = true;

	/**
	 * Shown by initView and dismissed either on a successful handoff in the receiver or in
	 * connectFail.
	 */
	private HmctProgressDialog hmctProgressDialog;
	private ScrollView mScrollView;
	private HmctLoadingView mProgressbar;
	private ImageView mErroImage;
	private TextView mShowItems;

	// Receives the item counts computed by the background count threads.
	private Handler mShowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, since the Handler is built during activity construction
			// with that thread's Looper, so views can be touched here. Each case shows its row,
			// stores the count in BackupApplication, converts it to an estimated size, marks the
			// category done and lets calculateSize decide whether all four are in.
			switch (msg.what) {
			case GET_CONTACT_COUNT:
				mReLayoutContact.setVisibility(View.VISIBLE);
				int contactCount = msg.getData().getInt("count");
				BackupApplication.contactCount = contactCount;
				// For example, 250 contacts give 250 * 0.4 * 1024 = 102400 bytes.
				selectedContactSize = Count2Size(contactCount, GET_CONTACT_COUNT);
				calculateContactFinish = true;
				mTxtViewContactSummary.setText(mCtx.getString(R.string.select_data_item1, contactCount));
				calculateSize();
				break;
			case GET_CALLHISTORY_COUNT:
				mReLayoutCallHistory.setVisibility(View.VISIBLE);
				int callhistoryCount = msg.getData().getInt("count");
				BackupApplication.callCount = callhistoryCount;
				selectedCallhistorySize = Count2Size(callhistoryCount, GET_CALLHISTORY_COUNT);
				calculateCallhistoryFinish = true;
				mTxtViewCallHistorySummary.setText(
						mCtx.getString(R.string.select_data_item1, callhistoryCount));
				calculateSize();
				break;

			case GET_SMS_COUNT:
				mReLayoutSms.setVisibility(View.VISIBLE);
				int smsCount = msg.getData().getInt("count");
				BackupApplication.smsCount = smsCount;
				selectedSmsSize = Count2Size(smsCount, GET_SMS_COUNT);
				calculateSmsFinish = true;
				mTxtViewSmsSummary.setText(mCtx.getString(R.string.select_data_item1, smsCount));
				calculateSize();
				break;

			case GET_CALENDAR_COUNT:
				mReLayoutCalendar.setVisibility(View.VISIBLE);
				int calendarCount = msg.getData().getInt("count");
				BackupApplication.calendarCount = calendarCount;
				selectedCalendarSize = Count2Size(calendarCount, GET_CALENDAR_COUNT);
				calculateCalendarFinish = true;
				mTxtViewCalendarSummary.setText(mCtx.getString(R.string.select_data_item1, calendarCount));
				calculateSize();
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		print("[onCreate]");
		// Reset here so a recreated activity decodes the scan result again on its next onResume.
		needHandleDecode = true;
		VisionUtils.initVisionTheme(FileSelectActivity.this, 3);
		super.onCreate(savedInstanceState);
		print("FileSelectActivity onCreate");
		setContentView(R.layout.activity_select_files);
		mtxtResult = getIntent().getStringExtra("mtxtResult");
		// Must be assigned before initView, which formats the summaries through mCtx.
		mCtx = FileSelectActivity.this;

		wifiManager = (WifiManager) mCtx.getSystemService(Context.WIFI_SERVICE);
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		mIntentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		// Registered here and unregistered in onDestroy; the receiver reads wifiManager, so that
		// is assigned first.
		registerReceiver(mNetworkChangeListener, mIntentFilter);

		// Clears selections left from an earlier session so every category starts empty; the
		// scanned all-item lists and selected sizes are cleared in onDestroy instead.
		BackupApplication.mSelectFileList.clear();
		BackupApplication.mSelectPicList.clear();
		BackupApplication.mSelectAudioList.clear();
		BackupApplication.mSelectVideoList.clear();
		BackupApplication.mSelectApkList.clear();

		BackupApplication.mSelectFileMap.clear();
		BackupApplication.mSelectPicMap.clear();
		BackupApplication.mSelectAudioMap.clear();
		BackupApplication.mSelectVideoMap.clear();

		// Every system-data flag starts false and the system-data count starts at 0 for this
		// session.
		BackupApplication.mBackupRing = false;
		BackupApplication.mBackupIntercept = false;
		BackupApplication.mBackupWlan = false;
		BackupApplication.mBackupHisenseAccount = false;
		BackupApplication.mBackupNote = false;
		BackupApplication.mBackupPowerManager = false;
		BackupApplication.mBackupAlarm = false;
		BackupApplication.mBackupSelfRunning = false;

		BackupApplication.mBackuplockscreen = false;
		BackupApplication.mBackuplauncher = false;
		BackupApplication.mBackupsetting = false;
		BackupApplication.mBackuptheme = false;
		BackupApplication.selectSystemDataCount = 0;

		// Order matters: initView creates the views and the progress dialog that initOnClick, the
		// count handler and the receiver use, and getSize starts the count threads only after
		// those views exist.
		initActionBar();
		initView();
		initOnClick();
		getSize();
	}

	private void establishConnection() {
		// Called from the receiver only after Utils.setNetworkParameters has stored the parsed
		// address and port.
		VaporManager.getInstance().establishConnection();
	}

	@Override
	protected void onResume() {
		super.onResume();
		print("[onResume] begin");

		// Recomputes the total with any sizes a selection screen changed while the user was away.
		updateSelectedSize();

		// The app-info row and its divider end up hidden in every branch below.
		if (BackupApplication.mSelectApkList.size() > 0) {
			if(isHisensePhone()){
				mReLayoutAppInfo.setVisibility(View.GONE);
				line_appinfo.setVisibility(View.GONE);
			}else{
				mReLayoutAppInfo.setVisibility(View.GONE);
				line_appinfo.setVisibility(View.GONE);
			}
		} else {
			mReLayoutAppInfo.setVisibility(View.GONE);
			line_appinfo.setVisibility(View.GONE);
		}
		// System data is shown as an estimate of 0.36 MB per item, so 3 items read "1.08MB"; with
		// none, the size reads "0B".
		if (BackupApplication.selectSystemDataCount > 0) {
			mTxtViewSystemDataSummary.setText(mCtx.getString(R.string.select_data_item,
					BackupApplication.selectSystemDataCount,
					String.format("%.2f",(BackupApplication.selectSystemDataCount*0.36))+"MB"));
		} else {
			mTxtViewSystemDataSummary.setText(mCtx.getString(R.string.select_data_item,
					BackupApplication.selectSystemDataCount,
					BackupApplication.selectSystemDataCount + "B"));
		}

		// From here on, media summaries pair the selected count with its byte size formatted by
		// BackupUtils.convertStorage.
		mTxtViewFileSummary.setText(mCtx.getString(R.string.select_data_item,
				BackupApplication.mSelectFileList.size(),
				BackupUtils.convertStorage(BackupApplication.selectFileSize)));
		mTxtViewMusicSummary.setText(mCtx.getString(R.string.select_data_item,
				BackupApplication.mSelectAudioList.size(),
				BackupUtils.convertStorage(BackupApplication.selectAudioSize)));
		mTxtViewImageSummary.setText(mCtx.getString(R.string.select_data_item,
				BackupApplication.mSelectPicList.size(),
				BackupUtils.convertStorage(BackupApplication.selectPicSize)));
		mTxtViewPlayerSummary.setText(mCtx.getString(R.string.select_data_item,
				BackupApplication.mSelectVideoList.size(),
				BackupUtils.convertStorage(BackupApplication.selectVideoSize)));

		// When app data is included, each selected package's data size from getCacheSizeByAndroidO
		// (at most 1 GB each) is added to the APK size for the summary; updateSelectedSize adds
		// the same amounts to the total.
		if (BackupApplication.mBackupAppInfo) {
			Long cacheSize = BackupApplication.selectApkSize;
			for (int i = 0; i < BackupApplication.mSelectApkList.size(); i++) {
				cacheSize = cacheSize
						+ getCacheSizeByAndroidO(mCtx,
								BackupApplication.mSelectApkList.get(i).packageName);
			}
			mTxtViewAppSummary.setText(mCtx.getString(R.string.select_data_item,
					BackupApplication.mSelectApkList.size(), BackupUtils.convertStorage(cacheSize)));

		} else {
			mTxtViewAppSummary
					.setText(mCtx.getString(R.string.select_data_item,
							BackupApplication.mSelectApkList.size(),
							BackupUtils.convertStorage(BackupApplication.selectApkSize)));
		}

		print("[onResume] end");

		if(needHandleDecode){
			needHandleDecode = false;
			handleDecode();
		}
	}

	/**
	 * Starts one thread per category; each posts exactly one count message to mShowHandler, with 0
	 * when its query gives no cursor.
	 */
	public void getSize() {
		new Thread(new getContactCountThread()).start();
		new Thread(new getCallHistoryCountThread()).start();
		new Thread(new getSMSCountThread()).start();
		new Thread(new getCalendarCountThread()).start();
	}

	public void initActionBar() {
		actionBar = new HmctActionBar(this);
		// getDrawable(int) exists only from API 21, so older devices keep the bar's default mode.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			actionBar.setNormalModeWithBack(this,
					getDrawable(com.bradalor.hmcttheme5.R.drawable.actionbar_background_vision),
					getString(R.string.choose_sendFiles));
		}
		// The left icon asks the same exit question as the back key; confirming turns Wi-Fi off
		// and finishes.
		actionBar.getIconLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new HmctAlertDialog.Builder(FileSelectActivity.this)
				.setTitle(R.string.prompt)
				.setMessage(getString(R.string.old_phone_connected_exit_message))
				.setNegativeButton(R.string.menu_cancel, null)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						closeWifi();
						finish();
					}
				}).show();
				
			}
		});
	}

	private void initView() {
		// Not cancelable, so it stays up until the receiver completes the handoff or connectFail
		// dismisses it.
		hmctProgressDialog = new HmctProgressDialog(this);
		hmctProgressDialog.setProgressStyle(0);
		hmctProgressDialog.setCancelable(false);
		hmctProgressDialog.setMessage(getResources().getString(R.string.new_phone_connect));
		hmctProgressDialog.show();

		mErroImage = ((ImageView) findViewById(R.id.iv_erro));
		mLinearLayoutShowProp = ((LinearLayout) findViewById(R.id.layout_show_clone_prop));
		mScrollView = ((ScrollView) findViewById(R.id.scroll_view));
		mProgressbar = ((HmctLoadingView) findViewById(R.id.progressbar));
		mShowItems = ((TextView) findViewById(R.id.txt_showItems));
		mTxtViewCount = (TextView) findViewById(R.id.txt_count);

		mTxtViewProp = (TextView) findViewById(R.id.txt_showProp);
		mTxtViewProp.setText(R.string.scan_success);
		mTxtViewAppSummary = (TextView) findViewById(R.id.txt_app_data_summary);
		mTxtViewCalendarSummary = (TextView) findViewById(R.id.txt_calendar_data_summary);
		mTxtViewSystemDataSummary = (TextView) findViewById(R.id.txt_system_data_summary);
		mTxtViewFileSummary = (TextView) findViewById(R.id.txt_file_data_summary);
		mTxtViewPlayerSummary = (TextView) findViewById(R.id.txt_player_data_summary);
		mTxtViewImageSummary = (TextView) findViewById(R.id.txt_gallery_data_summary);
		mTxtViewMusicSummary = (TextView) findViewById(R.id.txt_music_data_summary);
		mTxtViewSmsSummary = (TextView) findViewById(R.id.txt_sms_data_summary);
		mTxtViewCallHistorySummary = (TextView) findViewById(R.id.txt_callhistory_data_summary);
		mTxtViewContactSummary = (TextView) findViewById(R.id.txt_contact_data_summary);

		if (BackupApplication.selectSystemDataCount > 0) {
			mTxtViewSystemDataSummary.setText(mCtx.getString(R.string.select_data_item,
					BackupApplication.selectSystemDataCount,
					String.format("%.2f",(BackupApplication.selectSystemDataCount*0.36))+"MB"));
		} else {
			mTxtViewSystemDataSummary.setText(mCtx.getString(R.string.select_data_item,
					BackupApplication.selectSystemDataCount,
					BackupApplication.selectSystemDataCount + "B"));
		}

		// Before the first onResume, media summaries pair the selected count with the count of all
		// scanned items; onResume then replaces the second value with a size.
		mTxtViewFileSummary.setText(mCtx.getString(R.string.select_data_item,
				BackupApplication.mSelectFileList.size(), BackupApplication.mAllFileList.size()));
		mTxtViewMusicSummary.setText(mCtx.getString(R.string.select_data_item,
				BackupApplication.mSelectAudioList.size(), BackupApplication.mAllAudioList.size()));
		mTxtViewImageSummary.setText(mCtx.getString(R.string.select_data_item,
				BackupApplication.mSelectPicList.size(), BackupApplication.mAllPicList.size()));
		mTxtViewPlayerSummary.setText(mCtx.getString(R.string.select_data_item,
				BackupApplication.mSelectVideoList.size(), BackupApplication.mAllVideoList.size()));

		if (BackupApplication.mBackupAppInfo) {
			Long cacheSize = BackupApplication.selectApkSize;
			for (int i = 0; i < BackupApplication.mSelectApkList.size(); i++) {
				cacheSize = cacheSize
						+ getCacheSizeByAndroidO(mCtx,
								BackupApplication.mSelectApkList.get(i).packageName);
			}
			mTxtViewAppSummary.setText(mCtx.getString(R.string.select_data_item,
					BackupApplication.mSelectApkList.size(), BackupUtils.convertStorage(cacheSize)));

		} else {
			mTxtViewAppSummary
					.setText(mCtx.getString(R.string.select_data_item,
							BackupApplication.mSelectApkList.size(),
							BackupUtils.convertStorage(BackupApplication.selectApkSize)));
		}

		mCheckBox[CLONE_CONTACT] = (CheckBox) findViewById(R.id.checkBox_contact);
		mCheckBox[CLONE_CALLHISTORY] = (CheckBox) findViewById(R.id.checkBox_callhistory);
		mCheckBox[CLONE_SMS] = (CheckBox) findViewById(R.id.checkBox_sms);
		mCheckBox[CLONE_CALENDAR] = (CheckBox) findViewById(R.id.checkBox_calendar);
		mCheckBox[CLONE_APPINFO] = (CheckBox) findViewById(R.id.checkBox_appinfo);

		mReLayoutContact = (RelativeLayout) findViewById(R.id.layout_contact_data);
		mReLayoutCallHistory = (RelativeLayout) findViewById(R.id.layout_callhistory_data);
		mReLayoutSms = (RelativeLayout) findViewById(R.id.layout_sms_data);
		mReLayoutCalendar = (RelativeLayout) findViewById(R.id.layout_calendar_data);
		mReLayoutSystemData = (RelativeLayout) findViewById(R.id.layout_system_data);
		mReLayoutFile = (RelativeLayout) findViewById(R.id.layout_file_data);
		mReLayoutMusic = (RelativeLayout) findViewById(R.id.layout_music_data);
		mReLayoutImage = (RelativeLayout) findViewById(R.id.layout_gallery_data);
		mReLayoutPlayer = (RelativeLayout) findViewById(R.id.layout_player_data);
		mReLayoutApp = (RelativeLayout) findViewById(R.id.layout_app_data);

		mReLayoutAppInfo = (RelativeLayout) findViewById(R.id.layout_appinfo);
		line_appinfo = (LinearLayout) findViewById(R.id.line_appinfo);

		line_systemData = (LinearLayout) findViewById(R.id.layout_lineSystemData);

		// Hidden until all item counts have been loaded.
		mCheckBox[CLONE_CONTACT].setVisibility(View.GONE);
		mCheckBox[CLONE_CALLHISTORY].setVisibility(View.GONE);
		mCheckBox[CLONE_SMS].setVisibility(View.GONE);
		mCheckBox[CLONE_CALENDAR].setVisibility(View.GONE);

		// Gets its send item only from addBottomLayout, once all counts are in.
		mBottomLayout = (HmctBottomLayout) findViewById(R.id.Btn_send);
		
		// System data is not offered on non-Hisense or overseas builds.
		if(!isHisensePhone()||BackupApplication.isOverSea){
			mReLayoutSystemData.setVisibility(View.GONE);
			line_systemData.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is always consumed; the activity finishes only through the dialog's positive
		// button, which also turns Wi-Fi off.
		case KeyEvent.KEYCODE_BACK: {
			print("onKeyDownKEYCODE_BACK");
			new HmctAlertDialog.Builder(FileSelectActivity.this)
					.setTitle(R.string.prompt)
					.setMessage(getString(R.string.old_phone_connected_exit_message))
					.setNegativeButton(R.string.menu_cancel, null)
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							closeWifi();
                            finish();
						}
					}).show();
			return true;
		}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * @return true if the vision style or the product model identifies a Hisense device.
	 */
	private boolean isHisensePhone() {
		// A vision style property of vision5.0 or vision6.0 decides at once. Otherwise the model
		// name must start with one of the listed prefixes and not with the single excluded one. An
		// empty or unreadable model gives false.
		String vision = SystemProperties.get("ro.hmct.vision.style", "");
		if(("vision5.0").equals(vision)||("vision6.0").equals(vision)){
			return true;
		}else{
		String productName = getSystemProperties();
		print(">>>>>>>>>>>Phone Product Name = " + productName);
		return (productName != null && (productName.startsWith("HS")
				|| productName.startsWith("Hisense") || productName.startsWith("HISENSE")
				|| productName.startsWith("Hs") || productName.startsWith("hs")
				|| productName.startsWith("hisense") || productName.startsWith("NX")
				|| productName.startsWith("HLTE")) && !productName.startsWith("Hisense M"));
		}
	}

	private String getSystemProperties() {
		// Reads ro.product.model through reflection via Invoke. If get(String) is not found, the
		// result stays "", which matches no prefix in isHisensePhone.
		String className = "android.os.SystemProperties";
		Class c = Invoke.getClass(className);
		String propertyname = "";
		Method methodGet = Invoke.getMethod(c, "get", String.class);
		if (methodGet != null) {
			propertyname = (String) Invoke.invoke(c, "", methodGet, "ro.product.model");
		}

		return propertyname;
	}

	private void addBottomLayout() {
		ArrayList<HmctMenuItem> items = new ArrayList<HmctMenuItem>();
		items.add(new HmctMenuItem(getString(R.string.clone_send), null, 1));
		mBottomLayout.setHmctMenu(items, 1,
				new HmctBottomLayout.OnHmctMenuItemClickListener() {
					@Override
					public void OnMenuItemClick(HmctMenuItem item) {
						// Nothing counts as selected when the last computed total is 0, for
						// example when no counted category is checked and no files or apps were
						// chosen.
						if (isNotSelect()) {
							Toast.makeText(mCtx, R.string.stop_no_item_selected, Toast.LENGTH_SHORT)
									.show();
							return;
						}
						// Only non-media data must fit in the local backup space; for example, a 5
						// MB total with 4 MB of pictures checks only 1 MB.
						long noBackupSpace = selectedTotalSize - BackupApplication.selectFileSize
								- BackupApplication.selectAudioSize
								- BackupApplication.selectPicSize
								- BackupApplication.selectVideoSize;
						if (CloneUtils.isMemoryAvailable(noBackupSpace, CloneUtils.mBACKUP_ROOT_DIR)) {
							// Checkbox states are copied into BackupApplication just before
							// leaving, because this activity finishes right after.
							saveSelectState();
							Intent selectIntent = new Intent();
							selectIntent.setClass(getApplicationContext(), FileSendActivity.class);

							// NEW_TASK is needed because the activity is started from the
							// application context rather than from an Activity.
							selectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							getApplicationContext().startActivity(selectIntent);
							// finish leads to onDestroy, which unregisters the receiver and zeroes
							// the shared selected sizes.
							finish();
						} else {
							// Reached when free space has shrunk since the last refresh or the
							// total already exceeded it; the dialog only informs, and the screen
							// stays open.
							new HmctAlertDialog.Builder(FileSelectActivity.this)
									.setTitle(R.string.space_not_enough_title)
									.setMessage(
											FileSelectActivity.this
													.getString(R.string.space_not_enough_detail))
									.setPositiveButton(R.string.sure,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
												}
											}).show();
						}

					}
				});
	}

	private void saveSelectState() {
		// Each flag mirrors its checkbox; the app-info box is not copied here.
		if (mCheckBox[CLONE_CONTACT].isChecked()) {
			BackupApplication.mBackupContact = true;
		} else {
			BackupApplication.mBackupContact = false;
		}

		if (mCheckBox[CLONE_CALLHISTORY].isChecked()) {
			BackupApplication.mBackupCallhistory = true;
		} else {
			BackupApplication.mBackupCallhistory = false;
		}

		if (mCheckBox[CLONE_SMS].isChecked()) {
			BackupApplication.mBackupSms = true;
		} else {
			BackupApplication.mBackupSms = false;
		}

		if (mCheckBox[CLONE_CALENDAR].isChecked()) {
			BackupApplication.mBackupCalendar = true;
		} else {
			BackupApplication.mBackupCalendar = false;
		}
	}

	private void initOnClick() {
		mReLayoutContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the whole row toggles its checkbox. setChecked does not fire the box's
				// click listener, so the total is refreshed here.
				mCheckBox[CLONE_CONTACT].setChecked(!mCheckBox[CLONE_CONTACT].isChecked());
				updateSelectedSize();
			}
		});

		mReLayoutCallHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCheckBox[CLONE_CALLHISTORY].setChecked(!mCheckBox[CLONE_CALLHISTORY].isChecked());
				updateSelectedSize();
			}
		});
		mReLayoutSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCheckBox[CLONE_SMS].setChecked(!mCheckBox[CLONE_SMS].isChecked());
				updateSelectedSize();
			}
		});
		mReLayoutCalendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCheckBox[CLONE_CALENDAR].setChecked(!mCheckBox[CLONE_CALENDAR].isChecked());
				updateSelectedSize();
			}
		});

		// Direct taps on any of the five boxes also refresh the total.
		for (int i = 0; i < mCheckBox.length; i++) {
			mCheckBox[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					updateSelectedSize();
				}
			});
		}

		mReLayoutApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each row opens a selection screen; onResume reads BackupApplication's lists and
				// sizes back when the user returns.
				Intent intent = new Intent(mCtx, ApkActivity.class);
				startActivity(intent);
			}
		});

		mReLayoutPlayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, VideoClassificationActivity.class);
				startActivity(intent);
			}
		});

		mReLayoutMusic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, AudioClassificationActivity.class);
				startActivity(intent);
			}
		});

		mReLayoutImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, PicClassificationActivity.class);
				startActivity(intent);
			}
		});

		mReLayoutSystemData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, SystemDataActivity.class);
				startActivity(intent);
			}
		});

		mReLayoutFile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, FileClassificationActivity.class);
				startActivity(intent);

			}
		});
	}

	private boolean isNotSelect() {
		return selectedTotalSize == 0;
	}

	private void updateSelectedSize() {
		// Starts from the file, APK, audio, picture and video sizes plus 368.64 KB per system-data
		// item. For 2 items that is 2 * 1024 * 368.64 = 754974.72, added before the cast so the
		// fraction is dropped once.
		selectedTotalSize = (long) (BackupApplication.selectFileSize + BackupApplication.selectApkSize
				+ BackupApplication.selectAudioSize
				+ BackupApplication.selectPicSize
				+ BackupApplication.selectVideoSize
				+ BackupApplication.selectSystemDataCount * 1024 * 368.64);

		// Adds the estimate of each checked counted category; index 4 matches none of the
		// branches.
		for (int i = 0; i <= 4; i++) {
			if (mCheckBox[i].isChecked()) {
				print("updateSelectedSize()" + i);
				if (i == CLONE_CONTACT) {
					selectedTotalSize += selectedContactSize;
				}
				if (i == CLONE_CALLHISTORY) {
					selectedTotalSize += selectedCallhistorySize;
				}
				if (i == CLONE_SMS) {
					selectedTotalSize += selectedSmsSize;
				}
				if (i == CLONE_CALENDAR) {
					print("selectedTotalSize +=selectedCalendarSize" + selectedCalendarSize);
					selectedTotalSize += selectedCalendarSize;
				}

			}
		}
		// Adds the same capped per-package data sizes that onResume shows, queried again on every
		// refresh.
		if (BackupApplication.mBackupAppInfo) {
			for (int i = 0; i < BackupApplication.mSelectApkList.size(); i++) {
				Long tmp = getCacheSizeByAndroidO(mCtx,
						BackupApplication.mSelectApkList.get(i).packageName);
				selectedTotalSize += tmp;
			}
		}
		// Media files are not counted against the local backup space.
		long noBackupSpace = selectedTotalSize - BackupApplication.selectFileSize
				- BackupApplication.selectAudioSize - BackupApplication.selectPicSize
				- BackupApplication.selectVideoSize;
		// With enough space, the total shows in the normal color with the send prompt. Otherwise
		// the total turns red, the prompt shows the free space, and a dialog appears on every
		// refresh that still lacks space, including each checkbox tap.
		if (CloneUtils.isMemoryAvailable(noBackupSpace, CloneUtils.mBACKUP_ROOT_DIR)) {
			mTxtViewCount.setText(BackupUtils.convertStorage(selectedTotalSize));
			mTxtViewCount.setTextColor(getResources().getColor(R.color.text_color_percent_100));
			mTxtViewProp.setText(R.string.send_prop);
		} else {
			mTxtViewCount.setText(BackupUtils.convertStorage(selectedTotalSize));
			mTxtViewCount.setTextColor(getResources().getColor(R.color.red));
			// Free space under the backup root, formatted for the prompt.
			long space = CloneUtils.getAvailableSpace(CloneUtils.mBACKUP_ROOT_DIR);
			String mspace = BackupUtils.convertStorage(space);
			mTxtViewProp.setText(getString(R.string.space_not_enough, mspace));
			new HmctAlertDialog.Builder(FileSelectActivity.this)
					.setTitle(R.string.space_not_enough_title)
					.setMessage(this.getString(R.string.space_not_enough_detail))
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		}
	}

	/**
	 * Reveals the send button and the checkboxes only once all four count messages have arrived. A
	 * count thread whose query fails or returns a null cursor reports a count of 0.
	 */
	private void calculateSize() {
		// Every count message calls this, but each thread reports once, so only the call that
		// finds all four flags set does the work, once per getSize.
		if (calculateCallhistoryFinish && calculateContactFinish && calculateSmsFinish
				&& calculateCalendarFinish) {
			try {
				// Waits two seconds on the main thread before the controls appear; an interrupt
				// only cuts the wait short.
				Thread.sleep(2000);
			} catch (Exception e) {
			}
			addBottomLayout();
			mProgressbar.setVisibility(View.GONE);
			mTxtViewProp.setText(R.string.send_prop);
			mTxtViewCount.setVisibility(View.VISIBLE);
			mShowItems.setVisibility(View.VISIBLE);
			mCheckBox[CLONE_CONTACT].setVisibility(View.VISIBLE);
			mCheckBox[CLONE_CALLHISTORY].setVisibility(View.VISIBLE);
			mCheckBox[CLONE_SMS].setVisibility(View.VISIBLE);
			mCheckBox[CLONE_CALENDAR].setVisibility(View.VISIBLE);
			// Computes the first real total now that every estimated size is known.
			updateSelectedSize();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mNetworkChangeListener);
		// Clears the scanned lists and selected sizes so the next session starts from zero; the
		// selection lists are cleared in onCreate.
		BackupApplication.mAllApkList.clear();
		BackupApplication.mAllAudioList.clear();
		BackupApplication.mAllFileList.clear();
		BackupApplication.mAllPicList.clear();
		BackupApplication.mAllVideoList.clear();
		
		BackupApplication.selectApkSize=0;
		BackupApplication.selectAudioSize=0;
		BackupApplication.selectFileSize=0;
		BackupApplication.selectPicSize=0;
		BackupApplication.selectVideoSize=0;
	}

	/**
	 * Returns the data size of a package, capped at 1 GB; 0 below Android O or on error.
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static long getCacheSizeByAndroidO(Context context, String pkgName) {
		// StorageStatsManager exists from API 26, so older releases report 0. Data bytes above
		// 1024 * 1024 * 1024 = 1073741824 are reported as exactly that. An unknown package or an
		// IOException is printed and gives 0.
		if (Build.VERSION.SDK_INT >= 26) {
			StorageManager storageManager = (StorageManager) context
					.getSystemService(Context.STORAGE_SERVICE);
			StorageStatsManager storageStatsManager = (StorageStatsManager) context
					.getSystemService(Context.STORAGE_STATS_SERVICE);
			StorageStats storageStats;
			try {
				storageStats = storageStatsManager.queryStatsForPackage(
						StorageManager.UUID_DEFAULT, pkgName, android.os.Process.myUserHandle());
				if (storageStats.getDataBytes() > 1024 * 1024 * 1024) {
					return 1024 * 1024 * 1024;
				} else {
				return storageStats.getDataBytes();
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public void handleDecode() {
		print("handleDecode : mtxtResult = " + mtxtResult);
		String strIp = null;
		String strPort = null;
		String strSSID = null;
		// Parse mtxtResult ("ftp://ip:port:ssid") to fetch the client ip, port and ssid.
		if (!TextUtils.isEmpty(mtxtResult) && !mtxtResult.contains("null") && mtxtResult != null
				&& mtxtResult.startsWith("ftp://")) {
			String address = mtxtResult.substring(6);
			if (address != null) {
				String[] array = address.split(":");
				if (array.length == 3) {
					strIp = array[0];
					strPort = array[1];
					strSSID = array[2];
					CloneUtils.mPhoneModel = null;
				}
			}
		}
		
		print("handleDecode : ip = " + strIp + ", port = " + strPort + ", ssid = "
				+ strSSID + ", sPhoneModel = " + null);
		
		// Stored for the receiver, which completes the handoff once the transfer network is up.
		this.localIp = strIp;
		this.localPort = strPort;
		String currentWiFiSSID = CloneUtils.getCurrentWifiSSID(this);
		print("handleDecode : currentWiFiSSID = " + currentWiFiSSID);
		// Missing, empty or "null" parts fail at once with the error dialog.
		if ("null".equals(strIp) || "null".equals(strPort) || TextUtils.isEmpty(strIp)
				|| TextUtils.isEmpty(strPort) || TextUtils.isEmpty(strSSID)) {
			connectFail();
		} else if (null != currentWiFiSSID) {
			/** NOTE: remove quote on both sides in order to compare */
			String newCurrentWiFiSSID = currentWiFiSSID.replaceAll("\"", "");
			String newSsid = strSSID.replaceAll("\"", "");
			print("newCurrentWiFiSSID = " + newCurrentWiFiSSID + "  ,newSsid:" + newSsid);

			// Already on the target network: the address is set now and the join is still
			// requested; Integer.parseInt throws NumberFormatException for a non-numeric port. A
			// different current network fails. With no current SSID, the join is requested without
			// setting the address, which the receiver sets later.
			if (newCurrentWiFiSSID != null && newCurrentWiFiSSID.equals(newSsid)) {
				Utils.setNetworkParameters(strIp, Integer.parseInt(strPort));
				connectToQRCodeWlan(FileSelectActivity.this, strSSID, "");
			} else {
				connectFail();
			}

		} else {
			connectToQRCodeWlan(FileSelectActivity.this, strSSID, "");
		}
	}
	
	private void connectFail(){
    	// Closes the connecting dialog before showing a non-cancelable error whose only button
    	// returns to CloneMainActivity and finishes this screen.
    	hmctProgressDialog.dismiss();
    	new HmctAlertDialog.Builder(FileSelectActivity.this)
		.setTitle(R.string.new_phone_connect_error_title)
		.setMessage(getString(R.string.new_phone_connect_error))
		.setCancelable(false)
		.setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(
					DialogInterface dialog,
					int which) {
				Intent selectIntent = new Intent();
				selectIntent.setClass(FileSelectActivity.this, CloneMainActivity.class);
				selectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
				mCtx.startActivity(selectIntent);
				finish();
			}
		}).show();
	}

	private void connectToQRCodeWlan(Context context, String ssid, String password) {
		print(">>>>>>>>>connectToQRCodeWlan 1");
		// Callbacks only log, except that a permission denial shows a toast; the handoff itself is
		// driven by the Wi-Fi broadcasts in mNetworkChangeListener.
		WifiAdmin mWifiAdmin = new WifiAdmin(context) {
			// Called when the wifi connection succeeds.
			@Override
			public void onNotifyWifiConnected() {
				print("have connected success!");
				print("###############################");
			}

			// Called when the wifi connection fails.
			@Override
			public void onNotifyWifiConnectFailed(int reason) {
				print("have connected failed!");
				print("###############################");
				if (WifiAdmin.FAIL_PERMISSION_DENIED == reason) {
					showWifiPermissionToast();
				}
			}
		};
		mWifiAdmin.openWifi();
		// Opens Wi-Fi first, then adds the SSID as an open network; every caller passes an empty
		// password.
		mWifiAdmin.addNetwork(ssid, password, WifiAdmin.TYPE_NO_PASSWD);
	}

	private void showWifiPermissionToast() {
		Toast.makeText(FileSelectActivity.this,
				getString(R.string.should_open_wifi_permission), Toast.LENGTH_LONG).show();
	}

	/**
	 * Runs on the main thread for the three Wi-Fi actions registered in onCreate. It acts only
	 * when the broadcast carries a NetworkInfo in the CONNECTED state and Wi-Fi is enabled;
	 * broadcasts without that extra leave isConnected false and are ignored.
	 */
	private BroadcastReceiver mNetworkChangeListener = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())
					|| WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())
					|| WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
				print("mNetworkChangeListener action --- " + intent.getAction());
				boolean isConnected = false;
				Parcelable extra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (null != extra) {
					NetworkInfo networkInfo = (NetworkInfo) extra;
					isConnected = networkInfo.getState() == NetworkInfo.State.CONNECTED;
					print("mNetworkChangeListener isConnected --- " + isConnected);
				}
				boolean isEnabled = false;
				int wifiState = wifiManager.getWifiState();
				if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
					isEnabled = true;
					print("mNetworkChangeListener isEnabled --- " + isEnabled);
				}
				if (isConnected && isEnabled) {
					WifiInfo connectionInfo = wifiManager.getConnectionInfo();
					String ssid = null;
					if (connectionInfo != null) {
						ssid = connectionInfo.getSSID();
					}
					print("mNetworkChangeListener ssid--- " + ssid);
					// An SSID containing either marker substring counts as the transfer network.
					// The handoff happens once: the address is set, VaporManager connects, the
					// dialog closes, and localIp and localPort are cleared so repeated broadcasts
					// skip this block.
					if(!TextUtils.isEmpty(ssid)&&(ssid.contains("HmctPhone")||ssid.contains("unknown"))){
						if(!"null".equals(localIp) && !"null".equals(localPort) && null != localIp && null != localPort){
							Utils.setNetworkParameters(localIp,Integer.parseInt(localPort));
							retryCount = 3;
							establishConnection();
							hmctProgressDialog.dismiss();
							localIp = null;
							localPort = null;
						}
					}else{
						// Any other connected network triggers up to three rejoin attempts; the
						// fourth such broadcast, or any broadcast after a handoff set retryCount
						// to 3, shows the failure dialog.
						if(retryCount < 3){
							retryCount++;
							retryConnectToQRCodeWlan();
						} else {
							connectFail();
						}
					}
				}
			}
		}

	};

	private void retryConnectToQRCodeWlan() {
		// Parses the scan result like handleDecode, but once all parts are present it always
		// requests the join, even when the current SSID differs.
		print("retryConnectToQRCodeWlan : mtxtResult = " + mtxtResult);
		String strIp = null;
		String strPort = null;
		String strSSID = null;
		// Parse mtxtResult ("ftp://ip:port:ssid") to fetch the client ip, port and ssid.
		if (!TextUtils.isEmpty(mtxtResult) && !mtxtResult.contains("null") && mtxtResult != null
				&& mtxtResult.startsWith("ftp://")) {
			String address = mtxtResult.substring(6);
			if (address != null) {
				String[] array = address.split(":");
				if (array.length == 3) {
					strIp = array[0];
					strPort = array[1];
					strSSID = array[2];
					CloneUtils.mPhoneModel = null;
				}
			}
		}
		print("retryConnectToQRCodeWlan : ip = " + strIp + ", port = " + strPort + ", ssid = "
				+ strSSID + ", sPhoneModel = " + null);
		this.localIp = strIp;
		this.localPort = strPort;
    	String currentWiFiSSID = CloneUtils.getCurrentWifiSSID(this);
		print("retryConnectToQRCodeWlan : currentWiFiSSID = " + currentWiFiSSID);
		if ("null".equals(strIp) || "null".equals(strPort) || TextUtils.isEmpty(strIp)
				|| TextUtils.isEmpty(strPort) || TextUtils.isEmpty(strSSID)) {
			connectFail();
		} else if (null != currentWiFiSSID) {
			/** NOTE: remove quote on both sides in order to compare */
			String newCurrentWiFiSSID = currentWiFiSSID.replaceAll("\"", "");
			String newSsid = strSSID.replaceAll("\"", "");
			print("retryConnectToQRCodeWlan newCurrentWiFiSSID = " + newCurrentWiFiSSID + "  ,newSsid:" + newSsid);
			// Both branches request the join; only a matching SSID also sets the address first.
			if (newCurrentWiFiSSID != null && newCurrentWiFiSSID.equals(newSsid)) {
				Utils.setNetworkParameters(strIp, Integer.parseInt(strPort));
				connectToQRCodeWlan(FileSelectActivity.this, strSSID, "");
			} else {
				connectToQRCodeWlan(FileSelectActivity.this, strSSID, "");
			}

		} else {
			connectToQRCodeWlan(FileSelectActivity.this, strSSID, "");
		}
	}
	
	private void closeWifi(){

        // Callbacks are empty because only closeWifi is used on this instance.
        WifiAdmin wifiAdmin = new WifiAdmin(mCtx) {
                    @Override
                    public void onNotifyWifiConnected() {
                    }

                    @Override
                    public void onNotifyWifiConnectFailed(int reason) {
                    }
                };
		
		wifiAdmin.closeWifi();
	
	}
	
	private static void print(String msg) {
		// Prefixes every log line with the activity name.
		CloneUtils.print("[FileSelectActivity]" + msg);
	}

	// Estimates the backup size in bytes from an item count.
	private long Count2Size(int itemcount, int item) {
		// Per-item estimates are 0.4, 0.148, 0.72 and 0.235 KB for contacts, call log, messages
		// and calendar. For 100 call log entries, 100 * 0.148 * 1024 = 15155.2, truncated to 15155
		// bytes. An unknown selector returns 0, and the product is computed as a double before the
		// cast.
		long ret = 0;
		switch (item) {
		case GET_CONTACT_COUNT:
			ret = (long) (itemcount * 0.4 * 1024);

			break;
		case GET_CALLHISTORY_COUNT:
			ret = (long) (itemcount * 0.148 * 1024);
			break;
		case GET_SMS_COUNT:
			ret = (long) (itemcount * 0.72 * 1024);
			break;

		case GET_CALENDAR_COUNT:
			ret = (long) (itemcount * 0.235 * 1024);
			break;

		}
		return ret;
	}

	private String generateSMSSelection() {
		// Limits the count to message types 1 and 2, the inbox and sent types of the platform SMS
		// provider, so other types are not counted.
		String selection = " type=1 OR type=2";
		return selection;
	}

	private void sendEmptyCount(int what) {
		// Sends a zero count so the category still sets its finish flag and calculateSize is not
		// left waiting.
		Message msg = new Message();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putInt("count", 0);
		msg.setData(bundle);
		mShowHandler.sendMessage(msg);
	}

	/**
	 * Each count thread sends its message with the cursor count, or with 0 when the query fails
	 * or returns no cursor. Exceptions are printed and swallowed.
	 */
	public class getContactCountThread extends Thread {
		@Override
		public void run() {
			// Any exception from the query is printed and leaves the cursor null, which is
			// reported as 0; the count is one per row of the aggregated contacts table.
			Cursor cursor = null;
			try {
				cursor = mCtx.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
						null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			print("getContactCount uri=" + ContactsContract.Contacts.CONTENT_URI);
			if (cursor != null) {
				int itemCount = cursor.getCount();
				print("getContactCount count=" + itemCount);
				Message msg = new Message();
				msg.what = GET_CONTACT_COUNT;
				Bundle bundle = new Bundle();
				bundle.putInt("count", itemCount);
				msg.setData(bundle);
				mShowHandler.sendMessage(msg);
				cursor.close();
			} else {
				sendEmptyCount(GET_CONTACT_COUNT);
			}

		}
	}

	public class getCallHistoryCountThread extends Thread {
		@Override
		public void run() {
			Cursor cursor = null;
			try {
				// Counts every call log row, with no filter.
				cursor = mCtx.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null,
						null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (cursor != null) {
				int itemCount = cursor.getCount();
				print("[getCallHistoryCountThread] count=" + itemCount);
				Message msg = new Message();
				msg.what = GET_CALLHISTORY_COUNT;
				Bundle bundle = new Bundle();
				bundle.putInt("count", itemCount);
				msg.setData(bundle);
				mShowHandler.sendMessage(msg);
				cursor.close();
			} else {
				sendEmptyCount(GET_CALLHISTORY_COUNT);
			}
		}
	}

	public class getSMSCountThread extends Thread {
		@Override
		public void run() {
			// The filter is a constant string, built on this thread before the query.
			String selection = generateSMSSelection();
			Cursor cursor = null;
			try {
				cursor = mCtx.getContentResolver().query(GETSMSCOUNT_URI, null, selection, null,
						null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (cursor != null) {
				int itemCount = cursor.getCount();
				print("[getSMSCountThread] count=" + itemCount);
				Message msg = new Message();
				msg.what = GET_SMS_COUNT;
				Bundle bundle = new Bundle();
				bundle.putInt("count", itemCount);
				msg.setData(bundle);
				mShowHandler.sendMessage(msg);
				cursor.close();
			} else {
				sendEmptyCount(GET_SMS_COUNT);
			}
		}
	}

	public class getCalendarCountThread extends Thread {
		@Override
		public void run() {
			Cursor cursor = null;
			try {
				// Counts every event row across all calendars, with no date filter.
				cursor = mCtx.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (cursor != null) {
				int itemCount = cursor.getCount();
				print("[getCalendarCountThread] count=" + itemCount);
				Message msg = new Message();
				msg.what = GET_CALENDAR_COUNT;
				Bundle bundle = new Bundle();
				bundle.putInt("count", itemCount);
				msg.setData(bundle);
				mShowHandler.sendMessage(msg);
				cursor.close();
			} else {
				sendEmptyCount(GET_CALENDAR_COUNT);
			}
		}
	}

}
