package com.zalmevik.hitv.util;

import android.content.Context;

import com.zalmevik.hitv.appmanage.service.AppService;
import com.zalmevik.hitv.database.service.DbService;
import com.zalmevik.hitv.database.service.impl.DbServiceImpl;
import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.download.service.DownloadService;
import com.zalmevik.hitv.download.service.impl.DownloadServiceImpl;
import com.zalmevik.hitv.environment.EnvironmentService;
import com.zalmevik.hitv.remoteservice.service.RemoteService;

/**
 * Holds the download manager's services. init(Context) builds them; until then getContext()
 * returns null.
 */
public class HiCommonService {

	private static HiCommonService instance;

	private Context context;
	private DbService dbService;
	private DownloadService downloadService;
	private DownloadContext downloadContext;
	private EnvironmentService environmentService;
	private RemoteService remoteService;
	private AppService appService;

	public static synchronized HiCommonService getInstance() {
		if (instance == null) {
			instance = new HiCommonService();
		}
		return instance;
	}

	public synchronized void init(Context context) {
		this.context = context.getApplicationContext();
		dbService = new DbServiceImpl(this.context);
		downloadContext = new DownloadContext();
		environmentService = new EnvironmentService();
		remoteService = new RemoteService();
		appService = new AppService();
		downloadService = new DownloadServiceImpl();
	}

	public Context getContext() {
		return context;
	}

	public DbService getDbService() {
		return dbService;
	}

	public DownloadService getDownloadService() {
		return downloadService;
	}

	public DownloadContext getDownloadContext() {
		return downloadContext;
	}

	public EnvironmentService getEnvironmentService() {
		return environmentService;
	}

	public RemoteService getRemoteService() {
		return remoteService;
	}

	public AppService getAppService() {
		return appService;
	}
}
