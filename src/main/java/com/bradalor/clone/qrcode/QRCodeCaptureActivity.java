package com.bradalor.clone.qrcode;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.bradalor.clone.CloneUtils;
import com.bradalor.clone.FileSelectActivity;
import com.bradalor.clone.WifiAdmin;
import com.bradalor.clone.qrcode.camera.CameraManager;
import com.bradalor.clone.qrcode.decoding.CaptureActivityHandler;
import com.bradalor.clone.qrcode.view.ViewfinderView;
import com.bradalor.clone.util.Utils;
import com.bradalor.hmcttheme5.HmctActionBar;
import com.bradalor.hmcttheme5.VisionUtils;
import com.bradalor.phoneclone.R;

import java.io.IOException;
import java.util.Vector;

@SuppressLint("NewApi")
public class QRCodeCaptureActivity extends Activity implements SurfaceHolder.Callback {
	private final String TAG = "QRCodeCaptureActivity";
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView; // Scanning area
	/**
	 * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide between opening
	 * the camera now and waiting for the callback.
	 */
	private boolean hasSurface; // is surface ready
	/**
	 * Reset to null in onResume and handed to each new CaptureActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed in each onResume. It is false unless the ringer is in normal mode.
	 */
	private boolean playBeep;
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	private static final long VIBRATE_DURATION = 200L;
	public final static int NUMBER_TRAIN = 144;
	public Button mycard;
	public Button generate;

	public final static String QRCODE_SCAN_RESULT = "qrcode_scan_result";

	private Context mContext;

	private WifiManager wifiManager;

	/**
	 * Set once a code is decoded or a retry begins. While set, the Back key reopens the scanner
	 * instead of leaving.
	 */
	private boolean flag = false;
	private Camera.Parameters mpara;
	private Camera Cam;

	String directory = null;
	/**
	 * Filled by retryConnectToQRCodeWlan and used, then cleared, by mNetworkChangeListener after
	 * the device joins the expected network.
	 */
	String localIp = null;
	String localPort = null;

	/**
	 * Counts retries started from the receiver. After three, further unmatched connections only
	 * show an error toast.
	 */
	private int retryCount = 0;
	private IntentFilter mIntentFilter;

