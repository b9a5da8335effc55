package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;

public class StartupInfo implements Serializable {

    private static final long serialVersionUID = 3066852569539035167L;
    private String packageName;
    private int startupType;
    private String startupCommand;
    private String startupUrl;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getStartupType() {
        return startupType;
    }

    public void setStartupType(int startupType) {
        this.startupType = startupType;
    }

    public String getStartupCommand() {
        return startupCommand;
    }

    public void setStartupCommand(String startupCommand) {
        this.startupCommand = startupCommand;
    }

    public String getStartupUrl() {
        return startupUrl;
    }

    public void setStartupUrl(String startupUrl) {
        this.startupUrl = startupUrl;
    }
}
