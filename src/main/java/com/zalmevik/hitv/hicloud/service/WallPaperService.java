/*
 * Abstract wallpaper and theme service declaring topic, resource, comment, search, order,
 * recommendation, ranking, download and score requests, each returning its own reply type. Most of
 * them take a string map; the mobile-browser label and recommend-log calls take typed arguments.
 * getInstance returns the implementation's instance. checkDomainName does not replace one domain
 * with another here: it only fills in "gateway.example" when no domain is set, so any domain that
 * is already configured stays as it is.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.wallpaper.MobilebrowserLableReplay;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeBaseReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeCommentReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeDownloadReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeHotWordReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeOrderCommitReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeOrderReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeRankReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeRecommendReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeResourceDetailReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeResourceReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeScoreReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeSearchReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeTopicReply;
import com.zalmevik.hitv.hicloud.service.impl.WallPaperServiceImpl;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;

public abstract class WallPaperService extends BaseService {
    protected WallPaperService(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    @Override
    protected void checkDomainName() {
        String domainName = getHiSDKInfo().getDomainName();
        // The check goes through SDKUtil.isEmpty, and the fallback is written into the shared
        // HiSDKInfo, so every later getDomainName call on that same info returns "gateway.example"
        // rather than an empty value.
        if (SDKUtil.isEmpty(domainName)) {
            getHiSDKInfo().setDomainName("gateway.example");
        }
    }

    public static WallPaperService getInstance(HiSDKInfo hiSDKInfo) {
        return WallPaperServiceImpl.getInstance(hiSDKInfo);
    }

    // 专题包
    public abstract ThemeTopicReply getThemeTopic(HashMap<String, String> map);

    // 资源包
    public abstract ThemeResourceReply getThemeResource(HashMap<String, String> map);

    // 获取资源包详情
    public abstract ThemeResourceDetailReply getThemeResourceDetail(HashMap<String, String> map);

    // 用户评论
    public abstract ThemeCommentReply themeGetComments(HashMap<String, String> map);

    // 上传评论
    public abstract ThemeBaseReply uploadThemeComments(HashMap<String, String> map);

    // 热门搜索
    public abstract ThemeHotWordReply getThemeHotWord(HashMap<String, String> map);

    // 壁纸搜索
    public abstract ThemeSearchReply themeSearch(HashMap<String, String> map);

    // 获取订单详情页面
    public abstract ThemeOrderReply getThemeOrder(HashMap<String, String> map);

    // 订单提交
    public abstract ThemeOrderCommitReply commitOrder(HashMap<String, String> map);

    // 壁纸推荐
    public abstract ThemeRecommendReply getThemeRecommend(HashMap<String, String> map);

    // 壁纸排行
    public abstract ThemeRankReply getThemeRank(HashMap<String, String> map);

    // 壁纸下载
    public abstract ThemeDownloadReply themeDownload(HashMap<String, String> map);

    // 上报评分
    public abstract ThemeScoreReply uploadThemeScore(HashMap<String, String> map);

    // 手机商城壁纸标签
    public abstract MobilebrowserLableReplay mobilebrowserLable(int lableName, long p, int page_size);

    // 壁纸推荐上报
    public abstract ThemeBaseReply mobilebrowserRecommendlog(String themeId);
}
