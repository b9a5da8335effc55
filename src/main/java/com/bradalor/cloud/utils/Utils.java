/*
 * Static helpers for the app: network checks, time arithmetic for next-run times, a completion
 * notification, modal spinner dialogs, list-item builders, device and system-property lookups
 * through reflection, token sign-on, a mobile-data switch and recursive deletion. The time helpers
 * share isAfterNowTime and getMonthLastDay, and they work in the default time zone on fresh
 * Calendar instances. getPhoneInfo reads system properties reflectively and feeds isCmccProduct,
 * the IMEI and MEID fallbacks and getProductWithSpace. getToken uses the last two to build a
 * device id. Static fields hold the notification managers and the two progress dialogs between
 * calls, so each show must be paired with its dismiss. Every log line goes through print.
 */
package com.bradalor.cloud.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.zalmevik.hitv.hicloud.bean.account.AppCodeReply;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;
import com.zalmevik.hitv.hicloud.util.DeviceConfig;
import com.bradalor.clone.CloneMainActivity;
import com.bradalor.clone.CloneUtils;
import com.bradalor.hmcttheme5.HmctListItem;
import com.bradalor.hmcttheme5.HmctProgressDialog;
import com.bradalor.hmcttheme5.VisionUtils;
import com.bradalor.phoneclone.R;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class Utils {
     /**
      * Reassigned on each sendNotification call and kept in a static field after it.
      */
     private static NotificationManager mNotificationManager;
     /**
      * Single id used both to post and to cancel; posting again with this id replaces the
      * notification already shown.
      */
     private static final int BACKUP_NOTIFY_ID = 400;
     private static final String OPERATOR_CMCC = "cmcc";
     public static final String BACKUP_COMPLETE_ACTION = "backup_complete";
     /**
      * System property key that isCmccProduct reads through getPhoneInfo.
      */
     private static final String PRODUCT_OPERATOR = "ro.hmct.product.operator";
     /**
      * Same key as the first lookup in getProductWithSpace, which uses the literal instead of this
      * constant.
      */
     public static final String PROP_INTERNAL_MODEL = "ro.hmct.internal.model";
    /**
     * True only for the mobile network; getNetworkInfo can return null on devices without that
     * network type, and then this returns false.
     */
    public static boolean isInternetOpen(Context context){
	    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
	        if(mobNetInfo != null && mobNetInfo.isConnectedOrConnecting()){
	              return true;
	        } 
	        return false;
    }
    /**验证wifi是否打开 */
    public static boolean isWifiOpen(Context context){
	    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
	        // isConnectedOrConnecting also counts a Wi-Fi link that is still being set up as open.
	        if(wifiNetInfo.isConnectedOrConnecting()){
	              return true;
	        } 
	        return false;
    }
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. A ParseException is logged and 0 is
     * returned instead of thrown, so 0 stands for both bad input and the epoch.
     */
    public static long transferStringDateToLong(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date recordDate = null;
        try {
            recordDate = sdf.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
            print(e.toString());
        }
        return recordDate == null ? 0 : recordDate.getTime();
    }
    public static String getWeekNameOfDay(Context context ,int dayOfWeek){
        // dayOfWeek indexes the week string array directly; a value outside the array throws
        // ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.week)[dayOfWeek];
    }
    public static String getMonthDayStr(Context context ,int day){
        // The number comes before the resource suffix, so day 5 gives "5" followed by the day
        // string.
        return day+context.getResources().getString(R.string.day);
    }
    public static String getChineseNumber(Context context ,int num){
        // num is a raw index into the number string array, with the same bounds rule as
        // getWeekNameOfDay.
        return context.getResources().getStringArray(R.array.number)[num];
    }
    public static void setAlarm(long alarm , Context context){
    }
    /**
     * Finds the next time the given day of the month comes at hourOfDay:minute. It tries the
     * current month first, then the later months of this year, then each month of next year.
     * Months follow Calendar's zero-based numbering, and null comes back only when no month can
     * hold day.
     */
    public static Calendar getSameDayNextMonth(int hourOfDay,int minute,int day){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int thisYear = c.get(Calendar.YEAR);
        int thisMonth = c.get(Calendar.MONTH);
        int thisMonthDay = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Calendar nextCalendar = Calendar.getInstance();
        // clear() zeroes every field, so the result has zero seconds and milliseconds and depends
        // only on the fields set later.
        nextCalendar.clear();
        int endDay = 0;
       
        print("[getSameDayNextMonth]thisYear:" + thisYear + ", thisMonth:" + thisMonth+";thisMonthDay=" + thisMonthDay);
        print("[getSameDayNextMonth]day=:" + day + ", thisHour:" + hourOfDay+";thisMinute=" + minute);
        // Move on when the day has passed, or is today but the time is already past, or this
        // month is too short to hold day.
        if(((thisMonthDay>=day)&&((thisMonthDay!=day)||(isAfterNowTime(c)==false)))||(getMonthLastDay(thisYear,thisMonth)<day)){
            // Takes the first later month long enough for day. Example: today is day 31 of month 0
            // and that time has passed, so month 1 (28 or 29 days) is skipped and month 2 (31
            // days) is returned.
            for(int mth=thisMonth+1; mth<=11;mth++){
                endDay = getMonthLastDay(thisYear,mth);
                print("[getSameDayNextMonth]year = "+thisYear+";and mth = "+mth+";endday="+endDay);
                if(endDay >= day){
                    print("[getSameDayNextMonth][found thisYear]:" + thisYear + ", month:" + (mth + 1));
                    nextCalendar.set(thisYear, mth, day, hourOfDay, minute);
                    print("[getSameDayNextMonth]nextCalendar2="+nextCalendar.getTimeInMillis());
                    return nextCalendar;
                }
            }
            // Next year is scanned from month 0. A day above 31 fits no month, so both loops end
            // and null is returned.
            for(int mth=0; mth<=11;mth++){
                endDay = Utils.getMonthLastDay(thisYear+1,mth);
                print("[getSameDayNextMonth]year = "+thisYear+";and mth = "+mth+";endday="+endDay);
                if(endDay >= day){
                    print("[getSameDayNextMonth][found nextYear]:" + (thisYear+1) + ", month:" + (mth + 1));
                    nextCalendar.set(thisYear+1, mth, day, hourOfDay, minute);
                    print("[getSameDayNextMonth]nextCalendar3="+nextCalendar.getTimeInMillis());
                    return nextCalendar;
                 }
            }
            return null;
        }
        // Reached when day is still ahead in this month, or is today with the time still to come,
        // and the month is long enough.
        nextCalendar.set(thisYear, thisMonth, day, hourOfDay, minute);
        print("[getSameDayNextMonth]nextCalendar1="+nextCalendar.getTimeInMillis());
        return nextCalendar;
    }
    public static long getNextDayAlarm(int hourOfDay,int minute){
    	// Returns today at hourOfDay:minute with zero seconds, or the same time tomorrow if that
    	// moment is not in the future.
    	Calendar nextDayCal = Calendar.getInstance();
    	nextDayCal.setTimeInMillis(System.currentTimeMillis());
    	nextDayCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
    	nextDayCal.set(Calendar.MINUTE, minute);
    	nextDayCal.set(Calendar.SECOND, 0);
    	nextDayCal.set(Calendar.MILLISECOND, 0);
    	// A time equal to now counts as passed, because isAfterNowTime needs it to be strictly
    	// later.
    	if(!isAfterNowTime(nextDayCal)){
    		 nextDayCal.add(Calendar.DAY_OF_YEAR, 1);
    	}
    	long timeMillis = nextDayCal.getTimeInMillis();
    	print("[getNextDayAlarm]timeMillis="+timeMillis);
    	return timeMillis;
    }
    /**
     * True only when cal is strictly later than the current clock; each call reads the time again.
     */
    private static boolean isAfterNowTime(Calendar cal){
       	Calendar c2 = Calendar.getInstance();
       	c2.setTimeInMillis(System.currentTimeMillis());
    	if(cal.getTimeInMillis()>c2.getTimeInMillis()){
    		return true;
    	}else{
    		return false;
    	}
    }
    public static void printCalendar(String message,Calendar cal){
    	print("printCalendar::"+message+"::year="+cal.get(Calendar.YEAR)+";month="+cal.get(Calendar.MONTH)+";day="+cal.get(Calendar.DAY_OF_MONTH)+";hour="+cal.get(Calendar.HOUR_OF_DAY)+";minute="+cal.get(Calendar.MINUTE));
    }
    /**
     * Formats millis as year-month-day in the default time zone, with no zero padding.
     */
    public static String getDateByMillis(long timeMillis){
    	Calendar cal = Calendar.getInstance();
    	cal.setTimeInMillis(timeMillis);
    	int year = cal.get(Calendar.YEAR);
    	int month = cal.get(Calendar.MONTH);
    	int day = cal.get(Calendar.DAY_OF_MONTH);
    	// Calendar months start at 0, hence the +1; month index 2 and day 5 give "...-3-5".
    	String dateStr = year + "-" +(month+1)+ "-" + day;
    	print("[getDateByMillis]dateStr="+dateStr);
    	return dateStr;
    }
    public static String getTimeByMillis(long timeMillis){
    	Calendar cal = Calendar.getInstance();
    	cal.setTimeInMillis(timeMillis);
    	int hour = cal.get(Calendar.HOUR_OF_DAY);
    	int minute = cal.get(Calendar.MINUTE);
    	printCalendar("printTimeMillis",cal);
    	// No zero padding, so 9:05 comes out as "9:5".
    	String dateStr = hour + ":" +minute;
    	print("[getDateByMillis]dateStr="+dateStr);
    	return dateStr;
    }
    /**
     * month is zero-based, so month 1 in a leap year gives 29.
     */
    public static int getMonthLastDay(int year,int month){
        Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month);
            // Setting day 1 before rolling keeps the current day (for example 31) from spilling
            // into the next month. roll(-1) from day 1 then wraps to the month's last day without
            // changing the month or year.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.roll(Calendar.DAY_OF_MONTH, -1);
        return c.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * Returns the next setWeekDay at hourOfDay:minute, from 0 to 7 days ahead. setWeekDay must use
     * the same 0 = Sunday scale as todayWeekDay.
     */
    public static Calendar getNextWeekSameDay(int hourOfDay,int minute,int setWeekDay){
        Calendar nextCalendar = Calendar.getInstance();
        nextCalendar.setTimeInMillis(System.currentTimeMillis());
        nextCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        nextCalendar.set(Calendar.MINUTE, minute);
        nextCalendar.set(Calendar.SECOND, 0);
        nextCalendar.set(Calendar.MILLISECOND, 0);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 maps it to 0..6.
        int todayWeekDay = nextCalendar.get(Calendar.DAY_OF_WEEK)-1;
        int diffday = 0;
        print("[getNextWeekSameDay]todayWeekDay = " + todayWeekDay+";and setWeekDay="+setWeekDay);
        // Later this week, or today with the time still ahead. Example: today 2 and target 5 gives
        // diffday 3.
        if((setWeekDay > todayWeekDay)||(setWeekDay == todayWeekDay &&isAfterNowTime(nextCalendar))){
            diffday = setWeekDay - todayWeekDay;
            print("[getNextWeekSameDay]diffday1 = " + diffday);
            nextCalendar.add(Calendar.DAY_OF_WEEK, diffday);
        }else{
            // Earlier weekday, or today with the time passed. Example: today 5 and target 2 gives
            // 7-(5-2)=4, and the same weekday gives 7.
            diffday = 7 - (todayWeekDay - setWeekDay) ;
            print("[getNextWeekSameDay]diffday2 = " + diffday);
            // add on DAY_OF_WEEK moves forward by whole days and carries into the next month or
            // year.
            nextCalendar.add(Calendar.DAY_OF_WEEK, diffday);
        }
        print("[getNextWeekSameDay]c.getTimeInMillis()="+nextCalendar.getTimeInMillis());
        return nextCalendar;
    }
    public static Bitmap getIconBitmap(Context context,int resIconId){
        // Only works for bitmap resources; any other drawable type throws ClassCastException at
        // the cast.
        Bitmap b= ((BitmapDrawable) context.getResources().getDrawable(resIconId)).getBitmap();
        return b;
    }
    /**
     * Posts the completion notification with tickerText as its body. Tapping it starts
     * CloneMainActivity with BACKUP_COMPLETE_ACTION, and the notification then clears itself.
     */
    public static void sendNotification(Context context,String tickerText) {
        print("[sendNotifyOnReceiver]sendNotification...,and BACKUP_NOTIFY_ID="+BACKUP_NOTIFY_ID);
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(com.bradalor.phoneclone.R.drawable.notification_backup)
                .setTicker("")
                .setLargeIcon(getIconBitmap(context,com.bradalor.phoneclone.R.drawable.default_icon))
                .setContentTitle(context.getString(com.zalmevik.upgrade.R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setContentText(tickerText)
                .build();

        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags =Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent();
        intent.setClass(context, CloneMainActivity.class);
        intent.setAction(BACKUP_COMPLETE_ACTION);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, each call reuses one PendingIntent and
        // refreshes its intent instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        // Uses the fixed id, so a second call replaces the notification already shown.
        mNotificationManager.notify(BACKUP_NOTIFY_ID, notification);
    }
    private static NotificationManager mMergeNotiManager;
    /**同步联系人通知**/
    public static void sendMergeContactsNotification(Context context,String tickerText) {
    }
    /**
     * Cancels BACKUP_NOTIFY_ID only when mMergeNotiManager has been set; otherwise it only logs.
     */
    public static void cancelMergeContactsNotification() {
        if(mMergeNotiManager!=null){
            print("[cancelMergeContactsNotification]BACKUP_NOTIFY_ID="+BACKUP_NOTIFY_ID);
            mMergeNotiManager.cancel(BACKUP_NOTIFY_ID);
        }else{
            print("[cancelMergeContactsNotification]null == mMergeNotiManager");
        }
    }
    /**
     * mill is in seconds, and 0 yields an empty string. The pattern depends on the default
     * locale's language.
     */
    public static String parseTimeToStr(long mill,Context context){
        if(0==mill){
            return "";
        }
        // Seconds to milliseconds; 1500 becomes 1,500,000 ms.
        Date date = new Date(mill*1000);
        String timeStr = "";
        String languageStr = Utils.getSystemLanguage(context);
        print("[parseTimeToStr]languageStr="+languageStr);
        SimpleDateFormat df = null;
        // For language "zh" the year, month and day resource strings are placed into the pattern;
        // any other language uses "yyyy-MM-dd HH:mm:ss".
        if(languageStr.equalsIgnoreCase("zh")){
            df = new SimpleDateFormat("yyyy"+context.getResources().getString(R.string.year)+"MM"+context.getResources().getString(R.string.month) +"dd"+ context.getResources().getString(R.string.day)+" HH:mm:ss");//设置日期格式
        }else{
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        }
        timeStr = df.format(date);
        print("[parseTimeToStr]timeStr="+timeStr);
        return timeStr;
    }
    /**
     * Holds only the most recently shown account dialog; dismissGetAccountProgressDialog works on
     * this reference alone.
     */
    public static HmctProgressDialog mGetTokenProgressDialog = null;
    /**
     * Each call makes a new dialog and overwrites the field, so call the dismiss method before
     * showing again or the earlier dialog can no longer be reached.
     */
    public static void showGetAccountProgressDialog(Context activity,String message){
        print("[showGetAccountProgressDialog]message="+message);
    	mGetTokenProgressDialog=new HmctProgressDialog(activity);
    	mGetTokenProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	// Touches outside the dialog and the back key both leave it open, so only the dismiss
    	// method closes it.
    	mGetTokenProgressDialog.setCanceledOnTouchOutside(false);
    	mGetTokenProgressDialog.setCancelable(false);
    	mGetTokenProgressDialog.setMessage(message);
        mGetTokenProgressDialog.show();
    }
    /**
     * Dismisses the dialog only if it is still showing, then clears the field so repeated calls do
     * nothing.
     */
    public static void dismissGetAccountProgressDialog(){
        if(null!=mGetTokenProgressDialog){
           print("mGetTokenProgressDialog.dismiss();");
           if(mGetTokenProgressDialog.isShowing()){
               mGetTokenProgressDialog.dismiss();
           }
           mGetTokenProgressDialog=null;
        }
    }
    /**
     * Same single-reference rule as mGetTokenProgressDialog, for the delete dialog.
     */
    public static HmctProgressDialog mDeleteProgressDialog = null;
    /**
     * Same pattern as showGetAccountProgressDialog: a new modal spinner each call, replacing the
     * stored reference.
     */
    public static void showDeleteProgressDialog(Context activity,String message){
        print("[showDeleteProgressDialog]message="+message);
    	mDeleteProgressDialog=new HmctProgressDialog(activity);
    	mDeleteProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	mDeleteProgressDialog.setCanceledOnTouchOutside(false);
    	mDeleteProgressDialog.setCancelable(false);
    	mDeleteProgressDialog.setMessage(message);
    	mDeleteProgressDialog.show();
    }
    /**
     * Same pattern as dismissGetAccountProgressDialog, and safe to call repeatedly.
     */
    public static void dismissDeleteProgressDialog(){
        if(null!=mDeleteProgressDialog){
           print("mDeleteProgressDialog.dismiss();");
           if(mDeleteProgressDialog.isShowing()){
               mDeleteProgressDialog.dismiss();
           }
           mDeleteProgressDialog=null;
        }
    }
    /**
     *  获取token错误码列表
     * @return
     */
    public static ArrayList<String> getTokenErrList(){
        // A new list on each call, so callers may change it without affecting later calls.
        ArrayList<String> list = new ArrayList<String>();
        list.add("100026");
        list.add("100027");
        list.add("100028");
        list.add("100030");
        return list;
    }
    /**
     * 获取是否是cmcc运营商产品
     * @return
     */
    public static boolean isCmccProduct(){
        String s = getPhoneInfo(PRODUCT_OPERATOR);
        // A missing property gives null from getPhoneInfo and so false; the comparison is exact
        // and case-sensitive.
        if (s != null && s.equals(OPERATOR_CMCC)) {
            return true;
        }
        return false;
    }
    /**
     * Calls the static SystemProperties.get(key, null) through reflection and returns the value.
     * An empty value, a missing value or any reflection failure gives null instead of an
     * exception.
     */
    public static String getPhoneInfo(String key){
        String s=null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", new Class[]{String.class, String.class});
            // get is static, so the receiver argument c is ignored by invoke.
            s = (String) get.invoke(c, new Object[]{key, null});
            print(key+":"+s);
            if(s!=null&&!s.isEmpty()){
            	return s;
            }
        } catch (Exception e) {
            print("[getPhoneInfo]e="+e.getMessage());
        }
        return null;
    }
    /**
     * 获取系统语言，如"zh"，"en"等
     * @param context
     * @return
     */
    public static String getSystemLanguage(Context context){
        // context is not used; the result comes from the JVM default locale, for example "zh" or
        // "en".
        String language = Locale.getDefault().getLanguage();
        print("[getSystemLanguage] language = " + language);
        return language;
    }
    public static boolean parseIntToBoolean(int stateInt){
    	boolean flag = false;
    	// Any non-zero value is true, so -1 and 2 both map to true.
    	if(stateInt!=0){
    		flag = true;
    	}
    	return flag;
    }
    /**获取主题色*/
    public static int getActionBarColor(){
    	 return 0xff395492;
    }
	/**
	 * Builds a new go-style item from resource ids, with title, summary and right-hand text all
	 * visible.
	 */
	public static HmctListItem initItemText(Context context, int titleResId,int summaryResId,String rightStr) {
        HmctListItem item = VisionUtils.inflateListItem(context);
        item.setGoStyle();
        item.mTitleView.setText(titleResId);
        item.mTitleView.setVisibility(View.VISIBLE);
        item.mSummaryView.setText(summaryResId);
        item.mSummaryView.setVisibility(View.VISIBLE);
        item.mRightText.setText(rightStr);
        item.mRightText.setVisibility(View.VISIBLE);
        return item;
    }
    /**
     * Title-only go-style item; summary, right text and right icon are hidden.
     */
    public static HmctListItem initItemText(Context context, String title) {
        HmctListItem item = VisionUtils.inflateListItem(context);
        item.setGoStyle();
        item.mTitleView.setText(title);
        item.mSummaryView.setVisibility(View.GONE);
        item.mRightText.setVisibility(View.GONE);
        item.mRightIcon.setVisibility(View.GONE);
        return item;
    }
    /**
     * Go-style item with title and summary shown; the right-side views keep their inflated
     * visibility.
     */
    public static HmctListItem initItemTextWithSummaryView(Context context, String title,String summary) {
        HmctListItem item = VisionUtils.inflateListItem(context);
        item.setGoStyle();
        item.mTitleView.setText(title);
        item.mTitleView.setVisibility(View.VISIBLE);
        item.mSummaryView.setText(summary);
        item.mSummaryView.setVisibility(View.VISIBLE);
        return item;
    }
    /**
     * Go-style item with title and right text, and the summary hidden.
     */
    public static HmctListItem initItemText(Context context, String title,String rightStr) {
        HmctListItem item = VisionUtils.inflateListItem(context);
        item.setGoStyle();
        item.mTitleView.setText(title);
        item.mTitleView.setVisibility(View.VISIBLE);
        item.mSummaryView.setVisibility(View.GONE);
        item.mRightText.setText(rightStr);
        item.mRightText.setVisibility(View.VISIBLE);
        return item;
    }
    /**
     * Switch-style item with title and summary visible.
     */
    public static HmctListItem initItemSwitch(Context context, String title,String summary) {
        HmctListItem item = VisionUtils.inflateListItem(context);
        item.setSwitchStyle();
        item.mTitleView.setText(title);
        item.mTitleView.setVisibility(View.VISIBLE);
        item.mSummaryView.setText(summary);
        item.mSummaryView.setVisibility(View.VISIBLE);
        return item;
    }
    /**
     * Switch-style item with the title only and the summary hidden.
     */
    public static HmctListItem initItemSwitch(Context context, String title) {
        HmctListItem item = VisionUtils.inflateListItem(context);
        item.setSwitchStyle();
        item.mTitleView.setText(title);
        item.mTitleView.setVisibility(View.VISIBLE);
        item.mSummaryView.setVisibility(View.GONE);
        return item;
    }
    /**
     * Gets a token in two steps: appAuth returns an app code, then signon uses that code with a
     * device id. It returns null if either reply object is null or either reply is non-zero. Being
     * static synchronized, concurrent callers run it one at a time.
     */
    public static synchronized String getToken(Context context){
        HiSDKInfo hiSDKInfo = new HiSDKInfo();
        String token = null;
        // 设置域名
        setServiceDomain(hiSDKInfo);
        HiCloudAccountService hiAuthService = HiCloudServiceFactory.getHiCloudAccountService(hiSDKInfo);
        HashMap<String, String> appAuthparam = new HashMap<String, String>();
        appAuthparam.put("appKey", "YOUR_APP_KEY");
        appAuthparam.put("appSecret", "YOUR_APP_SECRET");
        AppCodeReply appCodeReply = hiAuthService.appAuth(appAuthparam);
        if (appCodeReply == null) {
                print("[getToken.signon]appAuth is null");
                return null;
        }
        StringBuffer showReplyBF = new StringBuffer();
        showReplyBF.append("getReply=" + appCodeReply.getReply());
        showReplyBF.append(",signatureVerified=" + appCodeReply.getSignatureVerified());
        showReplyBF.append(",getCode=" + appCodeReply.getCode());
        if (appCodeReply.getError() != null) {
                showReplyBF.append(",getErrorName=" + appCodeReply.getError().getErrorName());
                showReplyBF.append(",getErrorCode" + appCodeReply.getError().getErrorCode());
        }
        print("[getToken.signon]AppCodeReply:" + showReplyBF.toString());
        // A reply of 0 means success here; any other value skips signon and returns the null
        // token.
        if (appCodeReply.getReply() == 0) {
                HashMap<String, String> userAuthParam = new HashMap<String, String>();
                userAuthParam.put("loginName", "");
                userAuthParam.put("password", "");
                // The device id is built from the product name and the fallback id that
                // getPhoneDevideId returns.
                userAuthParam.put("deviceId", DeviceConfig.getPhoneDeviceId(Utils.getProductWithSpace(),Utils.getPhoneDevideId(context)));
                print("Params.DEVICEID = "+DeviceConfig.getPhoneDeviceId(Utils.getProductWithSpace(),Utils.getPhoneDevideId(context)));
                userAuthParam.put("appCode", appCodeReply.getCode());
                SignonReplyInfo signon = hiAuthService.signon(userAuthParam);
                if (signon == null) {
                        print("[getToken.signon]SignonReplyInfo is null");
                        return null;
                }
                if(signon.getError()!=null){
                    print("[getToken.signon]err="+signon.getError().getErrorCode());
                }
                // An error object is only logged; the token is taken only when the signon reply is
                // 0.
                if(signon.getReply()==0){
                    token = signon.getToken();
                }
        }
        return token;
}
    public static void setServiceDomain(HiSDKInfo info){
        // Writes the domain into info, and getToken calls this before building the service from
        // info.
        String domain = "bas.phone.example";
        if(!"".equals(domain)){
            print("[setServiceDomain]info.setDomainName,and DomainName="+domain);
            info.setDomainName(domain);
        }
    }
    /**
     * Tries in order the IMEI, then the MEID property, then TelephonyManager.getDeviceId(). A
     * later source is used when the earlier id is null or all zeros, and null can still be
     * returned.
     */
    public static String getPhoneDevideId(Context context){
            TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = getImei(context,telManager);
            // 如果没有串号(或者全0的无效串号)，则使用meid
            if (imei == null || isIdInvalid(imei)) {
                    imei = getMeid(context);
            }
            // 如果仍无有效串号，则查询当前手机的设备号
            if ((imei == null || isIdInvalid(imei)) && telManager != null) {
                    imei = telManager.getDeviceId();
            }
            print("getPhoneDevideId return="+imei);
            return imei;
    }
    /**
     * Gets the IMEI for slot 0 by reflection on release 5.0 and above, and from a system property
     * below it. Reflection failures are logged and give null.
     */
    private static String getImei(Context context,TelephonyManager telManager){
            String imei = null;
            float sysVersion = getSysVersion();
            if (sysVersion >= 5.0) { // android5.0以上版本通过反射获取imei
                    try {
                            if(telManager!=null){
                                    Class<? extends TelephonyManager> teleClass = telManager.getClass();
                                    // getImei(int) is looked up by reflection, and the argument 0
                                    // selects the first slot.
                                    Method imeiMethod = teleClass.getMethod("getImei", int.class);
                                    imei = (String) imeiMethod.invoke(telManager, 0);
                            }
                    } catch (Exception e) {
                            e.printStackTrace();
                            print("Exception="+e.toString());
                    }
            } else {
                    imei = getPhoneInfo("gsm.phone.imei");
            }
            return imei;
    }
    private static String getMeid(Context context){
            String meid = getPhoneInfo("gsm.phone.meid");
            return meid;
    }
    /**
     * Reads up to the first three characters of the release string as a float: "5.1.1" gives 5.1,
     * "10" gives 10.0 and "4.4.2" gives 4.4.
     */
    private static float getSysVersion() {
        String release = Build.VERSION.RELEASE;
        return Float.valueOf(release.substring(0, Math.min(3, release.length())).toString());
    }
    private static boolean isIdInvalid(String id) {
        // The pattern must match the whole string, so "00000" is invalid and "00100" is not.
        if (id.matches("[0]+")) {
                return true;
        }
        return false;
    }
	/**
	 * Takes the first non-null of three system properties, then Build.MODEL. Dots become
	 * underscores and spaces are left as they are, so "A.B C" gives "A_B C"; a null result becomes
	 * "".
	 */
	public static String getProductWithSpace() {
		String product = getPhoneInfo("ro.hmct.internal.model");
		if (product == null) {
			product = getPhoneInfo("ro.hmct.ota.product");
		}
		if (product == null) {
			product = getPhoneInfo("ro.ota.product");
		}
               if (product == null) {
                        product = Build.MODEL;
                }

		print("getProductWithSpace : product is " + product);
		if(product == null){
			product = "";
		}else if(product.contains(".")){
			product = product.replace('.', '_');
			print("getProductWithSpace : product after convert is :" + product);
		}
		return product;
	}
    /**
     * Adds the "[Utils]" prefix and passes the line to CloneUtils.print.
     */
    private static void print(String str) {
        CloneUtils.print("[Utils]" + str);
    }
	/**
	 * Calls setDataEnabled(boolean) on the TelephonyManager by reflection. Any failure is only
	 * logged, so the caller cannot tell whether the state changed.
	 */
	public static void setMobileDataState(Context context, boolean enabled) {
		try {
			final TelephonyManager telephonyService = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeclaredMethod finds only methods declared on the runtime class itself, not
			// inherited ones.
			final Method setDataEnabled = telephonyService.getClass()
					.getDeclaredMethod("setDataEnabled", Boolean.TYPE);
			if (null != setDataEnabled) {
				setDataEnabled.invoke(telephonyService, enabled);
			}
		} catch (Exception e) {
			print("Error setting mobile data state" + e);
		}
	}

	/**
	 * Reads getDataEnabled() by reflection. Any failure also returns false, so false means either
	 * disabled or unknown.
	 */
	public static boolean getMobileDataState(Context context) {
		try {
			final TelephonyManager telehonyService = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			final Method getDataEnabled = telehonyService.getClass()
					.getDeclaredMethod("getDataEnabled");
			if (null != getDataEnabled) {
				return (Boolean) getDataEnabled.invoke(telehonyService);
			}
		} catch (Exception e) {
			print("Error getting mobile data state" + e);
			return false;
		}
		return false;
	}
	/**
	 * Deletes a file or directory tree depth-first; null or a path that does not exist returns at
	 * once.
	 */
	public static void deleteDir(File dir) {
		if (dir == null || !dir.exists()) {
			return;
		}
		if (dir.isDirectory()) {
			// Children go first because File.delete removes only empty directories; the results
			// are not checked.
			for (File f : dir.listFiles()) {
				if (f.isFile()) {
					f.delete();
				} else if (f.isDirectory()) {
					deleteDir(f);
				}
			}
		}
		// Runs after the contents are gone, and also deletes dir when it is a plain file.
		dir.delete();
	}
}
