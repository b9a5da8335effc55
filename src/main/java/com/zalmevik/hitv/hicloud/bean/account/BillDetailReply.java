package com.zalmevik.hitv.hicloud.bean.account;

import java.util.List;

public class BillDetailReply extends ReplyInfo {

    private static final long serialVersionUID = -2213578380946850001L;
    private List<BCDetail> detail;

    public List<BCDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<BCDetail> detail) {
        this.detail = detail;
    }
}
