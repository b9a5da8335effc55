package com.zalmevik.hitv.download.bean.state;

import com.zalmevik.hitv.download.bean.DownloadTask;

public class Finished extends AbstractState {

	private static final long serialVersionUID = -5207688311540739025L;

	public int getStateValue() {
		return DownloadTask.STATUSFINISH;
	}

	public String toString() {
		return "Finished";
	}
}
