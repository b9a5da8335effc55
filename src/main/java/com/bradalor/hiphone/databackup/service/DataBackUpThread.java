/*
 * Runs a phone-data backup on a background thread. It first asks the server for a backup point
 * listing each selected data kind with its local record count. Then, for each selected kind, it
 * reads the records, writes them as gzip-compressed UTF-8 JSON to a file, and uploads that file to
 * a URL built from the backup-point reply. Progress and results go to DataProcessManager as
 * DataProcessInfo objects carrying a status and, for per-kind reports, a backup type. The static
 * flag Global.isBackUping is shared state: startBackUp sets it, stopBackUp clears it, and the
 * worker reads it between steps to stop early.
 */
package com.bradalor.hiphone.databackup.service;

import com.bradalor.hiphone.databackup.BackUpNodeInfo;
import com.bradalor.hiphone.databackup.Impl.DataBackUpSDKClientImpl;
import com.bradalor.hiphone.databackup.bean.AllBookMarkInfo;
import com.bradalor.hiphone.databackup.bean.AllCallLog;
import com.bradalor.hiphone.databackup.bean.AllContacts;
import com.bradalor.hiphone.databackup.bean.AllEvent;
import com.bradalor.hiphone.databackup.bean.AllSms;
import com.bradalor.hiphone.databackup.bean.DataProcessInfo;
import com.bradalor.hiphone.databackup.bean.DataReply;
import com.bradalor.hiphone.databackup.bean.DataReplyCreateBackup;
import com.bradalor.hiphone.databackup.bean.ErrorInfo;
import com.bradalor.hiphone.databackup.bean.NodeInfo;
import com.bradalor.hiphone.databackup.bean.SuccessInfo;
import com.bradalor.hiphone.databackup.bean.TypeInfo;
import com.bradalor.hiphone.databackup.dao.DataBackUpHttpHandler;
import com.bradalor.hiphone.databackup.global.Global;
import com.bradalor.hiphone.databackup.provider.DataBaseProvider;
import com.bradalor.hiphone.databackup.util.BackUpLog;
import com.bradalor.hiphone.databackup.util.SDKUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Single shared backup controller. The first getInstance call creates it, and later calls only
 * swap the node info that the next pass will use.
 */
public class DataBackUpThread {

    /**
     * The current worker. stopBackUp sets it to null, and startBackUp creates a new one only when
     * it is null. A running pass compares this field with itself to find out whether a newer start
     * has replaced it. Because the field is volatile, the worker thread sees writes made from the
     * calling thread.
     */
    private volatile DataBackUpThreadRunnable dataBackUpThreadRunnable;
    /**
     * Holds the backup name and which kinds to back up. The worker reads this field afresh at each
     * step, so a getInstance call during a pass changes the flags that later steps check.
     */
    private BackUpNodeInfo backUpNodeInfo;
    /**
     * Set once, by the first call to getInstance(BackUpNodeInfo).
     */
    public static DataBackUpThread instance;

    public DataBackUpThread(BackUpNodeInfo backUpNodeInfo) {
        super();
        this.backUpNodeInfo = backUpNodeInfo;
    }

    /**
     * The first call builds the instance under a class lock. Every later call keeps the same
     * object and only replaces its node info, so the argument of the most recent call wins.
     */
    public static DataBackUpThread getInstance(BackUpNodeInfo backUpNodeInfo) {
        if (instance == null) {
            synchronized (DataBackUpThread.class) {
                if (instance == null) {
                    instance = new DataBackUpThread(backUpNodeInfo);
                }
            }
        } else {
            instance.backUpNodeInfo = backUpNodeInfo;
        }
        return instance;
    }

    /**
     * Returns null until getInstance(BackUpNodeInfo) has been called at least once.
     */
    public static DataBackUpThread getInstance() {
        return instance;
    }

    public void startBackUp() {
        // The flag must be set before the thread starts, or the worker's while condition would
        // fail at once and the thread would exit.
        Global.isBackUping = true;
        // If no stopBackUp came since the last start, the existing runnable is reused and started
        // on one more thread.
        if (dataBackUpThreadRunnable == null) {
            dataBackUpThreadRunnable = new DataBackUpThreadRunnable();
        }
        new Thread(dataBackUpThreadRunnable).start();
    }

