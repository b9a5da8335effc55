/*
 * Gathers static helpers for a Wi-Fi file transfer: reading hotspot or station SSIDs and the local
 * IPv4 address, drawing a QR code bitmap, choosing which files to send, sorting file names into
 * numeric type codes, and formatting sizes and durations. A summary file, cloneFile.txt in the
 * clone folder, is written by reCreateCloneFile and read by parseFile. parseFile fills the
 * parallel arrays mCloneFileName, mCloneCount and mCloneSize plus mReceiverTotal, so
 * getCountFromCloneFile, getCategoryCountFromeCloneFile and toPrint only see data after it has
 * run. Storage and battery checks guard the transfer, and the nested Invoke class wraps reflection
 * so failures become null or default values.
 */
package com.bradalor.clone;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.android.backup.BackupApplication;
import com.android.backup.ItemInfo;
import com.android.backup.util.BackupUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.bradalor.phoneclone.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Every member is static, so the public static fields act as state shared by all callers in the
 * process.
 */
public class CloneUtils {

    /**
     * The three arrays are parallel and indexed by slot: parseFile puts the record from line i of
     * cloneFile.txt into slot i - 1. CategoryNum is a compile-time constant, so these arrays get
     * 60 entries even though it is declared further down.
     */
    public static int [] mCloneCount = new int[CloneUtils.CategoryNum];
    public static long [] mCloneSize = new long[CloneUtils.CategoryNum];
    public static String [] mCloneFileName = new String[CloneUtils.CategoryNum];
    public static String wifiSSID = "";
    public static String wifiPassword = "";
    /**
     * Log tag used by print, toPrint and the Invoke helpers.
     */
    public final static String TAG = "HmctClone";
    public static float mTotalTime = 0 ;
    public static float surplusTotalTime = 0;
    /**
     * Total byte count from the header line of cloneFile.txt; parseFile sets it only when the file
     * holds at least one record line after the header.
     */
    public static long mReceiverTotal;
    public static int TransferFileCount = 0;
    public static long TransferFileSize = 0;

    public final static int REQUEST_CODE_QRCODE_CAPTURE_RESULT = 1;
    /**
     * Event codes run from 1 to 9 with no gaps or repeats, so a new event needs a value not yet
     * used here.
     */
    public final static int EVT_WIFI_STATE_CONNECTED = 1;
    public final static int EVT_WIFI_STATE_DISCONNECTED = 2;
    public final static int EVT_QUIT_APP = 3;
    public final static int EVT_SERVER_CONNECTED = 4;
    public final static int EVT_SERVER_RECEIVED_FILE_START = 5;
    public final static int EVT_SERVER_RECEIVED_PROGRESS = 6;
    public final static int EVT_SERVER_RECEIVED_FILE_END = 7;
    public final static int EVT_SERVER_RECEIVE_FAILED = 8;
    public final static int EVT_SERVER_DISCONNECTED = 9;

