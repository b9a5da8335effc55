/*
 * Runs a contact restore keyed by a SyncInfo on a background thread and reports its progress
 * through DataProcessManager. startRecoveryBySyncID sets the shared Global.isRecoveryingBySyncID
 * flag and starts the runnable. The runnable requests contacts from the server, writes them with
 * DataBaseProvider, stores the last contact id and sync time in the lastUpdateTime preferences,
 * and reports success or an error. stopRecoveryBySyncID clears the flag and drops the runnable,
 * and the loop checks both after the network call. On success and on failure the loop clears the
 * flag, so a later start is allowed.
 */
package com.bradalor.hiphone.databackup.service;

import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.bradalor.hiphone.databackup.bean.ContactInfo;
import com.bradalor.hiphone.databackup.bean.DataProcessInfo;
import com.bradalor.hiphone.databackup.bean.ErrorInfo;
import com.bradalor.hiphone.databackup.bean.RecoveryContactReply;
import com.bradalor.hiphone.databackup.bean.SyncInfo;
import com.bradalor.hiphone.databackup.dao.DataBackUpHttpHandler;
import com.bradalor.hiphone.databackup.global.Global;
import com.bradalor.hiphone.databackup.provider.DataBaseProvider;
import com.bradalor.hiphone.databackup.util.BackUpLog;
import com.bradalor.hiphone.databackup.util.SDKUtil;

import java.util.List;

public class DataRecoveryBySyncIDThread {
	/**
	 * Volatile so the worker thread sees the null set by stop and the replacement made by a new
	 * start; the worker compares it with itself to tell whether it is still the current run.
	 */
	private volatile DataRecoveryBySyncIDRunnable dataRecoveryBySyncIDRunnable;
	private SyncInfo syncInfo;
	public static DataRecoveryBySyncIDThread instance = null;

	public DataRecoveryBySyncIDThread(SyncInfo syncInfo) {
		this.syncInfo = syncInfo;
	}

	/**
	 * On later calls the existing instance is kept and only its SyncInfo is replaced, so a running
	 * restore picks up the new value only if it has not yet sent its request.
	 */
	public static DataRecoveryBySyncIDThread getInstance(SyncInfo syncInfo) {
		if (instance == null) {
			synchronized (DataRecoveryBySyncIDThread.class) {
				if (instance == null) {
					instance = new DataRecoveryBySyncIDThread(syncInfo);
				}
			}
		} else {
			instance.syncInfo = syncInfo;
		}

		return instance;
	}

	/**
	 * Returns null until getInstance(SyncInfo) has run.
	 */
	public static DataRecoveryBySyncIDThread getInstance() {
		return instance;
	}

	/**
	 * Reuses the existing runnable unless stop has cleared it, and starts a new thread each time.
	 */
	public void startRecoveryBySyncID() {
		if (Global.isRecoveryingBySyncID) {
			BackUpLog
					.e("startRecoveryBySyncID isRecoveryingBySyncID pls wait");
			return;
		} else {
			Global.isRecoveryingBySyncID = true;
			if (dataRecoveryBySyncIDRunnable == null) {
				dataRecoveryBySyncIDRunnable = new DataRecoveryBySyncIDRunnable();
			}
			new Thread(dataRecoveryBySyncIDRunnable).start();
		}

	}

