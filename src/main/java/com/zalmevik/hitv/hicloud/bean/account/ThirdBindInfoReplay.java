package com.zalmevik.hitv.hicloud.bean.account;

public class ThirdBindInfoReplay extends ReplyInfo {

    private static final long serialVersionUID = -3745010300870001449L;
    private String thirdUserId;
    private String thirdAccessToken;

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getThirdAccessToken() {
        return thirdAccessToken;
    }

    public void setThirdAccessToken(String thirdAccessToken) {
        this.thirdAccessToken = thirdAccessToken;
    }
}
