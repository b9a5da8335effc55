package com.bradalor.hiphone.databackup;

import java.util.HashMap;
import java.util.List;

/**
 * 备份恢复云端登录访问凭证
 *
 */
public interface GetTokenInterface {

    /**
     *  Obtain appkey，appkey is according to the appId
     * @return
     */
    public String getToken();

    /**
     * Obtain dataSource，1：Android，2：IOS
     * @return
     */
    public int getSubscriberId();


    /**
     * Obtain device number
     * @return
     */
    public String getDeviceID();


    /**
     *  Gets the customer ID
     * @return
     */
    public int getCustomerId();

    /**
     *Gets the client need Android system ID has changed the contact information.
     *  Only the backup service has a contact backup, or a contact in the recovery business.
     *key:String The customer ID contactID, The contact ID allocated by backup recovery service to customer,
     *              For example, the Android system decoration price, contactID refers to the _id field.
     *value:List[0]：List the fields that are inserted,value:
     *              Muilflag said the Android system more operation
     *              Firstflag number said Android system time operation
     *              Lastflag number said the time of the operation of Android system
     *             List[1]：List the fields that are inserted, value
     *              Extendinfo is the extension field in the case of no need to change the values,
     *              Dataflag is the values that need to be modified on behalf of each field,1 on behalf
     *              Of the server field is inconsistent with you, if the value is 0 the local field is inconsistent
     */

    public HashMap<String, List<Integer>> getVaryContactInfo();

}
