/*
 * Static date helpers covering fixed-pattern formatting through three shared SimpleDateFormat
 * instances, parsing, calendar arithmetic and field reading. Each calculation builds a fresh
 * GregorianCalendar. getClientDate and getSimpleClientDate turn an hour count into milliseconds as
 * a string and hand it to string2TimeZoneOffset, which parses it back, adds it to the instant and
 * formats the result through date2String. Calendars and formatters use the JVM default time zone,
 * so day and month boundaries follow it.
 */
package com.zalmevik.hitv.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 封装公共方法 包括生成 时间格式，时间相加，相减等时间操作，以及系统信息的取得
 */
public class CalculateDate {
    /**
     * Built once with the default locale and time zone and reused by every call to the matching
     * format method.
     */
    private static final DateFormat YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat YYYY_MM_DD_HH_MM_SS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final DateFormat YYYY_MM_DD_HH_MM_SS_SSS = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");

    /**
     * RemoteService stores getTime() of this value as a NotifyTask createDate.
     */
    public static Date today() {
        return new Date();
    }

    /**
     * 格式化为yyyy-MM-dd HH:mm:ss
     * 
     * @param date
     * @return
     */
    public static String formatYYYY_MM_DD_HH_MM_SS(Date date) {
        return YYYY_MM_DD_HH_MM_SS.format(date);
    }

    /**
     * 格式化为yyyy-MM-dd hh:mm:ss.SSS
     * 
     * @param date
     * @return
     */
    public static String formatYYYY_MM_DD_HH_MM_SS_SSS(Date date) {
        return YYYY_MM_DD_HH_MM_SS_SSS.format(date);
    }

    /**
     * 格式化为yyyy-MM-dd
     * 
     * @param date
     * @return
     */
    public static String formatYYYY_MM_DD(Date date) {
        return YYYY_MM_DD.format(date);
    }
    
    /**
     * Gives the same result as formatYYYY_MM_DD(today()): the current day in the default zone as
     * year-month-day.
     */
    public static String stringToday()
    {
        Date date=new Date();
        return YYYY_MM_DD.format(date);
    }
    /**
     * 将字符串解析为日期
     * 
     * @param text
     * @param pattern
     * @return
     * @throws ParseException
     */
    public static Date string2Date(String text, String pattern) throws ParseException {
        // A new formatter is built on each call with the caller's pattern and the default locale;
        // text that does not fit the pattern throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.parse(text);
    }

    /**
     * 获得减/增了制定月份后的新的日期字符串
     * 
     * @param date
     * @param month
     * @return
     */
    public static String addDateMonthAsString(Date date, int month) {
        // Shifts by whole months through addDateMonth and then formats as yyyy-MM-dd; a negative
        // month moves back.
        return YYYY_MM_DD.format(addDateMonth(date, month));
    }

    /**
     * 给日期增加/减秒数
     * 
     * @param date
     * @param sec
     */
    public static Date addDateSecond(Date date, int sec) {
        // Each add method loads the date into a new calendar and adds to one field, so the Date
        // passed in is left unchanged. Calendar.add carries overflow into larger fields; adding 90
        // seconds to 10:59:00, for example, gives 11:00:30.
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(date);
        now.add(Calendar.SECOND, sec);
        return now.getTime();
    }

    /**
     * 给日期增加/减小时
     * 
     * @param date
     * @param hour
     */
    public static Date addDateHour(Date date, int hour) {
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(date);
        // Adding to HOUR_OF_DAY moves by real hours, so 25 advances one day and one hour.
        now.add(Calendar.HOUR_OF_DAY, hour);
        return now.getTime();
    }

    /**
     * 给日期增加/减天数
     * 
     * @param date
     * @param day
     */
    public static Date addDateDay(long date, int day) {
        // Takes epoch milliseconds instead of a Date and otherwise matches the Date overload
        // below.
        GregorianCalendar now = new GregorianCalendar();
        now.setTimeInMillis(date);
        now.add(Calendar.DATE, day);
        return now.getTime();

    }

    /**
     * 给日期增加/减天数
     * 
     * @param date
     * @param day
     */
    public static Date addDateDay(Date date, int day) {
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(date);
        now.add(Calendar.DATE, day);
        return now.getTime();

    }

