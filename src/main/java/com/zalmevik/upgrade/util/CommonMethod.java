/*
 * Helpers for an update flow: package lookup, network state, storage path and free space,
 * directory listing and cleanup, download file naming, MD5 checks and foreground detection. Most
 * methods log their input and return a sentinel instead of throwing: null or false for lookups,
 * true for cleanup when there is nothing to remove, and negative numbers for size queries.
 * hasSufficientSpace combines getReservedSpace with getAvailableSize, and checkMd5 hands the
 * hashing to Md5.md5sum. Network checks read system services through Global's context, and the
 * package and process checks use the context passed in.
 */
package com.zalmevik.upgrade.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.zalmevik.upgrade.Global;

import java.io.File;
import java.util.List;

public class CommonMethod {	
	private static final String TAG = "[" + CommonMethod.class.getSimpleName() + "]";
	
	/**
	 * Returns null for a missing package manager, for a null or empty name, or for a package that
	 * is not installed; flags 0 asks only for the basic PackageInfo fields.
	 */
	public static PackageInfo getPkgInfo(Context context, String pkgName) {
		SUSLog.d(TAG, "getPkgInfo(Context context = " + context + ", String pkgName = )");
		PackageManager packageManager = context.getPackageManager();
		if (packageManager == null) {
			SUSLog.d(TAG, "pkgManager is null");
			return null;
		}
		if (pkgName == null) {
			SUSLog.d(TAG, "pkgName is null");
			return null;
		}
		if (pkgName.isEmpty()) {
			SUSLog.d(TAG, "pkgName is empty");
			return null;
		}	
		PackageInfo pkgInfo = null;
		try {
			pkgInfo = packageManager.getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			SUSLog.d(TAG, pkgName + " no found");
			e.printStackTrace();
			return null;
		}
		if (pkgInfo == null) {
			SUSLog.d(TAG, pkgName + " 's pkgInfo is null");
			return null;
		}
		SUSLog.d(TAG, "pkgInfo = " + pkgInfo);
		return pkgInfo;
	}
	
	public static String getInnerSDCardPath() {
		SUSLog.d(TAG, "getInnerSDCardPath()");
		File innerSDCardFile = Environment.getExternalStorageDirectory();
		if (innerSDCardFile == null) {
			SUSLog.d(TAG, "fail to get innerSDCardFile");
			return null;
		}
		String innerSDCardPath = innerSDCardFile.getAbsolutePath();
		SUSLog.d(TAG, "innerSDCardPath = " + innerSDCardPath + " innerSDCardFile = " + innerSDCardFile);
		return innerSDCardPath;
	}

	/**
	 * Any exception while reaching the connectivity service is swallowed and reported as not
	 * connected.
	 */
	public static boolean isNetworkConnected() {
		boolean res = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) Global.getContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
			NetworkInfo ni = cm.getActiveNetworkInfo();
			res = (ni != null) && ni.isConnected();
			SUSLog.d(TAG, "isNetworkConnected() returns " + res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Has no try block, and reports only whether the active network is Wi-Fi, not whether it is
	 * connected.
	 */
	public static boolean isWifi() {
		ConnectivityManager cm = (ConnectivityManager) Global.getContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo ni = cm.getActiveNetworkInfo();
		boolean res = (ni!=null) && (ni.getType()== ConnectivityManager.TYPE_WIFI);
		SUSLog.d(TAG, "isWifi() returns " + res);
		return res;
	}
		
	/**
	 * Codes: -3 for a null path and -2 for an empty one; otherwise the result of the File
	 * overload.
	 */
	public static long getDirSize(String path) {
		SUSLog.d(TAG, "getDirSize(String path = " + path + ")");
		if (path == null) {
			SUSLog.d(TAG, "path is null");
			return -3;
		}
		if (path.isEmpty()) {
			SUSLog.d(TAG, "path is empty");
			return -2;
		}
		long size = getDirSize(new File(path));
		SUSLog.d(TAG, "size = " + size);
		return size;
	}
	
	/**
	 * Recurses through subdirectories and sums file lengths; a missing path gives -1, a directory
	 * whose listing fails gives -2 and an empty directory gives -3.
	 */
	public static long getDirSize(File dirFile) {
		if (!dirFile.exists()) {
			SUSLog.d(TAG, "file not exist");
			return -1;
		}
		if (dirFile.isDirectory()) {
			long dirSize = 0;
			File[] children = dirFile.listFiles();
			if (children == null) {
				SUSLog.d(TAG, "children is null");
				return -2;
			}
			if (children.length == 0) {
				SUSLog.d(TAG, "children is empty");
				return -3;
			}
			for (File file : children) {
				dirSize += getDirSize(file);
			}
			return dirSize;
		} else {
			SUSLog.d(TAG, "file path = " + dirFile.getAbsolutePath());
			return dirFile.length();
		}
	}
	
	/**
	 * Lists direct children only, one line each with name, a tab, then length in bytes. Returns
	 * null when the path is null, empty, missing, not a directory, unlistable or has no entries.
	 */
	public static String getFileList(String dir) {
		SUSLog.d(TAG, "getFileList dir = " + dir);
		if (dir == null) {
			SUSLog.d(TAG, "dir is null");
			return null;
		}
		if (dir.isEmpty()) {
			SUSLog.d(TAG, "dir is empty");
			return null;
		}	
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			SUSLog.d(TAG, "dirFile not exist");
			return null;
		}
		if (!dirFile.isDirectory()) {
			SUSLog.d(TAG, "dirFile not a directory!");
			return null;
		}
		File[] children = dirFile.listFiles();
		if (children == null) {
			SUSLog.d(TAG, "children is null");
			return null;
		}
		int fileCount = children.length;
		SUSLog.d(TAG, "fileCount = " + fileCount);
		if (children.length == 0) {
			SUSLog.d(TAG, "there is nothing in " + dir);
			return null;
		}
		StringBuilder builder = new StringBuilder(dir);
		builder.append("fileName\tfileSize");
		for (File file: children) {
			builder.append("\n" + file.getName() + "\t" + file.length());
		}
		return builder.toString(); 
	}
	
