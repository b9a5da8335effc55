package com.zalmevik.hitv.download.bean.state;

import com.zalmevik.hitv.download.bean.DownloadTask;

public class Failed extends AbstractState {

	private static final long serialVersionUID = 7561503204736021149L;

	public int getStateValue() {
		return DownloadTask.STATUSFAIL;
	}

	public String toString() {
		return "Failed";
	}
}
