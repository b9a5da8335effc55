package com.zalmevik.hitv.download.bean.state;

import com.zalmevik.hitv.download.bean.DownloadTask;

import java.io.Serializable;

public interface TaskState extends Serializable {

	int getStateValue();

	void init(DownloadTask context);

	void destory(DownloadTask context);
}