    public void stopBackUp() {
        // Clearing the flag makes the worker return at its next check. Nulling the runnable lets
        // the next startBackUp create a fresh one. Nothing here interrupts a read or upload that
        // is already running.
        Global.isBackUping = false;
        dataBackUpThreadRunnable = null;
    }

    /**
     * Worker body. The while loop acts as a block that break can leave. The normal end clears the
     * flag, so the body runs once per start unless the flag is set again before the loop re-checks
     * it.
     */
    class DataBackUpThreadRunnable implements Runnable {

        /** True once stopBackUp and a later startBackUp have handed the backup to a new pass. */
        private boolean isReplaced() {
            return dataBackUpThreadRunnable != null && dataBackUpThreadRunnable != this;
        }

        @Override
        public void run() {
            while (Global.isBackUping) {
                // 进入备份状态
                DataProcessInfo dataProcessInfo = new DataProcessInfo();
                // Status 99 is posted here with no backup type, before the backup point is
                // created. The same status is posted later with a type set, once for each kind as
                // its upload begins.
                dataProcessInfo.setStatus(99);
                DataProcessManager.getInstance().process(dataProcessInfo);

                DataReplyCreateBackup dataReplyCreateBackup = null;
                BackUpLog.d("备份开始");
                // 创建备份点
                dataReplyCreateBackup = creatPhoneCloudBackup(backUpNodeInfo);
                if (isReplaced()) {
                    break;
                }

                // The reply is usable only with result code "0", a task id, an uploader URL and a
                // non-empty task list. Every upload method reads all of these. Any gap ends the
                // pass here with error 1003, followed by status 4.
                if (dataReplyCreateBackup == null || !"0".equals(dataReplyCreateBackup.getResultCode()) || dataReplyCreateBackup.getTaskId() == null
                        || dataReplyCreateBackup.getUploaderUrl() == null || dataReplyCreateBackup.getTaskInfoList() == null
                        || dataReplyCreateBackup.getTaskInfoList().size() == 0) {
                    // 创建备份点错误，推出线程
                    Global.isBackUping = false;
                    // 备份失败
                    DataProcessInfo dataProcessInfo2 = new DataProcessInfo();
                    dataProcessInfo2.setStatus(2);
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode("1003");
                    errorInfo.setErrorName("创建备份点失败");
                    dataProcessInfo2.setErrorInfo(errorInfo);
                    DataProcessManager.getInstance().process(dataProcessInfo2);

                    // 备份结束
                    DataProcessInfo dataProcessInfo4 = new DataProcessInfo();
                    dataProcessInfo4.setStatus(4);
                    DataProcessManager.getInstance().process(dataProcessInfo4);
                    // 结束线程
                    Global.isBackUping = false;
                    Global.isBackUping = false;
                    BackUpLog.d("备份线程结束");
                    break;
                }
                // A stopBackUp while the backup point was being created ends the pass here,
                // without a status 4 report. In that case isReplaced is false because the runnable
                // field is null.
                if (!Global.isBackUping) {
                    break;
                }
                // 查询联系人并上传（更新状态）
                if (backUpNodeInfo.isContactsFlag()) {
                    DataProcessInfo dataProcessInfo2 = new DataProcessInfo();
                    dataProcessInfo2.setStatus(99);
                    dataProcessInfo2.setBackUpType(Global.CONTACT);
                    DataProcessManager.getInstance().process(dataProcessInfo2);
                    BackUpLog.d("联系人备份开始");
                    upLoadContract(dataReplyCreateBackup, backUpNodeInfo);
                }
                // This check follows every kind because an upload method returns early, with no
                // report, when the flag has been cleared. The pass must not go on to the next kind
                // after that.
                if (!Global.isBackUping || isReplaced()) {
                    break;
                }
                // 查询短信并上传（更新状态）
                if (backUpNodeInfo.isSmsFlag()) {
                    DataProcessInfo dataProcessInfo2 = new DataProcessInfo();
                    dataProcessInfo2.setStatus(99);
                    dataProcessInfo2.setBackUpType(Global.SMS);
                    DataProcessManager.getInstance().process(dataProcessInfo2);
                    BackUpLog.d("短信备份开始");
                    upLoadSms(dataReplyCreateBackup, backUpNodeInfo);
                }
                if (!Global.isBackUping || isReplaced()) {
                    break;
                }
                // 查询日程并上传（更新状态）
                if (backUpNodeInfo.isScheduleFlag()) {
                    DataProcessInfo dataProcessInfo2 = new DataProcessInfo();
                    dataProcessInfo2.setStatus(99);
                    dataProcessInfo2.setBackUpType(Global.EVENT);
                    DataProcessManager.getInstance().process(dataProcessInfo2);
                    BackUpLog.d("日程备份开始");
                    upLoadEvent(dataReplyCreateBackup, backUpNodeInfo);
                }
                if (!Global.isBackUping || isReplaced()) {
                    break;
                }
                // 查询通话记录并上传（更新状态）
                if (backUpNodeInfo.isCallRecordsFlag()) {
                    DataProcessInfo dataProcessInfo2 = new DataProcessInfo();
                    dataProcessInfo2.setStatus(99);
                    dataProcessInfo2.setBackUpType(Global.CALLLOG);
                    DataProcessManager.getInstance().process(dataProcessInfo2);
                    BackUpLog.d("通话记录备份开始");
                    upLoadCallLog(dataReplyCreateBackup, backUpNodeInfo);
                }
                if (!Global.isBackUping || isReplaced()) {
                    break;
                }
                // 查询书签并上传（更新状态）
                if (backUpNodeInfo.isBookmarkFlag()) {
                    DataProcessInfo dataProcessInfo2 = new DataProcessInfo();
                    dataProcessInfo2.setStatus(99);
                    dataProcessInfo2.setBackUpType(Global.BOOKMARK);
                    DataProcessManager.getInstance().process(dataProcessInfo2);
                    BackUpLog.d("书签记录备份开始");
                    upLoadBookmark(dataReplyCreateBackup, backUpNodeInfo);
                }
                // Only replacement is checked here. A pass stopped during the bookmark step, or
                // just before it, still posts status 4 below.
                if (isReplaced()) {
                    break;
                }
                // 备份结束
                DataProcessInfo dataProcessInfo4 = new DataProcessInfo();
                dataProcessInfo4.setStatus(4);
                DataProcessManager.getInstance().process(dataProcessInfo4);
                // 结束线程
                Global.isBackUping = false;
                BackUpLog.d("备份线程结束");
            }
        }

    }

