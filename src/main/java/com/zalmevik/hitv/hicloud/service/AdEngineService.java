/*
 * Supplies the ad-engine request layer. init fills blank fields of the HiSDKInfo with fallbacks,
 * then fixes them into one default query string through setDefaultParameter before calling the
 * base init. The four builders join scheme, domain or an explicit host, prefix and method name,
 * and end every URL with that default string, so init must have run before a builder is used. The
 * concrete requests are the abstract methods, and getService obtains them from
 * AdEngineServiceImpl.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.adengine.AdAuthResultInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.AdEngineServiceImpl;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class AdEngineService extends ApiBaseService {

    protected AdEngineService(final HiSDKInfo info) {
	super(info);
    }

    /**
     * Returns whatever AdEngineServiceImpl.getInstance yields for the given info; this abstract
     * type never constructs itself.
     */
    public static AdEngineService getService(final HiSDKInfo hiSDKInfo) {
	return AdEngineServiceImpl.getInstance(hiSDKInfo);
    }

    @Override
    protected void init() {
	if (SDKUtil.isEmpty(getHiSDKInfo().getPrefix())) {
	    getHiSDKInfo().setPrefix("adapi");
	}
	if (SDKUtil.isEmpty(getHiSDKInfo().getOsVersion())) {
	    getHiSDKInfo().setOsVersion("2.3");
	}
	if (SDKUtil.isEmpty(getHiSDKInfo().getOsType())) {
	    getHiSDKInfo().setOsType("1");
	}
	if (SDKUtil.isEmpty(getHiSDKInfo().getDomainName())) {
	    getHiSDKInfo().setDomainName("api.tvportal.example");
	}

	if (SDKUtil.isEmpty(getHiSDKInfo().getTvMode())) {
	    getHiSDKInfo().setTvMode("Hicloud");
	}

	// Values are appended as they are, without SDKUtil.encodeValue, and the text is captured now,
	// so later changes to the info do not alter it unless init runs again.
	final StringBuilder defaultParams = new StringBuilder();
	defaultParams.append("language_id").append("=")
	.append(getHiSDKInfo().getLanguageId()).append("&")
	.append("os_version").append("=")
	.append(getHiSDKInfo().getOsVersion()).append("&")
	.append("os_type").append("=").append(getHiSDKInfo().getOsType())
	.append("&").append("tv_mode").append("=")
	.append(getHiSDKInfo().getTvMode()).append("&")
	.append("zipcode").append("=").append(getHiSDKInfo().getZipCode())
	.append("&").append("countrycode").append("=")
	.append(getHiSDKInfo().getCountryCode()).append("&")
	.append("token").append("=").append(getHiSDKInfo().getToken())
	.append("&").append("version").append("=")
	.append(getHiSDKInfo().getVersion());
	setDefaultParameter(defaultParams);
	super.init();
    }

    protected String buildUrl(final String methodName) {
	if (TextUtils.isEmpty(methodName)) {
	    return "";
	}

	StringBuilder url = new StringBuilder();
	url.append("http://").append(getHiSDKInfo().getDomainName())
	.append("/").append(getHiSDKInfo().getPrefix()).append("/")
	.append(methodName).append("?").append(super.getDefaultParameter());
	return url.toString();
    }

    protected String buildUrlWithParams(final String methodName,
	    final Map<String, String> params) {
	// Returns empty when methodName is blank or params is null. Each call value is encoded with
	// SDKUtil.encodeValue and every pair ends in an ampersand, which joins the last pair to the
	// default string: {"id":"7"} with method getAd gives .../adapi/getAd?id=7&language_id=...,
	// with pairs in the map's iteration order.
	if (TextUtils.isEmpty(methodName) || params == null) {
	    return "";
	}

	StringBuilder url = new StringBuilder();
	url.append("http://").append(getHiSDKInfo().getDomainName())
	.append("/").append(getHiSDKInfo().getPrefix()).append("/")
	.append(methodName).append("?");

	// 请求参数
	for (Map.Entry<String, String> entryParams : params.entrySet()) {
	    String key = entryParams.getKey();
	    String value = SDKUtil.encodeValue(entryParams.getValue());

	    url.append(key).append("=").append(value).append("&");
	}

	// 默认参数
	url.append(super.getDefaultParameter());
	return url.toString();
    }

    /**
     * Same shape as buildUrl, but the caller's host replaces the configured domain; only
     * methodName is checked, and host is appended as given.
     */
    protected String buildUrlWithHost(final String host,
	    final String methodName) {
	if (TextUtils.isEmpty(methodName)) {
	    return "";
	}

	StringBuilder url = new StringBuilder();
	url.append("http://").append(host).append("/")
	.append(getHiSDKInfo().getPrefix()).append("/").append(methodName)
	.append("?").append(super.getDefaultParameter());
	return url.toString();
    }

    protected String buildUrlWithHostAndParams(final String host,
	    final String methodName, final Map<String, String> params) {
	// Unlike buildUrlWithHost, a blank host also returns an empty string; otherwise the host
	// override is combined with the encoded per-call pairs, as in buildUrlWithParams.
	if (TextUtils.isEmpty(host) || TextUtils.isEmpty(methodName)
		|| params == null) {
	    return "";
	}

	StringBuilder url = new StringBuilder();
	url.append("http://").append(host).append("/")
	.append(getHiSDKInfo().getPrefix()).append("/").append(methodName)
	.append("?");

	// 请求参数
	for (Map.Entry<String, String> entryParams : params.entrySet()) {
	    String key = entryParams.getKey();
	    String value = SDKUtil.encodeValue(entryParams.getValue());

	    url.append(key).append("=").append(value).append("&");
	}

	// 默认参数
	url.append(super.getDefaultParameter());
	return url.toString();
    }

    /**
     * 获取本地资源版本信息接口
     *
     * @param parameters
     */
    public abstract String getResourceInfo(HashMap<String, String> parameters);

    /**
     * 获取本地资源接口
     *
     * @param parameters
     */
    public abstract String getAdContent(HashMap<String, String> parameters);

    /**
     * 获取广告策略接口
     */
    public abstract String getAdStrategy(final HashMap<String, String> parameters);

    /**
     * 获取广告短链接
     */
    public abstract String getAdLinkInfo(final HashMap<String, String> parameters);

    /**
     * 上传广告执行结果
     */
    public abstract String uploadAdLog(final String data);

    /**
     * 获取广告鉴权信息
     *
     * @param adId
     */
    public abstract AdAuthResultInfo getAdAuthResultInfo(final String adId);
}
