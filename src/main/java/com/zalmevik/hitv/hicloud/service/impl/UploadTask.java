/*
 * Uploads one file on behalf of its owning SNSServiceImpl as a Callable whose call runs upload.
 * The constructor requires the file to exist. When the owner's cache is empty, it fills it with
 * each blog id and its accepted file types, taken from the account service's bind status. It then
 * runs owner.isValidImageFormat for each requested blog id and logs each result. upload asks the
 * owner for uploader parameters and stops early with their error if there is one. Otherwise it
 * sends the file through the owner and parses the text reply into an UploadInfo.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.account.BlogInfo;
import com.zalmevik.hitv.hicloud.bean.account.BlogStatusReply;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.sns.UploadInfo;
import com.zalmevik.hitv.hicloud.bean.sns.UploaderParam;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.parser.UploadInfoParser;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import lombok.SneakyThrows;

/**
 * Package-private and tied to one owner, whose cache, logTag and upload helpers it uses directly;
 * the file is fixed at construction.
 */
class UploadTask implements Callable {

    // Checks the file against the file types accepted by each bound blog before uploading
    @SneakyThrows
    public UploadTask(SNSServiceImpl owner, String path, HiSDKInfo info, List thirdBlogIds) {
        this.owner = owner;
        file = new File(path);
        // A missing path fails construction. @SneakyThrows lets the checked FileNotFoundException
        // leave the constructor without a throws clause.
        if (!file.exists()) {
            throw new FileNotFoundException();
        }
        HiCloudAccountService service = HiCloudServiceFactory.getHiCloudAccountService(info);
        // With no blog ids, the file is checked once with no blog and no type list, and the cache
        // is neither read nor filled.
        if (thirdBlogIds == null || thirdBlogIds.size() == 0) {
            SDKUtil.log(owner.logTag, (new StringBuilder()).append("file format: ").
                    append(owner.isValidImageFormat(file, null, null)).toString());
            return;
        }
        // The cache lives on the owner and is filled only while it is empty. The first task
        // therefore fetches the bind status, later tasks reuse it, and entries are never replaced
        // here.
        if (owner.cache.isEmpty())
        {
            BlogStatusReply reply = service.getBlogBindStatus(info.getToken());
            SDKUtil.log(owner.logTag, (new StringBuilder()).append("reply is empty ").toString());
            if (reply != null)
            {
                List list = reply.getBlogList();
                if (list != null && list.size() > 0)
                {
                    for (int i = 0; i < list.size(); i++)
                    {
                        String blogId = (new StringBuilder()).append(((BlogInfo)list.get(i)).getBlogId()).toString();
                        SDKUtil.log(owner.logTag, (new StringBuilder()).append("blogIds: ").append(blogId).append(" ").append(((BlogInfo)list.get(i)).getFileTypes().length).toString());
                        // Blogs whose id text is empty are not cached.
                        if (!TextUtils.isEmpty(blogId))
                            owner.cache.put(blogId, ((BlogInfo) list.get(i)).getFileTypes());
                    }
                }
            }
        }
        for (int i = 0; i < thirdBlogIds.size(); i++)
        {
            String thirdBlogId = (String)thirdBlogIds.get(i);
            SDKUtil.log(owner.logTag, (new StringBuilder()).append("thirdBlogId: ").append(thirdBlogId).toString());
            // An empty id ends the constructor at once, so ids after it in the list are never
            // checked.
            if (TextUtils.isEmpty(thirdBlogId))
            {
                SDKUtil.log(owner.logTag, (new StringBuilder()).append("file format: ").append(owner.isValidImageFormat(file, null, thirdBlogId)).toString());
                return;
            }
            // A cached id is checked against its stored file types, and an unknown id is checked
            // with null types. The returned value goes only into the log message.
            if (owner.cache.containsKey(thirdBlogId))
                SDKUtil.log(owner.logTag, (new StringBuilder()).append("contains blog ID ").append(thirdBlogId).append(": ").append(owner.isValidImageFormat(file, (String[])owner.cache.get(thirdBlogId), thirdBlogId)).toString());
            else
                SDKUtil.log(owner.logTag, (new StringBuilder()).append("imgFileTypes is empty ").append(owner.isValidImageFormat(file, null, thirdBlogId)).toString());
        }
    }

    @Override
    public Object call()
    {
        return upload();
    }

    public UploadInfo upload()
    {
        UploaderParam uploaderParam = owner.getUploaderParam();
        // An error already recorded in the uploader parameters is returned as the result, and no
        // upload is made.
        if (uploaderParam != null && uploaderParam.getErrorInfo() != null)
        {
            UploadInfo uploadResult = new UploadInfo();
            uploadResult.setErrorInfo(uploaderParam.getErrorInfo());
            return uploadResult;
        }
        // getUploaderParam is called a second time here to build the upload URL, separately from
        // the value checked above.
        String response = owner.uploadFile(file, owner.buildUploadUrl(owner.getUploaderParam()));
        SDKUtil.log(owner.logTag, (new StringBuilder()).append("after upload: ").append(response).toString());
        // A null or empty reply yields null instead of an UploadInfo.
        if (TextUtils.isEmpty(response))
            return null;
        UploadInfoParser parser = new UploadInfoParser();
        UploadInfo uploadInfo = null;
        try {
            // A parse IOException is printed, and null is returned.
            uploadInfo = parser.parseUploadInfo(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uploadInfo;
    }

    final SNSServiceImpl owner;
    File file;

}
