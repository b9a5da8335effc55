/*
 * Makes a file mode 775 by running the shell command chmod 775. If that exits nonzero or throws,
 * it falls back to FileUtils.setPermissions with the same mode. chmodPath only validates the
 * string before handing the File on.
 */
package com.zalmevik.upgrade.util;

import android.os.FileUtils;

import java.io.File;

public class FileUtil {
	private static final String TAG = "[FileUtil]";
	
	public static boolean chmodPath(String path) {
		SUSLog.d(TAG, "chmodPath(String path) path = " + path);
		if (path == null) {
			SUSLog.d(TAG, "path is null");
			return false;
		}
		if (path.isEmpty()) {
			SUSLog.d(TAG, "path is empty");
			return false;
		}
		return chmodFile(new File(path));
	}
	
	private static boolean chmodFile(File file) {
		SUSLog.d(TAG, "chmodFile file = " + file);
		if (file == null) {
			SUSLog.d(TAG, "file is null");
			return false;
		}
		if (!file.exists()) {
			SUSLog.d(TAG, "file not exist");
			return false;
		}
		Process process = null;
		try {
			String cmd = "chmod 775 " + file.getAbsolutePath();
			process = Runtime.getRuntime().exec(cmd);
			if (process.waitFor() == 0) {
				SUSLog.d(TAG, "chmod success");
			} else {
				SUSLog.d(TAG, "chmod fail & begin to use setPermissions");
				// 509 is octal 0775, the same mode the shell command asked for.
				FileUtils.setPermissions(file.getAbsolutePath(), 509, -1, -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			FileUtils.setPermissions(file.getAbsolutePath(), 509, -1, -1);
		} finally {
			if (process != null) {
				try {
					// The child process is destroyed on every path, success or failure.
					process.destroy();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Returns true whenever the file exists, whether or not the chmod or the fallback took
		// effect.
		return true;
	}
}
