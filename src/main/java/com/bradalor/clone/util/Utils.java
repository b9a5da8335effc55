/*
 * Static helpers for the clone feature: recursive deletion, size and count walks over directory
 * trees, system-property reads that classify the device and operator, a reused tip toast,
 * image-type sniffing from header bytes, and Base64 decoding. State lives in static fields shared
 * across the process, namely the network endpoint set by setNetworkParameters and read by getIp
 * and getPort, several public flags, and the cached toast. addSystemDataNameList,
 * getSystemFileCount and getSystemFileSize iterate listFiles directly without checking existence
 * first, so their paths must name existing readable directories.
 */
package com.bradalor.clone.util;

import android.content.Context;
import android.os.SystemProperties;
import android.util.Log;
import android.widget.Toast;

import com.android.backup.BackupApplication;
import com.android.backup.util.BackupUtils;
import com.bradalor.clone.contactAndcalendar.Invoke;

import java.io.File;
import java.lang.reflect.Method;

import org.apache.commons.codec.binary.Base64;

public class Utils {
    /**
     * Unset until setNetworkParameters runs, so until then getIp returns null and getPort returns
     * 0.
     */
    private static String mIp;

    private static int mPort;

    /**
     * Public mutable flags shared across the process; other code reads and assigns them directly,
     * and the values here are only the starting state.
     */
    public static boolean filesendactivityDestroyAndServiceRunning = false;

    public static boolean backupServiceRunning = false;

    public static int serviceStop = 0;

    public static boolean checkingApp = false;

    public static boolean firstClickApp = true;

    public static boolean firstClickOther = true;

    public static boolean firstClickData = true;

    // 记录产生的差异文件长度
    public static long localTotal;

    /**
     * Cached so that later tips reuse one Toast, which keeps the Context it was first created
     * with.
     */
    private static Toast mTipToast;

