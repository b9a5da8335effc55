package com.zalmevik.hitv.hicloud.parser;

public class ReplyParser {

    protected static int parseInt(String str) {
        return Integer.parseInt(str.trim());
    }

    protected static String parseString(String str) {
        return trimOrEmpty(str);
    }

    protected static long parseTime(String str) {
        return Long.parseLong(str.trim());
    }

    protected static double parseAmount(String str) {
        return Double.parseDouble(str.trim());
    }

    protected static long parseLongOrDefault(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    protected static String trimOrEmpty(String str) {
        return str == null ? "" : str.trim();
    }
}
