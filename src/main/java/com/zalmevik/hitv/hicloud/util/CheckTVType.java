/*
 * Sorts the device into numbered generations by reading Android system properties through
 * reflection. Each isVidda check reads either "ro.product.vidaa.version" through getSytemModel, or
 * "ro.product.hitdeviceprefix", whose fixed character ranges it matches against literal codes.
 * isViddaTV combines several checks. Nothing is cached, so every call reads the properties again.
 */
package com.zalmevik.hitv.hicloud.util;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class CheckTVType {
	/**
	 * check vidda1
	 * 
	 * @return boolean
	 */
	public static boolean isVidda1() {
		String deviceType = getSystemProperty("ro.product.hitdeviceprefix");
		// The length check guarantees both substring calls below stay in range. Any value other
		// than exactly 24 characters, or an empty one, returns false.
		if (!TextUtils.isEmpty(deviceType) && deviceType.length() == 24) {
			// Only indexes 0–11 and 15–23 are compared; characters 12–14 may be anything, so two
			// prefixes differing only there match alike.
			String prefixStr = deviceType.substring(0, 12);
			String middleStr = deviceType.substring(15, 24);
			if (("861003009000".equals(prefixStr)) && ("000000056".equals(middleStr))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * check vidda2
	 * 
	 * @return boolean
	 */
	public static boolean isVidda2() {
		String deviceType = getSystemProperty("ro.product.hitdeviceprefix");
		if (!TextUtils.isEmpty(deviceType) && deviceType.length() == 24) {
			String prefixStr = deviceType.substring(0, 12);
			String middleStr = deviceType.substring(15, 24);
			// && binds tighter than ||, so each line is one prefix-and-middle pair.
			if (("861003009000".equals(prefixStr)) && ("000000703".equals(middleStr))
					|| ("861003009000".equals(prefixStr)) && ("000000059".equals(middleStr))
					|| ("861003009000".equals(prefixStr)) && ("000000706".equals(middleStr))
					|| ("861003009000".equals(prefixStr)) && ("000000705".equals(middleStr))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * check vidda3.0
	 * 
	 * @return boolean
	 */
	public static boolean isVidda3() {
		String deviceType = getSystemProperty("ro.product.hitdeviceprefix");
		if (!TextUtils.isEmpty(deviceType) && deviceType.length() == 24) {
			String prefixStr = deviceType.substring(0, 12);
			String middleStr = deviceType.substring(15, 24);
			if (("861003009000".equals(prefixStr)) && ("000000710".equals(middleStr))|| ("861003009000".equals(prefixStr)) && ("000000709".equals(middleStr))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * check vidda3.5
	 * 
	 * @return boolean
	 */
	public static boolean isVidda35() {
		String deviceType = getSystemProperty("ro.product.hitdeviceprefix");
		if (!TextUtils.isEmpty(deviceType) && deviceType.length() == 24) {
			String prefixStr = deviceType.substring(0, 12);
			String middleStr = deviceType.substring(15, 24);
			if (("861003009000".equals(prefixStr)) && ("00000070a".equals(middleStr)) || "861003009000".equals(prefixStr) && "000000257".equals(middleStr)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * check vidda4
	 * 
	 * @return boolean
	 */
	public static boolean isVidda4() {
		// The version property is checked first, and any value beginning with the character "4",
		// such as "4.1", returns true at once. If it doesn't, the prefix codes below are tried
		// instead.
		String deviceType = getSytemModel();
		if(!SDKUtil.isEmpty(deviceType)&&deviceType.startsWith("4")){
			return true;
		}

		deviceType = getSystemProperty("ro.product.hitdeviceprefix");
		if (!TextUtils.isEmpty(deviceType) && deviceType.length() == 24) {
			String prefixStr = deviceType.substring(0, 12);
			String middleStr = deviceType.substring(15, 24);
			if (("861003009000".equals(prefixStr)) && ("00000060a".equals(middleStr)) ||
					("861003009000".equals(prefixStr)) && ("00000060b".equals(middleStr))) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * check vidda5
	 * 
	 * @return boolean
	 */
	public static boolean isVidda5() {
            String deviceType = getSytemModel();
            // Unlike the other checks, this one never falls back to the prefix property.
            if(!SDKUtil.isEmpty(deviceType)&&deviceType.startsWith("5")){
                    return true;
            }
	    return false;
	}

	/**
	 * check vidda4 or later: any vidaa version set, or a known vidda4 device prefix
	 * 
	 * @return boolean
	 */
	public static boolean afterVidda4() {
		// Any non-empty version value returns true, whatever its digits, so a value starting with
		// "5" also counts here.
		String deviceType = getSytemModel();
		if(!SDKUtil.isEmpty(deviceType)){
			return true;
		}

		deviceType = getSystemProperty("ro.product.hitdeviceprefix");
		if (!TextUtils.isEmpty(deviceType) && deviceType.length() == 24) {
			String prefixStr = deviceType.substring(0, 12);
			String middleStr = deviceType.substring(15, 24);
			if (("861003009000".equals(prefixStr)) && ("00000060a".equals(middleStr)) ||
					("861003009000".equals(prefixStr)) && ("00000060b".equals(middleStr))) {
				return true;
			}
		}

		return false;
	}
	
	public static String getSytemModel(){
		String deviceType = getSystemProperty("ro.product.vidaa.version");
		// Every call writes a debug log line under the tag "test", including each call made by the
		// isVidda methods.
		Log.d("test","vidaaVersion="+deviceType);
		return deviceType;
	}
	
	/**
	 * check is vidda tv
	 * 
	 * @return boolean
	 */
	public static boolean isViddaTV() {
		// Evaluation short-circuits left to right, so later checks and their property reads run
		// only when the earlier ones return false.
		return isVidda1() || isVidda2() || isVidda3() || afterVidda4();
	}

	private static final String getSystemProperty(String key) {
		String answer = "";
		try {
			// The class is looked up by name at run time, so any failure to find it or call get
			// lands in the catch below.
			Class SystemProperties = Class.forName("android.os.SystemProperties");
			@SuppressWarnings("unchecked")
			Method get = SystemProperties.getMethod("get", new Class[]{String.class});
			answer = (String) get.invoke((Object) null, new Object[]{key});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return answer;
	}
}