	private BroadcastReceiver mNetworkChangeListener = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, Intent intent) {
			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent
					.getAction())
					|| WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent
							.getAction())
					|| WifiManager.RSSI_CHANGED_ACTION.equals(intent
							.getAction())) {
				print("mNetworkChangeListener action --- " + intent.getAction());
				boolean isConnected = false;
				// EXTRA_NETWORK_INFO is documented for network-state broadcasts. When it is
				// absent, isConnected stays false and the broadcast is ignored.
				NetworkInfo networkInfo = intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (networkInfo != null) {
					isConnected = (networkInfo.getState() == NetworkInfo.State.CONNECTED);
					print("mNetworkChangeListener isConnected --- "
							+ isConnected);
				}
				boolean isEnabled = false;
				if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
					isEnabled = true;
					print("mNetworkChangeListener isEnabled --- " + isEnabled);
				}
				if (isConnected && isEnabled) {
					String ssid = null;
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					if (wifiInfo != null) {
						ssid = wifiInfo.getSSID();
					}
					print("mNetworkChangeListener ssid--- " + ssid);
					// getSSID can report an "unknown" placeholder when the real name is
					// unavailable, so that case is accepted as well as names containing
					// "HmctPhone".
					if (!TextUtils.isEmpty(ssid)
							&& (ssid.contains("HmctPhone") || ssid
									.contains("unknown"))) {
						// Rejects both real nulls and the literal text "null". Clearing the values
						// afterwards stops later broadcasts on the same network from starting the
						// activity again.
						if (!("null".equals(localIp)
								|| "null".equals(localPort)
								|| localIp == null || localPort == null)) {
							// parseInt throws NumberFormatException if the port text is not
							// numeric. Earlier checks only ensured it was non-empty.
							Utils.setNetworkParameters(localIp,
									Integer.parseInt(localPort));
							startFileSendActivity();
							localIp = null;
							localPort = null;
						}
					} else if (retryCount < 3) {
						retryCount++;
						retryConnectToQRCodeWlan();
					} else {
						Toast.makeText(mContext, R.string.retry_connect_error,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	};

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		VisionUtils.initVisionTheme(this, 3);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qrcode_scan);

		// Sets up the CameraManager that initCamera and onPause later reach through get().
		CameraManager.init(getApplication());
		flag = false;

		mContext = this;

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		wifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);

		ActionBar actionbar = getActionBar();

		if (actionbar != null) {
			HmctActionBar hmctActionBar = new HmctActionBar(this);
			ViewGroup customView = hmctActionBar.getCustomView();

			// Context.getDrawable(int) needs API 21. On older versions the custom view is
			// installed without this mode.
			if (Build.VERSION.SDK_INT >= 21) {
				hmctActionBar
						.setNormalModeWithBack(
								this,
								getDrawable(com.bradalor.hmcttheme5.R.drawable.actionbar_background_vision),
								getResources().getString(R.string.old_phone));
			}

			actionbar.setCustomView(customView);
			actionbar.setDisplayShowCustomEnabled(true);
			actionbar.setDisplayShowTitleEnabled(false);
			actionbar.setDisplayShowHomeEnabled(false);
			actionbar.setDisplayHomeAsUpEnabled(false);
			actionbar.setHomeButtonEnabled(false);
		}

		// Lists the same three actions that mNetworkChangeListener checks.
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		mIntentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);

		hasSurface = false;

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is forwarded to the superclass only when it is RESULT_OK.
		if (resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Writes 1 while the scanner is in front. onPause writes 0 back.
		Settings.Global.putInt(getContentResolver(),
				"disable_scanner_from_assistiveball", 1);
		flag = false;

		viewfinderView.drawResultBitmap(null);

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();

		print("onResume : hasSurface=" + hasSurface + "surfaceHolder = "
				+ surfaceHolder);
		// A surface that survived the pause can be used at once. Otherwise the callback added here
		// triggers initCamera from surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Beeping follows the ringer mode, but vibration is enabled on every resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Settings.Global.putInt(getContentResolver(),
				"disable_scanner_from_assistiveball", 0);
		// Decoding stops before the camera driver closes. Nulling the handler makes initCamera
		// build a new one on the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}

		CameraManager.get().closeDriver();

		print("onpause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			print("initcamera");
			// An IOException shows the camera-permission toast and finishes. Any other
			// RuntimeException finishes silently. The handler is created only after the driver
			// opens.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Toast.makeText(this, R.string.should_open_camera_permission,
					Toast.LENGTH_LONG).show();
			finish();
			return;
		} catch (java.lang.RuntimeException e) {
			finish();
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		print("onKeyUp : flag=" + flag);
		// After a decode, Back relaunches this activity with CLEAR_TOP, which drops activities
		// above it, and consumes the key. Otherwise default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && flag) {

			Intent newIntent = new Intent(this, QRCodeCaptureActivity.class);
			newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(newIntent);
			flag = false;
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	public void handleDecode(Result obj, Bitmap barcode) {
		print("handleDecode()");

		playBeepSoundAndVibrate();
		if (obj != null) {
			// The text is kept for later retries and is passed to FileSelectActivity.
			mtxtResult = obj.getText().toString();
			isNumeric(mtxtResult);

		}

		// A non-null AP SSID stops the flow with the close_old_phone_ap message and finishes, so
		// flag is not set.
		if (CloneUtils.getWiFiAPSsid(this) != null) {
			Toast.makeText(this, R.string.close_old_phone_ap,
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		flag = true;

		startFileSendActivity();

	}

	private void retryConnectToQRCodeWlan() {
		print("retryConnectToQRCodeWlan : mtxtResult = " + mtxtResult);

		flag = true;

		if (CloneUtils.getWiFiAPSsid(this) != null) {
			Toast.makeText(this, R.string.close_old_phone_ap,
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		String ip = null;
		String port = null;
		String ssid = null;
		if (!TextUtils.isEmpty(mtxtResult) && !mtxtResult.contains("null") && mtxtResult != null
				&& mtxtResult.startsWith("ftp://")) {

			String[] qrArray = null;
			String uri = mtxtResult.substring(6);
			if (uri != null) {
				qrArray = uri.split(":");
				if (qrArray.length == 3) {
					ip = qrArray[0];
					port = qrArray[1];
					ssid = qrArray[2];
					CloneUtils.mPhoneModel = null;
				}
			}

		}

		String sPhoneModel = null;
		print("retryConnectToQRCodeWlan : ip = " + ip + ", port = " + port
				+ ", ssid = " + ssid + ", sPhoneModel = " + sPhoneModel);
		// Kept so mNetworkChangeListener can apply them once the device joins the network.
		localIp = ip;
		localPort = port;

		String currentWiFiSSID = CloneUtils.getCurrentWifiSSID(this);
		print("retryConnectToQRCodeWlan : currentWiFiSSID = " + currentWiFiSSID);
		// Requires non-empty ip, port and ssid, with neither ip nor port being the literal "null".
		if (!("null".equals(ip) || "null".equals(port)
				|| TextUtils.isEmpty(ip) || TextUtils.isEmpty(port) || TextUtils
					.isEmpty(ssid))) {

			if (currentWiFiSSID != null) {

				// Quotes are removed from both names, so a quoted and an unquoted form of the same
				// name compare equal.
				String newCurrentWiFiSSID = currentWiFiSSID.replaceAll("\"", "");
				String newSsid = ssid.replaceAll("\"", "");
				print("retryConnectToQRCodeWlan newCurrentWiFiSSID = "
						+ newCurrentWiFiSSID + "  ,newSsid:" + newSsid);
				// Only when already on the scanned network are the parameters set here. WifiAdmin
				// is asked to join the open network in both branches.
				if (newCurrentWiFiSSID != null
						&& newCurrentWiFiSSID.equals(newSsid)) {
					Utils.setNetworkParameters(ip, Integer.parseInt(port));
					connectToQRCodeWlan(this, ssid, "");
				} else {
					connectToQRCodeWlan(this, ssid, "");
				}
			} else {
				connectToQRCodeWlan(this, ssid, "");
				Toast.makeText(this, getString(R.string.connecting_wifi_warning), Toast.LENGTH_LONG).show();
			}
		} else {
			// Shown when the scanned text could not be parsed into ip, port and ssid.
			Toast.makeText(this, R.string.new_phone_connect_error, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Last decoded text. It stays null until handleDecode receives a non-null result.
	 */
	private String mtxtResult = null;

	/**
	 * Walks from the last character backwards and returns false at the first non-digit, or true
	 * when none is found. For example, "123" gives true, "12a" gives false, and "" gives true. A
	 * null string throws NullPointerException.
	 */
	public static boolean isNumeric(String str) {
		int i = str.length();
		do {
			if (--i < 0) {
				return true;
			}
		} while (Character.isDigit(str.charAt(i)));
		return false;
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void initBeepSound() {
		// The player is created at most once per activity. If an IOException occurs, it is
		// dropped, and playBeepSoundAndVibrate then skips the sound.
		if (playBeep && mediaPlayer == null) {
			// Lets the volume keys adjust the music stream that the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * Turns Wi-Fi on and adds SSID as an open network. The callbacks only log, except a
	 * permission-denied failure, which shows a toast.
	 */
	private void connectToQRCodeWlan(Context context, String SSID, String Pass) {
		print(">>>>>>>>>connectToQRCodeWlan 1");
		WifiAdmin wifiAdmin = new WifiAdmin(context) {
			@Override
			public void onNotifyWifiConnected() {
				QRCodeCaptureActivity.print("have connected success!");
				QRCodeCaptureActivity.print("###############################");
			}

			@Override
			public void onNotifyWifiConnectFailed(int reason) {
				QRCodeCaptureActivity.print("have connected failed!");
				QRCodeCaptureActivity.print("###############################");
				if (WifiAdmin.FAIL_PERMISSION_DENIED == reason) {
					showWifiPermissionToast();
				}
			}
		};
		wifiAdmin.openWifi();
		wifiAdmin.addNetwork(SSID, Pass, WifiAdmin.TYPE_NO_PASSWD);
	}

	private void showWifiPermissionToast() {
		Toast.makeText(this,
				getString(R.string.should_open_wifi_permission),
				Toast.LENGTH_LONG).show();
	}

	private void startFileSendActivity() {
		print("startFileSendActivity()");
		Intent intent = new Intent();
		intent.setClass(this, FileSelectActivity.class);
		// The raw scanned text travels under the extra key "mtxtResult".
		intent.putExtra("mtxtResult", mtxtResult);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private static void print(String info) {
		CloneUtils.print("[QRCodeCaptureActivity]" + info);
	}
}
