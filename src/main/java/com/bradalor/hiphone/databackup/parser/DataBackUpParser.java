/*
 * Turns JSON reply strings from a backup and sync server into reply beans: creating, listing and
 * deleting backups, uploading files, restoring contacts, call logs, SMS, bookmarks and calendar
 * events, and reading contact-sync data. Each public method takes one raw string, builds a fresh
 * reply object, reads the nested "response" object and fills the bean with org.json's opt*
 * getters, so absent keys become "", 0 or null rather than errors. Two patterns appear: the
 * create, list, delete, upload, sync and count methods accept only a server code of "0" and
 * otherwise report "1", while the recovery methods copy the server's resultCode unchanged and
 * parse their lists whatever it says. Empty input and a JSONException end as resultCode "1" with
 * an ErrorInfo attached. The class keeps no state besides its lazily created singleton, so the
 * methods may be called in any order.
 */
package com.bradalor.hiphone.databackup.parser;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.bradalor.hiphone.databackup.bean.BookmarkInfo;
import com.bradalor.hiphone.databackup.bean.CallLogInfo;
import com.bradalor.hiphone.databackup.bean.ContactInfo;
import com.bradalor.hiphone.databackup.bean.ContactInfo.Email;
import com.bradalor.hiphone.databackup.bean.ContactInfo.Event;
import com.bradalor.hiphone.databackup.bean.ContactInfo.Identity;
import com.bradalor.hiphone.databackup.bean.ContactInfo.Im;
import com.bradalor.hiphone.databackup.bean.ContactInfo.Nickname;
import com.bradalor.hiphone.databackup.bean.ContactInfo.Note;
import com.bradalor.hiphone.databackup.bean.ContactInfo.Organization;
import com.bradalor.hiphone.databackup.bean.ContactInfo.Phone;
import com.bradalor.hiphone.databackup.bean.ContactInfo.Photo;
import com.bradalor.hiphone.databackup.bean.ContactInfo.Relation;
import com.bradalor.hiphone.databackup.bean.ContactInfo.SipAddress;
import com.bradalor.hiphone.databackup.bean.ContactInfo.StructuredName;
import com.bradalor.hiphone.databackup.bean.ContactInfo.StructuredPostal;
import com.bradalor.hiphone.databackup.bean.ContactInfo.Website;
import com.bradalor.hiphone.databackup.bean.ContactSyncInfoReply;
import com.bradalor.hiphone.databackup.bean.ContactSyncListReply;
import com.bradalor.hiphone.databackup.bean.DataReply;
import com.bradalor.hiphone.databackup.bean.DataReplyBackupList;
import com.bradalor.hiphone.databackup.bean.DataReplyBackupList.BackupInfo;
import com.bradalor.hiphone.databackup.bean.DataReplyCreateBackup;
import com.bradalor.hiphone.databackup.bean.DataReplyCreateBackup.TaskInfo;
import com.bradalor.hiphone.databackup.bean.DetailInfo;
import com.bradalor.hiphone.databackup.bean.ErrorInfo;
import com.bradalor.hiphone.databackup.bean.EventInfo;
import com.bradalor.hiphone.databackup.bean.GetServerContactNumReply;
import com.bradalor.hiphone.databackup.bean.RecoveryBookmarkReply;
import com.bradalor.hiphone.databackup.bean.RecoveryCalllogReply;
import com.bradalor.hiphone.databackup.bean.RecoveryContactReply;
import com.bradalor.hiphone.databackup.bean.RecoveryEventReply;
import com.bradalor.hiphone.databackup.bean.RecoverySmsReply;
import com.bradalor.hiphone.databackup.bean.SmsInfo;
import com.bradalor.hiphone.databackup.bean.SyncInfo;
import com.bradalor.hiphone.databackup.util.BackUpLog;
import com.bradalor.hiphone.databackup.util.SDKUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBackUpParser {

    /**
     * The single shared instance; it stays null until the first getInstance call creates it.
     */
    private static DataBackUpParser sInstance;

    /**
     * Private, so the object can only be obtained through getInstance.
     */
    private DataBackUpParser() {
    };

    /**
     * Creates the singleton lazily with double-checked locking. The outer null test skips the lock
     * once the instance exists. The inner test, made while holding the monitor of the "" literal,
     * stops two threads that both saw null from each creating an instance. Every later call
     * returns the same object.
     */
    public static DataBackUpParser getInstance() {
        if (sInstance == null) {
            synchronized ("") {
                if (sInstance == null) {
                    sInstance = new DataBackUpParser();
                }
            }
        }
        return sInstance;
    }

    /**
     * Parses the reply to a create-backup request. Success needs a "response" object whose
     * "resultCode", after trim, is "0". In that case the raw string is kept as original data, and
     * taskId, uploadUrl and the "task" array are copied. Any other outcome gives resultCode "1"
     * with an empty ErrorInfo. Example:
     * {"response":{"resultCode":0,"taskId":"t1","task":[{"objectId":"a","type":2},5]}} yields
     * resultCode "0", taskId "t1" and one TaskInfo with objectId "a" and type 2. The number 5 is
     * not an object, so it is skipped.
     */
    public DataReplyCreateBackup parseForPhoneCloudBackup(String dataStr) {
        DataReplyCreateBackup reply = new DataReplyCreateBackup();
        // TextUtils.isEmpty is true for both null and "", so neither reaches the JSONObject
        // constructor. The ErrorInfo here carries no name, unlike the one in the recovery methods.
        if (TextUtils.isEmpty(dataStr)) {
            reply.setResultCode("1");
            reply.setErrorInfo(new ErrorInfo());
            return reply;
        }
        try {
            // The constructor throws JSONException for text that is not a JSON object, and the
            // catch below handles it. optJSONObject instead returns null when "response" is
            // missing or is not an object, and the else branch handles that case.
            JSONObject response = new JSONObject(dataStr).optJSONObject("response");
            if (response != null) {
                // optString turns a numeric value into text, so both "0" and 0 count as success. A
                // missing key gives "", which falls to the failure branch.
                if ("0".equals(response.optString("resultCode").trim())) {
                    reply.setResultCode("0");
                    // The raw input is stored as original data only on this success path.
                    reply.setOriginalData(dataStr);

                    // uploadUrl is stored through setUploaderUrl. A missing taskId or uploadUrl is
                    // stored as "" rather than null.
                    reply.setTaskId(response.optString("taskId").trim());
                    reply.setUploaderUrl(response.optString("uploadUrl").trim());
                    // When "task" is absent or is not an array, the task list is never set. An
                    // empty array instead sets an empty list.
                    JSONArray taskArray = response.optJSONArray("task");
                    if (taskArray != null) {
                        List<TaskInfo> taskInfoList = new ArrayList<TaskInfo>();
                        int len = taskArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject obj = taskArray.optJSONObject(i);
                            // Entries that are null or not objects are skipped, so the list can be
                            // shorter than the array.
                            if (obj == null) {
                                continue;
                            }
                            TaskInfo taskInfo = new TaskInfo();
                            taskInfo.setObjectId(obj.optString("objectId").trim());
                            // optInt gives 0 for a missing type and also converts numeric strings,
                            // so "2" and 2 both become 2.
                            taskInfo.setType(obj.optInt("type"));
                            taskInfoList.add(taskInfo);
                        }
                        reply.setTaskInfoList(taskInfoList);
                    }
                } else {
                    // Any code other than "0" is reported the same way as a malformed reply, and
                    // the server's own code is not kept.
                    reply.setResultCode("1");
                    reply.setErrorInfo(new ErrorInfo());
                }
            } else {
                reply.setResultCode("1");
                reply.setErrorInfo(new ErrorInfo());
            }
        } catch (JSONException e) {
            // The exception is only printed. The caller learns of the failure only through
            // resultCode "1".
            e.printStackTrace();
            reply.setResultCode("1");
            reply.setErrorInfo(new ErrorInfo());
        }
        return reply;
    }

    /**
     * Parses the list of existing backups. It uses the same success rule as
     * parseForPhoneCloudBackup. On success it copies updateFlag, count and lastUpdateTime, then
     * builds one BackupInfo per object in "backupInfos", each with its nested "detail" list.
     * Example: {"id":7,"name":" Home ","createdTime":"x","detail":[{"type":1,"number":30}]}
     * becomes id 7, name "Home" after trim, time "x" and one DetailInfo with type 1 and number 30.
     */
    public DataReplyBackupList parseForPhoneCloudBackupList(String dataStr) {
        DataReplyBackupList reply = new DataReplyBackupList();
        if (TextUtils.isEmpty(dataStr)) {
            reply.setResultCode("1");
            reply.setErrorInfo(new ErrorInfo());
            return reply;
        }
        try {
            JSONObject response = new JSONObject(dataStr).optJSONObject("response");
            if (response != null) {
                if ("0".equals(response.optString("resultCode").trim())) {
                    reply.setResultCode("0");
                    reply.setOriginalData(dataStr);

                    // updateFlag and count are read with optInt, so a missing key reads as 0, the
                    // same as an explicit 0.
                    reply.setUpdateFlag(response.optInt("updateFlag"));
                    reply.setCount(response.optInt("count"));
                    // optLong gives 0 when lastUpdateTime is missing, so 0 can mean either no
                    // value or a real zero.
                    reply.setLastUpdateTime(response.optLong("lastUpdateTime"));

                    // A missing or non-array "backupInfos" leaves the backup list unset even
                    // though resultCode is "0".
                    JSONArray backupInfoArray = response.optJSONArray("backupInfos");
                    if (backupInfoArray != null) {
                        List<BackupInfo> backupInfoList = new ArrayList<BackupInfo>();
                        int len = backupInfoArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject backupInfoObj = backupInfoArray.optJSONObject(i);
                            if (backupInfoObj == null) {
                                continue;
                            }
                            BackupInfo backupInfo = new BackupInfo();
                            // id is a long, 0 when absent, and optLong also accepts numeric
                            // strings such as "7".
                            backupInfo.setId(backupInfoObj.optLong("id"));
                            backupInfo.setName(backupInfoObj.optString("name").trim());
                            // "createdTime" is kept as text through setTime and is not converted
                            // to a number. parseForContactSyncList reads the same key as a long.
                            backupInfo.setTime(backupInfoObj.optString("createdTime").trim());
                            backupInfo.setDisplayOrder(backupInfoObj.optInt("displayOrder"));

                            // The detail array is parsed separately for each backup. A missing
                            // "detail" leaves that backup's detail list unset rather than empty.
                            JSONArray detailInfoArray = backupInfoObj
                                    .optJSONArray("detail");
                            if (detailInfoArray != null) {
                                List<DetailInfo> detailInfoList = new ArrayList<DetailInfo>();
                                int detailInfoLen = detailInfoArray.length();
                                for (int j = 0; j < detailInfoLen; j++) {
                                    JSONObject detailInfoObj = detailInfoArray.optJSONObject(j);
                                    // Non-object detail entries are skipped, the same way as
                                    // top-level entries.
                                    if (detailInfoObj == null) {
                                        continue;
                                    }
                                    DetailInfo detail = new DetailInfo();
                                    detail.setType(detailInfoObj.optInt("type"));
                                    // A missing type or number reads as 0. Only these two keys are
                                    // read for each detail here.
                                    detail.setNumber(detailInfoObj.optInt("number"));
                                    detailInfoList.add(detail);
                                }
                                backupInfo.setDetailInfoList(detailInfoList);
                            }
                            // The BackupInfo is added whether or not it has details, so every
                            // object entry in the array produces exactly one item.
                            backupInfoList.add(backupInfo);
                        }
                        reply.setBackupInfos(backupInfoList);
                    }
                } else {
                    reply.setResultCode("1");
                    reply.setErrorInfo(new ErrorInfo());
                }
            } else {
                reply.setResultCode("1");
                reply.setErrorInfo(new ErrorInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reply.setResultCode("1");
            reply.setErrorInfo(new ErrorInfo());
        }
        return reply;
    }

    /**
     * Parses the reply to a delete-backup request, which carries no payload. Success is only a
     * "response" whose trimmed resultCode is "0"; that sets resultCode "0" and keeps the raw
     * string. Anything else, including a JSONException, yields resultCode "1" with an empty
     * ErrorInfo.
     */
    public DataReply parseForDeletePhoneCloudBackup(String dataStr) {
        DataReply reply = new DataReply();
        if (TextUtils.isEmpty(dataStr)) {
            reply.setResultCode("1");
            reply.setErrorInfo(new ErrorInfo());
            return reply;
        }
        try {
            JSONObject response = new JSONObject(dataStr).optJSONObject("response");
            if (response != null) {
                if ("0".equals(response.optString("resultCode").trim())) {
                    reply.setResultCode("0");
                    reply.setOriginalData(dataStr);
                } else {
                    reply.setResultCode("1");
                    reply.setErrorInfo(new ErrorInfo());
                }
            } else {
                reply.setResultCode("1");
                reply.setErrorInfo(new ErrorInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reply.setResultCode("1");
            reply.setErrorInfo(new ErrorInfo());
        }
        return reply;
    }

    /**
     * Parses the reply to a file upload. Unlike the other status checks, it tests the "status" key
     * rather than "resultCode". So {"response":{"resultCode":"0"}} with no status reads status as
     * "" and is reported as failure "1".
     */
    public DataReply parseForUploadFile(String dataStr) {
        DataReply reply = new DataReply();
        if (TextUtils.isEmpty(dataStr)) {
            reply.setResultCode("1");
            reply.setErrorInfo(new ErrorInfo());
            return reply;
        }
        try {
            JSONObject response = new JSONObject(dataStr).optJSONObject("response");
            if (response != null) {
                // optString makes "status":0 and "status":"0" both count as success. Surrounding
                // spaces are removed by the trim first.
                if ("0".equals(response.optString("status").trim())) {
                    reply.setResultCode("0");
                    reply.setOriginalData(dataStr);
                } else {
                    reply.setResultCode("1");
                    reply.setErrorInfo(new ErrorInfo());
                }
            } else {
                reply.setResultCode("1");
                reply.setErrorInfo(new ErrorInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reply.setResultCode("1");
            reply.setErrorInfo(new ErrorInfo());
        }
        return reply;
    }

    /**
     * Parses restored contacts. It copies the server's trimmed resultCode as is, and a missing key
     * gives "". It parses "contactInfoList" whatever that code says, so callers must check the
     * code themselves. Each contact object becomes a ContactInfo with five top-level fields and
     * fourteen data lists. Every list is always set, and is empty when its array is missing.
     * Strings in this method are not trimmed, unlike most other methods here.
     */
    public RecoveryContactReply parseForRecoveryContact(String dataStr) {
        RecoveryContactReply reply = new RecoveryContactReply();
        // Empty and null input both get the label "dataStr is null", because TextUtils.isEmpty
        // does not tell them apart.
        if (TextUtils.isEmpty(dataStr)) {
            reply.setResultCode("1");
            ErrorInfo error = new ErrorInfo();
            error.setErrorName("dataStr is null");
            reply.setErrorInfo(error);
            return reply;
        }
        try {
            // getJSONObject throws when "response" is missing or is not an object. That case ends
            // in the catch and is labelled "parser JSONException", with no separate branch.
            JSONObject response = new JSONObject(dataStr).getJSONObject("response");
            // A missing resultCode becomes "", which is neither "0" nor "1".
            reply.setResultCode(response.optString("resultCode").trim());
            JSONArray contactInfoArray = response.optJSONArray("contactInfoList");
            // Without a "contactInfoList" array the contact list stays unset, even when resultCode
            // is "0".
            if (contactInfoArray != null) {
                List<ContactInfo> contactInfoList = new ArrayList<ContactInfo>();
                int len = contactInfoArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject contactInfoObj = contactInfoArray.optJSONObject(i);
                    // Each raw entry is logged before the null test, so a skipped non-object entry
                    // logs as "dddddd:null".
                    BackUpLog.d("dddddd:" + contactInfoObj);
                    if (contactInfoObj != null) {
                        ContactInfo info = new ContactInfo();
                        // These top-level fields are copied without trim, so surrounding spaces
                        // from the server are kept.
                        info.setName(contactInfoObj.optString("name"));
                        info.setAccount_name(contactInfoObj.optString("account_name"));
                        info.setAccount_type(contactInfoObj.optString("account_type"));
                        info.setRecovery_type(contactInfoObj.optString("recovery_type"));
                        // localOrServer is read as an int and is 0 when absent; the code here
                        // gives no meaning to its values.
                        info.setLocalOrServer(contactInfoObj.optInt("localOrServer"));
                        // phoneList
                        JSONArray jsonArrayphoneList = contactInfoObj.optJSONArray("phoneList");
                        // Each sub-list is created before its array is looked up. A contact
                        // without "phoneList" therefore gets an empty list, never null, and the
                        // same holds for every list built below.
                        List<Phone> pList = new ArrayList<Phone>();
                        if (jsonArrayphoneList != null) {
                            BackUpLog.d("jsonArrayphoneList != null");
                            int num = jsonArrayphoneList.length();
                            for (int j = 0; j < num; j++) {
                                // Non-object entries are dropped. Phone fields stay strings,
                                // including type, so a numeric type such as 2 becomes "2" through
                                // optString.
                                JSONObject jsonObject = jsonArrayphoneList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Phone p = new Phone();
                                    p.number = jsonObject.optString("number");
                                    p.type = jsonObject.optString("type");
                                    p.label = jsonObject.optString("label");
                                    pList.add(p);
                                }
                            }
                        }
                        info.setPhoneList(pList);
                        // email
                        JSONArray jsonArrayEmail = contactInfoObj.optJSONArray("email");
                        List<Email> eList = new ArrayList<Email>();
                        if (jsonArrayEmail != null) {
                            int num = jsonArrayEmail.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayEmail.optJSONObject(j);
                                if (jsonObject != null) {
                                    Email e = new Email();
                                    e.data = jsonObject.optString("data");
                                    e.type = jsonObject.optString("type");
                                    e.label = jsonObject.optString("label");
                                    eList.add(e);
                                }
                            }
                        }
                        info.setEmail(eList);
                        // eventList
                        JSONArray jsonArrayEventList = contactInfoObj.optJSONArray("eventList");
                        List<Event> evList = new ArrayList<Event>();
                        if (jsonArrayEventList != null) {
                            int num = jsonArrayEventList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayEventList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Event ev = new Event();
                                    // The event value is read from "start_data" and stored in
                                    // start_data as text, with no date parsing.
                                    ev.start_data = jsonObject.optString("start_data");
                                    ev.type = jsonObject.optString("type");
                                    ev.label = jsonObject.optString("label");
                                    evList.add(ev);
                                }
                            }
                        }
                        info.setEventList(evList);
                        JSONArray jsonArrayImList = contactInfoObj.optJSONArray("imList");
                        List<Im> imList = new ArrayList<Im>();
                        if (jsonArrayImList != null) {
                            int num = jsonArrayImList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayImList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Im m = new Im();
                                    m.data = jsonObject.optString("data");
                                    m.type = jsonObject.optString("type");
                                    m.label = jsonObject.optString("label");
                                    // IM entries carry protocol and custom_protocol as strings, in
                                    // addition to data, type and label; missing ones become "".
                                    m.protocol = jsonObject.optString("protocol");
                                    m.custom_protocol = jsonObject.optString("custom_protocol");
                                    imList.add(m);
                                }
                            }
                        }
                        info.setImList(imList);
                        JSONArray jsonArrayNicknameList = contactInfoObj
                                .optJSONArray("nicknameList");
                        List<Nickname> nnList = new ArrayList<Nickname>();
                        if (jsonArrayNicknameList != null) {
                            int num = jsonArrayNicknameList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayNicknameList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Nickname n = new Nickname();
                                    n.name = jsonObject.optString("name");
                                    n.type = jsonObject.optString("type");
                                    n.label = jsonObject.optString("label");
                                    nnList.add(n);
                                }
                            }
                        }
                        info.setNicknameList(nnList);
                        JSONArray jsonArrayNoteList = contactInfoObj.optJSONArray("noteList");
                        // Notes hold only a data string, and any other keys in a note object are
                        // ignored.
                        List<Note> nList = new ArrayList<Note>();
                        if (jsonArrayNoteList != null) {
                            int num = jsonArrayNoteList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayNoteList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Note note = new Note();
                                    note.data = jsonObject.optString("data");
                                    nList.add(note);
                                }
                            }
                        }
                        info.setNoteList(nList);
                        JSONArray jsonArrayOrganizationList = contactInfoObj
                                .optJSONArray("organizationList");
                        List<Organization> oList = new ArrayList<Organization>();
                        if (jsonArrayOrganizationList != null) {
                            int num = jsonArrayOrganizationList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayOrganizationList.optJSONObject(j);
                                if (jsonObject != null) {
                                    // All ten organization fields are read as text, and missing
                                    // ones become "".
                                    Organization organization = new Organization();
                                    organization.company = jsonObject.optString("company");
                                    organization.type = jsonObject.optString("type");
                                    organization.label = jsonObject.optString("label");
                                    organization.title = jsonObject.optString("title");
                                    organization.department = jsonObject.optString("department");
                                    organization.job_description = jsonObject
                                            .optString("job_description");
                                    organization.symbol = jsonObject.optString("symbol");
                                    organization.phonetic_name = jsonObject
                                            .optString("phonetic_name");
                                    organization.office_location = jsonObject
                                            .optString("office_location");
                                    organization.phonetic_name_style = jsonObject
                                            .optString("phonetic_name_style");
                                    oList.add(organization);
                                }
                            }
                        }
                        info.setOrganizationList(oList);
                        JSONArray jsonArraySipAddressList = contactInfoObj
                                .optJSONArray("sipAddressList");
                        List<SipAddress> sipList = new ArrayList<SipAddress>();
                        if (jsonArraySipAddressList != null) {
                            int num = jsonArraySipAddressList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArraySipAddressList.optJSONObject(j);
                                if (jsonObject != null) {
                                    SipAddress sipAddress = new SipAddress();
                                    sipAddress.sip_address = jsonObject.optString("sip_address");
                                    sipAddress.type = jsonObject.optString("type");
                                    sipAddress.label = jsonObject.optString("label");
                                    sipList.add(sipAddress);
                                }
                            }
                        }
                        info.setSipAddressList(sipList);
                        JSONArray jsonArraystructuredNameList = contactInfoObj
                                .optJSONArray("structuredNameList");
                        List<StructuredName> structuredNameList = new ArrayList<StructuredName>();
                        if (jsonArraystructuredNameList != null) {
                            // This debug log, like the one for phoneList, records only that the
                            // array was present, not its contents.
                            BackUpLog.d("jsonArraystructuredNameList != null");
                            int num = jsonArraystructuredNameList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArraystructuredNameList
                                        .optJSONObject(j);
                                if (jsonObject != null) {
                                    // Nine name parts are copied, covering display, given, family,
                                    // prefix, middle and suffix plus three phonetic parts. Each
                                    // missing part becomes "".
                                    StructuredName structuredName = new StructuredName();
                                    structuredName.display_name = jsonObject
                                            .optString("display_name");
                                    structuredName.given_name = jsonObject.optString("given_name");
                                    structuredName.family_name = jsonObject
                                            .optString("family_name");
                                    structuredName.prefix = jsonObject.optString("prefix");
                                    structuredName.middle_name = jsonObject
                                            .optString("middle_name");
                                    structuredName.suffix = jsonObject.optString("suffix");
                                    structuredName.phonetic_given_name = jsonObject
                                            .optString("phonetic_given_name");
                                    structuredName.phonetic_middle_name = jsonObject
                                            .optString("phonetic_middle_name");
                                    structuredName.phonetic_family_name = jsonObject
                                            .optString("phonetic_family_name");
                                    structuredNameList.add(structuredName);
                                }
                            }
                        }
                        info.setStructuredNameList(structuredNameList);
                        JSONArray jsonArraystructuredPostalList = contactInfoObj
                                .optJSONArray("structuredPostalList");
                        List<StructuredPostal> structuredPostalList = new ArrayList<StructuredPostal>();
                        if (jsonArraystructuredPostalList != null) {
                            int num = jsonArraystructuredPostalList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArraystructuredPostalList
                                        .optJSONObject(j);
                                if (jsonObject != null) {
                                    // Ten postal fields are copied as text. formatted_address is
                                    // taken as sent and is not rebuilt from the separate parts.
                                    StructuredPostal structuredPostal = new StructuredPostal();
                                    structuredPostal.formatted_address = jsonObject
                                            .optString("formatted_address");
                                    structuredPostal.type = jsonObject.optString("type");
                                    structuredPostal.label = jsonObject.optString("label");
                                    structuredPostal.street = jsonObject.optString("street");
                                    structuredPostal.pobox = jsonObject.optString("pobox");
                                    structuredPostal.neighborhood = jsonObject
                                            .optString("neighborhood");
                                    structuredPostal.city = jsonObject.optString("city");
                                    structuredPostal.region = jsonObject.optString("region");
                                    structuredPostal.postcode = jsonObject.optString("postcode");
                                    structuredPostal.country = jsonObject.optString("country");
                                    structuredPostalList.add(structuredPostal);
                                }
                            }
                        }
                        info.setStructuredPostalList(structuredPostalList);
                        JSONArray jsonArraywebsiteList = contactInfoObj
                                .optJSONArray("websiteList");
                        List<Website> websiteList = new ArrayList<Website>();
                        if (jsonArraywebsiteList != null) {
                            int num = jsonArraywebsiteList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArraywebsiteList.optJSONObject(j);
                                if (jsonObject != null) {
                                    // Website entries keep url, type and label. The url is stored
                                    // exactly as sent, without trim or checks.
                                    Website website = new Website();
                                    website.url = jsonObject.optString("url");
                                    website.type = jsonObject.optString("type");
                                    website.label = jsonObject.optString("label");
                                    websiteList.add(website);
                                }
                            }
                        }
                        info.setWebsiteList(websiteList);
                        JSONArray jsonArrayidentityList = contactInfoObj
                                .optJSONArray("identityList");
                        List<Identity> identityList = new ArrayList<Identity>();
                        if (jsonArrayidentityList != null) {
                            int num = jsonArrayidentityList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayidentityList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Identity identity = new Identity();
                                    // The value is read from the key spelled "indentity" and
                                    // stored in the field of the same spelling. The key must match
                                    // what the server sends.
                                    identity.indentity = jsonObject.optString("indentity");
                                    identity.namespace = jsonObject.optString("namespace");
                                    identityList.add(identity);
                                }
                            }
                        }
                        info.setIdentityList(identityList);
                        JSONArray jsonArrayrelationList = contactInfoObj
                                .optJSONArray("relationList");
                        List<Relation> relationList = new ArrayList<Relation>();
                        if (jsonArrayrelationList != null) {
                            int num = jsonArrayrelationList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayrelationList.optJSONObject(j);
                                if (jsonObject != null) {
                                    // Relations keep the related name with its type and label, all
                                    // as strings.
                                    Relation relation = new Relation();
                                    relation.name = jsonObject.optString("name");
                                    relation.type = jsonObject.optString("type");
                                    relation.label = jsonObject.optString("label");
                                    relationList.add(relation);
                                }
                            }
                        }
                        info.setRelationList(relationList);
                        JSONArray jsonArrayphotoList = contactInfoObj.optJSONArray("photoList");
                        List<Photo> photoList = new ArrayList<Photo>();
                        if (jsonArrayphotoList != null) {
                            int num = jsonArrayphotoList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayphotoList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Photo photo = new Photo();
                                    // Photo data is kept as the string the server sent, with no
                                    // decoding done here.
                                    photo.data = jsonObject.optString("data");
                                    photoList.add(photo);
                                }
                            }
                        }
                        info.setPhotoList(photoList);
                        // Only object entries reach the list, so its size can be smaller than the
                        // array's.
                        contactInfoList.add(info);
                    }
                }
                // The list is set even when it is empty, for example when the reply has
                // "contactInfoList":[].
                reply.setContactInfoList(contactInfoList);
            }
        } catch (JSONException e) {
            // The catch overwrites any resultCode already copied, so a failure after the code was
            // read still reports "1".
            e.printStackTrace();
            reply.setResultCode("1");
            ErrorInfo error = new ErrorInfo();
            error.setErrorName("parser JSONException");
            reply.setErrorInfo(error);
        }
        return reply;
    }

    /**
     * Parses restored call logs. Like parseForRecoveryContact, it copies the server's trimmed
     * resultCode and parses "callLogInfoList" regardless of it. It uses optJSONObject for
     * "response", so a missing response is handled in the else branch. Example:
     * {"type":"3","number":" 123 ","date":1,"duration":60} gives type 3, number "123", date 1 and
     * duration 60.
     */
    public RecoveryCalllogReply parseForRecoveryCallLog(String dataStr) {
        RecoveryCalllogReply reply = new RecoveryCalllogReply();
        if (TextUtils.isEmpty(dataStr)) {
            reply.setResultCode("1");
            ErrorInfo error = new ErrorInfo();
            error.setErrorName("dataStr is null");
            reply.setErrorInfo(error);
            return reply;
        }
        try {
            JSONObject response = new JSONObject(dataStr).optJSONObject("response");
            if (response != null) {
                reply.setResultCode(response.optString("resultCode").trim());

                JSONArray callLogInfoArray = response.optJSONArray("callLogInfoList");
                if (callLogInfoArray != null) {
                    List<CallLogInfo> callLogInfoList = new ArrayList<CallLogInfo>();
                    int len = callLogInfoArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject callLogInfoObj = callLogInfoArray.optJSONObject(i);
                        if (callLogInfoObj != null) {
                            CallLogInfo info = new CallLogInfo();
                            // type is read through optInt, so "3" and 3 both give 3. number and
                            // name are trimmed, while subscription_id is not.
                            info.setType(callLogInfoObj.optInt("type"));
                            info.setNumber(callLogInfoObj.optString("number").trim());
                            info.setName(callLogInfoObj.optString("name").trim());
                            // date and duration are longs and read as 0 when missing. The code
                            // does not fix their unit.
                            info.setDate(callLogInfoObj.optLong("date"));
                            info.setDuration(callLogInfoObj.optLong("duration"));
                            info.setSubscription_id(callLogInfoObj.optString("subscription_id"));

                            callLogInfoList.add(info);
                        }
                    }
                    // The list is set only when the array exists. With a missing
                    // "callLogInfoList", resultCode may still be the server's "0".
                    reply.setCallLogInfoList(callLogInfoList);
                }
            } else {
                // A missing "response" reuses the error name "parser JSONException" even though
                // nothing was thrown, so callers cannot tell the two cases apart by name.
                reply.setResultCode("1");
                ErrorInfo error = new ErrorInfo();
                error.setErrorName("parser JSONException");
                reply.setErrorInfo(error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reply.setResultCode("1");

            ErrorInfo error = new ErrorInfo();
            error.setErrorName("parser JSONException");
            reply.setErrorInfo(error);
        }
        return reply;
    }

    /**
     * Parses restored SMS messages from "smsInfoList", with the same resultCode and error handling
     * as parseForRecoveryCallLog. Each object becomes an SmsInfo built through its four-argument
     * constructor from type, address, body and date.
     */
    public RecoverySmsReply parseForRecoverySms(String dataStr) {
        RecoverySmsReply reply = new RecoverySmsReply();
        if (TextUtils.isEmpty(dataStr)) {
            reply.setResultCode("1");
            ErrorInfo error = new ErrorInfo();
            error.setErrorName("dataStr is null");
            reply.setErrorInfo(error);
            return reply;
        }
        try {
            JSONObject response = new JSONObject(dataStr).optJSONObject("response");
            if (response != null) {
                reply.setResultCode(response.optString("resultCode").trim());

                JSONArray smsInfoArray = response.optJSONArray("smsInfoList");
                if (smsInfoArray != null) {
                    List<SmsInfo> smsInfoList = new ArrayList<SmsInfo>();
                    int len = smsInfoArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject smsInfoObj = smsInfoArray.optJSONObject(i);
                        if (smsInfoObj != null) {
                            // A missing type reads as 0 and a missing date as 0. address and body
                            // become "" when absent.
                            int type = smsInfoObj.optInt("type");
                            String address = smsInfoObj.optString("address").trim();
                            // The body is trimmed, so leading and trailing whitespace of a message
                            // is removed before it reaches SmsInfo.
                            String body = smsInfoObj.optString("body").trim();
                            long date = smsInfoObj.optLong("date");
                            SmsInfo info = new SmsInfo(type, address, body, date);
                            smsInfoList.add(info);
                        }
                    }
                    reply.setSmsInfoList(smsInfoList);
                }
            } else {
                reply.setResultCode("1");
                ErrorInfo error = new ErrorInfo();
                error.setErrorName("parser JSONException");
                reply.setErrorInfo(error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reply.setResultCode("1");

            ErrorInfo error = new ErrorInfo();
            error.setErrorName("parser JSONException");
            reply.setErrorInfo(error);
        }
        return reply;
    }

    /**
     * Parses restored bookmarks from "bookmarkInfoList". Each object gives a trimmed title and
     * url, and the flow is the same as in parseForRecoveryCallLog.
     */
    public RecoveryBookmarkReply parseForRecoveryBookmark(String dataStr) {
        RecoveryBookmarkReply reply = new RecoveryBookmarkReply();
        if (TextUtils.isEmpty(dataStr)) {
            reply.setResultCode("1");
            ErrorInfo error = new ErrorInfo();
            error.setErrorName("dataStr is null");
            reply.setErrorInfo(error);
            return reply;
        }
        try {
            JSONObject response = new JSONObject(dataStr).optJSONObject("response");
            if (response != null) {
                reply.setResultCode(response.optString("resultCode").trim());

                JSONArray bookmarkInfoArray = response.optJSONArray("bookmarkInfoList");
                if (bookmarkInfoArray != null) {
                    List<BookmarkInfo> bookmarkInfoList = new ArrayList<BookmarkInfo>();
                    int len = bookmarkInfoArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject bookmarkInfoObj = bookmarkInfoArray.optJSONObject(i);
                        if (bookmarkInfoObj != null) {
                            BookmarkInfo info = new BookmarkInfo();
                            info.setTitle(bookmarkInfoObj.optString("title").trim());
                            info.setUrl(bookmarkInfoObj.optString("url").trim());
                            // A bookmark with neither key is still added, with title and url both
                            // "".
                            bookmarkInfoList.add(info);
                        }
                    }
                    reply.setBookmarkInfoList(bookmarkInfoList);
                }
            } else {
                reply.setResultCode("1");
                ErrorInfo error = new ErrorInfo();
                error.setErrorName("parser JSONException");
                reply.setErrorInfo(error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reply.setResultCode("1");

            ErrorInfo error = new ErrorInfo();
            error.setErrorName("parser JSONException");
            reply.setErrorInfo(error);
        }
        return reply;
    }

    /**
     * Parses restored calendar events from "eventInfoList", with the same resultCode and error
     * flow as parseForRecoveryCallLog. Numbers are read with optInt or optLong and default to 0.
     * Strings are trimmed and default to "".
     */
    public RecoveryEventReply parseForRecoveryEvent(String dataStr) {
        RecoveryEventReply reply = new RecoveryEventReply();
        if (TextUtils.isEmpty(dataStr)) {
            reply.setResultCode("1");
            ErrorInfo error = new ErrorInfo();
            error.setErrorName("dataStr is null");
            reply.setErrorInfo(error);
            return reply;
        }
        try {
            JSONObject response = new JSONObject(dataStr).optJSONObject("response");
            if (response != null) {
                reply.setResultCode(response.optString("resultCode").trim());

                JSONArray eventInfoArray = response.optJSONArray("eventInfoList");
                if (eventInfoArray != null) {
                    List<EventInfo> eventInfoList = new ArrayList<EventInfo>();
                    int len = eventInfoArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject bookmarkInfoObj = eventInfoArray.optJSONObject(i);
                        if (bookmarkInfoObj != null) {
                            EventInfo info = new EventInfo();
                            // calendar_id is an int. A missing value reads as 0, so the event is
                            // then tied to calendar id 0.
                            info.setCalendar_id(bookmarkInfoObj.optInt("calendar_id"));
                            info.setOrganizer(bookmarkInfoObj.optString("organizer").trim());
                            info.setTitle(bookmarkInfoObj.optString("title").trim());
                            info.setEvent_location(bookmarkInfoObj.optString("event_location")
                                    .trim());
                            info.setDescription(bookmarkInfoObj.optString("description").trim());
                            // dtstart and dtend are longs, and each reads as 0 when missing.
                            info.setDtstart(bookmarkInfoObj.optLong("dtstart"));
                            info.setDtend(bookmarkInfoObj.optLong("dtend"));
                            info.setEvent_timezone(bookmarkInfoObj.optString("event_timezone")
                                    .trim());
                            info.setEvent_end_timezone(bookmarkInfoObj
                                    .optString("event_end_timezone").trim());
                            // duration is kept as text here, unlike the call-log duration, which
                            // is a long.
                            info.setDuration(bookmarkInfoObj.optString("duration").trim());
                            // all_day, availability, the three guests_can_* values, minutes and
                            // eventStatus are ints that default to 0. A missing value therefore
                            // reads the same as an explicit 0.
                            info.setAll_day(bookmarkInfoObj.optInt("all_day"));
                            info.setRrule(bookmarkInfoObj.optString("rrule").trim());
                            info.setRdate(bookmarkInfoObj.optString("rdate").trim());
                            info.setAvailability(bookmarkInfoObj.optInt("availability"));
                            info.setGuests_can_modify(bookmarkInfoObj.optInt("guests_can_modify"));
                            info.setGuests_can_invite_others(bookmarkInfoObj
                                    .optInt("guests_can_invite_others"));
                            info.setGuests_can_see_guests(bookmarkInfoObj
                                    .optInt("guests_can_see_guests"));
                            info.setMinutes(bookmarkInfoObj.optInt("minutes"));
                            info.setEventStatus(bookmarkInfoObj.optInt("eventStatus"));

                            eventInfoList.add(info);
                        }
                    }
                    reply.setEventInfoList(eventInfoList);
                }
            } else {
                reply.setResultCode("1");
                ErrorInfo error = new ErrorInfo();
                error.setErrorName("parser JSONException");
                reply.setErrorInfo(error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reply.setResultCode("1");

            ErrorInfo error = new ErrorInfo();
            error.setErrorName("parser JSONException");
            reply.setErrorInfo(error);
        }
        return reply;
    }

    /**
     * Parses contact-sync info. Success needs a trimmed resultCode of "0", and then lastUpdateTime
     * is stored as a string. "contactSyncList" is read with optString, so an embedded JSON object
     * arrives as its JSON text and a string value arrives as itself. That text goes to
     * SDKUtil.fromJson with a Gson TypeToken for HashMap<String, List<ContactInfo>>, which maps
     * each key to a list of contacts. This method stores no original data.
     */
    public ContactSyncInfoReply parseForContactSyncInfoReply(String dataStr) {
        ContactSyncInfoReply reply = new ContactSyncInfoReply();
        if (TextUtils.isEmpty(dataStr)) {
            reply.setResultCode("1");
            reply.setErrorInfo(new ErrorInfo());
            return reply;
        }
        try {
            JSONObject response = new JSONObject(dataStr).optJSONObject("response");
            if (response != null) {
                if ("0".equals(response.optString("resultCode").trim())) {
                    // lastUpdateTime is a string here, whereas parseForContactSyncList stores it
                    // as a long.
                    reply.setLastUpdateTime(response.optString("lastUpdateTime").trim());
                    reply.setResultCode("0");

                    String contactSyncList = response.optString("contactSyncList").trim();
                    // When SDKUtil.isEmpty reports the list text empty (a missing key gives ""),
                    // the method returns early with resultCode "0" and no map, which still counts
                    // as success.
                    if (SDKUtil.isEmpty(contactSyncList)) {
                        return reply;
                    }
                    // The anonymous TypeToken subclass keeps the full generic type at runtime,
                    // which HashMap.class alone could not express. The result is cast to a raw
                    // HashMap for the setter.
                    Type type = new TypeToken<HashMap<String, List<ContactInfo>>>() {
                    }.getType();
                    reply.setContactSyncInfo((HashMap) SDKUtil.fromJson(
                            contactSyncList, type));
                } else {
                    reply.setResultCode("1");
                    reply.setErrorInfo(new ErrorInfo());
                }
            } else {
                reply.setResultCode("1");
                reply.setErrorInfo(new ErrorInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reply.setResultCode("1");
            reply.setErrorInfo(new ErrorInfo());
        }
        return reply;
    }

    /**
     * Parses the list of sync snapshots. It has the same success rule and shape as
     * parseForPhoneCloudBackupList, except that items come from "syncInfos", createdTime is a
     * long, and each detail also carries an objectId.
     */
    public ContactSyncListReply parseForContactSyncList(String dataStr) {
        ContactSyncListReply reply = new ContactSyncListReply();
        if (TextUtils.isEmpty(dataStr)) {
            reply.setResultCode("1");
            reply.setErrorInfo(new ErrorInfo());
            return reply;
        }
        try {
            JSONObject response = new JSONObject(dataStr).optJSONObject("response");
            if (response != null) {
                if ("0".equals(response.optString("resultCode").trim())) {
                    reply.setResultCode("0");
                    reply.setOriginalData(dataStr);

                    reply.setUpdateFlag(response.optInt("updateFlag"));
                    reply.setCount(response.optInt("count"));
                    reply.setLastUpdateTime(response.optLong("lastUpdateTime"));

                    JSONArray syncInfoArray = response.optJSONArray("syncInfos");
                    if (syncInfoArray != null) {
                        List<SyncInfo> syncInfoList = new ArrayList<SyncInfo>();
                        int len = syncInfoArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject syncInfoObj = syncInfoArray.optJSONObject(i);
                            if (syncInfoObj == null) {
                                continue;
                            }
                            SyncInfo syncInfo = new SyncInfo();
                            syncInfo.setId(syncInfoObj.optLong("id"));
                            syncInfo.setName(syncInfoObj.optString("name").trim());
                            // optLong reads numeric strings too, so "createdTime":"1500" and 1500
                            // both store 1500. Non-numeric text gives 0.
                            syncInfo.setCreatedTime(syncInfoObj.optLong("createdTime"));
                            syncInfo.setDisplayOrder(syncInfoObj.optInt("displayOrder"));

                            JSONArray detailInfoArray = syncInfoObj.optJSONArray("detail");
                            if (detailInfoArray != null) {
                                List<DetailInfo> detailInfoList = new ArrayList<DetailInfo>();
                                int detailInfoLen = detailInfoArray.length();
                                for (int j = 0; j < detailInfoLen; j++) {
                                    JSONObject detailInfoObj = detailInfoArray.optJSONObject(j);
                                    if (detailInfoObj == null) {
                                        continue;
                                    }
                                    DetailInfo detail = new DetailInfo();
                                    detail.setType(detailInfoObj.optInt("type"));
                                    detail.setNumber(detailInfoObj.optInt("number"));
                                    // objectId is read without trim, unlike the item name.
                                    detail.setObjectId(detailInfoObj.optString("objectId"));
                                    detailInfoList.add(detail);
                                }

                                // The detail list is stored through setDetail. A missing "detail"
                                // leaves it unset, and an empty array sets an empty list.
                                syncInfo.setDetail(detailInfoList);
                            }
                            syncInfoList.add(syncInfo);
                        }
                        reply.setSyncInfos(syncInfoList);
                    }
                } else {
                    reply.setResultCode("1");
                    reply.setErrorInfo(new ErrorInfo());
                }
            } else {
                reply.setResultCode("1");
                reply.setErrorInfo(new ErrorInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reply.setResultCode("1");
            reply.setErrorInfo(new ErrorInfo());
        }
        return reply;
    }

    /**
     * Reads how many contacts the server holds. Success needs a trimmed resultCode of "0". Then
     * "number" is read with optInt and the raw string is kept. A successful reply with no "number"
     * reports 0, the same as a real empty store.
     */
    public GetServerContactNumReply getServerContactNum(String dataStr) {
        GetServerContactNumReply reply = new GetServerContactNumReply();
        if (TextUtils.isEmpty(dataStr)) {
            reply.setResultCode("1");
            reply.setErrorInfo(new ErrorInfo());
            return reply;
        }
        try {
            JSONObject response = new JSONObject(dataStr).optJSONObject("response");
            if (response != null) {
                if ("0".equals(response.optString("resultCode").trim())) {
                    reply.setResultCode("0");
                    reply.setNumber(response.optInt("number"));
                    reply.setOriginalData(dataStr);
                } else {
                    reply.setResultCode("1");
                    reply.setErrorInfo(new ErrorInfo());
                }
            } else {
                reply.setResultCode("1");
                reply.setErrorInfo(new ErrorInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reply.setResultCode("1");
            reply.setErrorInfo(new ErrorInfo());
        }
        return reply;
    }

    /**
     * Parses contacts returned by a sync-ID request. Like parseForRecoveryContact, it uses
     * getJSONObject, so a missing response ends in the catch, and it copies the resultCode without
     * checking it. It also records lastUpdateTime as a trimmed string. Contacts come only from the
     * "update" array inside the "contactSyncList" object, and other arrays in that object are not
     * read here. Each contact is parsed field for field as in parseForRecoveryContact.
     */
    public RecoveryContactReply parseForRecoveryContactBySyncID(String dataStr) {
        RecoveryContactReply reply = new RecoveryContactReply();
        if (TextUtils.isEmpty(dataStr)) {
            reply.setResultCode("1");
            ErrorInfo error = new ErrorInfo();
            error.setErrorName("dataStr is null");
            reply.setErrorInfo(error);
            return reply;
        }
        try {
            JSONObject response = new JSONObject(dataStr).getJSONObject("response");
            reply.setResultCode(response.optString("resultCode").trim());
            String timestr = response.optString("lastUpdateTime").trim();
            // The timestamp string is logged before it is stored. An absent key logs and stores
            // "".
            BackUpLog.d(timestr);
            reply.setLastUpdateTime(timestr);

            JSONObject jsonCobjectContactList = null;
            JSONArray jsonCArray = null;
            // Here "contactSyncList" must be a JSON object. If it arrives as a string, which
            // parseForContactSyncInfoReply accepts, optJSONObject returns null and no contacts are
            // parsed.
            jsonCobjectContactList = response.optJSONObject("contactSyncList");
            if (jsonCobjectContactList != null) {
                jsonCArray = jsonCobjectContactList.optJSONArray("update");
            }
            // jsonCArray stays null when either the object or its "update" array is missing. This
            // one check covers both cases and leaves the contact list unset.
            if (jsonCArray != null) {
                List<ContactInfo> contactInfoList = new ArrayList<ContactInfo>();
                int len = jsonCArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject contactInfoObj = jsonCArray.optJSONObject(i);
                    BackUpLog.d("dddddd:" + contactInfoObj);
                    if (contactInfoObj != null) {
                        ContactInfo info = new ContactInfo();
                        // A missing key gives "" here, not null, so these opt reads never pass
                        // null to the bean.
                        info.setName(contactInfoObj.optString("name"));
                        info.setAccount_name(contactInfoObj.optString("account_name"));
                        info.setAccount_type(contactInfoObj.optString("account_type"));
                        info.setRecovery_type(contactInfoObj.optString("recovery_type"));
                        info.setLocalOrServer(contactInfoObj.optInt("localOrServer"));

                        // phoneList
                        JSONArray jsonArrayphoneList = contactInfoObj.optJSONArray("phoneList");
                        // The list exists before the lookup, so a contact without phones still
                        // gets an empty phone list.
                        List<Phone> pList = new ArrayList<Phone>();
                        if (jsonArrayphoneList != null) {
                            BackUpLog.d("jsonArrayphoneList != null");
                            int num = jsonArrayphoneList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayphoneList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Phone p = new Phone();
                                    // The phone number is copied as the exact text sent, with no
                                    // trim or format changes.
                                    p.number = jsonObject.optString("number");
                                    p.type = jsonObject.optString("type");
                                    p.label = jsonObject.optString("label");
                                    pList.add(p);
                                }
                            }
                        }
                        info.setPhoneList(pList);
                        // email
                        JSONArray jsonArrayEmail = contactInfoObj.optJSONArray("email");
                        // The singular "email" key is read here as well, so both contact parsers
                        // must change together if the server key changes.
                        List<Email> eList = new ArrayList<Email>();
                        if (jsonArrayEmail != null) {
                            int num = jsonArrayEmail.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayEmail.optJSONObject(j);
                                if (jsonObject != null) {
                                    Email e = new Email();
                                    e.data = jsonObject.optString("data");
                                    e.type = jsonObject.optString("type");
                                    e.label = jsonObject.optString("label");
                                    eList.add(e);
                                }
                            }
                        }
                        info.setEmail(eList);
                        // eventList
                        JSONArray jsonArrayEventList = contactInfoObj.optJSONArray("eventList");
                        List<Event> evList = new ArrayList<Event>();
                        if (jsonArrayEventList != null) {
                            int num = jsonArrayEventList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayEventList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Event ev = new Event();
                                    // The event value again comes from "start_data" and is kept as
                                    // text.
                                    ev.start_data = jsonObject.optString("start_data");
                                    ev.type = jsonObject.optString("type");
                                    ev.label = jsonObject.optString("label");
                                    evList.add(ev);
                                }
                            }
                        }
                        info.setEventList(evList);
                        JSONArray jsonArrayImList = contactInfoObj.optJSONArray("imList");
                        List<Im> imList = new ArrayList<Im>();
                        if (jsonArrayImList != null) {
                            int num = jsonArrayImList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayImList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Im m = new Im();
                                    // IM entries without protocol keys get "" for protocol and
                                    // custom_protocol.
                                    m.data = jsonObject.optString("data");
                                    m.type = jsonObject.optString("type");
                                    m.label = jsonObject.optString("label");
                                    m.protocol = jsonObject.optString("protocol");
                                    m.custom_protocol = jsonObject.optString("custom_protocol");
                                    imList.add(m);
                                }
                            }
                        }
                        info.setImList(imList);

                        JSONArray jsonArrayNicknameList = contactInfoObj
                                .optJSONArray("nicknameList");
                        List<Nickname> nnList = new ArrayList<Nickname>();
                        if (jsonArrayNicknameList != null) {
                            int num = jsonArrayNicknameList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayNicknameList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Nickname n = new Nickname();
                                    n.name = jsonObject.optString("name");
                                    n.type = jsonObject.optString("type");
                                    n.label = jsonObject.optString("label");
                                    nnList.add(n);
                                }
                            }
                        }
                        info.setNicknameList(nnList);
                        JSONArray jsonArrayNoteList = contactInfoObj.optJSONArray("noteList");
                        // Non-object note entries are dropped, so the note list can be shorter
                        // than the array.
                        List<Note> nList = new ArrayList<Note>();
                        if (jsonArrayNoteList != null) {
                            int num = jsonArrayNoteList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayNoteList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Note note = new Note();
                                    note.data = jsonObject.optString("data");
                                    nList.add(note);
                                }
                            }
                        }
                        info.setNoteList(nList);
                        JSONArray jsonArrayOrganizationList = contactInfoObj
                                .optJSONArray("organizationList");
                        List<Organization> oList = new ArrayList<Organization>();
                        if (jsonArrayOrganizationList != null) {
                            int num = jsonArrayOrganizationList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayOrganizationList.optJSONObject(j);
                                if (jsonObject != null) {
                                    // Organization entries map the same ten keys as in
                                    // parseForRecoveryContact, so a key added on one side should
                                    // be added on the other.
                                    Organization organization = new Organization();
                                    organization.company = jsonObject.optString("company");
                                    organization.type = jsonObject.optString("type");
                                    organization.label = jsonObject.optString("label");
                                    organization.title = jsonObject.optString("title");
                                    organization.department = jsonObject.optString("department");
                                    organization.job_description = jsonObject
                                            .optString("job_description");
                                    organization.symbol = jsonObject.optString("symbol");
                                    organization.phonetic_name = jsonObject
                                            .optString("phonetic_name");
                                    organization.office_location = jsonObject
                                            .optString("office_location");
                                    organization.phonetic_name_style = jsonObject
                                            .optString("phonetic_name_style");
                                    oList.add(organization);
                                }
                            }
                        }
                        info.setOrganizationList(oList);
                        JSONArray jsonArraySipAddressList = contactInfoObj
                                .optJSONArray("sipAddressList");
                        List<SipAddress> sipList = new ArrayList<SipAddress>();
                        if (jsonArraySipAddressList != null) {
                            int num = jsonArraySipAddressList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArraySipAddressList.optJSONObject(j);
                                if (jsonObject != null) {
                                    SipAddress sipAddress = new SipAddress();
                                    sipAddress.sip_address = jsonObject.optString("sip_address");
                                    sipAddress.type = jsonObject.optString("type");
                                    sipAddress.label = jsonObject.optString("label");
                                    sipList.add(sipAddress);
                                }
                            }
                        }
                        info.setSipAddressList(sipList);
                        JSONArray jsonArraystructuredNameList = contactInfoObj
                                .optJSONArray("structuredNameList");
                        // The name list is set even when empty. Callers see an empty list, not
                        // null, when a contact has no structured name.
                        List<StructuredName> structuredNameList = new ArrayList<StructuredName>();
                        if (jsonArraystructuredNameList != null) {
                            BackUpLog.d("jsonArraystructuredNameList != null");
                            int num = jsonArraystructuredNameList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArraystructuredNameList
                                        .optJSONObject(j);
                                if (jsonObject != null) {
                                    StructuredName structuredName = new StructuredName();
                                    structuredName.display_name = jsonObject
                                            .optString("display_name");
                                    structuredName.given_name = jsonObject.optString("given_name");
                                    structuredName.family_name = jsonObject
                                            .optString("family_name");
                                    structuredName.prefix = jsonObject.optString("prefix");
                                    structuredName.middle_name = jsonObject
                                            .optString("middle_name");
                                    structuredName.suffix = jsonObject.optString("suffix");
                                    structuredName.phonetic_given_name = jsonObject
                                            .optString("phonetic_given_name");
                                    structuredName.phonetic_middle_name = jsonObject
                                            .optString("phonetic_middle_name");
                                    structuredName.phonetic_family_name = jsonObject
                                            .optString("phonetic_family_name");
                                    structuredNameList.add(structuredName);
                                }
                            }
                        }
                        info.setStructuredNameList(structuredNameList);
                        JSONArray jsonArraystructuredPostalList = contactInfoObj
                                .optJSONArray("structuredPostalList");
                        // Postal fields are stored one to one from the server keys, with nothing
                        // combined or split.
                        List<StructuredPostal> structuredPostalList = new ArrayList<StructuredPostal>();
                        if (jsonArraystructuredPostalList != null) {
                            int num = jsonArraystructuredPostalList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArraystructuredPostalList
                                        .optJSONObject(j);
                                if (jsonObject != null) {
                                    StructuredPostal structuredPostal = new StructuredPostal();
                                    structuredPostal.formatted_address = jsonObject
                                            .optString("formatted_address");
                                    structuredPostal.type = jsonObject.optString("type");
                                    structuredPostal.label = jsonObject.optString("label");
                                    structuredPostal.street = jsonObject.optString("street");
                                    structuredPostal.pobox = jsonObject.optString("pobox");
                                    structuredPostal.neighborhood = jsonObject
                                            .optString("neighborhood");
                                    structuredPostal.city = jsonObject.optString("city");
                                    structuredPostal.region = jsonObject.optString("region");
                                    structuredPostal.postcode = jsonObject.optString("postcode");
                                    structuredPostal.country = jsonObject.optString("country");
                                    structuredPostalList.add(structuredPostal);
                                }
                            }
                        }
                        info.setStructuredPostalList(structuredPostalList);
                        JSONArray jsonArraywebsiteList = contactInfoObj
                                .optJSONArray("websiteList");
                        List<Website> websiteList = new ArrayList<Website>();
                        if (jsonArraywebsiteList != null) {
                            int num = jsonArraywebsiteList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArraywebsiteList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Website website = new Website();
                                    website.url = jsonObject.optString("url");
                                    website.type = jsonObject.optString("type");
                                    website.label = jsonObject.optString("label");
                                    websiteList.add(website);
                                }
                            }
                        }
                        info.setWebsiteList(websiteList);
                        JSONArray jsonArrayidentityList = contactInfoObj
                                .optJSONArray("identityList");
                        List<Identity> identityList = new ArrayList<Identity>();
                        if (jsonArrayidentityList != null) {
                            int num = jsonArrayidentityList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayidentityList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Identity identity = new Identity();
                                    // The "indentity" spelling is read here too, and it must match
                                    // the server key for the identity to be filled.
                                    identity.indentity = jsonObject.optString("indentity");
                                    identity.namespace = jsonObject.optString("namespace");
                                    identityList.add(identity);
                                }
                            }
                        }
                        info.setIdentityList(identityList);
                        JSONArray jsonArrayrelationList = contactInfoObj
                                .optJSONArray("relationList");
                        List<Relation> relationList = new ArrayList<Relation>();
                        if (jsonArrayrelationList != null) {
                            int num = jsonArrayrelationList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayrelationList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Relation relation = new Relation();
                                    relation.name = jsonObject.optString("name");
                                    relation.type = jsonObject.optString("type");
                                    relation.label = jsonObject.optString("label");
                                    relationList.add(relation);
                                }
                            }
                        }
                        info.setRelationList(relationList);
                        JSONArray jsonArrayphotoList = contactInfoObj.optJSONArray("photoList");
                        List<Photo> photoList = new ArrayList<Photo>();
                        if (jsonArrayphotoList != null) {
                            int num = jsonArrayphotoList.length();
                            for (int j = 0; j < num; j++) {
                                JSONObject jsonObject = jsonArrayphotoList.optJSONObject(j);
                                if (jsonObject != null) {
                                    Photo photo = new Photo();
                                    // Photo data is stored as the raw string sent, the same as in
                                    // the other contact parser.
                                    photo.data = jsonObject.optString("data");
                                    photoList.add(photo);
                                }
                            }
                        }
                        info.setPhotoList(photoList);
                        // Each object entry in "update" produces one ContactInfo, in array order.
                        contactInfoList.add(info);
                    }
                }
                // The list is set even when "update" is an empty array.
                reply.setContactInfoList(contactInfoList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A thrown JSONException replaces the copied resultCode and lastUpdateTime outcome
            // with code "1" and the error name "parser JSONException".
            reply.setResultCode("1");
            ErrorInfo error = new ErrorInfo();
            error.setErrorName("parser JSONException");
            reply.setErrorInfo(error);
        }
        return reply;
    }

}
