package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;

public class ThirdLoginInfo implements Serializable {

    private static final long serialVersionUID = 841653989553089719L;
    private String thirdUserName;
    private String thirdProfileUrl;
    private String thirdAccessToken;
    private int thirdTokenExpireIn;
    private String thirdUserId;

    public String getThirdUserName() {
        return thirdUserName;
    }

    public void setThirdUserName(String thirdUserName) {
        this.thirdUserName = thirdUserName;
    }

    public String getThirdProfileUrl() {
        return thirdProfileUrl;
    }

    public void setThirdProfileUrl(String thirdProfileUrl) {
        this.thirdProfileUrl = thirdProfileUrl;
    }

    public String getThirdAccessToken() {
        return thirdAccessToken;
    }

    public void setThirdAccessToken(String thirdAccessToken) {
        this.thirdAccessToken = thirdAccessToken;
    }

    public int getThirdTokenExpireIn() {
        return thirdTokenExpireIn;
    }

    public void setThirdTokenExpireIn(int thirdTokenExpireIn) {
        this.thirdTokenExpireIn = thirdTokenExpireIn;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }
}
