package com.zalmevik.hitv.hicloud.factory;

import com.zalmevik.hitv.hicloud.bean.basp.DomainListReplyInfo;

public class HiCloudServiceFactory {

    public static DomainListReplyInfo domainListReplyInfo;
}
