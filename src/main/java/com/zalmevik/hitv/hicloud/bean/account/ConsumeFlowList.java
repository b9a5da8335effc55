package com.zalmevik.hitv.hicloud.bean.account;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;

import java.io.Serializable;
import java.util.List;

public class ConsumeFlowList implements Serializable {

    private static final long serialVersionUID = 6224220356762969923L;
    private int resultCode;
    private ErrorInfo error;
    private List<ConsumeFlowInfo> consumeFlowList;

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

    public List<ConsumeFlowInfo> getConsumeFlowList() {
        return consumeFlowList;
    }

    public void setConsumeFlowList(List<ConsumeFlowInfo> consumeFlowList) {
        this.consumeFlowList = consumeFlowList;
    }
}
