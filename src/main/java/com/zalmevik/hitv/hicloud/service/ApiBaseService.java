package com.zalmevik.hitv.hicloud.service;

import android.util.Base64;

import com.zalmevik.hitv.hicloud.bean.global.DomainToIPInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.RequestSigner;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;

public abstract class ApiBaseService {

    private static final Pattern ROOT = Pattern.compile("<root>(.*?)</root>", Pattern.DOTALL);

    protected List<DomainToIPInfo> domainInfoList;
    private HiSDKInfo hiSDKInfo;
    private String defaultParameter = "";

    protected ApiBaseService(HiSDKInfo info) {
        this.hiSDKInfo = info;
        init();
    }

    public HiSDKInfo getHiSDKInfo() {
        return hiSDKInfo;
    }

    public void setHiSDKInfo(HiSDKInfo info) {
        this.hiSDKInfo = info;
    }

    public void refresh(HiSDKInfo info) {
        this.hiSDKInfo = info;
        init();
    }

    protected void init() {
        initDefaultParameters();
        initDomain();
        checkDomainName();
        initApi();
    }

    protected void initDefaultParameters() {
    }

    protected void initDomain() {
    }

    protected void checkDomainName() {
    }

    protected void initApi() {
    }

    protected String getDefaultParameter() {
        return defaultParameter;
    }

    protected void setDefaultParameter(StringBuilder parameter) {
        this.defaultParameter = parameter == null ? "" : parameter.toString();
    }

    protected String getEncode() {
        return "UTF-8";
    }

    protected String getSignUrl(Map<String, String> params, StringBuilder urlPrefix) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    urlPrefix.append(entry.getKey()).append("=").append(SDKUtil.urlEncode(entry.getValue())).append("&");
                }
            }
        }
        urlPrefix.append("sign=").append(RequestSigner.sign(RequestSigner.signData(params), RequestSigner.getDefaultKey()));
        return urlPrefix.toString();
    }

    protected DomainToIPInfo findDomainInfo(List<DomainToIPInfo> list, String domain) {
        if (list == null || domain == null) {
            return null;
        }
        for (DomainToIPInfo info : list) {
            if (domain.equals(info.getDomain())) {
                return info;
            }
        }
        return null;
    }

    protected String decodeResponse(String data, int type) {
        return data;
    }

    protected String decompressData(String data, int type) {
        if (SDKUtil.isEmpty(data)) {
            return data;
        }
        Matcher m = ROOT.matcher(data);
        if (!m.find() || m.group(1).length() == 0) {
            return data;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(m.group(1), Base64.DEFAULT)))) {
            return data.substring(0, m.start()) + IOUtils.toString(in, StandardCharsets.UTF_8) + data.substring(m.end());
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }
}