    /**
     * 创建一个备份点
     * 
     * @param backUpNodeInfo 需要备份的数据信息
     */
    private DataReplyCreateBackup creatPhoneCloudBackup(BackUpNodeInfo backUpNodeInfo) {
        // Builds the request from the backup name and a NodeInfo holding one TypeInfo per selected
        // kind, each with its local record count. For example, if only contacts and SMS are
        // selected with 10 and 40 local records, the data list holds (1,10) and (3,40). Whatever
        // the HTTP handler returns is passed back unchanged, and run treats null as failure.
        HashMap<String, String> paramers = new HashMap<String, String>();
        paramers.put("name", backUpNodeInfo.getBackUpName());
        NodeInfo nodeInfo = new NodeInfo();
        List<TypeInfo> dataInfoList = new ArrayList<TypeInfo>();
        // The type codes are 1 for contacts, 3 for SMS, 5 for schedule, 2 for call records and 4
        // for bookmarks. Each upload method looks up its own object id in the reply's task list by
        // the same code, so these values must stay in step with those lookups.
        if (backUpNodeInfo.isContactsFlag()) {
            TypeInfo typeInfo = new TypeInfo();
            typeInfo.setType(1);
            typeInfo.setNumber(DataBaseProvider.getLocalContactNum(Global.context));
            dataInfoList.add(typeInfo);
        }
        if (backUpNodeInfo.isSmsFlag()) {
            TypeInfo typeInfo = new TypeInfo();
            typeInfo.setType(3);
            typeInfo.setNumber(DataBaseProvider.getLocalSmsNum(Global.context));
            dataInfoList.add(typeInfo);
        }
        if (backUpNodeInfo.isScheduleFlag()) {
            TypeInfo typeInfo = new TypeInfo();
            typeInfo.setType(5);
            typeInfo.setNumber(DataBaseProvider.getLocalScheduleNum(Global.context));
            dataInfoList.add(typeInfo);
        }
        if (backUpNodeInfo.isCallRecordsFlag()) {
            TypeInfo typeInfo = new TypeInfo();
            typeInfo.setType(2);
            typeInfo.setNumber(DataBaseProvider.getLocalCallRecordNum(Global.context));
            dataInfoList.add(typeInfo);
        }
        if (backUpNodeInfo.isBookmarkFlag()) {
            TypeInfo typeInfo = new TypeInfo();
            typeInfo.setType(4);
            typeInfo.setNumber(DataBaseProvider.getLocalBookMackNum(Global.context));
            dataInfoList.add(typeInfo);
        }
        nodeInfo.setData(dataInfoList);
        // The NodeInfo goes into the string parameter map as a JSON string under "data", next to
        // the plain "name" value.
        paramers.put("data", SDKUtil.Bean2json(nodeInfo));

        return DataBackUpHttpHandler.getInstace().creatPhoneCloudBackup(paramers);
    }

