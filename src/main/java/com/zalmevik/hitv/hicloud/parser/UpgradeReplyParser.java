/*
 * Turns XML reply bodies from upgrade checks, virtual device id requests, reports and package-list
 * queries into reply beans, with one static method per reply layout. Each method runs the same
 * pull-parser loop. A START_TAG for the outer response or root element creates the result. Later
 * start tags are matched by local name, ignoring case, and their text is copied into the result or
 * into the child bean currently open. END_TAG events for container elements move finished children
 * into lists and lists into their parents, while all parser state stays in locals, so calls share
 * nothing.
 */
package com.zalmevik.hitv.hicloud.parser;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.BasicStringReply;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppDiffUpgradeReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppPackageInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppPackageList;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppUpgradeInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppUpgradeReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.CheckAppUpgradeListReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.CheckSilentSppUpgradeReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.DevUpdateInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.DevUpgradeReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.DeviceReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.FileInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.PhoneDevUpdateInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.PhoneDevUpgradeReply;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析http请求回包数据,以xml数据格式保存
 * 
 */
public class UpgradeReplyParser {
	/**
	 * 解析设备升级查询的回包数据
	 */
	public static DevUpgradeReply parseDevUpgradeReply(String s) throws IOException {
		// Null and zero-length input stop here with null. Whitespace-only text passes this check
		// but finds no response element, so it ends with null either way.
		if (TextUtils.isEmpty(s)) {
			return null;
		}

		XmlPullParserFactory factory;
		XmlPullParser xmlPullParser = null;
		// ret stays null until a response start tag is seen. Every tag handled below writes into
		// it, so they rely on response being the outer element.
		DevUpgradeReply ret = null;
		// These locals carry state between events. ei is the error holder made by a non-zero
		// resultCode, and dui is the single update info begun at latestVersion. fi is the file
		// open between fileInfo tags, fileInfos the list open between fileList tags, and fileCount
		// the capacity hint read from fileNum.
		ErrorInfo ei = null;
		DevUpdateInfo dui = null;
		FileInfo fi = null;
		List<FileInfo> fileInfos = null;
		int fileCount = 0;

		try {
			factory = XmlPullParserFactory.newInstance();
			// With namespace awareness on, getName returns the local name, so a prefixed tag such
			// as ns:resultCode still matches the plain names below.
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(s));
			int eventType = xmlPullParser.getEventType();

			// The loop advances one event at a time with next(). Leaf values are read with
			// nextText(), which consumes through the element's own END_TAG, so only container end
			// tags ever reach the END_TAG case.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String str = xmlPullParser.getName();
					// equalsIgnoreCase compares whole names, so RESPONSE matches but responseData
					// does not. A second response element would replace ret with a fresh object.
					if (str.equalsIgnoreCase("response")) {
						ret = new DevUpgradeReply();
					} else if (str.equalsIgnoreCase("resultCode")) {
						// resultCode text is parsed only when non-empty. A non-numeric value
						// throws NumberFormatException, which the outer catch turns into returning
						// what was built so far.
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setReply(Integer.parseInt(str));
						}

						// Any non-zero reply attaches a new ErrorInfo. For example, 0 leaves error
						// unset, while 3 creates the holder that a following errorCode and
						// errorDesc fill. An empty resultCode skips the parse, and this check then
						// runs on the bean's existing reply value.
						if (ret.getReply() != 0) {
							ei = new ErrorInfo();
							ret.setError(ei);
						}

					} else if (str.equalsIgnoreCase("errorCode")) {
						str = xmlPullParser.nextText();
						// errorCode and errorDesc are kept only when a non-zero resultCode came
						// first. If they appear earlier, or the result is zero, their text is read
						// and dropped.
						if (ei != null) {
							ei.setErrorCode(trimToEmpty(str));
						}
					} else if (str.equalsIgnoreCase("errorDesc")) {
						str = xmlPullParser.nextText();
						if (ei != null) {
							ei.setErrorName(trimToEmpty(str));
						}
					} else if (str.equalsIgnoreCase("latestVersion")) {
						// latestVersion both creates the DevUpdateInfo and stores its version. It
						// must therefore come before updateFlag, updateType, versionDesc, the area
						// tags, releaseTime, packageType and the fileList end, all of which write
						// into dui.
						dui = new DevUpdateInfo();
						str = xmlPullParser.nextText();
						dui.setVersion(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("updateFlag")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							dui.setUpdateFlag(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("updateType")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							dui.setUpdateType(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("versionDesc")) {
						str = xmlPullParser.nextText();
						dui.setDesc(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("areaId")) {
						str = xmlPullParser.nextText();
						// areaId, areaName and releaseTime keep the raw text, including
						// surrounding whitespace, unlike the fields passed through trimToEmpty.
						dui.setAreaID(str);
					} else if (str.equalsIgnoreCase("areaName")) {
						str = xmlPullParser.nextText();
						dui.setAreaName(str);
					} else if (str.equalsIgnoreCase("releaseTime")) {
						str = xmlPullParser.nextText();
						dui.setReleaseTime(str);
					} else if (str.equalsIgnoreCase("packageType")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							dui.setPackageType(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("fileNum")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							// fileNum only sizes the list created at fileList, so it sets capacity
							// and not how many entries are kept. A value of 3 with five fileInfo
							// elements still gives five entries. A negative value makes the
							// ArrayList constructor throw, ending the parse.
							fileCount = Integer.parseInt(str);
						}
					} else if (str.equalsIgnoreCase("fileList")) {
						fileInfos = new ArrayList<FileInfo>(fileCount);
					} else if (str.equalsIgnoreCase("fileInfo")) {
						// Each fileInfo start opens a fresh FileInfo. The file tags below write
						// into it, and its END_TAG appends it to the list opened by fileList.
						fi = new FileInfo();
					} else if (str.equalsIgnoreCase("fileName")) {
						str = xmlPullParser.nextText();
						fi.setFileName(str);
					} else if (str.equalsIgnoreCase("type")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							fi.setType(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("downloadUrl")) {
						str = xmlPullParser.nextText();
						fi.setDowloadUrl(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("checkSum")) {
						str = xmlPullParser.nextText();
						fi.setCheckSum(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("fileSize")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							fi.setFileSize(Long.parseLong(str));
						}
					} else if (str.equalsIgnoreCase("version")) {
						// Only the exact name version matches here, so this is the per-file
						// version, separate from latestVersion above.
						str = xmlPullParser.nextText();
						fi.setVersion(trimToEmpty(str));
					} else if(str.equalsIgnoreCase("signatureServer")){
						// signatureServer is stored on the reply itself, at whatever depth it
						// appears.
						str = xmlPullParser.nextText();
						ret.setSignatureVerified(trimToEmpty(str));						
					}
					break;
				case XmlPullParser.END_TAG:
					// End tags close containers in nesting order: fileInfo appends the current
					// file, fileList hands the list to dui, and response attaches dui. A reply
					// without latestVersion therefore ends with a null update info.
					String ep = xmlPullParser.getName();
					if (ep.equalsIgnoreCase("fileInfo")) {
						fileInfos.add(fi);
					} else if (ep.equalsIgnoreCase("fileList")) {
						dui.setFileList(fileInfos);
					} else if (ep.equalsIgnoreCase("response")) {
						ret.setDevUpdateInfo(dui);
					}
					break;
				default:
					break;
				}
				// Calling next() after nextText() moves past the already consumed END_TAG to the
				// following event, so no element is read twice.
				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			// Parse errors, number format errors and runtime errors from tags out of the expected
			// order all land here. The trace is printed and the method returns ret as it stood.
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 解析应用升级的回包数据
	 */
	public static AppUpgradeReply parseAppUpgradeReply(String s) throws IOException {
		// Reads a single-app upgrade reply into a flat AppUpgradeReply. Unlike the device parser,
		// there are no nested beans, and every field sits directly on the reply.
		if (TextUtils.isEmpty(s)) {
			return null;
		}

		AppUpgradeReply ret = null;
		XmlPullParserFactory factory;
		XmlPullParser xmlPullParser = null;
		// ei is created by whichever of errorCode or errordesc comes first and is reused by the
		// other, so both end up on one ErrorInfo in either order.
		ErrorInfo ei = null;

		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(s));
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String str = xmlPullParser.getName();
					if (str.equalsIgnoreCase("response")) {
						ret = new AppUpgradeReply();
					} else if (str.equalsIgnoreCase("resultCode")) {
						// resultCode is copied as given, but later tags can overwrite the reply
						// value, so the final code depends on tag order.
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setReply(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("errordesc")) {
						// Any error tag forces reply to 1 regardless of resultCode. For example,
						// resultCode 7 followed by errorCode leaves reply 1.
						ret.setReply(1);
						if (ei == null) {
							ei = new ErrorInfo();
							ret.setError(ei);
						}
						str = xmlPullParser.nextText();
						ei.setErrorName(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("errorCode")) {
						ret.setReply(1);
						if (ei == null) {
							ei = new ErrorInfo();
							ret.setError(ei);
						}
						str = xmlPullParser.nextText();
						ei.setErrorCode(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("AppLists")) {
						// An AppLists start tag resets reply to 0 even after error tags, while an
						// ErrorInfo already attached stays on the reply. So resultCode 0, then
						// errorCode, then AppLists ends with reply 0 and an error set.
						ret.setReply(0);
						
					} else if (str.equalsIgnoreCase("AppPackageName")) {
						str = xmlPullParser.nextText();
						ret.setPkgName(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("appId")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setAppId(Long.parseLong(str));
						}
					} else if (str.equalsIgnoreCase("AppDownLoadUrl")
							|| str.equalsIgnoreCase("downloadUrl")) {
						// Each field from here on accepts two tag spellings, so either reply
						// layout fills the same setter. If both spellings appear, the later one
						// wins.
						str = xmlPullParser.nextText();
						ret.setDownloadUrl(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("appVersion")
							|| str.equalsIgnoreCase("latestVersionName")) {
						str = xmlPullParser.nextText();
						ret.setVersionName(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("appVersionCode")
							|| str.equalsIgnoreCase("latestVersion")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							// The version code is parsed as int and the size below as long. An
							// empty value leaves the field untouched, and a non-numeric one ends
							// the parse through the catch.
							ret.setVersionCode(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("appSize")
							|| str.equalsIgnoreCase("fileSize")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setSize(Long.parseLong(str));
						}
					} else if (str.equalsIgnoreCase("appUpdateFlag")
							|| str.equalsIgnoreCase("updateFlag")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setUpdateFlag(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("appReleasenotes")
							|| str.equalsIgnoreCase("versionDesc")) {
						str = xmlPullParser.nextText();
						ret.setDesc(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("checkSum")) {
						str = xmlPullParser.nextText();
						ret.setCheckSum(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("logLevel")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							// logLevel and ruleId follow the same numeric rule: skipped when
							// empty, int and long respectively.
							ret.setLogLevel(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("ruleId")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setRuleId(Long.parseLong(str));
						}
					} else if(str.equalsIgnoreCase("signatureServer")){
						str = xmlPullParser.nextText();
						ret.setSignatureVerified(trimToEmpty(str));				
					}
					break;
				default:
					break;
				}
				// Only START_TAG events are acted on in this method. Nothing is nested, so no end
				// tag needs handling.
				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null here means no response element was seen, including when the parse failed before
		// reaching one.
		return ret;
	}

	/**
	 * 解析应用增量升级的回包数据
	 */
	public static AppDiffUpgradeReply parseAppDiffUpgradeReply(String s) throws IOException {
		// Handles the incremental-upgrade reply and fills an AppDiffUpgradeReply. Its tag table
		// and precedence rules match parseAppUpgradeReply entry for entry.
		if (TextUtils.isEmpty(s)) {
			return null;
		}

		AppDiffUpgradeReply ret = null;
		XmlPullParserFactory factory;
		XmlPullParser xmlPullParser = null;
		ErrorInfo ei = null;

		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(s));
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String str = xmlPullParser.getName();
					if (str.equalsIgnoreCase("response")) {
						ret = new AppDiffUpgradeReply();
					} else if (str.equalsIgnoreCase("resultCode")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setReply(Integer.parseInt(str));
						}

					} else if (str.equalsIgnoreCase("errordesc")) {
						// As in the full upgrade reply, error tags force reply 1 and a later
						// AppLists forces 0, so the last of these in document order decides the
						// code.
						ret.setReply(1);
						if (ei == null) {
							ei = new ErrorInfo();
							ret.setError(ei);
						}
						str = xmlPullParser.nextText();
						ei.setErrorName(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("errorCode")) {
						ret.setReply(1);
						if (ei == null) {
							ei = new ErrorInfo();
							ret.setError(ei);
						}
						str = xmlPullParser.nextText();
						ei.setErrorCode(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("AppLists")) {
						// An AppLists tag only resets the code; its child tags are picked up by
						// the name checks that follow.
						ret.setReply(0);
						
					} else if (str.equalsIgnoreCase("AppPackageName")) {
						str = xmlPullParser.nextText();
						ret.setPkgName(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("appId")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setAppId(Long.parseLong(str));
						}
					} else if (str.equalsIgnoreCase("AppDownLoadUrl")
							|| str.equalsIgnoreCase("downloadUrl")) {
						str = xmlPullParser.nextText();
						ret.setDownloadUrl(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("appVersion")
							|| str.equalsIgnoreCase("latestVersionName")) {
						str = xmlPullParser.nextText();
						ret.setVersionName(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("appVersionCode")
							|| str.equalsIgnoreCase("latestVersion")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setVersionCode(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("appSize")
							|| str.equalsIgnoreCase("fileSize")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							// appSize and fileSize both feed setSize as a long, so sizes beyond
							// the int range are kept.
							ret.setSize(Long.parseLong(str));
						}
					} else if (str.equalsIgnoreCase("appUpdateFlag")
							|| str.equalsIgnoreCase("updateFlag")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setUpdateFlag(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("appReleasenotes")
							|| str.equalsIgnoreCase("versionDesc")) {
						str = xmlPullParser.nextText();
						ret.setDesc(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("checkSum")) {
						str = xmlPullParser.nextText();
						ret.setCheckSum(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("logLevel")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setLogLevel(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("ruleId")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							// ruleId is parsed as long and skipped when empty, like appId.
							ret.setRuleId(Long.parseLong(str));
						}
					} else if(str.equalsIgnoreCase("signatureServer")){
						str = xmlPullParser.nextText();
						ret.setSignatureVerified(trimToEmpty(str));				
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Parses a root-wrapped reply holding one result string. Status is kept as the text "0" for
	 * success or "1" for error, decided by which kind of tag was seen last.
	 */
	public static BasicStringReply parseBasicStringReply(String s) throws IOException {
		if (TextUtils.isEmpty(s)) {
			return null;
		}

		BasicStringReply ret = null;
		XmlPullParserFactory factory;
		XmlPullParser xmlPullParser = null;
		ErrorInfo ei = null;

		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(s));
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String str = xmlPullParser.getName();
					if (str.equalsIgnoreCase("root")) {
						ret = new BasicStringReply();
					} else if (str.equalsIgnoreCase("error_code")) {
						// Each error tag sets status "1" and shares one lazily created ErrorInfo,
						// so error_code and error_name may come in either order.
						ret.setStatus("1");
						if (ei == null) {
							ei = new ErrorInfo();
							ret.setErrorInfo(ei);
						}
						str = xmlPullParser.nextText();
						ei.setErrorCode(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("error_name")) {
						ret.setStatus("1");
						if (ei == null) {
							ei = new ErrorInfo();
							ret.setErrorInfo(ei);
						}
						str = xmlPullParser.nextText();
						ei.setErrorName(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("result")) {
						// A result tag sets status "0". For example, error_code followed by result
						// ends with status "0" and the ErrorInfo still attached, while result
						// followed by error_name ends with "1".
						ret.setStatus("0");
						str = xmlPullParser.nextText();
						ret.setResult(trimToEmpty(str));
					} else if(str.equalsIgnoreCase("signatureServer")){
						str = xmlPullParser.nextText();
						ret.setSignatureVerified(trimToEmpty(str));				
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Normalises text for the setters: null becomes the empty string, and anything else loses
	 * leading and trailing whitespace, so "  v2 " becomes "v2".
	 */
	private static String trimToEmpty(String s) {
		if (s == null) {
			return "";
		} else {
			return s.trim();
		}
	}

	/**
	 * 解析手机平台设备升级查询的回包数据
	 */
	public static PhoneDevUpgradeReply parsePhoneDevUpgradeReply(String s) throws IOException {
		// Reads a phone device upgrade reply that can carry several upgrade policies, each with
		// its own file list, rather than the single DevUpdateInfo of parseDevUpgradeReply.
		if (TextUtils.isEmpty(s)) {
			return null;
		}

		XmlPullParserFactory factory;
		XmlPullParser xmlPullParser = null;
		PhoneDevUpgradeReply ret = null;
		ErrorInfo ei = null;
		// dui is the policy open between upgradePolicyInfo tags, and fi and fileInfos track the
		// open file and file list. phoneUpgradeInfoList collects finished policies until
		// upgradePolicyList closes.
		PhoneDevUpdateInfo dui = null;
		FileInfo fi = null;
		List<FileInfo> fileInfos = null;
		int fileCount = 0;
		List<PhoneDevUpdateInfo> phoneUpgradeInfoList = null;

		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(s));
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String str = xmlPullParser.getName();
					if (str.equalsIgnoreCase("response")) {
						ret = new PhoneDevUpgradeReply();
					} else if (str.equalsIgnoreCase("resultCode")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setReply(Integer.parseInt(str));
						}

						// As in parseDevUpgradeReply, only a non-zero reply creates an ErrorInfo,
						// and errorCode and errorDesc are recorded only after it.
						if (ret.getReply() != 0) {
							ei = new ErrorInfo();
							ret.setError(ei);
						}

					} else if (str.equalsIgnoreCase("errorCode")) {
						str = xmlPullParser.nextText();
						if (ei != null) {
							ei.setErrorCode(trimToEmpty(str));
						}
					} else if (str.equalsIgnoreCase("errorDesc")) {
						str = xmlPullParser.nextText();
						if (ei != null) {
							ei.setErrorName(trimToEmpty(str));
						}
					} else if (str.equalsIgnoreCase("upgradeGenre")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							// upgradeGenre, updateFlag and upgradePolicyDesc belong to the reply
							// as a whole rather than to one policy. upgradePolicyDesc is stored
							// untrimmed.
							ret.setUpgradeGenre(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("updateFlag")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setUpdateFlag(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("upgradePolicyDesc")) {
						str = xmlPullParser.nextText();
						ret.setUpgradePolicyDesc(str);
					} else if (str.equalsIgnoreCase("upgradePolicyList")) {
						// Each upgradePolicyList start begins an empty list. A second such element
						// would build a new list, and its end tag would replace the one stored
						// earlier.
						phoneUpgradeInfoList = new ArrayList<PhoneDevUpdateInfo>();
					} else if (str.equalsIgnoreCase("upgradePolicyInfo")) {
						// The policy tags below write into this new dui, so they must sit inside
						// an upgradePolicyInfo element.
						dui = new PhoneDevUpdateInfo();
					} else if (str.equalsIgnoreCase("latestVersion")) {
						str = xmlPullParser.nextText();
						dui.setVersion(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("updateType")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							dui.setUpdateType(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("displayVersion")) {
						// displayVersion is stored only when non-empty and without trimming. The
						// two check-frequency tags that follow are parsed as int.
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							dui.setDisplayVersion(str);
						}
					} else if (str.equalsIgnoreCase("checkFrequence")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							dui.setCheckFrequence(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("newCheckFrequence")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							dui.setNewCheckFrequence(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("versionDesc")) {
						str = xmlPullParser.nextText();
						dui.setVersionDesc(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("releaseTime")) {
						str = xmlPullParser.nextText();
						dui.setReleaseTime(str);
					} else if (str.equalsIgnoreCase("autoUpgradeStart")) {
						str = xmlPullParser.nextText();
						dui.setAutoUpgradeStart(str);
					} else if (str.equalsIgnoreCase("autoUpgradeEnd")) {
						str = xmlPullParser.nextText();
						dui.setAutoUpgradeEnd(str);
					} else if (str.equalsIgnoreCase("wifiDownload")) {
						// wifiDownload, maxDownloadTimes and screenCloseTime are ints, each
						// skipped when empty.
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							dui.setWifiDownload(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("maxDownloadTimes")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							dui.setMaxDownloadTimes(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("screenCloseTime")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							dui.setScreenCloseTime(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("packageType")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							dui.setPackageType(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("fileNum")) {
						// fileNum again only sets list capacity. Its value carries over to the
						// next policy's fileList if that policy has no fileNum of its own.
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							fileCount = Integer.parseInt(str);
						}
					} else if (str.equalsIgnoreCase("fileList")) {
						// Each fileList start makes a new list, so policies with their own
						// fileList element get separate lists. The list is bound to the current
						// dui at its end tag.
						fileInfos = new ArrayList<FileInfo>(fileCount);
					} else if (str.equalsIgnoreCase("fileInfo")) {
						fi = new FileInfo();
					} else if (str.equalsIgnoreCase("checkSum")) {
						str = xmlPullParser.nextText();
						fi.setCheckSum(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("downloadUrl")) {
						str = xmlPullParser.nextText();
						fi.setDowloadUrl(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("fileName")) {
						str = xmlPullParser.nextText();
						fi.setFileName(str);
					} else if (str.equalsIgnoreCase("fileSize")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							fi.setFileSize(Long.parseLong(str));
						}
					} else if (str.equalsIgnoreCase("type")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							fi.setType(Integer.parseInt(str));
						}
					}else if(str.equalsIgnoreCase("signatureServer")){
						str = xmlPullParser.nextText();
						ret.setSignatureVerified(trimToEmpty(str));				
					}
					break;
				case XmlPullParser.END_TAG:
					String ep = xmlPullParser.getName();
					// Closing tags build the tree bottom-up: file into list, list into the current
					// policy, policy into the policy list, and policy list into the reply. A
					// policy without a fileList element never has its file list set.
					if (ep.equalsIgnoreCase("fileInfo")) {
						fileInfos.add(fi);
					} else if (ep.equalsIgnoreCase("fileList")) {
						dui.setFileList(fileInfos);
					} else if (ep.equalsIgnoreCase("upgradePolicyInfo")) {
						phoneUpgradeInfoList.add(dui);
					} else if (ep.equalsIgnoreCase("upgradePolicyList")) {
						ret.setPhoneUpdateInfoList(phoneUpgradeInfoList);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/*
	 * VirtualdeviceId获取的回包数据
	 */
	public static DeviceReply parseDeviceReply(String s) throws IOException {
		// Extracts the virtual device id from a root-wrapped reply, applying the same resultCode
		// and error rules as the response-wrapped parsers.
		if (TextUtils.isEmpty(s)) {
			return null;
		}

		XmlPullParserFactory factory;
		XmlPullParser xmlPullParser = null;
		DeviceReply ret = null;
		ErrorInfo ei = null;
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(s));
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					String str = xmlPullParser.getName();
					// Here the outer element is root, not response, so a body wrapped only in
					// response yields null.
					if (str.equalsIgnoreCase("root")) {
						SDKUtil.log("root", "root");
						ret = new DeviceReply();
					} else if (str.equalsIgnoreCase("resultCode")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							if (ret == null) {
								SDKUtil.log("root", "ret==null");
							}
							ret.setReply(Integer.parseInt(str));
						}

						// A non-zero reply, for example 2, attaches an ErrorInfo for the errorCode
						// and errorDesc tags that follow.
						if (ret.getReply() != 0) {
							ei = new ErrorInfo();
							ret.setError(ei);
						}
					} else if (str.equalsIgnoreCase("errorCode")) {
						str = xmlPullParser.nextText();
						if (ei != null) {
							ei.setErrorCode(trimToEmpty(str));
						}
					} else if (str.equalsIgnoreCase("errorDesc")) {
						str = xmlPullParser.nextText();
						if (ei != null) {
							ei.setErrorName(trimToEmpty(str));
						}
					} else if (str.equalsIgnoreCase("virtualDeviceId")) {
						str = xmlPullParser.nextText();
						// The device id is trimmed and stored even when resultCode signalled an
						// error.
						ret.setDeviceId(trimToEmpty(str));
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
	/**
	 * 解析上报信息的回包数据
	 */
	public static ReplyInfo parseReplyInfo(String s) throws IOException {
		// Parses a report acknowledgement that carries only a result code, optional error details
		// and the signatureServer value.
		if (TextUtils.isEmpty(s)) {
			return null;
		}

		XmlPullParserFactory factory;
		XmlPullParser xmlPullParser = null;
		ReplyInfo ret = null;
		ErrorInfo ei = null;
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(s));
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					String str = xmlPullParser.getName();
					if (str.equalsIgnoreCase("response")) {
						ret = new ReplyInfo();
					} else if (str.equalsIgnoreCase("resultCode")) {
						str = xmlPullParser.nextText();
						// This break leaves the switch, not the while loop. An empty resultCode
						// therefore skips the parse and the error check, and parsing goes on with
						// the next event, with no ErrorInfo made.
						if (SDKUtil.isEmpty(str)) {
							break;
						}

						// The non-zero test runs only after a value was actually parsed: "0"
						// leaves error unset, and "12" attaches an ErrorInfo.
						ret.setReply(Integer.parseInt(str));
						if (ret.getReply() != 0) {
							ei = new ErrorInfo();
							ret.setError(ei);
						}
					} else if (str.equalsIgnoreCase("errorCode")) {
						str = xmlPullParser.nextText();
						if (ei != null) {
							ei.setErrorCode(trimToEmpty(str));
						}
					} else if (str.equalsIgnoreCase("errorDesc")) {
						str = xmlPullParser.nextText();
						if (ei != null) {
							ei.setErrorName(trimToEmpty(str));
						}
					} else if(str.equalsIgnoreCase("signatureServer")){
						str = xmlPullParser.nextText();
						ret.setSignatureVerified(trimToEmpty(str));				
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	/**
	 * 解析查询应用包列表的回包数据
	 */
	public static AppPackageList parseAppPackageList(String s) throws IOException {
		// Builds an AppPackageList from a response holding a result code and a list of package
		// entries, each collected between appPackageInfo tags.
		if (TextUtils.isEmpty(s)) {
			return null;
		}

		XmlPullParserFactory factory;
		XmlPullParser xmlPullParser = null;
		AppPackageList ret = null;
		ErrorInfo ei = null;
		AppPackageInfo appPackageInfo = null;
		List<AppPackageInfo> appPackageList = null;
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(s));
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					String str = xmlPullParser.getName();
					if (str.equalsIgnoreCase("response")) {
						ret = new AppPackageList();
					} else if (str.equalsIgnoreCase("resultCode")) {
						str = xmlPullParser.nextText();
						if (SDKUtil.isEmpty(str)) {
							break;
						}

						// The code goes through setResultCode, with the same empty-skip break and
						// non-zero error rule as parseReplyInfo.
						ret.setResultCode(Integer.parseInt(str));
						if (ret.getResultCode() != 0) {
							ei = new ErrorInfo();
							ret.setErrorInfo(ei);
						}
					} else if (str.equalsIgnoreCase("errorCode")) {
						str = xmlPullParser.nextText();
						if (ei != null) {
							ei.setErrorCode(trimToEmpty(str));
						}
					} else if (str.equalsIgnoreCase("errorDesc")) {
						str = xmlPullParser.nextText();
						if (ei != null) {
							ei.setErrorName(trimToEmpty(str));
						}
					} else if (str.equalsIgnoreCase("signatureServer")) {
						str = xmlPullParser.nextText();
						ret.setSignatureVerified(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("appPackageList")) {
						// A new list is opened for each appPackageList start. appPackageInfo
						// starts a new entry that the per-package tags below fill, so those tags
						// must sit inside it.
						appPackageList = new ArrayList<AppPackageInfo>();
					} else if (str.equalsIgnoreCase("appPackageInfo")) {
						appPackageInfo = new AppPackageInfo();
					} else if (str.equalsIgnoreCase("updateFlag")) {
						// As with the reply-level numbers, empty values are skipped. An empty
						// updateFlag, appId or fileSize therefore leaves that field unset.
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							appPackageInfo.setUpdateFlag(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("appId")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							appPackageInfo.setAppId(Long.parseLong(str));
						}
					} else if (str.equalsIgnoreCase("packageName")) {
						str = xmlPullParser.nextText();
						// Package string fields are stored exactly as read, without trimToEmpty,
						// so surrounding whitespace is kept.
						appPackageInfo.setPackageName(str);
					} else if (str.equalsIgnoreCase("versionName")) {
						str = xmlPullParser.nextText();
						appPackageInfo.setVersionName(str);
					} else if (str.equalsIgnoreCase("version")) {
						str = xmlPullParser.nextText();
						appPackageInfo.setVersion(str);
					} else if (str.equalsIgnoreCase("versionDesc")) {
						str = xmlPullParser.nextText();
						appPackageInfo.setVersionDesc(str);
					} else if (str.equalsIgnoreCase("downloadUrl")) {
						str = xmlPullParser.nextText();
						appPackageInfo.setDownloadUrl(str);
					} else if (str.equalsIgnoreCase("checkSum")) {
						str = xmlPullParser.nextText();
						appPackageInfo.setCheckSum(str);
					} else if (str.equalsIgnoreCase("fileSize")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							appPackageInfo.setFileSize(Long.parseLong(str));
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// An appPackageInfo end appends the current entry. The list reaches ret only
					// at its own end tag, so a body cut off inside the list leaves the package
					// list unset.
					if ("appPackageInfo".equalsIgnoreCase(xmlPullParser.getName())) {
						appPackageList.add(appPackageInfo);
					} else if ("appPackageList".equalsIgnoreCase(xmlPullParser.getName())) {
						ret.setPackageList(appPackageList);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	/**
	 * 解析静默升级应用包的回包数据
	 */
	public static CheckSilentSppUpgradeReply parseCheckSilentSppUpgradeReply(String s) throws IOException {
		// Reads a silent-upgrade check reply with the same package-list layout as
		// parseAppPackageList, but keeps the result code as a string status.
		if (TextUtils.isEmpty(s)) {
			return null;
		}

		XmlPullParserFactory factory;
		XmlPullParser xmlPullParser = null;
		CheckSilentSppUpgradeReply ret = null;
		ErrorInfo ei = null;
		AppPackageInfo appPackageInfo = null;
		List<AppPackageInfo> appPackageList = null;
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(s));
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					String str = xmlPullParser.getName();
					if (str.equalsIgnoreCase("response")) {
						ret = new CheckSilentSppUpgradeReply();
					} else if (str.equalsIgnoreCase("resultCode")) {
						str = xmlPullParser.nextText();
						if (SDKUtil.isEmpty(str)) {
							break;
						}

						// Status is the raw resultCode text, and success is a textual match with
						// "0". So "00" creates an ErrorInfo here, although it parses as 0 in the
						// int-based parsers.
						ret.setStatus(str);
						if (!"0".equals(ret.getStatus())) {
							ei = new ErrorInfo();
							ret.setErrorInfo(ei);
						}
					} else if (str.equalsIgnoreCase("errorCode")) {
						str = xmlPullParser.nextText();
						if (ei != null) {
							ei.setErrorCode(trimToEmpty(str));
						}
					} else if (str.equalsIgnoreCase("errorDesc")) {
						str = xmlPullParser.nextText();
						if (ei != null) {
							ei.setErrorName(trimToEmpty(str));
						}
					} else if (str.equalsIgnoreCase("signatureServer")) {
						str = xmlPullParser.nextText();
						ret.setSignatureVerified(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("appPackageList")) {
						appPackageList = new ArrayList<AppPackageInfo>();
					} else if (str.equalsIgnoreCase("appPackageInfo")) {
						// The per-package tags below write into this appPackageInfo, so they must
						// appear inside an appPackageInfo element.
						appPackageInfo = new AppPackageInfo();
					} else if (str.equalsIgnoreCase("updateFlag")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							appPackageInfo.setUpdateFlag(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("appId")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							appPackageInfo.setAppId(Long.parseLong(str));
						}
					} else if (str.equalsIgnoreCase("packageName")) {
						str = xmlPullParser.nextText();
						appPackageInfo.setPackageName(str);
					} else if (str.equalsIgnoreCase("versionName")) {
						str = xmlPullParser.nextText();
						appPackageInfo.setVersionName(str);
					} else if (str.equalsIgnoreCase("version")) {
						str = xmlPullParser.nextText();
						appPackageInfo.setVersion(str);
					} else if (str.equalsIgnoreCase("versionDesc")) {
						str = xmlPullParser.nextText();
						appPackageInfo.setVersionDesc(str);
					} else if (str.equalsIgnoreCase("downloadUrl")) {
						str = xmlPullParser.nextText();
						// downloadUrl and checkSum are kept untrimmed here, unlike the trimmed
						// copies in the single-app upgrade parsers.
						appPackageInfo.setDownloadUrl(str);
					} else if (str.equalsIgnoreCase("checkSum")) {
						str = xmlPullParser.nextText();
						appPackageInfo.setCheckSum(str);
					} else if (str.equalsIgnoreCase("fileSize")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							appPackageInfo.setFileSize(Long.parseLong(str));
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("appPackageInfo".equalsIgnoreCase(xmlPullParser.getName())) {
						appPackageList.add(appPackageInfo);
					} else if ("appPackageList".equalsIgnoreCase(xmlPullParser.getName())) {
						// The finished list is attached through setAppPackageList when
						// appPackageList closes.
						ret.setAppPackageList(appPackageList);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
	/**
	 * 解析批量检测应用升级信息的回包数据
	 */
	public static CheckAppUpgradeListReply parseCheckAppUpgradeListReply(String s) throws IOException {
		// Parses a batch upgrade-check reply: a string status as in the silent-upgrade parser, two
		// reply-level ints, and a list of app id and package name pairs.
		if (TextUtils.isEmpty(s)) {
			return null;
		}

		XmlPullParserFactory factory;
		XmlPullParser xmlPullParser = null;
		CheckAppUpgradeListReply ret = null;
		ErrorInfo ei = null;
		AppUpgradeInfo appUpgradeInfo = null;
		List<AppUpgradeInfo> appUpgradeList = null;
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(s));
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					String str = xmlPullParser.getName();
					if (str.equalsIgnoreCase("response")) {
						ret = new CheckAppUpgradeListReply();
					} else if (str.equalsIgnoreCase("resultCode")) {
						str = xmlPullParser.nextText();
						if (SDKUtil.isEmpty(str)) {
							break;
						}

						// Same textual status rule: only exactly "0" skips the ErrorInfo.
						ret.setStatus(str);
						if (!"0".equals(ret.getStatus())) {
							ei = new ErrorInfo();
							ret.setErrorInfo(ei);
						}
					} else if (str.equalsIgnoreCase("errorCode")) {
						str = xmlPullParser.nextText();
						if (ei != null) {
							ei.setErrorCode(trimToEmpty(str));
						}
					} else if (str.equalsIgnoreCase("errorDesc")) {
						str = xmlPullParser.nextText();
						if (ei != null) {
							ei.setErrorName(trimToEmpty(str));
						}
					} else if (str.equalsIgnoreCase("checkFrequency")) {
						// checkFrequency and storageThreshold are skipped when empty, leaving the
						// field unset.
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setCheckFrequency(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("storageThreshold")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							ret.setStorageThreshold(Integer.parseInt(str));
						}
					} else if (str.equalsIgnoreCase("signatureServer")) {
						str = xmlPullParser.nextText();
						ret.setSignatureVerified(trimToEmpty(str));
					} else if (str.equalsIgnoreCase("appUpgradeList")) {
						// appUpgradeList opens the list and appUpgradeInfo opens an entry. appId
						// and packageName write into that entry, so they must be nested inside it.
						appUpgradeList = new ArrayList<AppUpgradeInfo>();
					} else if (str.equalsIgnoreCase("appUpgradeInfo")) {
						appUpgradeInfo = new AppUpgradeInfo();
					} else if (str.equalsIgnoreCase("appId")) {
						str = xmlPullParser.nextText();
						if (!SDKUtil.isEmpty(str)) {
							appUpgradeInfo.setAppId(Long.parseLong(str));
						}
					} else if (str.equalsIgnoreCase("packageName")) {
						str = xmlPullParser.nextText();
						// packageName is stored as read, without trimming.
						appUpgradeInfo.setPackageName(str);
					}
					break;
				case XmlPullParser.END_TAG:
					// Entries join the list at their end tag, and the list joins ret when
					// appUpgradeList closes, so an empty list element still sets an empty list.
					if ("appUpgradeInfo".equalsIgnoreCase(xmlPullParser.getName())) {
						appUpgradeList.add(appUpgradeInfo);
					} else if ("appUpgradeList".equalsIgnoreCase(xmlPullParser.getName())) {
						ret.setAppUpgradeList(appUpgradeList);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null here means the body held no response element, or the parse failed before one
		// appeared.
		return ret;
	}
}
