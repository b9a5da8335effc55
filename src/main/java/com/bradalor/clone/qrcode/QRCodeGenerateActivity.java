/*
 * Shows the new phone's side of a clone pairing: a QR code carrying this phone's Wi-Fi address,
 * the clone server port and the SSID, which another phone can scan. onCreate registers a receiver
 * for Wi-Fi hotspot state, turns mobile data off, builds the step text and draws the code once.
 * onStart then creates a NetworkChangedReceiver that posts Wi-Fi events to UiHandler, and each
 * event redraws the code through refreshQRCodeView. The flag needRecoverWifiAp, set by the hotspot
 * receiver, decides whether leaving through the back key or the action bar icon restores the
 * hotspot. Tapping the step text either sends the installed APK over Bluetooth or shows a QR code
 * for the store page.
 */
package com.bradalor.clone.qrcode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.backup.BackupApplication;
import com.google.zxing.WriterException;
import com.bradalor.clone.CloneMainActivity;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.NetworkChangedReceiver;
import com.bradalor.clone.WifiApAdmin;
import com.bradalor.cloud.utils.Utils;
import com.bradalor.hmcttheme5.HmctActionBar;
import com.bradalor.hmcttheme5.HmctAlertDialog;
import com.bradalor.hmcttheme5.HmctLoadingView;
import com.bradalor.hmcttheme5.VisionUtils;
import com.bradalor.phoneclone.R;

import java.io.File;

public class QRCodeGenerateActivity extends Activity {
    private static final String TAG = "QRCodeGenerateActivity";
    private Context mContext = null;
    private ImageView mQRcodeView = null;
    private HmctActionBar cab;
    private TextView mNoWifiView = null;
    private NetworkChangedReceiver mReceiver = null;
    private UiHandler mUiHandler = null;
    private TextView mStep1MsgTextView = null;
    private final String mPhoneCloneAPKURL = "http://appstore.example/detail.html?app=phoneclone";
    private IntentFilter mIntentFilter = null;;
    private boolean needRecoverWifiAp = false;
    private boolean mGotoFileSend = false;
    private HmctLoadingView mProgressbar;
    private LinearLayout mLinearLayout;
    private HmctAlertDialog mQRCodeDialog;

    /**
     * The hotspot state is read from the int extra "wifi_state": 11 clears needRecoverWifiAp, 13
     * sets it, and any other value leaves the flag as it was.
     */
    private BroadcastReceiver mwifiApReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                print("mwifiApReceiver intent.getAction():+" +intent.getAction());
                if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
                    print("mwifiApReceiver state:+" + intent.getIntExtra("wifi_state",0));
                    int state = intent.getIntExtra("wifi_state", 0);
                    if (state ==  11) {
                        needRecoverWifiAp = false;
                    }else if (state == 13) {
                        needRecoverWifiAp = true;
                    }
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the views inflated
        // below already use it.
        VisionUtils.initVisionTheme(this, 3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_generate);

        // monitor wifi AP state
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // This receiver stays registered from here until onStop.
        registerReceiver(mwifiApReceiver, mIntentFilter);

        BackupApplication.mIsFileReceivedActivityRunning = false;

        // Removes the "clone" folder under the backup root each time this screen is created.
        Utils.deleteDir(new File(CloneUtils.mBACKUP_ROOT_DIR + "/clone"));

        mContext = this;

        mUiHandler = new UiHandler();
        cab = new HmctActionBar(mContext);
            // getDrawable(int) needs API 21, so below that level the action bar keeps its default
            // look.
            if (Build.VERSION.SDK_INT >= 21) {
                cab.setNormalModeWithBack(this,getDrawable(com.bradalor.hmcttheme5.R.drawable.actionbar_background_vision),
                        getResources().getString(R.string.new_phone));
            }

        mQRcodeView = (ImageView) findViewById(R.id.qrcode_image);
        mProgressbar = (HmctLoadingView) findViewById(R.id.progressbar);
        mNoWifiView = (TextView) findViewById(R.id.no_wifi_view);
        mLinearLayout = (LinearLayout) findViewById(R.id.text_layout);

