package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DirInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DiskUsageInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DownUrlInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileCountInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileCountInfos;
import com.zalmevik.hitv.hicloud.bean.storage.FileDetailInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileList;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UpdateInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UploadMetaInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UploaderInfo;

import java.util.HashMap;

public abstract class HiCloudStorageService extends ApiBaseService {

    protected HiCloudStorageService(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    protected String getDownloadUrl(String filePicUrl) {
        if (filePicUrl.contains("://")) {
            return filePicUrl;
        }
        return "http://" + getHiSDKInfo().getDomainName() + (filePicUrl.startsWith("/") ? "" : "/") + filePicUrl;
    }

    public abstract UploaderInfo getUploaderInfo(HashMap<String, String> param);

    public abstract UploadMetaInfo saveUploadMetaInfo(HashMap<String, String> params);

    public abstract StatusInfo deleteFile(HashMap<String, String> param);

    public abstract StatusInfo updateFileMetaData(HashMap<String, String> param);

    public abstract FileList getFileList(HashMap<String, String> param);

    public abstract FileList searchFileList(HashMap<String, String> param);

    public abstract DownUrlInfo obtainEffectiveUrl(HashMap<String, String> param);

    public abstract FileCountInfo getFileCount(HashMap<String, String> params);

    public abstract FileCountInfos getShareFileCounts(HashMap<String, String> params);

    public abstract FileCountInfos getUnReadFileInfo(HashMap<String, String> params);

    public abstract UpdateInfo copyFile(HashMap<String, String> params);

    public abstract StatusInfo moveFile(HashMap<String, String> params);

    public abstract FileDetailInfo getFileDetail(HashMap<String, String> params);

    public abstract UpdateInfo makeDir(HashMap<String, String> params);

    public abstract StatusInfo updateDirMetaData(HashMap<String, String> params);

    public abstract StatusInfo deleteDir(HashMap<String, String> params);

    public abstract DirInfo getDirDetail(HashMap<String, String> params);

    public abstract UpdateInfo copyDir(HashMap<String, String> params);

    public abstract StatusInfo moveDir(HashMap<String, String> params);

    public abstract DiskUsageInfo getDiskUsageInfo(HashMap<String, String> params);

    public abstract FileList getRubbishFileList(HashMap<String, String> params);

    public abstract StatusInfo clearRubbish(HashMap<String, String> params);

    public abstract StatusInfo recoveryRubbish(HashMap<String, String> params);

    public abstract StatusInfo deleteRubbishFile(HashMap<String, String> params);

    public abstract StatusInfo recoveryRubbishFile(HashMap<String, String> params);

    public abstract StatusInfo clearRubbishDir(HashMap<String, String> params);

    public abstract StatusInfo recoveryRubbishDir(HashMap<String, String> params);
}