    /**
     * 上传联系人
     */
    private void upLoadContract(DataReplyCreateBackup dataReplyCreateBackup, BackUpNodeInfo backUpNodeInfo) {
        AllContacts allcontacts = new AllContacts();
        // Reading comes first. The flag check right after it means a stop during the read skips
        // both the write and the upload, and posts no report for this kind.
        allcontacts.setContactInfoList(DataBaseProvider.getContactInfo(Global.context, true));
        if (!Global.isBackUping) {
            return;
        }
        // A null or empty list posts status 3 for this kind and writes no file. Otherwise the
        // records are written and uploaded.
        if (allcontacts.getContactInfoList() != null && allcontacts.getContactInfoList().size() > 0) {
            // The file name is the Global.fileNameList entry indexed by the kind constant, plus
            // ".gz". FileOutputStream truncates the file, so each pass overwrites the previous
            // file for that kind.
            File saveFile = SDKUtil.getFilePath(Global.dataPath, Global.fileNameList[Global.CONTACT] + ".gz");
            try {
                // If writing fails the exception is printed and this type returns without an
                // upload.
                OutputStreamWriter gzipWriter = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(saveFile)), "UTF-8");
                String json = SDKUtil.Bean2json(allcontacts);
                json = SDKUtil.toUTF_8(json);
                BackUpLog.d(json);
                gzipWriter.write(json);
                gzipWriter.flush();
                // close finishes the gzip stream and writes its trailer. The upload below must run
                // only after this, so that the file on disk is a complete gzip archive.
                gzipWriter.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                return;
            } catch (IOException e1) {
                e1.printStackTrace();
                return;
            }
            BackUpLog.d("saveFile.getPath()=" + saveFile.getPath());

            DataReply uploadFileReply = null;
            String doName = null;
            // The headers carry the task id from the backup point, the current token from the SDK
            // client, and a fileType of "0". All five upload methods send the same three headers.
            HashMap<String, String> uploadHeards = new HashMap<String, String>();
            uploadHeards.put("taskId", dataReplyCreateBackup.getTaskId());
            uploadHeards.put("oauthToken", DataBackUpSDKClientImpl.getInstance(Global.context).getGetTokenInterface().getToken());
            uploadHeards.put("fileType", "0");

            // The upload URL is uploaderUrl + "/" + objectId of the first task entry whose type is
            // 1. For example, uploaderUrl "U" with objectId "7" gives "U/7". If no entry has type
            // 1, doName stays null and is passed to uploadFile as it is.
            for (int i = 0; i < dataReplyCreateBackup.getTaskInfoList().size(); i++) {
                if (dataReplyCreateBackup.getTaskInfoList().get(i).getType() == 1) {
                    doName = dataReplyCreateBackup.getUploaderUrl() + "/"
                            + dataReplyCreateBackup.getTaskInfoList().get(i).getObjectId();
                    break;
                }
            }
            // This is the last stop check before the network call. A stop here also leaves this
            // kind without any report.
            if (!Global.isBackUping) {
                return;
            }
            // The compressed file is sent under the form field name "file" to the URL chosen
            // above.
            uploadFileReply = DataBackUpHttpHandler.getInstace().uploadFile(doName, "file", saveFile.getPath(), uploadHeards);

