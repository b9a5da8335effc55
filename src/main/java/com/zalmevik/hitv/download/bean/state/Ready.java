package com.zalmevik.hitv.download.bean.state;

import com.zalmevik.hitv.download.bean.DownloadTask;

public class Ready extends AbstractState {

	private static final long serialVersionUID = 1486234029651720784L;

	public int getStateValue() {
		return DownloadTask.STATUSREADY;
	}

	public String toString() {
		return "Ready";
	}
}
