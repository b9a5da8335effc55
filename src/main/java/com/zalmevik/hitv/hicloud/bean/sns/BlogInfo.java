package com.zalmevik.hitv.hicloud.bean.sns;

import java.io.Serializable;
import java.util.List;

public class BlogInfo implements Serializable {

    private static final long serialVersionUID = -2265165451994842717L;
    private BlogMetaInfo blogMetaInfo;
    private BlogExternInfo blogExternInfo;
    private List<MediaInfo> mediaInfos;
    private VideoBlogInfo videoBlogInfo;
    private AppBlogInfo appBlogInfo;
    private WebPageBlogInfo webPageBlogInfo;

    public BlogMetaInfo getBlogMetaInfo() {
        return blogMetaInfo;
    }

    public void setBlogMetaInfo(BlogMetaInfo blogMetaInfo) {
        this.blogMetaInfo = blogMetaInfo;
    }

    public BlogExternInfo getBlogExternInfo() {
        return blogExternInfo;
    }

    public void setBlogExternInfo(BlogExternInfo blogExternInfo) {
        this.blogExternInfo = blogExternInfo;
    }

    public List<MediaInfo> getMediaInfos() {
        return mediaInfos;
    }

    public void setMediaInfos(List<MediaInfo> mediaInfos) {
        this.mediaInfos = mediaInfos;
    }

    public VideoBlogInfo getVideoBlogInfo() {
        return videoBlogInfo;
    }

    public void setVideoBlogInfo(VideoBlogInfo videoBlogInfo) {
        this.videoBlogInfo = videoBlogInfo;
    }

    public AppBlogInfo getAppBlogInfo() {
        return appBlogInfo;
    }

    public void setAppBlogInfo(AppBlogInfo appBlogInfo) {
        this.appBlogInfo = appBlogInfo;
    }

    public WebPageBlogInfo getWebPageBlogInfo() {
        return webPageBlogInfo;
    }

    public void setWebPageBlogInfo(WebPageBlogInfo webPageBlogInfo) {
        this.webPageBlogInfo = webPageBlogInfo;
    }
}
