/*
 * Pairs a ContactInfo with an int row id; neither is checked, so the id is 0 and the contact null
 * until their setters run.
 */
package com.bradalor.clone.contactAndcalendar;

public class ContactInfoIncID {
	private ContactInfo contactInfo;
	private int row_contact_id;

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
