/*
 * Holds one contact as serializable data: account fields, a few single-value strings, and one list
 * for each nested row class, where every row class has only public String fields. Each list starts
 * as an empty ArrayList, so a list getter returns null only if a setter stored null. Getters hand
 * back the stored list itself, so adding to a returned list changes this contact directly. Setters
 * replace the reference without copying. Only setName, setPhoneList and setEmail return this, so
 * only those can be chained.
 */
package com.bradalor.clone.contactAndcalendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactInfo implements Serializable {
	
	/**
	 * Pins the stream id of the outer class only; the nested row classes declare none, so the
	 * runtime computes each of theirs from that class's structure.
	 */
	private static final long serialVersionUID = 221116286747997183L;
	private String account_name;
	private String account_type;
	private String recovery_type;
	/**
	 * Plain int with no range check; it stays 0 until setLocalOrServer is called.
	 */
	private int localOrServer;

	/**
	 * Kept apart from phoneList and structuredNameList; nothing in this class keeps these single
	 * strings in step with the lists.
	 */
	private String displayname;
	private String phone;

	/**
	 * Separate from displayname; each is set and read on its own.
	 */
	private String name;
	/**
	 * Nested row types below are Serializable, so a contact with non-empty lists can be
	 * serialized.
	 */
	private List<Phone> phoneList = new ArrayList<Phone>();
	/**
	 * Reached through getEmail and setEmail, which lack the List suffix that the other list
	 * accessors use.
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
	private List<Photo> photoList = new ArrayList<Photo>();

	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns this for chaining: new ContactInfo().setName(n).setPhoneList(p).setEmail(e)
	 * compiles, but any void setter ends the chain.
	 */
	public ContactInfo setName(String name) {
		this.name = name;
		return this;
	}

	/**
	 * Returns the live list rather than a copy, so callers fill a contact by adding to it.
	 */
	public List<Phone> getPhoneList() {
		return phoneList;
	}

	/**
	 * Stores the caller's list by reference, so later changes to that list show up here; passing
	 * null makes getPhoneList return null.
	 */
	public ContactInfo setPhoneList(List<Phone> phoneList) {
		this.phoneList = phoneList;
		return this;
	}

	public List<Email> getEmail() {
		return email;
	}

	public ContactInfo setEmail(List<Email> email) {
		this.email = email;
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
	 * Void setters, unlike setName, setPhoneList and setEmail, so they cannot be chained; each one
	 * likewise stores the given reference as is.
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

	/**
	 * Row classes have no accessors or constructors; every field is public, mutable and null until
	 * assigned.
	 */
	public static class Website implements Serializable {

		public String label;
		public String type;
		public String url;
	}

	public static class StructuredPostal implements Serializable {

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

	public static class StructuredName implements Serializable {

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

	public static class SipAddress implements Serializable {

		public String label;
		public String sip_address;
		public String type;
	}

	public static class Relation implements Serializable {

		public String label;
		public String name;
		public String type;
	}

	/**
	 * Photo and Note each carry a single String named data.
	 */
	public static class Photo implements Serializable {

		public String data;
	}

	public static class Phone implements Serializable {

		public String label;
		public String number;
		public String type;
	}

	public static class Organization implements Serializable {

		public String company;
		public String department;
		public String job_description;
		public String label;
		public String office_location;
		public String phonetic_name;
		public String phonetic_name_style;
		public String symbol;
		public String title;
		public String type;
	}

	public static class Note implements Serializable {

		public String data;
	}

	public static class Nickname implements Serializable {

		public String label;
		public String name;
		public String type;
	}

	public static class Im implements Serializable {

		public String custom_protocol;
		public String data;
		public String label;
		public String protocol;
		public String type;
	}

	/**
	 * Field names are kept exactly as written, including indentity.
	 */
	public static class Identity implements Serializable {

		public String indentity;
		public String namespace;
	}

	public static class GroupMembership implements Serializable {

		public String group_row_id;
		public String group_source_id;
	}

	public static class Event implements Serializable {

		public String label;
		public String start_data;
		public String type;
	}

	public static class Email implements Serializable {

		public String data;
		public String label;
		public String type;
	}

	/**
	 * The account fields are plain strings with no coupling to the contact's detail lists.
	 */
	public String getAccount_name() {
		return account_name;
	}

	public String getAccount_type() {
		return account_type;
	}

	/**
	 * The parameter is called name but it writes account_name; the name field is left untouched.
	 */
	public void setAccount_name(String name) {
		this.account_name = name;
	}

	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}

	/**
	 * Returns whatever string setRecovery_type last stored, or null if it was never called.
	 */
	public String getRecovery_type(){
		return recovery_type;
	}
	
	public void setRecovery_type(String recovery_type){
		this.recovery_type = recovery_type;
	}

	public int getLocalOrServer() {
		return localOrServer;
	}

	public void setLocalOrServer(int localOrServer) {
		this.localOrServer = localOrServer;
	}

	/**
	 * Every instance yields the same fixed text, whatever its fields hold.
	 */
	@Override
	public String toString() {
		return "toString()";
	}

}
