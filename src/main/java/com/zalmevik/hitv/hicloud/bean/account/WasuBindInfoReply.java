package com.zalmevik.hitv.hicloud.bean.account;

public class WasuBindInfoReply extends ReplyInfo {

    private static final long serialVersionUID = 873836505684041027L;
    private String wasuUserKey;
    private String wasuToken;

    public String getWasuUserKey() {
        return wasuUserKey;
    }

    public void setWasuUserKey(String wasuUserKey) {
        this.wasuUserKey = wasuUserKey;
    }

    public String getWasuToken() {
        return wasuToken;
    }

    public void setWasuToken(String wasuToken) {
        this.wasuToken = wasuToken;
    }
}
