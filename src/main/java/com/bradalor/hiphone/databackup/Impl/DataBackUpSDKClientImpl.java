/*
 * Implements the backup client as one shared instance per process, and links the Android context,
 * the HTTP handler and the worker threads. The constructor writes Global.context and
 * Global.dataPath, and most other methods read Global.context, so getInstance must run before any
 * other call; the two list methods return null while the context is unset. Backup, recovery, sync
 * and sync-recovery each start their own singleton thread class, and progress reaches listeners
 * through DataProcessManager. Whether work is running is judged from those thread singletons
 * together with the Global flags. The "lastUpdateTime" SharedPreferences file is shared by
 * getBackUpNodeInfos and clearUpdateTime.
 */
package com.bradalor.hiphone.databackup.Impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradalor.hiphone.databackup.BackUpNodeInfo;
import com.bradalor.hiphone.databackup.DataBackUpSDKClient;
import com.bradalor.hiphone.databackup.DataProcessEventListener;
import com.bradalor.hiphone.databackup.GetTokenInterface;
import com.bradalor.hiphone.databackup.bean.ContactInfo;
import com.bradalor.hiphone.databackup.bean.ContactSyncListReply;
import com.bradalor.hiphone.databackup.bean.DataProcessInfo;
import com.bradalor.hiphone.databackup.bean.DataReply;
import com.bradalor.hiphone.databackup.bean.DataReplyBackupList;
import com.bradalor.hiphone.databackup.bean.GetServerContactNumReply;
import com.bradalor.hiphone.databackup.bean.SyncInfo;
import com.bradalor.hiphone.databackup.dao.DataBackUpHttpHandler;
import com.bradalor.hiphone.databackup.global.Global;
import com.bradalor.hiphone.databackup.provider.DataBaseProvider;
import com.bradalor.hiphone.databackup.service.DataBackUpThread;
import com.bradalor.hiphone.databackup.service.DataProcessManager;
import com.bradalor.hiphone.databackup.service.DataRecoveryBySyncIDThread;
import com.bradalor.hiphone.databackup.service.DataRecoveryThread;
import com.bradalor.hiphone.databackup.service.DataSyncThread;
import com.bradalor.hiphone.databackup.util.BackUpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataBackUpSDKClientImpl extends DataBackUpSDKClient {

    /**
     * The single shared client, created lazily by getInstance and kept in a static field, so it
     * lasts as long as the class stays loaded.
     */
    private static DataBackUpSDKClient dataBackUpSDKClientImpl;
    /**
     * Holds the listener most recently passed to registerCallBack and is returned by
     * getDataBackCallBackInterface; only registerCallBack assigns it.
     */
    private DataProcessEventListener dataBackCallBackInterface = null;
    private GetTokenInterface getTokenInterface = null;

    /**
     * Sets global state before any work can start: the data path is the app's internal files
     * directory plus "/backup/", so "/x/files" becomes "/x/files/backup/". The HTTP handler
     * singleton is fetched once here and the result discarded, so it exists before the first
     * request.
     */
    protected DataBackUpSDKClientImpl(Context context) {
        super(context);
        Global.dataPath = context.getFilesDir().getAbsolutePath() + "/backup/";
        Global.context = context;
        DataBackUpHttpHandler.getInstace();
    }

    /**
     * Double-checked locking: only the first call builds the client from its context. Every later
     * call that finds the instance already set ignores its context argument and calls refresh,
     * which does nothing unless a subclass overrides it.
     */
    public static DataBackUpSDKClient getInstance(Context context) {
        if (dataBackUpSDKClientImpl == null) {
            synchronized (DataBackUpSDKClientImpl.class) {
                // The check is repeated inside the lock because another thread may have created
                // the instance between the outer check and taking the lock.
                if (dataBackUpSDKClientImpl == null) {
                    dataBackUpSDKClientImpl = new DataBackUpSDKClientImpl(context);
                }
            }
        } else {
            dataBackUpSDKClientImpl.refresh();
        }
        return dataBackUpSDKClientImpl;
    }

    @Override
    public void setDomainName(String domainName){
        // Sets the domain on the shared HTTP handler, so it affects every later request made
        // through that handler.
        DataBackUpHttpHandler.getInstace().setDomainName(domainName);
    }

    @Override
    public void registerCallBack(DataProcessEventListener dataBackCallBackInterface) {
        // The listener is both remembered here and handed to DataProcessManager, which is what
        // actually delivers progress events.
        this.dataBackCallBackInterface = dataBackCallBackInterface;
        DataProcessManager.getInstance().addListener(dataBackCallBackInterface);
    }

    @Override
    public void unRegisterCallBack(DataProcessEventListener dataBackCallBackInterface) {
        // Removal goes only through DataProcessManager; the field set by registerCallBack is left
        // as it is.
        DataProcessManager.getInstance().removeListener(dataBackCallBackInterface);
    }

    @Override
    public void startDataBackUp(BackUpNodeInfo backUpNodeInfo) {
        // The flags in backUpNodeInfo choose which data types the backup thread covers; the thread
        // singleton is obtained with that info and then started.
        DataBackUpThread.getInstance(backUpNodeInfo).startBackUp();
    }

    @Override
    public void destroyDataBackUp() {
        // The no-argument getInstance is checked for null first, so stopping before any backup
        // thread exists does nothing instead of throwing.
        if (DataBackUpThread.getInstance() != null) {
            DataBackUpThread.getInstance().stopBackUp();
        }
    }

    public DataProcessEventListener getDataBackCallBackInterface() {
        return dataBackCallBackInterface;
    }

    @Override
    public DataReplyBackupList getBackUpNodeInfos(int i) {
        if (Global.context == null) {
            return null;
        }
        // The preference file and the key share the name "lastUpdateTime"; clearUpdateTime resets
        // the same file.
        SharedPreferences preferencesSyncTime = Global.context.getSharedPreferences("lastUpdateTime", Context.MODE_PRIVATE);
        long lastUpdateTime = preferencesSyncTime.getLong("lastUpdateTime", 0);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lastUpdateTime", lastUpdateTime + "");
        DataReplyBackupList dataReplyBackupList = DataBackUpHttpHandler.getInstace().getPhoneCloudBackupList(paramsMap);
        // A reply time of 0 leaves the stored time unchanged and also skips sorting, even when i
        // is 1.
        if (dataReplyBackupList != null && dataReplyBackupList.getLastUpdateTime() != 0) {
            SharedPreferences.Editor syncTimeEditor = preferencesSyncTime.edit();
            syncTimeEditor.putLong("lastUpdateTime", dataReplyBackupList.getLastUpdateTime());
            // commit writes synchronously, so the new time is stored before this method returns.
            syncTimeEditor.commit();
            // A null or empty node list is returned as received, after the time has already been
            // saved.
            if (dataReplyBackupList.getBackupInfos() == null || dataReplyBackupList.getBackupInfos().size() == 0) {
                return dataReplyBackupList;
            }
            // Any value of i other than 1 keeps the server's order.
            if (i == 1) {
                List<DataReplyBackupList.BackupInfo> backupInfoList = dataReplyBackupList.getBackupInfos();
                // Sorts the list returned by getBackupInfos in place; setBackupInfos then sets
                // that same list again.
                Collections.sort(backupInfoList, new ComparatorUser());
                dataReplyBackupList.setBackupInfos(backupInfoList);
            }
        }
        return dataReplyBackupList;
    }

    /**
     * Sorts backup nodes by time, newest first
     */
    public class ComparatorUser implements Comparator<DataReplyBackupList.BackupInfo> {

        @Override
        public int compare(DataReplyBackupList.BackupInfo blobject1, DataReplyBackupList.BackupInfo blobject2) {
            int flag = 0;

            // The sign of compareTo is inverted, so the greater time sorts first. For example, if
            // blobject1's time compares greater than blobject2's, compareTo is positive, flag
            // becomes -1, and blobject1 is placed earlier.
            int compareTo = blobject1.getTime().compareTo(blobject2.getTime());
            if (compareTo > 0) {
                flag = -1;
            } else if (compareTo < 0) {
                flag = 1;
            } else {
                flag = 0;
            }
            // Logs each comparison result, so a sort writes one log line per comparison.
            BackUpLog.d(String.valueOf(flag));
            return flag;
        }

    }

    @Override
    public void recoveryDate(BackUpNodeInfo backUpNodeInfo) {
        // As with backup, the flags in backUpNodeInfo decide which data types are restored.
        DataRecoveryThread.getInstance(backUpNodeInfo).startRecovery();
    }

    @Override
    public void destroyDataRecovery() {
        // The null check makes stopping safe when no recovery thread has been created.
        if (DataRecoveryThread.getInstance() != null) {
            DataRecoveryThread.getInstance().stopRecovery();
        }
    }

    @Override
    public boolean checkCurrentDataUpWorking() {
        // A Global flag counts only while its thread singleton exists, and a thread singleton
        // counts only while its flag is set; either backup or recovery being active gives true.
        if ((DataRecoveryThread.getInstance() != null && Global.isRecoverying)
                || (DataBackUpThread.getInstance() != null && Global.isBackUping)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void registerGetTokenInterface(GetTokenInterface getTokenInterface) {
        // Only stores the token provider; nothing in this class reads it except
        // getGetTokenInterface.
        setGetTokenInterface(getTokenInterface);
    }

    @Override
    public GetTokenInterface getGetTokenInterface() {
        return getTokenInterface;
    }

    public void setGetTokenInterface(GetTokenInterface getTokenInterface) {
        this.getTokenInterface = getTokenInterface;
    }

    @Override
    public int getLocalContactNum() {

        // Every local count passes Global.context, which the constructor set.
        return DataBaseProvider.getLocalContactNum(Global.context);
    }

    @Override
    public int getLocalCallRecordNum() {
        return DataBaseProvider.getLocalCallRecordNum(Global.context);
    }

    @Override
    public int getLocalSmsNum() {
        return DataBaseProvider.getLocalSmsNum(Global.context);
    }

    @Override
    public int getLocalBookMackNum() {
        return DataBaseProvider.getLocalBookMackNum(Global.context);
    }

    @Override
    public int getLocalScheduleNum() {
        return DataBaseProvider.getLocalScheduleNum(Global.context);
    }

    @Override
    public DataReply deleteBackUpNode(String fileId) {
        // The id is passed on unchanged as the file id of the cloud backup to delete.
        return DataBackUpHttpHandler.getInstace().deletePhoneCloudBackup(fileId);
    }

    @Override
    public boolean insertCrashContact(HashMap<String, List<ContactInfo>> crashContacts) {
        if (crashContacts == null || crashContacts.size() == 0) {
            return false;
        }
        List<ContactInfo> insertContact = new ArrayList<>();
        List<ContactInfo> changeContact = new ArrayList<>();
        List<ContactInfo> mergeContact = new ArrayList<>();
        Set<Map.Entry<String, List<ContactInfo>>> entrys = crashContacts.entrySet();
        for (Map.Entry<String, List<ContactInfo>> entry : entrys) {
            List<ContactInfo> contactInfoList = entry.getValue();
            ContactInfo contactInfo;
            Iterator<ContactInfo> contactInfoIterator = contactInfoList.iterator();
            while (contactInfoIterator.hasNext()) {
                contactInfo = contactInfoIterator.next();
                if (contactInfo.getLocalOrServer() == 0) {
                    if ("0".equals(contactInfo.getRecovery_type())) {
                        insertContact.add(contactInfo);
                    } else if ("1".equals(contactInfo.getRecovery_type())) {
                        changeContact.add(contactInfo);
                    } else if ("2".equals(contactInfo.getRecovery_type())) {
                        // The merge takes the entry's whole list, including contacts whose
                        // getLocalOrServer() is not 0; the break then ends the scan of that entry,
                        // so it adds one merged contact.
                        ContactInfo mergeInfo = removeDuplicate(contactInfoList);
                        mergeContact.add(mergeInfo);
                        break;
                    }
                }
            }

        }
        BackUpLog.d("insertContact==" + insertContact.size());
        BackUpLog.d("changeContact==" + changeContact.size());
        BackUpLog.d("mergeContact==" + mergeContact.size());
        try {

            // Writes run in order: inserts, then changes, then merged contacts as changes. An
            // exception in any of them goes to the catch block and reports failure.
            DataBaseProvider.insertContact(Global.context, insertContact);
            DataBaseProvider.changeContact(Global.context, changeContact);
            DataBaseProvider.changeContact(Global.context, mergeContact);
            DataProcessInfo info = new DataProcessInfo();
            // Status 6 is the code DataProcessEvent documents for conflict handling completed; the
            // catch path sends 7, its failure code.
            info.setStatus(6);
            DataProcessManager.getInstance().process(info);
            // Both outcomes clear Global.isRecoverying, which ends the recovery state seen by
            // checkCurrentDataUpWorking.
            Global.isRecoverying = false;
            BackUpLog.d("冲突数据处理成功");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            DataProcessInfo info = new DataProcessInfo();
            info.setStatus(7);
            DataProcessManager.getInstance().process(info);
            Global.isRecoverying = false;
            BackUpLog.d("冲突数据处理失败");
            return false;
        }
    }

    @Override
    public void clearUpdateTime() {
        BackUpLog.d("clearUpdateTime");
        SharedPreferences syncTime = Global.context.getSharedPreferences("lastUpdateTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor syncTimeEditor = syncTime.edit();
        syncTimeEditor.putLong("lastUpdateTime", 0);
        syncTimeEditor.putLong("lastSyncTime", 0);
        syncTimeEditor.commit();

        // The read uses a default of 1, so a logged 0 shows that the stored value was written.
        BackUpLog.d("lastSyncTime=" + syncTime.getLong("lastSyncTime", 1));
    }

    /**
     * 去重
     */
    public ContactInfo removeDuplicate(List<ContactInfo> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        ContactInfo contactInfo = new ContactInfo();
        Iterator<ContactInfo> contactInfoIterator = list.iterator();
        while (contactInfoIterator.hasNext()) {
            ContactInfo info = contactInfoIterator.next();
            contactInfo.setName(info.getName());
            //电话
            List<ContactInfo.Phone> phones = info.getPhoneList();
            Iterator<ContactInfo.Phone> nickPhones = phones.iterator();
            while (nickPhones.hasNext()) {
                ContactInfo.Phone phone = nickPhones.next();
                // contains compares with equals, so duplicates are dropped only as far as each
                // nested type's equals treats them as equal; every field block below follows this
                // pattern.
                if (!contactInfo.getPhoneList().contains(phone)) {
                    contactInfo.getPhoneList().add(phone);
                }
            }
            //邮箱
            List<ContactInfo.Email> emails = info.getEmail();
            Iterator<ContactInfo.Email> nickEmails = emails.iterator();
            while (nickEmails.hasNext()) {
                ContactInfo.Email email = nickEmails.next();
                if (!contactInfo.getEmail().contains(email)) {
                    contactInfo.getEmail().add(email);
                }
            }
            // 事件
            List<ContactInfo.Event> events = info.getEventList();
            Iterator<ContactInfo.Event> nickEvents = events.iterator();
            while (nickEvents.hasNext()) {
                ContactInfo.Event event = nickEvents.next();
                if (!contactInfo.getEventList().contains(event)) {
                    contactInfo.getEventList().add(event);
                }
            }
            // 分组
            List<ContactInfo.GroupMembership> groupMemberships = info.getGroupMembershipList();
            Iterator<ContactInfo.GroupMembership> nickGroups = groupMemberships.iterator();
            while (nickGroups.hasNext()) {
                ContactInfo.GroupMembership groupMembership = nickGroups.next();
                if (!contactInfo.getGroupMembershipList().contains(groupMembership)) {
                    contactInfo.getGroupMembershipList().add(groupMembership);
                }
            }

            //im
            List<ContactInfo.Im> ims = info.getImList();
            Iterator<ContactInfo.Im> nickIms = ims.iterator();
            while (nickIms.hasNext()) {
                ContactInfo.Im im = nickIms.next();
                if (!contactInfo.getImList().contains(im)) {
                    contactInfo.getImList().add(im);
                }
            }
            //昵称
            List<ContactInfo.Nickname> nicknames = info.getNicknameList();
            Iterator<ContactInfo.Nickname> nickNames = nicknames.iterator();
            while (nickNames.hasNext()) {
                ContactInfo.Nickname nickname = nickNames.next();
                if (!contactInfo.getNicknameList().contains(nickname)) {
                    contactInfo.getNicknameList().add(nickname);
                }
            }
            //note
            List<ContactInfo.Note> notes = info.getNoteList();
            Iterator<ContactInfo.Note> nickNotes = notes.iterator();
            while (nickNotes.hasNext()) {
                ContactInfo.Note note = nickNotes.next();
                if (!contactInfo.getNoteList().contains(note)) {
                    contactInfo.getNoteList().add(note);
                }
            }
            //公司工作
            List<ContactInfo.Organization> organizations = info.getOrganizationList();
            Iterator<ContactInfo.Organization> nickOrganizations = organizations.iterator();
            while (nickOrganizations.hasNext()) {
                ContactInfo.Organization organization = nickOrganizations.next();
                if (!contactInfo.getOrganizationList().contains(organization)) {
                    contactInfo.getOrganizationList().add(organization);
                }
            }
            //sip
            List<ContactInfo.SipAddress> sipAddresses = info.getSipAddressList();
            Iterator<ContactInfo.SipAddress> nickSipAddresses = sipAddresses.iterator();
            while (nickSipAddresses.hasNext()) {
                ContactInfo.SipAddress sipAddress = nickSipAddresses.next();
                if (!contactInfo.getSipAddressList().contains(sipAddress)) {
                    contactInfo.getSipAddressList().add(sipAddress);
                }
            }
            //结构化的名字
            List<ContactInfo.StructuredName> structuredNames = info.getStructuredNameList();
            Iterator<ContactInfo.StructuredName> nickStructuredNames = structuredNames.iterator();
            while (nickStructuredNames.hasNext()) {
                ContactInfo.StructuredName structuredName = nickStructuredNames.next();
                if (!contactInfo.getStructuredNameList().contains(structuredName)) {
                    contactInfo.getStructuredNameList().add(structuredName);
                }
            }
            //地址等
            List<ContactInfo.StructuredPostal> structuredPostals = info.getStructuredPostalList();
            Iterator<ContactInfo.StructuredPostal> nickStructuredPostals = structuredPostals.iterator();
            while (nickStructuredPostals.hasNext()) {
                ContactInfo.StructuredPostal structuredPostal = nickStructuredPostals.next();
                if (!contactInfo.getStructuredPostalList().contains(structuredPostal)) {
                    contactInfo.getStructuredPostalList().add(structuredPostal);
                }
            }
            //website
            List<ContactInfo.Website> websites = info.getWebsiteList();
            Iterator<ContactInfo.Website> nickWebsites = websites.iterator();
            while (nickWebsites.hasNext()) {
                ContactInfo.Website website = nickWebsites.next();
                if (!contactInfo.getWebsiteList().contains(website)) {
                    contactInfo.getWebsiteList().add(website);
                }
            }
            //Identity
            List<ContactInfo.Identity> identities = info.getIdentityList();
            Iterator<ContactInfo.Identity> identityIterator = identities.iterator();
            while (identityIterator.hasNext()) {
                ContactInfo.Identity identity = identityIterator.next();
                if (!contactInfo.getIdentityList().contains(identity)) {
                    contactInfo.getIdentityList().add(identity);
                }
            }
            //Relation
            List<ContactInfo.Relation> relations = info.getRelationList();
            Iterator<ContactInfo.Relation> relationIterator = relations.iterator();
            while (relationIterator.hasNext()) {
                ContactInfo.Relation relation = relationIterator.next();
                if (!contactInfo.getRelationList().contains(relation)) {
                    contactInfo.getRelationList().add(relation);
                }
            }

            //image
            List<ContactInfo.Photo> photos = info.getPhotoList();
            Iterator<ContactInfo.Photo> photoIterator = photos.iterator();
            while (photoIterator.hasNext()) {
                ContactInfo.Photo photo = photoIterator.next();
                // Photos are merged the same way, so two photos count as duplicates only when
                // their equals says so.
                if (!contactInfo.getPhotoList().contains(photo)) {
                    contactInfo.getPhotoList().add(photo);
                }
            }
        }
        return contactInfo;
    }

    @Override
    public GetServerContactNumReply getServerContactNum() {
        return DataBackUpHttpHandler.getInstace().getServerContactNum();
    }

    @Override
    public void synchroContactData(int SynId) {
        // Starts the sync thread singleton for the given scheme id.
        DataSyncThread.getInstance(SynId).startSync();
    }

    @Override
    public ContactSyncListReply getContactSyncList(long lastUpdateTime) {
        if (Global.context == null) {
            return null;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lastUpdateTime", lastUpdateTime + "");
        ContactSyncListReply contactSyncListReply = DataBackUpHttpHandler.getInstace().getContactSyncList(paramsMap);
        if (contactSyncListReply != null && contactSyncListReply.getLastUpdateTime() != 0) {
            if (contactSyncListReply.getSyncInfos() == null || contactSyncListReply.getSyncInfos().size() == 0) {
                return contactSyncListReply;
            }
        }
        return contactSyncListReply;
    }

    @Override
    public DataReply deleteSync(String fileId) {
        // The id is passed on unchanged to the handler's sync deletion.
        return DataBackUpHttpHandler.getInstace().deleteSync(fileId);
    }

    @Override
    public void destroySync() {
        // The null check makes stopping safe when no sync thread has been created.
        if (DataSyncThread.getInstance() != null) {
            DataSyncThread.getInstance().stopSync();
        }
    }

    @Override
    public void recoveryBySyncID(SyncInfo syncInfo) {
        // The SyncInfo selects the sync node that the recovery thread restores from.
        DataRecoveryBySyncIDThread.getInstance(syncInfo).startRecoveryBySyncID();
    }

    @Override
    public void destroyRecoverySync() {
        // The null check makes stopping safe when no sync-recovery thread has been created.
        if (DataRecoveryBySyncIDThread.getInstance() != null) {
            DataRecoveryBySyncIDThread.getInstance().stopRecoveryBySyncID();
        }
    }

    @Override
    public boolean checkCurrentSyncWorking() {
        // Same rule as checkCurrentDataUpWorking: a thread singleton and its Global flag must both
        // be present for sync or sync-recovery to count as working.
        if ((DataSyncThread.getInstance() != null && Global.isSyncing)
                || (DataRecoveryBySyncIDThread.getInstance() != null && Global.isRecoveryingBySyncID)) {
            return true;
        } else {
            return false;
        }
    }
}
