/*
 * Holds four text values: an upgrade flag, a latest version, a resource file reference and an MD5
 * checksum. Each has a plain getter and setter that stores or returns the value unchanged, with no
 * checks. Other shared fields come from BaseInfo.
 */
package com.zalmevik.hitv.hicloud.bean.remotectl;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

public class LatestVersionInfoRely extends BaseInfo {
    /**
     * If this value is changed, Java serialization rejects instances written under the old value.
     */
    private static final long serialVersionUID = -815639351039217649L;
    private String upgradeFlag;
    private String latestVersion;
    private String resourceFile;
    /**
     * The checksum is kept as text exactly as set, and nothing in this class compares it with any
     * file contents.
     */
    private String md5sum;
    public String getUpgradeFlag() {
        return upgradeFlag;
    }
    public String getLatestVersion() {
        return latestVersion;
    }
    public String getResourceFile() {
        return resourceFile;
    }
    public String getMd5sum() {
        return md5sum;
    }
    public void setUpgradeFlag(String upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }
    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }
    public void setResourceFile(String resourceFile) {
        this.resourceFile = resourceFile;
    }
    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    
}
