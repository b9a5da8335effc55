package com.zalmevik.hitv.hicloud.bean.global;

import java.io.Serializable;

public class DomainToIPInfo implements Serializable {

    private static final long serialVersionUID = -1529365071408235937L;
    private String domain;
    private String ip;
    private int code;
    private long serverTimeStamp;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getServerTimeStamp() {
        return serverTimeStamp;
    }

    public void setServerTimeStamp(long serverTimeStamp) {
        this.serverTimeStamp = serverTimeStamp;
    }
}
