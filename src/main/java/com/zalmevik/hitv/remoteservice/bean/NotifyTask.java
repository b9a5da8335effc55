/*
 * Bean for one row of the NotifyTask table, which records an app download or install event. It
 * holds the DDL string, the column-name constants and the action-type codes next to fields with
 * plain getters and setters. Each field matches one column of the DDL, with actionType holding one
 * of the codes and createDate a millisecond timestamp. RemoteService fills one from a DownloadTask
 * and hands it to DbService for storage.
 */
package com.zalmevik.hitv.remoteservice.bean;

public class NotifyTask {

    public static final String TABLE_NAME = "NotifyTask"; // 表名
    /**
     * SQLite DDL in which TASKID is the primary key; its ON CONFLICT ROLLBACK clause makes a row
     * with a duplicate TASKID abort the insert and roll back the open transaction. APPVERSION is
     * NOT NULL, so a task whose appVersion is null cannot be stored here, and APPID falls back to
     * 0 when the insert leaves it out.
     */
    public static final String TABLE_NOTIFYTASK_CREATSTR = "Create TABLE NotifyTask("
            + "[TASKID] integer NOT NULL,[APPID] integer NOT NULL DEFAULT 0,"
            + "[APPNAME] varchar(100),[APPSIZE] integer,[APPVERSION] varchar(50) NOT NULL,"
            + "[APKVERSION] varchar(50),[APPPACKNAME] varchar(128),[APPICONURL] varchar(128),"
            + "[DEVELOPER] varchar(100),[ACTIONTYPE] integer ,[LOGINNAME] varchar(64),[SUBSCRIBERID] integer,[CREATEDATE] integer,"
            + "Primary Key(TASKID) ON CONFLICT Rollback)";

    /**
     * Column-name constants used in place of literal strings when building queries or reading
     * rows; TASKID names the primary-key column.
     */
    public final static String TASKID = "TASKID"; // key
    public final static String APPID = "APPID";
    public final static String APPNAME = "APPNAME";
    public final static String APPSIZE = "APPSIZE";
    public final static String APPVERSION = "APPVERSION";
    public final static String APKVERSION = "APKVERSION";
    public final static String APPPACKNAME = "APPPACKNAME";
    public final static String APPICONURL = "APPICONURL";
    public final static String DEVELOPER = "DEVELOPER";
    public final static String ACTIONTYPE = "ACTIONTYPE";
    public final static String LOGINNAME = "LOGINNAME";
    public final static String SUBSCRIBERID = "SUBSCRIBERID";
    public final static String CREATEDATE = "CREATEDATE";
    public static final String VERSIONCODE = "VERSIONCODE";

    /**
     * Action codes kept in actionType; these numbers are what the ACTIONTYPE integer column
     * stores, so changing a value changes the meaning of rows already written.
     */
    public final static int DOWNLOADSTART = 0;
    public final static int DOWNLOADCANCEL = 1;
    public final static int DOWNLOADPAUSE = 2;
    public final static int DOWNLOADRESUME = 3;
    public final static int DOWNLOADFINISH = 4;
    public final static int INSTALLSTART = 5;
    public final static int INSTALLFINISH = 6;
    public final static int UNINSTALLFINISH = 7;

    /**
     * 任务ID
     */
    private long taskId;

    /**
     * 应用ID
     */
    private long appId;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 应用大小
     */
    private long appSize;

    /**
     * 应用版本
     */
    private String appVersion;

    /**
     * 应用联网版本
     */
    private String apkVersion;

    /**
     * 包名
     */
    private String appPackName;

    /**
     * appIcon地址
     */
    private String appIconUrl;

    /**
     * 开发者-厂商信息相关
     */
    private String developer;

    /**
     * 0开始下载/1取消/2暂停/3恢复/ 4完成/5开始安装/ 6完成安装
     */
    private int actionType;

    /**
     * 登陆名
     */
    private String loginName;

    /**
     * 订户ID
     */
    private Long subscriberId;

    /**
     * Milliseconds since the epoch; RemoteService sets it from CalculateDate.today().getTime(),
     * and it lands in the integer CREATEDATE column.
     */
    private long createDate;

    /**
     * Leaves every field at its default, with numbers at 0 and strings and subscriberId at null;
     * an actionType left at 0 reads as DOWNLOADSTART.
     */
    public NotifyTask() {
        super();
    }

    /**
     * Sets all thirteen fields in one call; subscriberId is a boxed Long and may be null, unlike
     * the other numeric fields.
     */
    public NotifyTask(long taskId, long appId, String appName, long appSize, String appVersion, String apkVersion,
            String appPackName, String appIconUrl, String developer, int actionType, String loginName,
            Long subscriberId, long createDate) {
        super();
        this.taskId = taskId;
        this.appId = appId;
        this.appName = appName;
        this.appSize = appSize;
        this.appVersion = appVersion;
        this.apkVersion = apkVersion;
        this.appPackName = appPackName;
        this.appIconUrl = appIconUrl;
        this.developer = developer;
        this.actionType = actionType;
        this.loginName = loginName;
        this.subscriberId = subscriberId;
        this.createDate = createDate;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getAppPackName() {
        return appPackName;
    }

    public void setAppPackName(String appPackName) {
        this.appPackName = appPackName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * May return null; unboxing the result into a long would throw NullPointerException.
     */
    public Long getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(Long subscriberId) {
        this.subscriberId = subscriberId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

}