            DataProcessInfo dataProcessInfo2 = new DataProcessInfo();
            dataProcessInfo2.setBackUpType(Global.CONTACT);
            // A null reply is reported as network error 1001. Result code "0" becomes status 1.
            // Any other code becomes status 2 and carries the server's own error info.
            if (uploadFileReply == null) {
                dataProcessInfo2.setStatus(2);
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setErrorCode("1001");
                errorInfo.setErrorName("网络请求失败");
                dataProcessInfo2.setErrorInfo(errorInfo);
            } else if ("0".equals(uploadFileReply.getResultCode())) {
                dataProcessInfo2.setStatus(1);
                SuccessInfo successInfo = new SuccessInfo();
                // The success count is the size of the local contact list, not a number taken from
                // the reply. For example, 120 contacts written gives sucAddNum 120.
                successInfo.setSucAddNum(allcontacts.getContactInfoList().size());
                dataProcessInfo2.setSuccessInfo(successInfo);
            } else {
                dataProcessInfo2.setStatus(2);
                dataProcessInfo2.setErrorInfo(uploadFileReply.getErrorInfo());
            }
            // Exactly one report for contacts is posted on this path, whichever branch was taken
            // above.
            DataProcessManager.getInstance().process(dataProcessInfo2);
        } else {
            DataProcessInfo dataProcessInfo3 = new DataProcessInfo();
            dataProcessInfo3.setBackUpType(Global.CONTACT);
            dataProcessInfo3.setStatus(3);
            DataProcessManager.getInstance().process(dataProcessInfo3);
        }
    }

    /**
     * 上传通话记录
     * 
     * @param dataReplyCreateBackup
     * @param backUpNodeInfo
     */
    private void upLoadCallLog(DataReplyCreateBackup dataReplyCreateBackup, BackUpNodeInfo backUpNodeInfo) {
        AllCallLog allcallLog = new AllCallLog();
        // Follows the same steps as upLoadContract, applied to call records: the list comes from
        // getCallLog, the file is named by Global.CALLLOG, and the task type is 2.
        allcallLog.setCallLogInfoList(DataBaseProvider.getCallLog(Global.context));
        if (!Global.isBackUping) {
            return;
        }
        if (allcallLog.getCallLogInfoList() != null && allcallLog.getCallLogInfoList().size() > 0) {
            // This reuses a fixed name for each kind, so call records and contacts never overwrite
            // each other's file.
            File saveFile = SDKUtil.getFilePath(Global.dataPath, Global.fileNameList[Global.CALLLOG] + ".gz");
            try {
                OutputStreamWriter gzipWriter = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(saveFile)), "UTF-8");
                String json = SDKUtil.Bean2json(allcallLog);
                json = SDKUtil.toUTF_8(json);
                BackUpLog.d(json);
                gzipWriter.write(json);
                gzipWriter.flush();
                gzipWriter.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                return;
            } catch (IOException e1) {
                e1.printStackTrace();
                return;
            }
            BackUpLog.d("saveFile.getPath()=" + saveFile.getPath());

            DataReply uploadFileReply = null;
            String doName = null;
            HashMap<String, String> uploadHeards = new HashMap<String, String>();
            uploadHeards.put("taskId", dataReplyCreateBackup.getTaskId());
            uploadHeards.put("oauthToken", DataBackUpSDKClientImpl.getInstance(Global.context).getGetTokenInterface().getToken());
            uploadHeards.put("fileType", "0");

            for (int i = 0; i < dataReplyCreateBackup.getTaskInfoList().size(); i++) {
                // Type 2 is the code sent for call records when the backup point was created, so
                // the matching task entry gives this file's object id.
                if (dataReplyCreateBackup.getTaskInfoList().get(i).getType() == 2) {
                    doName = dataReplyCreateBackup.getUploaderUrl() + "/"
                            + dataReplyCreateBackup.getTaskInfoList().get(i).getObjectId();
                    break;
                }
            }
            if (!Global.isBackUping) {
                return;
            }
            // The upload blocks the worker thread, and a stopBackUp during it takes effect only at
            // run's next check.
            uploadFileReply = DataBackUpHttpHandler.getInstace().uploadFile(doName, "file", saveFile.getPath(), uploadHeards);

            DataProcessInfo dataProcessInfo2 = new DataProcessInfo();
            dataProcessInfo2.setBackUpType(Global.CALLLOG);
            if (uploadFileReply == null) {
                dataProcessInfo2.setStatus(2);
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setErrorCode("1001");
                errorInfo.setErrorName("网络请求失败");
                dataProcessInfo2.setErrorInfo(errorInfo);
            } else if ("0".equals(uploadFileReply.getResultCode())) {
                dataProcessInfo2.setStatus(1);
                SuccessInfo successInfo = new SuccessInfo();
                // The count comes from the local call log list. For example, 250 records gives
                // sucAddNum 250.
                successInfo.setSucAddNum(allcallLog.getCallLogInfoList().size());
                dataProcessInfo2.setSuccessInfo(successInfo);
            } else {
                dataProcessInfo2.setStatus(2);
                dataProcessInfo2.setErrorInfo(uploadFileReply.getErrorInfo());
            }
            DataProcessManager.getInstance().process(dataProcessInfo2);

        } else {
            DataProcessInfo dataProcessInfo3 = new DataProcessInfo();
            dataProcessInfo3.setBackUpType(Global.CALLLOG);
            dataProcessInfo3.setStatus(3);
            // An empty or null call log list reports status 3 instead of uploading, just as for
            // contacts.
            DataProcessManager.getInstance().process(dataProcessInfo3);
        }
    }

    /**
     * 上传短信
     * 
     * @param dataReplyCreateBackup
     * @param backUpNodeInfo
     */
    private void upLoadSms(DataReplyCreateBackup dataReplyCreateBackup, BackUpNodeInfo backUpNodeInfo) {
        AllSms allSms = new AllSms();
        // Same steps as upLoadContract for SMS: the list comes from getSms, the file is named by
        // Global.SMS, and the task type is 3. run calls this second, after contacts.
        allSms.setSmsInfoList(DataBaseProvider.getSms(Global.context));
        if (!Global.isBackUping) {
            return;
        }
        if (allSms.getSmsInfoList() != null && allSms.getSmsInfoList().size() > 0) {
            // The file is built from the SMS entry of Global.fileNameList plus ".gz".
            File saveFile = SDKUtil.getFilePath(Global.dataPath, Global.fileNameList[Global.SMS] + ".gz");
            try {
                OutputStreamWriter gzipWriter = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(saveFile)), "UTF-8");
                String json = SDKUtil.Bean2json(allSms);
                json = SDKUtil.toUTF_8(json);
                BackUpLog.d(json);
                gzipWriter.write(json);
                gzipWriter.flush();
                gzipWriter.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                return;
            } catch (IOException e1) {
                e1.printStackTrace();
                return;
            }
            BackUpLog.d("saveFile.getPath()=" + saveFile.getPath());

            DataReply uploadFileReply = null;
            String doName = null;
            HashMap<String, String> uploadHeards = new HashMap<String, String>();
            uploadHeards.put("taskId", dataReplyCreateBackup.getTaskId());
            uploadHeards.put("oauthToken", DataBackUpSDKClientImpl.getInstance(Global.context).getGetTokenInterface().getToken());
            uploadHeards.put("fileType", "0");

            for (int i = 0; i < dataReplyCreateBackup.getTaskInfoList().size(); i++) {
                // Type 3 matches the code sent for SMS when the backup point was created.
                if (dataReplyCreateBackup.getTaskInfoList().get(i).getType() == 3) {
                    doName = dataReplyCreateBackup.getUploaderUrl() + "/"
                            + dataReplyCreateBackup.getTaskInfoList().get(i).getObjectId();
                    break;
                }
            }
            if (!Global.isBackUping) {
                return;
            }
            uploadFileReply = DataBackUpHttpHandler.getInstace().uploadFile(doName, "file", saveFile.getPath(), uploadHeards);

            DataProcessInfo dataProcessInfo2 = new DataProcessInfo();
            dataProcessInfo2.setBackUpType(Global.SMS);
            // The same three outcomes as the other kinds: 1001 on a null reply, status 1 on "0",
            // and the server's error info otherwise.
            if (uploadFileReply == null) {
                dataProcessInfo2.setStatus(2);
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setErrorCode("1001");
                errorInfo.setErrorName("网络请求失败");
                dataProcessInfo2.setErrorInfo(errorInfo);
            } else if ("0".equals(uploadFileReply.getResultCode())) {
                dataProcessInfo2.setStatus(1);
                SuccessInfo successInfo = new SuccessInfo();
                // The success count is the number of local SMS records that were serialized.
                successInfo.setSucAddNum(allSms.getSmsInfoList().size());
                dataProcessInfo2.setSuccessInfo(successInfo);
            } else {
                dataProcessInfo2.setStatus(2);
                dataProcessInfo2.setErrorInfo(uploadFileReply.getErrorInfo());
            }
            DataProcessManager.getInstance().process(dataProcessInfo2);

        } else {
            DataProcessInfo dataProcessInfo3 = new DataProcessInfo();
            dataProcessInfo3.setBackUpType(Global.SMS);
            dataProcessInfo3.setStatus(3);
            // No messages means status 3 for SMS and no file write.
            DataProcessManager.getInstance().process(dataProcessInfo3);
        }
    }

    /**
     * 上传书签
     * 
     * @param dataReplyCreateBackup
     * @param backUpNodeInfo
     */
    private void upLoadBookmark(DataReplyCreateBackup dataReplyCreateBackup, BackUpNodeInfo backUpNodeInfo) {
        AllBookMarkInfo allBookMarkInfo = new AllBookMarkInfo();
        // Same steps as upLoadContract for bookmarks: the list comes from getBookmark, the file is
        // named by Global.BOOKMARK, and the task type is 4. run calls this last, so its report is
        // the final per-kind report before status 4.
        allBookMarkInfo.setBookmarkInfoList(DataBaseProvider.getBookmark(Global.context));
        if (!Global.isBackUping) {
            return;
        }
        if (allBookMarkInfo.getBookmarkInfoList() != null && allBookMarkInfo.getBookmarkInfoList().size() > 0) {
            // The file name comes from the bookmark entry of Global.fileNameList plus ".gz".
            File saveFile = SDKUtil.getFilePath(Global.dataPath, Global.fileNameList[Global.BOOKMARK] + ".gz");
            try {
                OutputStreamWriter gzipWriter = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(saveFile)), "UTF-8");
                String json = SDKUtil.Bean2json(allBookMarkInfo);
                json = SDKUtil.toUTF_8(json);
                BackUpLog.d(json);
                gzipWriter.write(json);
                gzipWriter.flush();
                gzipWriter.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                return;
            } catch (IOException e1) {
                e1.printStackTrace();
                return;
            }
            BackUpLog.d("saveFile.getPath()=" + saveFile.getPath());

            DataReply uploadFileReply = null;
            String doName = null;
            HashMap<String, String> uploadHeards = new HashMap<String, String>();
            uploadHeards.put("taskId", dataReplyCreateBackup.getTaskId());
            uploadHeards.put("oauthToken", DataBackUpSDKClientImpl.getInstance(Global.context).getGetTokenInterface().getToken());
            uploadHeards.put("fileType", "0");

            for (int i = 0; i < dataReplyCreateBackup.getTaskInfoList().size(); i++) {
                // Type 4 matches the bookmark code sent when the backup point was created.
                if (dataReplyCreateBackup.getTaskInfoList().get(i).getType() == 4) {
                    doName = dataReplyCreateBackup.getUploaderUrl() + "/"
                            + dataReplyCreateBackup.getTaskInfoList().get(i).getObjectId();
                    break;
                }
            }
            if (!Global.isBackUping) {
                return;
            }
            uploadFileReply = DataBackUpHttpHandler.getInstace().uploadFile(doName, "file", saveFile.getPath(), uploadHeards);

            DataProcessInfo dataProcessInfo2 = new DataProcessInfo();
            dataProcessInfo2.setBackUpType(Global.BOOKMARK);
            if (uploadFileReply == null) {
                dataProcessInfo2.setStatus(2);
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setErrorCode("1001");
                errorInfo.setErrorName("网络请求失败");
                dataProcessInfo2.setErrorInfo(errorInfo);
            } else if ("0".equals(uploadFileReply.getResultCode())) {
                dataProcessInfo2.setStatus(1);
                SuccessInfo successInfo = new SuccessInfo();
                // The success count is the size of the local bookmark list.
                successInfo.setSucAddNum(allBookMarkInfo.getBookmarkInfoList().size());
                dataProcessInfo2.setSuccessInfo(successInfo);
            } else {
                dataProcessInfo2.setStatus(2);
                dataProcessInfo2.setErrorInfo(uploadFileReply.getErrorInfo());
            }
            DataProcessManager.getInstance().process(dataProcessInfo2);

        } else {
            DataProcessInfo dataProcessInfo3 = new DataProcessInfo();
            dataProcessInfo3.setBackUpType(Global.BOOKMARK);
            dataProcessInfo3.setStatus(3);
            // An empty or null bookmark list reports status 3 for bookmarks.
            DataProcessManager.getInstance().process(dataProcessInfo3);
        }
    }

    /**
     * 上传日程
     * 
     * @param dataReplyCreateBackup
     * @param backUpNodeInfo
     */
    private void upLoadEvent(DataReplyCreateBackup dataReplyCreateBackup, BackUpNodeInfo backUpNodeInfo) {
        AllEvent allEvent = new AllEvent();
        // Same steps as upLoadContract for schedule events: the list comes from getEvents, the
        // file is named by Global.EVENT, and the task type is 5. run calls this third, after SMS
        // and before the call log.
        allEvent.setEventInfoList(DataBaseProvider.getEvents(Global.context));
        if (!Global.isBackUping) {
            return;
        }
        if (allEvent.getEventInfoList() != null && allEvent.getEventInfoList().size() > 0) {
            // The file name comes from the event entry of Global.fileNameList plus ".gz".
            File saveFile = SDKUtil.getFilePath(Global.dataPath, Global.fileNameList[Global.EVENT] + ".gz");
            try {
                OutputStreamWriter gzipWriter = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(saveFile)), "UTF-8");
                String json = SDKUtil.Bean2json(allEvent);
                json = SDKUtil.toUTF_8(json);
                BackUpLog.d(json);
                gzipWriter.write(json);
                gzipWriter.flush();
                gzipWriter.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                return;
            } catch (IOException e1) {
                e1.printStackTrace();
                return;
            }
            BackUpLog.d("saveFile.getPath()=" + saveFile.getPath());

            DataReply uploadFileReply = null;
            String doName = null;
            HashMap<String, String> uploadHeards = new HashMap<String, String>();
            uploadHeards.put("taskId", dataReplyCreateBackup.getTaskId());
            uploadHeards.put("oauthToken", DataBackUpSDKClientImpl.getInstance(Global.context).getGetTokenInterface().getToken());
            uploadHeards.put("fileType", "0");

            for (int i = 0; i < dataReplyCreateBackup.getTaskInfoList().size(); i++) {
                // Type 5 matches the schedule code sent when the backup point was created.
                if (dataReplyCreateBackup.getTaskInfoList().get(i).getType() == 5) {
                    doName = dataReplyCreateBackup.getUploaderUrl() + "/"
                            + dataReplyCreateBackup.getTaskInfoList().get(i).getObjectId();
                    break;
                }
            }
            if (!Global.isBackUping) {
                return;
            }
            uploadFileReply = DataBackUpHttpHandler.getInstace().uploadFile(doName, "file", saveFile.getPath(), uploadHeards);

            DataProcessInfo dataProcessInfo2 = new DataProcessInfo();
            dataProcessInfo2.setBackUpType(Global.EVENT);
            if (uploadFileReply == null) {
                dataProcessInfo2.setStatus(2);
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setErrorCode("1001");
                errorInfo.setErrorName("网络请求失败");
                dataProcessInfo2.setErrorInfo(errorInfo);
            } else if ("0".equals(uploadFileReply.getResultCode())) {
                dataProcessInfo2.setStatus(1);
                SuccessInfo successInfo = new SuccessInfo();
                // The success count is the number of local events written to the file.
                successInfo.setSucAddNum(allEvent.getEventInfoList().size());
                dataProcessInfo2.setSuccessInfo(successInfo);
            } else {
                dataProcessInfo2.setStatus(2);
                dataProcessInfo2.setErrorInfo(uploadFileReply.getErrorInfo());
            }
            DataProcessManager.getInstance().process(dataProcessInfo2);

        } else {
            DataProcessInfo dataProcessInfo3 = new DataProcessInfo();
            dataProcessInfo3.setBackUpType(Global.EVENT);
            dataProcessInfo3.setStatus(3);
            // No events means status 3 for this kind and no upload.
            DataProcessManager.getInstance().process(dataProcessInfo3);
        }
    }

}
