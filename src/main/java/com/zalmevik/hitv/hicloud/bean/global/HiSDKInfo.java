package com.zalmevik.hitv.hicloud.bean.global;

import com.zalmevik.hitv.hicloud.bean.basp.DomainListReplyInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;

import java.io.Serializable;
import java.util.List;

public class HiSDKInfo implements Serializable {

    private static final long serialVersionUID = -2203549781063475862L;
    private String domainName = "api.tvcloud.example";
    private String token;
    private String languageId;
    private String version;
    private String prefix;
    private String osVersion;
    private String osType;
    private String tvMode;
    private String timeZone;
    private String zipCode;
    private String countryCode;
    private String filterFlag;
    private String machineType;
    private String packageName;
    private String sign;
    private String timeStamp;
    private String format = "0";
    private int appVersionCode;

    public String getDomainName(int addressType, String defaultDomain) {
        DomainListReplyInfo domainList = HiCloudServiceFactory.domainListReplyInfo;
        if (domainList != null && domainList.getDomainMap() != null) {
            List<String> addresses = domainList.getDomainMap().get(String.valueOf(addressType));
            if (addresses != null && !addresses.isEmpty() && addresses.get(0) != null && addresses.get(0).length() > 0) {
                return addresses.get(0);
            }
        }
        if (defaultDomain != null && defaultDomain.length() > 0) {
            return defaultDomain;
        }
        return domainName == null ? "" : domainName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getTvMode() {
        return tvMode;
    }

    public void setTvMode(String tvMode) {
        this.tvMode = tvMode;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getFilterFlag() {
        return filterFlag;
    }

    public void setFilterFlag(String filterFlag) {
        this.filterFlag = filterFlag;
    }

    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }
}
