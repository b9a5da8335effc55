package com.zalmevik.hitv.util;

public class CommonTools {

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
