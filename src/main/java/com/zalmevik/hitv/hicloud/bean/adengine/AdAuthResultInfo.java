package com.zalmevik.hitv.hicloud.bean.adengine;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

public class AdAuthResultInfo extends ReplyInfo {

    private static final long serialVersionUID = 3574850574729488816L;
}
