package com.zalmevik.hitv.hicloud.bean.account;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;

import java.io.Serializable;

public class ServiceContactInfo implements Serializable {

    private static final long serialVersionUID = -4516319077440084228L;
    private int resultCode;
    private ErrorInfo error;
    private String qq;
    private String xinfengClub;
    private String weixin;
    private String telephone;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public ErrorInfo getError() {
        return error;
    }

    public void setError(ErrorInfo error) {
        this.error = error;
    }

    public String getQQ() {
        return qq;
    }

    public void setQQ(String qq) {
        this.qq = qq;
    }

    public String getXinfengClub() {
        return xinfengClub;
    }

    public void setXinfengClub(String xinfengClub) {
        this.xinfengClub = xinfengClub;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
