/*
 * Collects static helpers for a phone backup and clone feature. It formats byte sizes and
 * timestamps, reads free and total space through StatFs, saves and loads a single path string, and
 * launches a folder picker. It also asks the platform mount service for storage volumes. Volume
 * queries use the IMountService binder below API 26 and IStorageManager from 26 on, both fetched
 * under the service name mount, then filter VolumeInfo by type, mount state and disk flag bits.
 * getCloneRootDir uses these helpers to compare usable space on the first SD volume with the phone
 * storage root.
 */
package com.android.backup.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.StatFs;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.os.storage.IMountService;
import android.os.storage.IStorageManager;
import android.os.storage.VolumeInfo;
import android.os.storage.VolumeRecord;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.backup.BackupApplication;
import com.android.internal.util.Preconditions;
import com.bradalor.cloud.utils.Utils;
import com.bradalor.phoneclone.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class  BackupUtils {
    private static final String TAG = "BackupUtils";
    public static final int DOWNLOAD_PATH        = 0;
    public static final int MANUAL_PATH_TYPE     = 1; /** folder picker without directory creation */
    public static final int DOWNLOAD_PATH_TYPE   = 2; /** folder picker allowing directory creation */

    public static int power_level = 15;

    /**
     * Compares the operator system property, which defaults to an empty string when unset, with
     * the lowercase value by exact, case-sensitive match.
     */
    public static boolean isCmcc(){
        String operator = SystemProperties.get("ro.hmct.product.operator", "");
        if(operator.equals("cmcc")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * isSupportBackupAppAndCalendar returns true unconditionally, so this yields false, and
     * isSupportCloudBackup then depends only on isCmcc.
     */
    public static boolean isExportProduct(){
        boolean export = !isSupportBackupAppAndCalendar();
        print("isExportProduct : "+export);
        return export;
    }

    /**
     * Picks the largest 1024-based unit the size reaches and shows two decimals, except MB and KB
     * values above 100, which print as whole numbers: 5,242,880 bytes gives 5.00 MB, while
     * 157,286,400 bytes gives 150 MB. Sizes below 1024, negative ones included, print as raw
     * bytes, and the default locale decides the decimal separator.
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = (kb * 1024);
        long gb = (mb * 1024);

        if (size >= gb) {
            float f = (float) size / gb;
            return String.format("%.2f GB", f);
        }
        if (size >= mb) {
            float f = (float)size / mb;
            return String.format(f > 100 ? "%.0f MB" : "%.2f MB", f);
        }
        if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.0f KB" : "%.2f KB", f);
        }
        return String.format("%d B", size);
    }

    /**
     * Sums file lengths recursively, and directory entries themselves add nothing. If listFiles
     * returns null because the path is not a readable directory, the exception is caught and the
     * total gathered so far is returned. A failure inside a subfolder is caught by that nested
     * call, so the outer loop keeps the subtree's partial sum and goes on.
     */
    public static long getFolderSize(File file){
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
                {
                    // Recurse into subfolders
                    if (fileList[i].isDirectory()){
                        size += getFolderSize(fileList[i]);
                    }else{
                        size += fileList[i].length();
                    }
                }
        } catch (Exception e) {
            Log.e(TAG,"[getFolderSize]"+"ex="+e.getMessage());
            e.printStackTrace();
        }
            return size;
    }

    /**
     * Anything under 1 MiB (1,048,576 bytes) counts as full, and because getAvailableSpace returns
     * 0 when StatFs fails, an unreadable path also counts as full.
     */
    public static boolean isPathFull(String path) {
        return getAvailableSpace(path) < 1048576L;
    }

    /**
     * True only when the TF card property allows it and at least one mounted public volume with
     * disk flag bit 4 is found. getExternalStorageSdVolume returns null when the service call
     * fails, which the first check covers.
     */
    public static boolean isTfCardExist() {
        boolean ret=false;
        if (BackupUtils.isTFCardSupported() && BackupUtils.getExternalStorageSdVolume()!=null&&
                BackupUtils.getExternalStorageSdVolume().size()!=0){
            ret=true;
        }
        Log.d(TAG,"isTfCardExist:"+ret);
        return ret;
    }
     /**
     * Returns the available space in bytes, or 0 if it cannot be read.
     */
    public static long getAvailableSpace(String path) {
        long vailable_size = 0;
        try {
            StatFs stat = new StatFs(path);
            long availableBlocks = stat.getAvailableBlocks();
            long blockSize = stat.getBlockSize();

            // getAvailableBlocks and getBlockSize return int, but both are stored in longs first,
            // so the product is computed in long arithmetic and cannot overflow int.
            vailable_size = availableBlocks * blockSize;
        } catch (Exception e) {
            vailable_size = 0;
            print("getAvailableSpace exception : "+e);
        }
        return vailable_size;
    }

    /**
     * Same calculation as getAvailableSpace but without the exception guard, so a bad path passes
     * the StatFs exception to the caller.
     */
    public static String getAvailableSpaceString(String path) {
        StatFs stat = new StatFs(path);
        long availableBlocks = stat.getAvailableBlocks();
        long blockSize = stat.getBlockSize();
        return convertStorage(availableBlocks * blockSize);
    }

    /**
     * Reports total capacity, not free space, using the long-returning StatFs getters.
     */
    public static String getAllSpace(String path) {
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return convertStorage(blockSize * totalBlocks);
    }

    /**
     * pkgName is stored as raw bytes in the platform default charset, and getpath decodes with the
     * same default, so the round trip matches on one device.
     */
    public static void setpath(Context context,String pkgName){

        // Below API 28 the value is written to app-private file_path and replaces the old content.
        // From 28 on it replaces the content of clone/file_path under external storage. getpath
        // reads the same file that setpath writes for the running API level.
        if (Build.VERSION.SDK_INT < 28) {
            String file_name = "file_path";
            FileOutputStream fos = null;
    
            byte[] data = pkgName.getBytes();
    
            Log.d("BackupUtil", "removeWhiteList pkgName=" + pkgName + "  data = " + data);
    
            try {
                fos = context.openFileOutput(file_name,Context.MODE_PRIVATE);
                fos.write(data);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // creatDir makes only the last path level with mkdir; if that fails, the
            // FileOutputStream below throws and the exception is printed.
            String dir = getPhoneStorageAbsolutePath()+"/clone";
            creatDir(dir);
            String file = dir+"/file_path";
            File f = null;
            FileOutputStream fos = null;
            byte[] data = pkgName.getBytes();
    
            Log.d("BackupUtil", "removeWhiteList pkgName=" + pkgName + "  data = " + data);
    
            try {
                f = new File(file);
                // Overwrite mode, so each call replaces the previously saved value.
                fos = new FileOutputStream(f, false);
                fos.write(data);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the path already exists, whether as a folder or a file, or was just
     * created as a folder.
     */
    private static boolean creatDir(String path) {
        File d = new File(path);
        if (!d.exists()) {
            print("prepareBackupDir backup dir is not exist");
            if (!d.mkdir()) {
                print("prepareBackupDir backup stop - can't create base directory "
                        + d.getPath());
                return false;
            }
        }
        return true;
    }

    /**
     * Picks the app-private file below API 28 and clone/file_path under external storage from 28
     * on, the same split as setpath. A missing file or any read error returns an empty string, so
     * an unset value looks like an empty one.
     */
    public static String getpath(Context context){

        String file_name = "file_path";
        Log.d ("BackupUtil", "getWhiteListFromFile");
        FileInputStream fis = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // With a one-byte buffer, each successful read fills the whole buffer, so copying
        // buff.length bytes is always exact.
        byte[] buff = new byte[1];
        try {
            if (Build.VERSION.SDK_INT < 28) {
                fis = context.openFileInput(file_name);
            } else {
                fis = new FileInputStream(getPhoneStorageAbsolutePath() + "/clone/" + file_name);
            }
            while (fis.read(buff) != -1) {
                baos.write(buff, 0, buff.length);
            }
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Decodes with the platform default charset, the same one setpath's getBytes used.
        String str  = new String(baos.toByteArray());
        Log.d ("BackupUtil", "getWhileListFromFile:str="+str);
        return str;
    }

    /**
     * Expects name as fourteen digits, year through second, in the yyyyMMddHHmmss form, and
     * rewrites it for display. If the system language is zh, the localized year, month and day
     * strings go between the parts; otherwise the result uses dashes and colons. If name does not
     * parse, the error is printed and an empty string is returned.
     */
    public static String parseNameToStr(String name,Context context) {
        SimpleDateFormat formatfile = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat format = null;
        boolean ifchinese = Utils.getSystemLanguage(context).equalsIgnoreCase("zh");
        if(ifchinese)
            format = new SimpleDateFormat("yyyy"+context.getResources().
                getString(R.string.year)+"MM"+context.getResources().
                getString(R.string.month)+"dd"+context.getResources().
                getString(R.string.day)+" HH:mm:ss");
        else
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datestr = "";
        try {
            datestr = format.format(formatfile.parse(name));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datestr;
    }

    /**
     * Formats epoch milliseconds with the same locale-dependent pattern as parseNameToStr.
     * SimpleDateFormat.format accepts the boxed Long as a Number and rejects a null time with
     * IllegalArgumentException.
     */
    public static String parseTimeToStr(Long time,Context context) {
        SimpleDateFormat format = null;
        boolean ifchinese = Utils.getSystemLanguage(context).equalsIgnoreCase("zh");
        if(ifchinese)
            format = new SimpleDateFormat("yyyy"+context.getResources().
                getString(R.string.year)+"MM"+context.getResources().
                getString(R.string.month)+"dd"+context.getResources().
                getString(R.string.day)+" HH:mm:ss");
        else
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(time);
    }

    /**
     * Differs from downloadPathIntent only in the can_create_dir extra; both pass the platform OK
     * label as ok_text.
     */
    public static Intent manualPathIntent(Context context) {
        return new Intent("android.filemanager.action.GET_FOLDER")
                .putExtra("can_create_dir", false)
                .putExtra("ok_text", context.getString(android.R.string.ok));
    }

    public static Intent downloadPathIntent(Context context) {
        return new Intent("android.filemanager.action.GET_FOLDER")
                .putExtra("can_create_dir", true)
                .putExtra("ok_text", context.getString(android.R.string.ok));
    }

    /**
     * Shows a toast and returns when private mode is on, before any intent is built. Otherwise it
     * starts the picker matching pathType; any value other than MANUAL_PATH_TYPE or
     * DOWNLOAD_PATH_TYPE starts nothing and shows nothing. A failure to start, such as no activity
     * handling the GET_FOLDER action, is caught and reported with a toast, and no result arrives
     * for requestCode.
     */
    public static void startActivityForResultForSafe(Activity activity, int requestCode, int pathType) {
        if(isPrivateMode(activity))
        {
            print("this is private mode return");
            Toast.makeText(activity, R.string.cannot_use_feature, Toast.LENGTH_LONG).show();
            return;
        }

        try{
            if (MANUAL_PATH_TYPE == pathType) {
                activity.startActivityForResult(manualPathIntent(activity),
                        requestCode);
            } else if (DOWNLOAD_PATH_TYPE == pathType) {
                activity.startActivityForResult(
                        downloadPathIntent(activity), requestCode);
            }
         } catch (Exception e) {
             Log.e(TAG,"getPATH exception = "+e.toString());
             e.printStackTrace();
             Toast.makeText(activity, R.string.open_filemanager_error, Toast.LENGTH_LONG).show();
            
         }
    }

    /**
     * Falls back from the volume description to its disk description, and to the fixed text Unknow
     * when the volume or its disk is null. The disk description returned may itself be null.
     */
    public static String getStorageDescreption(VolumeInfo info) {
            final String foeDesc;
            if (info!=null) {
                foeDesc = info.getDescription();
                if (foeDesc == null) {
                    return info.disk == null ? "Unknow" : info.disk.getDescription();
                } else {
                    return foeDesc;
                }
            } else {
                return "Unknow";
            }
        }

    /**
     * Prefers the nickname in the volume record matched by fsUuid, then the volume description,
     * then the disk description. Volumes without an fsUuid skip the record lookup, and a null
     * volume or none of these values gives null.
     */
    public static String getBestVolumeDescription(VolumeInfo vol) {
        if (vol == null) {
            return null;
        }

        print("getBestVolumeDescription : vol = "+vol+", vol.fsUuid = "+vol.fsUuid
                 +", vol.getDescription() = "+vol.getDescription()
                 +", vol.disk = "+vol.disk);

        if (!TextUtils.isEmpty(vol.fsUuid)) {
            final VolumeRecord rec = findRecordByUuid(vol.fsUuid);
            if (rec != null && !TextUtils.isEmpty(rec.nickname)) {
                print("getBestVolumeDescription : rec.nickname = "+rec.nickname);
                return rec.nickname;
            }
        }

        if (!TextUtils.isEmpty(vol.getDescription())) {
            return vol.getDescription();
        }

        if (vol.disk != null) {
            return vol.disk.getDescription();
        }

        return null;
    }

    /**
     * Linear search for an exact fsUuid match, and a null fsUuid fails the precondition.
     * getVolumeRecords runs twice here, so two binder calls are made when records come back.
     */
    public static VolumeRecord findRecordByUuid(String fsUuid) {
        Preconditions.checkNotNull(fsUuid);
        if (getVolumeRecords() != null) {
            final Iterator<VolumeRecord> iterator = getVolumeRecords().iterator();
            while (iterator.hasNext()) {
                VolumeRecord rec = iterator.next();
                if (Objects.equals(rec.fsUuid, fsUuid)) {
                    return rec;
                }
            }
        }

        return null;
    }

    /**
     * Chooses IMountService below API 26 and IStorageManager from 26 on, both looked up under the
     * name mount, and passes 0 as the argument. A RemoteException yields null rather than an empty
     * list, so callers must check for null.
     */
    public static List<VolumeRecord> getVolumeRecords() {
        List<VolumeRecord> volsList = null;
        boolean lowerApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? true : false; 
        if(lowerApi) {
            IMountService mMountService = IMountService.Stub.asInterface(ServiceManager.getService("mount"));
            try {
                volsList = Arrays.asList(mMountService.getVolumeRecords(0));
                return volsList;
            } catch (RemoteException e) {
                print("getVolumeRecords : e = "+e);
                return null;
            }
        } else {
            IStorageManager mStorageManager = IStorageManager.Stub.asInterface( ServiceManager.getService("mount") );
            try {
                volsList = Arrays.asList(mStorageManager.getVolumeRecords(0));
                return volsList;
            } catch (RemoteException e) {
                print("getVolumeRecords : e = "+e);
                return null;
            }
        }

    }

    /**
     * Accepts only mounted volumes that are either emulated, or public with disk flag bit 8 or bit
     * 4 set. Everything else is rejected, including public volumes without a disk. Each volume is
     * logged through printVol before any check, so vol must not be null.
     */
    private static boolean isTrueStorage(VolumeInfo v) {
        printVol(v);
        if(v.getState()!=VolumeInfo.STATE_MOUNTED) {
            return false;
        }

        if(v.getType()==VolumeInfo.TYPE_EMULATED) {
            return true;
        } else if(v.getType()==VolumeInfo.TYPE_PUBLIC) {
            if(v.disk == null) {
                return false;
            }
            if ((v.disk.flags & 8) != 0) {
               return true;
            } else if ((v.disk.flags & 4) != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same checks as isTrueStorage, but mounted TYPE_PRIVATE volumes are accepted alongside
     * emulated ones.
     */
    private static boolean isTrueStorageOfAdoptSD(VolumeInfo v) {
        printVol(v);
        if(v.getState()!=VolumeInfo.STATE_MOUNTED) {
            return false;
        }

        if(v.getType()==VolumeInfo.TYPE_EMULATED || v.getType()==VolumeInfo.TYPE_PRIVATE) {
            return true;
        } else if(v.getType()==VolumeInfo.TYPE_PUBLIC) {
            if(v.disk == null) {
                return false;
            }
            if ((v.disk.flags & 8) != 0) {
               return true;
            } else if ((v.disk.flags & 4) != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Casts the drawable directly, so resId must name a bitmap drawable; any other drawable type
     * throws ClassCastException.
     */
    public static Bitmap getIconBitmap(Context context, int resId) {
        return ((BitmapDrawable) context.getResources().getDrawable(resId)).getBitmap();
    }

    /**
     * Asks the media provider to rescan with a broadcast chosen by API level. Levels 19 to 23 send
     * the scan-all action with a file URI for dir, and 24 and 25 drop the URI. From 26 on the
     * receiver class is named, and below 19 it falls back to ACTION_MEDIA_MOUNTED on dir. Every
     * variant carries FileChange=New, and dir is used only in the first and last branches.
     */
    public static void NotifyMediaToScanPhone(Context context,String dir){
        final int currenttapiVersion = android.os.Build.VERSION.SDK_INT;
        Log.d("currentver", ">>>>>>>>>>currenttapiVersion = " + currenttapiVersion);
        print("NotifyMediaToScanPhone dir = " + dir);
        Intent mediaScanIntent = null;
        if (currenttapiVersion >= 19 && currenttapiVersion <= 23) {
            mediaScanIntent = new Intent("com.android.providers.media.action.MEDIA_SCANNER_SCAN_ALL", Uri.fromFile(new File(dir)));
            mediaScanIntent.putExtra("FileChange", "New");
            context.sendBroadcast(mediaScanIntent);
        } else if (currenttapiVersion > 23 && currenttapiVersion < 26) {
            mediaScanIntent = new Intent("com.android.providers.media.action.MEDIA_SCANNER_SCAN_ALL");
            mediaScanIntent.putExtra("FileChange", "New");
            context.sendBroadcast(mediaScanIntent);
        } else if (currenttapiVersion >= 26) {
            // From API 26 the platform no longer delivers most implicit broadcasts to manifest
            // receivers, so this intent names the provider's receiver class directly.
            mediaScanIntent = new Intent();
            mediaScanIntent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
            mediaScanIntent.setAction("com.android.providers.media.action.MEDIA_SCANNER_SCAN_ALL");
            mediaScanIntent.putExtra("FileChange", "New");
            context.sendBroadcast(mediaScanIntent);
        } else {
            mediaScanIntent = new Intent( Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(dir)));
            mediaScanIntent.putExtra("FileChange", "New");
            context.sendBroadcast(mediaScanIntent);
        }
    }
    
    /**
     * Collects every mounted public volume whose disk has flag bit 4 set, in the order the service
     * reports them. Returns an empty list when none match, but null when the service lookup or
     * call throws.
     */
    public static List<VolumeInfo> getExternalStorageSdVolume() {
        List<VolumeInfo> mSdVolumes = new ArrayList<>();
        try {
            boolean lowerApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? true : false; 
            if(lowerApi) {
                IMountService mMountService = IMountService.Stub.asInterface(ServiceManager.getService("mount"));
                VolumeInfo[] vols = mMountService.getVolumes(0);
                for (VolumeInfo v : vols) {
                    if (v.getType() == VolumeInfo.TYPE_PUBLIC 
                            && v.getState() == VolumeInfo.STATE_MOUNTED) {
                        if(v.disk != null) {
                            if ((v.disk.flags & 4) != 0) {
                                mSdVolumes.add(v);
                            }
                        }
                    }
                }
            } else {
                IStorageManager mStorageManager = IStorageManager.Stub.asInterface( ServiceManager.getService("mount") );
                VolumeInfo[] vols = mStorageManager.getVolumes(0);
                for (VolumeInfo v : vols) {
                    if (v.getType() == VolumeInfo.TYPE_PUBLIC
                            && v.getState() == VolumeInfo.STATE_MOUNTED) {
                        if(v.disk != null) {
                            if ((v.disk.flags & 4) != 0) {
                                mSdVolumes.add(v);
                            }
                        }
                    }
                }
            }
            
            return mSdVolumes;
        } catch (Exception e) {
            Log.e(TAG, "e = "+e);
            return null;
        }
    }
    
    /**
     * Returns the first mounted emulated volume the service reports, or null when there is none or
     * the query throws.
     */
    public static VolumeInfo getPhoneStorageVolume() {
        try {
            boolean lowerApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? true : false; 
            if(lowerApi) {
                IMountService mMountService = IMountService.Stub.asInterface(ServiceManager.getService("mount"));
                VolumeInfo[] vols = mMountService.getVolumes(0);
                for (VolumeInfo v : vols) {
                    if (v.getType() == VolumeInfo.TYPE_EMULATED 
                            && v.getState() == VolumeInfo.STATE_MOUNTED) {
                        return v;
                    }
                }
            } else {
                IStorageManager mStorageManager = IStorageManager.Stub.asInterface( ServiceManager.getService("mount") );
                VolumeInfo[] vols = mStorageManager.getVolumes(0);
                for (VolumeInfo v : vols) {
                    if (v.getType() == VolumeInfo.TYPE_EMULATED
                            && v.getState() == VolumeInfo.STATE_MOUNTED) {
                        return v;
                    }
                }
            }
            
            return null;
        } catch (Exception e) {
            Log.e(TAG, "e = "+e);
            return null;
        }
    }
    
    /**
     * Shared by the clone file location in setpath and getpath and by getCloneRootDir. Const also
     * reads it once when it is first loaded.
     */
    public static String getPhoneStorageAbsolutePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
    
    /**
     * Returns the description, from getStorageDescreption, of the first volume whose per-user path
     * is a string prefix of filePath. Volumes with no path are skipped, and an empty string comes
     * back when nothing matches or the query throws.
     */
    public static String getDescriptionOfFilePtah(String filePath) {
        try {
            boolean lowerApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? true : false;
            if(lowerApi) {
                IMountService mMountService = IMountService.Stub.asInterface(ServiceManager.getService("mount"));
                VolumeInfo[] vols = mMountService.getVolumes(0);
                for (VolumeInfo v : vols) {
                    File p = getStoragePath(v);
                    if(p!=null) {
                    	String pathStr = p.toString();
						Log.d(TAG, "getDescriptionOfFilePtah pathStr = " + pathStr + ", filePath = " + filePath);
						if(filePath.startsWith(pathStr)) {
							return getStorageDescreption(v);
						}
                    }
                }
            } else {
                IStorageManager mStorageManager = IStorageManager.Stub.asInterface( ServiceManager.getService("mount") );
                VolumeInfo[] vols = mStorageManager.getVolumes(0);
                for (VolumeInfo v : vols) {
                    File p = getStoragePath(v);
                    if(p!=null) {
						String pathStr = p.toString();
						Log.d(TAG, "getDescriptionOfFilePtah pathStr = " + pathStr + ", filePath = " + filePath);
						if(filePath.startsWith(pathStr)) {
							return getStorageDescreption(v);
						}
                    }
                }
            }

            return "";
        } catch (Exception e) {
            Log.e(TAG, "getDescriptionOfFilePtah e = "+e);
            return "";
        }
    }
    
    /**
     * Resolves the volume's path as seen by the current user; a null volume gives null.
     */
    public static File getStoragePath(VolumeInfo vol) {
        if (vol != null) {
            return vol.getPathForUser(UserHandle.myUserId());
        }
        return null;
    }

    /**
     * Returns the path of the first volume in the list only, and later entries are never examined.
     * A null or empty list gives null.
     */
    public static File getStoragePath(List<VolumeInfo> vol) {
        if (vol != null && vol.size()!=0 ) {
            for(VolumeInfo volInfo :vol){
                return volInfo.getPathForUser(UserHandle.myUserId());
            }

        }
        return null;
    }

    
    /**
     * Cloud backup is offered unless the operator is cmcc or the product counts as export.
     */
    public static boolean isSupportCloudBackup(){
        boolean support = !(isCmcc() || isExportProduct());
        BackupUtils.print("isSupportCloudBackup : "+support);
        return support;
    }

    public static boolean isSupportBackupAppAndCalendar(){
        return true;
    }

    /**
     * Defaults to true when the property is unset, so TF card handling stays on unless the build
     * sets it false.
     */
    public static Boolean isTFCardSupported(){
        boolean isSupportTfCard=SystemProperties.getBoolean("ro.hmct.TFcard.supported", true);
        BackupUtils.print("isTFCardSupported : " + isSupportTfCard);
        return isSupportTfCard;
    }

     /**
      * Unlike the TF card check, this defaults to false when the property is unset.
      */
     public static Boolean isOtgSupported(){
        boolean isSupportOtg=SystemProperties.getBoolean("ro.hmct.Otg.supported", false);
        BackupUtils.print("isTFCardSupported : " + isSupportOtg);
        return isSupportOtg;
    }

    /**
     * Puts this class's TAG in brackets before the message and logs it at debug level under the
     * shared Const.TAG.
     */
    private static void print(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(TAG).append("]").append(str);

	Log.d(Const.TAG, sb.toString());
    }
    
    /**
     * Logs the volume's path, type, state, descriptions, internal path and disk flags on one line
     * at error level. vol must not be null, though a missing disk prints as null.
     */
    public static void printVol(VolumeInfo vol) {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(TAG).append("] path = ").append(vol.getPathForUser(UserHandle.myUserId()))
        .append(" ,type = ").append(vol.getType()).append(" ,state = ").append(vol.getState())
        .append(" ,Description = ").append(vol.getDescription()).append(" ,disk.getDescription = ")
        .append(vol.disk==null?null:vol.disk.getDescription())
        .append(" ,internalPath = ").append(vol.getInternalPath()).append(" ,disk.flags = ")
        .append(vol.disk==null?null:vol.disk.flags);

	Log.e(Const.TAG, sb.toString());
    }

    /**
     * Reads an integer from Settings.Global, where an absent setting counts as 0. Any nonzero
     * value means private mode.
     */
    public static boolean isPrivateMode(Context context)
    {
        int secretMode = Settings.Global.getInt(context.getContentResolver(), "hmct_secret_mode", 0);
        print("[isPrivateMode]secretMode="+secretMode);
        
        boolean privateMode = secretMode==0?false:true;
        
        if(!privateMode)
        {
            print("[isPrivateMode]secretMode::"+"not hmct_secret_mode");
        }else
        {
            print("[isPrivateMode]secretMode::"+"hmct_secret_mode!!!");   
        }
        
        return privateMode;
    }

   /**
    * When BackupApplication.isOverSea is set, returns the phone storage root without looking at SD
    * cards. Otherwise it takes the first SD volume: its per-user path below API 28, its internal
    * path from 28 on. That path wins when its usable space after the 10 MB reserve is at least the
    * phone's, and ties go to the SD card. For example, 2,000 MB usable on SD against 1,500 MB on
    * the phone picks the SD path.
    */
   public static String getCloneRootDir(){
        String pathPhone = BackupUtils.getPhoneStorageAbsolutePath();
        String mDirPhone = pathPhone;
        if(BackupApplication.isOverSea){
             return mDirPhone;
        }
        Log.d(TAG,"VERSION:"+Build.VERSION.SDK_INT);
        String pathSd = null;
        if(isTfCardExist()){
            // Only the first matching SD volume is considered, even when several are mounted.
            VolumeInfo vol = (VolumeInfo) getExternalStorageSdVolume().get(0);
            if (Build.VERSION.SDK_INT < 28) {
                pathSd = BackupUtils.getStoragePath(vol).toString();
            } else {
                File internalPath = ((VolumeInfo) getExternalStorageSdVolume().get(0)).getInternalPath();
                pathSd = internalPath != null ? internalPath.toString() : null;
            }
        }
        long sdSize = getAvailableSize(pathSd);
        long iphoneSize = getAvailableSize(pathPhone);
        String mDirSd = pathSd;
        // The null check matters because getAvailableSize goes negative below the reserve. With no
        // SD path (size 0) and a phone with 4 MB free (about -6 MB), 0 would otherwise win and
        // null would be returned.
        String ret = mDirSd != null && sdSize>=iphoneSize?mDirSd:mDirPhone;
        Log.d(TAG,"getCloneDir:"+ret);
        return ret;
    }

    /**
     * The result goes negative when less than 10,485,760 bytes are free, and callers compare it as
     * is. A null path or a StatFs failure returns 0.
     */
    private static long getAvailableSize(String mDirPath) {
        if (mDirPath == null) {
            return  0;
        }
        try {
            StatFs stat = new StatFs(mDirPath);
            long blockSize = stat.getBlockSize();
            long blockNums = stat.getAvailableBlocks();
            long size = blockSize * blockNums;
            // keep a 10 MB reserve
            size = size - 10485760L;
            Log.d(TAG,"getAvailableSize: --mDirPath=--"+mDirPath+"--size=--"+size);
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
	
}
