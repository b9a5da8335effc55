/*
 * Implements a cloud storage service as one shared instance: files, directories, disk usage and a
 * rubbish bin, with each method mapped to one endpoint path. Most GET calls put the caller's map
 * into the query string through buildUrlWithParams. POST calls build a URL that carries only the
 * common parameters through buildUrl and pass the map to doPost. Both builders read the shared
 * HiSDKInfo, whose prefix init sets to "api", and every reply goes through a StorageReplyParser
 * method. Exceptions from parsing or post-processing are printed and swallowed, so those failures
 * show up as a null return rather than as an exception.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DirInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DiskUsageInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DownUrlInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileBaseInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileCountInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileCountInfos;
import com.zalmevik.hitv.hicloud.bean.storage.FileDetailInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileList;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UpdateInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UploadMetaInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UploaderInfo;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.parser.StorageReplyParser;
import com.zalmevik.hitv.hicloud.service.HiCloudStorageService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class StorageServiceImpl extends HiCloudStorageService
{

    /**
     * Same double-checked singleton as the launcher service. The first sdkInfo builds the
     * instance, and any later call refreshes it in place, which also changes the token and other
     * values that every earlier holder will send.
     */
    public static HiCloudStorageService getInstance(HiSDKInfo sdkInfo)
    {
        if (instance == null)
        {
            synchronized (StorageServiceImpl.class)
            {
                if (instance == null)
                {
                    instance = new StorageServiceImpl(sdkInfo);
                }
            }
        }
        else
        {
            instance.refresh(sdkInfo);
        }
        return instance;
    }

    protected StorageServiceImpl(HiSDKInfo hiSDKInfo)
    {
        super(hiSDKInfo);
    }

    @Override
    protected void init()
    {
        super.init();
        getHiSDKInfo().setPrefix("api");
    }

    protected String buildUrl(final String methodName)
    {
        HiSDKInfo hiSDKInfo = getHiSDKInfo();
        StringBuilder params = new StringBuilder();
        String con1="=";
        String con2="&";
        params.append("language_id");
        params.append(con1);
        params.append(hiSDKInfo.getLanguageId());
        params.append(con2);

        params.append("appPakageName");
        params.append(con1);
        params.append(hiSDKInfo.getPackageName());
        params.append(con2);

        params.append("oauthToken");
        params.append(con1);
        params.append(hiSDKInfo.getToken());
        params.append(con2);

        params.append("version");
        params.append(con1);
        params.append(hiSDKInfo.getVersion());
        params.append(con2);

        params.append("format");
        params.append(con1);
        // Only the exact string "0" selects xml, and every other value selects json. A null format
        // throws NullPointerException here, so the format must be set before any URL is built.
        if (hiSDKInfo.getFormat().equals("0"))
        {
            params.append("xml");
        }
        else
        {
            params.append("json");
        }

        // The scheme is fixed to plain http. The path is the domain, prefix and method joined by
        // single slashes, so a methodName that begins with a slash produces a double slash.
        String url24 = "http://";
        String con3="/";
        StringBuilder sb = new StringBuilder();
        sb.append(url24)
                .append(hiSDKInfo.getDomainName())
                .append(con3)
                .append(hiSDKInfo.getPrefix())
                .append(con3)
                .append(methodName)
                .append("?")
                .append(params);

        return sb.toString();
    }

    /**
     * Produces the same URL as buildUrl except that the caller's pairs come first in the query,
     * each ending with '&', and the common parameters follow, so the string always ends with the
     * format pair. Keys go in unencoded and values are URL-encoded as UTF-8. For example, {path=/a
     * b} yields ...?path=%2Fa+b&language_id=...&format=json. Pair order follows the map's
     * iteration order, which a HashMap does not fix.
     */
    protected String buildUrlWithParams(final String methodName, Map<String, String> params)
    {
        HiSDKInfo hiSDKInfo = getHiSDKInfo();
        StringBuilder stringBuilder = new StringBuilder();
        String con1="=";
        String con2="&";

        stringBuilder.append("language_id");
        stringBuilder.append(con1);
        stringBuilder.append(hiSDKInfo.getLanguageId());
        stringBuilder.append(con2);

        stringBuilder.append("appPakageName");
        stringBuilder.append(con1);
        stringBuilder.append(hiSDKInfo.getPackageName());
        stringBuilder.append(con2);

        stringBuilder.append("oauthToken");
        stringBuilder.append(con1);
        stringBuilder.append(hiSDKInfo.getToken());
        stringBuilder.append(con2);

        stringBuilder.append("version");
        stringBuilder.append(con1);
        stringBuilder.append(hiSDKInfo.getVersion());
        stringBuilder.append(con2);

        stringBuilder.append("format");
        stringBuilder.append(con1);
        if (hiSDKInfo.getFormat().equals("0"))
        {
            stringBuilder.append("xml");
        }
        else
        {
            stringBuilder.append("json");
        }

        String url24 = "http://";
        String con3="/";
        StringBuilder sb = new StringBuilder();
        sb.append(url24)
                .append(hiSDKInfo.getDomainName())
                .append(con3)
                .append(hiSDKInfo.getPrefix())
                .append(con3)
                .append(methodName)
                .append("?");

        // A null map is allowed and gives the same URL as buildUrl. A caller key that matches a
        // common name, such as format, is sent twice, once from each source.
        if (params != null)
        {
            Set<Entry<String, String>> entrys = params.entrySet();
            for (Entry<String, String> entry : entrys)
            {
                String key = entry.getKey();
                String value = entry.getValue();
                try
                {
                    // A null value becomes an empty string, so the key is still sent as "key=".
                    // The JVM always supports UTF-8, so the catch branch, which would leave the
                    // value unencoded, does not run in practice.
                    value = (value == null ? "" : URLEncoder.encode(value, "UTF-8"));
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                sb.append(key).append(con1).append(value).append(con2);
            }
        }

        // The common parameters come last, right after the trailing '&' the loop leaves. This
        // keeps the query well formed whether or not the map had entries.
        sb.append(stringBuilder);

        return sb.toString();
    }

    @Override
    public UploaderInfo getUploaderInfo(HashMap<String,String> param)
    {
        // GET to sys/uploaderIp with the caller's map in the query. The reply is parsed into
        // UploaderInfo, and null comes back if parsing throws.
        String url = "sys/uploaderIp";

        url = buildUrlWithParams(url, param);

        String response = HttpHelper.doGet(url, null);
        UploaderInfo uploaderInfo = null;
        try
        {
            uploaderInfo = StorageReplyParser.parseUploaderInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return uploaderInfo;
    }

    @Override
    public UploadMetaInfo saveUploadMetaInfo(HashMap<String, String> params)
    {
        // POST to file/upload_meta. The URL carries only the common parameters, and params is the
        // map handed to doPost.
        String url = "file/upload_meta";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, params);
        UploadMetaInfo uploadMetaInfo = null;
        try
        {
            uploadMetaInfo = StorageReplyParser.parseUploadMetaInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return uploadMetaInfo;
    }

    @Override
    public StatusInfo deleteFile(HashMap<String, String> param)
    {
        // Returns parseStatusInfo's result for the file/del reply. The update, move and
        // rubbish-bin operations below follow the same shape with a different path.
        String url = "file/del";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, param);
        StatusInfo statusInfo = null;
        try
        {
            statusInfo = StorageReplyParser.parseStatusInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return statusInfo;
    }

    @Override
    public StatusInfo updateFileMetaData(HashMap<String, String> param)
    {
        // Same POST-and-StatusInfo shape as deleteFile, against file/update.
        String url = "file/update";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, param);
        StatusInfo statusInfo = null;
        try
        {
            statusInfo = StorageReplyParser.parseStatusInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return statusInfo;
    }

    @Override
    public FileList getFileList(HashMap<String, String> param)
    {
        String url = "dir/content";
        // Lists a directory with a GET carrying the caller's filters in the query. Each file
        // entry's picture URL is then replaced by what getDownloadUrl returns for it.
        url = buildUrlWithParams(url, param);

        String response = HttpHelper.doGet(url, null);
        FileList fileList = null;
        try
        {
            fileList = StorageReplyParser.parseFileList(response);
            // Entries without base info or without a picture URL are left as they are. The list is
            // assigned before this loop, so if getDownloadUrl throws partway, the catch below
            // still returns the list, with only the entries before the failure rewritten.
            if (fileList != null && fileList.getFileInfos() != null)
            {
                for (FileInfo fileInfo : fileList.getFileInfos())
                {
                    FileBaseInfo fileBaseInfo = fileInfo.getFileBaseInfo();
                    if (fileBaseInfo == null)
                    {
                        continue;
                    }
                    String filePicUrl = fileBaseInfo.getFilePicUrl();
                    if (filePicUrl == null)
                    {
                        continue;
                    }
                    String downloadUrl = getDownloadUrl(filePicUrl);
                    fileBaseInfo.setFilePicUrl(downloadUrl);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return fileList;
    }

    @Override
    public FileList searchFileList(HashMap<String, String> param)
    {
        // Search uses the same GET and picture-URL rewrite as getFileList, against file/so. A
        // change to the rewrite loop must be made here, in getFileList and in getRubbishFileList
        // alike.
        String url = "file/so";
        url = buildUrlWithParams(url, param);

        String response = HttpHelper.doGet(url, null);
        FileList fileList = null;
        try
        {
            fileList = StorageReplyParser.parseFileList(response);
            if (fileList != null && fileList.getFileInfos() != null)
            {
                for (FileInfo fileInfo : fileList.getFileInfos())
                {
                    FileBaseInfo fileBaseInfo = fileInfo.getFileBaseInfo();
                    if (fileBaseInfo == null)
                    {
                        continue;
                    }
                    String filePicUrl = fileBaseInfo.getFilePicUrl();
                    if (filePicUrl == null)
                    {
                        continue;
                    }
                    String downloadUrl = getDownloadUrl(filePicUrl);
                    fileBaseInfo.setFilePicUrl(downloadUrl);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return fileList;
    }

    @Override
    public DownUrlInfo obtainEffectiveUrl(HashMap<String, String> param)
    {
        // GET to file/dlurl turns the caller's file parameters into a DownUrlInfo, or null if the
        // reply cannot be parsed.
        String url = "file/dlurl";
        url = buildUrlWithParams(url, param);

        String response = HttpHelper.doGet(url, null);
        DownUrlInfo downUrlInfo = null;
        try
        {
            downUrlInfo = StorageReplyParser.parseDownUrlInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return downUrlInfo;
    }

    @Override
    public FileCountInfo getFileCount(HashMap<String, String> params)
    {
        // Counts a directory's contents through GET dir/content_count; the reply becomes a single
        // FileCountInfo.
        String url = "dir/content_count";
        url = buildUrlWithParams(url, params);

        String response = HttpHelper.doGet(url, null);
        FileCountInfo fileCountInfo = null;
        try
        {
            fileCountInfo = StorageReplyParser.parseFileCountInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return fileCountInfo;
    }

    @Override
    public FileCountInfos getShareFileCounts(HashMap<String, String> params)
    {
        String url = "file/shared";
        url = buildUrl(url);

        String response = HttpHelper.doGet(url, null);
        FileCountInfos fileCountInfos = null;
        try
        {
            // Parsed with parseFileCountInfos, the same parser that getUnReadFileInfo uses, so
            // both replies share one shape.
            fileCountInfos = StorageReplyParser.parseFileCountInfos(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return fileCountInfos;
    }

    @Override
    public FileCountInfos getUnReadFileInfo(HashMap<String, String> params)
    {
        // GET to file/unreads with the caller's map encoded into the query.
        String url = "file/unreads";
        url = buildUrlWithParams(url, params);

        String response = HttpHelper.doGet(url, null);
        FileCountInfos fileCountInfos = null;
        try
        {
            fileCountInfos = StorageReplyParser.parseFileCountInfos(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return fileCountInfos;
    }

    @Override
    public UpdateInfo copyFile(HashMap<String, String> params)
    {
        // Copying returns UpdateInfo rather than StatusInfo, so the file/cp reply is read by
        // parseUpdateInfo as an update record.
        String url = "file/cp";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, params);
        UpdateInfo updateInfo = null;
        try
        {
            updateInfo = StorageReplyParser.parseUpdateInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return updateInfo;
    }

    @Override
    public StatusInfo moveFile(HashMap<String, String> params)
    {
        String url = "file/mv";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, params);
        StatusInfo statusInfo = null;
        try
        {
            statusInfo = StorageReplyParser.parseStatusInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return statusInfo;
    }

    @Override
    public FileDetailInfo getFileDetail(HashMap<String, String> params)
    {
        // GET to file/info with the caller's map encoded into the query; the reply is parsed into
        // FileDetailInfo.
        String url = "file/info";
        url = buildUrlWithParams(url, params);

        String response = HttpHelper.doGet(url, null);
        FileDetailInfo fileDetailInfo = null;
        try
        {
            fileDetailInfo = StorageReplyParser.parseFileDetailInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return fileDetailInfo;
    }

    @Override
    public UpdateInfo makeDir(HashMap<String, String> params)
    {
        String url = "dir/mkdir";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, params);
        UpdateInfo updateInfo = null;
        try
        {
            // makeDir returns the same UpdateInfo type as copyFile and copyDir but fills it
            // through parseMakeDirInfo, so the mkdir reply is read by its own parser.
            updateInfo = StorageReplyParser.parseMakeDirInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return updateInfo;
    }

    @Override
    public StatusInfo updateDirMetaData(HashMap<String, String> params)
    {
        String url = "dir/update";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, params);
        StatusInfo statusInfo = null;
        try
        {
            statusInfo = StorageReplyParser.parseStatusInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return statusInfo;
    }

    @Override
    public StatusInfo deleteDir(HashMap<String, String> params)
    {
        String url = "dir/del";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, params);
        StatusInfo statusInfo = null;
        try
        {
            statusInfo = StorageReplyParser.parseStatusInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return statusInfo;
    }

    @Override
    public DirInfo getDirDetail(HashMap<String, String> params)
    {
        String url = "dir/info";
        url = buildUrl(url);

        // Directory details are fetched by POST with the map passed to doPost. getFileDetail, by
        // contrast, sends a GET with the map in the query.
        String response = HttpHelper.doPost(url, null, params);
        DirInfo dirInfo = null;
        try
        {
            dirInfo = StorageReplyParser.parseDirInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return dirInfo;
    }

    @Override
    public UpdateInfo copyDir(HashMap<String, String> params)
    {
        // Directory copy mirrors copyFile: POST to dir/cp, parsed by parseUpdateInfo.
        String url = "dir/cp";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, params);
        UpdateInfo updateInfo = null;
        try
        {
            updateInfo = StorageReplyParser.parseUpdateInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return updateInfo;
    }

    @Override
    public StatusInfo moveDir(HashMap<String, String> params)
    {
        String url = "dir/mv";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, params);
        StatusInfo statusInfo = null;
        try
        {
            statusInfo = StorageReplyParser.parseStatusInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return statusInfo;
    }

    @Override
    public DiskUsageInfo getDiskUsageInfo(HashMap<String, String> params)
    {
        // GET to disk/du. The parsed DiskUsageInfo is returned, or null when parsing throws.
        String url = "disk/du";
        url = buildUrlWithParams(url, params);

        String response = HttpHelper.doGet(url, null);
        DiskUsageInfo diskUsageInfo = null;
        try
        {
            diskUsageInfo = StorageReplyParser.parseDiskUsageInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return diskUsageInfo;
    }

    @Override
    public FileList getRubbishFileList(HashMap<String, String> params)
    {
        // Lists the rubbish bin with a GET whose URL comes from buildUrl, then rewrites picture
        // URLs exactly as getFileList does.
        String url = "rub/list";
        url = buildUrl(url);

        String response = HttpHelper.doGet(url, null);
        FileList fileList = null;
        try
        {
            fileList = StorageReplyParser.parseFileList(response);
            if (fileList != null && fileList.getFileInfos() != null)
            {
                for (FileInfo fileInfo : fileList.getFileInfos())
                {
                    FileBaseInfo fileBaseInfo = fileInfo.getFileBaseInfo();
                    if (fileBaseInfo == null)
                    {
                        continue;
                    }
                    String filePicUrl = fileBaseInfo.getFilePicUrl();
                    if (filePicUrl == null)
                    {
                        continue;
                    }
                    String downloadUrl = getDownloadUrl(filePicUrl);
                    fileBaseInfo.setFilePicUrl(downloadUrl);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return fileList;
    }

    @Override
    public StatusInfo clearRubbish(HashMap<String, String> params)
    {
        // From here on, every rubbish-bin operation POSTs its map to a rub/ path and parses the
        // reply with parseStatusInfo. The paths are rub/clr and rub/recover, then the file_ and
        // dir_ variants of each.
        String url = "rub/clr";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, params);
        StatusInfo statusInfo = null;
        try
        {
            statusInfo = StorageReplyParser.parseStatusInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return statusInfo;
    }

    @Override
    public StatusInfo recoveryRubbish(HashMap<String, String> params)
    {
        String url = "rub/recover";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, params);
        StatusInfo statusInfo = null;
        try
        {
            statusInfo = StorageReplyParser.parseStatusInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return statusInfo;
    }

    @Override
    public StatusInfo deleteRubbishFile(HashMap<String, String> params)
    {
        String url = "rub/file_clr";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, params);
        StatusInfo statusInfo = null;
        try
        {
            statusInfo = StorageReplyParser.parseStatusInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return statusInfo;
    }

    @Override
    public StatusInfo recoveryRubbishFile(HashMap<String, String> params)
    {
        String url = "rub/file_recover";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, params);
        StatusInfo statusInfo = null;
        try
        {
            statusInfo = StorageReplyParser.parseStatusInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return statusInfo;
    }

    @Override
    public StatusInfo clearRubbishDir(HashMap<String, String> params)
    {
        String url = "rub/dir_clr";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, params);
        StatusInfo statusInfo = null;
        try
        {
            statusInfo = StorageReplyParser.parseStatusInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return statusInfo;
    }

    @Override
    public StatusInfo recoveryRubbishDir(HashMap<String, String> params)
    {
        String url = "rub/dir_recover";
        url = buildUrl(url);

        String response = HttpHelper.doPost(url, null, params);
        StatusInfo statusInfo = null;
        try
        {
            statusInfo = StorageReplyParser.parseStatusInfo(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return statusInfo;
    }

    /**
     * Shared instance for every caller, set once in getInstance and kept for the life of the
     * class.
     */
    private static HiCloudStorageService instance;

}
