package com.zalmevik.hitv.hicloud.bean.storage;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

public class StatusInfo extends BaseInfo {

    private static final long serialVersionUID = -7685747222944241291L;
}
