package com.zalmevik.hitv.util;

import com.zalmevik.hitv.download.bean.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

import org.apache.commons.codec.digest.DigestUtils;

public class CommonTools {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String getFileMD5String(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return DigestUtils.md5Hex(in);
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean isValidApk(File file) {
		try (ZipFile apk = new ZipFile(file)) {
			return apk.getEntry("AndroidManifest.xml") != null;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * True when the file being downloaded (the patch for a patch task) has reached its announced size.
	 */
	public static boolean isDownloadTaskFinish(DownloadTask task) {
		File file = task.isPatchTask() ? task.getPatchSaveFile() : task.getSaveFile();
		long size = task.isPatchTask() ? task.getPatchFileSize() : task.getAppSize();
		return size > 0 && file.exists() && file.length() >= size;
	}

	public static String decodeUnicode(String str) {
		if (str == null || str.indexOf("\\u") < 0) {
			return str;
		}
		StringBuilder sb = new StringBuilder(str.length());
		int i = 0;
		while (i < str.length()) {
			char c = str.charAt(i);
			if (c == '\\' && i + 5 < str.length() && str.charAt(i + 1) == 'u' && isHex(str, i + 2)) {
				sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
				i += 6;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHex(String str, int start) {
		for (int i = start; i < start + 4; i++) {
			if (Character.digit(str.charAt(i), 16) < 0) {
				return false;
			}
		}
		return true;
	}

	public static boolean isExist(String msg, String[] list, boolean ignoreCase) {
		if (msg == null || list == null) {
			return false;
		}
		for (String item : list) {
			if (item == null) {
				continue;
			}
			if (ignoreCase ? msg.toLowerCase().contains(item.toLowerCase()) : msg.contains(item)) {
				return true;
			}
		}
		return false;
	}
}
