/*
 * Describes one update package as a serializable bean: version strings, a release time, an update
 * type, a file list, check intervals and auto-upgrade window values. Setters store each value as
 * given and getters return it, with no validation and no link between fields, so callers must keep
 * related fields consistent themselves.
 */
package com.zalmevik.hitv.hicloud.bean.upgrade;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The class declares Serializable itself, so it can be serialized whatever BaseInfo implements;
 * any field added here must also be serializable, or not be saved.
 */
public class PhoneDevUpdateInfo extends BaseInfo implements Serializable {

    private static final long serialVersionUID = 1993803749936481347L;

    /**
     * The explicit 0 matches Java's default for int, so a bean never given a package type reads 0.
     */
    private int packageType = 0;

    private String releaseTime;
    private String version;
    private int updateType;
    /**
     * Stored by reference: changes made through the list passed to setFileList show up in
     * getFileList, and it stays null until set.
     */
    private List<FileInfo> fileList;
    /**
     * This field and newCheckFrequence are independent. Setting one never updates the other, so a
     * reader must choose which one to use.
     */
    private int checkFrequence;

    private String displayVersion;
    /**
     * The start and end of the window are free strings; nothing here parses them or checks that
     * the start comes before the end.
     */
    private String autoUpgradeStart;
    private String autoUpgradeEnd;
    /**
     * Kept as an int rather than a boolean, so any integer set here is returned unchanged.
     */
    private int wifiDownload;
    private int screenCloseTime;
    private int maxDownloadTimes;
    private int newCheckFrequence;
    private String versionDesc;
    

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public int getCheckFrequence() {
        return checkFrequence;
    }

    public void setCheckFrequence(int checkFrequence) {
        this.checkFrequence = checkFrequence;
    }

    public int getNewCheckFrequence() {
        return newCheckFrequence;
    }

    public void setNewCheckFrequence(int newCheckFrequence) {
        this.newCheckFrequence = newCheckFrequence;
    }

    public List<FileInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileInfo> fileList) {
        this.fileList = fileList;
    }

    public String getDisplayVersion() {
        return displayVersion;
    }

    public void setDisplayVersion(String displayVersion) {
        this.displayVersion = displayVersion;
    }

    public String getAutoUpgradeStart() {
        return autoUpgradeStart;
    }

    public String getAutoUpgradeEnd() {
        return autoUpgradeEnd;
    }

    public int getWifiDownload() {
        return wifiDownload;
    }

    public int getScreenCloseTime() {
        return screenCloseTime;
    }

    public void setAutoUpgradeStart(String autoUpgradeStart) {
        this.autoUpgradeStart = autoUpgradeStart;
    }

    public void setAutoUpgradeEnd(String autoUpgradeEnd) {
        this.autoUpgradeEnd = autoUpgradeEnd;
    }

    public void setWifiDownload(int wifiDownload) {
        this.wifiDownload = wifiDownload;
    }

    public void setScreenCloseTime(int screenCloseTime) {
        this.screenCloseTime = screenCloseTime;
    }

    public int getMaxDownloadTimes() {
        return maxDownloadTimes;
    }

    public void setMaxDownloadTimes(int maxDownloadTimes) {
        this.maxDownloadTimes = maxDownloadTimes;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }
}
