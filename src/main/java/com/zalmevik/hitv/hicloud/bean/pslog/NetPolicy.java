/*
 * Pairs an int network type with an int report switch for a network connection policy; both are
 * stored as given and read 0 until set.
 */
package com.zalmevik.hitv.hicloud.bean.pslog;

import java.io.Serializable;

/**
 * 网络连接策略
 */
public class NetPolicy implements Serializable{
    private static final long serialVersionUID = 5571304570838985362L;
    private int netType;
    private int reportSwitch;
    public int getNetType() {
        return netType;
    }
    public void setNetType(int netType) {
        this.netType = netType;
    }
    public int getReportSwitch() {
        return reportSwitch;
    }
    public void setReportSwitch(int reportSwitch) {
        this.reportSwitch = reportSwitch;
    }
    
}
