/*
 * Supplies fridge and recipe requests with URL helpers and shared request fields; getService
 * obtains the FridgeServiceImpl instance. buildUrl gives a bare path, while buildUrlWithParams
 * turns a map into an encoded query with no default string attached. Shared fields therefore reach
 * the server only if addCommonParams has put them into the map first. The abstract calls mostly
 * take a context string, some also a flag, and all return the response body as a String.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.FridgeServiceImpl;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class FridgeService extends ApiBaseService {
    protected FridgeService(final HiSDKInfo info) {
        super(info);
    }

    public static FridgeService getService(final HiSDKInfo hiSDKInfo) {
        return FridgeServiceImpl.getInstance(hiSDKInfo);
    }

    /**
     * No fallbacks or default parameter are set, so the domain fallback is applied in each builder
     * instead.
     */
    @Override
    protected void init() {
        super.init();
    }

    /**
     * Returns empty for a blank methodName; otherwise it gives scheme, domain or the
     * api.tvportal.example fallback, a slash and the method, with no question mark.
     */
    protected String buildUrl(final String methodName) {
        if (TextUtils.isEmpty(methodName)) {
            return "";
        }
        StringBuilder url = new StringBuilder();
        // The domain is read from the info on every call rather than kept from construction.
        String domain = getHiSDKInfo().getDomainName();
        url.append("http://");
        if (!TextUtils.isEmpty(domain)) {
            url.append(domain);
        } else {
            url.append("api.tvportal.example");
        }
        url.append("/").append(methodName);
        return url.toString();
    }

    protected String buildUrlWithParams(String methodName, Map<String, String> params) {
        if (TextUtils.isEmpty(methodName)) {
            return "";
        }
        StringBuilder url = new StringBuilder();
        String domain = getHiSDKInfo().getDomainName();
        url.append("http://");
        if (!TextUtils.isEmpty(domain)) {
            url.append(domain);
        } else {
            url.append("api.tvportal.example");
        }
        url.append("/");
        url.append(methodName).append("?");
        // 请求参数
        for (Map.Entry<String, String> entryParams : params.entrySet()) {
            String key = entryParams.getKey();
            String value = SDKUtil.encodeValue(entryParams.getValue());
            url.append(key).append("=").append(value).append("&");
        }
        return url.toString();
    }

    /**
     * Changes and returns the caller's map, replacing any existing accessToken, version,
     * timeStamp, format or languageId entries. timeStamp is seconds from integer division, so
     * 1700000000999 ms gives 1700000000; format is 1, as in the remote-control service, but 0 in
     * the BASP one.
     */
    protected HashMap<String, String> addCommonParams(HashMap<String, String> params) {
        HiSDKInfo hiSDKInfo=getHiSDKInfo();
        if (hiSDKInfo==null){
            return params;
        }
        params.put("accessToken",hiSDKInfo.getToken());
        params.put("version",hiSDKInfo.getVersion());
        params.put("timeStamp",""+System.currentTimeMillis()/1000);
        params.put("format",String.valueOf(1));
        params.put("languageId",hiSDKInfo.getLanguageId());
        return params;
    }

    /**
     * 环境数据
     *
     * @param context
     */
    public abstract String getHomeContents(final String context);

    /**
     * 食谱分类
     */
    public abstract String getFoodGenreList();

    /**
     * 搜索食谱
     *
     * @param context
     */
    public abstract String getFoodList(final String context);

    /**
     * 试试做了某一种食谱想到冰箱中某一种或多种食材不足需要购买
     *
     * @param context
     */
    public abstract String addPurchaseFoods(final String context, final String flag);

    /**
     * 试试做了某一种食谱冰箱中某一种或多种食材不足需要购买
     *
     * @param context
     */
    public abstract String delPurchaseFoods(final String context, final String flag);

    /**
     * 获取列表
     *
     * @param context
     */
    public abstract String getPurchaseList(final String context, final long startItem, final long count);

    /**
     * 新增冰箱食材
     *
     * @param context
     */
    public abstract String addFridgeFood(final String context, final String flag);

    /**
     * 新增食材时方案一
     *
     * @param context
     */
    public abstract String addFoodsAndPurchaseFoods(final String context, final String flag);

    /**
     * 更新冰箱中食材信息
     *
     * @param context
     */
    public abstract String updateFridgeFood(final String context, final String flag);

    /**
     * 删除冰箱中食材
     *
     * @param context
     */
    public abstract String delFridgeFood(final String context, final String flag);

    /**
     * 查询冰箱中食材
     *
     * @param context
     */
    public abstract String getFridgeFoodList(final String context);

    /**
     * 获取冰箱保存模式
     *
     * @param context
     */
    public abstract String getFridgeMode(final String context);

    /**
     * 获取冰箱房间数量
     *
     * @param context
     */
    public abstract String getFridgeRoom(final String context);

    /**
     * 查询单位
     */
    public abstract String getFoodUnitList();

    /**
     * 更新试试手中购买食材列表中的食材信息
     *
     * @param context
     */
    public abstract String updatePurchaseFood(final String context, final String flag);

    /**
     * 冰箱仓中多条食材下架
     *
     * @param context
     */
    public abstract String foodmsgDelFridgeFood(final String context, final String flag);

    /**
     * 获取临近保质期的食材列表
     *
     * @param context
     */
    public abstract String getExpiredFoodList(final String context);

    /**
     * 查询食材在某一冰箱仓中的保质期
     *
     * @param context
     */
    public abstract String addExpireFoodDisplayTime(final String context, final String flag);

    /**
     * 根据图片获取食材类型返回而食材列表
     *
     * @param context
     */
    public abstract String getFoodPicList(final String context, final int picWidth);

    /**
     * 获取上传冰箱图片路径
     *
     * @param deviceType
     */
    public abstract String getFoodPicUploaderUrl(final String deviceType, final long fileSize, final int count);

    /**
     * B/C端添加食材新接口
     * @param context
     * @param flag
     */
    public abstract String addFood(final String context, final String flag);

    /**
     * B/C端添加食材新接口 修改食材信息
     * @param context
     * @param flag
     */
    public abstract String updateFood(final String context, final String flag);

    /**
     * B/C端添加食材新接口 删除食材信息
     * @param context
     * @param flag
     */
    public abstract String delFood(final String context, final String flag);

    /**
     * B/C端添加食材新接口 添加图片关联信息
     * @param context
     * @param flag
     */
    public abstract String addFoodPicLabels(final String context, final String flag);
}
