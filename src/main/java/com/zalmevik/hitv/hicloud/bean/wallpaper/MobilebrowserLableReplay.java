/*
 * Holds an update flag, a last-update time, a count and a list of ObjectInfo entries on top of
 * ThemeBaseReply. All values are passed through unchanged.
 */
package com.zalmevik.hitv.hicloud.bean.wallpaper;

import java.util.List;

public class MobilebrowserLableReplay extends ThemeBaseReply{
	
	private static final long serialVersionUID = -4276032303833639386L;
	private int updateFlag;
	private long lastUpdateTime;
	/**
	 * Set separately from the list, so it may differ from the list's actual size.
	 */
	private int count;
	/**
	 * Null until set; the list reference is shared with whoever set it.
	 */
	private List<ObjectInfo> objectInfos;

	public int getUpdateFlag() {
		return updateFlag;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public int getCount() {
		return count;
	}

	public List<ObjectInfo> getObjectInfos() {
		return objectInfos;
	}

	public void setUpdateFlag(int updateFlag) {
		this.updateFlag = updateFlag;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setObjectInfos(List<ObjectInfo> objectInfos) {
		this.objectInfos = objectInfos;
	}
	
	

}
