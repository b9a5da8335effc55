package com.bradalor.hiphone.databackup.util;

import android.util.Log;

import com.google.gson.Gson;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class SDKUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static String Bean2json(Object bean) {
        return new Gson().toJson(bean);
    }

    public static Object fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    public static File getFilePath(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    public static String toUTF_8(String str) {
        if (str == null) {
            return null;
        }
        return new String(str.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    public static String getLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static String getStackTrace(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String InputStreamTOString(InputStream in, String charset) throws IOException {
        return IOUtils.toString(in, charset);
    }

    public static String guessImageType(byte[] data) {
        if (data == null) {
            return null;
        }
        if (data.length >= 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return "GIF";
        }
        if (data.length >= 4 && data[0] == (byte) 0x89 && data[1] == 'P' && data[2] == 'N'
                && data[3] == 'G') {
            return "PNG";
        }
        if (data.length >= 2 && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8) {
            return "JPEG";
        }
        if (data.length >= 2 && data[0] == 'B' && data[1] == 'M') {
            return "BMP";
        }
        if (data.length >= 12 && data[0] == 'R' && data[1] == 'I' && data[2] == 'F'
                && data[3] == 'F' && data[8] == 'W' && data[9] == 'E' && data[10] == 'B'
                && data[11] == 'P') {
            return "WEBP";
        }
        return null;
    }
}
