package com.zalmevik.hitv.hicloud.factory;

import com.zalmevik.hitv.hicloud.bean.basp.DomainListReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;
import com.zalmevik.hitv.hicloud.service.HiCloudStorageService;
import com.zalmevik.hitv.hicloud.service.UpgradeService;
import com.zalmevik.hitv.hicloud.service.impl.CloudAccountServiceImpl;
import com.zalmevik.hitv.hicloud.service.impl.StorageServiceImpl;
import com.zalmevik.hitv.hicloud.service.impl.UpgradeServiceImpl;

public class HiCloudServiceFactory {

    public static DomainListReplyInfo domainListReplyInfo;

    public static HiCloudAccountService getHiCloudAccountService(HiSDKInfo info) {
        return CloudAccountServiceImpl.getInstance(info);
    }

    public static UpgradeService getUpgradeService(HiSDKInfo info) {
        return UpgradeServiceImpl.getInstance(info);
    }

    public static HiCloudStorageService getCloudStorageService(HiSDKInfo info) {
        return StorageServiceImpl.getInstance(info);
    }
}
