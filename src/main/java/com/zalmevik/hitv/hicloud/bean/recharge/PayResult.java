package com.zalmevik.hitv.hicloud.bean.recharge;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

public class PayResult extends ReplyInfo {

    private static final long serialVersionUID = -4481054751128715142L;
}