        // The spinner stays up, and the code stays hidden, until refreshQRCodeView finds a Wi-Fi
        // connection.
        mProgressbar.setVisibility(View.VISIBLE);
        mQRcodeView.setVisibility(View.GONE);

        mStep1MsgTextView = (TextView) findViewById(R.id.new_phone_step1_msg_textview);
        initStep1MsgURL();

        // keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The flag is reset first so that it is true only when mobile data was on and is switched
        // off by this screen, not left over from an earlier run.
        BackupApplication.mMobileNetworkOpened = false;
        
        if (Utils.getMobileDataState(mContext)) {
            print("getMobileDataState->true");
            Toast.makeText(mContext, R.string.close_mobile_data_network, Toast.LENGTH_LONG)
            .show();
            BackupApplication.mMobileNetworkOpened = true;
            Utils.setMobileDataState(mContext, false);
        }

        // The left action bar icon does the same hotspot restore as the back key, then finishes
        // directly.
        cab.getIconLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print("needRecoverWifiAp:+" + needRecoverWifiAp);
                if (needRecoverWifiAp) {
                    WifiApAdmin.recoverWifiAp(mContext);
                }
                finish();
            }
        });
        // Draws the first state; later redraws come from UiHandler on Wi-Fi events.
        refreshQRCodeView();

    }

    /**
     * Only the back key does extra work: it restores the hotspot when needed and then leaves the
     * normal back handling to super, which finishes the activity.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            print("needRecoverWifiAp:+" + needRecoverWifiAp);
            if (needRecoverWifiAp) {
                WifiApAdmin.recoverWifiAp(mContext);
            }
            break;

        default:
            break;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void refreshQRCodeView() {
        String sUrl = "ftp://";
        print("refreshQRCodeView : CloneUtils.wifiNetworkIsConnected(this) = "
                + CloneUtils.wifiNetworkIsConnected(this));
        if (CloneUtils.wifiNetworkIsConnected(this)) {
            String localIpAddress = CloneUtils.getLocalIpAddress("QRCodeGenerateActivity");
            String ssidName = CloneUtils.getWiFiSsid(mContext);
            CloneUtils.getPhoneModel(mContext);
            // QR content: ftp://<ip>:<port>:<ssid>
            sUrl += localIpAddress + ":"
                    + CloneUtils.WEB_SERVER_PORT+ ":"+ssidName;

            print("refreshQRCodeView : sUrl = " + sUrl);

            Bitmap bitmap = null;
            try {
                // If encoding throws, bitmap stays null and the image view is still shown, keeping
                // whatever image it held before.
                bitmap = CloneUtils.CreateTwoDCode(mContext, sUrl);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                mQRcodeView.setImageBitmap(bitmap);
            }
            mQRcodeView.setVisibility(View.VISIBLE);
            mNoWifiView.setVisibility(View.GONE);
            mProgressbar.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.VISIBLE);
            // The SSID is put into the error hint, so the user can see which network both phones
            // must join.
            setTextView(R.id.new_phone_step_error_msg_textview, getString(R.string.new_phone_step_error_msg, ssidName));
        } else {
            // Without Wi-Fi, the no-Wi-Fi text and spinner stay visible until a later connected
            // event calls this method again.
            mNoWifiView.setVisibility(View.VISIBLE);
            mProgressbar.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
            mQRcodeView.setVisibility(View.GONE);
        }
    }

    /**
     * A missing view id is ignored rather than causing a crash.
     */
    private void setTextView(int id, String msg) {
        TextView view = (TextView) findViewById(id);
        if (view != null) {
            view.setText(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( mGotoFileSend == false) {
            CloneUtils.wifiNetworkIsConnected(this);
        }
    }

    /**
     * The airplane mode check runs on every resume, so turning it on while away from this screen
     * is caught on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BackupApplication.mIsFileReceivedActivityRunning = false;
        if (WifiApAdmin.isAirplaneModeOn(mContext)) {
            Toast.makeText(mContext, R.string.open_wifi_error_airplane_mode_on, Toast.LENGTH_LONG)
                    .show();
            // The main screen is started from the application context, which needs NEW_TASK;
            // CLEAR_TOP removes activities stacked above the main screen before this one finishes.
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), CloneMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);

            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The network receiver is created on every start; the shared startSetup flag is still
        // cleared here as before.
        if (mReceiver == null) {
            SharedPreferences.Editor editor = this.getSharedPreferences("startSetupWifiAP", 0).edit();
            editor.putBoolean("startSetup", false);
            editor.commit();
            // The receiver gets mUiHandler so that its Wi-Fi events arrive on the UI thread.
            // onStop unregisters it and nulls the field, so the next onStart builds a new one.
            mReceiver = new NetworkChangedReceiver(this, mUiHandler);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // The field is nulled after unregistering, so a second onStop does not unregister it
        // again, which would throw IllegalArgumentException.
        if (mwifiApReceiver != null) {
            unregisterReceiver(mwifiApReceiver);
            mwifiApReceiver = null;
        }
    }

    /**
     * The indexes are taken from stringInRes, which holds the same text as ss. The span begins one
     * character after the start of the start marker and ends where the end marker begins. For
     * example, in "Get [App] now" with markers "[" at 4 and "]" at 8, characters 5 to 7, "App",
     * become bold and green. Both markers must appear in the chosen string for setSpan to get a
     * valid range.
     */
    private void initStep1MsgURL() {
        String stringInRes = mContext.getString(R.string.new_phone_step1_msg);
        if (BackupApplication.isOverSea) {
            stringInRes = mContext.getString(R.string.new_phone_step1_msg_oversea);
        }
        String partStringStart = mContext
                .getString(R.string.new_phone_step1_msg_spannablestring_start);
        String partString = mContext.getString(R.string.new_phone_step1_msg_spannablestring_end);

        SpannableString ss = new SpannableString(mContext.getString(R.string.new_phone_step1_msg));
        if (BackupApplication.isOverSea) {
            ss = new SpannableString(mContext.getString(R.string.new_phone_step1_msg_oversea));
        }
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                stringInRes.indexOf(partStringStart) + 1, stringInRes.indexOf(partString),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.rgb(0x4d, 0xd9, 0x64)),
                stringInRes.indexOf(partStringStart) + 1, stringInRes.indexOf(partString),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStep1MsgTextView.setText(ss);
        // The click listener is set on the whole TextView, not only on the styled part.
        mStep1MsgTextView.setOnClickListener(clickListener);
    }
    /**
     * Overseas builds share the installed APK over Bluetooth. Other builds show a dialog whose QR
     * code points to the store page.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            if (BackupApplication.isOverSea) {
                shareApp();
            } else {
                showQRCodeDialog();
            }

        }
    };

    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
    }

    /**
     * The handler is created in onCreate on the main thread, so handleMessage and the view updates
     * it triggers run on the UI thread.
     */
    private class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            print("------default msg:" + msg.what);
            switch (msg.what) {
                case CloneUtils.EVT_WIFI_STATE_CONNECTED:
                    print("-------UiHandler : EVT_WIFI_STATE_CONNECTED");
                    refreshQRCodeView();
                    break;
                case CloneUtils.EVT_WIFI_STATE_DISCONNECTED:
                    print("-------UiHandler : EVT_WIFI_STATE_DISCONNECTED");
                    refreshQRCodeView();

                    break;
                case CloneUtils.EVT_QUIT_APP:
                    print("-------UiHandler : EVT_QUIT_APP");
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each message is prefixed with the class tag before it goes to the shared CloneUtils logger.
     */
    private static void print(String msg) {
        CloneUtils.print("[QRCodeGenerateActivity]" + msg);
    }

    /**
     * sourceDir is the path of this app's installed APK. The sending code below runs only if that
     * file exists and a content URI can be built for it.
     */
    private void shareApp() {
        String send_uri = mContext.getApplicationInfo().sourceDir;

        print("shareAppsend_uri:" + send_uri);

        File f = new File(send_uri);

        if (!f.exists()) {
            print("shareAppthe file is null");
            return;
        }

        Uri uri = null;
        try{
            // The authority must match a FileProvider declared for the app. A file outside that
            // provider's configured paths raises IllegalArgumentException, which leaves uri null.
            uri = FileProvider.getUriForFile(mContext, "com.bradalor.phoneclone.provider", f);
        }catch( IllegalArgumentException e){
            print("Not able to find root path:" + f.getAbsolutePath()+"e ="+ e);
        }

        if(uri == null){
            print("Cannot get content URI for the shared file");
            return;
        }
        // A URI without a scheme is replaced by a plain file URI for the same path.
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(send_uri));
        }

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("*/*");
        intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        // The intent names the Bluetooth OPP launcher directly, so the APK is offered only to
        // Bluetooth and no app chooser appears.
        intent.setClassName("com.android.bluetooth",
                "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
        startActivity(intent);
    }

    /**
     * The guard keeps repeated taps from stacking several dialogs, because mQRCodeDialog holds the
     * dialog shown most recently.
     */
    private void showQRCodeDialog() {
        if (mQRCodeDialog != null && mQRCodeDialog.isShowing()) {
            return;
        }
        LayoutInflater factory = getLayoutInflater();
        View content_view = factory.inflate(R.layout.qrcode_dialog_layout, null);
        ImageView qrcodeImageview = (ImageView) content_view.findViewById(R.id.qrcode_dialog_imageview);
        Bitmap bitmap = null;
        try {
            bitmap = CloneUtils.CreateTwoDCode(mContext, mPhoneCloneAPKURL);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            qrcodeImageview.setImageBitmap(bitmap);
        }
        HmctAlertDialog.Builder builder = new HmctAlertDialog.Builder(this);
        builder.setTitle(R.string.qrcode_dialog_title_text);
        builder.setView(content_view);
        builder.setListStyle(true);
        // The only button is the positive one, labeled with the cancel text, and it just dismisses
        // the dialog.
        builder.setPositiveButton(R.string.dialog_btn_text_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mQRCodeDialog = builder.show();
    }
    
    private void showCheckVersionDialog(final Activity activity) {
        boolean show = activity.getSharedPreferences(
                activity.getPackageName() + "_version",
                Context.MODE_PRIVATE).getBoolean("show_again", true);
        print("showCheckVersionDialog->show:"+show);
        if(show) {
            int titleId = android.R.string.dialog_alert_title;
            CharSequence msg = "";
            final HmctAlertDialog.Builder builder = new HmctAlertDialog.Builder(activity);
            builder.setTitle(titleId);
            activity.getLayoutInflater();
            LayoutInflater factory = LayoutInflater.from(activity);
            final View custom_view = factory.inflate(
                    R.layout.phone_clone_check_version_dialog_content, null);
        
            builder.setView(custom_view);
            String versionName = getVersion();
            print("showCheckVersionDialog->versionName:"+versionName);
            msg = getString(R.string.new_phone_check_version_msg,versionName);
            TextView msgView = (TextView) custom_view.findViewById(R.id.tips_message);
            msgView.setText(msg);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    CheckBox mTipsBox = (CheckBox) custom_view.findViewById(R.id.tips_checkbox);
                    if (mTipsBox.isChecked()) {
                        Context context = custom_view.getContext();
                        context
                                .getSharedPreferences(
                                        context.getPackageName() + "_version",
                                        Context.MODE_PRIVATE).edit()
                                .putBoolean("show_again", false).commit();
                        }
                        dialog.dismiss();
                    }

            });
            builder.create().show();

        }       
    }
    
    private String getVersion()
    {
        try
        {
        String pkName =this.getPackageName();
        String versionName =this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        return versionName;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
