package com.zalmevik.hitv.hicloud.bean.storage;

import java.io.Serializable;

public class FileExternInfo implements Serializable {

    private static final long serialVersionUID = -5724396346721497386L;
    private String shareFlag;

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }
}
