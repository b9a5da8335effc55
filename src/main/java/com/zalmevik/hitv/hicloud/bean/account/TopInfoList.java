package com.zalmevik.hitv.hicloud.bean.account;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;

import java.io.Serializable;
import java.util.List;

public class TopInfoList implements Serializable {

    private static final long serialVersionUID = -3398474501804883444L;
    private int resultCode;
    private ErrorInfo error;
    private List<TopInfo> topInfoList;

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

    public List<TopInfo> getTopInfoList() {
        return topInfoList;
    }

    public void setTopInfoList(List<TopInfo> topInfoList) {
        this.topInfoList = topInfoList;
    }
}
