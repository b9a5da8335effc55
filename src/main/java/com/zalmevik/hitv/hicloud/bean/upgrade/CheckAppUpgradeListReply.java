/*
 * Carries a check frequency, a storage threshold and a list of AppUpgradeInfo entries, on top of
 * what BaseInfo holds. The list reference is stored and returned as given, so the setter's caller
 * and every getter caller share one list, and it is null until set.
 */
package com.zalmevik.hitv.hicloud.bean.upgrade;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.util.List;

public class CheckAppUpgradeListReply extends BaseInfo {
    private static final long serialVersionUID = 8013844044434912075L;
    /**
     * An int field, so it reads 0 when never set; no unit or range is enforced here.
     */
    private int checkFrequency;
    private int storageThreshold;
    private List<AppUpgradeInfo> appUpgradeList;

    public int getCheckFrequency() {
        return checkFrequency;
    }

    public void setCheckFrequency(int checkFrequency) {
        this.checkFrequency = checkFrequency;
    }

    public int getStorageThreshold() {
        return storageThreshold;
    }

    public void setStorageThreshold(int storageThreshold) {
        this.storageThreshold = storageThreshold;
    }

    public List<AppUpgradeInfo> getAppUpgradeList() {
        return appUpgradeList;
    }

    public void setAppUpgradeList(List<AppUpgradeInfo> appUpgradeList) {
        this.appUpgradeList = appUpgradeList;
    }
}
