/*
 * Client-side calls to the phone cloud backup service over HTTPS: creating, listing and deleting
 * backups, uploading files, uploading recovery data per data type, contact sync, and contact
 * recovery by sync node. Each request method picks the host from domainName, or from
 * Global.DEFAULT_URL when domainName is null or empty, and fetches the token provider from the SDK
 * client singleton. It then adds the identity and format parameters, sends the request through
 * HttpHandler or HttpClientUtils, and passes the response text to the matching DataBackUpParser
 * method. The one shared instance holds domainName, so a host set through setDomainName applies to
 * every later call from any caller. Most methods that take a params map write their extra keys
 * into the caller's own map.
 */
package com.bradalor.hiphone.databackup.dao;

import android.text.TextUtils;

import com.bradalor.hiphone.databackup.GetTokenInterface;
import com.bradalor.hiphone.databackup.Impl.DataBackUpSDKClientImpl;
import com.bradalor.hiphone.databackup.bean.ContactSyncInfoReply;
import com.bradalor.hiphone.databackup.bean.ContactSyncListReply;
import com.bradalor.hiphone.databackup.bean.DataReply;
import com.bradalor.hiphone.databackup.bean.DataReplyBackupList;
import com.bradalor.hiphone.databackup.bean.DataReplyCreateBackup;
import com.bradalor.hiphone.databackup.bean.DetailInfo;
import com.bradalor.hiphone.databackup.bean.ErrorInfo;
import com.bradalor.hiphone.databackup.bean.GetServerContactNumReply;
import com.bradalor.hiphone.databackup.bean.RecoveryBookmarkReply;
import com.bradalor.hiphone.databackup.bean.RecoveryCalllogReply;
import com.bradalor.hiphone.databackup.bean.RecoveryContactReply;
import com.bradalor.hiphone.databackup.bean.RecoveryEventReply;
import com.bradalor.hiphone.databackup.bean.RecoverySmsReply;
import com.bradalor.hiphone.databackup.bean.SyncInfo;
import com.bradalor.hiphone.databackup.global.Global;
import com.bradalor.hiphone.databackup.http.CustomHttpClient;
import com.bradalor.hiphone.databackup.http.HttpHandler;
import com.bradalor.hiphone.databackup.parser.DataBackUpParser;
import com.bradalor.hiphone.databackup.util.BackUpLog;
import com.bradalor.hiphone.databackup.util.SDKUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Process-wide singleton reached through getInstace. Its only mutable state is domainName, which
 * each request method reads again at call time, so changing it between calls redirects later
 * requests.
 */
public class DataBackUpHttpHandler {
    /**
     * Scheme prefix placed before either domainName or Global.DEFAULT_URL when a request URL is
     * built.
     */
    private static final String HttpType = "https://";
    /**
     * Created lazily by getInstace and shared by all callers for the life of the class.
     */
    private static DataBackUpHttpHandler instance;
    /**
     * Host part of request URLs. Null or the empty string makes every request fall back to
     * Global.DEFAULT_URL, with the same path appended either way.
     */
    private String domainName;

