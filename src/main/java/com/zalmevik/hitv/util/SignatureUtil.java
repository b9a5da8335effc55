/*
 * Checks an installed package's signing certificate against an expected number. The first
 * signature is MD5-hashed to lowercase hex, sixteen middle hex digits are folded into an unsigned
 * 32-bit decimal, and that text is compared with the expected value. Missing input or missing
 * package info counts as a match.
 */
package com.zalmevik.hitv.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名检验工具类。
 * */
public class SignatureUtil {

	private static final String TAG = "SignatureUtil";

	public SignatureUtil() {
	}

	public static PackageInfo getPackageInfo(Context context, String pkgName) {
		try {
			// Any failure, including an unknown package, yields null.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
			return packageInfo;
		} catch (Exception e) {
			Log.e(TAG, "NameNotFoundException", e);
			return null;
		}

	}

	public static String getMd5(PackageInfo info) {
		if (null != info) {
			
			String md5 = "";
			// 获取包签名信息
			PackageInfo pis = info;
				
			MessageDigest digest = null;
				
				try { // java.security.MessageDigest 类用于为应用程序提供信息摘要算法的功能，如 MD5 或 SHA 算法。 
					digest = MessageDigest.getInstance("MD5");
						
				} catch (NoSuchAlgorithmException exception) {
					return null;
				}
						
				digest.update(pis.signatures[0].toCharsString().getBytes());
					
				byte[] bytes = digest.digest();
				final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
						'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
					
				StringBuilder hex = new StringBuilder(bytes.length * 2);
				for (int i = 0; i < bytes.length; i++) {
					// Each byte becomes two hex chars, high nibble first, so 0xA7 gives 'a' then
					// '7'; masking before the shift keeps sign extension out of the index.
					hex.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
					hex.append(HEX_DIGITS[(bytes[i] & 0x0F)]);
				}

				md5 = hex.toString();
			
			return md5;
		} else {
			return null;
		}
	}

	public static String creatSignInt(String md5) {
		if (md5 == null || md5.length() < 32) {
			return "-1";
		}

		// Characters 8 to 23 of the hex string; the first eight and the last eight are read as two
		// separate 32-bit values.
		String newString = md5.substring(8, 24);
		long newValue = 0;
		long h = 0;
		for (int i = 0; i < 8; i++) {
			newValue = newValue * 16 + Integer.parseInt(newString.substring(i, i + 1), 16);
		}
		for (int i = 8; i < newString.length(); i++) {
			h = h*16 + Integer.parseInt(newString.substring(i,i+1),16);
		}
		h = newValue + h;
		// The sum can reach 33 bits, so it is masked to 32: for "ffffffff00000001" the sum is
		// 0x100000000, giving "0".
		return String.valueOf(h & 0xffffffffL);
	}

	public static String getMd5String(Context context, String pkgName) {
		PackageInfo pi = getPackageInfo(context, pkgName);
		String md5 = getMd5(pi);
		Log.d(TAG, "getmd5:" + md5);
		Log.d(TAG, "creatSignInt:" + creatSignInt(md5));
		// Only logs the hash and the derived number; the return value is always an empty string.
		return "";
	}

	public static boolean isSignatureEqual(Context context, String pkgName, String signature) {
		if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(signature) || context == null) {
			return true;
		}
		
		PackageInfo pi = getPackageInfo(context, pkgName);
		if (pi == null){ //获取不到包信息时视为正常
			return true;
		}
		String md5 = getMd5(pi);
				
		// If MD5 is unavailable the hash is null and this becomes "-1".
		String signInt = creatSignInt(md5);
		
		return signature.equalsIgnoreCase(signInt);
	}
}
