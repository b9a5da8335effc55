package com.zalmevik.hitv.hicloud.bean.storage;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

public class UploaderInfo extends BaseInfo {

    private static final long serialVersionUID = 2728549599326466141L;
    private String uploaderIP;
    private String uploaderPort;

    public String getUploaderIP() {
        return uploaderIP;
    }

    public void setUploaderIP(String uploaderIP) {
        this.uploaderIP = uploaderIP;
    }

    public String getUploaderPort() {
        return uploaderPort;
    }

    public void setUploaderPort(String uploaderPort) {
        this.uploaderPort = uploaderPort;
    }
}
