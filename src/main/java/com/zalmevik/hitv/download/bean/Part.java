package com.zalmevik.hitv.download.bean;

import java.io.Serializable;

public class Part implements Serializable {

	private static final long serialVersionUID = 3390523651794813917L;

	private long begin;
	private long length;
	private long currentLength;
	private long taskId;
	private int partName;

	public Part(long begin, long length, long currentLength, long taskId, int partName) {
		this.begin = begin;
		this.length = length;
		this.currentLength = currentLength;
		this.taskId = taskId;
		this.partName = partName;
	}

	public long getBegin() {
		return begin;
	}

	public long getLength() {
		return length;
	}

	public long getCurrentLength() {
		return currentLength;
	}

	public void setCurrentLength(long currentLength) {
		this.currentLength = currentLength;
	}

	public long getTaskId() {
		return taskId;
	}

	public int getPartName() {
		return partName;
	}
}
