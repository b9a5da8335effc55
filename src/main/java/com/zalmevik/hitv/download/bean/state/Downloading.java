package com.zalmevik.hitv.download.bean.state;

import com.zalmevik.hitv.download.bean.DownloadTask;

public class Downloading extends AbstractState {

	private static final long serialVersionUID = 4920196312578930641L;

	public int getStateValue() {
		return DownloadTask.STATUSDOWNLOADING;
	}

	public String toString() {
		return "Downloading";
	}
}
