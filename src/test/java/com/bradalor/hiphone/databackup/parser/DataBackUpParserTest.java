package com.bradalor.hiphone.databackup.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bradalor.hiphone.databackup.bean.AllCallLog;
import com.bradalor.hiphone.databackup.bean.AllContacts;
import com.bradalor.hiphone.databackup.bean.AllEvent;
import com.bradalor.hiphone.databackup.bean.AllSms;
import com.bradalor.hiphone.databackup.bean.CallLogInfo;
import com.bradalor.hiphone.databackup.bean.ContactInfo;
import com.bradalor.hiphone.databackup.bean.ContactInfoIncID;
import com.bradalor.hiphone.databackup.bean.ContactSyncInfoReply;
import com.bradalor.hiphone.databackup.bean.ContactSyncListReply;
import com.bradalor.hiphone.databackup.bean.DataReplyBackupList;
import com.bradalor.hiphone.databackup.bean.DataReplyCreateBackup;
import com.bradalor.hiphone.databackup.bean.EventInfo;
import com.bradalor.hiphone.databackup.bean.GetServerContactNumReply;
import com.bradalor.hiphone.databackup.bean.RecoveryCalllogReply;
import com.bradalor.hiphone.databackup.bean.RecoveryContactReply;
import com.bradalor.hiphone.databackup.bean.RecoveryEventReply;
import com.bradalor.hiphone.databackup.bean.RecoverySmsReply;
import com.bradalor.hiphone.databackup.bean.SmsInfo;
import com.bradalor.hiphone.databackup.util.SDKUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBackUpParserTest {

    private final DataBackUpParser parser = DataBackUpParser.getInstance();

    private static String reply(String body) {
        return "{\"response\":{" + body + "}}";
    }

    private static String reply(Object uploadBean) throws Exception {
        JSONObject response = new JSONObject(SDKUtil.Bean2json(uploadBean));
        response.put("resultCode", "0");
        return new JSONObject().put("response", response).toString();
    }

    @Test
    public void createBackupReplyGivesTaskAndUploadUrlAndFailuresBecomeCodeOne() {
        DataReplyCreateBackup reply = parser.parseForPhoneCloudBackup(reply("\"resultCode\":\" 0 \","
                + "\"taskId\":\"t7\",\"uploadUrl\":\"http://127.0.0.1:9/up\","
                + "\"task\":[{\"objectId\":\"o1\",\"type\":1},{\"objectId\":\"o3\",\"type\":3}]"));
        assertEquals("0", reply.getResultCode());
        assertEquals("t7", reply.getTaskId());
        assertEquals("http://127.0.0.1:9/up", reply.getUploaderUrl());
        assertEquals(2, reply.getTaskInfoList().size());
        assertEquals("o3", reply.getTaskInfoList().get(1).getObjectId());
        assertEquals(3, reply.getTaskInfoList().get(1).getType());

        for (String bad : new String[] {reply("\"resultCode\":\"5\""), "{\"x\":1}", "not json", ""}) {
            DataReplyCreateBackup failed = parser.parseForPhoneCloudBackup(bad);
            assertEquals("1", failed.getResultCode());
            assertNotNull(failed.getErrorInfo());
            assertNull(failed.getTaskId());
        }
    }

    @Test
    public void backupListReplyGivesBackupsWithTheirDetails() {
        DataReplyBackupList reply = parser.parseForPhoneCloudBackupList(reply("\"resultCode\":\"0\","
                + "\"updateFlag\":1,\"count\":2,\"lastUpdateTime\":1700000000123,\"backupInfos\":["
                + "{\"id\":11,\"name\":\"a\",\"createdTime\":\"2024-01-02 10:00\",\"displayOrder\":2,"
                + "\"detail\":[{\"type\":1,\"number\":12},{\"type\":3,\"number\":40}]},"
                + "\"skipped\",{\"id\":12,\"name\":\"b\",\"createdTime\":\"2024-01-03 10:00\"}]"));
        assertEquals("0", reply.getResultCode());
        assertEquals(1, reply.getUpdateFlag());
        assertEquals(2, reply.getCount());
        assertEquals(1700000000123L, reply.getLastUpdateTime());
        assertEquals(2, reply.getBackupInfos().size());
        DataReplyBackupList.BackupInfo first = reply.getBackupInfos().get(0);
        assertEquals(11, first.getId());
        assertEquals("a", first.getName());
        assertEquals("2024-01-02 10:00", first.getTime());
        assertEquals(2, first.getDisplayOrder());
        assertEquals(40, first.getDetailInfoList().get(1).getNumber());
        assertEquals(3, first.getDetailInfoList().get(1).getType());
        assertNull(reply.getBackupInfos().get(1).getDetailInfoList());
    }

    @Test
    public void recoveryRepliesGiveBackTheListsTheUploadWrote() throws Exception {
        AllSms allSms = new AllSms();
        allSms.setSmsInfoList(Arrays.asList(new SmsInfo(1, "10086", "hello", 1700000000000L)));
        RecoverySmsReply sms = parser.parseForRecoverySms(reply(allSms));
        assertEquals("0", sms.getResultCode());
        SmsInfo smsInfo = sms.getSmsInfoList().get(0);
        assertEquals(1, smsInfo.getType());
        assertEquals("10086", smsInfo.getAddress());
        assertEquals("hello", smsInfo.getBody());
        assertEquals(1700000000000L, smsInfo.getDate());

        CallLogInfo call = new CallLogInfo();
        call.setType(2);
        call.setNumber("555");
        call.setName("Ann");
        call.setDate(1700000001000L);
        call.setDuration(61);
        call.setSubscription_id("1");
        AllCallLog allCallLog = new AllCallLog();
        allCallLog.setCallLogInfoList(Arrays.asList(call));
        CallLogInfo callBack = parser.parseForRecoveryCallLog(reply(allCallLog))
                .getCallLogInfoList().get(0);
        assertEquals(SDKUtil.Bean2json(call), SDKUtil.Bean2json(callBack));

        EventInfo event = new EventInfo();
        event.setCalendar_id(1);
        event.setOrganizer("My Calendar");
        event.setTitle("Dentist");
        event.setDtstart(1700000000000L);
        event.setDuration("P1H");
        event.setEvent_timezone("UTC");
        event.setMinutes(15);
        AllEvent allEvent = new AllEvent();
        allEvent.setEventInfoList(Arrays.asList(event));
        RecoveryEventReply events = parser.parseForRecoveryEvent(reply(allEvent));
        EventInfo eventBack = events.getEventInfoList().get(0);
        assertEquals("Dentist", eventBack.getTitle());
        assertEquals("My Calendar", eventBack.getOrganizer());
        assertEquals(1700000000000L, eventBack.getDtstart());
        assertEquals("P1H", eventBack.getDuration());
        assertEquals(15, eventBack.getMinutes());

        AllContacts allContacts = new AllContacts();
        allContacts.setContactInfoList(Arrays.asList(contact("Ann", "555")));
        RecoveryContactReply contacts = parser.parseForRecoveryContact(reply(allContacts));
        ContactInfo contactBack = contacts.getContactInfoList().get(0);
        assertEquals("Ann", contactBack.getName());
        assertEquals("555", contactBack.getPhoneList().get(0).number);
        assertEquals("ann@example.org", contactBack.getEmail().get(0).data);
        assertEquals("Acme", contactBack.getOrganizationList().get(0).company);
        assertEquals("0", contactBack.getRecovery_type());

        RecoverySmsReply failed = parser.parseForRecoverySms("{\"other\":1}");
        assertEquals("1", failed.getResultCode());
        assertEquals("parser JSONException", failed.getErrorInfo().getErrorName());
        assertEquals("dataStr is null", parser.parseForRecoveryContact(null).getErrorInfo()
                .getErrorName());
    }

    @Test
    public void syncRepliesGiveNodesAndContacts() {
        ContactSyncListReply list = parser.parseForContactSyncList(reply("\"resultCode\":\"0\","
                + "\"lastUpdateTime\":99,\"syncInfos\":[{\"id\":7,\"name\":\"n\",\"createdTime\":"
                + "1700000000000,\"displayOrder\":1,\"detail\":[{\"type\":1,\"number\":3,"
                + "\"objectId\":\"obj7\"}]}]"));
        assertEquals(99, list.getLastUpdateTime());
        assertEquals(7, list.getSyncInfos().get(0).getId());
        assertEquals(1700000000000L, list.getSyncInfos().get(0).getCreatedTime());
        assertEquals("obj7", list.getSyncInfos().get(0).getDetail().get(0).getObjectId());

        String update = "{\"update\":[" + SDKUtil.Bean2json(contact("Bob", "777")) + "]}";
        ContactSyncInfoReply sync = parser.parseForContactSyncInfoReply(reply(
                "\"resultCode\":\"0\",\"lastUpdateTime\":\"123\",\"contactSyncList\":" + update));
        assertEquals("123", sync.getLastUpdateTime());
        assertEquals("777", sync.getContactSyncInfo().get("update").get(0).getPhoneList().get(0).number);

        RecoveryContactReply bySyncId = parser.parseForRecoveryContactBySyncID(reply(
                "\"resultCode\":\"0\",\"lastUpdateTime\":\"456\",\"contactSyncList\":" + update));
        assertEquals("456", bySyncId.getLastUpdateTime());
        assertEquals("Bob", bySyncId.getContactInfoList().get(0).getName());
    }

    @Test
    public void entriesThatAreNotObjectsAreSkippedAndAReplyWithoutResponseFails() {
        List<DataReplyCreateBackup.TaskInfo> tasks = parser.parseForPhoneCloudBackup(reply(
                "\"resultCode\":\"0\",\"task\":[\"x\",{\"objectId\":\"o1\",\"type\":1}]"))
                .getTaskInfoList();
        assertEquals(1, tasks.size());
        assertEquals("o1", tasks.get(0).getObjectId());
        assertEquals("Ann", parser.parseForRecoveryContact(reply("\"resultCode\":\"0\","
                + "\"contactInfoList\":[7,{\"name\":\"Ann\"}]")).getContactInfoList().get(0).getName());
        assertEquals("Ann", parser.parseForRecoveryContactBySyncID(reply("\"resultCode\":\"0\","
                + "\"contactSyncList\":{\"update\":[7,{\"name\":\"Ann\"}]}")).getContactInfoList()
                .get(0).getName());
        assertEquals("1", parser.parseForRecoveryContact("{\"other\":1}").getResultCode());
        assertEquals("1", parser.parseForRecoveryContactBySyncID("{\"other\":1}").getResultCode());
    }

    @Test
    public void serverContactNumberReply() {
        GetServerContactNumReply reply = parser.getServerContactNum(
                reply("\"resultCode\":\"0\",\"number\":42"));
        assertEquals("0", reply.getResultCode());
        assertEquals(42, reply.getNumber());
        assertEquals("1", parser.getServerContactNum(reply("\"resultCode\":\"1\",\"number\":42"))
                .getResultCode());
    }

    @Test
    public void contactBaselineGoesToJsonAndBack() {
        ContactInfoIncID entry = new ContactInfoIncID();
        entry.setRow_contact_id(5);
        entry.setContactInfo(contact("Ann", "555"));
        List<ContactInfoIncID> baseline = new ArrayList<ContactInfoIncID>(Arrays.asList(entry));
        @SuppressWarnings("unchecked")
        List<ContactInfoIncID> back = (List<ContactInfoIncID>) SDKUtil.fromJson(
                SDKUtil.Bean2json(baseline), new TypeToken<List<ContactInfoIncID>>() {}.getType());
        assertEquals(5, back.get(0).getRow_contact_id());
        assertEquals("Ann", back.get(0).getContactInfo().getName());
        assertEquals("555", back.get(0).getContactInfo().getPhoneList().get(0).number);
    }

    private static ContactInfo contact(String name, String number) {
        ContactInfo contact = new ContactInfo();
        contact.setName(name);
        contact.setRecovery_type("0");
        ContactInfo.Phone phone = new ContactInfo.Phone();
        phone.number = number;
        phone.type = "2";
        contact.getPhoneList().add(phone);
        ContactInfo.Email email = new ContactInfo.Email();
        email.data = name.toLowerCase() + "@example.org";
        contact.getEmail().add(email);
        ContactInfo.Organization organization = new ContactInfo.Organization();
        organization.company = "Acme";
        contact.getOrganizationList().add(organization);
        return contact;
    }
}
