/*
 * Serializable value holder for one calendar event: the calendar id, text fields, start and end as
 * longs, separate start and end timezone strings, recurrence strings and several int flags. Each
 * accessor copies its value in or out unchanged, with no validation or derived values.
 */
package com.bradalor.clone.contactAndcalendar;

import java.io.Serializable;

public class EventInfo implements Serializable {

	/**
	 * Changing this value makes streams written with the old value fail to deserialize into this
	 * class.
	 */
	private static final long serialVersionUID = 2249326583940409062L;
	private int calendar_id;// 日历id
	private String title;// 标题
	private String event_location;// 位置
	private String description;// 描述
	/**
	 * Both bounds are plain longs with no ordering check, so dtend below dtstart is accepted; an
	 * unset event keeps 0 for each.
	 */
	private long dtstart;// 开始时间
	private long dtend;// 结束时间
	/**
	 * The start and end zones are stored independently, and neither is filled from the other.
	 */
	private String event_timezone;// start时区
	private String event_end_timezone;// end时区
	private String duration;// 记录周期事件间隔
	/**
	 * Stored as an int rather than a boolean, and the setter accepts any value, not only 0 and 1.
	 */
	private int all_day;// 全日工作
	private String rrule;// 记录周期事件间隔
	private String rdate;// 重复日期
	/**
	 * eventStatus and minutes have no described meaning here; both start at 0 and are kept exactly
	 * as set.
	 */
	private int eventStatus;
	private int minutes;
	
	public int getCalendar_id() {
		return calendar_id;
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

	public int getAll_day() {
		return all_day;
	}

	public String getRrule() {
		return rrule;
	}

	public String getRdate() {
		return rdate;
	}

	public void setCalendar_id(int calendar_id) {
		this.calendar_id = calendar_id;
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

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(int eventStatus) {
        this.eventStatus = eventStatus;
    }

    /**
     * Static accessor that returns the serialization constant and reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    
	
	
	
}
