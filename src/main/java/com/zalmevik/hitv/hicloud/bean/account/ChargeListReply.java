package com.zalmevik.hitv.hicloud.bean.account;

import java.util.List;

public class ChargeListReply extends ReplyInfo {

    private static final long serialVersionUID = 7556009461137330216L;
    private List<ChargeInfo> chargeList;

    public List<ChargeInfo> getChargeList() {
        return chargeList;
    }

    public void setChargeList(List<ChargeInfo> chargeList) {
        this.chargeList = chargeList;
    }
}
