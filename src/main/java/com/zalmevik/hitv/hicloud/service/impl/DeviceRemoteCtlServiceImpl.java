package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.remotectl.LatestVersionInfoRely;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.parser.JsonReplyParser;
import com.zalmevik.hitv.hicloud.service.DeviceRemoteCtlService;

import java.util.HashMap;

public class DeviceRemoteCtlServiceImpl extends DeviceRemoteCtlService {

    private static DeviceRemoteCtlService instance;

    protected DeviceRemoteCtlServiceImpl(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    public static DeviceRemoteCtlService getInstance(HiSDKInfo hiSDKInfo) {
        if (instance == null) {
            synchronized (DeviceRemoteCtlServiceImpl.class) {
                if (instance == null) {
                    instance = new DeviceRemoteCtlServiceImpl(hiSDKInfo);
                }
            }
        } else {
            instance.refresh(hiSDKInfo);
        }
        return instance;
    }

    @Override
    public LatestVersionInfoRely getLatestVersionInfo(String sdkVersion) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sdkVersion", sdkVersion);
        addCommonParams(params);
        String url = buildSignedUrl("remotectl/getLatestVersionInfo", params);
        return JsonReplyParser.parseLatestVersionInfo(HttpHelper.doGet(url, "UTF-8", true, 1));
    }

    @Override
    public BaseInfo uploadCmdResult(HashMap<String, String> request) {
        if (request == null) {
            return null;
        }
        addCommonParams(request);
        String url = buildUrl("remotectl/uploadCmdResult");
        return JsonReplyParser.parseBaseInfo(HttpHelper.doPost(url, "UTF-8", request, 1));
    }
}
