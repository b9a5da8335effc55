/*
 * Serializable record of one contact: a name, one list for each kind of contact detail, an account
 * name and type, a recovery type and an int flag. The detail kinds are phones, emails, events,
 * group memberships, IMs, nicknames, notes, organizations, SIP addresses, structured names and
 * postal addresses, websites, identities, relations and photos. Each kind is a small static class
 * of public String fields that callers fill in directly. Every list starts as an empty ArrayList,
 * so callers can read it and append to it without calling a setter. setName, setPhoneList and
 * setEmail return this so calls can be chained.
 */
package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactInfo implements Serializable{
    /**
     * Fixed stream version id; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 221116286747997183L;

    public static class Phone {
        public String type;
        public String label;
        public String number;
    }
    
    public static class Email{
        public String type;
        public String data;
        public String label;
    }
    
    public static class Event{
        public String type;
        public String label;
        public String start_data;
    }
    
    /**
     * Points to a group by row id and source id, both kept as strings; nothing here resolves them
     * to a group.
     */
    public static class GroupMembership{
        public String group_row_id;
        public String group_source_id;
    }
    
    /**
     * protocol and custom_protocol are stored side by side, and no rule here ties one to the
     * other.
     */
    public static class Im{
        public String data;
        public String type;
        public String label;
        public String protocol;
        public String custom_protocol;
    }
    
    public static class Nickname{
        public String type;
        public String label;
        public String name;
    }
    
    public static class Note{
        public String data;
    }
    
    /**
     * All organization details are optional strings and stay null unless a caller fills them in.
     */
    public static class Organization{
        public String type;
        public String label;
        public String company;
        public String department;
        public String phonetic_name;
        public String phonetic_name_style;
        public String symbol;
        public String job_description;
        public String office_location;
        public String title;
    }
    
    public static class SipAddress{
        public String sip_address;
        public String type;
        public String label;
    }
    
    /**
     * display_name is stored on its own and is not built from the given, middle and family parts
     * here.
     */
    public static class StructuredName{
        public String display_name;
        public String family_name;
        public String given_name;
        public String middle_name;
        public String phonetic_family_name;
        public String phonetic_given_name;
        public String phonetic_middle_name;
        public String prefix;
        public String suffix;
    }
    
    /**
     * formatted_address is kept alongside the separate street, city, region and postcode fields;
     * nothing here derives one from the others.
     */
    public static class StructuredPostal{
        public String city;
        public String country;
        public String formatted_address;
        public String label;
        public String neighborhood;
        public String pobox;
        public String postcode;
        public String region;
        public String street;
        public String type;
    }
    
    public static class Website{
        public String label;
        public String type;
        public String url;
    }
    /**
     * The identity value lives in the field named indentity, as spelled, so serialized or
     * reflective access must use that name.
     */
    public static class Identity{
    	public String indentity;
    	public String namespace;
    }
    public static class Relation{
    	public String label;
    	public String name;
    	public String type;
    }
    
    /**
     * Photo content is held as a String in data; this class applies no encoding or decoding.
     */
    public static class Photo{
    	public String data;
    }
    
    // -----------------------------ContactInfo-----------------------------
    private String name;
    /**
     * Each detail list is created empty along with the object, so getters return a usable list
     * until a setter swaps in another reference, which may be null.
     */
    private List<Phone> phoneList = new ArrayList<Phone>();
    /**
     * Unlike the other detail lists, the email list and its accessors are named email, getEmail
     * and setEmail, with no List suffix.
     */
    private List<Email> email = new ArrayList<Email>();
    private List<Event> eventList = new ArrayList<Event>();
    private List<GroupMembership> groupMembershipList = new ArrayList<GroupMembership>();
    private List<Im> imList = new ArrayList<Im>();
    private List<Nickname> nicknameList = new ArrayList<Nickname>();
    private List<Note> noteList = new ArrayList<Note>();
    private List<Organization> organizationList = new ArrayList<Organization>();
    private List<SipAddress> sipAddressList = new ArrayList<SipAddress>();
    private List<StructuredName> structuredNameList = new ArrayList<StructuredName>();
    private List<StructuredPostal> structuredPostalList = new ArrayList<StructuredPostal>();
    private List<Website> websiteList = new ArrayList<Website>();
    private List<Identity> identityList = new ArrayList<Identity>();
    private List<Relation> relationList = new ArrayList<Relation>();
    
	/**
	 * photoList also starts empty, so it never needs a null check unless setPhotoList was given
	 * null.
	 */
	private List<Photo> photoList = new ArrayList<Photo>();
    /**
     * No default value, so this reads null until setRecovery_type is called.
     */
    private String recovery_type;


    /**
     * Primitive int, so it reads 0 until setLocalOrServer is called.
     */
    private int localOrServer;
    /**
     * account_name and account_type are null until their setters run.
     */
    private String account_name;
    private String account_type;
    
    public String getName() {
        return name;
    }

    /**
     * Returns this so calls chain, e.g. new ContactInfo().setName(n).setPhoneList(p).setEmail(e);
     * the later list setters return void and end such a chain.
     */
    public ContactInfo setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this contact directly.
     */
    public List<Phone> getPhoneList() {
        return phoneList;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show up in this
     * contact.
     */
    public ContactInfo setPhoneList(List<Phone> phoneList) {
        this.phoneList = phoneList;
        return this;
    }
    
    public List<Email> getEmail(){
        return email;
    }
    
    public ContactInfo setEmail(List<Email> eMail){
        this.email = eMail;
        return this;
    }

    public List<Event> getEventList() {
        return eventList;
    }

    public List<GroupMembership> getGroupMembershipList() {
        return groupMembershipList;
    }

    public List<Im> getImList() {
        return imList;
    }

    public List<Nickname> getNicknameList() {
        return nicknameList;
    }

    public List<Note> getNoteList() {
        return noteList;
    }

    public List<Organization> getOrganizationList() {
        return organizationList;
    }

    public List<SipAddress> getSipAddressList() {
        return sipAddressList;
    }

    public List<StructuredName> getStructuredNameList() {
        return structuredNameList;
    }

    public List<StructuredPostal> getStructuredPostalList() {
        return structuredPostalList;
    }

    public List<Website> getWebsiteList() {
        return websiteList;
    }
    public List<Identity> getIdentityList() {
    	return identityList;
    }

    public List<Relation> getRelationList() {
    	return relationList;
    }

    
    /**
     * From here on the setters return void, unlike setName, setPhoneList and setEmail.
     */
    public void setEventList(List<Event> eventList) {
		this.eventList = eventList;
	}

	public void setGroupMembershipList(List<GroupMembership> groupMembershipList) {
		this.groupMembershipList = groupMembershipList;
	}

	public void setImList(List<Im> imList) {
		this.imList = imList;
	}

	public void setNicknameList(List<Nickname> nicknameList) {
		this.nicknameList = nicknameList;
	}

	public void setNoteList(List<Note> noteList) {
		this.noteList = noteList;
	}

	public void setOrganizationList(List<Organization> organizationList) {
		this.organizationList = organizationList;
	}

	public void setSipAddressList(List<SipAddress> sipAddressList) {
		this.sipAddressList = sipAddressList;
	}

	public void setStructuredNameList(List<StructuredName> structuredNameList) {
		this.structuredNameList = structuredNameList;
	}

	public void setStructuredPostalList(
			List<StructuredPostal> structuredPostalList) {
		this.structuredPostalList = structuredPostalList;
	}

	public void setWebsiteList(List<Website> websiteList) {
		this.websiteList = websiteList;
	}

	public void setIdentityList(List<Identity> identityList) {
		this.identityList = identityList;
	}

	public void setRelationList(List<Relation> relationList) {
		this.relationList = relationList;
	}

	public List<Photo> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<Photo> photoList) {
		this.photoList = photoList;
	}

	
	
	public String getAccount_name() {
		return account_name;
	}

	public String getAccount_type() {
		return account_type;
	}

	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}

	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}

	public String getRecovery_type() {
		return recovery_type;
	}

	public void setRecovery_type(String recovery_type) {
		this.recovery_type = recovery_type;
	}

	public int getLocalOrServer() {
        return localOrServer;
    }

    public void setLocalOrServer(int localOrServer) {
        this.localOrServer = localOrServer;
    }
    
    /**
     * Prints only the name, the phone list and the email list; the other details, the account
     * fields and the flags are left out, and list elements print through their own toString.
     */
    @Override
    public String toString() {
        return "{name: " + name + ", number: " + phoneList + ", email: " + email + "}";
    }

}
