/*
 * Groups an update flag, an upgrade genre, a policy description and a list of PhoneDevUpdateInfo
 * entries on top of ReplyInfo. Each value is stored and returned as given, with no checks.
 */
package com.zalmevik.hitv.hicloud.bean.upgrade;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

import java.io.Serializable;
import java.util.List;

public class PhoneDevUpgradeReply extends ReplyInfo implements Serializable {

    private static final long serialVersionUID = -3652550744579013468L;

    /**
     * Stays 0 until set, and nothing here ties it to whether the list has entries.
     */
    private int updateFlag;
    private int upgradeGenre;
    /**
     * Stored by reference and null until set; each element is itself serializable through
     * PhoneDevUpdateInfo.
     */
    private List<PhoneDevUpdateInfo> phoneUpdateInfoList;
    private String upgradePolicyDesc;

    public int getUpdateFlag() {
        return updateFlag;
    }

    public int getUpgradeGenre() {
        return upgradeGenre;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setUpgradeGenre(int upgradeGenre) {
        this.upgradeGenre = upgradeGenre;
    }

    public List<PhoneDevUpdateInfo> getPhoneUpdateInfoList() {
        return phoneUpdateInfoList;
    }

    public void setPhoneUpdateInfoList(List<PhoneDevUpdateInfo> phoneUpdateInfoList) {
        this.phoneUpdateInfoList = phoneUpdateInfoList;
    }

    public String getUpgradePolicyDesc() {
        return upgradePolicyDesc;
    }

    public void setUpgradePolicyDesc(String upgradePolicyDesc) {
        this.upgradePolicyDesc = upgradePolicyDesc;
    }
}
