package com.zalmevik.hitv.environment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class EnvironmentService {

	private static final int DEFAULT_BUFFER_SIZE = 8 * 1024;

	private static final int MAX_SAVE_UNIT_SIZE = 1024 * 1024;

	public static boolean externalMemoryAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static long getAvailableExternalMemorySize() {
		if (!externalMemoryAvailable()) {
			return -1;
		}
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
	}

	public static long getAndroidDataAvailableMemorySize() {
		return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
	}

	public static String getAppDownloadPathInSdcard() {
		if (!externalMemoryAvailable()) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS;
	}

	public static int getDownloadBufferSize(int size) {
		return size > 0 ? size : DEFAULT_BUFFER_SIZE;
	}

	public static int getDownloadSaveUnitSize(long fileSize) {
		return (int) Math.min(Math.max(fileSize / 100, DEFAULT_BUFFER_SIZE), MAX_SAVE_UNIT_SIZE);
	}

	public static boolean isNetworkConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
