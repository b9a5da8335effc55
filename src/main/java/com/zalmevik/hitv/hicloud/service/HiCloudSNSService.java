package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.sns.BlogList;
import com.zalmevik.hitv.hicloud.bean.sns.CommentList;
import com.zalmevik.hitv.hicloud.bean.sns.DelBlogCommentResult;
import com.zalmevik.hitv.hicloud.bean.sns.DesignCommentList;
import com.zalmevik.hitv.hicloud.bean.sns.ForwardBlogResult;
import com.zalmevik.hitv.hicloud.bean.sns.ProfileInfo;
import com.zalmevik.hitv.hicloud.bean.sns.ProfileList;
import com.zalmevik.hitv.hicloud.bean.sns.ShareResultInfo;
import com.zalmevik.hitv.hicloud.bean.sns.SpecifiedBlogCount;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UpdateInfo;

import java.util.HashMap;
import java.util.List;

public abstract class HiCloudSNSService extends ApiBaseService {

    protected HiCloudSNSService(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    public abstract StatusInfo deleteBlog(HashMap<String, String> paramMap);

    public abstract StatusInfo repostBlog(HashMap<String, String> paramsMap);

    public abstract BlogList getHotBlogList(HashMap<String, String> paramMap);

    public abstract SpecifiedBlogCount getSpecifiedBlogCount(HashMap<String, String> paramMap);

    public abstract BlogList searchBlogList(HashMap<String, String> paramsMap);

    public abstract BlogList getBlogList(HashMap<String, String> paramMap);

    public abstract StatusInfo markBlogViewTimes(HashMap<String, String> paramMap);

    public abstract UpdateInfo collectBlog(HashMap<String, String> paramMap);

    public abstract StatusInfo cancelBlog(HashMap<String, String> paramMap);

    public abstract StatusInfo batchCancelBlog(HashMap<String, String> paramMap);

    public abstract BlogList getCollectionBlogList(HashMap<String, String> paramMap);

    public abstract ProfileList getUserProfilePictureList(HashMap<String, String> paramMap);

    public abstract StatusInfo saveUserProfilePicture(HashMap<String, String> paramMap);

    public abstract ProfileInfo getUserProfileConf(HashMap<String, String> paramMap);

    public abstract CommentList getCommentList(HashMap<String, String> paramMap);

    public abstract ShareResultInfo shareVideoLink(HashMap<String, String> paramMap);

    public abstract ShareResultInfo shareVideoLink(String content, String videoID, String videoType,
            List<String> platformIDList, String picUrl, String metaData);

    public abstract ShareResultInfo sharePic(HashMap<String, String> paramMap);

    public abstract ShareResultInfo sharePic(String content, String path, List<String> platformIDList);

    public abstract ShareResultInfo shareApp(HashMap<String, String> paramMap);

    public abstract ShareResultInfo shareWeb(HashMap<String, String> paramMap);

    public abstract ForwardBlogResult forwardBlog(HashMap<String, String> paramMap);

    public abstract DesignCommentList getDesignCommentList(HashMap<String, String> paramMap);

    public abstract DelBlogCommentResult delBlogComment(HashMap<String, String> paramMap);

    public abstract String getRecommendVideo(int platFormId, int count);

    public abstract String getFriendsSharedVideo(int platFormId, int count);

    public abstract String getVideoHits(int thiedPlatformId, String shareId, String authorId, String exInfo);

    public abstract String upVideo(int thiedPlatformId, String shareId, String authorId, String exInfo);
}
