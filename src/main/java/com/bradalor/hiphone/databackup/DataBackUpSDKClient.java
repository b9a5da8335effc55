package com.bradalor.hiphone.databackup;

import android.content.Context;

import com.bradalor.hiphone.databackup.Impl.DataBackUpSDKClientImpl;
import com.bradalor.hiphone.databackup.bean.ContactInfo;
import com.bradalor.hiphone.databackup.bean.ContactSyncListReply;
import com.bradalor.hiphone.databackup.bean.DataReply;
import com.bradalor.hiphone.databackup.bean.DataReplyBackupList;
import com.bradalor.hiphone.databackup.bean.GetServerContactNumReply;
import com.bradalor.hiphone.databackup.bean.SyncInfo;

import java.util.HashMap;
import java.util.List;

/**Cloud back up service interface
* Provide the data back up, data recovery and synchronize the associated operating interface
  * Before use need to call getInstance to get the instance object
*/
public abstract class DataBackUpSDKClient {
    /**
     * Protected so callers obtain the client through getInstance instead of constructing it.
     */
    protected DataBackUpSDKClient(Context paramContext){};

    /**
     * get DataBackUpSDKClient instance
     * @param context
     * @return
     */
    public static  DataBackUpSDKClient getInstance(Context context){
        // Delegates to the implementation's lazy singleton, so every call returns the same client
        // and the context from the first call is the one kept.
        return DataBackUpSDKClientImpl.getInstance(context);
    }

    /**
     * set domainName
     * @param domainName
     */
    public abstract void setDomainName(String domainName);

    /**
     * Register the callback interface call back data backup or recovery processing conditions
     * @param dataBackCallBackInterface The callback interface
     */
    public abstract  void registerCallBack(DataProcessEventListener dataBackCallBackInterface);

    /**
     * Cancel the callback interface call back data backup or recovery processing conditions
     * @param dataBackCallBackInterface The callback interface
     */
    public abstract void unRegisterCallBack(DataProcessEventListener dataBackCallBackInterface);

    /**
     * data backup
     * The backup type can be distinguished according to the value of BackUpNodeInfo parameters
     * to true back up the corresponding data, false don't back up the corresponding data
     * @param backUpNodeInfo
     */
    public abstract void startDataBackUp(BackUpNodeInfo backUpNodeInfo);

    /**
     * Stop backups of data processing thread
     */
    public abstract void destroyDataBackUp();

    /**
     *  Called when the existing instance is requested again
     */
    public void refresh(){};

    /**
     *  Obtain all back up node information
     * @param i  Backup node sort type, 0:not with sorting time,1:with sorting time
     * @return  Return all back up node information
     */
    public abstract DataReplyBackupList getBackUpNodeInfos(int i);

    /**
     * Data recovery
     * The recovery type can be distinguished according to the value of BackUpNodeInfo parameters
     * to true recovery the corresponding data, false don't recovery the corresponding data
     * @param backUpNodeInfo
     */
    public abstract void recoveryDate(BackUpNodeInfo backUpNodeInfo);

    /**
     * Stop the backup node data recovery processing thread
     */
    public abstract void destroyDataRecovery();

    /**
     *Check whether has the backup or recovery operation
     * @return   true  has back up/recovery operation false don't have
     *         to back up/recovery operation
     */
    public abstract boolean checkCurrentDataUpWorking();

    /**
     * The registered provider is held on the client; registering again replaces the previous one.
     */
    public abstract void registerGetTokenInterface(GetTokenInterface getTokenInterface);

    /**
     * Returns null until registerGetTokenInterface has been called.
     */
    public abstract GetTokenInterface getGetTokenInterface();


    /**
     *Account contact number of local equipment
     * @return
     */
    public abstract int getLocalContactNum();

    /**
     *Statistics the call record number of local equipment
     * @return
     */
    public abstract int getLocalCallRecordNum();

    /**
     *Statistics the SMS number of local equipment
     * @return
     */
    public abstract int getLocalSmsNum();

    /**
     *Statistics the book mark number of local equipment
     * @return
     */
    public abstract int getLocalBookMackNum();

    /**
     *Statistics the schedule number of local equipment
     * @return
     */
    public abstract int getLocalScheduleNum();

    /**
     * delete specified backup nodes
     * @param backUpNodeId  backup node Id
     * @return
     */
    public abstract DataReply deleteBackUpNode(String backUpNodeId);

    /**
     * Write the resolved conflict contacts into the local contacts
     * @param crashContact
     * @return
     */
    public abstract boolean insertCrashContact(HashMap<String, List<ContactInfo>> crashContact);

    /**
     *Remove the app records lastUpdateTime
     * To remove the current old lastUpdateTime, so when you run the synchronization again,
     * Server will send all the data to the client.
     */
    public abstract void clearUpdateTime();

    /**
     * Get the contact number in the cloud side
     * @return
     */
    public abstract GetServerContactNumReply getServerContactNum();

    /**
     *Contact of contact data synchronized processing
     * @param SynId  Id of the contact synchronization scheme
     */
    public abstract void synchroContactData(int SynId);

    /**
     * Get the data in the cloud sync list
     * @param lastUpdateTime
     * @return
     */
    public abstract ContactSyncListReply getContactSyncList(long lastUpdateTime);


    /**
     * Delete the desired cloud sync node
     * @param syncId
     * @return
     */
    public abstract DataReply deleteSync(String syncId);

    /**
     * Stop the synchronous data processing thread
     */
    public abstract void destroySync();

    /**
     *Recovery data according to the node
     * @param syncInfo
     */
    public abstract void recoveryBySyncID(SyncInfo syncInfo);

    /**
     * Stop the data processing thread of the node number Recovery
     */
    public abstract void destroyRecoverySync();

    /**
     * Check whether has the sync or sync node recovery operation
     * @return  true  has sync/recovery operation false don't have
     *         sync/recovery operation
     */
    public abstract boolean checkCurrentSyncWorking();
}
