/*
 * Restores the phone's contacts, SMS, calendar events, call log and bookmarks on one background
 * worker thread. For each kind the backup node selects, it reads the current local records and
 * writes them to a file as gzip-compressed UTF-8 JSON. It then uploads that file with the node id
 * through DataBackUpHttpHandler and writes any records in the reply back into the system store
 * through DataBaseProvider. Progress and outcomes go to DataProcessManager as DataProcessInfo
 * objects. The shared Global.isRecoverying flag and the volatile recoveryThread reference let
 * startRecovery refuse a second concurrent run and let stopRecovery make the worker give up at its
 * next check.
 */
package com.bradalor.hiphone.databackup.service;

import android.content.OperationApplicationException;
import android.os.Build;
import android.os.RemoteException;

import com.bradalor.hiphone.databackup.BackUpNodeInfo;
import com.bradalor.hiphone.databackup.bean.AllBookMarkInfo;
import com.bradalor.hiphone.databackup.bean.AllCallLog;
import com.bradalor.hiphone.databackup.bean.AllContacts;
import com.bradalor.hiphone.databackup.bean.AllEvent;
import com.bradalor.hiphone.databackup.bean.AllSms;
import com.bradalor.hiphone.databackup.bean.ContactInfo;
import com.bradalor.hiphone.databackup.bean.DataProcessInfo;
import com.bradalor.hiphone.databackup.bean.ErrorInfo;
import com.bradalor.hiphone.databackup.bean.RecoveryBookmarkReply;
import com.bradalor.hiphone.databackup.bean.RecoveryCalllogReply;
import com.bradalor.hiphone.databackup.bean.RecoveryContactReply;
import com.bradalor.hiphone.databackup.bean.RecoveryEventReply;
import com.bradalor.hiphone.databackup.bean.RecoverySmsReply;
import com.bradalor.hiphone.databackup.bean.SuccessInfo;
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
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * 描述：恢复数据线程服务类
 */

public class DataRecoveryThread {

    /**
     * Node whose flags choose the data kinds and whose id goes with every upload. The worker reads
     * it again at each step, so if getInstance(BackUpNodeInfo) swaps it during a run, the later
     * steps use the new node.
     */
    private BackUpNodeInfo backUpNodeInfo;
    /**
     * Singleton handed out by both getInstance methods. It stays null until the one-argument
     * factory first runs, so getInstance() can return null before then.
     */
    public static DataRecoveryThread instance;

    /**
     * Kept across starts and reused. stopRecovery drops it, so the next start builds a new one.
     */
    private DataRecoveryThreadRunnable dataRecoveryThreadRunnable;
    /**
     * The one worker currently allowed to run. It is volatile so a worker sees a replacement
     * written by startRecovery on another thread, and isStopped compares the current thread
     * against it.
     */
    private volatile Thread recoveryThread;

    public DataRecoveryThread(BackUpNodeInfo backUpNodeInfo) {
        this.backUpNodeInfo = backUpNodeInfo;
    }

    /**
     * The first call builds the instance under a class lock, with a second null check inside the
     * lock. Later calls keep the existing object and only swap in the given node info.
     */
    public static DataRecoveryThread getInstance(BackUpNodeInfo backUpNodeInfo) {
        if (instance == null) {
            synchronized (DataBackUpThread.class) {
                if (instance == null) {
                    instance = new DataRecoveryThread(backUpNodeInfo);
                }
            }
        } else {
            instance.backUpNodeInfo = backUpNodeInfo;
        }
        return instance;
    }

    /**
     * Plain accessor with no creation, for callers that expect a run to have been set up already.
     */
    public static DataRecoveryThread getInstance() {
        return instance;
    }

    /**
     * 开始恢复
     */
    public void startRecovery() {
        // Global.isRecoverying is the single-run guard: while it is true, a call only logs and
        // returns. The flag stays true until the worker clears it at the end of a pass or
        // stopRecovery runs.
        if (Global.isRecoverying) {
            BackUpLog.e("startRecovery isRecoverying pls wait");
            return;
        }
        Global.isRecoverying = true;
        if (dataRecoveryThreadRunnable == null) {
            dataRecoveryThreadRunnable = new DataRecoveryThreadRunnable();
        }
        // A new Thread is created on every start even though the runnable is reused. It is stored
        // in recoveryThread before start(), so any older worker still running fails isStopped and
        // exits.
        recoveryThread = new Thread(dataRecoveryThreadRunnable);
        recoveryThread.start();
    }

