/*
 * Pairs a contact with an int row id. The class is not Serializable; the contact is null until set
 * and the id reads 0.
 */
package com.bradalor.hiphone.databackup.bean;

public class ContactInfoIncID {

    private int row_contact_id;
    private ContactInfo contactInfo;
    
    public int getRow_contact_id() {
        return row_contact_id;
    }
    public void setRow_contact_id(int row_contact_id) {
        this.row_contact_id = row_contact_id;
    }
    public ContactInfo getContactInfo() {
        return contactInfo;
    }
    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }
}
