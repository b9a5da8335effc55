/*
 * Runs one contact sync pass on a background thread and reports its progress and result to
 * DataProcessManager as DataProcessInfo status values. startSync sets the shared Global.isSyncing
 * flag and starts a thread running the single DataSyncThreadRunnable. The runnable chooses one of
 * three upload paths from two inputs: the lastSyncTime stored in the "lastUpdateTime" preferences,
 * and the serverContact value given to getInstance(int). Each path writes a gzip JSON file, sends
 * it through DataBackUpHttpHandler.contactSync and, when the result code is "0", saves the
 * server's time and a JSON snapshot of local contacts in the same preferences. stopSync or a new
 * run makes an older thread stop at its next isStale check.
 */
package com.bradalor.hiphone.databackup.service;

import android.app.Activity;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.RemoteException;

import com.google.gson.reflect.TypeToken;
import com.bradalor.hiphone.databackup.GetTokenInterface;
import com.bradalor.hiphone.databackup.Impl.DataBackUpSDKClientImpl;
import com.bradalor.hiphone.databackup.bean.ContactInfo;
import com.bradalor.hiphone.databackup.bean.ContactInfoIncID;
import com.bradalor.hiphone.databackup.bean.ContactSyncInfoReply;
import com.bradalor.hiphone.databackup.bean.DataProcessInfo;
import com.bradalor.hiphone.databackup.bean.ErrorInfo;
import com.bradalor.hiphone.databackup.dao.DataBackUpHttpHandler;
import com.bradalor.hiphone.databackup.global.Global;
import com.bradalor.hiphone.databackup.provider.DataBaseProvider;
import com.bradalor.hiphone.databackup.util.BackUpLog;
import com.bradalor.hiphone.databackup.util.SDKUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class DataSyncThread {
	/**
	 * Holds the runnable that is currently allowed to run. Its identity is compared in isStale, so
	 * replacing or nulling it stops an older thread without interrupting it.
	 */
	private volatile DataSyncThreadRunnable dataSyncThreadRunnable;
	/**
	 * Stays null until getInstance(int) is called, so the no-argument getInstance returns null
	 * before then.
	 */
	public static DataSyncThread instance = null;
	/**
	 * Only read when no lastSyncTime is stored: zero selects the first-upload path, and any other
	 * value selects the full upload that also inserts the server's contacts.
	 */
	private int serverContact; 

	public DataSyncThread(int serverContact) {
		this.serverContact = serverContact;
	}

	/**
	 * Creates the instance once, using double-checked locking on the DataBackUpThread class
	 * object. Later calls do not create a new object; they overwrite serverContact on the existing
	 * one, so the value from the most recent call decides the next run's branch.
	 */
	public static DataSyncThread getInstance(int serverContact) {

		if (instance == null) {

			synchronized (DataBackUpThread.class) {
				if (instance == null) {

					instance = new DataSyncThread(serverContact);
				}
			}

		} else {
			instance.serverContact = serverContact;
		}

		return instance;
	}

	public static DataSyncThread getInstance() {

		return instance;
	}

	/**
	 * Returns at once while the flag is set. The runnable object is kept across runs, so its
	 * identity still matches in isStale, and each call starts a new Thread.
	 */
	public void startSync() {

		if (Global.isSyncing) {

			BackUpLog.e("startSync isSyncing pls wait");
			return;
		}

		Global.isSyncing = true;

		if (dataSyncThreadRunnable == null) {

			dataSyncThreadRunnable = new DataSyncThreadRunnable();
		}

		new Thread(dataSyncThreadRunnable).start();
	}

	/**
	 * Clearing both values makes a running thread's isStale return true at its next check, so that
	 * thread returns without posting any more statuses. A later startSync builds a fresh runnable,
	 * so the old thread stays stale even after the flag is set true again.
	 */
	public void stopSync() {

		Global.isSyncing = false;
		dataSyncThreadRunnable = null;
	}

	class DataSyncThreadRunnable implements Runnable {

		/**
		 * True once the flag is cleared or once another runnable has replaced this one. It is
		 * checked after each slow step (database read, file write, network call) so a stopped sync
		 * does not write preferences or post results.
		 */
		private boolean isStale() {
			return !Global.isSyncing || dataSyncThreadRunnable != this;
		}

		@Override
		public void run() {
			
			// This object carries the status 99 posted at the top of each pass; each outcome
			// branch then posts its own new object.
			DataProcessInfo dataProcessInfo = new DataProcessInfo();
				// Most passes end in a break. A pass repeats only through the continue taken when
				// no token interface exists, or after an exception once processException has
				// cleared the flag, in which case the loop condition fails.
				while (Global.isSyncing) {
					if(isStale())return;
					dataProcessInfo.setStatus(99);
					DataProcessManager.getInstance().process(dataProcessInfo);
					BackUpLog.d("同步开始");
					// The same private preferences file stores lastSyncTime as a long and
					// lastAllContactId as a JSON string. Both are written together, and only after
					// the server returns result code "0".
					SharedPreferences sharedPreferences = Global.context.getSharedPreferences("lastUpdateTime", Activity.MODE_PRIVATE);
					long lastSyncTime = sharedPreferences.getLong("lastSyncTime",0);
					BackUpLog.d("lastSyncTime"+lastSyncTime);
					// For example, if lastSyncTime is 0 and serverContact is 0, the first-upload
					// path runs. If lastSyncTime is 0 and serverContact is 5, the
					// full-upload-and-insert path runs. If lastSyncTime is 1700, the incremental
					// path below runs whatever serverContact is.
					if (lastSyncTime == 0) {
						BackUpLog.d("如果本地没有数据（新手机）或者数据被清掉了:"+serverContact);
						if(serverContact == 0){
							BackUpLog.d("没有任何的同步节点这个人第一次进行同步，需要把本地的全部数据上传到系统端");
							List<ContactInfo> allContacts = DataBaseProvider.getContactInfo(Global.context,false);
							if(isStale())return;
							BackUpLog.d("allContacts.size()=="+allContacts.size());
							// With nothing stored locally and serverContact at 0 there is nothing
							// to send. The flag is cleared and status 12 is posted, and the code
							// after the loop still posts status 10.
							if(allContacts.size()==0){
								BackUpLog.d("本地无数据云端无同步点");
								Global.isSyncing = false;
								DataProcessInfo dataProcessInfo2 = new DataProcessInfo();
								dataProcessInfo2.setStatus(12);
								DataProcessManager.getInstance().process(dataProcessInfo2);
								break;
							}else{
								try {
									BackUpLog.d("本地有数据则打包上传");
									String filePath = null;
									// The payload is a map with one UPDATE key that holds every
									// local contact.
									if(allContacts != null && allContacts.size() >0){
										HashMap<String, List<ContactInfo>> updateSyncData = new HashMap<String, List<ContactInfo>>();
										updateSyncData.put(Global.ContactChangeType.UPDATE,allContacts);
										// Every branch writes to this same path, so each request
										// overwrites the file left by the previous one.
										File file = SDKUtil.getFilePath(Global.dataPath,Global.fileNameList[Global.CONTACT] + ".gz");
										GZIPOutputStream gzout = new GZIPOutputStream(new FileOutputStream(file));
										OutputStreamWriter outWriter = new OutputStreamWriter(gzout,"UTF-8");
										String string = SDKUtil.toUTF_8(SDKUtil.Bean2json(updateSyncData));
										BackUpLog.d(string);
										outWriter.write(string);
										outWriter.flush();
										outWriter.close();
										filePath = file.getPath();
									}
									
									if(isStale())return;
									HashMap<String, String> params = new HashMap<String, String>();
									// Sends lastSyncTime as a decimal string, which is "0" on this
									// path.
									params.put("lastUpdateTime", lastSyncTime+"");
									ContactSyncInfoReply contactSyncInfoReply = DataBackUpHttpHandler.getInstace().contactSync(filePath, params);
									BackUpLog.d("contactSyncInfoReply="+SDKUtil.Bean2json(contactSyncInfoReply));
									if(isStale())return;
									// A null reply is treated like a failed request: the flag is
									// cleared and status 9 is posted with error code 1005.
									if(contactSyncInfoReply == null){
										BackUpLog.d("网络或服务器有问题");
										Global.isSyncing = false;
										dataProcessInfo = new DataProcessInfo();
										dataProcessInfo.setStatus(9);
										ErrorInfo errorInfo = new ErrorInfo();
										errorInfo.setErrorCode("1005");
										errorInfo.setErrorName("同步异常");
										dataProcessInfo.setErrorInfo(errorInfo);
										DataProcessManager.getInstance().process(dataProcessInfo);
										break;
									}else{
										// Putting the constant first means a null result code
										// falls into the failure branch instead of throwing.
										if("0".equals(contactSyncInfoReply.getResultCode())) {
											BackUpLog.d("上传成功后将这次同步的时间存到本地");
											Editor editor = sharedPreferences.edit();
											// Long.parseLong throws NumberFormatException on a
											// null or non-numeric value, which ends the sync as a
											// failure below.
											editor.putLong("lastSyncTime", Long.parseLong(contactSyncInfoReply.getLastUpdateTime()));
											// This snapshot is read back by the incremental path,
											// which parses it as a list of ContactInfoIncID and
											// uses it to split changed ids into adds and updates
											// and to recover earlier contact records.
											String contactInfoIncID = DataBaseProvider.getContactInfoIncID(Global.context,false);
											editor.putString("lastAllContactId", contactInfoIncID);
											editor.commit();
											BackUpLog.d("云端没有同步点的情况这种情况不需要处理返回的数据put lastAllContactId:"+contactInfoIncID);
											Global.isSyncing = false;
											dataProcessInfo = new DataProcessInfo();
											dataProcessInfo.setStatus(8);
											DataProcessManager.getInstance().process(dataProcessInfo);
											break;
										}else{
											BackUpLog.d("服务器有返回但是失败了");
											Global.isSyncing = false;
											dataProcessInfo = new DataProcessInfo();
											dataProcessInfo.setStatus(9);
											dataProcessInfo.setErrorInfo(contactSyncInfoReply.getErrorInfo());
											DataProcessManager.getInstance().process(dataProcessInfo);
											break;
										}
									}
								} catch (FileNotFoundException e) {
									e.printStackTrace();
									processException(Global.CONTACT);
								} catch (IOException | NumberFormatException e) {
									e.printStackTrace();
									processException(Global.CONTACT);
								}
							}
						}else{
							BackUpLog.d("如果系统端存在同步节点，下一步需要看看本地有没有数据，如果有数据则说明本地存的上次同步时间被清空掉了如果没有数据则说明这是一个新手机或者是一个被清空了通讯录的手机");
							List<ContactInfo> allContacts = DataBaseProvider.getContactInfo(Global.context,false);
							if(isStale())return;
							BackUpLog.d("本地数据全量上传（等于做一次回复恢复的动作）");
							try {
								String filePath = null;
								// When no local contacts exist, filePath stays null and
								// contactSync is called with a null path.
								if(allContacts != null && allContacts.size() >0){
									HashMap<String, List<ContactInfo>> updateSyncData = new HashMap<String, List<ContactInfo>>();
									updateSyncData.put(Global.ContactChangeType.UPDATE,allContacts);
									File file = SDKUtil.getFilePath(Global.dataPath,Global.fileNameList[Global.CONTACT] + ".gz");
									GZIPOutputStream gzout = new GZIPOutputStream(new FileOutputStream(file));
									OutputStreamWriter outWriter = new OutputStreamWriter(gzout,"UTF-8");
									String string = SDKUtil.toUTF_8(SDKUtil.Bean2json(updateSyncData));
									BackUpLog.d(string);
									outWriter.write(string);
									outWriter.flush();
									outWriter.close();
									filePath = file.getPath();
								}
								if(isStale())return;
								HashMap<String, String> params = new HashMap<String, String>();
								params.put("lastUpdateTime", lastSyncTime+"");
								ContactSyncInfoReply contactSyncInfoReply = DataBackUpHttpHandler.getInstace().contactSync(filePath, params);
								BackUpLog.d("contactSyncInfoReply="+SDKUtil.Bean2json(contactSyncInfoReply));
								if(isStale())return;
								if(contactSyncInfoReply == null){
									BackUpLog.d("网络或服务器有问题");
									Global.isSyncing = false;
									dataProcessInfo = new DataProcessInfo();
									dataProcessInfo.setStatus(9);
									ErrorInfo errorInfo = new ErrorInfo();
									errorInfo.setErrorCode("1005");
									errorInfo.setErrorName("同步异常");
									dataProcessInfo.setErrorInfo(errorInfo);
									DataProcessManager.getInstance().process(dataProcessInfo);
									break;
								}else{
									if("0".equals(contactSyncInfoReply.getResultCode())) {
										BackUpLog.d("同时将系统端有的终端没有的插入到本地");
										// The server's UPDATE list is inserted locally before the
										// snapshot is taken, so the saved lastAllContactId
										// includes those inserted contacts.
										if(contactSyncInfoReply.getContactSyncInfo() != null && contactSyncInfoReply.getContactSyncInfo().size() >0){
											if(contactSyncInfoReply.getContactSyncInfo().get(Global.ContactChangeType.UPDATE)!=null && contactSyncInfoReply.getContactSyncInfo().get(Global.ContactChangeType.UPDATE).size()>0){
												DataBaseProvider.insertContact(Global.context, contactSyncInfoReply.getContactSyncInfo().get(Global.ContactChangeType.UPDATE));
											}
										}
										BackUpLog.d("上传成功后将这次同步的时间存到本地");
										Editor editor = sharedPreferences.edit();
										editor.putLong("lastSyncTime", Long.parseLong(contactSyncInfoReply.getLastUpdateTime()));
										String contactInfoIncID = DataBaseProvider.getContactInfoIncID(Global.context,false);
										editor.putString("lastAllContactId", contactInfoIncID);
										BackUpLog.d("put lastAllContactId="+contactInfoIncID);
										editor.commit();
										Global.isSyncing = false;
										dataProcessInfo = new DataProcessInfo();
										dataProcessInfo.setStatus(8);
										DataProcessManager.getInstance().process(dataProcessInfo);
										break;
									}else{
										BackUpLog.d("服务器有返回但是失败了");
										Global.isSyncing = false;
										dataProcessInfo = new DataProcessInfo();
										dataProcessInfo.setStatus(9);
										dataProcessInfo.setErrorInfo(contactSyncInfoReply.getErrorInfo());
										DataProcessManager.getInstance().process(dataProcessInfo);
										break;
									}
								}
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								processException(Global.CONTACT);
							} catch (IOException | RemoteException | OperationApplicationException
									| NumberFormatException e) {
								e.printStackTrace();
								processException(Global.CONTACT);
							}
						}
						
					} else {
						// A stored lastSyncTime means at least one earlier sync succeeded, so the
						// upload holds only changes, or a delete-all when the device has no
						// contacts.
						BackUpLog.d("上次同步时间存在则判断一下当前联系人数据库是否有: "+serverContact);
						List<ContactInfo> allContacts = DataBaseProvider.getContactInfo(Global.context,false);
						if(isStale())return; 
						BackUpLog.d("allContacts.size()=="+allContacts.size());
						// Sends a payload with no contacts and the delAll=1 parameter. When the
						// result code is "0", the returned contact data is not read.
						if(allContacts.size()==0){
							BackUpLog.d("allContacts.size()==0这种情况就是本地被联系人清掉了");
							BackUpLog.d("不管是主动单个删除的还是清除的联系人数据库云端都去删掉");
							String filePath = null;
							// 删掉全部的数据
							HashMap<String, List<ContactInfo>> allDataMap = new HashMap<String , List<ContactInfo>>();
							HashMap<String, String> params = new HashMap<String, String>();
							try {
								
								params.put("lastUpdateTime", lastSyncTime+"");
								params.put("delAll","1");
								File file = SDKUtil.getFilePath(Global.dataPath,Global.fileNameList[Global.CONTACT] + ".gz");
								GZIPOutputStream gzout = new GZIPOutputStream(new FileOutputStream(file));
								OutputStreamWriter outWriter = new OutputStreamWriter(gzout,"UTF-8");
								String string = SDKUtil.toUTF_8(SDKUtil.Bean2json(allDataMap));
								BackUpLog.d(string);
								outWriter.write(string);
								outWriter.flush();
								outWriter.close();
								filePath = file.getPath();
								ContactSyncInfoReply contactSyncInfoReply = DataBackUpHttpHandler.getInstace().contactSync(filePath, params);
								BackUpLog.d("contactSyncInfoReply="+SDKUtil.Bean2json(contactSyncInfoReply));
								if(isStale())return;
								if(contactSyncInfoReply == null){
									Global.isSyncing = false;
									dataProcessInfo = new DataProcessInfo();
									dataProcessInfo.setStatus(9);
									ErrorInfo errorInfo = new ErrorInfo();
									errorInfo.setErrorCode("1005");
									errorInfo.setErrorName("同步异常");
									dataProcessInfo.setErrorInfo(errorInfo);
									DataProcessManager.getInstance().process(dataProcessInfo);
									break;
								}else{
									if("0".equals(contactSyncInfoReply.getResultCode())) {
										Editor editor = sharedPreferences.edit();
										editor.putLong("lastSyncTime", Long.parseLong(contactSyncInfoReply.getLastUpdateTime()));
										String contactInfoIncID = DataBaseProvider.getContactInfoIncID(Global.context,false);
										editor.putString("lastAllContactId", contactInfoIncID);
										BackUpLog.d("put lastAllContactId="+contactInfoIncID);
										editor.commit();
										BackUpLog.d("这种情况系统端会认为终端删掉了全部数据，系统端也会删除全部，不需要处理返回的数据");
										Global.isSyncing = false;
										dataProcessInfo = new DataProcessInfo();
										dataProcessInfo.setStatus(8);
										DataProcessManager.getInstance().process(dataProcessInfo);
										break;
									}else{
										
										Global.isSyncing = false;
										dataProcessInfo = new DataProcessInfo();
										dataProcessInfo.setStatus(9);
										dataProcessInfo.setErrorInfo(contactSyncInfoReply.getErrorInfo());
										DataProcessManager.getInstance().process(dataProcessInfo);
										break;
									}
								}
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								processException(Global.CONTACT);
							} catch (IOException | NumberFormatException e) {
								e.printStackTrace();
								processException(Global.CONTACT);
							}
						}else{
							BackUpLog.d("本地的数据还在则去获取变化的数据");
							BackUpLog.d("同步节点有东西，获取本地变化数据上传");
							BackUpLog.d("//本地数据没有变化也有可能是系统端的时间戳比终端新,看看要不要同步下来");
							// Without a token interface no change list can be read. The continue
							// starts a new pass, which posts status 99 again, for as long as the
							// flag stays set.
							GetTokenInterface getTokenInterface = DataBackUpSDKClientImpl.getInstance(Global.context).getGetTokenInterface();
							if(getTokenInterface == null){
								continue;
							}
							HashMap<String, List<Integer>>	changeContactID = getTokenInterface.getVaryContactInfo();
							
							if(changeContactID== null || changeContactID.size() == 0){
								BackUpLog.d("本地数据没有变化");
							}else{
								BackUpLog.d(changeContactID.toString());
							}
							//变化数据的key分别是update,add,del
							String string = sharedPreferences.getString("lastAllContactId", "");
							BackUpLog.d("get lastAllContactId="+string);
							List<ContactInfoIncID> lastAllContactLists = null;
							// When no snapshot is stored, lastAllContactLists stays null. The
							// add/update split and the old-record lookups below are then skipped.
							if(SDKUtil.isEmpty(string)){
								BackUpLog.e("这种情况出现表示出问题了，那么就不管了");
							}else{
								lastAllContactLists = (List<ContactInfoIncID>) SDKUtil.fromJson(string, new TypeToken<List<ContactInfoIncID>>() {}.getType());
								// Combines the reported update ids and add ids into one list and
								// classifies each id against the snapshot of the last sync.
								if(changeContactID!= null && changeContactID.size()>0){
									List<Integer> newAdds = new ArrayList<Integer>();
									List<Integer> newUpdates = new ArrayList<Integer>();
									List<Integer> changeIds = new ArrayList<Integer>();
									List<Integer> otherUpdates = changeContactID.get(Global.ContactChangeType.UPDATE);
									List<Integer> otherAdds = changeContactID.get(Global.ContactChangeType.ADD);
									if(otherUpdates != null){
										changeIds.addAll(otherUpdates);
									}
									if(otherAdds != null){
										changeIds.addAll(otherAdds);
									}
									if(changeIds.size()>0){
										  // isFind is true when the id is absent from the
										  // snapshot, so true means "new" rather than "found".
										  boolean isFind = true;
										for(Integer row_contact_id:changeIds){
											isFind = true;
											for(ContactInfoIncID lastAllContactList:lastAllContactLists){
												if(row_contact_id==lastAllContactList.getRow_contact_id()){
													isFind = false;
													break;
												}
											}
											// Every changed id goes to ADD, and ids already in the
											// snapshot also go to UPDATE. For example, with
											// snapshot ids {1,2}, update [2] and add [5], ADD
											// becomes [2,5] and UPDATE becomes [2].
											if(isFind){
												newAdds.add(row_contact_id);
											}else{
												newAdds.add(row_contact_id);
												newUpdates.add(row_contact_id);
											}
										}
										// Replaces the reported lists, so later steps see the
										// reclassified ids. DEL is left as reported.
										changeContactID.put(Global.ContactChangeType.UPDATE,newUpdates);
										changeContactID.put(Global.ContactChangeType.ADD,newAdds);
										
										BackUpLog.d("changeContactID:"+SDKUtil.Bean2json(changeContactID)+" update:"+newUpdates.size()+" add:"+newAdds.size());
									}
								}
							}
						    
						    String filePath = null;
						    HashMap<String, List<ContactInfo>>	lsyncData = new HashMap<String , List<ContactInfo>>();						
								if(changeContactID!= null && changeContactID.size() > 0){
									// ADD entries are read from the database as current contact
									// data by id.
									if(changeContactID.get(Global.ContactChangeType.ADD) != null && changeContactID.get(Global.ContactChangeType.ADD).size() >0){
										List<ContactInfo> addContactInfo = DataBaseProvider.getUpdateContactInfoByID(Global.context,changeContactID.get(Global.ContactChangeType.ADD),false);
										if(addContactInfo != null && addContactInfo.size() > 0){
											lsyncData.put(Global.ContactChangeType.ADD, addContactInfo);
											BackUpLog.d("增加的数据:"+addContactInfo.size());
										}
									}
										
									// For UPDATE ids, the old record taken from the snapshot goes
									// under DEL. Because the same id is also in ADD, the request
									// carries the old version under DEL and the current version
									// under ADD.
									if(lastAllContactLists != null && changeContactID.get(Global.ContactChangeType.UPDATE) != null && changeContactID.get(Global.ContactChangeType.UPDATE).size() >0){
										BackUpLog.d("修改的数据，需要把老数据添加到del里面");
										List<ContactInfo> updateContactInfo = new ArrayList<ContactInfo>();
										for(int updateID:changeContactID.get(Global.ContactChangeType.UPDATE)){
											for(ContactInfoIncID lastAllContactList:lastAllContactLists){
												if(updateID==lastAllContactList.getRow_contact_id()){
													updateContactInfo.add(lastAllContactList.getContactInfo());
												}
											}
										}
										lsyncData.put(Global.ContactChangeType.DEL, updateContactInfo);
									}

									
									BackUpLog.d("Global.ContactChangeType.DEL:"+changeContactID.get(Global.ContactChangeType.DEL));
									// Deleted ids are first queried from the database.
									if(changeContactID.get(Global.ContactChangeType.DEL) != null && changeContactID.get(Global.ContactChangeType.DEL).size() >0){
										BackUpLog.d("删除的数据");
										List<ContactInfo> delContactInfo = null;
										try {
											delContactInfo = DataBaseProvider.getDelContactInfoByID(Global.context,changeContactID.get(Global.ContactChangeType.DEL),false);
										} catch (Exception e) {
											BackUpLog.e("error happens in query");
											BackUpLog.e(e.toString());
											delContactInfo = new ArrayList<ContactInfo>();
											for(int delID:changeContactID.get(Global.ContactChangeType.DEL)){
												for(ContactInfoIncID lastAllContactList:lastAllContactLists){
													if(delID==lastAllContactList.getRow_contact_id()){
														delContactInfo.add(lastAllContactList.getContactInfo());
													}
												}
											}
										}
										
										BackUpLog.d("delContactInfo:"+SDKUtil.Bean2json(delContactInfo));
										// The old update records are appended after the deleted
										// records. If the delete lookup gives nothing, DEL keeps
										// only what the update step put there.
										if(delContactInfo != null && delContactInfo.size() > 0){
											List<ContactInfo> updateData = lsyncData.get(Global.ContactChangeType.DEL);
											if(updateData != null){
												delContactInfo.addAll(updateData);
											}
											lsyncData.put(Global.ContactChangeType.DEL, delContactInfo);
										}
									}
								}
								if(isStale())return;
								// The file is written and sent even when lsyncData is empty
								// because nothing changed, so the reply can still carry the
								// server's contact list.
								try {
									File file = SDKUtil.getFilePath(Global.dataPath,Global.fileNameList[Global.CONTACT] + ".gz");
									GZIPOutputStream gzout = new GZIPOutputStream(new FileOutputStream(file));
									OutputStreamWriter outWriter = new OutputStreamWriter(gzout,"UTF-8");
									String syncString = SDKUtil.toUTF_8(SDKUtil.Bean2json(lsyncData));
									BackUpLog.d("syncString:"+syncString);
									outWriter.write(syncString);
									outWriter.flush();
									outWriter.close();
									filePath = file.getPath();
									
									if(isStale())return;
									HashMap<String, String> params = new HashMap<String, String>();
									params.put("lastUpdateTime", lastSyncTime+"");
									ContactSyncInfoReply contactSyncInfoReply = DataBackUpHttpHandler.getInstace().contactSync(filePath, params);
									BackUpLog.d(SDKUtil.Bean2json(contactSyncInfoReply));
									if(isStale())return;
									if(contactSyncInfoReply == null){
										dataProcessInfo = new DataProcessInfo();
										dataProcessInfo.setStatus(9);
										ErrorInfo errorInfo = new ErrorInfo();
										errorInfo.setErrorCode("1005");
										errorInfo.setErrorName("同步异常");
										dataProcessInfo.setErrorInfo(errorInfo);
										DataProcessManager.getInstance().process(dataProcessInfo);
										Global.isSyncing = false;
										break;
									}else{
										if("0".equals(contactSyncInfoReply.getResultCode())) {
											boolean needNotify = false;
											int successNumber = 0;
											// If the reply has a non-empty UPDATE list,
											// recoveryBySyncID applies it locally, and its size
											// becomes the count passed to notifyRecoverySuccess.
											if(contactSyncInfoReply.getContactSyncInfo() != null && contactSyncInfoReply.getContactSyncInfo().size() >0){
												List<ContactInfo> changeContactInfo = contactSyncInfoReply.getContactSyncInfo().get(Global.ContactChangeType.UPDATE);
												if(changeContactInfo != null && changeContactInfo.size() > 0){
													BackUpLog.d("本地时间戳与云端时间戳不一致这个时候云端将所有联系人下发，等于做一次本地恢复");
													DataBaseProvider.recoveryBySyncID(Global.context, changeContactInfo);
													needNotify =true;
													successNumber = changeContactInfo.size();
													}
												}
											Editor editor = sharedPreferences.edit();
											editor.putLong("lastSyncTime", Long.parseLong(contactSyncInfoReply.getLastUpdateTime()));
											// The snapshot is taken after the recovery, so it
											// reflects the contacts just written.
											editor.putString("lastAllContactId", DataBaseProvider.getContactInfoIncID(Global.context,false));
											editor.commit();
											// The notification is shown only after the new time
											// and snapshot are committed, and only when recovery
											// ran.
											if(needNotify){
												//弹通知
												DataBaseProvider.notifyRecoverySuccess(successNumber);
											}
											dataProcessInfo = new DataProcessInfo();
											dataProcessInfo.setStatus(8);
											DataProcessManager.getInstance().process(dataProcessInfo);
											Global.isSyncing = false;
											break;
										}else{
											dataProcessInfo = new DataProcessInfo();
											dataProcessInfo.setStatus(9);
											dataProcessInfo.setErrorInfo(contactSyncInfoReply.getErrorInfo());
											DataProcessManager.getInstance().process(dataProcessInfo);
											Global.isSyncing = false;
											break;
										}
									}
								} catch (FileNotFoundException e) {
									e.printStackTrace();
									processException(Global.CONTACT);
								} catch (IOException | RemoteException | OperationApplicationException
										| NumberFormatException e) {
									e.printStackTrace();
									processException(Global.CONTACT);
								}
							}
						}
					}

				// 结束同步
				DataProcessInfo dataProcessInfo2 = new DataProcessInfo();
				dataProcessInfo2.setStatus(10);
				DataProcessManager.getInstance().process(dataProcessInfo2);
				Global.isSyncing = false;
				BackUpLog.d("同步线程结束");
			
		}


	}
	/**
	 * Shared by every catch block. It clears the flag and posts status 9 with error code 1005 and
	 * the given backup type, which is the only place the type is set.
	 */
	private void processException(int Type) {

		DataProcessInfo dataProcessInfo = new DataProcessInfo();
		dataProcessInfo.setBackUpType(Type);
		Global.isSyncing = false;
		dataProcessInfo.setStatus(9);
		ErrorInfo errorInfo = new ErrorInfo();
		errorInfo.setErrorCode("1005");
		errorInfo.setErrorName("同步异常");
		dataProcessInfo.setErrorInfo(errorInfo);
		DataProcessManager.getInstance().process(dataProcessInfo);
	}
}