	class DataRecoveryBySyncIDRunnable implements Runnable {
		@Override
		public void run() {
			DataProcessInfo processInfo = new DataProcessInfo();
			// Every branch below clears the flag, so the body runs once; the loop form lets the
			// checks leave through break to the final report.
			while (Global.isRecoveryingBySyncID) {
				processInfo.setStatus(99);
				DataProcessManager.getInstance().process(processInfo);
				BackUpLog.d("时光机恢复线程开始  begin time:"
						+ System.currentTimeMillis());
				if (!Global.isRecoveryingBySyncID) {
					break;
				}
				// Blocks on the network; the checks below come after it because stop may be called
				// while it waits.
				RecoveryContactReply recoveryContactReply = DataBackUpHttpHandler
						.getInstace().recoveryContactBySyncID(syncInfo);
				// stopRecoveryBySyncID and a new start have handed the restore to another run.
				if (dataRecoveryBySyncIDRunnable != null
						&& dataRecoveryBySyncIDRunnable != this) {
					// Leaves without the final status-14 report and without clearing the flag,
					// both of which belong to the replacing run.
					return;
				}
				if (!Global.isRecoveryingBySyncID) {
					break;
				}

				// Code "0" takes the success path; a null reply or code "1" is reported as status
				// 2 below, and any other code sends an event with only the contact type set.
				if (recoveryContactReply != null
						&& "0".equals(recoveryContactReply.getResultCode())) {

					List<ContactInfo> contactInfoList = recoveryContactReply
							.getContactInfoList();
					BackUpLog
							.d("recoveryContactReply.getContactInfoList()"
									+ SDKUtil.Bean2json(recoveryContactReply
											.getContactInfoList()));
					try {
						DataBaseProvider.recoveryBySyncID(Global.context,
								contactInfoList);
						SharedPreferences settings = Global.context
								.getSharedPreferences("lastUpdateTime", 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("lastAllContactId", DataBaseProvider
								.getContactInfoIncID(Global.context, false));
						// A failed contact batch or a missing or non-numeric update time ends
						// the run as a failure.
						editor.putLong("lastSyncTime", Long
								.parseLong(recoveryContactReply.getLastUpdateTime()));
						// commit writes synchronously, so the preferences are stored before
						// success is reported.
						editor.commit();
					} catch (RemoteException | OperationApplicationException
							| NumberFormatException e) {
						e.printStackTrace();
						processException(Global.CONTACT);
						continue;
					}

					// A null list counts as zero restored contacts.
					int size = 0;
					if (contactInfoList != null) {
						size = contactInfoList.size();
					}
					DataBaseProvider.notifyRecoverySuccess(size);
					Global.isRecoveryingBySyncID = false;
					continue;
				}

				// A fresh object, so the status 99 set at the loop start is not carried into this
				// report.
				processInfo = new DataProcessInfo();
				processInfo.setBackUpType(Global.CONTACT);
				if (recoveryContactReply == null) {
					processInfo.setStatus(2);

					ErrorInfo errorInfo = new ErrorInfo();
					errorInfo.setErrorCode("1001");
					errorInfo.setErrorName("网络请求失败");
					processInfo.setErrorInfo(errorInfo);
				} else if ("1".equals(recoveryContactReply.getResultCode())) {
					processInfo.setStatus(2);
					processInfo.setErrorInfo(recoveryContactReply
							.getErrorInfo());
				}
				DataProcessManager.getInstance().process(processInfo);
				Global.isRecoveryingBySyncID = false;
			}

			// Reached after break or once the flag is cleared, including after an error report, so
			// listeners get this event after errors too.
			DataProcessInfo syncSuccessInfo = new DataProcessInfo();
			syncSuccessInfo.setStatus(14);
			DataProcessManager.getInstance().process(syncSuccessInfo);

			Global.isRecoveryingBySyncID = false;
			BackUpLog.d("时光机恢复线程结束  end time:"
					+ System.currentTimeMillis());

		}

	}

	/**
	 * A worker waiting on the network then stops at its flag check, or returns early if a new
	 * start has installed a different runnable.
	 */
	public void stopRecoveryBySyncID() {
		Global.isRecoveryingBySyncID = false;
		dataRecoveryBySyncIDRunnable = null;
	}

	/**
	 * Clears the flag along with reporting error 1002, so the caller's continue ends the loop.
	 */
	private void processException(int backUpType) {
		DataProcessInfo processInfo = new DataProcessInfo();
		processInfo.setBackUpType(backUpType);
		processInfo.setStatus(2);
		Global.isRecoveryingBySyncID = false;
		ErrorInfo errorInfo = new ErrorInfo();
		errorInfo.setErrorCode("1002");
		errorInfo.setErrorName("恢复数据异常");

		processInfo.setErrorInfo(errorInfo);
		DataProcessManager.getInstance().process(processInfo);

	}

}
