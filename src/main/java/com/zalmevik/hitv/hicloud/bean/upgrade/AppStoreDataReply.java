package com.zalmevik.hitv.hicloud.bean.upgrade;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

public class AppStoreDataReply extends BaseInfo {

    private static final long serialVersionUID = 401175366500755013L;
}
