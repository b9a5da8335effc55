package com.zalmevik.hitv.hicloud.service;

import android.util.Base64;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.AppStrategyInfoList;
import com.zalmevik.hitv.hicloud.bean.pslog.HeartbeatInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.PolicyContent;
import com.zalmevik.hitv.hicloud.bean.pslog.PsRegisterInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.ReportLogInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.ShotStrategyContent;
import com.zalmevik.hitv.hicloud.bean.pslog.StrategyInfo;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.util.CryptoUtil;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;

public abstract class HiCloudPsLogService extends ApiBaseService {

    protected HiCloudPsLogService(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    protected String decryptPolicyContent(String content, int mode) {
        if (SDKUtil.isEmpty(content)) {
            return content;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(
                Base64.decode(CryptoUtil.decrypt(content), Base64.DEFAULT)))) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return "";
        }
    }

    public abstract PsRegisterInfo psRegister(HashMap<String, String> params);

    public abstract HeartbeatInfo reportHeartbeat(HashMap<String, String> params);

    public abstract StatusInfo reportBehavior(HashMap<String, String> params);

    public abstract StatusInfo reportBatchBehavior(HashMap<String, String> params);

    public abstract StatusInfo reportApp(HashMap<String, String> params);

    public abstract StrategyInfo getStrategy(HashMap<String, String> params);

    public abstract ReportLogInfo reportTerminal(HashMap<String, String> params);

    public abstract ReportLogInfo reportTerminal(String fullUrl, HashMap<String, String> params);

    public abstract String getAppStrategyInfoList2(HashMap<String, String> params);

    public abstract String getAppStrategyInfoList2(String fullURL, HashMap<String, String> params);

    public abstract AppStrategyInfoList getAppStrategyInfoList(HashMap<String, String> params);

    public abstract AppStrategyInfoList getAppStrategyInfoList(String fullURL, HashMap<String, String> params);

    public abstract PolicyContent getAppStrategyList(String fullURL, HashMap<String, String> params);

    public abstract ReportLogInfo reportException(HashMap<String, String> params);

    public abstract ReportLogInfo reportException(String url, HashMap<String, String> params);

    public abstract PolicyContent getExpStrategy(String url, HashMap<String, String> params);

    public abstract BaseInfo getReportExpFeedback(String url, HashMap<String, String> params);

    public abstract ShotStrategyContent getScreenShot_strategy(String url, int deviceType, long policySeq);

    public abstract ReportLogInfo reportScreenShot(String url, HashMap<String, String> params);

    public abstract String uploadImage(String url, String mac, String filename, String base64Content);
}