    /**
     * 停止恢复
     */
    public void stopRecovery() {
        // The worker is not interrupted. An upload or restore already in progress runs to
        // completion, and the worker only exits at its next isStopped check; if it exits there,
        // the final status 5 report is never sent.
        Global.isRecoverying = false;
        dataRecoveryThreadRunnable = null;
    }

    /**
     * True once stopRecovery ran or a later startRecovery replaced the calling worker.
     */
    private boolean isStopped() {
        return !Global.isRecoverying || Thread.currentThread() != recoveryThread;
    }

    /**
     * 恢复线程对象
     */
    class DataRecoveryThreadRunnable implements Runnable {
        /**
         * The body runs once per start: its last step clears Global.isRecoverying, so the while
         * test then fails. A break at any stop check ends the run with no closing report.
         */
        @Override
        public void run() {
            // This status 99 report carries no data type and is sent before any per-kind report.
            DataProcessInfo dataProcessInfo = new DataProcessInfo();

            // Stays null unless contacts are selected and their restore returns a map. It goes
            // into the closing status 5 report as it is.
            HashMap<String, List<ContactInfo>> hashMapContacts = null;
            //遍历出要恢复的数据,并作恢复工作
            while (!isStopped()) {
                dataProcessInfo.setStatus(99);
                DataProcessManager.getInstance().process(dataProcessInfo);
                BackUpLog.d("恢复线程开始");
                // The kinds run in a fixed order: contacts, SMS, events, call log, bookmarks. A
                // failure in one kind is reported inside its own method and does not stop the
                // later kinds.
                if (isStopped()) break;
                if (backUpNodeInfo.isContactsFlag()) {//是否联系人
                    //设置联系人进度
                    DataProcessInfo dataProcessInfo2 = new DataProcessInfo();
                    dataProcessInfo2.setStatus(99);
                    dataProcessInfo2.setBackUpType(Global.CONTACT);
                    DataProcessManager.getInstance().process(dataProcessInfo2);
                    BackUpLog.d("联系人恢复线程开始");
                    // The result is non-null only when the server reply held contacts and
                    // DataBaseProvider.restoreContactInfo returned without throwing.
                    hashMapContacts = recoveryContacts();
                }
                if (isStopped()) break;
                if (backUpNodeInfo.isSmsFlag()) {//是否短信
                    //设置短信进度
                    DataProcessInfo dataProcessInfo3 = new DataProcessInfo();
                    dataProcessInfo3.setStatus(99);
                    dataProcessInfo3.setBackUpType(Global.SMS);
                    DataProcessManager.getInstance().process(dataProcessInfo3);
                    BackUpLog.d("短信恢复线程开始");
                    recoverySms();
                }
                if (isStopped()) break;
                if (backUpNodeInfo.isScheduleFlag()) {//是否日程
                    //设置日程进度
                    DataProcessInfo dataProcessInfo4 = new DataProcessInfo();
                    dataProcessInfo4.setStatus(99);
                    dataProcessInfo4.setBackUpType(Global.EVENT);
                    DataProcessManager.getInstance().process(dataProcessInfo4);
                    BackUpLog.d("日程恢复线程开始");
                    recoveryEvent();
                }
                if (isStopped()) break;
                if (backUpNodeInfo.isCallRecordsFlag()) {//是否通话记录
                    //设置通话记录进度
                    DataProcessInfo dataProcessInfo5 = new DataProcessInfo();
                    dataProcessInfo5.setStatus(99);
                    dataProcessInfo5.setBackUpType(Global.CALLLOG);
                    DataProcessManager.getInstance().process(dataProcessInfo5);
                    BackUpLog.d("通话记录恢复线程开始");
                    recoveryCallLog();
                }
                if (isStopped()) break;
                if (backUpNodeInfo.isBookmarkFlag()) {//是否书签
                    //设置书签进度
                    DataProcessInfo dataProcessInfo6 = new DataProcessInfo();
                    dataProcessInfo6.setStatus(99);
                    dataProcessInfo6.setBackUpType(Global.BOOKMARK);
                    DataProcessManager.getInstance().process(dataProcessInfo6);
                    BackUpLog.d("书签记录恢复线程开始");
                    recoveryBookMark();
                }
                // Only thread identity is tested here, not the flag. So a stop that arrives after
                // the bookmark check still lets this worker send the closing report and clear the
                // flag.
                if (Thread.currentThread() != recoveryThread) break;
                dataProcessInfo = new DataProcessInfo();
                // Status 5 closes the run and carries the contact map from the first step. The map
                // is null when contacts were skipped or failed.
                dataProcessInfo.setStatus(5);
                dataProcessInfo.setCrashContact(hashMapContacts);
                DataProcessManager.getInstance().process(dataProcessInfo);
                // Clearing the flag lets startRecovery accept a new run and also makes the while
                // test fail, ending the loop.
                Global.isRecoverying = false;
                BackUpLog.d("恢复线程结束");
            }
        }
    }

