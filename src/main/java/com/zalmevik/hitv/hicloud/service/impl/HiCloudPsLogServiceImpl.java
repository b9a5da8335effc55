package com.zalmevik.hitv.hicloud.service.impl;

import android.text.TextUtils;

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
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.parser.PsLogReplyParser;
import com.zalmevik.hitv.hicloud.service.HiCloudPsLogService;
import com.zalmevik.hitv.hicloud.util.CryptoUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HiCloudPsLogServiceImpl extends HiCloudPsLogService {

    private static HiCloudPsLogService instance;

    protected HiCloudPsLogServiceImpl(HiSDKInfo hisdkInfo) {
        super(hisdkInfo);
    }

    @Override
    protected void init() {
        super.init();
    }

    protected String buildDomainUrl(String act) {
        return "http://" + getHiSDKInfo().getDomainName() + "/" + act;
    }

    protected String buildSignedUrl(String act, Map<String, String> params) {
        HiSDKInfo hisdkinfo = getHiSDKInfo();
        StringBuilder pbuilder = new StringBuilder();
        pbuilder.append("languageId").append("=").append(hisdkinfo.getLanguageId()).append("&")
                .append("version").append("=").append(hisdkinfo.getVersion()).append("&")
                .append("accessToken").append("=").append(hisdkinfo.getToken()).append("&")
                .append("format").append("=").append(hisdkinfo.getFormat()).append("&")
                .append("sign").append("=").append(hisdkinfo.getSign()).append("&")
                .append("timeStamp").append("=").append(hisdkinfo.getTimeStamp());
        StringBuilder builder = new StringBuilder();
        builder.append(act).append("&");
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                try {
                    value = (value == null ? "" : URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                builder.append(key).append("=").append(value).append("&");
            }
        }
        builder.append(pbuilder);
        return builder.toString();
    }

    protected String buildSignedQueryUrl(String act, Map<String, String> params) {
        HiSDKInfo hisdkinfo = getHiSDKInfo();
        StringBuilder pbuilder = new StringBuilder();
        pbuilder.append("languageId").append("=").append(hisdkinfo.getLanguageId()).append("&")
                .append("version").append("=").append(hisdkinfo.getVersion()).append("&")
                .append("accessToken").append("=").append(hisdkinfo.getToken()).append("&")
                .append("format").append("=").append(hisdkinfo.getFormat()).append("&")
                .append("sign").append("=").append(hisdkinfo.getSign()).append("&")
                .append("timeStamp").append("=").append(hisdkinfo.getTimeStamp());
        StringBuilder builder = new StringBuilder(act);
        builder.append("&");
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                try {
                    value = (value == null ? "" : URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                builder.append(key).append("=").append(value).append("&");
            }
        }
        builder.append(pbuilder);
        return builder.toString();
    }

    public HashMap<String, String> getCommonParams() {
        HiSDKInfo hisdkinfo = getHiSDKInfo();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("languageId", hisdkinfo.getLanguageId());
        params.put("version", hisdkinfo.getVersion());
        params.put("accessToken", hisdkinfo.getToken());
        params.put("format", hisdkinfo.getFormat());
        params.put("sign", hisdkinfo.getSign());
        params.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    public static HiCloudPsLogService getInstance(HiSDKInfo hisdkInfo) {
        if (instance == null) {
            synchronized (HiCloudPsLogServiceImpl.class) {
                if (instance == null) {
                    instance = new HiCloudPsLogServiceImpl(hisdkInfo);
                }
            }
        } else {
            instance.refresh(hisdkInfo);
        }
        return instance;
    }

    @Override
    public PsRegisterInfo psRegister(HashMap<String, String> params) {
        String purl = buildDomainUrl("ps/register");
        params.putAll(getCommonParams());
        PsRegisterInfo pi = null;
        String xml = HttpHelper.post(purl, null, params);
        System.out.println("HiCloudPsLogService : psRegister xml is : " + xml);
        try {
            pi = PsLogReplyParser.parseRegisterInfo(xml);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pi;
    }

    @Override
    @Deprecated
    public HeartbeatInfo reportHeartbeat(HashMap<String, String> params) {
        String url = buildDomainUrl("ps/report_heartbeat");
        params.putAll(getCommonParams());
        HeartbeatInfo hi = null;
        String content = HttpHelper.post(url, null, params);
        try {
            hi = PsLogReplyParser.parseHeartbeat(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hi;
    }

    @Override
    @Deprecated
    public StatusInfo reportBehavior(HashMap<String, String> params) {
        String url = buildDomainUrl("ps/report_behavior");
        params.putAll(getCommonParams());
        StatusInfo si = null;
        String content = HttpHelper.post(url, null, params);
        try {
            si = PsLogReplyParser.parseStatus(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return si;
    }

    @Override
    @Deprecated
    public StatusInfo reportBatchBehavior(HashMap<String, String> params) {
        String url = buildDomainUrl("ps/report_batch_behavior");
        params.putAll(getCommonParams());
        StatusInfo si = null;
        String content = HttpHelper.post(url, null, params);
        try {
            si = PsLogReplyParser.parseStatus(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return si;
    }

    @Override
    @Deprecated
    public StatusInfo reportApp(HashMap<String, String> params) {
        String url = buildDomainUrl("ps/report_app");
        params.putAll(getCommonParams());
        StatusInfo bi = null;
        String content = HttpHelper.post(url, null, params);
        try {
            bi = PsLogReplyParser.parseStatus(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bi;
    }

    @Override
    @Deprecated
    public StrategyInfo getStrategy(HashMap<String, String> params) {
        String url = buildSignedUrl("log/get_strategy", params);
        String content = HttpHelper.get(url, null);
        StrategyInfo si = null;
        try {
            si = PsLogReplyParser.parseStrategyInfo(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return si;
    }

    @Override
    @Deprecated
    public ReportLogInfo reportTerminal(HashMap<String, String> params) {
        String url = buildDomainUrl("log/report_terminal");
        params.putAll(getCommonParams());
        ReportLogInfo rpi = null;
        String content = HttpHelper.post(url, null, params);
        try {
            rpi = PsLogReplyParser.parseReportLog(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rpi;
    }

    @Override
    public ReportLogInfo reportTerminal(String fullUrl, HashMap<String, String> params) {
        if (TextUtils.isEmpty(fullUrl)) {
            return null;
        }
        params.putAll(getCommonParams());
        String content = HttpHelper.post(fullUrl, null, params);
        ReportLogInfo rpi = null;
        try {
            rpi = PsLogReplyParser.parseReportLog(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rpi;
    }

    @Override
    @Deprecated
    public String getAppStrategyInfoList2(HashMap<String, String> params) {
        String url = buildSignedUrl("log/get_strategy_all", params);
        String content = HttpHelper.get(url, null);

        return content;
    }
    @Override
    @Deprecated
    public String getAppStrategyInfoList2(String fullURL,HashMap<String, String> params) {
      String url = buildSignedUrl(fullURL, params);
        String content = HttpHelper.get(url, null);

        return content;
    }
    @Override
    @Deprecated
    public AppStrategyInfoList getAppStrategyInfoList(HashMap<String, String> params) {
        String url = buildSignedUrl("log/get_strategy_all", params);
        String content = HttpHelper.get(url, null);
        AppStrategyInfoList pksi = null;
        try {
            pksi = PsLogReplyParser.parseAppStrategyList(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pksi;
    }

    @Override
    public AppStrategyInfoList getAppStrategyInfoList(String fullURL, HashMap<String, String> params) {
        String url = buildSignedQueryUrl(fullURL, params);
        String content = HttpHelper.get(url, null);
        AppStrategyInfoList pksi = null;
        try {
            PolicyContent policydata = PsLogReplyParser.parsePolicyContent(content);
            if(policydata!=null) {
                if (policydata.getResultCode().equals("0")) {
                    String info = policydata.getPolicyContent();
                    String strategyInfo = decryptPolicyContent(info, 0);
                    policydata.setPolicyContent(strategyInfo);
                    try {
                        pksi = PsLogReplyParser.parseAppStrategyList(strategyInfo);
                        policydata.setAppStrategyInfoList(pksi);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pksi;
    }

    @Override
    public PolicyContent getAppStrategyList(String fullURL, HashMap<String, String> params) {

        String url = buildSignedQueryUrl(fullURL, params);
        String content = HttpHelper.get(url, null);
        PolicyContent policydata = null;
        AppStrategyInfoList pksi = null;
        try {
            policydata = PsLogReplyParser.parsePolicyContent(content);
            if(policydata!=null) {
                if (policydata.getResultCode().equals("0")) {
                    String info = policydata.getPolicyContent();
                    String strategyInfo = decryptPolicyContent(info, 0);
                    policydata.setPolicyContent(strategyInfo);
                    try {
                        pksi = PsLogReplyParser.parseAppStrategyList(strategyInfo);
                        policydata.setAppStrategyInfoList(pksi);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policydata;
    }

    @Override
    @Deprecated
    public ReportLogInfo reportException(HashMap<String, String> params) {
        String url = buildSignedUrl("log/report_exception", params);
        params.putAll(getCommonParams());
        ReportLogInfo rli = null;
        String content = HttpHelper.post(url, null, params);
        try {
            rli = PsLogReplyParser.parseReportLogUpdate(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rli;
    }

    @Override
    public ReportLogInfo reportException(String url, HashMap<String, String> params) {
        params.putAll(getCommonParams());
        ReportLogInfo rli = null;
        String content = HttpHelper.post(url, null, params);
        try {
            rli = PsLogReplyParser.parseReportLogUpdate(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rli;
    }

    @Override
    public PolicyContent getExpStrategy(String url, HashMap<String, String> params) {

        String fullUrl = buildSignedQueryUrl(url, params);
        String content = HttpHelper.get(fullUrl, null);
        PolicyContent si = null;
        try {
            si = PsLogReplyParser.parsePolicyContent(content);
            if(si!=null&&si.getResultCode().equals("0")) {
                String strategyInfo = decryptPolicyContent(si.getPolicyContent(), 0);
                si.setPolicyContent(strategyInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return si;
    }

    @Override
    public BaseInfo getReportExpFeedback(String url, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.putAll(getCommonParams());
        String content = HttpHelper.post(url, null, params);
        StatusInfo si = null;
        try {
            si = PsLogReplyParser.parseStatus(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return si;
    }

    @Override
    public ShotStrategyContent getScreenShot_strategy(String url, int deviceType, long policySeq) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("deviceType", String.valueOf(deviceType));
        params.put("policySeq", String.valueOf(policySeq));

        String fullUrl = buildSignedQueryUrl(url, params);
        String content = HttpHelper.get(fullUrl, "UTF-8");
        ShotStrategyContent ssc = null;
        try {
           ssc = PsLogReplyParser.parseShotStrategyContent(content);
            if(ssc!=null&&ssc.getResultCode().equals("0")) {
                String info = ssc.getPolicyContent();
                String strategyInfo = decryptPolicyContent(info, 0);
                ssc.setPolicyContent(strategyInfo);
                try {
                    ssc.setShotStrategy(PsLogReplyParser.parseShotStrategy(strategyInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssc;
    }

    @Override
    public ReportLogInfo reportScreenShot(String url, HashMap<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        params.putAll(getCommonParams());
        String content = HttpHelper.post(url, null, params);
        ReportLogInfo rpi = null;
        try {
            rpi = PsLogReplyParser.parseReportLogUpdate(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rpi;
    }

    @Override
    public String uploadImage(String url, String mac, String filename, String base64Content) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("deviceid", CryptoUtil.encrypt(mac));
        params.put("format", "jpg");
        params.put("screenshot", base64Content);
        String ret = HttpHelper.upload(url, "UTF-8", params, false, 1);
        return ret;

    }
}
