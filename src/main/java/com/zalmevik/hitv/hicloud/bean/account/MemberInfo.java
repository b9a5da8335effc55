package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;

public class MemberInfo implements Serializable {

    private static final long serialVersionUID = -5867147856661116543L;
    private String productCode;
    private String memberCode;
    private String memberName;
    private String memberDesc;
    private int status;
    private String startDate;
    private String invalidDate;
    private String bgImgUrl;
    private String startInfo;
    private String singlePointInfo;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberDesc() {
        return memberDesc;
    }

    public void setMemberDesc(String memberDesc) {
        this.memberDesc = memberDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public String getStartInfo() {
        return startInfo;
    }

    public void setStartInfo(String startInfo) {
        this.startInfo = startInfo;
    }

    public String getSinglePointInfo() {
        return singlePointInfo;
    }

    public void setSinglePointInfo(String singlePointInfo) {
        this.singlePointInfo = singlePointInfo;
    }
}