    /**
     * 给日期增加/减周数
     * 
     * @param date
     * @param week
     */
    public static Date addDateWeek(Date date, int week) {
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(date);
        // Adding to WEEK_OF_MONTH moves seven days per unit and crosses month ends as needed, so 2
        // moves 14 days.
        now.add(Calendar.WEEK_OF_MONTH, week);
        return now.getTime();

    }

    /**
     * 给日期增加/减月数
     * 
     * @param date
     * @param month
     */
    public static Date addDateMonth(Date date, int month) {
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(date);
        // When the target month is shorter, Calendar.add clamps the day to that month's last day,
        // so a 31st moved one month into a 30-day month lands on the 30th.
        now.add(Calendar.MONTH, month);
        return now.getTime();

    }

    /**
     * 给日期增加/减季节数
     * 
     * @param date
     * @param quarter
     */
    public static Date addDateQuarter(Date date, int quarter) {
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(date);
        // A quarter is three months, so quarter 2 adds 6 months, with the same day clamping as
        // addDateMonth.
        now.add(Calendar.MONTH, quarter * 3);
        return now.getTime();

    }

    /**
     * 给日期增加/减年份
     * 
     * @param date
     * @param year
     */
    public static Date addDateYear(Date date, int year) {
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(date);
        // A leap day moved into a non-leap year is clamped to the 28th.
        now.add(Calendar.YEAR, year);
        return now.getTime();
    }

    /**
     * 将以毫秒为值的类型为long的日期值转换成Date对象
     * 
     * @param longValue
     * @return
     */
    public static Date parseLongToDate(long longValue) {
        return new Date(longValue);
    }

    /**
     * 将以秒为值的类型为long的日期值转换成Date对象
     * 
     * @param longValue
     * @return
     */
    public static Date parseSecLongToDate(long longValue) {
        // Converts seconds to milliseconds, so 1500 becomes 1500000; values above Long.MAX_VALUE /
        // 1000 overflow the multiplication.
        return new Date(longValue * 1000);
    }

    /**
     * 设置日期的小时分钟秒
     * 
     * @param date
     * @param hour
     * @param min
     * @param sec
     * @return
     */
    public static Date setHourMinSecond(Date date, int hour, int min, int sec) {
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(date);
        // Sets fields rather than adding, so the day stays the same and milliseconds keep their
        // old value; hour uses the 0 to 23 clock.
        now.set(Calendar.HOUR_OF_DAY, hour);
        now.set(Calendar.MINUTE, min);
        now.set(Calendar.SECOND, sec);
        return now.getTime();
    }

    public static int getDateMinute(Date date) {
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(date);
        return now.get(Calendar.MINUTE);
    }

    public static int getDateMonth(Date date) {
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(date);
        // Calendar.MONTH counts from 0, so the +1 makes January 1 and December 12.
        return now.get(Calendar.MONTH) + 1;
    }

    public static int getDateMonth(long date) {
        GregorianCalendar now = new GregorianCalendar();
        now.setTimeInMillis(date);
        return now.get(Calendar.MONTH) + 1;
    }

    public static int getDateHour(Date date) {
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(date);
        // HOUR_OF_DAY runs from 0 to 23, so 3 PM returns 15.
        return now.get(Calendar.HOUR_OF_DAY);
    }

    public static int getDateDay(Date date) {
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(date);
        return now.get(Calendar.DAY_OF_MONTH);
    }

    public static String getClientDate(Date date, String hours, String pattern) {
        // A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss. hours must be a decimal
        // integer, or Integer.parseInt throws NumberFormatException before the offset method's own
        // checks run.
        if (pattern == null || pattern.equals("")) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        // With hours "8", 8 * 3600 * 1000 gives 28800000, which is passed as the string "28800000"
        // and moves the instant eight hours later before formatting.
        return string2TimeZoneOffset(date, pattern, (Integer.parseInt(hours) * 3600 * 1000) + "", Locale.CHINESE);
    }

    public static String getClientDate(Date date, String hours) {
        // Fixed-pattern variant; hours "-5" gives -18000000 ms and moves the shown time back five
        // hours.
        return string2TimeZoneOffset(date, "yyyy-MM-dd HH:mm:ss", (Integer.parseInt(hours) * 3600 * 1000) + "",
                Locale.CHINESE);
    }

