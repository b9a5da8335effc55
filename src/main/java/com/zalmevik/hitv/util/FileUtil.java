package com.zalmevik.hitv.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zalmevik.hitv.environment.EnvironmentService;

import java.io.File;

public class FileUtil {

	public static void deleteDownloadFile(File file) {
		deleteDownloadFileWithResult(file);
	}

	public static boolean deleteDownloadFileWithResult(File file) {
		return file != null && file.exists() && file.delete();
	}

	/**
	 * -1: the folder is missing, 0: the app's data folder, 1: external storage, 2: any other folder.
	 */
	public static int getAppDownloadMode(String savePath) {
		if (TextUtils.isEmpty(savePath) || !new File(savePath).isDirectory()) {
			return -1;
		}
		Context context = HiCommonService.getInstance().getContext();
		if (savePath.startsWith(context.getFilesDir().getAbsolutePath())) {
			return 0;
		}
		if (EnvironmentService.externalMemoryAvailable()
				&& savePath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
			return 1;
		}
		return 2;
	}
}