    //恢复联系人
    private HashMap<String, List<ContactInfo>> recoveryContacts() {
        //从数据库中查询出所有的联系人
        AllContacts allContacts = new AllContacts();
        // The local contacts are read from the system store, and each is marked with
        // setLocalOrServer(1) before serialization, so that mark is part of the uploaded JSON.
        allContacts.setContactInfoList(DataBaseProvider.getContactInfo(Global.context, false));
        for (ContactInfo contactInfo : allContacts.getContactInfoList()) {
            contactInfo.setLocalOrServer(1);
        }
        // Checked after the local read so that a stop skips both the file write and the upload.
        // Returning null leaves the closing report without a contact map.
        if (isStopped()) {
            return null;
        }
        try {
            String filePath = null;
            // With no local contacts, no file is written and filePath stays null. The upload is
            // still sent with that null path, so the server reply still decides what gets
            // restored.
            if (allContacts.getContactInfoList() != null &&
                    allContacts.getContactInfoList().size() > 0) {
                //把联系人信息转成json字符串,并生成文件,然后保存
                File file = SDKUtil.getFilePath(Global.dataPath, Global.fileNameList[Global.CONTACT] + ".gz");
                // The writer wraps the gzip stream, which wraps the file stream. Closing the
                // writer after flush finishes the gzip data and closes the file, and filePath is
                // set only after that succeeds.
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(new FileOutputStream(file));
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(gzipOutputStream, "UTF-8");
                String content = SDKUtil.toUTF_8(SDKUtil.Bean2json(allContacts));
                BackUpLog.d(content);
                outputStreamWriter.write(content);
                outputStreamWriter.flush();
                outputStreamWriter.close();
                filePath = file.getPath();
            }
            if (isStopped()) {
                return null;
            }
            // This call blocks the worker until a reply arrives. A null reply is treated as a
            // failed request.
            RecoveryContactReply recoveryContactReply = DataBackUpHttpHandler.getInstace().recoveryContactUpload(backUpNodeInfo.getBackUpNodeId(), filePath);
            // Checked again after the network call so that a stop during the upload discards the
            // reply without touching system data.
            if (isStopped()) {
                return null;
            }
            // Only result code "0" counts as success. A null reply gives status 2 with error code
            // 1001, and code "1" gives status 2 with the server's ErrorInfo. Any other code posts
            // a report holding only the data type.
            if (recoveryContactReply == null || !"0".equals(recoveryContactReply.getResultCode())) {
                DataProcessInfo dataProcessInfo = new DataProcessInfo();
                dataProcessInfo.setBackUpType(Global.CONTACT);
                if (recoveryContactReply == null) {
                    dataProcessInfo.setStatus(2);
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode("1001");
                    errorInfo.setErrorName("网络请求失败");
                    dataProcessInfo.setErrorInfo(errorInfo);
                } else if ("1".equals(recoveryContactReply.getResultCode())) {
                    dataProcessInfo.setStatus(2);
                    dataProcessInfo.setErrorInfo(recoveryContactReply.getErrorInfo());
                }
                DataProcessManager.getInstance().process(dataProcessInfo);
            } else {
                // A "0" reply with no records posts status 1 with a success count of 0. With
                // records, the map from restoreContactInfo is returned and this method posts no
                // report of its own.
                if (recoveryContactReply.getContactInfoList() != null &&
                        recoveryContactReply.getContactInfoList().size() > 0) {
                    try {
                        //把需要恢复的联系人添加进系统通讯录
                        HashMap<String, List<ContactInfo>> hashMap = DataBaseProvider.restoreContactInfo(Global.context, recoveryContactReply.getContactInfoList());
                        return hashMap;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        processException(Global.CONTACT);
                    } catch (OperationApplicationException e) {
                        e.printStackTrace();
                        processException(Global.CONTACT);
                    }
                } else {
                    DataProcessInfo dataProcessInfo = new DataProcessInfo();
                    dataProcessInfo.setBackUpType(Global.CONTACT);
                    dataProcessInfo.setStatus(1);
                    SuccessInfo successInfo = new SuccessInfo();
                    successInfo.setSucAddNum(0);
                    dataProcessInfo.setSuccessInfo(successInfo);
                    DataProcessManager.getInstance().process(dataProcessInfo);
                }
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException must be caught before IOException because it is a subclass of
            // IOException; Java rejects the reverse order. Both cases end in the same 1002 report.
            e.printStackTrace();
            processException(Global.CONTACT);
        } catch (IOException e) {
            e.printStackTrace();
            processException(Global.CONTACT);
        }
        return null;
    }

    //恢复过程中发生异常
    private void processException(int backUpType) {
        // Shared failure report for all five kinds: status 2 with the fixed error code 1002. A new
        // object is built on each call, so reports never share state.
        DataProcessInfo dataProcessInfo = new DataProcessInfo();
        dataProcessInfo.setBackUpType(backUpType);
        dataProcessInfo.setStatus(2);
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setErrorCode("1002");
        errorInfo.setErrorName("恢复数据异常");
        dataProcessInfo.setErrorInfo(errorInfo);
        DataProcessManager.getInstance().process(dataProcessInfo);
    }

    //恢复通话记录
    private void recoveryCallLog() {
        // Follows the same read, compress, upload and restore sequence as recoveryContacts but
        // returns nothing. A successful restore with records posts no report here, so the caller
        // learns of it only through the closing status 5.
        AllCallLog allCallLog = new AllCallLog();
        allCallLog.setCallLogInfoList(DataBaseProvider.getCallLog(Global.context));
        if (isStopped()) {
            return;
        }
        try {
            String filePath = null;
            // An empty or null local call log skips the file, and the upload goes out with a null
            // path, as for contacts.
            if (allCallLog.getCallLogInfoList() != null &&
                    allCallLog.getCallLogInfoList().size() > 0) {

                //把通话记录信息转成json字符串,并生成文件,然后保存
                File file = SDKUtil.getFilePath(Global.dataPath, Global.fileNameList[Global.CALLLOG] + ".gz");
                // Each run writes to the same call-log file name under Global.dataPath. If a
                // stream call throws, the writer is never closed and control goes to the
                // IOException handler below.
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(new FileOutputStream(file));
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(gzipOutputStream, "UTF-8");
                String content = SDKUtil.toUTF_8(SDKUtil.Bean2json(allCallLog));
                BackUpLog.d(content);
                outputStreamWriter.write(content);
                outputStreamWriter.flush();
                outputStreamWriter.close();
                filePath = file.getPath();
            }
            if (isStopped()) {
                return;
            }
            RecoveryCalllogReply recoveryCallLogReply = DataBackUpHttpHandler.getInstace().recoveryCalllogUpload(backUpNodeInfo.getBackUpNodeId(), filePath);
            // A stop seen after the upload returns without posting anything for the call log, so
            // no success or error report follows.
            if (isStopped()) {
                return;
            }
            // Uses the same result-code rules as the contact step, with CALLLOG as the reported
            // type.
            if (recoveryCallLogReply == null || !"0".equals(recoveryCallLogReply.getResultCode())) {
                DataProcessInfo dataProcessInfo = new DataProcessInfo();
                dataProcessInfo.setBackUpType(Global.CALLLOG);
                if (recoveryCallLogReply == null) {
                    dataProcessInfo.setStatus(2);
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode("1001");
                    errorInfo.setErrorName("网络请求失败");
                    dataProcessInfo.setErrorInfo(errorInfo);
                } else if ("1".equals(recoveryCallLogReply.getResultCode())) {
                    dataProcessInfo.setStatus(2);
                    dataProcessInfo.setErrorInfo(recoveryCallLogReply.getErrorInfo());
                }
                DataProcessManager.getInstance().process(dataProcessInfo);
            } else {
                // Records from the reply are written into the system call log. The restore result
                // is not examined, and no success report is posted on this path.
                if (recoveryCallLogReply.getCallLogInfoList() != null &&
                        recoveryCallLogReply.getCallLogInfoList().size() > 0) {
                    try {
                        //把需要恢复的通话记录添加进系统通讯记录
                        DataBaseProvider.restoreCallLog(Global.context, recoveryCallLogReply.getCallLogInfoList());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        processException(Global.CALLLOG);
                    } catch (OperationApplicationException e) {
                        e.printStackTrace();
                        processException(Global.CALLLOG);
                    }
                } else {
                    // A successful reply with no records is still reported as status 1 with zero
                    // added, so the call-log step never ends silently.
                    DataProcessInfo dataProcessInfo = new DataProcessInfo();
                    dataProcessInfo.setBackUpType(Global.CALLLOG);
                    dataProcessInfo.setStatus(1);
                    SuccessInfo successInfo = new SuccessInfo();
                    successInfo.setSucAddNum(0);
                    dataProcessInfo.setSuccessInfo(successInfo);
                    DataProcessManager.getInstance().process(dataProcessInfo);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            processException(Global.CALLLOG);
        } catch (IOException e) {
            e.printStackTrace();
            processException(Global.CALLLOG);
        }
    }

    //恢复短信
    private void recoverySms() {
        // SMS is the second kind and runs the same sequence. The only stop checks are after the
        // local read and before and after the upload; none is made during the restore itself.
        AllSms allSms = new AllSms();
        allSms.setSmsInfoList(DataBaseProvider.getSms(Global.context));
        if (isStopped()) {
            return;
        }
        try {
            String filePath = null;
            // A null or empty local SMS list skips the file and sends a null path to
            // recoverySmsUpload.
            if (allSms.getSmsInfoList() != null &&
                    allSms.getSmsInfoList().size() > 0) {
                //把短信信息转成json字符串, 并生成文件,然后保存
                File file = SDKUtil.getFilePath(Global.dataPath, Global.fileNameList[Global.SMS] + ".gz");
                // The gzip file takes its name from Global.fileNameList at the SMS index, so every
                // SMS run writes over the same file.
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(new FileOutputStream(file));
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(gzipOutputStream, "UTF-8");
                String content = SDKUtil.toUTF_8(SDKUtil.Bean2json(allSms));
                BackUpLog.d(content);
                outputStreamWriter.write(content);
                outputStreamWriter.flush();
                outputStreamWriter.close();
                filePath = file.getPath();
            }
            if (isStopped()) {
                return;
            }
            // The upload sends the node id together with the file path or null.
            RecoverySmsReply recoverySmsReply = DataBackUpHttpHandler.getInstace().recoverySmsUpload(backUpNodeInfo.getBackUpNodeId(), filePath);
            if (isStopped()) {
                return;
            }
            // Same result-code rules as contacts. A code other than "0" or "1" leaves the report
            // without a status.
            if (recoverySmsReply == null || !"0".equals(recoverySmsReply.getResultCode())) {
                DataProcessInfo dataProcessInfo = new DataProcessInfo();
                dataProcessInfo.setBackUpType(Global.SMS);
                if (recoverySmsReply == null) {
                    dataProcessInfo.setStatus(2);
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode("1001");
                    errorInfo.setErrorName("网络请求失败");
                    dataProcessInfo.setErrorInfo(errorInfo);
                } else if ("1".equals(recoverySmsReply.getResultCode())) {
                    dataProcessInfo.setStatus(2);
                    dataProcessInfo.setErrorInfo(recoverySmsReply.getErrorInfo());
                }
                DataProcessManager.getInstance().process(dataProcessInfo);
            } else {
                // Only a non-empty list from the server is written through
                // DataBaseProvider.restoreSms.
                if (recoverySmsReply.getSmsInfoList() != null &&
                        recoverySmsReply.getSmsInfoList().size() > 0) {
                    try {
                        //把需要恢复的短信添加进系统短信
                        DataBaseProvider.restoreSms(Global.context, recoverySmsReply.getSmsInfoList());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        processException(Global.SMS);
                    } catch (OperationApplicationException e) {
                        e.printStackTrace();
                        processException(Global.SMS);
                    }
                } else {
                    // An empty server list is reported as status 1 with zero added.
                    DataProcessInfo dataProcessInfo = new DataProcessInfo();
                    dataProcessInfo.setBackUpType(Global.SMS);
                    dataProcessInfo.setStatus(1);
                    SuccessInfo successInfo = new SuccessInfo();
                    successInfo.setSucAddNum(0);
                    dataProcessInfo.setSuccessInfo(successInfo);
                    DataProcessManager.getInstance().process(dataProcessInfo);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            processException(Global.SMS);
        } catch (IOException e) {
            e.printStackTrace();
            processException(Global.SMS);
        }
    }

    //恢复书签
    private void recoveryBookMark() {
        // On API level 24 and above, bookmarks are neither read nor uploaded. A status 2 report
        // with no ErrorInfo is posted, and the method returns before any stop check.
        if (Build.VERSION.SDK_INT>=24){
            DataProcessInfo dataProcessInfo = new DataProcessInfo();
            dataProcessInfo.setBackUpType(Global.BOOKMARK);
            dataProcessInfo.setStatus(2);
            DataProcessManager.getInstance().process(dataProcessInfo);
            return;
        }
        // Below API level 24, the usual read, compress, upload and restore sequence runs for
        // bookmarks.
        AllBookMarkInfo allBookMarkInfo = new AllBookMarkInfo();
        allBookMarkInfo.setBookmarkInfoList(DataBaseProvider.getBookmark(Global.context));
        if (isStopped()) {
            return;
        }
        try {
            String filePath = null;
            // No local bookmarks means no file and a null path in the upload.
            if (allBookMarkInfo.getBookmarkInfoList() != null &&
                    allBookMarkInfo.getBookmarkInfoList().size() > 0) {
                //把书签信息转成json字符串, 并生成文件,然后保存
                File file = SDKUtil.getFilePath(Global.dataPath, Global.fileNameList[Global.BOOKMARK] + ".gz");
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(new FileOutputStream(file));
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(gzipOutputStream, "UTF-8");
                String content = SDKUtil.toUTF_8(SDKUtil.Bean2json(allBookMarkInfo));
                BackUpLog.d(content);
                outputStreamWriter.write(content);
                outputStreamWriter.flush();
                outputStreamWriter.close();
                filePath = file.getPath();
            }
            if (isStopped()) {
                return;
            }
            // Bookmarks are the last kind, so this reply is the final network call of a run.
            RecoveryBookmarkReply recoveryBookMarkReply = DataBackUpHttpHandler.getInstace().recoveryBookmarkUpload(backUpNodeInfo.getBackUpNodeId(), filePath);
            if (isStopped()) {
                return;
            }
            // Same result-code rules as the other kinds, reported with the BOOKMARK type.
            if (recoveryBookMarkReply == null || !"0".equals(recoveryBookMarkReply.getResultCode())) {
                DataProcessInfo dataProcessInfo = new DataProcessInfo();
                dataProcessInfo.setBackUpType(Global.BOOKMARK);
                if (recoveryBookMarkReply == null) {
                    dataProcessInfo.setStatus(2);
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode("1001");
                    errorInfo.setErrorName("网络请求失败");
                    dataProcessInfo.setErrorInfo(errorInfo);
                } else if ("1".equals(recoveryBookMarkReply.getResultCode())) {
                    dataProcessInfo.setStatus(2);
                    dataProcessInfo.setErrorInfo(recoveryBookMarkReply.getErrorInfo());
                }
                DataProcessManager.getInstance().process(dataProcessInfo);
            } else {
                // Records in a "0" reply go to DataBaseProvider.restoreBookmark. A failure of
                // either type is turned into the 1002 report.
                if (recoveryBookMarkReply.getBookmarkInfoList() != null &&
                        recoveryBookMarkReply.getBookmarkInfoList().size() > 0) {
                    try {
                        //把需要恢复的书签添加进系统书签
                        DataBaseProvider.restoreBookmark(Global.context, recoveryBookMarkReply.getBookmarkInfoList());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        processException(Global.BOOKMARK);
                    } catch (OperationApplicationException e) {
                        e.printStackTrace();
                        processException(Global.BOOKMARK);
                    }
                } else {
                    // An empty bookmark reply counts as success with zero added.
                    DataProcessInfo dataProcessInfo = new DataProcessInfo();
                    dataProcessInfo.setBackUpType(Global.BOOKMARK);
                    dataProcessInfo.setStatus(1);
                    SuccessInfo successInfo = new SuccessInfo();
                    successInfo.setSucAddNum(0);
                    dataProcessInfo.setSuccessInfo(successInfo);
                    DataProcessManager.getInstance().process(dataProcessInfo);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            processException(Global.BOOKMARK);
        } catch (IOException e) {
            e.printStackTrace();
            processException(Global.BOOKMARK);
        }
    }

    //恢复日程
    private void recoveryEvent() {
        // Calendar events are the third kind and follow the same sequence, using the EVENT index
        // for both the file name and the reported type.
        AllEvent allEvent = new AllEvent();
        allEvent.setEventInfoList(DataBaseProvider.getEvents(Global.context));
        if (isStopped()) {
            return;
        }
        try {
            String filePath = null;
            // A null or empty local event list leaves filePath null, and the server is still asked
            // to reply.
            if (allEvent.getEventInfoList() != null &&
                    allEvent.getEventInfoList().size() > 0) {
                //把日程信息转成json字符串, 并生成文件,然后保存
                File file = SDKUtil.getFilePath(Global.dataPath, Global.fileNameList[Global.EVENT] + ".gz");
                // The writer is closed only on the normal path. Closing it finishes the gzip data
                // before the path is handed to the upload.
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(new FileOutputStream(file));
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(gzipOutputStream, "UTF-8");
                String content = SDKUtil.toUTF_8(SDKUtil.Bean2json(allEvent));
                BackUpLog.d(content);
                outputStreamWriter.write(content);
                outputStreamWriter.flush();
                outputStreamWriter.close();
                filePath = file.getPath();
            }
            if (isStopped()) {
                return;
            }
            // The upload blocks this worker. A null result becomes the 1001 report below.
            RecoveryEventReply recoveryEventReply = DataBackUpHttpHandler.getInstace().recoveryEventUpload(backUpNodeInfo.getBackUpNodeId(), filePath);
            if (isStopped()) {
                return;
            }
            // Only code "0" is success. A null reply gives error 1001, and code "1" forwards the
            // server's ErrorInfo.
            if (recoveryEventReply == null || !"0".equals(recoveryEventReply.getResultCode())) {
                DataProcessInfo dataProcessInfo = new DataProcessInfo();
                dataProcessInfo.setBackUpType(Global.EVENT);
                if (recoveryEventReply == null) {
                    dataProcessInfo.setStatus(2);
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode("1001");
                    errorInfo.setErrorName("网络请求失败");
                    dataProcessInfo.setErrorInfo(errorInfo);
                } else if ("1".equals(recoveryEventReply.getResultCode())) {
                    dataProcessInfo.setStatus(2);
                    dataProcessInfo.setErrorInfo(recoveryEventReply.getErrorInfo());
                }
                DataProcessManager.getInstance().process(dataProcessInfo);
            } else {
                // A non-empty reply list is written into the system calendar, with no success
                // report posted from here.
                if (recoveryEventReply.getEventInfoList() != null &&
                        recoveryEventReply.getEventInfoList().size() > 0) {
                    try {
                        //把需要恢复的日程添加进系统日历
                        DataBaseProvider.restoreEvents(Global.context, recoveryEventReply.getEventInfoList());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        processException(Global.EVENT);
                    } catch (OperationApplicationException e) {
                        e.printStackTrace();
                        processException(Global.EVENT);
                    }
                } else {
                    // An empty reply list is reported as status 1 with a success count of 0.
                    DataProcessInfo dataProcessInfo = new DataProcessInfo();
                    dataProcessInfo.setBackUpType(Global.EVENT);
                    dataProcessInfo.setStatus(1);
                    SuccessInfo successInfo = new SuccessInfo();
                    successInfo.setSucAddNum(0);
                    dataProcessInfo.setSuccessInfo(successInfo);
                    DataProcessManager.getInstance().process(dataProcessInfo);
                }
            }
        } catch (FileNotFoundException e) {
            // File and stream failures during the event step give the same 1002 report, and the
            // run then goes on to the call log.
            e.printStackTrace();
            processException(Global.EVENT);
        } catch (IOException e) {
            e.printStackTrace();
            processException(Global.EVENT);
        }
    }
}
