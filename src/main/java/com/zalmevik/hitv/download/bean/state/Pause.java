package com.zalmevik.hitv.download.bean.state;

import com.zalmevik.hitv.download.bean.DownloadTask;

public class Pause extends AbstractState {

	private static final long serialVersionUID = -2311859066390241378L;

	public int getStateValue() {
		return DownloadTask.STATUSPENDING;
	}

	public String toString() {
		return "Pause";
	}
}