    /**
     * Not final, so any caller can reassign the port at run time.
     */
    public static int WEB_SERVER_PORT = 12345;
    /**
     * Both clone-folder paths are built once, when the class loads, from the storage root
     * BackupUtils reports; mClonePath ends with a slash for appending file names and
     * mCLONE_ROOT_DIR does not.
     */
    public static final String mClonePath =
            BackupUtils.getPhoneStorageAbsolutePath() + "/clone/";
    public static final String mCLONE_ROOT_DIR =
            BackupUtils.getPhoneStorageAbsolutePath() + "/clone";
    /**
     * The storage root itself; getLocalFileDir and reCreateCloneFile append /clone to it and so
     * reach the same folder as mClonePath.
     */
    public static final String mBACKUP_ROOT_DIR =
            BackupUtils.getPhoneStorageAbsolutePath() ;
    public static boolean mSupportMediaFile = true;
    public static boolean isShowGuide = true;
    public static boolean needShowPowerLevelDialog = true;
    public static String mPhoneModel;
    /**
     * Divisor for stepping from one byte unit to the next in getFormatSize.
     */
    private static final int STOREUNIT = 1024;
    /**
     * Seconds per minute and minutes per hour, used by getFormatTime and generateTime.
     */
    private static final int TIMEUNIT = 60;
    /**
     * Milliseconds per second, used by getFormatTime.
     */
    private static final int TIMEMSUNIT = 1000;
    /**
     * Slot count for the parallel arrays and for the line buffer in parseFile; the count lookups
     * scan this many slots.
     */
    public static final int CategoryNum = 60;
    /**
     * Returns the hotspot's configured SSID when the hotspot is on. Otherwise it returns the SSID
     * of the joined network if Wi-Fi is enabled, and null in every other case, including a
     * reflection failure.
     */
    public static String getWiFiSsid(final Context context) {
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ssid = null;
        if (WifiApAdmin.isWifiApEnabled(wifiManager)) {
            final Method method;
            try {
                // getWifiApConfiguration is reached by reflection because WifiManager does not
                // expose it publicly; each reflection exception is printed and leaves ssid null.
                method = wifiManager.getClass().getMethod("getWifiApConfiguration");
                method.setAccessible(true);
                ssid = ((WifiConfiguration) method.invoke(wifiManager)).SSID;
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // In the station branch, any Wi-Fi state other than enabled leaves ssid null.
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                final WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null) {
                    ssid = info.getSSID();
                }
            }
        }
        CloneUtils.print("WiFi SSID=" + ssid);
        return ssid;
    }
    /**
     * Finds the MODEL field by scanning every public field of Build and returns its text, or an
     * empty string if no field has that name.
     */
    public static String getPhoneModel(Context context) {
        String model = "";
        Class<Build> build = Build.class;
        Field[] fields = build.getFields();
        for (Field field : fields) {
            try {
                String name = field.getName();
                if (name.equals("MODEL")) {
                    // MODEL is static, so the object passed to get is ignored; String.valueOf
                    // turns a null value into the text null.
                    model = String.valueOf(field.get(name));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return model;
    }
    /**
     * Encodes the text as a QR code half the screen width wide; only the dark modules are painted.
     */
    public static Bitmap CreateTwoDCode(Context context, String qrcode) throws WriterException {
        // The screen width in pixels sets the QR side: a 1080-pixel width gives qrWidth 540, and
        // integer division also gives 540 for a width of 1081.
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        int qrWidth = width * 1 / 2;

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = multiFormatWriter.encode(qrcode,
                BarcodeFormat.QR_CODE, qrWidth, qrWidth);
        // The matrix's own dimensions, not qrWidth, size the pixel array and the bitmap.
        int w = bitMatrix.getWidth();
        int h = bitMatrix.getHeight();

        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int i = 0; i < w; i++) {
                // Light modules stay 0, which is fully transparent in ARGB_8888, so the background
                // shows through. Pixels are stored row by row at index y * w + i.
                int codePixel = bitMatrix.get(i, y) ? 0xFF000000 : 0;
                pixels[offset + i] = codePixel;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

        return bitmap;
    }

    /**
     * Reports true only while the Wi-Fi hotspot is enabled.
     */
    public static boolean wifiNetworkIsConnected(Context context) {
        WifiManager mWifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi connection state and isWifiEnabled feed only the log line below; neither
        // changes the return value.
        NetworkInfo.State wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        boolean mWifiConnected = false;
        if (NetworkInfo.State.CONNECTED == wifiState ) {
            mWifiConnected =true;
        }
        boolean mWifiEnable = mWifiManager.isWifiEnabled();
        print("mWifiEnable="+mWifiEnable+", mWifiConnected="+mWifiConnected);
        if (WifiApAdmin.isWifiApEnabled(mWifiManager)) {
            print("wifi IS Connected.");
            return true;
        } else {
            print("wifi NOT Connected.");
            return false;
        }

    }

    /**
     * Reads only the joined network's SSID, and only when Wi-Fi is enabled and connection info
     * exists, otherwise returning null; hotspot state is not consulted.
     */
    public static String getCurrentWifiSSID(Context context) {
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ssid = null;

        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            final WifiInfo info = wifiManager.getConnectionInfo();

            if (info != null) {
                ssid = info.getSSID();
            }
        }
        print("getCurrentWifiSSID SSID="+ssid);
        return ssid;
    }

    /**
     * Returns the first non-loopback IPv4 address on an interface named wlan0, softap0, wlan1 or
     * ap0, in the order the system lists interfaces, or null if none matches or listing fails. The
     * TAG parameter hides the class constant and is used only for the error log.
     */
    public static String getLocalIpAddress(final String TAG) {
        try {
            final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                final NetworkInterface intf = en.nextElement();
                CloneUtils.print("getName:" + intf.getName());
                final Enumeration<InetAddress> addrs = intf.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    final InetAddress inetAddress = addrs.nextElement();
                    print("address: " + inetAddress.getHostAddress().toString());
                    print("intf.getName()" +intf.getName());
                    // Loopback and IPv6 addresses are skipped before the name test, so an
                    // interface holding both kinds still yields its IPv4 address.
                    if (!inetAddress.isLoopbackAddress() &&
                    		InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())){
                    	// Interfaces with any other name are passed over even when they hold a
                    	// valid IPv4 address.
                    	if((intf.getName() != null) && (intf.getName().equals("wlan0")
                    			||intf.getName().equals("softap0")
                    			||intf.getName().equals("wlan1")
                    			||intf.getName().equals("ap0"))) {
                    		final String ipAddress = inetAddress.getHostAddress()
                                    .toString();
                            print("getLocalIpAddress() return: "
                                    + ipAddress);
                            return ipAddress;
                    	}
                    	
                    }
                }
            }
        } catch (final SocketException ex) {
            Log.e(TAG, ex.toString());
        }
        CloneUtils.print("getLocalIpAddress() return NULL.");
        return null;
    }

    /**
     * Returns the MAC address that the current Wi-Fi connection info reports.
     */
    public static String getLocalMacAddress(Context cxt) {
        WifiManager wifi = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * True only when an active network exists and reports itself connected; a missing
     * ConnectivityManager or no active network gives false rather than an exception.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mLTE = mConnectivityManager == null ? null
                : mConnectivityManager.getActiveNetworkInfo();
        return mLTE != null && mLTE.isConnected();
    }

    /**
     * Builds the send list in two passes. The first takes files in the clone folder whose names
     * end in a selected category suffix, in listFiles order. The second takes paths from the media
     * lists in BackupApplication, in sendId order.
     */
    public static List<File> getLocalFileDir() {
        List<File> files = new ArrayList<File>();
        String local_clone_dir = mBACKUP_ROOT_DIR +"/clone";
        File root = new File(local_clone_dir);

        File[] currentFiles;
        currentFiles = root.listFiles();

        // listFiles returns null when the folder is missing or unreadable; the first pass is then
        // skipped and only media paths are added.
        if (currentFiles != null && currentFiles.length > 0) {
            for (int m = 0; m < currentFiles.length; m++) {
                File file = currentFiles[m];
                // Hidden entries and the cloneFile.txt summary never enter the list from this
                // pass.
                if (file.isHidden()
                        || file.getName().equals("cloneFile.txt")) {
                    continue;
                }
                // sendId holds one code per entry of mCloneDataList, and codes 0, 1, 2, 7 and 8
                // match folder files by suffix here. A code that appears twice in sendId adds its
                // matching file twice.
                for (int m1 = 0; m1 < BackupApplication.mCloneDataList.size(); m1++) {
                    print("BackupApplication.sendId[m] = "+BackupApplication.sendId[m1]);
                    if (BackupApplication.sendId[m1] == 0) {
                        if (file.getName().endsWith("Contact")) {
                            print("add Contact");
                            files.add(file);
                        }
                    }
                    else if (BackupApplication.sendId[m1] == 1) {
                        if (file.getName().endsWith("CallHistory")) {
                            print("add CallHistory");
                            files.add(file);
                        }
                    }
                    else if (BackupApplication.sendId[m1] == 2) {
                        if (file.getName().endsWith("Sms")) {
                            print("add Sms");
                            files.add(file);
                        }
                    }else if (BackupApplication.sendId[m1] == 7) {
                        if (file.getName().endsWith("Calendar")) {
                            print("add Calendar");
                            files.add(file);
                        }
                    }else if (BackupApplication.sendId[m1] == 8) {
                        if (file.getName().endsWith("App")) {
                            print("add App");
                            files.add(file);
                        }
                    }
                }
                // The remaining categories are switched by boolean flags instead of sendId, each
                // tested against the same file. The suffix test is case-sensitive, so a Wi-Fi file
                // must end in upper-case WIFI.
                if(BackupApplication.mBackupIntercept){
	                if (file.getName().endsWith("Intercept")) {
	                        files.add(file);}
                }
                if(BackupApplication.mBackupRing){
	                if (file.getName().endsWith("Ring")) {
	                    files.add(file);}
                }
                if(BackupApplication.mBackupWlan){
	                if (file.getName().endsWith("WIFI")) {
	                        files.add(file);}
                }
                if(BackupApplication.mBackupHisenseAccount){
                	if (file.getName().endsWith("Account")) {
                        files.add(file);
                }				
				}
                if(BackupApplication.mBackupNote){
				   if (file.getName().endsWith("Note")) {
                        files.add(file);
                }				
				}
                if(BackupApplication.mBackupPowerManager){
					if (file.getName().endsWith("PowerManager")) {
                        files.add(file);
                }				
				}
                if(BackupApplication.mBackupSelfRunning){
					if (file.getName().endsWith("AutoRun")) {
                        files.add(file);
                }				 				
				}
                if(BackupApplication.mBackuplockscreen){
					if (file.getName().endsWith("LockScreen")) {
                        files.add(file);
                }				
				} 
                if(BackupApplication.mBackupAlarm){
					if (file.getName().endsWith("Alarm")) {
                        files.add(file);
                }				 
				}		
                if(BackupApplication.mBackuptheme){
					if (file.getName().endsWith("Theme")) {
                        files.add(file);
                }				 
				}
                if(BackupApplication.mBackupsetting){
					if (file.getName().endsWith("Setting")) {
                        files.add(file);
                }				
				}
				if(BackupApplication.mBackuplauncher){
					if (file.getName().endsWith("Launcher")) {
                        files.add(file);
                }				 
				}
				if(BackupApplication.mBackupscan){
					if (file.getName().endsWith("Scan")) {
                        files.add(file);
                }				 
				}
				if(BackupApplication.mBackupmedicalos){
					if (file.getName().endsWith("Medicalos")) {
                        files.add(file);
                }				 
				}
				if(BackupApplication.mBackupNetwork){
					if (file.getName().endsWith("Network")) {
                        files.add(file);
                }				
				}
				if(BackupApplication.mBackupFloatwindow){
					if (file.getName().endsWith("Floatwindow")) {
                        files.add(file);
                }				 
				}
				if(BackupApplication.mBackupSystemui){
					if (file.getName().endsWith("Systemui")) {
                        files.add(file);
                }				 
				}		
            }
        }
        // Codes 3 to 6 take files from the media path lists instead of the folder, so those files
        // can sit anywhere on storage; a null or empty list adds nothing.
        for (int i = 0; i < BackupApplication.mCloneDataList.size(); i++) {
            if (BackupApplication.sendId[i] == 3) {
                if (BackupApplication.mCloneMusicList != null
                        && BackupApplication.mCloneMusicList.size() > 0) {
                    for (int n = 0; n < BackupApplication.mCloneMusicList.size(); n++) {
                        // Each path string is wrapped as given; this method does not check that
                        // the file exists.
                        files.add(new File(BackupApplication.mCloneMusicList.get(n)));
                    }
                    print("add MUSIC");
                }
            }
            else if (BackupApplication.sendId[i] == 4) {
                if (BackupApplication.mCloneImageList != null
                        && BackupApplication.mCloneImageList.size() > 0) {
                    for (int i1 = 0; i1 < BackupApplication.mCloneImageList.size(); i1++) {
                        files.add(new File(BackupApplication.mCloneImageList.get(i1)));
                    }
                    print("add IMAGE");
                }
            }
            else if (BackupApplication.sendId[i] == 5) {
                if (BackupApplication.mClonePlayerList != null
                        && BackupApplication.mClonePlayerList.size() > 0) {
                    for (int i1 = 0; i1 < BackupApplication.mClonePlayerList.size(); i1++) {
                        files.add(new File(BackupApplication.mClonePlayerList.get(i1)));
                    }
                    print("add PLAYER");
                }
            }
            else if (BackupApplication.sendId[i] == 6) {
                if (BackupApplication.mCloneFileList != null
                        && BackupApplication.mCloneFileList.size() > 0) {
                    for (int i1 = 0; i1 < BackupApplication.mCloneFileList.size(); i1++) {
                        files.add(new File(BackupApplication.mCloneFileList.get(i1)));
                    }
                    print("add FILED");
                }
            }
        }
        return files;
    }

    /**
     * Tests the lower-cased name's ending only, so any name ending in these letters counts, with
     * or without a dot; clip.MP4 becomes clip.mp4 and matches. The String overload below runs the
     * same test on a path and returns false for null.
     */
    public static boolean isVideo(File file) {
        boolean video = false;
        String strFile = file.getName();
        if (strFile != null) {
            strFile = strFile.toLowerCase();
            if (strFile.endsWith("mp4") || strFile.endsWith("3gp")
                    || strFile.endsWith("3gpp2")
                    || strFile.endsWith("3gpp")
                    || strFile.endsWith("mkv") || strFile.endsWith("avi")
                    || strFile.endsWith("3GP") || strFile.endsWith("WMV")
                    || strFile.endsWith("wmv")) {
                video = true;
            }
        }
        return video;
    }

    public static boolean isVideo(String file) {
        boolean video = false;
        String strFile = file;
        if (strFile != null) {
            strFile = strFile.toLowerCase();
            if (strFile.endsWith("mp4") || strFile.endsWith("3gp")
                    || strFile.endsWith("3gpp2")
                    || strFile.endsWith("3gpp")
                    || strFile.endsWith("mkv") || strFile.endsWith("avi")
                    || strFile.endsWith("3GP") || strFile.endsWith("WMV")
                    || strFile.endsWith("wmv")) {
                video = true;
            }
        }
        return video;
    }

    /**
     * Names containing cloneFile, in exactly that case, are excluded before the extension test, so
     * the transfer summary is never counted as a document.
     */
    public static boolean isDocFile(File file) {
        boolean isDoc = false;
        String strFile = file.getName();
        if (strFile != null && !strFile.contains("cloneFile")) {
            strFile = strFile.toLowerCase();
            if(strFile.equalsIgnoreCase("cloneFile.txt")){
                print("cloneFile.txt don't user file...");
                return false;
            }
            if (strFile.endsWith("txt") || strFile.endsWith("pdf")
                    || strFile.endsWith("xlsx") || strFile.endsWith("doc")
                    || strFile.endsWith("text") || strFile.endsWith("docx")
                    || strFile.endsWith("xls") || strFile.endsWith("ppt")
                    || strFile.endsWith("pps") || strFile.endsWith("pptx")
                    || strFile.endsWith("ppsx") || strFile.endsWith("pdf")) {
                isDoc = true;
            }
        }

        return isDoc;
    }
    /**
     * The String form also excludes any path containing account, powermanager, settings, empty or
     * wifi. These substrings are matched case-sensitively before lower-casing, so report.txt
     * inside a folder named settings gives false.
     */
    public static boolean isDocFile(String file) {
        boolean isDoc = false;
        String strFile = file;
        if (strFile != null && !strFile.contains("cloneFile")&&!strFile.contains("account")&&
        		!strFile.contains("powermanager")&&!strFile.contains("settings")&&!strFile.contains("empty")&&!strFile.contains("wifi")) {
        	strFile = strFile.toLowerCase();
        	if (strFile.endsWith("txt") || strFile.endsWith("pdf")
        			|| strFile.endsWith("xlsx") || strFile.endsWith("doc")
        			|| strFile.endsWith("text") || strFile.endsWith("docx")
        			|| strFile.endsWith("xls") || strFile.endsWith("ppt")
        			|| strFile.endsWith("pps") || strFile.endsWith("pptx")
        			|| strFile.endsWith("ppsx") || strFile.endsWith("pdf")) {
        		isDoc = true;
        	}
        }
        return isDoc;
    }

    /**
     * Tests case-sensitive substrings anywhere in the path, the same words getLocalFileDir uses as
     * flag-based suffixes; Ring also matches a name like Ringtones, and Note matches Notebook.txt.
     * There is no null check, so a null argument throws NullPointerException.
     */
    public static boolean isSystemData(String file) {
        boolean isDoc = false;
        String strFile = file;
        if (strFile.contains("Intercept")
        	|| strFile.contains("Account") 
        	|| strFile.contains("Ring") 
        	|| strFile.contains("WIFI") 
        	|| strFile.contains("Note")
        	|| strFile.contains("PowerManager")
        	|| strFile.contains("Alarm") 
			|| strFile.contains("AutoRun") 
			|| strFile.contains("LockScreen") 
			|| strFile.contains("Theme")
			|| strFile.contains("Launcher")
			|| strFile.contains("Setting") 
			|| strFile.contains("Network") 
			|| strFile.contains("Scan") 
			|| strFile.contains("Floatwindow")
			|| strFile.contains("Medicalos") 
			|| strFile.contains("Systemui")) {
        	isDoc = true;
        }
        return isDoc;
    }
    /**
     * Lower-cases the name and tests its ending against common image types; a .wbmp name ends in
     * both wbmp and bmp and matches either way.
     */
    public static boolean isImage(File file) {
        boolean isimage = false;
        String strFile = file.getName();
        if (strFile != null) {
            strFile = strFile.toLowerCase();
            if (strFile.endsWith("png") || strFile.endsWith("jpg")
                    || strFile.endsWith("jpeg")
                    || strFile.endsWith("wbmp")
                    || strFile.endsWith("gif")
                    || strFile.endsWith("bmp")) {
                isimage = true;
            }
        }
        return isimage;
    }
    public static boolean isImage(String file) {
        boolean isimage = false;
        String strFile = file;
        if (strFile != null) {
            strFile = strFile.toLowerCase();
            if (strFile.endsWith("png") || strFile.endsWith("jpg")
                    || strFile.endsWith("jpeg")
                    || strFile.endsWith("wbmp")
                    || strFile.endsWith("gif")
                    || strFile.endsWith("bmp")) {
                isimage = true;
            }
        }
        return isimage;
    }

    /**
     * The same ending test for audio types; the String overload below returns false for null.
     */
    public static boolean isAudio(File file) {
        boolean isaudio = false;
        String strFile = file.getName();
        if (strFile != null) {
            strFile = strFile.toLowerCase();
            if (strFile.endsWith("mp3") || strFile.endsWith("wav")
                    || strFile.endsWith("aac") || strFile.endsWith("amr")
                    || strFile.endsWith("mid") || strFile.endsWith("wma")
                    || strFile.endsWith("ogg")
                    || strFile.endsWith("m4a")) {
                isaudio = true;
            }
        }
        return isaudio;
    }
    public static boolean isAudio(String file) {
        boolean isaudio = false;
        String strFile = file;
        if (strFile != null) {
            strFile = strFile.toLowerCase();
            if (strFile.endsWith("mp3") || strFile.endsWith("wav")
                    || strFile.endsWith("aac") || strFile.endsWith("amr")
                    || strFile.endsWith("mid") || strFile.endsWith("wma")
                    || strFile.endsWith("ogg")
                    || strFile.endsWith("m4a")) {
                isaudio = true;
            }
        }
        return isaudio;
    }
    /**
     * Maps a path to a type code: 0 vcf, 1 vcl, 2 vmsg, 7 vcs, 5 video, 4 image, 3 audio, 6
     * document, and 10 for anything else or null. These are the numbers getLocalFileDir reads from
     * sendId for those categories. Checks run in this order and the first hit wins, so song.MP3
     * lower-cases to song.mp3 and returns 3.
     */
    public static int isTranseforingFileType(String file) {
        int type = 10;
        String strFile = file;
        if (strFile != null) {
            strFile = strFile.toLowerCase();
            if (strFile.endsWith("vcf")){
                return 0;
            }
            else if (strFile.endsWith("vcl")){
                return 1;
            }
            else if (strFile.endsWith("vmsg")){
                return 2;
            }
            else if (strFile.endsWith("vcs")){
                return 7;
            }
            else if (isVideo(strFile)){
                return 5;
            }
            else if (isImage(strFile)){
                return 4;
            }
            else if (isAudio(strFile)){
                return 3;
            }
            else if (isDocFile(strFile)){
                return 6;
            }
        }
        return type;
    }
    /**
     * The integer division happens before the cast, so kiloByte is a whole number: 1536 bytes
     * gives kiloByte 1.0 and prints 1.00 KB, while 1023 prints 1023 Byte. For 5,000,000 bytes
     * kiloByte is 4882 and megaByte about 4.7676, which prints 4.77 MB. The first unit below 1
     * picks the unit, rounded half up to two places.
     */
    public static String getFormatSize(long size) {
        double kiloByte = (double) (size / STOREUNIT);
        double megaByte = kiloByte / STOREUNIT;
        double gigaByte = megaByte / STOREUNIT;
        double teraBytes = gigaByte / STOREUNIT;
        if (kiloByte < 1) {
            return size + " Byte";
        }

        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + " KB";
        }

        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + " MB";
        }

        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + " GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + " TB";
    }

    /**
     * The argument is treated as milliseconds: it is divided by 1000 for seconds, then by 60
     * twice. 90000 gives 90 seconds and 1.5 minutes, so the minute branch prints 1.50 min; any
     * value under 1000 prints the raw count with ms.
     */
    public static String getFormatTime(long seconds) {
        double secondsUnit = (double) seconds / TIMEMSUNIT;
        double minuteUnit = secondsUnit/TIMEUNIT;
        double hourUnit = minuteUnit/TIMEUNIT;
        if (secondsUnit < 1.0) {
            return seconds + " ms";
        }

        if (minuteUnit < 1.0) {
            BigDecimal result1 = new BigDecimal(Double.toString(secondsUnit));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + " sec";
        }

        if (hourUnit < 1.0) {
            BigDecimal result2 = new BigDecimal(Double.toString(minuteUnit));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + " min";
        }
        BigDecimal result4 = new BigDecimal(Double.toString(hourUnit));
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + " hour";
    }

    /**
     * A directory's size is the sum of its direct children's lengths only, without walking nested
     * folders; a missing path gives 0.
     */
    public static long getFileLength(File file) {
        long size = 0;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    size += f.length();
                }
            } else {
                size = file.length();
            }
        }
        return size;
    }

    /**
     * Reads cloneFile.txt into a buffer of CategoryNum lines. The header line TotalL=<bytes> goes
     * to mReceiverTotal, and each later line \Name:count=N:size=S fills slot i - 1 of the three
     * arrays. A missing file, or one holding only the header, leaves the arrays and mReceiverTotal
     * as they were; read errors are only printed.
     */
    public static void parseFile (){
        String filename = mClonePath + "cloneFile.txt" ;
        File file = new File(filename);
        String [] clone = new String[CategoryNum];
        int arraySize =0;
        if (file.exists()) {
            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String curLine = reader.readLine();
                int k = 0;
                while (curLine != null ) {
                    clone[k] = curLine;
                    CloneUtils.print("parseFile : clone["+k+"]="+curLine+"length="+curLine.length()
                            +";size="+clone.length);
                    curLine = reader.readLine();
                   k++;
                }
                // arraySize counts the record lines after the header, so a three-line file gives 2
                // and fills slots 0 and 1.
                arraySize = k-1;
                CloneUtils.print("parseFile : arraySize ="+arraySize);
                inputStream.close();
                reader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            if (arraySize > 0) {
                long totalSize = clone[0] != null ? coverLong(clone[0]): 0;
                CloneUtils.print("parseFile : totalSize=" + totalSize);
                mReceiverTotal = totalSize;
                for (int i = 1; i < arraySize + 1; i++) {
                    // Example: \Audio:count=3:size=2048 splits into three parts; substring(1)
                    // drops the leading backslash to give Audio, and coverInt and coverLong read 3
                    // and 2048 from after each equals sign.
                    String[] items = clone[i].split(":");
                    CloneUtils.print("parseFile : item size=" + items.length);
                    if (items.length == 3) {
                        mCloneFileName[i - 1] = items[0].substring(1, items[0].length());
                        mCloneCount[i - 1] = items[1] != null ? coverInt(items[1]) : 0;
                        mCloneSize[i - 1] = items[2] != null ? coverLong(items[2]) : 0;

                    } else {
                        // A line that does not split into exactly three parts, such as an empty
                        // one, resets its slot to an empty name with zero count and size.
                        mCloneFileName[i - 1] = "";
                        mCloneCount[i - 1] = 0;
                        mCloneSize[i - 1] = 0;
                    }
                }
            }

        }else{
            CloneUtils.print("parseFile : cloneFile.txt is not exist." );
        }
    }

    /**
     * Counts the categories whose count is above zero, reading the slots in order. Empty name
     * slots are skipped. Sms and Mms slots are treated as one message category, so only the
     * first message slot can be counted.
     */
    public static int getCountFromCloneFile(){
        int count = 0;
        boolean hasCountMessage = false,isMessageType = false;
        if(mCloneCount == null||mCloneFileName == null){
            return count;
        }
        for(int i = 0 ; i < mCloneCount.length; i++){
            if(mCloneFileName[i] == null){
                continue;
            }
            isMessageType = mCloneFileName[i].endsWith("Sms")||mCloneFileName[i].endsWith("Mms");
            print("getCountFromCloneFile : hasCountMessage = "+hasCountMessage
                    +", isMessageType = "+isMessageType);
            if(isMessageType&&hasCountMessage){
                continue;
            }
            if(mCloneCount[i]>0){
                count++;
            }
            // The flag is set even when the first message slot's count is zero, so Sms with 0
            // followed by Mms with 5 adds nothing to the count.
            if(isMessageType){
                hasCountMessage = true;
            }
        }
        return count;
    }

    /**
     * Maps a category code to a slot name and returns that slot's count from the last parseFile
     * run. It returns -1 for an unknown code (204 has no name) or when no slot carries the name.
     * Codes 220 to 227 all share one name and so one result. Names must match cloneFile.txt
     * exactly, such as CallLog and file as reCreateCloneFile writes them.
     */
    public static int getCategoryCountFromeCloneFile(int category){
        int count = -1;
        String name = "";
        if (category == 201) {
            name = "Contact";
        }
        else if (category == 202) {
            name = "Sms";
        }
        else if (category == 203) {
            name = "CallLog";
        }
        else if (category == 209) {
            name = "Calendar";
        }
        else if (category == 205) {
            name = "Image";
        }
        else if (category == 206) {
            name = "Audio";
        }
        else if (category == 207) {
            name = "Video";
        }
        else if (category == 208) {
            name = "file";
        }
        else if (category == 210) {
            name = "App";
        }
        else if (category == 211) {
            name = "Wifi";
        }
        else if (category == 212) {
            name = "Ring";
        }
        else if (category == 213) {
            name = "Intercept";
        }  else if (category == 214) {
            name = "Account";
        } else if (category == 215) {
            name = "Note";
        }else if (category == 216) {
            name = "PowerManager";
        }else if (category == 217) {
            name = "Alarm";
        }else if (category == 218) {
            name = "LockScreen";
        }else if (category == 219) {
            name = "AutoRun";
        }else if (category == 220) {
            name = "LauncherThemeSettingNx";
        }else if (category == 221) {
            name = "LauncherThemeSettingNx";
        }else if (category == 222) {
            name = "LauncherThemeSettingNx";
        }else if (category == 223) {
            name = "LauncherThemeSettingNx";
        }else if (category == 224) {
            name = "LauncherThemeSettingNx";
        }else if (category == 225) {
            name = "LauncherThemeSettingNx";
        }else if (category == 226) {
            name = "LauncherThemeSettingNx";
        }else if (category == 227) {
            name = "LauncherThemeSettingNx";
        }
        if(!("").equals(name)){
            for(int i = 0 ; i < CategoryNum; i++){
                if(name.equals(mCloneFileName[i])){
                    return mCloneCount[i];
                }
            }
        }
        return count;
    }


    /**
     * Free bytes available at the path. The block count is widened to long before multiplying, so
     * 1,000,000 blocks of 4096 bytes give 4,096,000,000 instead of overflowing an int. Any
     * exception, such as a bad path, returns 0.
     */
    public static long getAvailableSpace(String statFsPath) {
        long remaining = 0;
        try {
            final StatFs statFs = new StatFs(statFsPath);

            remaining = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
            print("getAvailableSpace path : " + statFsPath
                    + ", remaining : " + remaining);
        } catch (Exception e) {
            print( "getAvailableSpace exception : " + e);
            remaining = 0;
        }

        return remaining;
    }
    /**
     * Parses the digits after the first equals sign, so size=2048 gives 2048; with no equals sign,
     * indexOf returns -1 and the whole string is parsed. Non-numeric text throws
     * NumberFormatException to the caller.
     */
    public static long coverLong (String string ){
        long number = 0;
        int length = string.length();
        int start = string.indexOf("=");
        number = Long.parseLong(string.substring(start+1,length));

        return number;
    }
    /**
     * The int counterpart of coverLong with the same rules; a value beyond int range throws
     * NumberFormatException.
     */
    public static int coverInt (String string ){
        int number = 0;
        int length = string.length();
        int start = string.indexOf("=");
        number = Integer.parseInt(string.substring(start + 1, length));
        return number;
    }
    /**
     * Logs every slot, and slots parseFile never filled print as a null name with zero count and
     * size.
     */
    public static void toPrint (){
        for(int i=0;i<mCloneFileName.length ;i++){
            Log.d(TAG,"toPrint : ---name="+mCloneFileName[i]+";count="+
            mCloneCount[i]+";size="+mCloneSize[i]);
        }
    }

    /**
     * mkdir creates only the last path element, so the parent must already exist; a failed create
     * is only logged and the caller is not told.
     */
    public static void createDirectory(String path) {
        File file_Path = new File(path);
        if (!file_Path.exists()) {
            CloneUtils.print("createDirectory : path = " + path);
            boolean bMk = file_Path.mkdir();
            if (!bMk) {
                CloneUtils.print("createDirectory : can't create directory of " + path);
                return;
            }
        }
    }
    /**
     * Compares free space on the storage root, minus a 10 MiB reserve of 10,485,760 bytes, with
     * the need. With 100 MiB free and 95 MiB needed, 90 MiB remains, so the result is false, and
     * equal values also give false. Unlike the overload below, a StatFs failure is not caught
     * here.
     */
    public static boolean isMemoryAvailable(long needMemory) {
        String path = BackupUtils.getPhoneStorageAbsolutePath();
        StatFs stf = new StatFs(path);
        long size = ((long) stf.getBlockSize()) * ((long) stf.getAvailableBlocks())-(10*1024*1024);
        CloneUtils.print("isMemoryAvailable: size = " +
                BackupUtils.convertStorage(size)
                        + ", needMemory:" + BackupUtils.convertStorage(needMemory));
        return size > needMemory;
    }

    /**
     * Applies the same reserve rule to the given path, but any exception during the check returns
     * false.
     */
    public static boolean isMemoryAvailable(long needMemory,String path) {
        long size = 0 ;
        try {
            StatFs stf = new StatFs(path);
            size = ((long)stf.getBlockSize() * (long)stf.getAvailableBlocks())-(10 * 1024 * 1024);
            print("isMemoryAvailable: size = " +
                    BackupUtils.convertStorage(size)
                            + ", needMemory:" + BackupUtils.convertStorage(needMemory));
        }catch (Exception e){
            print("isMemoryAvailable: Exception "+e.toString());
            return false;
        }
        return size > needMemory;
    }

    /**
     * True when the battery level is at least BackupUtils.power_level; a level exactly equal to it
     * passes.
     */
    public static Boolean isPowerFull(Context context){


        int level = CloneUtils.getBatteryValue(context);
        CloneUtils.print("isPowerFull level = " + level);

        if(level < BackupUtils.power_level){

            return false;
        }else{

            return true;

        }
    }

    /**
     * Registering a null receiver for the battery-changed action returns the last sticky broadcast
     * without subscribing to updates. The level extra defaults to 0 when absent, which fails
     * isPowerFull unless power_level is 0 or less.
     */
    public static int getBatteryValue(Context context){

        final String BATTERY_CHANGED_STRING = "android.intent.action.BATTERY_CHANGED";
        Intent batteryIntent = context
                .registerReceiver(null, new IntentFilter(BATTERY_CHANGED_STRING));
        int LEVEL = batteryIntent.getIntExtra("level", 0);

        CloneUtils.print("[getBatteryValue]level:" + LEVEL);
        return LEVEL;
    }
    

    

    /**
     * Overwrites cloneFile.txt with a header TotalL=<totalLength> and eight category lines with
     * zero count and size, in the format parseFile reads back. The clone folder must already
     * exist, because a failure to open the file is thrown to the caller from outside the try
     * block.
     */
    public static void reCreateCloneFile(long totalLength) throws IOException{
        CloneUtils.print("reCreateCloneFile : totalLength = "+totalLength);
        StringBuilder cloneFile = new StringBuilder();
        String hmctMemorycont = "TotalL"+"="+totalLength+"\n";
        cloneFile.append(hmctMemorycont);
        // Each record starts with a single backslash, which parseFile strips with substring(1);
        // after parsing, these records fill slots 0 to 7 in the order Audio, Image, Video,
        // Contact, CallLog, Sms, file, Calendar.
        String audiocont = "\\"+ "Audio"+":"+"count"+"="+0+":"+"size"+"="+0+"\n";
        cloneFile.append(audiocont);
        String imagecont = "\\"+"Image"+":"+"count"+"="+0+":"+"size"+"="+0+"\n";
        cloneFile.append(imagecont);
        String videocont = "\\"+"Video"+":"+"count"+"="+0+":"+"size"+"="+0+"\n";
        cloneFile.append(videocont);
        String contactscont = "\\"+"Contact"+":"+"count"+"="+0+":"+"size"+"="+0+"\n";
        cloneFile.append(contactscont);
        String callhistorycont = "\\"+"CallLog"+":"+"count"+"="+0+":"+"size"+"="+0+"\n";
        cloneFile.append(callhistorycont);
        String smscont = "\\"+"Sms"+":"+"count"+"="+0+":"+"size"+"="+0+"\n";
        cloneFile.append(smscont);
        String filecont = "\\"+"file"+":"+"count"+"="+0+":"+"size"+"="+0+"\n";
        cloneFile.append(filecont);
        String appcont = "\\"+"Calendar"+":"+"count"+"="+0+":"+"size"+"="+0+"\n";
        cloneFile.append(appcont);
        OutputStream out = null;
        out = new FileOutputStream(mBACKUP_ROOT_DIR + "/clone/cloneFile.txt");
        try {
            Writer  writer = null;
            writer = new BufferedWriter(new OutputStreamWriter(
                    out, "UTF-8"));
            String content = cloneFile.toString();
            if(content!=null){
                writer.write(content);
                // The writer is flushed first so its buffered text reaches the stream, and then
                // getFD().sync() forces it to disk before closing; syncing without the flush could
                // leave text behind in the writer's buffer.
                writer.flush();
                ((FileOutputStream) out).getFD().sync();
                writer.close();
            }else{
                CloneUtils.print("[reCreateCloneFile]this has not clone  file.");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            CloneUtils.print("[reCreateCloneFile] error");
        } finally {
            // The finally block flushes and closes the stream whether or not writing succeeded.
            out.flush();
            out.close();
            CloneUtils.print("[reCreateCloneFile] create cloneFile finished....");
        }
    }
    /**
     * Reads only the hotspot's configured SSID through the hidden getWifiApConfiguration method.
     * It returns null when the hotspot is off or when any exception occurs, including one from a
     * null configuration.
     */
    public static String getWiFiAPSsid(final Context context) {
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ssid = null;
        if (WifiApAdmin.isWifiApEnabled(wifiManager)) {
            final Method method;
            try {
                method = wifiManager.getClass().getMethod("getWifiApConfiguration");
                method.setAccessible(true);
                ssid = ((WifiConfiguration) method.invoke(wifiManager)).SSID;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } 
        CloneUtils.print("getWiFiAPSsid:"+ssid);
        return ssid;
    }
    //install app info
     public static ArrayList<ItemInfo> getInstalledAppInfo(Context context) {
     	// Returns BackupApplication.mSelectApkList directly; the context argument is not read.
     	return BackupApplication.mSelectApkList;
     }
    /**
     * time is in seconds and is split into hours, minutes and leftover seconds; the cast happens
     * before the modulo, so 3725.9 gives 1 hour, 2 minutes and 5 seconds. With hours present, one
     * of four strings is chosen by whether hours and minutes exceed 1, so 3725 selects
     * generate_time3 with 1 and 2.
     */
    public static String generateTime(float time,Context context) {
        int totalSeconds = (int)time%TIMEUNIT;
        int minutes = (int) (time/TIMEUNIT%TIMEUNIT);
        int hours = (int)(time / TIMEUNIT/TIMEUNIT);
        if (hours > 0) {
            if(hours > 1){
                if(minutes>1){
                    return context.getString(R.string.generate_time1,hours,minutes);
                }else{
                    return context.getString(R.string.generate_time2,hours,minutes);
                }
            }else{
                if(minutes>1){
                    return context.getString(R.string.generate_time3,hours,minutes);
                }else{
                    return context.getString(R.string.generate_time4,hours,minutes);
                }
            }
        }else if(minutes > 0){
            // Once minutes are non-zero, the seconds are dropped and the shown minute count is
            // raised by one, so 150 seconds shows 3 through generate_time5.
            if(minutes >= 1){
                return context.getString(R.string.generate_time5,minutes+1);
            }else{
                return context.getString(R.string.generate_time6,minutes+1);
            }

        }else if(totalSeconds > 1){
            // Under a minute, more than one second uses generate_time7, while 0 or 1 second uses
            // generate_time8.
            return context.getString(R.string.generate_time7,totalSeconds);
        }else{
            return context.getString(R.string.generate_time8,totalSeconds);
        }
    }
    /**
     * Reflection wrappers that turn each lookup or call failure into null or a default chosen by
     * the caller, so callers test the result instead of catching exceptions.
     */
    public static final class Invoke {
        public static Class<?> getClass(String className) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        /**
         * Finds only public methods, inherited ones included, with exactly the given parameter
         * types; a null class, an empty name or a failed lookup gives null.
         */
        public static Method getMethod(Class<?> cls, String methodName,
                                Class<?>... params) {
            if (cls == null)
                return null;
            if (TextUtils.isEmpty(methodName))
                return null;
            Method method = null;
            try {
                method = cls.getMethod(methodName, params);
            } catch (SecurityException e) {
                return null;
            } catch (NoSuchMethodException e) {
                return null;
            }
            return method;
        }

        /**
         * Finds public fields only, inherited ones included; getDeclaredField below reaches fields
         * of any access, but only those declared on the class itself.
         */
        public static Field getField(Class<?> cls, String fieldName) {
            if (cls == null)
                return null;
            if (TextUtils.isEmpty(fieldName))
                return null;
            Field field = null;
            try {
                field = cls.getField(fieldName);
            } catch (SecurityException e) {
                return null;
            } catch (NoSuchFieldException e) {
                return null;
            }
            return field;
        }

        public static Field getDeclaredField(Class<?> cls, String fieldName) {
            if (cls == null)
                return null;
            if (TextUtils.isEmpty(fieldName))
                return null;
            Field field = null;
            try {
                field = cls.getDeclaredField(fieldName);
            } catch (SecurityException e) {
                return null;
            } catch (NoSuchFieldException e) {
                return null;
            }
            return field;
        }

        /**
         * A null parameterTypes array gives null, while calling with no types passes an empty
         * array and finds the public no-argument constructor.
         */
        public static Constructor<?> getConstructor(Class<?> cls,
                                             Class<?>... parameterTypes) {
            if (cls == null || parameterTypes == null)
                return null;
            Constructor<?> constructor = null;
            try {
                constructor = cls.getConstructor(parameterTypes);
            } catch (SecurityException e) {
                return null;
            } catch (NoSuchMethodException e) {
                return null;
            }
            return constructor;
        }

        /**
         * Any failure, including an exception thrown by the constructor itself, is logged by
         * exception class name and yields null.
         */
        public static Object newInstance(Constructor<?> constructor,
                                  Object... initargs) {
            if (constructor == null)
                return null;
            Object object = null;
            try {
                object = constructor.newInstance(initargs);
            } catch (Exception e) {
                Log.e(TAG, "Exception in newInstance: "
                        + e.getClass().getSimpleName());
                return object;
            }
            return object;
        }

        /**
         * Returns defValue only when method is null or the call throws; a method that returns
         * null, or a void method, yields null rather than defValue. Pass a null receiver for a
         * static method.
         */
        public static Object invoke(Object receiver, Object defValue, Method method,
                             Object... args) {
            if (method == null)
                return defValue;
            Object ret = defValue;
            try {
                ret = method.invoke(receiver, args);
            } catch (Exception e) {
                Log.e(TAG, "Exception in invoke: "
                        + e.getClass().getSimpleName());
                return defValue;
            }
            return ret;
        }

        /**
         * No setAccessible call is made here, so reading a non-public field ends in a caught
         * IllegalAccessException and returns defValue; setFieldValue below opens access before
         * writing.
         */
        public static Object getFieldValue(Object receiver, Object defValue,
                                    Field field) {
            if (field == null)
                return defValue;
            Object value = defValue;
            try {
                value = field.get(receiver);
            } catch (Exception e) {
                Log.e(TAG, "Exception in getFieldValue: "
                        + e.getClass().getSimpleName());
                return defValue;
            }
            return value;
        }

        /**
         * Opens access before writing, so private fields found by getDeclaredField can be set;
         * errors such as a type mismatch are logged and then dropped.
         */
        public static void setFieldValue(Object receiver, Field field, Object value) {
            if (field == null)
                return;
            try {
                field.setAccessible(true);
                field.set(receiver, value);
            } catch (Exception e) {
                Log.e(TAG,
                        "Exception in setFieldValue: "
                                + e.getClass().getSimpleName());
            }
        }
    }
    /**
     * Writes a debug-level log line under TAG; most diagnostics in this class go through this
     * method.
     */
    public static void print(String string) {
        Log.d(TAG, string);
    }
}
