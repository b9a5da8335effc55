package com.bradalor.hiphone.databackup;

import com.bradalor.hiphone.databackup.bean.ContactInfo;
import com.bradalor.hiphone.databackup.bean.ErrorInfo;
import com.bradalor.hiphone.databackup.bean.SuccessInfo;

import java.io.Serializable;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

/**
 * Progress event delivered to DataProcessEventListener; the source object passed to the
 * constructor carries the backup or recovery status.
 */
public class DataProcessEvent extends EventObject implements Serializable{
    /**
     * Fixed serialization version, so a serialized event stays readable only while this value is
     * unchanged.
     */
    private static final long serialVersionUID = 1880902881014713235L;

    /**
     * Data back type 0: back up,1:recovery
     */
    public int backUpType;

    /**
     * Data total number
     */
    private int dataTotalNum = 0;
    /**
     * Data back up or recovery success number
     */
    private int dataSucNum = 0;
    /**
     *Data processing status: 0: start data back up or recovery,1: data back up completed,
     *                  2: data recovery complete,3:back up data, 4: recovery data,5: other error,
     *                  6：Data to conflict after processing and completion
     *                  7：Data to conflict after processing and failure
     */
    private int status = 0;

    /**
     *Transfer data failure information: start back up or recovery failed
     */
    private ErrorInfo errorInfo;

    /**
     *Transfer data success information: the One account number of addresses,Number of entries on the back up and contact recovery
     */
    private SuccessInfo successInfo;

    /**
     *conflict contact data:key:The cloud end recovery_id,values[0]:local conflict contact,
     *              values[1]:servier conflict contact,values[2]:The synergy conflict contact
     */
    private HashMap<String,List<ContactInfo>> crashContact;

    /**
     * Data back type 0: back up,1:recovery
     */
    public int getBackUpType() {
        // Field is also public, so it can be read or written without these accessors.
        return backUpType;
    }

    public void setBackUpType(int backUpType) {
        this.backUpType = backUpType;
    }

    /**
     * @param object Data backup or recovery status
     */
    public DataProcessEvent(Object object) {
        // EventObject rejects a null source with IllegalArgumentException, so a status object must
        // always be supplied.
        super(object);
    }

    /**
     * Data total number
     */
    public int getDataTotalNum() {
        // Both counters start at 0, so an event that never sets them reports 0 of 0.
        return dataTotalNum;
    }

    /**
     * Data back up or recovery success number
     */
    public int getDataSucNum() {
        return dataSucNum;
    }

    public void setDataTotalNum(int dataTotalNum) {
        this.dataTotalNum = dataTotalNum;
    }

    public void setDataSucNum(int dataSucNum) {
        this.dataSucNum = dataSucNum;
    }

    /**
     * Data processing status: 0: start data back up or recovery,1: data back up completed, 2: data recovery complete,3:back up data, 4: recovery data,5: other error,6：Data to conflict after processing and completion,7：Data to conflict after processing and failure
     * @return
     */
    public int getStatus() {
        // Starts at 0, the value that means back up or recovery has started.
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Transfer data failure information: start back up or recovery failed
     *
     */
    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     *Transfer data success information: the One account number of addresses,Number of entries on the back up and contact recovery
     */
    public SuccessInfo getSuccessInfo() {
        return successInfo;
    }

    public void setSuccessInfo(SuccessInfo successInfo) {
        this.successInfo = successInfo;
    }

    /**
     *conflict contact data
     */
    public HashMap<String, List<ContactInfo>> getCrashContact() {
        // Null unless set; only conflict events are expected to fill it.
        return crashContact;
    }

    public void setCrashContact(HashMap<String, List<ContactInfo>> crashContact) {
        this.crashContact = crashContact;
    }
}
