/*
 * Lets the user pick which role this device plays in a phone-to-phone transfer and sends them to
 * the matching QR-code screen. onCreate sets a shared oversea flag from system properties and
 * builds the views. It then opens a guide screen, shows a first-run dialog whose agreement starts
 * an update check, or checks for updates directly. It also registers a battery receiver whose
 * needCharge flag both phone icons read before moving on. Runtime permissions are requested from
 * onResume until an answer arrives, and the back key and onDestroy restore the hotspot and mobile
 * data.
 */
package com.bradalor.clone;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemProperties;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.backup.BackupApplication;
import com.android.backup.util.BackupUtils;
import com.bradalor.clone.qrcode.QRCodeCaptureActivity;
import com.bradalor.clone.qrcode.QRCodeGenerateActivity;
import com.bradalor.clone.smsAndmms.BackupMmsOperation;
import com.bradalor.clone.contactAndcalendar.Invoke;
import com.bradalor.clone.util.AppUpdateHelper;
import com.bradalor.clone.util.Const;
import com.bradalor.clone.util.Utils;
import com.bradalor.hmcttheme5.HmctActionBar;
import com.bradalor.hmcttheme5.HmctAlertDialog;
import com.bradalor.hmcttheme5.VisionUtils;
import com.bradalor.phoneclone.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloneMainActivity extends Activity {
    private static final String TAG = "CloneMainActivity";
    private Context mContext = null;
	private ImageView mNewPhoneImage = null;
	private LinearLayout mNewPhoneTextLayout = null;
	/**
	 * Last battery level from ACTION_BATTERY_CHANGED; stays 0 until the receiver runs.
	 */
	private int mPowerLevel;
	/**
	 * Written only by mCloneIntentReceiver; the icon handlers read it, and only on API 23 and
	 * above.
	 */
	private Boolean needCharge=false;
	private int mPowerStatus;
	private IntentFilter mIntentFilter;
	private HmctAlertDialog mQRCodeDialog;
    private final String mPhoneCloneAPKURL = "http://appstore.vendor.example/detail.html?resourcetype=43&resourceid=phoneclone" +
    "&resourcedetail=4,1&objectid=220179";

    /**
     * API levels used as thresholds: 21 gates the action bar drawable and the first-run dialog, 23
     * gates runtime and write-settings permission checks.
     */
    public static final int AndroidLtapVersion  = 21;
    public static final int AndroidMtapVersion  = 23;
	
	/**
	 * Matched in onRequestPermissionsResult; SETTING_REQUEST_CODE is matched in onActivityResult.
	 */
	private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 11;
	private static final int SETTING_REQUEST_CODE = 1111;

	/**
	 * Created at most once, in checkVersion, and its task is cancelled in onDestroy.
	 */
	private AppUpdateHelper mHeldper;
	private TextView versionText;
	private TextView detailText;

    private HmctActionBar cab;

	/**
	 * Guards the new-phone icon against repeated taps: cleared on a tap, restored in onCreate and
	 * onResume.
	 */
	private boolean canClick = true;
	/**
	 * Set once the permission request is answered, so onResume stops asking; cleared again in
	 * onStop.
	 */
	private boolean mPermissionAnswered = false;

    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        VisionUtils.initVisionTheme(this, 3);
        super.onCreate(savedInstanceState);
        canClick = true;
        print("CloneMainActivity isOversea: " + SystemProperties.get("ro.hmct.export"));
        print("CloneMainActivity internal.model: " + SystemProperties.get("ro.hmct.internal.model"));
        // isOverSea is static on BackupApplication, so other screens see it; it is true when
        // ro.hmct.export is exactly "true" or the internal model equals the one listed model, and
        // false otherwise.
        if (!TextUtils.isEmpty(SystemProperties.get("ro.hmct.export"))
                && "true".equals(SystemProperties.get("ro.hmct.export"))) {
            BackupApplication.isOverSea = true;
        } else if (!TextUtils.isEmpty(SystemProperties.get("ro.hmct.internal.model"))
                && "HLTE217T_G1".equals(SystemProperties.get("ro.hmct.internal.model"))) {
            BackupApplication.isOverSea = true;
        } else {
            BackupApplication.isOverSea = false;
        }
        // isCameraServiceAvailable is false while the global setting scanner_is_running is
        // non-zero; then the broadcast is sent and the user is told with a toast, but startup
        // carries on.
        if (!isCameraServiceAvailable()) {
            // the media scanner is still running, ask it to stop
            Intent intent = new Intent("com.mediacal.intent.action.END_MEDIACALSCAN")
                    .addFlags(0x01000000);
            sendBroadcast(intent);
            Toast.makeText(this, R.string.scan_out, Toast.LENGTH_LONG).show();
        }
        print( "CloneMainActivity onCreate" );

        mContext = this;
        print("getPhoneStorageAbsolutePath:"+BackupUtils.getPhoneStorageAbsolutePath());
        setContentView(R.layout.clone_main_layout);
        mNewPhoneImage=(ImageView)findViewById(R.id.new_phone_icon);
		mNewPhoneTextLayout = (LinearLayout)findViewById(R.id.new_phone_text_layout);
		detailText = (TextView) findViewById(R.id.detail_content);

		versionText = (TextView)findViewById(R.id.tv_version);
		String version = getString(R.string.version_msg_main,getVersion());
		versionText.setText(version);

		// The detail text depends on whether CloneUtils reports media file support.
		if(CloneUtils.mSupportMediaFile) {
			detailText.setText(R.string.clone_detail);
		}else{
			detailText.setText(R.string.clone_detail_no_mediafile);
		}

		// The new-phone icon and its text are hidden on other devices; a GONE view gets no taps,
		// so the new-phone handler in initViews only runs when isHisensePhone is true.
		if (isHisensePhone()) {
			mNewPhoneImage.setVisibility(View.VISIBLE);
			mNewPhoneTextLayout.setVisibility(View.VISIBLE);
		} else {
			mNewPhoneImage.setVisibility(View.GONE);
			mNewPhoneTextLayout.setVisibility(View.GONE);
		}
        // initActionBar
        cab = new HmctActionBar(mContext);
        // Context.getDrawable(int) exists only from API 21, so background and title are set only
        // there.
        if (android.os.Build.VERSION.SDK_INT >= AndroidLtapVersion) {
            Drawable d = getDrawable(com.bradalor.hmcttheme5.R.drawable.actionbar_background_vision);
            cab.setNormalMode(this, d, getResources().getString(R.string.data_clone));
        }
        // The right action bar icon becomes a help button that opens CloneQuestionActivity.
        cab.getIconRight().setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        cab.getIconRight().setLayoutParams(lp);
        cab.getIconRight().setBackgroundResource(R.drawable.ic_question);
        cab.getIconRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, CloneQuestionActivity.class);
                mContext.startActivity(intent);
            }
        });
		// Must follow setContentView, since initViews looks up the icons by id.
		initViews();
    	// Below API 28 the app op is forced to allowed for this app's own uid; any exception is
    	// swallowed so startup continues.
    	if(Build.VERSION.SDK_INT <28) {
        	try{
				AppOpsManager appOpsManager = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
        	
				// op 15: write SMS
				appOpsManager.setMode(15, android.os.Process.myUid(), "com.bradalor.phoneclone", AppOpsManager.MODE_ALLOWED);
			} catch(Exception e){
			}
   	 	}
        // show_again defaults to true, so a fresh install goes through the first-run dialog
        // branch.
        SharedPreferences sharedPref = getSharedPreferences(getPackageName() + "_tip", Context.MODE_PRIVATE);
        boolean showAgainFlag = sharedPref.getBoolean("show_again", true);

        // Three-way start: the guide wins when CloneUtils.isShowGuide and the show_guide pref
        // (default true) are both set; the activity is finished, yet the rest of onCreate still
        // runs. Otherwise show_again leads to the dialog on API 21+, and below 21 that branch
        // skips the update check. Otherwise the update check runs at once.
        if (CloneUtils.isShowGuide && getSharedPreferences(getPackageName() + "_version", Context.MODE_PRIVATE)
                .getBoolean("show_guide", true)) {
            startActivity(new Intent(mContext, CloneGuideActivity.class));
            finish();
        } else if(showAgainFlag){
			if (Build.VERSION.SDK_INT >= AndroidLtapVersion) {
                showAllowNetDialog();
            }
		}else{
			checkVersion();
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state
        // right after registering; it is unregistered in onDestroy.
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mCloneIntentReceiver,mIntentFilter);

        // Any clone directory left from an earlier run is deleted at each start; failures are
        // ignored.
        try{
            File sourceDirClone = new File(CloneUtils.mCLONE_ROOT_DIR);
            if (sourceDirClone.exists()) {
                print("CloneMainActivity clone.exists, so delete clone..");
                Utils.deleteDir(sourceDirClone);
            }
        }catch(Exception e){}
    }
    private void closeWifi() {
        // The callbacks are left empty because this instance is only used to switch Wi-Fi off.
        WifiAdmin wifiAdmin = new WifiAdmin(mContext) {
            @Override
            public void onNotifyWifiConnected() {

            }

            @Override
            public void onNotifyWifiConnectFailed(int failReason) {

            }
        };
        wifiAdmin.closeWifi();
    }

    private BroadcastReceiver mCloneIntentReceiver = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {
            // needCharge becomes true below BackupUtils.power_level while not charging or
            // discharging, and false above it or while charging. Other cases keep the old value;
            // for example, a level equal to power_level while discharging matches neither branch.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                mPowerStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                mPowerLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                print("mIntentReceiver level = " + mPowerLevel + " status = " + mPowerStatus);
                if(mPowerLevel<BackupUtils.power_level&&(mPowerStatus==BatteryManager.BATTERY_STATUS_NOT_CHARGING||mPowerStatus==BatteryManager.BATTERY_STATUS_DISCHARGING)) {
                    needCharge = true;
                    print("needCharge  true");
                }
                else if(mPowerLevel>BackupUtils.power_level||mPowerStatus==BatteryManager.BATTERY_STATUS_CHARGING) {
                    needCharge = false;
                    print("needCharge  false");
                }
            }
        }
    };
	private void initViews() {
		ImageView mNewPhoneIcon=(ImageView)findViewById(R.id.new_phone_icon);
		mNewPhoneIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				print("canClick:"+canClick);
				// Ignores taps until canClick is restored.
				if (!canClick) {
					return;
				}
				canClick = false;

				// The startSetup flag is committed synchronously before any check, so it is set
				// even when the tap ends at the airplane-mode test.
				SharedPreferences preferences = getSharedPreferences("startSetupWifiAP", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("startSetup", true);
				editor.commit();

				boolean isAirplaneModeOn = WifiApAdmin.isAirplaneModeOn(mContext);
				// Returning here leaves canClick false, so the icon stays inert until the next
				// onResume.
				if (isAirplaneModeOn) {
					Toast.makeText(mContext, R.string.open_wifi_error_airplane_mode_on, Toast.LENGTH_LONG).show();
					return;
				}

			doGetPermission(mContext);
                // On API 23+ the write-settings permission comes first. Without it, the system
                // screen opens and onActivityResult only shows a toast, so the user must tap
                // again. With it, free space and then battery are checked before the QR-code
                // generate screen opens.
                if(Build.VERSION.SDK_INT>=AndroidMtapVersion) {
                    if ( !Settings.System.canWrite(CloneMainActivity.this)) {
                        Intent intent = new  Intent( Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                Uri.parse( "package:" + getPackageName()));
                        startActivityForResult(intent, SETTING_REQUEST_CODE);
                    }else if(CloneUtils.isMemoryAvailable(0L, CloneUtils.mBACKUP_ROOT_DIR)){
                        if (needCharge) {
                            new HmctAlertDialog.Builder(CloneMainActivity.this)
                                    .setTitle(R.string.prompt)
                                    .setMessage(getString(R.string.low_power_alert))
                                    .setPositiveButton(R.string.sure, null)
                                    .show();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, QRCodeGenerateActivity.class);
                            mContext.startActivity(intent);
                        }
                    }else{
                        Toast.makeText(mContext, R.string.new_phone_no_space, Toast.LENGTH_LONG).show();
                    }
                }else{
                    // Below API 23 only the single-argument memory check runs; the battery state
                    // is not consulted.
                    boolean isFitMemory = CloneUtils.isMemoryAvailable(0L);
                    if(isFitMemory) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, QRCodeGenerateActivity.class);
                        mContext.startActivity(intent);
                    }else {
                        Toast.makeText(mContext, R.string.new_phone_no_space, Toast.LENGTH_LONG).show();
                    }
                }
			}
		});
		ImageView mOldPhoneIcon=(ImageView)findViewById(R.id.old_phone_icon);
		mOldPhoneIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The hotspot and Wi-Fi are switched off before any check, even if the tap then
				// stops at the write-settings screen or the low-power dialog.
				WifiApAdmin.closeWifiAp(mContext);
				closeWifi();
                doGetPermission(mContext);
                // Unlike the new-phone side, this side has no tap guard and no storage check;
                // below API 23 it goes straight to the capture screen.
                if (Build.VERSION.SDK_INT >= AndroidMtapVersion) {
                    if(!Settings.System.canWrite( CloneMainActivity.this)){
                        Intent intent = new  Intent( Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                Uri.parse( "package:" + getPackageName()));
                        startActivityForResult(intent, SETTING_REQUEST_CODE );
                    }else if (needCharge) {
                        new HmctAlertDialog.Builder(CloneMainActivity.this)
                                .setTitle(R.string.prompt)
                                .setMessage(getString(R.string.low_power_alert))
                                .setPositiveButton(R.string.sure, null)
                                .show();
                    } else {
                        Intent intent=new Intent();
                        intent.setClass(mContext,QRCodeCaptureActivity.class);
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent=new Intent();
                    intent.setClass(mContext,QRCodeCaptureActivity.class);
                    mContext.startActivity(intent);
                }

			}
		});
	}
    @Override  
    protected void onDestroy() {
        // The update task is cancelled before the network state is restored, and the receiver is
        // unregistered to match its registration in onCreate.
        if( null != mHeldper ){
            mHeldper.cancelTask(true);
        }
        print( "onDestroy()" );
        // Passing false restores the hotspot and mobile data without ending the process.
        processCancel(false);
        unregisterReceiver(mCloneIntentReceiver);
        super.onDestroy();
    }  
      
     @Override  
     protected void onResume() {
        super.onResume();
         // Re-enables the new-phone icon and clears the shared mBackupAppInfo flag on every return
         // to this screen.
         canClick = true;
	BackupApplication.mBackupAppInfo = false;
        // Permissions are requested on each resume until onRequestPermissionsResult sets
        // mPermissionAnswered; exceptions from the request are swallowed.
        if (!mPermissionAnswered) {
            try {
                if(isHisensePhone()){
                    checkPermissionInit();
                }else{
                    checkPermissionInit();
                }
            } catch (Exception e) {
            }
        }
        if (BackupApplication.mMobileNetworkOpened) {
        }
     }  
      
     @Override  
     protected void onPause() {  
         print( "onPause()" );
         super.onPause();  
     }  
     @Override
     protected void onStop() {
         // The permission dialog only pauses this screen, so a real return after a stop asks again.
         mPermissionAnswered = false;
         super.onStop();
     }
     @Override  
     public boolean onKeyUp(int keyCode, KeyEvent event) {  
         switch (keyCode) {  

         case KeyEvent.KEYCODE_BACK:  
           print( "onKeyUp()" );
           // A non-empty wifiSSID means a hotspot setup was saved earlier, so it is recovered.
           // Mobile data is switched back on if it was opened, the hotspot is closed, and the
           // default back handling then proceeds.
           if(!"".equalsIgnoreCase(CloneUtils.wifiSSID)) {
             WifiApAdmin.recoverWifiAp(mContext);
           }

           if (BackupApplication.mMobileNetworkOpened) {
               com.bradalor.cloud.utils.Utils.setMobileDataState(mContext, true);
           }
           WifiApAdmin.closeWifiAp(mContext);
        break;  
         }
         return super.onKeyUp(keyCode, event);
     }
	 
    private void processCancel(boolean isBackOp) {
        print( "processCancel() CloneUtils.wifiSSID:"+CloneUtils.wifiSSID );
    	// Same restore steps as the back key: recover the saved hotspot, re-enable mobile data if
    	// it was opened, then close the hotspot.
    	if(!"".equalsIgnoreCase(CloneUtils.wifiSSID)) {
    	    print( "processCancel() CloneUtils.wifiSSID:"+CloneUtils.wifiSSID );
    	    print( "processCancel() CloneUtils.wifiPassword:"+(TextUtils.isEmpty(CloneUtils.wifiPassword) ? "" : "***") );
            WifiApAdmin.recoverWifiAp(mContext);
        }
        if (BackupApplication.mMobileNetworkOpened) {
            com.bradalor.cloud.utils.Utils.setMobileDataState(mContext, true);
        }
        WifiApAdmin.closeWifiAp(mContext);
        // With isBackOp true the whole process ends after the restore; onDestroy passes false.
        if( isBackOp ) {
            System.exit(0);
        }
    }

	 private boolean isHisensePhone() {
	  boolean isHisense = false;
	  // A vision style of 5.0 or 6.0 alone makes the device match. Otherwise the product model is
	  // tested against the listed prefixes.
	  String is_vision_style = SystemProperties.get("ro.hmct.vision.style", "");
	  if("vision5.0".equals(is_vision_style) || "vision6.0".equals(is_vision_style)){
		  isHisense = true;
	  }else {
		  String productName = getSystemProperties();
		  print(">>>>>>>>>>>Phone Product Name = "+productName);
		  if (productName !=null
				&& (productName.startsWith("HS") || productName.startsWith("Hisense") || productName.startsWith("HISENSE") || productName.startsWith("Hs") || productName.startsWith("hs") || productName.startsWith("hisense")
				|| productName.startsWith("HLTE") || productName.startsWith("NX"))) {
			  isHisense = true;
		  }
		  // This later check overrides the prefix match, so a model starting with this longer
		  // prefix yields false even though it also starts with an accepted one.
		  if(productName != null && productName.startsWith("Hisense M"))
			  isHisense = false;
	  }
	  return isHisense;
	 }
	 
     public interface OnQuitListener {
        public void onQuit();
     }

     public interface OnAgreeListener {
         public void onAgree();
     }

    public boolean isCameraServiceAvailable() {
        // A missing setting reads as 0, so the result is true unless the setting is non-zero.
        int state = Settings.Global.getInt(getContentResolver(), "scanner_is_running", 0);
        return state == 0;
    }

    private String getSystemProperties() {
		// Reads ro.product.model through SystemProperties by reflection via Invoke; if no get
		// method is returned the result stays an empty string, which matches none of the prefixes.
		Class c = Invoke.getClass("android.os.SystemProperties");
		Method f = Invoke.getMethod(c, "get", String.class);
		String result = "";
		if (f != null) {
			result = (String) Invoke.invoke(c, "", f, "ro.product.model");
		}
		return result;
	}

	private void checkPermissionInit(){
		print(">>>>>>>>>>>checkPermissionInit");
		// Below API 23 permissions are granted at install, so nothing is requested.
		if(Build.VERSION.SDK_INT < AndroidMtapVersion){
			return;
		}
		String permissionText = getResources().getString(R.string.apply_permission);
		List<String> permissions = new ArrayList<String>();
		List<String> permissionsRequest = new ArrayList<String>();
		// Each ungranted permission goes into permissionsRequest. A label is added only when
		// addPermission returns false, and a shared label can appear twice, as when both contact
		// permissions are missing.
		if(!addPermission(permissionsRequest, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			permissions.add(getResources().getString(R.string.permission_storage));
		}
		if(!addPermission(permissionsRequest, Manifest.permission.READ_CONTACTS)){
			permissions.add(getResources().getString(R.string.permission_contact));
		}
		if(!addPermission(permissionsRequest, Manifest.permission.WRITE_CONTACTS)){
			permissions.add(getResources().getString(R.string.permission_contact));
		}
		if(!addPermission(permissionsRequest, Manifest.permission.READ_CALENDAR)){
			permissions.add(getResources().getString(R.string.permission_calendar));
		}
		if(!addPermission(permissionsRequest, Manifest.permission.WRITE_CALENDAR)){
			permissions.add(getResources().getString(R.string.permission_calendar));
		}
		if(!addPermission(permissionsRequest, Manifest.permission.READ_SMS)){
			permissions.add(getResources().getString(R.string.permission_sms));
		}
		if(!addPermission(permissionsRequest, "android.permission.READ_CALL_LOG")){
			permissions.add(getResources().getString(R.string.permission_calllog));
		}
		if(!addPermission(permissionsRequest, "android.permission.WRITE_CALL_LOG")){
			permissions.add(getResources().getString(R.string.permission_calllog));
		}

		if(!addPermission(permissionsRequest, Manifest.permission.CAMERA)){
			permissions.add(getResources().getString(R.string.permission_camera));
		}
        // The labels are joined after the prefix text; for example, storage and camera labels give
        // the apply_permission text, then storage, a comma and space, then camera. The system
        // request goes out only when at least one permission is missing.
        if (permissionsRequest.size()>0) {
			if (permissions.size()>0) {
				permissionText += permissions.get(0);
				for(int i=1; i<permissions.size(); i++){
					permissionText +=", "+permissions.get(i);
				}
			}
			requestPermissions(permissionsRequest.toArray(new String[permissionsRequest.size()]),REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
		}
	}
	public static void doGetPermission(Context context) {
	        // Queries contacts, SMS (oldest first), call log and calendar events and discards the
	        // results; it is static so either icon handler can pass any Context.
	        context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
	        context.getContentResolver().query(BackupMmsOperation.BACKUPSMS_URI, null, null, null, "date asc"); 
	        context.getContentResolver().query(Const.CALLLOG_URI, null, null, null, null);
	        context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
	}
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        // Only the write-settings screen returns here; the outcome is shown as a toast and the
        // user must tap an icon again.
        if (requestCode == SETTING_REQUEST_CODE) {
            if (Settings.System.canWrite(this))
                Toast.makeText( this , getString( R.string.write_setting_permission_goted),
                    Toast.LENGTH_SHORT).show();
            else
                Toast.makeText( this , getString( R.string.write_setting_permission_needed),
                        Toast.LENGTH_SHORT).show();
        }
    }

    private boolean addPermission(List<String> permissionsList, String permission) {
		// Returns false only for a permission that is not granted and needs no rationale shown; a
		// granted permission, or one needing a rationale, returns true. Either way an ungranted
		// permission is added to the list.
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			if (!shouldShowRequestPermissionRationale(permission))
				return false;
		}
		return true;
	}
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	print(">>>>>>>>>>>onRequestPermissionsResult");
	if(requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS){
		// Marks the request as answered, so the next onResume does not ask again.
		mPermissionAnswered = true;
		Map<String, Integer> perms = new HashMap<String, Integer>();
		// Every checked permission starts as granted and is overwritten only by this request's
		// results, so permissions granted earlier, and so not requested, still pass. Camera is not
		// in this set, so refusing it alone does not close the screen.
		perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
		perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
		perms.put(Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_GRANTED);
		perms.put("android.permission.READ_SMS", PackageManager.PERMISSION_GRANTED);
		perms.put("android.permission.READ_CALL_LOG", PackageManager.PERMISSION_GRANTED);
		perms.put("android.permission.WRITE_CALL_LOG", PackageManager.PERMISSION_GRANTED);
		perms.put(Manifest.permission.READ_CALENDAR, PackageManager.PERMISSION_GRANTED);
		perms.put(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_GRANTED);
		for (int i = 0; i < permissions.length; i++)
			perms.put(permissions[i], grantResults[i]);
		// Refusing any of the eight checked permissions shows a toast and finishes the activity.
		if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| perms.get(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
				|| perms.get(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
				||perms.get("android.permission.READ_CALL_LOG") != PackageManager.PERMISSION_GRANTED
				||perms.get("android.permission.WRITE_CALL_LOG") != PackageManager.PERMISSION_GRANTED
				||perms.get(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
				||perms.get(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                ||perms.get(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(CloneMainActivity.this, R.string.need_permission, Toast.LENGTH_SHORT).show();
				finish();
		}
	  }
	}
    private void showAllowNetDialog() {
        // checkVersion runs only after the user agrees in the first-run dialog.
        VisionUtils.showFirstRunDialog(R.string.permission_tips_string,this,null, new VisionUtils.OnAgreeListener() {
            @Override
            public void onAgree() {
                checkVersion();
            }
        });
    }
	private void checkVersion() {
		print("AppUpdateHelper[checkVersion], checkVersion ");
		// No update check without mobile internet or Wi-Fi, and mHeldper is created at most once,
		// so later calls do nothing.
		if( com.bradalor.cloud.utils.Utils.isInternetOpen(mContext) || com.bradalor.cloud.utils.Utils.isWifiOpen(mContext) ){
			print("AppUpdateHelper[checkVersion], Utils.isInternetOpen ");
			if( mHeldper == null ) {
				mHeldper = new AppUpdateHelper(CloneMainActivity.this);
				mHeldper.checkVersion();
			}
		}
	}
	private String getVersion()
	{
		// Returns null when the package info lookup throws.
		try {
			// versionName declared in the manifest
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null ;
	}
	private void shareApp() {
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = mContext.getPackageManager().getApplicationInfo("com.bradalor.phoneclone", 0);
		} catch (Exception e) {
			e.printStackTrace();
			applicationInfo = null;
		}
		// sourceDir is the path of the installed APK file, which is sent as the share stream.
		File apkFile = new File(applicationInfo.sourceDir);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apkFile));
		intent.setType("application/octet-stream");
		// a file:// uri is shared, so the exposure check is paused around the chooser
		StrictMode.disableDeathOnFileUriExposure();
		Intent chooser = Intent.createChooser(intent, mContext.getResources().getString(R.string.select_share_type));
		mContext.startActivity(chooser);
		StrictMode.enableDeathOnFileUriExposure();
	}
    private static void print(String msg){
        // Adds a class tag to each message before handing it to CloneUtils.print.
        CloneUtils.print("[CloneMainActivity]"+msg);
    }
}
