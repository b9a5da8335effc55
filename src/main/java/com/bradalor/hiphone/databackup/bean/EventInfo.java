/*
 * Serializable record of one calendar event: calendar id, organizer, title, location, description,
 * start and end as longs with their time zones, duration and recurrence strings, and int flags for
 * all-day, availability, guest permissions, minutes and event status. It only stores values: each
 * getter returns its field and each setter overwrites it. Int and long fields read 0 until set,
 * and string fields read null.
 */
package com.bradalor.hiphone.databackup.bean;

import java.io.Serializable;

public class EventInfo implements Serializable {
    private static final long serialVersionUID = 2249326583940409062L;

    // 日历ID
    private int calendar_id;
    // 组织者
    private String organizer;
    // 主题
    private String title;
    // 地点
    private String event_location;
    // 描述
    private String description;
    // 开始时间
    private long dtstart;
    // 结束时间
    private long dtend;
    // 开始时间的时区
    private String event_timezone;
    // 结束时间的时区
    private String event_end_timezone;
    // 持续时间
    private String duration;
    // 是否是全天事件, 1 表示， 0 为普通事件
    private int all_day;
    // 日历事件的规则表达式
    private String rrule;
    // 按日期重复
    private String rdate;
    //正式日程
    private int availability;
    // 参加者是否可以修改日历事件
    private int guests_can_modify;
    // 参加者是否可以邀请其他人员
    private int guests_can_invite_others;
    // 是否允许参加者查看其他参加者列表
    private int guests_can_see_guests;
	/**
	 * minutes and eventStatus are plain ints with the same 0 default as the flags above.
	 */
	private int minutes;
	private int eventStatus;
	/**
	 * @return the minutes
	 */
	public int getMinutes() {
		return minutes;
	}

	/**
	 * @param minutes the minutes to set
	 */
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getCalendar_id() {
        return calendar_id;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getTitle() {
        return title;
    }

    public String getEvent_location() {
        return event_location;
    }

    public String getDescription() {
        return description;
    }

    /**
     * dtstart and dtend are set independently; nothing here checks that dtend comes after dtstart
     * or matches duration.
     */
    public long getDtstart() {
        return dtstart;
    }

    public long getDtend() {
        return dtend;
    }

    public String getEvent_timezone() {
        return event_timezone;
    }

    public String getEvent_end_timezone() {
        return event_end_timezone;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * An event never given setAll_day reads 0, which the field comment marks as an ordinary event,
     * not an all-day one.
     */
    public int getAll_day() {
        return all_day;
    }

    /**
     * rrule and rdate are returned exactly as stored; no recurrence expression is parsed here.
     */
    public String getRrule() {
        return rrule;
    }

    public String getRdate() {
        return rdate;
    }

    public int getAvailability() {
        return availability;
    }

    /**
     * The three guest flags are ints set one at a time; nothing here limits them to 0 or 1.
     */
    public int getGuests_can_modify() {
        return guests_can_modify;
    }

    public int getGuests_can_invite_others() {
        return guests_can_invite_others;
    }

    public int getGuests_can_see_guests() {
        return guests_can_see_guests;
    }

    public void setCalendar_id(int calendar_id) {
        this.calendar_id = calendar_id;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEvent_location(String event_location) {
        this.event_location = event_location;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDtstart(long dtstart) {
        this.dtstart = dtstart;
    }

    public void setDtend(long dtend) {
        this.dtend = dtend;
    }

    /**
     * The start and end time zones are stored separately, so an event may carry an end zone that
     * differs from its start zone.
     */
    public void setEvent_timezone(String event_timezone) {
        this.event_timezone = event_timezone;
    }

    public void setEvent_end_timezone(String event_end_timezone) {
        this.event_end_timezone = event_end_timezone;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setAll_day(int all_day) {
        this.all_day = all_day;
    }

    public void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public void setGuests_can_modify(int guests_can_modify) {
        this.guests_can_modify = guests_can_modify;
    }

    public void setGuests_can_invite_others(int guests_can_invite_others) {
        this.guests_can_invite_others = guests_can_invite_others;
    }

    public void setGuests_can_see_guests(int guests_can_see_guests) {
        this.guests_can_see_guests = guests_can_see_guests;
    }

	public int getEventStatus() {
		return eventStatus;
	}

	public void setEventStatus(int eventStatus) {
		this.eventStatus = eventStatus;
	}

	/**
	 * Static accessor for the serialization version id; changing the constant changes this value
	 * and makes events serialized under the old value fail to load.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