    /**
     * Private so the only way to get an instance is getInstace.
     */
    private DataBackUpHttpHandler() {
    }

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test, under the class lock, stops two threads that both saw null from building two
     * instances.
     */
    public static DataBackUpHttpHandler getInstace() {
        if (instance == null){
            synchronized (DataBackUpHttpHandler.class) {
                if (instance == null){
                    instance = new DataBackUpHttpHandler();
                }
            }
        }
        return instance;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
    // ----保存数据---------------
    public DataReplyCreateBackup creatPhoneCloudBackup(HashMap<String, String> params) {
        // Creates a backup record by POST. It returns null, without sending anything, when params
        // is null or no token provider is registered. It also returns null when the response is
        // null or empty, so callers cannot tell these cases apart from the result.
        String url= null;
        if (domainName != null && !"".equals(domainName)){
            url = HttpType + domainName + "/phonecloud/backup";
        }else {
            url = HttpType + Global.DEFAULT_URL + "/phonecloud/backup";
        }
        // The token provider is looked up on every call rather than cached, so a provider
        // registered or replaced later takes effect at the next request.
        GetTokenInterface getTokenInterface = null;
        getTokenInterface = DataBackUpSDKClientImpl.getInstance(Global.context)
                .getGetTokenInterface();
        if(params != null && getTokenInterface != null) {
            // These puts overwrite any caller-supplied values under the same keys in the caller's
            // map, and the map keeps them after the call returns.
            params.put("customerId", String.valueOf(getTokenInterface.getCustomerId()));
            params.put("subscriberId", String.valueOf(getTokenInterface.getSubscriberId()));
            params.put("accessToken", getTokenInterface.getToken());
            // This request sends sourceType "2" and version "1.0", while the other requests in
            // this class send no sourceType and an empty version.
            params.put("sourceType", "2");
            params.put("version", "1.0");
            params.put("format", "1");
            params.put("languageId", SDKUtil.getLocaleLanguage());
            // Plain form POST to the service. The boolean here is false, while the delete and sync
            // calls below pass true. The values are passed straight through to HttpHandler.
            String jsonStr = HttpHandler.httpPostString(url, "UTF-8", params,
                    false, 1);
            if(!TextUtils.isEmpty(jsonStr)) {
                DataReplyCreateBackup replyCreateBackup = DataBackUpParser
                        .getInstance().parseForPhoneCloudBackup(jsonStr);
                return replyCreateBackup;
            }
        }
        return null;
    }

    // ----获取保存数据列表---------------
    public DataReplyBackupList getPhoneCloudBackupList(HashMap<String, String> params) {

        // Fetches the backup list with a GET. The parameters travel in the query string built by
        // assembleUrl, so every value, including the access token, is URL-encoded into the request
        // URL.
        String url = null;
        if (domainName != null && !"".equals(domainName)){
            url = HttpType + domainName + "/phonecloud/backupList";
        }else {
            url = HttpType + Global.DEFAULT_URL + "/phonecloud/backupList";
        }
        GetTokenInterface getTokenInterface = DataBackUpSDKClientImpl.getInstance(Global.context)
                .getGetTokenInterface();
        if(params != null && getTokenInterface != null) {
            params.put("customerId", String.valueOf(getTokenInterface.getCustomerId()));
            params.put("subscriberId", String.valueOf(getTokenInterface.getSubscriberId()));
            params.put("accessToken", getTokenInterface.getToken());
            // An empty version still appears in the query as "version=&", because assembleUrl
            // writes every key whatever its value.
            params.put("version", "");
            params.put("format", "1");
            params.put("languageId", SDKUtil.getLocaleLanguage());
            // Null or empty response text yields null, the same result as a missing params map or
            // token provider.
            String jsonStr = HttpHandler.httpGetString(assembleUrl(url, params),
                    "UTF-8", true, 1);
            if(!TextUtils.isEmpty(jsonStr)) {
                DataReplyBackupList listBackup = DataBackUpParser.getInstance()
                        .parseForPhoneCloudBackupList(jsonStr);
                return listBackup;
            }
        }
        return null;
    }
    // ----删除保存数据---------------
    public DataReply deletePhoneCloudBackup(String backupID) {
        // Deletes one backup by its id. An empty or null backupID returns null before any request
        // is made.
        String url = null;
        if (domainName != null && !"".equals(domainName)){
            url = HttpType + domainName + "/phonecloud/delete";
        }else {
            url = HttpType + Global.DEFAULT_URL + "/phonecloud/delete";
        }
        GetTokenInterface getTokenInterface = DataBackUpSDKClientImpl.getInstance(Global.context)
                .getGetTokenInterface();
        if(!TextUtils.isEmpty(backupID) && getTokenInterface != null) {
            // A fresh map is built here, so the caller supplies only the id and no caller map is
            // modified.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("backupId", backupID);
            params.put("customerId", String.valueOf(getTokenInterface.getCustomerId()));
            params.put("subscriberId", String.valueOf(getTokenInterface.getSubscriberId()));
            params.put("accessToken", getTokenInterface.getToken());
            params.put("version", "");
            params.put("format", "1");
            params.put("languageId", SDKUtil.getLocaleLanguage());
            // The response is read with the same parser used for other simple DataReply results,
            // such as deleteSync below.
            String jsonStr = HttpHandler.httpPostString(url,"UTF-8", params,
                    true, 1);
            if(!TextUtils.isEmpty(jsonStr)) {
                DataReply replyDel = DataBackUpParser.getInstance()
                        .parseForDeletePhoneCloudBackup(jsonStr);
                return replyDel;
            }
        }
        return null;
    }

    /**
     * 上传文字 图片
     */
    public DataReply uploadFile(String type, String url,  String path, HashMap<String, String> params) {
        // The url is used exactly as given. It is not built from domainName, and no token or
        // format parameters are added, so the caller must include whatever the endpoint needs in
        // params. The type and path are passed unchanged to HttpHandler.uploadFileByPost.
        String str = HttpHandler.uploadFileByPost(type, url, path, params);
        // Null or empty response text from the upload gives null instead of a parsed reply.
        if(!TextUtils.isEmpty(str)) {
            DataReply reply = DataBackUpParser.getInstance().parseForUploadFile(str);
            return reply;
        }
        return null;
    }

    // ----字符拼接---------------
    protected String assembleUrl(String baseUrl, Map<String, String> params) {
        StringBuilder url = new StringBuilder(baseUrl);
        url.append("?");
        if (params != null) {
            Set<String> set = params.keySet();
            for (String key: set) {
                String value = params.get(key);
                // Values are UTF-8 URL-encoded and keys are not. A null value becomes an empty
                // string, and a space becomes "+", so "a b" is sent as "a+b".
                try {
                    value = value == null ? "" : URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                url.append(key);
                url.append("=");
                url.append(value);
                url.append("&");
            }
        }
        return url.toString();
    }

    /**
     * Uploads contact data for restoring backup id, as a multipart POST through HttpClientUtils
     * with the file under the "data" part name. Exceptions from the HTTP call propagate to the
     * caller. Without a token provider, no request is sent and a reply with result code "1" and
     * error code "1004" is returned instead.
     */
    public RecoveryContactReply recoveryContactUpload(int id, String path)
            throws ClientProtocolException, IOException {
        String url = null;
        if (domainName != null && !"".equals(domainName)){
            url = HttpType + domainName + "/phonecloud/contactrecovery";
        }else {
            url = HttpType + Global.DEFAULT_URL + "/phonecloud/contactrecovery";
        }
        // Logs the resolved endpoint before the token check, so it is logged even when no request
        // follows.
        BackUpLog.d(url);
        GetTokenInterface getTokenInterface = DataBackUpSDKClientImpl.getInstance(Global.context)
                .getGetTokenInterface();
        // The shared HTTP client is obtained before the token check and is only used when a token
        // provider exists.
        DefaultHttpClient client = CustomHttpClient.getHttpClient();
        if (getTokenInterface != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("customerId", String.valueOf(getTokenInterface.getCustomerId()));
            params.put("subscriberId", String.valueOf(getTokenInterface.getSubscriberId()));
            params.put("accessToken", getTokenInterface.getToken());
            params.put("version", "");
            params.put("format", "1");
            params.put("languageId", SDKUtil.getLocaleLanguage());
            // The int id is sent as its decimal text, so 42 becomes "42".
            params.put("backupId", id + "");
            HashMap<String, File> fileList = new HashMap<String, File>();
            // A null path sends the form fields with no file part. A non-null path is wrapped in a
            // File without checking that it exists, and any read failure comes from the HTTP
            // utility.
            if (path != null) {
                File file = new File(path);
                fileList.put("data", file);
            }
            // The response text goes to the parser without an emptiness check, unlike the GET and
            // POST helpers above that return null on empty text.
            String responseStr = HttpClientUtils.getResponseFromPostMethod(client,
                    url, params, "utf-8", fileList);
            BackUpLog.d("responseStr==" + responseStr);
            RecoveryContactReply result = DataBackUpParser.getInstance()
                    .parseForRecoveryContact(responseStr);
            return result;
        } else {
            // The synthetic failure reply uses result code "1" and error code "1004", the same
            // values returned by the other recovery uploads and contactSync.
            RecoveryContactReply reply = new RecoveryContactReply();
            reply.setResultCode("1");
            ErrorInfo error = new ErrorInfo();
            error.setErrorCode("1004");
            error.setErrorName("TOKEN为空");
            reply.setErrorInfo(error);
            return reply;
        }
    }

    /**
     * Same flow as recoveryContactUpload, but it posts call-log data to the callrecovery endpoint
     * and parses the result with parseForRecoveryCallLog. Upload failures propagate as exceptions.
     */
    public RecoveryCalllogReply recoveryCalllogUpload(int id, String path)
            throws ClientProtocolException, IOException {
        String url = null;
        if (domainName != null && !"".equals(domainName)){
            url = HttpType + domainName + "/phonecloud/callrecovery";
        }else {
            url = HttpType + Global.DEFAULT_URL + "/phonecloud/callrecovery";
        }
        BackUpLog.d(url);
        GetTokenInterface getTokenInterface = DataBackUpSDKClientImpl.getInstance(Global.context)
                .getGetTokenInterface();
        DefaultHttpClient client = CustomHttpClient.getHttpClient();
        if (getTokenInterface != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("customerId", String.valueOf(getTokenInterface.getCustomerId()));
            params.put("subscriberId", String.valueOf(getTokenInterface.getSubscriberId()));
            params.put("accessToken", getTokenInterface.getToken());
            params.put("version", "");
            params.put("format", "1");
            params.put("languageId", SDKUtil.getLocaleLanguage());
            params.put("backupId", id + "");
            // The file, when present, is sent under the part name "data", the same name used by
            // every upload in this class.
            HashMap<String, File> fileList = new HashMap<String, File>();
            if (path != null) {
                File file = new File(path);
                fileList.put("data", file);
            }
            String responseStr = HttpClientUtils.getResponseFromPostMethod(client, url,
                    params, "utf-8", fileList);
            BackUpLog.d("rp:" + responseStr);
            RecoveryCalllogReply result = DataBackUpParser.getInstance()
                    .parseForRecoveryCallLog(responseStr);
            return result;
        } else {
            // Missing token provider: the caller gets result code "1" with error code "1004"
            // instead of a null or an exception.
            RecoveryCalllogReply reply = new RecoveryCalllogReply();
            reply.setResultCode("1");
            ErrorInfo error = new ErrorInfo();
            error.setErrorCode("1004");
            error.setErrorName("TOKEN为空");
            reply.setErrorInfo(error);
            return reply;
        }
    }

    /**
     * SMS variant of the recovery upload. It uses the smsrecovery endpoint, the same parameters
     * and file part, and parseForRecoverySms.
     */
    public RecoverySmsReply recoverySmsUpload(int id, String path)
            throws ClientProtocolException, IOException {
        String url = null;
        if (domainName != null && !"".equals(domainName)){
            url = HttpType + domainName + "/phonecloud/smsrecovery";
        }else {
            url = HttpType + Global.DEFAULT_URL + "/phonecloud/smsrecovery";
        }
        BackUpLog.d(url);
        GetTokenInterface getTokenInterface = DataBackUpSDKClientImpl.getInstance(Global.context)
                .getGetTokenInterface();
        DefaultHttpClient client = CustomHttpClient.getHttpClient();
        if (getTokenInterface != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("customerId", String.valueOf(getTokenInterface.getCustomerId()));
            params.put("subscriberId", String.valueOf(getTokenInterface.getSubscriberId()));
            params.put("accessToken", getTokenInterface.getToken());
            params.put("version", "");
            params.put("format", "1");
            params.put("languageId", SDKUtil.getLocaleLanguage());
            // Ties the uploaded data to the backup identified by id.
            params.put("backupId", id + "");
            HashMap<String, File> fileList = new HashMap<String, File>();
            if (path != null) {
                File file = new File(path);
                fileList.put("data", file);
            }
            String responseStr = HttpClientUtils.getResponseFromPostMethod(client, url,
                    params, "utf-8", fileList);
            BackUpLog.d("rp:" + responseStr);
            RecoverySmsReply result = DataBackUpParser.getInstance().parseForRecoverySms(
                    responseStr);
            return result;
        } else {
            // Same synthetic failure reply as the other recovery uploads when no token provider is
            // registered.
            RecoverySmsReply reply = new RecoverySmsReply();
            reply.setResultCode("1");
            ErrorInfo error = new ErrorInfo();
            error.setErrorCode("1004");
            error.setErrorName("TOKEN为空");
            reply.setErrorInfo(error);
            return reply;
        }
    }


    /**
     * Bookmark variant of the recovery upload. It posts to bookmarkrecovery and parses with
     * parseForRecoveryBookmark, and is otherwise identical to the methods above.
     */
    public RecoveryBookmarkReply recoveryBookmarkUpload(int id, String path)
            throws ClientProtocolException, IOException {
        String url = null;
        if (domainName != null && !"".equals(domainName)){
            url = HttpType + domainName + "/phonecloud/bookmarkrecovery";
        }else {
            url = HttpType + Global.DEFAULT_URL + "/phonecloud/bookmarkrecovery";
        }
        BackUpLog.d(url);
        GetTokenInterface getTokenInterface = DataBackUpSDKClientImpl.getInstance(Global.context)
                .getGetTokenInterface();
        DefaultHttpClient client = CustomHttpClient.getHttpClient();
        if (getTokenInterface != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("customerId", String.valueOf(getTokenInterface.getCustomerId()));
            params.put("subscriberId", String.valueOf(getTokenInterface.getSubscriberId()));
            params.put("accessToken", getTokenInterface.getToken());
            params.put("version", "");
            params.put("format", "1");
            params.put("languageId", SDKUtil.getLocaleLanguage());
            params.put("backupId", id + "");
            HashMap<String, File> fileList = new HashMap<String, File>();
            if (path != null) {
                File file = new File(path);
                fileList.put("data", file);
            }
            // Multipart POST. Any ClientProtocolException or IOException from here is thrown to
            // the caller.
            String responseStr = HttpClientUtils.getResponseFromPostMethod(client,
                    url, params, "utf-8", fileList);
            BackUpLog.d("rp:" + responseStr);
            RecoveryBookmarkReply result = DataBackUpParser.getInstance()
                    .parseForRecoveryBookmark(responseStr);
            return result;
        } else {
            RecoveryBookmarkReply reply = new RecoveryBookmarkReply();
            reply.setResultCode("1");
            ErrorInfo error = new ErrorInfo();
            error.setErrorCode("1004");
            error.setErrorName("TOKEN为空");
            reply.setErrorInfo(error);
            return reply;
        }
    }


    /**
     * Event variant of the recovery upload. It posts to eventrecovery and parses with
     * parseForRecoveryEvent. The steps and the failure reply match the other recovery uploads.
     */
    public RecoveryEventReply recoveryEventUpload(int id, String path)
            throws ClientProtocolException, IOException {
        String url = null;
        if (domainName != null && !"".equals(domainName)){
            url = HttpType + domainName + "/phonecloud/eventrecovery";
        }else {
            url = HttpType + Global.DEFAULT_URL + "/phonecloud/eventrecovery";
        }
        BackUpLog.d(url);
        GetTokenInterface getTokenInterface = DataBackUpSDKClientImpl.getInstance(Global.context)
                .getGetTokenInterface();
        DefaultHttpClient client = CustomHttpClient.getHttpClient();
        if (getTokenInterface != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("customerId", String.valueOf(getTokenInterface.getCustomerId()));
            params.put("subscriberId", String.valueOf(getTokenInterface.getSubscriberId()));
            params.put("accessToken", getTokenInterface.getToken());
            params.put("version", "");
            params.put("format", "1");
            params.put("languageId", SDKUtil.getLocaleLanguage());
            params.put("backupId", id + "");
            HashMap<String, File> fileList = new HashMap<String, File>();
            if (path != null) {
                File file = new File(path);
                fileList.put("data", file);
            }
            // Response text is parsed as returned, with no emptiness check first.
            String responseStr = HttpClientUtils.getResponseFromPostMethod(client, url,
                    params, "utf-8", fileList);
            BackUpLog.d("rp:" + responseStr);
            RecoveryEventReply result = DataBackUpParser.getInstance().parseForRecoveryEvent(
                    responseStr);
            return result;
        } else {
            RecoveryEventReply reply = new RecoveryEventReply();
            reply.setResultCode("1");
            ErrorInfo error = new ErrorInfo();
            error.setErrorCode("1004");
            error.setErrorName("TOKEN为空");
            reply.setErrorInfo(error);
            return reply;
        }
    }

    /**
     * Sends contact data for syncing as a multipart POST. params must not be null when a token
     * provider exists, because the puts below write into it without a null test. Unlike the
     * recovery uploads, it adds deviceId and sends no backupId.
     */
    public ContactSyncInfoReply contactSync(String path, HashMap<String, String> params) throws ClientProtocolException,
            IOException {
        String url = null;
        if (domainName != null && !"".equals(domainName)){
            url = HttpType + domainName + "/phonecloud/contactsync";
        }else {
            url = HttpType + Global.DEFAULT_URL + "/phonecloud/contactsync";
        }
        BackUpLog.d(url);
        GetTokenInterface getTokenInterface = DataBackUpSDKClientImpl.getInstance(Global.context)
                .getGetTokenInterface();
        DefaultHttpClient client = CustomHttpClient.getHttpClient();
        if (getTokenInterface != null) {
            params.put("customerId", String.valueOf(getTokenInterface.getCustomerId()));
            params.put("subscriberId", String.valueOf(getTokenInterface.getSubscriberId()));
            params.put("accessToken", getTokenInterface.getToken());
            params.put("version", "");
            params.put("format", "1");
            // deviceId is sent only by this request among those in the class.
            params.put("deviceId", getTokenInterface.getDeviceID());
            params.put("languageId", SDKUtil.getLocaleLanguage());
            HashMap<String, File> fileList = new HashMap<String, File>();
            if (path != null) {
                File file = new File(path);
                fileList.put("data", file);
            }
            String responseStr = HttpClientUtils.getResponseFromPostMethod(client, url,
                    params, "utf-8", fileList);
            BackUpLog.d("responseStr=" + responseStr);
            ContactSyncInfoReply contactSyncInfoReply = DataBackUpParser.getInstance()
                    .parseForContactSyncInfoReply(responseStr);
            // Serialises the parsed reply back to JSON only for the debug log, which adds a
            // conversion on every sync.
            BackUpLog.d("contactSyncInfoReply=" + SDKUtil.Bean2json(contactSyncInfoReply));
            return contactSyncInfoReply;
        } else {
            // Without a token provider, no request is made and the caller gets the same "1"/"1004"
            // failure reply as the recovery uploads.
            ContactSyncInfoReply reply = new ContactSyncInfoReply();
            reply.setResultCode("1");
            ErrorInfo error = new ErrorInfo();
            error.setErrorCode("1004");
            error.setErrorName("TOKEN为空");
            reply.setErrorInfo(error);
            return reply;
        }
    }

    // ----删除sync节点---------------
    public DataReply deleteSync(String syncNodeId) {
        // Deletes a sync node. Empty or null syncNodeId, or no token provider, returns null
        // without a request. This request sends only the access token, not customerId or
        // subscriberId.
        String url = null;
        if (domainName != null && !"".equals(domainName)){
            url = HttpType + domainName + "/phonecloud/deleteSync";
        }else {
            url = HttpType + Global.DEFAULT_URL + "/phonecloud/deleteSync";
        }
        GetTokenInterface getTokenInterface = DataBackUpSDKClientImpl.getInstance(Global.context)
                .getGetTokenInterface();
        if(!TextUtils.isEmpty(syncNodeId) && getTokenInterface != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("syncNodeId", syncNodeId);
            params.put("accessToken", getTokenInterface.getToken());
            params.put("version", "");
            params.put("format", "1");
            // Timestamp in whole seconds by integer division, so 1700000000123 ms becomes
            // "1700000000".
            params.put("timeStamp", System.currentTimeMillis() / 1000 + "");
            params.put("languageId", SDKUtil.getLocaleLanguage());
            String jsonStr = HttpHandler.httpPostString(url, "UTF-8", params,
                    true, 1);
            if(!TextUtils.isEmpty(jsonStr)) {
                // The reply is parsed with the backup-delete parser, so both deletions share the
                // DataReply shape.
                DataReply replyDel = DataBackUpParser.getInstance()
                        .parseForDeletePhoneCloudBackup(jsonStr);
                return replyDel;
            }
        }
        return null;
    }

    /**
     * Lists contact sync nodes with a GET, with all parameters in the query string. Null params or
     * no token provider returns null, and the caller's map keeps the added token, timestamp and
     * format keys.
     */
    public ContactSyncListReply getContactSyncList(HashMap<String, String> params) {
        String url = null;
        if (domainName != null && !"".equals(domainName)){
            url = HttpType + domainName + "/phonecloud/ContactSyncList";
        }else {
            url = HttpType + Global.DEFAULT_URL + "/phonecloud/ContactSyncList";
        }
        GetTokenInterface getTokenInterface = DataBackUpSDKClientImpl.getInstance(Global.context)
                .getGetTokenInterface();
        if(params != null && getTokenInterface != null) {
            params.put("accessToken", getTokenInterface.getToken());
            params.put("version", "");
            params.put("format", "1");
            params.put("timeStamp", System.currentTimeMillis() / 1000 + "");
            params.put("languageId", SDKUtil.getLocaleLanguage());

            // Null or empty response text also gives null.
            String jsonStr = HttpHandler.httpGetString(assembleUrl(url, params),
                    "UTF-8", true, 1);
            if(!TextUtils.isEmpty(jsonStr)) {
                ContactSyncListReply syncListReply = DataBackUpParser
                        .getInstance().parseForContactSyncList(jsonStr);
                return syncListReply;
            }
        }
        return null;
    }

    /**
     * Asks the server for its contact count with a GET. It builds its own parameter map, so
     * callers pass nothing. It returns null without a token provider or on empty response text.
     */
    public GetServerContactNumReply getServerContactNum() {
        String url = null;
        if (domainName != null && !"".equals(domainName)){
            url = HttpType + domainName + "/phonecloud/contactsNumber";
        }else {
            url = HttpType + Global.DEFAULT_URL + "/phonecloud/contactsNumber";
        }
        GetTokenInterface getTokenInterface = DataBackUpSDKClientImpl.getInstance(Global.context)
                .getGetTokenInterface();
        if(getTokenInterface != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accessToken", getTokenInterface.getToken());
            params.put("version", "");
            params.put("format", "1");
            // Seconds-resolution timestamp, computed the same way as in deleteSync.
            params.put("timeStamp", System.currentTimeMillis() / 1000 + "");
            params.put("languageId", SDKUtil.getLocaleLanguage());

            String jsonStr = HttpHandler.httpGetString(assembleUrl(url, params),
                    "UTF-8", true, 1);
            if(!TextUtils.isEmpty(jsonStr)) {
                GetServerContactNumReply getContactNumReply = DataBackUpParser
                        .getInstance().getServerContactNum(jsonStr);
                return getContactNumReply;
            }
        }
        return null;
    }

    /**
     * Restores contacts from a sync node. Null syncInfo, null detail or an empty detail list
     * returns null before any host or token lookup.
     */
    public RecoveryContactReply recoveryContactBySyncID(SyncInfo syncInfo) {
        if (syncInfo == null || syncInfo.getDetail() == null || syncInfo.getDetail().size() == 0){
            return null;
        }
        String url = null;
        if (domainName != null && !"".equals(domainName)){
            url = HttpType + domainName + "/phonecloud/recovery";
        }else {
            url = HttpType + Global.DEFAULT_URL + "/phonecloud/recovery";
        }
        GetTokenInterface getTokenInterface = DataBackUpSDKClientImpl.getInstance(Global.context)
                .getGetTokenInterface();
        if(getTokenInterface != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accessToken", getTokenInterface.getToken());
            params.put("version", "");
            params.put("format", "1");
            params.put("timeStamp", System.currentTimeMillis() / 1000 + "");
            params.put("languageId", SDKUtil.getLocaleLanguage());
            params.put("syncNodeId", syncInfo.getId() + "");
            // Only the first detail entry's objectId is sent; any further entries in the list are
            // ignored. The cast means getDetail's elements must be DetailInfo, or a
            // ClassCastException is thrown here.
            params.put("objectId", ((DetailInfo) syncInfo.getDetail().get(0)).getObjectId());

            // The same parameters go both into the query string, through assembleUrl, and into the
            // POST body, so the server receives each key twice.
            String jsonStr = HttpHandler.httpPostString(assembleUrl(url, params),
                    "UTF-8", params,
                    true, 1);
            // Null or empty response text returns null, the same as when no token provider is
            // registered.
            if(!TextUtils.isEmpty(jsonStr)) {
                RecoveryContactReply result = DataBackUpParser.getInstance()
                        .parseForRecoveryContactBySyncID(jsonStr);
                return result;
            }
        }
        return null;
    }

}
