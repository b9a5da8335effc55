package com.zalmevik.hitv.hicloud.bean.recharge;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

public class PaymentInfo extends ReplyInfo {

    private static final long serialVersionUID = -1806037315441872832L;
}
