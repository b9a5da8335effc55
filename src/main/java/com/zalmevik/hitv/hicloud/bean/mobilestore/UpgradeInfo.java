package com.zalmevik.hitv.hicloud.bean.mobilestore;

public class UpgradeInfo extends AppPushInfo {

    private static final long serialVersionUID = 2374956137429788747L;
    private String versionname;
    private long lastupdatedtime;
    private String releasenote;

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public long getLastupdatedtime() {
        return lastupdatedtime;
    }

    public void setLastupdatedtime(long lastupdatedtime) {
        this.lastupdatedtime = lastupdatedtime;
    }

    public String getReleasenote() {
        return releasenote;
    }

    public void setReleasenote(String releasenote) {
        this.releasenote = releasenote;
    }
}
