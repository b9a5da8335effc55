/*
 * Converts XML launcher replies into CategoryList, ContentList and VideoInfo beans with an
 * XmlPullParser event loop. Each method creates its result at START_DOCUMENT with status "0" and
 * signatureVerified "1", then fills fields from element text on start tags. End tags attach
 * finished children to their parents. An errorPage element switches status to "1" and attaches the
 * ErrorInfo collected from errorCode and errorName. Tag names match case-insensitively. Failures,
 * including bad numbers, are printed and the partly filled result is returned; empty input returns
 * null.
 */
package com.zalmevik.hitv.hicloud.parser;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.launcher.CategoryInfo;
import com.zalmevik.hitv.hicloud.bean.launcher.CategoryList;
import com.zalmevik.hitv.hicloud.bean.launcher.CategoryPic;
import com.zalmevik.hitv.hicloud.bean.launcher.ContentInfo;
import com.zalmevik.hitv.hicloud.bean.launcher.ContentList;
import com.zalmevik.hitv.hicloud.bean.launcher.VideoInfo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 描述：桌面接口解析类
 */
public class XmlLauncherParser {
	public XmlLauncherParser() {

	}

	/**
	 * 解析分类信息
	 */
	public static CategoryList parseCategoryList(String categoryList) {
		if (TextUtils.isEmpty(categoryList))
			return null;

		CategoryList catList = null;
		try {
			// These locals carry the element being built from one loop iteration to the next; each
			// is replaced when its start tag appears and handed to its parent on the matching end
			// tag.
			List<CategoryInfo> catLists = null;
			CategoryInfo catInfo = null;
			ErrorInfo errorInfo = null;

			List<CategoryPic> picLists = null;
			CategoryPic catPic = null;

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = factory.newPullParser();

			xmlPullParser.setInput(new StringReader(categoryList));
			// The first event is START_DOCUMENT, so catList exists before any tag is handled.
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					catList = new CategoryList();
					catList.setStatus("0");
					// signatureVerified starts as "1" and is replaced only by the text of a
					// signatureServer element.
					catList.setSignatureVerified("1");
					break;
				case XmlPullParser.START_TAG:
					if ("errorPage".equalsIgnoreCase(xmlPullParser.getName())) {
						errorInfo = new ErrorInfo();
					} else if ("errorCode".equalsIgnoreCase(xmlPullParser.getName())) {
						errorInfo.setErrorCode(xmlPullParser.nextText());
					} else if ("errorName".equalsIgnoreCase(xmlPullParser.getName())) {
						errorInfo.setErrorName(xmlPullParser.nextText());
					} else if ("objectCount".equalsIgnoreCase(xmlPullParser.getName())) {
						// Integer.parseInt throws on empty or non-numeric text such as "12a"; the
						// catch below then ends the loop and leaves later fields unset.
						catList.setCount(Integer.parseInt(xmlPullParser
								.nextText()));
					} else if ("CPCode".equalsIgnoreCase(xmlPullParser
							.getName())) {
						catList.setCpCode(xmlPullParser.nextText());
					} else if ("CategoryInfos".equalsIgnoreCase(xmlPullParser
							.getName())) {
						// A new CategoryInfos element starts a fresh list, and its end tag sets
						// that list again, so only the last CategoryInfos block survives if
						// several appear.
						catLists = new ArrayList<CategoryInfo>();
					} else if ("CategoryInfo".equalsIgnoreCase(xmlPullParser
							.getName())) {
						// Each CategoryInfo start tag opens a fresh object; its fields and picture
						// list are filled until the closing tag adds it to catLists.
						catInfo = new CategoryInfo();
					} else if ("displayOrder".equalsIgnoreCase(xmlPullParser
							.getName())) {
						catInfo.setDisplayOrder(Integer.parseInt(xmlPullParser
								.nextText()));
					} else if ("categoryId"
							.equalsIgnoreCase(xmlPullParser.getName())) {
						catInfo.setCategoryId(Long.parseLong(xmlPullParser
								.nextText()));
					} else if ("categoryName".equalsIgnoreCase(xmlPullParser
							.getName())) {
						catInfo.setCategoryName(xmlPullParser.nextText());
					} else if ("categoryPics".equalsIgnoreCase(xmlPullParser
							.getName())) {
						// Pictures are collected per category: the list starts here and is
						// assigned to the current catInfo at the categoryPics end tag.
						picLists = new ArrayList<CategoryPic>();
					} else if ("categoryPic".equalsIgnoreCase(xmlPullParser
							.getName())) {
						catPic = new CategoryPic();
					} else if ("PicSeq".equalsIgnoreCase(xmlPullParser
							.getName())) {
						catPic.setPicSeq(Integer.parseInt(xmlPullParser
								.nextText()));
					} else if ("categoryPicUrl".equalsIgnoreCase(xmlPullParser
							.getName())) {
						catPic.setCategoryPicUrl(xmlPullParser.nextText());
					} else if ("signatureServer".equalsIgnoreCase(xmlPullParser
							.getName())) {
						catList.setSignatureVerified(xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					// Status becomes "1" only when errorPage closes, so input cut off inside
					// errorPage keeps status "0" and carries no ErrorInfo.
					if ("errorPage".equalsIgnoreCase(xmlPullParser.getName())) {
						catList.setErrorInfo(errorInfo);
						catList.setStatus("1");
					} else if ("categoryPic".equalsIgnoreCase(xmlPullParser
							.getName())) {
						// Nested elements close inner-first, so each categoryPic is added before
						// its categoryPics list is assigned to the category.
						picLists.add(catPic);
					} else if ("categoryPics".equalsIgnoreCase(xmlPullParser
							.getName())) {
						catInfo.setCategoryPics(picLists);
					} else if ("CategoryInfo".equalsIgnoreCase(xmlPullParser
							.getName())) {
						catLists.add(catInfo);
					} else if ("CategoryInfos".equalsIgnoreCase(xmlPullParser
							.getName())) {
						// The category list is attached only when CategoryInfos closes, so a reply
						// without that element leaves categoryInfos unset.
						catList.setCategoryInfos(catLists);
					} 
					break;
				default:
					break;
				/* end switch */
				}
				eventType = xmlPullParser.next();
			}

			// Returns after a full parse; the return after the catch gives back the partly filled
			// object on failure.
			return catList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return catList;
	}

	/**
	 * Parses a flat content list. Unlike the category parser, contentLists is created up front, so
	 * ContentInfo elements are collected even without an opening ContentInfos tag. They reach the
	 * result only when a ContentInfos end tag is seen.
	 */
	public static ContentList parseContentList(String str) {
		if (TextUtils.isEmpty(str))
			return null;
		ContentInfo contentInfo = null;
		ContentList contentList = null;
		ErrorInfo errorInfo = null;

		List<ContentInfo> contentLists = new ArrayList<ContentInfo>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true); // 使用名称空间

			XmlPullParser xmlPullParser = factory.newPullParser();

			xmlPullParser.setInput(new StringReader(str));
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					contentList = new ContentList();
					contentList.setStatus("0");
					contentList.setSignatureVerified("1");
					break;
				case XmlPullParser.START_TAG:
					if ("errorPage".equalsIgnoreCase(xmlPullParser.getName())) {
						errorInfo = new ErrorInfo();
					} else if ("errorCode".equalsIgnoreCase(xmlPullParser.getName())) {
						errorInfo.setErrorCode(xmlPullParser.nextText());
					} else if ("errorName".equalsIgnoreCase(xmlPullParser.getName())) {
						errorInfo.setErrorName(xmlPullParser.nextText());
					} else if ("objectCount".equalsIgnoreCase(xmlPullParser
							.getName())) {
						contentList.setCount(Integer.parseInt(xmlPullParser
								.nextText()));
					} else if ("ContentInfo".equalsIgnoreCase(xmlPullParser
							.getName())) {
						contentInfo = new ContentInfo();
					} else if ("displayOrder".equalsIgnoreCase(xmlPullParser
							.getName())) {
						contentInfo.setDisplayOrder(Integer
								.parseInt(xmlPullParser.nextText()));
					} else if ("objectId".equalsIgnoreCase(xmlPullParser
							.getName())) {
						// objectId and objectName are stored through the setCategoryId and
						// setCategoryName setters of ContentInfo.
						contentInfo.setCategoryId(Long.parseLong(xmlPullParser
								.nextText()));
					} else if ("objectName".equalsIgnoreCase(xmlPullParser
							.getName())) {
						contentInfo.setCategoryName(xmlPullParser.nextText());
					} else if ("PicUrl".equalsIgnoreCase(xmlPullParser
							.getName())) {
						contentInfo.setPicUrl(xmlPullParser.nextText());
					} else if ("signatureServer".equalsIgnoreCase(xmlPullParser
							.getName())) {
						contentList.setSignatureVerified(xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("errorPage".equalsIgnoreCase(xmlPullParser.getName())) {
						contentList.setErrorInfo(errorInfo);
						contentList.setStatus("1");
					} else if ("ContentInfo".equalsIgnoreCase(xmlPullParser
							.getName())) {
						contentLists.add(contentInfo);
					} else if ("ContentInfos".equalsIgnoreCase(xmlPullParser
							.getName())) {
						contentList.setContentInfos(contentLists);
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
		return contentList;
	}
	
	/**
	 * Parses a single video. There are no child lists, so every field tag is written straight onto
	 * videoInfoObj, and errorPage is the only end tag handled.
	 */
	public static VideoInfo parseVideoInfo(String videoInfo) {
		if (TextUtils.isEmpty(videoInfo))
			return null;
		VideoInfo videoInfoObj = null;
		ErrorInfo errorInfo = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true); // 使用名称空间
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(videoInfo));
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					videoInfoObj = new VideoInfo();
					videoInfoObj.setStatus("0");
					videoInfoObj.setSignatureVerified("1");
					break;
				case XmlPullParser.START_TAG:
					if ("errorPage".equalsIgnoreCase(xmlPullParser.getName())) {
						errorInfo = new ErrorInfo();
					} else if ("errorCode".equalsIgnoreCase(xmlPullParser.getName())) {
						errorInfo.setErrorCode(xmlPullParser.nextText());
					} else if ("errorName".equalsIgnoreCase(xmlPullParser.getName())) {
						errorInfo.setErrorName(xmlPullParser.nextText());
					} else if ("objectId".equalsIgnoreCase(xmlPullParser.getName())) {
						// A non-numeric objectId makes Long.parseLong throw, which ends parsing;
						// fields such as PicUrl or objectDesc stay unset if they come after it.
						videoInfoObj.setVideoId(Long.parseLong(xmlPullParser.nextText()));
					} else if ("objectName".equalsIgnoreCase(xmlPullParser.getName())) {
						videoInfoObj.setVideoName(xmlPullParser.nextText());
					} else if ("PicUrl".equalsIgnoreCase(xmlPullParser.getName())) {
						videoInfoObj.setVideoPicUrl(xmlPullParser.nextText());
					} else if ("objectDesc".equalsIgnoreCase(xmlPullParser.getName())) {
						videoInfoObj.setVideoDesc(xmlPullParser.nextText());
					} else if ("onLineUrl".equalsIgnoreCase(xmlPullParser.getName())) {
						videoInfoObj.setOnLineVideoUrl(xmlPullParser.nextText());
					} else if ("Score".equalsIgnoreCase(xmlPullParser.getName())) {
						// Score is kept as the raw text, with no numeric conversion.
						videoInfoObj.setVideoScore(xmlPullParser.nextText());
					} else if ("signatureServer".equalsIgnoreCase(xmlPullParser
							.getName())) {
						videoInfoObj.setSignatureVerified(xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("errorPage".equalsIgnoreCase(xmlPullParser.getName())) {
						videoInfoObj.setErrorInfo(errorInfo);
						videoInfoObj.setStatus("1");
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
		return videoInfoObj;
	}
	
}
