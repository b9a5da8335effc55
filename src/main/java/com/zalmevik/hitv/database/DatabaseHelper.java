/*
 * Creates and versions the SQLite database that holds download tasks, their per-part progress rows
 * and notify records. onCreate builds three tables and a unique index. Any version change, up or
 * down, drops all of them and rebuilds them through onCreate, so stored rows do not survive a
 * schema change.
 */
package com.zalmevik.hitv.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalmevik.hitv.logging.HiLog;

public class DatabaseHelper extends SQLiteOpenHelper {
	
    public final static String DB_NAME = "appstoredownload.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and
     * onUpgrade discards every stored task.
     */
    public final static int DB_VERSION = 7;
    
	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);	
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All statements share one try, so a failing statement skips the ones after it and the
		// error is only printed.
		try {
	    	// ON CONFLICT Rollback on the primary key makes an insert with an existing TASKID
	    	// abort and roll back the whole enclosing transaction, not just that statement.
	    	db.execSQL("Create TABLE DownloadTask(" +
					"[TASKID] integer NOT NULL," +
					"[APPID] integer NOT NULL DEFAULT 0," +
					"[APPNAME] varchar(100)," +
					"[APPSIZE] integer," +
					"[APPVERSION] varchar(50) NOT NULL," +
					"[APKVERSION] varchar(50)," +
					"[APPPACKNAME] varchar(128) NOT NULL," +
					"[APPICONURL] varchar(128)," +
					"[ICONCACHEPATH] varchar(128)," +
					"[APPDOWNLOADURL] varchar(128)," +
					"[DEVELOPER] varchar(100)," +
					"[SAVEPATH] varchar(128)," +
					"[FILENAME] varchar(100)," +
					"[DOWNLOADSTATUS] integer DEFAULT 0," +
					"[INSTALLSTATUS] integer DEFAULT 0," +
					"[THREADSIZE] integer DEFAULT 1," +
					"[LOGINNAME] varchar(64)," +
					"[SUBSCRIBERID] integer," +
					"[DOWNLOADSIZE] integer DEFAULT 0," +
					"[CREATEDATE] integer DEFAULT 0," +
					"[ENDDATE] integer," +
					"[DOWNLOADTYPE] integer DEFAULT 0," +
					"[STORETYPE] integer DEFAULT 0," +
					"[ERRORCODE] integer," +
					"[GENREINFO] TEXT," +
					"[SESSIONID] varchar(64)," +
					"[NETWORKFLAG] INTEGER," +
					"[ISPATCHTASK] integer DEFAULT 0," +
					"[PATCHURL] varchar(128)," +
					"[PATCHSAVEPATH] varchar(128)," +
					"[PATCHFILENAME] varchar(128)," +
					"[PATCHFILESIZE] integer," +
					"[PATCHMD5] varchar(50)," +
					"[SIGNMD5] varchar(50)," +
					"[TARGETAPKPATCHVERSION] integer," +
					"Primary Key(TASKID) ON CONFLICT Rollback)");
	    	// 增加一个TaskUnique用于判断下载任务是否重复。判断条件为：appId + sessionId
	    	db.execSQL("CREATE Unique INDEX [downloadTaskUnique] On [DownloadTask]([APPID] ,[SESSIONID]); ");
			
			// One row per downloaded part, linked to its task only through TASKID; SQLite assigns
			// THREADID.
			db.execSQL("Create TABLE DownloadingThread(" +
					"[THREADID] integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
					"[TASKID] integer NOT NULL," +
					"[STARTPOS] integer NOT NULL," +
					"[LENGTH] integer NOT NULL," +
					"[DOWNLOADSIZE] integer NOT NULL)");
	
			// Repeats the leading DownloadTask columns and adds ACTIONTYPE, with the same rollback
			// rule on TASKID.
			db.execSQL("Create TABLE NotifyTask(" +
					"[TASKID] integer NOT NULL," +
					"[APPID] integer NOT NULL DEFAULT 0," +
					"[APPNAME] varchar(100)," +
					"[APPSIZE] integer," +
					"[APPVERSION] varchar(50) NOT NULL," +
					"[APKVERSION] varchar(50)," +
					"[APPPACKNAME] varchar(128)," +
					"[APPICONURL] varchar(128)," +
					"[DEVELOPER] varchar(100)," +
					"[ACTIONTYPE] integer ," +
					"[LOGINNAME] varchar(64)," +
					"[SUBSCRIBERID] integer," +
					"[CREATEDATE] integer," +
					"Primary Key(TASKID) ON CONFLICT Rollback)");
		}catch(SQLException e){
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			db.execSQL("DROP TABLE IF EXISTS " + "DownloadTask");
			db.execSQL("DROP TABLE IF EXISTS " + "DownloadingThread");
			db.execSQL("DROP TABLE IF EXISTS " + "NotifyTask");
			// Dropping a table already drops its indexes in SQLite, so IF EXISTS keeps this step
			// from failing.
			db.execSQL("DROP INDEX IF EXISTS downloadTaskUnique");
			onCreate(db);
		}catch(SQLException e){
			e.printStackTrace();
		}
	}

	/**
	 * Overridden because SQLiteOpenHelper's default onDowngrade throws, which would leave an older
	 * build unable to open a newer database.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		HiLog.d("onDowngrade", "DataBaseAccess onDowngrade:" + oldVersion + " " + newVersion);
		try {
			db.execSQL("DROP TABLE IF EXISTS " + "DownloadTask");
			db.execSQL("DROP TABLE IF EXISTS " + "DownloadingThread");
			db.execSQL("DROP TABLE IF EXISTS " + "NotifyTask");
			db.execSQL("DROP INDEX IF EXISTS downloadTaskUnique");
		}catch(SQLException e){
			e.printStackTrace();
		}
		// Called outside the try; onCreate catches its own SQLException.
		onCreate(db);
	}
}
