package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppListReply;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppPackageInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppStoreDataParser {

	private String data;
	private AppListReply result;

	public void setData(String data) {
		this.data = data;
	}

	public AppStoreDataReply getResult() {
		return result;
	}

	public void parse() {
		result = null;
		if (SDKUtil.isEmpty(data)) {
			return;
		}
		AppListReply reply = null;
		List<AppPackageInfo> apps = null;
		AppPackageInfo app = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(data));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if (tag.equalsIgnoreCase("root")) {
						reply = new AppListReply();
						reply.setStatus("0");
					} else if (tag.equalsIgnoreCase("error_code") || tag.equalsIgnoreCase("error_name")) {
						reply.setStatus("1");
						if (reply.getErrorInfo() == null) {
							reply.setErrorInfo(new ErrorInfo());
						}
						String text = parser.nextText().trim();
						if (tag.equalsIgnoreCase("error_code")) {
							reply.getErrorInfo().setErrorCode(text);
						} else {
							reply.getErrorInfo().setErrorName(text);
						}
					} else if (tag.equalsIgnoreCase("app_list")) {
						apps = new ArrayList<AppPackageInfo>();
					} else if (tag.equalsIgnoreCase("app")) {
						app = new AppPackageInfo();
					} else if (app != null) {
						setField(app, tag, parser.nextText().trim());
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String tag = parser.getName();
					if (tag.equalsIgnoreCase("app")) {
						apps.add(app);
						app = null;
					} else if (tag.equalsIgnoreCase("app_list")) {
						reply.setAppList(apps);
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = null;
		}
		result = reply;
	}

	private static void setField(AppPackageInfo app, String tag, String text) {
		if (tag.equalsIgnoreCase("appid")) {
			app.setAppId(Long.parseLong(text));
		} else if (tag.equalsIgnoreCase("pkname")) {
			app.setPackageName(text);
		} else if (tag.equalsIgnoreCase("versionname")) {
			app.setVersionName(text);
		} else if (tag.equalsIgnoreCase("versioncode")) {
			app.setVersion(text);
		} else if (tag.equalsIgnoreCase("versiondesc")) {
			app.setVersionDesc(text);
		} else if (tag.equalsIgnoreCase("downloadurl")) {
			app.setDownloadUrl(text);
		} else if (tag.equalsIgnoreCase("md5")) {
			app.setCheckSum(text);
		} else if (tag.equalsIgnoreCase("filesize")) {
			app.setFileSize(Long.parseLong(text));
		} else if (tag.equalsIgnoreCase("updateflag")) {
			app.setUpdateFlag(Integer.parseInt(text));
		}
	}
}
