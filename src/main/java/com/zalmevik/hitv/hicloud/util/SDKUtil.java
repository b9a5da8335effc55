package com.zalmevik.hitv.hicloud.util;

import android.util.Log;

import com.zalmevik.hitv.util.CalculateDate;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;

public class SDKUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void a(String tag, String msg) {
        log(tag, msg);
    }

    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String b(String value) {
        return urlEncode(value);
    }

    public static String encodeValue(String value) {
        return urlEncode(value);
    }

    public static String join(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static String listToString(List<?> list, String[] fieldNames) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return sb.toString();
        }
        for (Object item : list) {
            if (sb.length() > 0) {
                sb.append("*");
            }
            for (int i = 0; i < fieldNames.length; i++) {
                if (i > 0) {
                    sb.append(",");
                }
                try {
                    Field field = item.getClass().getDeclaredField(fieldNames[i]);
                    field.setAccessible(true);
                    Object value = field.get(item);
                    sb.append(value == null ? "" : value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String convertTime(String seconds) {
        return CalculateDate.formatYYYY_MM_DD_HH_MM_SS(CalculateDate.parseSecLongToDate(Long.parseLong(seconds.trim())));
    }
}
