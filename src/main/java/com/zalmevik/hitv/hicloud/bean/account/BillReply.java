package com.zalmevik.hitv.hicloud.bean.account;

public class BillReply extends ReplyInfo {

    private static final long serialVersionUID = -3181774491753140342L;
    private String billId;

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