    /**
     * 删除文件夹下所有文件
     *
     * @param dirToBeDeleted 指定文件路径
     */
    public static void deleteDirWithoutHome(
            File dirToBeDeleted) {
        // Same walk as deleteDir, except that the top directory itself is kept: files directly
        // inside it are deleted and each subdirectory is removed whole by deleteDir. For a/
        // holding f.txt and sub/g.txt, f.txt, g.txt and sub are removed and a/ remains. A
        // plain-file path is deleted, and a null or missing path returns at once.
        print( "[deleteDirWithoutHome] dir="+dirToBeDeleted);
        if (dirToBeDeleted == null || !dirToBeDeleted.exists()) {
            return;
        }
        if (!dirToBeDeleted.isDirectory()) {
            dirToBeDeleted.delete();
            return;
        }
        File[] files = dirToBeDeleted.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                // 删除所有文件
                print( "files = " + file.toString());
                file.delete();
            } else if (file.isDirectory()) {
                print( "files directory = " + file.toString());
                // 递规的方式删除文件夹
                deleteDir(file);

            }

        }
        print( "dirToBeDeleted" + dirToBeDeleted.getAbsolutePath());

    }
    /**
     * 删除所有文件
     *
     * @param dirToBeDeleted 指定文件路径
     */
    public static void deleteDir(File dirToBeDeleted) {
        // Works depth-first, deleting a directory's files and subdirectories before the directory
        // itself, because File.delete does not remove a directory that still has contents.
        print( "[deleteDir] dir="+dirToBeDeleted);
        if (dirToBeDeleted == null || !dirToBeDeleted.exists()) {
            return;
        }
        if (!dirToBeDeleted.isDirectory()) {
            dirToBeDeleted.delete();
            return;
        }
        File[] files = dirToBeDeleted.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                // 删除所有文件
                print( "files = " + file.toString());
                file.delete();
            } else if (file.isDirectory()) {
                print( "files directory = " + file.toString());
                // 递规的方式删除文件夹
                deleteDir(file);

            }

        }
        // 删除目录本身
        dirToBeDeleted.delete();
        print( "dirToBeDeleted" + dirToBeDeleted.getAbsolutePath());

    }

    public static boolean isExportProduct() {

            String operator = "";
            try {
            	// The read sits inside try, and the "" default means that a missing property or a
            	// thrown exception both lead to false.
            	operator = SystemProperties.get("ro.hmct.product.operator", "");
            } catch (Exception e) {
                e.printStackTrace();
                print( "isExportProduct : e=" + e.toString());
            }
            print( "isExportProduct : operator = "
                    + operator);
            // Only the exact lowercase value export returns true.
            if ( "export".equals(operator)) {
                return true;
            } else {
                return false;
            }

    }

    /**
     * 判断手机空间是否满足， 备份用户数据需要100M备份应用需要400M
     *
     * @return 满足返回true, 不满足返回false
     */
    public static boolean checkSpaceAvail(boolean dataTag) {
        // dataTag picks the threshold: true needs at least Const.appSpace (419,430,400 bytes) and
        // false needs at least Const.space (104,857,600 bytes). With 200 MB free (209,715,200
        // bytes), false passes and true fails.
        String filepath = BackupUtils.getPhoneStorageAbsolutePath();
        print(" filepath = " + filepath);
        if (dataTag) {
            return BackupUtils.getAvailableSpace(filepath) >= Const.appSpace ? true : false;
        } else {
            return BackupUtils.getAvailableSpace(filepath) >= Const.space ? true : false;
        }

    }

    /**
     * 是否移动运营商
     *
     *
     * @return 是移动运营商，返回true，否则，返回false
     */
    public static boolean isCmcc() {
    	// Case-sensitive exact comparison against the operator property; when the property is
    	// absent, the "" default gives false.
    	return SystemProperties.get("ro.hmct.product.operator", "").equals("cmcc");
    }

    /**
     * 显示toast
     *
     * @param context
     * @param tip
     */
    public static void showTipToast(Context context, String tip) {
        // The first call builds the Toast with LENGTH_SHORT; later calls only replace its text and
        // show the same instance, so the context argument is ignored after the first call.
        if (mTipToast == null) {
            mTipToast = Toast.makeText(context, tip, Toast.LENGTH_SHORT);
        } else {
            mTipToast.setText(tip);
        }
        mTipToast.show();
    }

    public static boolean isEmpty(String value) {

        // Null and the zero-length string count as empty; a string of spaces does not.
        if (value == null || value.equals("")) {
            return true;
        }
        return false;
    }

    public static String guessImageType(byte[] mByte) {

        if (mByte == null) {
            return null;
        }

        String format = null;

        // Tests the signatures in the order GIF, PNG, JPEG, each behind a length check so that
        // short arrays are never indexed past their end. An array starting 0xFF 0xD8 fails the
        // first two tests and yields JPEG; anything unmatched, including an empty array, returns
        // null.
        if (mByte.length >= 3 && mByte[0] == 'G' && mByte[1] == 'I' && mByte[2] == 'F') {
            format = "GIF";
        } else {
            if (mByte.length >= 4 && mByte[0] == (byte) 0x89
                    && mByte[1] == 'P' && mByte[2] == 'N' && mByte[3] == 'G') {
                format = "PNG";
            } else {
                if (mByte.length >= 2 && mByte[0] == (byte) 0xFF
                        && mByte[1] == (byte) 0xD8) {
                    format = "JPEG";
                }
            }
        }
        return format;
    }

    public static byte[] decodeRecoverCallHiatoryBase64(String info) {
            // Decodes with commons-codec Base64 over the string's bytes in the platform default
            // charset.
            return Base64.decodeBase64(info.getBytes());
    }

    public static void setNetworkParameters(String ip, int port) {
        mIp = ip;
        mPort = port;
    }

    public static String getIp() {
        return mIp;
    }

    public static int getPort() {
        return mPort;
    }

    /**
     * Adds the absolute path of each regular file under filepath to
     * BackupApplication.mCloneSystemDataList, depth-first. A subdirectory whose absolute path
     * contains .thumnail, spelled as in the check, is not entered, while files are added whatever
     * their names.
     */
    public static void addSystemDataNameList( String filepath) {
        File file = new File(filepath);
        File[] filearray = file.listFiles();
        for (int i = 0; i < filearray.length; i++) {
        	if (filearray[i].isFile()) {
        		BackupApplication.mCloneSystemDataList.add(filearray[i].getAbsolutePath());
            } else {
                if(!filearray[i].getAbsolutePath().contains(".thumnail")){
                addSystemDataNameList(filearray[i].getAbsolutePath());
            }
           }
        }
    }

    /**
     * Not recursive: for a directory it sums the lengths of direct children only, and a
     * subdirectory adds its own File.length rather than the size of its contents. A folder holding
     * files of 10 and 20 bytes gives 30, and a missing path gives 0.
     */
    public static long getFileSize(String filepath) {
        long size = 0;
        File file = new File(filepath);
        if (file.exists()) {
            if (file.isFile()) {
                size += file.length();
            } else {
                File[] filesList = file.listFiles();
                for (File f : filesList) {
                    size += f.length();
                }
            }
        } else {
            print( "[getFileSize] file dir is not exit");
        }
        print("[getFileSize] size=" + BackupUtils.convertStorage(size));
        
        return size;
    }
    /**
     * size is a running count passed through the recursion: each call adds its files and returns
     * the new total. Starting from 0, a folder with two files and a subfolder with three returns
     * 5, and subfolders whose path contains .thumnail add nothing.
     */
    public static long getSystemFileCount(long size,String filepath){
       
        File file = new File(filepath);
        File[] filearray = file.listFiles();
        for (int i = 0; i < filearray.length; i++) {
            if (filearray[i].isFile()) {
               size++;
            } else {
                if(!filearray[i].getAbsolutePath().contains(".thumnail")){
                    size=getSystemFileCount( size,filearray[i].getAbsolutePath());
            }
           }
        }
        return size;
    }
    
    /**
     * Uses the same accumulator pattern as getSystemFileCount but adds each file's length, so a
     * nonzero starting value offsets the result by that amount.
     */
    public static long getSystemFileSize(long size,String filepath){
        
        File file = new File(filepath);
        File[] filearray = file.listFiles();
        for (int i = 0; i < filearray.length; i++) {
            if (filearray[i].isFile()) {
            	size+=filearray[i].length();
            } else {
                if(!filearray[i].getAbsolutePath().contains(".thumnail")){
                    size=getSystemFileSize( size,filearray[i].getAbsolutePath());
            }
           }
        }
        return size;
    }
    public static long getFileCount(String filepath) {
        long size = 0;

        File file = new File(filepath);
        if (file.exists()) {
            if (file.isFile()) {
                size = size + 1;
            } else {
                File[] filesList = file.listFiles();
                size = size + filesList.length;
            }
        } else {
            print( "[getFileSize] file dir is not exit");
        }

        // Counts direct entries only, files and subdirectories alike, then halves the count with
        // integer division: 7 entries return 3, and a single file returns 0.
        long fakeSize = size / 2;
        print("[getFileSize] count=" + size +";countApp"+fakeSize);
        return fakeSize;

    }

    /**
     * Returns true at once when ro.hmct.vision.style equals either of the two listed values;
     * otherwise it falls back to prefix checks on the model string from getSystemProperties.
     */
    public static boolean isHisensePhone() {
        String vision = SystemProperties.get("ro.hmct.vision.style", "");
        boolean mIsHisenseVision50 = vision.equals("vision5.0");
        boolean mIsHisenseVision60 = vision.equals("vision6.0");
        if (mIsHisenseVision50 || mIsHisenseVision60) {
            return true;
        } else {
            String mPhoneProductName = Utils.getSystemProperties();
            Log.d("Mydebug", ">>>>>>>>>>>Phone Product Name = " + mPhoneProductName);
            if (mPhoneProductName == null) {
                return false;
            }
            boolean mIsHisensePhone = (mPhoneProductName.startsWith("HS")
                    || mPhoneProductName.startsWith("Hisense")
                    || mPhoneProductName.startsWith("HISENSE")
                    || mPhoneProductName.startsWith("Hs") || mPhoneProductName.startsWith("hs")
                    || mPhoneProductName.startsWith("hisense")
                    || mPhoneProductName.startsWith("NX")
                    || mPhoneProductName.startsWith("HLTE"));
            // This longer prefix also matches one of the broad prefixes above, so it is tested
            // afterwards to force false for those models.
            if (mPhoneProductName.startsWith("Hisense M")) {
                return false;
            } else {
                return mIsHisensePhone;
            }
        }

    }

    public static String getSystemProperties() {
    	// Reads ro.product.model by reflection through Invoke; if no get method is found, the
    	// result stays at its initial empty value.
    	Class clazz = Invoke.getClass("android.os.SystemProperties");
        Method getMethod = Invoke.getMethod(clazz, "get", String.class);
        String reflectSN = "";
        if (getMethod != null) {
            reflectSN = (String) Invoke.invoke(clazz, "", getMethod, "ro.product.model");
        }
        return reflectSN;
    }

    // 日志输出已关闭
    private static void print( String msg) {
    }

}
