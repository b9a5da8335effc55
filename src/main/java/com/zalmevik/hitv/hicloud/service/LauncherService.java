/*
 * Launcher EPG client base on ApiBaseService that builds action-style query URLs and unpacks
 * compressed responses. initDefaultParameters fills blank HiSDKInfo fields with defaults, then
 * freezes token, language, OS, mode and version into one query string via setDefaultParameter.
 * buildActionUrl appends that stored string later, so values changed in HiSDKInfo afterwards do
 * not reach it until it is rebuilt. For response type 0, decodeResponse passes the body to
 * decompressData, which finds the Base64 gzip payload inside a root element, inflates it and
 * splices the text back; other types go to the superclass.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;
import android.util.Base64;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.launcher.CategoryList;
import com.zalmevik.hitv.hicloud.bean.launcher.ContentList;
import com.zalmevik.hitv.hicloud.bean.launcher.VideoInfo;
import com.zalmevik.hitv.hicloud.service.impl.LauncherServiceImpl;
import com.zalmevik.hitv.hicloud.util.DeviceConfig;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public abstract class LauncherService extends ApiBaseService{

    protected LauncherService(HiSDKInfo hisdkInfo) {
        super(hisdkInfo);
    }
    public static LauncherService getService(HiSDKInfo hisdkInfo) {
        return LauncherServiceImpl.getInstance(hisdkInfo);
    }
    /**
     * 设置默认参数，当HiSdkInfo里的设置信息为空的情况下，设置默认值
     */
    @Override
    protected void initDefaultParameters() {
        // Each field is set only when blank, so values the caller already put in HiSDKInfo win
        // over these defaults.
        if(SDKUtil.isEmpty(getHiSDKInfo().getPrefix())){
            getHiSDKInfo().setPrefix("cgi-bin/epg_index.fcgi");
        }
        if(SDKUtil.isEmpty(getHiSDKInfo().getOsVersion())){
            getHiSDKInfo().setOsVersion("2.3");
        }
        if(SDKUtil.isEmpty(getHiSDKInfo().getOsType())){
            getHiSDKInfo().setOsType("1");
        }
        if(SDKUtil.isEmpty(getHiSDKInfo().getTvMode())){
            getHiSDKInfo().setTvMode("Hicloud");
        }
        // Blankness is judged on the priority-3 lookup with DeviceConfig's domain as the fallback,
        // so the default host is written only when that lookup is also empty.
        if(SDKUtil.isEmpty(getHiSDKInfo().getDomainName(3, DeviceConfig.getDomainName()))){
            getHiSDKInfo().setDomainName("api.tvcloud.example");
        }
        // The last pair has no trailing "&", because buildActionUrl ends every per-call pair with
        // "&" and then appends this string.
        StringBuilder defaultParaBuilder = new StringBuilder();
        defaultParaBuilder.append("token").append("=").append(getHiSDKInfo().getToken()).append("&");
        defaultParaBuilder.append("language_id").append("=").append(getHiSDKInfo().getLanguageId()).append("&");
        defaultParaBuilder.append("os_version").append("=").append(getHiSDKInfo().getOsVersion()).append("&");
        defaultParaBuilder.append("os_type").append("=").append(getHiSDKInfo().getOsType()).append("&");
        defaultParaBuilder.append("tv_mode").append("=").append(getHiSDKInfo().getTvMode()).append("&");
        defaultParaBuilder.append("version").append("=").append(getHiSDKInfo().getVersion());
        setDefaultParameter(defaultParaBuilder);
        // The superclass step runs only after this class has stored its default string.
        super.initDefaultParameters();
    }

    protected String buildActionUrl(String action, Map<String, String> params) {
        // A null map gives "" instead of a URL, so callers with no extra parameters must pass an
        // empty map.
        if (TextUtils.isEmpty(action) || params == null) {
            return "";
        }
        StringBuilder urlBuilder = new StringBuilder();
        String domainName = getHiSDKInfo().getDomainName(3, DeviceConfig.getDomainName());
        // The prefix is added only when the domain has no "://", so a domain that already names a
        // scheme keeps it.
        if(domainName.split("://").length<=1)
            urlBuilder.append("http://");
        urlBuilder.append(domainName);
        urlBuilder.append("/");
        urlBuilder.append(getHiSDKInfo().getPrefix());
        urlBuilder.append("?");
        urlBuilder.append("action");
        urlBuilder.append("=");
        urlBuilder.append(action).append("&");
        for (Map.Entry<String, String> p : params.entrySet()) {
            String key = p.getKey();
            // Each value goes through SDKUtil.b before it is appended; keys are appended
            // unchanged.
            String value = SDKUtil.b((p.getValue()));
            urlBuilder.append(key).append("=").append(value);
            urlBuilder.append("&");
        }
        return urlBuilder.append(getDefaultParameter()).toString();
    }

    @Override
    protected String decodeResponse(String response, int type) {
        String result = "";
        switch (type) {
            case 0:
                // Null or empty bodies are returned as they are, without decompression.
                if(response != null && !response.equals("")){
                    try {
                        result = decompressData(response,type);
                    } catch (NullPointerException e) {
                        SDKUtil.a("HiCloudSDK", "error in deCompressData in ChcaService.");
                        e.printStackTrace();
                    }
                    return result;
                }else
                    return response;
            default:
                return super.decodeResponse(response, type);
        }
    }

    // 解压<root>标签中经Base64编码的gzip数据，并替换回原文
    @Override
    protected String decompressData(String str, int type) {
        if (str != null && !str.equals("")) {
            String rootResult = "";
            // Gets the text of the last root element, or "" when there is none, in which case the
            // body is returned unchanged at the end.
            String root = extractTagValue(str,"root",type);
            if (root != null && !root.equals("")) {
                // Removes every occurrence of the encoded text, leaving an empty root pair as the
                // placeholder that the final replace fills.
                str = str.replace(root,"");
                byte[] bm = Base64.decode(root, Base64.DEFAULT);
                ByteArrayInputStream bais = null;
                GZIPInputStream gis = null;
                ByteArrayOutputStream baos = null;
                try {
                    bais = new ByteArrayInputStream(bm);
                    gis = new GZIPInputStream(bais);
                    baos = new ByteArrayOutputStream();
                    // Copies the inflated stream in 8 KB chunks until read returns -1.
                    byte[] buf = new byte[1024 * 8];
                    int count = 0;
                    while ((count = gis.read(buf)) != -1) {
                        baos.write(buf, 0, count);
                    }
                    byte[] out = baos.toByteArray();
                    rootResult = new String(out, "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                    SDKUtil.a("HiCloudSDK", "error in decompress data : " + e.getMessage());
                } finally {
                    // Closing gis also closes the wrapped ByteArrayInputStream, so bais needs no
                    // separate close.
                    try {
                        if (baos != null) {
                            baos.close();
                        }
                        if (gis != null) {
                            gis.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SDKUtil.a("HiCloudSDK", "error in decompress data : " + e.getMessage());
                    }

                }

                // For example, "<x><root>P</root></x>" first becomes "<x><root></root></x>" and
                // then "<x><root>T</root></x>", where T is the decompressed UTF-8 text of P.
                return str.replace("<root></root>",rootResult);
            }

        }
        return str;

    }


    /**
     * The pattern is non-greedy and '.' does not match line breaks, so a payload split across
     * lines is not found. When there are several matches, the loop keeps the last one. A null or
     * empty input is returned as it is.
     */
    private String extractTagValue(String str,String tag,int type){
        String tagValue = "";
        String rex = "";
        if(str != null && !str.equals("")){
            rex = "<"+ tag +">(.*?)</"+ tag +">";
            Pattern p = Pattern.compile(rex);
            Matcher m = p.matcher(str);
            while (m.find()) {
                tagValue = m.group(1);
            }
            return tagValue;
        }
        return str;
    }


    public abstract String getMixedCatContentList(int page,int pageSize,int cat_id,int contentType,int sort,int filter,List<String> field);
    public abstract String getMixedCatContentList(int page, int pageSize, int cat_id, int contentType, int sort, int  filter, List<String>field, String filter_type);
    public abstract String getMixedCatContentList(HashMap<String,String> feildMap);
    public abstract VideoInfo getVideoInfoById(long vodId);
    public abstract ContentList getContentListForCategory(String categoryType,int page,int pagesize);
    public abstract CategoryList getCategoryListForSpecifiedCP(String type,int page,int pagesize);
    public abstract String getProgProviderList(HashMap<String,String> feildMap);
    public abstract String getMixedAlbumContentList(long album_id,int page,int pageSize);
    public abstract String getMixedCategoryList(long cat_id,int page,List<String> field);
    public abstract String getMixedCategoryList(long cat_id,int page,List<String> field,String filter_type);
    public abstract String getMixedCategoryList(HashMap<String,String> feildMap);
    public abstract String searchViaKeyLetter(String strKey,int nCount,int nPage);
    public abstract String getPictureList(HashMap<String,String> feildMap);
    public abstract String getPersonalRecommendList(int page, int pageSize);
    public abstract String getHotRecommendList(int page, int pageSize);
    public abstract String TERRATV_GetCategoryList(String parentId,String type,String typeIndex,int startIndex,int pageSize);
    public abstract String TERRATV_GetCategoryContentList(int startIndex, String catId,String type,String filter,int filterType,int pageSize);
    public abstract String TERRATV_GetCatContent(String channelId, String programId, int programType, String programDate,int fromIndex,int count);
    public abstract String TERRATV_GetObjectPlayUrl(String cputype,long objectId);
    public abstract String GetConfigFileAddr(String fileId,String type,String operatorname);
    public abstract String getEduCatContentList(int cat_id,int contype,int fromIndex,int count,int flag,int maxworktime);
    public abstract String GetTopicDetail(long topicId, String operatorname,int fromIndex, int count,int timeFlag);
    public abstract String getAddressViaIP(String ip,List<String> field);

}
