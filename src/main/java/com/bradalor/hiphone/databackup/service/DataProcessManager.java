/*
 * Fans progress reports out to registered listeners through one shared instance. process turns a
 * DataProcessInfo into a new DataProcessEvent sourced from this manager and passes it to
 * notifyListeners. Registration and dispatch both lock the listener set, and dispatch also locks
 * the manager, so two notifications never interleave.
 */
package com.bradalor.hiphone.databackup.service;

import com.bradalor.hiphone.databackup.DataProcessEvent;
import com.bradalor.hiphone.databackup.DataProcessEventListener;
import com.bradalor.hiphone.databackup.bean.DataProcessInfo;
import com.bradalor.hiphone.databackup.util.BackUpLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class DataProcessManager {
	/**
	 * A HashSet, so registering the same listener twice keeps one entry, and delivery follows the
	 * set's iteration order rather than registration order.
	 */
	private Collection<DataProcessEventListener> listeners;
	public static DataProcessManager instance = null;

	private DataProcessManager() {
		if (listeners == null) {
			listeners = new HashSet<DataProcessEventListener>();
		}
	}

	/**
	 * Creates the manager on the first call; later calls return that same object.
	 */
	public static DataProcessManager getInstance() {
		if (instance == null) {
			instance = new DataProcessManager();
		}
		return instance;
	}

	public void addListener(DataProcessEventListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
			BackUpLog.d("addListener===" + listeners.size());
		}
	}

	/**
	 * Walks the set and drops each entry equal to the given listener; with a non-empty set, a null
	 * listener throws inside the try, which is caught and logged while the set stays unchanged.
	 */
	public void removeListener(DataProcessEventListener listener) {
		synchronized (listeners) {
			if (listeners == null) {
				return;
			}
			try {
				Iterator<DataProcessEventListener> iterator = listeners
						.iterator();
				while (iterator.hasNext()) {
					if (listener.equals(iterator.next())) {
						iterator.remove();
						listeners.remove(listener);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				BackUpLog.d("removeListener=== error in remove listeners");
			}
			BackUpLog.d("removeListener===" + listeners.size());
		}
	}

	/**
	 * Locks both the manager and the listener set, so a listener that calls addListener or
	 * removeListener from progressEvent runs on the same thread and changes the set during the pass,
	 * which therefore walks a copy of the set.
	 */
	public synchronized void notifyListeners(DataProcessEvent event) {
		synchronized (listeners) {
			Iterator<DataProcessEventListener> iterator = new ArrayList<DataProcessEventListener>(
					listeners).iterator();
			while (iterator.hasNext()) {
				try {
					DataProcessEventListener listener = iterator.next();

					if (listener != null) {
						listener.progressEvent(event);
					}
				} catch (Exception e) {
					e.printStackTrace();
					BackUpLog.e("notifyListeners error in iterator");
					// carry on with the next listener
				}
			}
		}
	}

	/**
	 * A null processInfo sends nothing; otherwise type, status, counts, error, success and
	 * crash-contact fields are copied into a fresh event, so listeners never receive the
	 * DataProcessInfo itself.
	 */
	public void process(DataProcessInfo processInfo) {
		if (listeners == null) {
			return;
		}
		if (processInfo == null) {
			return;
		}
		DataProcessEvent event = new DataProcessEvent(this);

		event.setBackUpType(processInfo.getBackUpType());
		event.setStatus(processInfo.getStatus());

		BackUpLog.d("DataProcessInfo:" + processInfo.getStatus()
				+ " BackUpType:" + processInfo.getBackUpType());
		event.setDataSucNum(processInfo.getDataSucNum());
		event.setDataTotalNum(processInfo.getDataTotalNum());
		event.setErrorInfo(processInfo.getErrorInfo());
		event.setSuccessInfo(processInfo.getSuccessInfo());
		event.setCrashContact(processInfo.getCrashContact());

		notifyListeners(event);
	}
}