    public static String getClientDate(String srcPattern, String hours) {

        // srcPattern holds the date text here. Slashes become dashes so the text can be read with
        // yyyy-MM-dd HH:mm:ss, and the shifted result is written with the same pattern.
        return string2TimeZoneOffset("yyyy-MM-dd HH:mm:ss", srcPattern.replaceAll("/", "-"), "yyyy-MM-dd HH:mm:ss",
                (Integer.parseInt(hours) * 3600 * 1000) + "", Locale.CHINESE);
    }

    public static String getSimpleClientDate(String srcPattern, String hours) {

        // Uses the same parse and shift as the method above but keeps only yyyy-MM-dd, so an
        // offset that crosses midnight changes the returned day.
        return string2TimeZoneOffset("yyyy-MM-dd HH:mm:ss", srcPattern.replaceAll("/", "-"), "yyyy-MM-dd",
                (Integer.parseInt(hours) * 3600 * 1000) + "", Locale.CHINESE);
    }

    /**
     * 根据时区返回相应地时间
     * 
     * @param srcDate
     * @param pattern
     * @param time
     * @param locale
     * @return
     */
    public static String string2TimeZoneOffset(Date srcDate, String pattern, String time, Locale locale) {
        // A null or empty argument returns null instead of throwing.
        if (srcDate == null) {
            return null;
        }
        if (pattern == null || "".equals(pattern)) {
            return null;
        }
        if (time == null || "".equals(time)) {
            return null;
        }
        try {
            // Negating and then subtracting adds time to the instant: time "3600000" gives offset
            // -3600000 and result = diff + 3600000, one hour later.
            int offset = 0 - Integer.parseInt(time);
            long diff = srcDate.getTime();
            long result = diff - offset;
            return date2String(pattern, new Date(result), locale);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * 根据时区返回相应地时间
     * 
     * @param srcPattern
     * @param srcDate
     * @param pattern
     * @param time
     * @param locale
     * @return
     */
    public static String string2TimeZoneOffset(String srcPattern, String srcDate, String pattern, String time,
            Locale locale) {
        if (srcPattern == null || "".equals(srcPattern)) {
            return null;
        }
        if (srcDate == null || "".equals(srcDate)) {
            return null;
        }
        if (pattern == null || "".equals(pattern)) {
            return null;
        }
        if (time == null || "".equals(time)) {
            return null;
        }
        // The source text is parsed with the given locale and the default time zone.
        SimpleDateFormat sourceFormat = new SimpleDateFormat(srcPattern, locale);
        try {
            // Only ParseException is caught below, so a non-numeric time throws
            // NumberFormatException to the caller.
            int offset = 0 - Integer.parseInt(time);
            long diff = sourceFormat.parse(srcDate).getTime();
            long result = diff - offset;
            return date2String(pattern, new Date(result), locale);
        }
        catch (ParseException e) {
            return null;
        }
    }

    public static String date2String(String pattern, Date date, Locale locale) {
        if (pattern == null || "".equals(pattern)) {
            return null;
        }
        if (date == null) {
            return null;
        }
        // A new formatter is built per call with the given locale and the default time zone.
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    public static String getCurrentTimeZone() {
        String timeZone = "";
        try {
            TimeZone currentTimeZone = TimeZone.getDefault();
            // getRawOffset excludes daylight saving, and integer division drops any partial hour:
            // 28800000 / 3600000 gives "8", and a +5:30 zone gives "5".
            int rawOffset = currentTimeZone.getRawOffset();
            timeZone = rawOffset / (3600 * 1000) + "";
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // timeZone stays empty only when the lookup above throws, and in that case "8" is
        // returned.
        if (timeZone == null || timeZone.equals("")) {
            timeZone = "8";
        }
        return timeZone;
    }

    /**
     * Test
     * 
     * @param args
     * @throws ParseException
     */
    public static void main(String[] args) throws ParseException {
        Date date = new Date(1264607257366l);
        // Sets the current time of day to 23:59:59 through setHourMinSecond.
        Date result = setHourMinSecond(new Date(), 23, 59, 59);
    }
}
