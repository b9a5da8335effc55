/*
 * Base for download task states that gives empty init and destory hooks, so subclasses override
 * only the ones they need.
 */
package com.zalmevik.hitv.download.bean.state;

import com.zalmevik.hitv.download.bean.DownloadTask;

public abstract class AbstractState implements TaskState{

	private static final long serialVersionUID = -8486181328546632543L;
	
	public void init(DownloadTask context){}

	public void destory(DownloadTask context){}

}
