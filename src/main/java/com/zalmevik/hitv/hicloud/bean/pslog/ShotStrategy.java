/*
 * Holds a screen capture policy on top of BaseInfo: whether capturing is on, the batch number,
 * random seed and capture interval, picture type, retry count, automatic deletion and real-time
 * flags, time and quantity thresholds, compression, encryption and encoding settings, and a list
 * of per-screen features. The on/off settings are ints and the type names are strings. The class
 * only stores and returns these values, so unset ones read as 0 or null.
 */
package com.zalmevik.hitv.hicloud.bean.pslog;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.util.List;

/**
 * 截屏策略信息
 */
public class ShotStrategy extends BaseInfo {

	/**
	 * This value only matters when the class is serializable, which here depends on BaseInfo,
	 * because the class does not list Serializable itself.
	 */
	private static final long serialVersionUID = -7796815619554710561L;

	private int reportFlag;// 是否开启截图策略

	private long policySeq;// 策略下发批次号

	private long randomSeed;// 随机种子

	private long shotInterval;// 截屏间隔

	private String picType;// 图片类型

	private int failureTimes;// 失败重传次数

	private int autoDel;// 自动删除开关

	private int isReal;// 是否实时

	/**
	 * Both thresholds are longs that read 0 until set.
	 */
	private long timeThreshold;// 时间阀值

	private long quantityThreshold;// 上报数量阀值

	private int isCompress;// 压缩开关

	private String CompressType;// 压缩类型

	private int isEncrypt;// 加密开关

	private int isEncoding;// 编码开关

	private String encodingType;// 编码类型

	/**
	 * The list is kept by reference, so the caller that set it shares it with this object.
	 */
	private List<ScreenFeature> screenFeatureList;// 屏幕特征

	public int getReportFlag() {
		return reportFlag;
	}

	public long getPolicySeq() {
		return policySeq;
	}

	public long getRandomSeed() {
		return randomSeed;
	}

	public long getShotInterval() {
		return shotInterval;
	}

	public String getPicType() {
		return picType;
	}

	public int getFailureTimes() {
		return failureTimes;
	}

	public int getAutoDel() {
		return autoDel;
	}

	public int getIsReal() {
		return isReal;
	}

	public long getTimeThreshold() {
		return timeThreshold;
	}

	public long getQuantityThreshold() {
		return quantityThreshold;
	}

	public int getIsCompress() {
		return isCompress;
	}

	public String getCompressType() {
		return CompressType;
	}

	public int getIsEncrypt() {
		return isEncrypt;
	}

	public int getIsEncoding() {
		return isEncoding;
	}

	public String getEncodingType() {
		return encodingType;
	}

	public List<ScreenFeature> getScreenFeatureList() {
		return screenFeatureList;
	}

	public void setReportFlag(int reportFlag) {
		this.reportFlag = reportFlag;
	}

	public void setPolicySeq(long policySeq) {
		this.policySeq = policySeq;
	}

	public void setRandomSeed(long randomSeed) {
		this.randomSeed = randomSeed;
	}

	public void setShotInterval(long shotInterval) {
		this.shotInterval = shotInterval;
	}

	public void setPicType(String picType) {
		this.picType = picType;
	}

	public void setFailureTimes(int failureTimes) {
		this.failureTimes = failureTimes;
	}

	public void setAutoDel(int autoDel) {
		this.autoDel = autoDel;
	}

	public void setIsReal(int isReal) {
		this.isReal = isReal;
	}

	public void setTimeThreshold(long timeThreshold) {
		this.timeThreshold = timeThreshold;
	}

	public void setQuantityThreshold(long quantityThreshold) {
		this.quantityThreshold = quantityThreshold;
	}

	public void setIsCompress(int isCompress) {
		this.isCompress = isCompress;
	}

	public void setCompressType(String compressType) {
		// The parameter differs from the field only in case, so this line assigns the field
		// without this. If the parameter were renamed to CompressType, the line would assign the
		// parameter to itself and leave the field untouched.
		CompressType = compressType;
	}

	public void setIsEncrypt(int isEncrypt) {
		this.isEncrypt = isEncrypt;
	}

	public void setIsEncoding(int isEncoding) {
		this.isEncoding = isEncoding;
	}

	public void setEncodingType(String encodingType) {
		this.encodingType = encodingType;
	}

	/**
	 * The given list is stored as is, with no copy and no null check.
	 */
	public void setScreenFeatureList(List<ScreenFeature> screenFeatureList) {
		this.screenFeatureList = screenFeatureList;
	}

}