	/**
	 * Deletes only direct children. Returns true when there is nothing to clear, and false if any
	 * child could not be removed, as File.delete reports for a non-empty subdirectory.
	 */
	public static boolean clearDir(String dir) {
		SUSLog.d(TAG, "clearDir dir = " + dir);
		if (dir == null) {
			SUSLog.d(TAG, "dir is null");
			return true;
		}
		if (dir.isEmpty()) {
			SUSLog.d(TAG, "dir is empty");
			return true;
		}	
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			SUSLog.d(TAG, "" + dir + " does not exist");
			return true;
		}
		File[] children = dirFile.listFiles();
		if (children == null) {
			SUSLog.d(TAG, "children is null");
			return true;
		}
		int fileCount = children.length;
		SUSLog.d(TAG, "fileCount = " + fileCount);
		if (children.length == 0) {
			SUSLog.d(TAG, "" + dir + " contain nothing");
			return true;
		}
		// The loop keeps going after a failure, so every deletable child is still removed.
		boolean res = true;
		for (File file : children) {
			if (file.delete()) {
				SUSLog.d(TAG, "success to delete this file : " + file.getAbsolutePath());
				SUSLog.d(TAG, "file.exists() = " + file.exists());
			} else {
				SUSLog.d(TAG, "fail to delete this file : " + file.getAbsolutePath());
				res = false;
			}
		}
		return res;
	}

	/**
	 * Free space must cover the file plus a reserve: on API 23 with a 100 MB reserve, a 50 MB file
	 * needs 150 MB free. getAvailableSize error codes are negative, so any positive request then
	 * fails.
	 */
	public static boolean hasSufficientSpace(long fileSize, String dir) {
		SUSLog.d(TAG, "hasSufficientSpace requestSize = " + fileSize);
		long necessarySpace = getReservedSpace(dir) + fileSize;
		SUSLog.d(TAG, " necessarySpace = " + necessarySpace + " requestSize = " + fileSize );
		long availableSpace = getAvailableSize(dir);
		SUSLog.d(TAG, "availableSpace = " + availableSpace);
		return availableSpace >= necessarySpace;
	}
	
	private static long getReservedSpace(String dir) {
		SUSLog.d(TAG, "getReservedSpace(String dir = " + dir + ")");
		long reservedSpace = 0;
		int androidVersion = Build.VERSION.SDK_INT;
		SUSLog.d(TAG, "androidVersion = " + androidVersion);
		// Above API 20 the reserve is fixed. Otherwise it is a tenth of free space capped at 500
		// MB: 2 GB free reserves about 205 MB, while 8 GB free hits the cap.
		if (androidVersion > 20) {
			reservedSpace = (long) 100 * 1024 * 1024;// reserve a fixed 100M above API 20
		} else {
			// This branch calls getAvailableSize a second time, so the directory is queried twice
			// per check.
			reservedSpace = Math.min(getAvailableSize(dir)/10, (long) 500 * 1024 * 1024);
		}
		SUSLog.d(TAG, "reservedSpace = " + reservedSpace);
		return reservedSpace;
	}
	
	/**
	 * Codes: -5 null, -4 empty, -3 missing, -2 path is a plain file, -1 StatFs failure; otherwise
	 * the bytes available.
	 */
	public static long getAvailableSize(String dir) {
		SUSLog.d(TAG, "getAvailableSize dir = " + dir);
		if (dir == null) {
			SUSLog.d(TAG, "dir is null");
			return -5;
		}
		if (dir.isEmpty()) {
			SUSLog.d(TAG, "dir is empty");
			return -4;
		}	
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			SUSLog.d(TAG, "dirFile not exist");
			return -3;
		}
		if (!dirFile.isDirectory()) {
			SUSLog.d(TAG, "dirFile not a directory! It is a file, for download cache, delete it!");
			// A plain file at this path is deleted as a side effect, and -2 is still returned for
			// this call.
			dirFile.delete();
			return -2;
		}
		try {
			StatFs stats = new StatFs(dir);
			long blockSize = stats.getBlockSize();
			long availableBlocks = stats.getAvailableBlocks();
			// The product is taken in long, so 4096 × 250,000 gives 1,024,000,000 bytes without
			// int overflow.
			long availableSpace = blockSize * availableBlocks;
			SUSLog.d(TAG, "availableSpace = " + availableSpace + " blockSize = " + blockSize + " availableBlocks = " + availableBlocks);
			return availableSpace;
		} catch (Exception e) {
			SUSLog.d(TAG, "getAvailableSize Exception");
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * Inserts the version before the last extension of the final URL segment. With 12,
	 * ".../app.apk" becomes "app_12.apk", "a.tar.gz" becomes "a.tar_12.gz", and a name with no dot
	 * such as "pkg" becomes "pkg_12". A null URL throws.
	 */
	public static String getDownloadFileName(String downloadUrl, int versionCode) {
		SUSLog.d(TAG, "getDownloadFileName(String downloadURL = " + downloadUrl + ", int versionCode = " + versionCode + ")");
		String fileName = downloadUrl.substring(downloadUrl.toString().lastIndexOf("/") + 1, downloadUrl.toString().length());
		if (fileName.lastIndexOf(".") == -1)
			return fileName + "_" + versionCode;
		else {
			String zipNamePrefix = fileName.substring(0, fileName.lastIndexOf("."));
			String zipNameSuffix = fileName.substring(fileName.lastIndexOf(".") + 1,
					fileName.length());
			return zipNamePrefix + "_" + versionCode + "." + zipNameSuffix;
		}
	}
	
	/**
	 * Returns true only when the file exists and its hash matches; case is ignored, so the
	 * uppercase hex from Md5.toHexString matches a lowercase expected value.
	 */
	public static boolean checkMd5(String filePath, String originalMd5) {
		SUSLog.d(TAG, "checkMd5 filePath = " + filePath + " md5 = " + originalMd5);
		if (filePath == null) {
			SUSLog.d(TAG, "filePath is null");
			return false;
		}
		if (filePath.isEmpty()) {
			SUSLog.d(TAG, "filePath is empty");
			return false;
		}	
		if (originalMd5 == null) {
			SUSLog.d(TAG, "md5 is null");
			return false;
		}
		if (originalMd5.isEmpty()) {
			SUSLog.d(TAG, "md5 is empty");
			return false;
		}		
		File file = new File(filePath);
		if (!file.exists()) {
			SUSLog.d(TAG, filePath + " not exists");
			return false;
		}
		
		String fileMd5 = Md5.md5sum(filePath);
		SUSLog.d(TAG, "fileMd5 = " + fileMd5);
		if (fileMd5 == null) {
			SUSLog.d(TAG, "fail to generate fileMd5");
			return false;
		}
				
		if (fileMd5.equalsIgnoreCase(originalMd5)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns true whenever the path ends up holding no file. Null, empty and missing paths, and
	 * directories, return true without deleting anything; false only if the file survives delete.
	 */
	public static boolean delete(String filePath) {
		SUSLog.d(TAG, "delete filePath = " + filePath);
		if (filePath == null) {
			SUSLog.d(TAG, "filePath is null");
			return true;
		}
		if (filePath.isEmpty()) {
			SUSLog.d(TAG, "filePath is empty");
			return true;
		}
		File file = new File(filePath);
		if (file.isDirectory()) {
			SUSLog.d(TAG, filePath + " is directory");
			return true;	
		}
		if (!file.exists()) {
			SUSLog.d(TAG, "file not exist, no need not delete");
			return true;
		}
		file.delete();
		if (file.exists()) {
			SUSLog.d(TAG, "fail to delete " + filePath);
			return false;
		}
		return true;
	}
	
	/**
	 * Compares pkgName with each running process name, and the first match decides: true only for
	 * foreground or visible importance. Any exception, including a null list or null pkgName,
	 * yields false.
	 */
	public static boolean isRunningVisible(Context context, String pkgName) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo info : appList) {
				if (pkgName.equals(info.processName)) {
					return ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == info.importance ||
							ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE == info.importance;//true if pkgName is foreground or visible, otherwise false
				}
			}
		} catch (Exception e) {
			SUSLog.d(TAG, "isRunningVisible exception");
			e.printStackTrace();
		}
		return false;//some errors occurred or pkgName is not running, false
	}
}
