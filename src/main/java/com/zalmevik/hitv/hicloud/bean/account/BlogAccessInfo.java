package com.zalmevik.hitv.hicloud.bean.account;

public class BlogAccessInfo extends ReplyInfo {

    private static final long serialVersionUID = 7984982285064439766L;
    private String accessToken;
    private long expireIn;
    private String userId;
    private String userName;
    private String snsInfoEx;
    private int bindCustomer;
    private String name;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpireIn() {
        return expireIn;
    }

    public void setExpireIn(long expireIn) {
        this.expireIn = expireIn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSnsInfoEx() {
        return snsInfoEx;
    }

    public void setSnsInfoEx(String snsInfoEx) {
        this.snsInfoEx = snsInfoEx;
    }

    public int getBindCustomer() {
        return bindCustomer;
    }

    public void setBindCustomer(int bindCustomer) {
        this.bindCustomer = bindCustomer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
