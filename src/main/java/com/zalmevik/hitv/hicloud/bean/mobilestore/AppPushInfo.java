/*
 * Holds one app listing from the mobile store as a mutable serializable bean: its id, name, icon
 * address, size, score, description, download count, download address, package name and version
 * code. Each getter returns its field as stored and each setter overwrites it without any check,
 * so an unset long reads as 0, the score as 0.0 and a string as null.
 */
package com.zalmevik.hitv.hicloud.bean.mobilestore;

import java.io.Serializable;

/**
 * 手机软件商店 AppPushInfo信息
 */
public class AppPushInfo implements Serializable {
	/**
	 * Changing this value makes instances serialized with the current value fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = 8057382879944142991L;
	// 软件ID
	private long objectid;
	// 软件名称
	private String objectname;
	// 软件图标URL
	private String pictureurl;
	// 软件大小
	private long objectsize;
	// 软件评分
	private double objectscore;
	// 软件描述
	private String objectdesc;
	// 软件下载次数
	private long downloadtimes;
	// 软件下载地址
	private String downloadurl;
	// 包名
	private String packagename;
	// 版本号
	private long versioncode;

	public long getObjectid() {
		return objectid;
	}

	public String getObjectname() {
		return objectname;
	}

	public String getPictureurl() {
		return pictureurl;
	}

	public long getObjectsize() {
		return objectsize;
	}

	/**
	 * The score is a double, and an entry whose score was never set reads 0.0, which cannot be
	 * told apart from a real zero score.
	 */
	public double getObjectscore() {
		return objectscore;
	}

	public String getObjectdesc() {
		return objectdesc;
	}

	public long getDownloadtimes() {
		return downloadtimes;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public String getPackagename() {
		return packagename;
	}

	/**
	 * The version code is a long, so two entries' versions compare numerically; an unset code
	 * reads as 0.
	 */
	public long getVersioncode() {
		return versioncode;
	}

	public void setObjectid(long objectid) {
		this.objectid = objectid;
	}

	public void setObjectname(String objectname) {
		this.objectname = objectname;
	}

	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}

	public void setObjectsize(long objectsize) {
		this.objectsize = objectsize;
	}

	public void setObjectscore(double objectscore) {
		this.objectscore = objectscore;
	}

	public void setObjectdesc(String objectdesc) {
		this.objectdesc = objectdesc;
	}

	public void setDownloadtimes(long downloadtimes) {
		this.downloadtimes = downloadtimes;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public void setVersioncode(long versioncode) {
		this.versioncode = versioncode;
	}

}
