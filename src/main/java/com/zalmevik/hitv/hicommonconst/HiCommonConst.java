/*
 * Collects shared constants for the app store: Android storage roots, the database file name, HTTP
 * status codes, download timeouts, retry intervals and counts, download folder paths, storage-mode
 * flags, an MD5 header prefix and pool and batch sizes. Every member is a public static final
 * value, so the class holds no state and is only read.
 */
package com.zalmevik.hitv.hicommonconst;

/**
 * The download folder paths start with a slash, so appending them to ANDROIDSDCARDPATH or another
 * root gives a full path without adding a separator.
 */
public class HiCommonConst {
	
	/**
	 * 安卓设备 data数据路径
	 */
	public final static String ANDROIDDATAPATH = "/data/data/";
	
	/**
	 * 安卓设备 mnt数据路径
	 */
	public final static String ANDROIDSDCARDPATH = "/mnt";
	/**
	 * 数据库文件名称
	 */
	public final static String APPSTOREDBNAME = "hitvappstore.db";
	/**
	 *  错误码。404
	 */
	public final static int REQUESTFILENOTEXIST = 404;
	/**
	 * 错误码：416
	 */
	public final static int FILEOVERSIZE = 416;
	/**
	 * 错误码：206
	 */
	public final static int SUCCESSCONTINUE = 206;
	/**
	 * 错误码：200
	 */
	public final static int SUCCESSCONNECT = 200;
	/**
	 * 错误码：500
	 */
	public final static int SERVICEINTERNALERROR = 500;
	/**
	 * 错误码：503
	 */
	public final static int SERVICETEMPORAILYNOUSE = 503;
	/**
	 * 下载读取数据超时
	 */
	public final static int DOWNLOADREADDATATIMEOUT = 8000;
	/**
	 * 下载连接超时
	 */
	public final static int DOWNLOADCONNECTTIMEOUT = 6000;
	/**
	 * 下载进度间隔
	 */
	public final static int DOWNLOADPROGRESSINTERVAL = 600;
	/**
	 * 网络错误重试间隔
	 */
	public final static int DOWNLOADNETWORKERRORRETRYINTERVAL = 10000;
	/**
	 * 其他错误重试间隔
	 */
	public final static int DOWNLOADOTHERERRORRETRYINTERVAL = 8000;

	/**
	 * 登录状态等待间隔
	 */
	public final static int LOGINSTATUSWAITINTERVAL = 15;

	/**
	 * 批量删除任务数
	 */
	public final static int FILEDELETETASKNUM = 5;

	/**
	 * 数据下载路径
	 */
	public static final String APPDOWNPATH = "/HitvAppStore/download";
	
	/**
	 * 图片下载路径
	 */
	public static final String PICDOWNPATH = "/HitvAppStore/images";
	
	/**
	 * 升级文件下载路径
	 */
	public static final String UPGRADEPATH = "/HitvAppStore/upgrade";

	/**
	 * 重试次数
	 */
	public final static int DOWNLOADOTHERERRORRETRYTIMES = 3;

	/**
	 * 重试次数
	 */
	public static final int DOWNLOADNETWORKERRORRETRYTIMES = 3;
	
	/**
	 * 模式：-1，文件错误；0 文件在默认下载路径下；1，文件在SD卡下；
	 */
	public final static int DOWNLOAD_MODE_DATA = 0;
	/**
	 * 模式：-1，文件错误；0 文件在默认下载路径下；1，文件在SD卡下；
	 */
	public final static int DOWNLOAD_MODE_SDCARD = 1;
	/**
	 * 模式：-1，文件错误；0 文件在默认下载路径下；1，文件在SD卡下；
	 */
	public final static int DOWNLOAD_MODE_ERROR = -1;
	
	/**
	 * 标识MD5的文件头格式
	 */
	public final static String MD5_PREFIX = "MD5:";
	
	/**
	 * Status code for a failed authentication, the same as HTTP 401, kept alongside the other
	 * response codes above.
	 */
	public final static int AUTHENTICATIONFAIL = 401;
	

	/**
	 * 下载线程池大小
	 */
	public final static int THREADPOOLSIZE = 5;
	
	/**
	 * 小型下载任务数量
	 */
	public final static int TINYDOWNLOADTASKNUM = 5;
	

}
