/*
 * Turns XML replies from the cloud service into result beans, with one static method per reply
 * type. Every method rejects a null or empty string by returning null, builds a new XmlPullParser
 * over the text and walks its events in one loop. The result object is created on START_DOCUMENT
 * with status "0" and signatureVerified "1". Start tags are matched by name, ignoring case and
 * nesting, to fill fields or open nested holder objects. Nested objects are attached to their
 * parent on the matching end tag, and a closed errorPage element sets status "1". Nothing is
 * shared between calls; any exception is printed and the result built so far is returned.
 */
package com.zalmevik.hitv.hicloud.parser;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.sns.AppBlogInfo;
import com.zalmevik.hitv.hicloud.bean.sns.BlogExternInfo;
import com.zalmevik.hitv.hicloud.bean.sns.BlogInfo;
import com.zalmevik.hitv.hicloud.bean.sns.BlogList;
import com.zalmevik.hitv.hicloud.bean.sns.BlogMetaInfo;
import com.zalmevik.hitv.hicloud.bean.sns.CommentInfo;
import com.zalmevik.hitv.hicloud.bean.sns.CommentList;
import com.zalmevik.hitv.hicloud.bean.sns.DelBlogCommentResult;
import com.zalmevik.hitv.hicloud.bean.sns.DesignCommentInfo;
import com.zalmevik.hitv.hicloud.bean.sns.DesignCommentList;
import com.zalmevik.hitv.hicloud.bean.sns.ForwardBlogResult;
import com.zalmevik.hitv.hicloud.bean.sns.MediaInfo;
import com.zalmevik.hitv.hicloud.bean.sns.PictureInfo;
import com.zalmevik.hitv.hicloud.bean.sns.ProfileInfo;
import com.zalmevik.hitv.hicloud.bean.sns.ProfileList;
import com.zalmevik.hitv.hicloud.bean.sns.ProfilePicture;
import com.zalmevik.hitv.hicloud.bean.sns.ShareResultInfo;
import com.zalmevik.hitv.hicloud.bean.sns.SpecifiedBlogCount;
import com.zalmevik.hitv.hicloud.bean.sns.VideoBlogInfo;
import com.zalmevik.hitv.hicloud.bean.sns.WebPageBlogInfo;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UpdateInfo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Has no fields, so each call works only on the parser and objects it creates itself.
 */
public class SnsReplyParser {

	/**
	 * Fills a ProfileInfo from profileId, nickName, picUrl and signatureServer elements at any
	 * depth, because matching looks only at the element name. If a name appears twice, the later
	 * text overwrites the earlier one.
	 */
	public static ProfileInfo parseProfileInfo(String xml) {

		// Null and "" both return null before any parser exists, so a null result means either no
		// reply text or a parser that could not be set up.
		if (TextUtils.isEmpty(xml)) {
			return null;
		}

		ProfileInfo info = null;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespace awareness on, getName returns the local name without its prefix, so a
			// prefixed tag still matches the plain names below.
			factory.setNamespaceAware(true);

			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xml));

			int eventType = xpp.getEventType();

			ErrorInfo errorInfo = null;

			// Each pass handles the current event, and the xpp.next() at the bottom moves on, so
			// every case must end in break and not advance the parser itself.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					// START_DOCUMENT is the first event after setInput, so info exists before any
					// START_TAG branch dereferences it. "0" and "1" are the defaults that stay
					// unless the reply overrides them.
					info = new ProfileInfo();
					info.setStatus("0");
					info.setSignatureVerified("1");

					break;

				case XmlPullParser.START_TAG:

					// errorCode and errorName write into the ErrorInfo made by an earlier
					// errorPage start tag. Without that tag the setter call throws, the outer
					// catch ends the loop, and the partly filled info is returned.
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						errorInfo = new ErrorInfo();
					} else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
						// nextText returns the element's text and leaves the parser on that
						// element's END_TAG. The xpp.next() at the bottom then steps past it, so
						// the END_TAG case never sees elements read this way.
						errorInfo.setErrorCode(xpp.nextText());
					} else if ("errorName".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorName(xpp.nextText());
					}

					// This chain runs even after the error chain matched. getName still returns
					// the same name at the end tag, and the two chains share no names, so each
					// element is acted on at most once.
					if ("profileId".equalsIgnoreCase(xpp.getName())) {
						info.setProfileId(xpp.nextText());
					} else if ("nickName".equalsIgnoreCase(xpp.getName())) {
						info.setNickName(xpp.nextText());
					} else if ("picUrl".equalsIgnoreCase(xpp.getName())) {
						info.setPicUrl(xpp.nextText());

					} else if ("signatureServer".equalsIgnoreCase(xpp.getName())) {
						// Replaces the default "1" with the reply's own text, whatever it is.
						info.setSignatureVerified(xpp.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					// Runs on the end tag, so status becomes "1" only after the whole error block
					// has been read, and the ErrorInfo holds the last errorCode and errorName seen
					// inside it.
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						info.setErrorInfo(errorInfo);
						info.setStatus("1");

					}

					break;
				default:
					break;
				}

				eventType = xpp.next();
			}
		} catch (Exception e) {
			// Exceptions are printed only, and info is returned with whatever was set before the
			// failure.
			e.printStackTrace();
		}

		// Null here means the input was empty or the factory or setInput failed before the loop
		// started.
		return info;
	}

	/**
	 * Builds a ProfileList from profilePic blocks. Each block may hold its own fields and a
	 * picInfos group of picInfo entries, and the nesting is tracked only through the
	 * current-object variables below.
	 */
	public static ProfileList parseProfileList(String xml) {
		if (TextUtils.isEmpty(xml)) {
			return null;
		}

		ProfileList list = null;
		// Made outside the try and filled on each profilePic end tag. It is attached to the result
		// only when a profilePics end tag arrives, so without that tag the list never reaches the
		// caller.
		List<ProfilePicture> pictures = new ArrayList<ProfilePicture>();

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);

			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xml));

			int eventType = xpp.getEventType();

			// These hold the object currently being filled between its start and end tags.
			// pictureInfo doubles as the marker for being inside a picInfo.
			PictureInfo pictureInfo = null;
			List<PictureInfo> pictureList = null;
			ProfilePicture profilePicture = null;

			ErrorInfo errorInfo = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					list = new ProfileList();
					list.setStatus("0");
					list.setSignatureVerified("1");

					break;

				case XmlPullParser.START_TAG:

					// The same error handling as the other methods: errorInfo must already exist
					// when errorCode or errorName arrive.
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						errorInfo = new ErrorInfo();
					} else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorCode(xpp.nextText());
					} else if ("errorName".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorName(xpp.nextText());
					}

					// Once the error checks are done, this chain is matched top to bottom and only
					// the first matching name acts. picUrl and picSeq, listed twice, go to the
					// profile picture outside a picInfo and to the picInfo entry inside one.
					if ("profilePicCount".equalsIgnoreCase(xpp.getName())) {
						try {
							// Example: "3" sets a count of 3. "x" or an empty element raises
							// NumberFormatException, which is caught here, so the count keeps its
							// default and the loop continues, because nextText has already moved
							// to the end tag.
							list.setProfilePicCount(Integer.parseInt(xpp
									.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// picture
					else if ("profilePic".equalsIgnoreCase(xpp.getName())) {
						// profilePicId, profileSeq, profileName, defaultFlag and the outer picUrl
						// and picSeq all write into this current object, so they need an enclosing
						// profilePic start tag.
						profilePicture = new ProfilePicture();
					} else if ("profilePicId".equalsIgnoreCase(xpp.getName())) {
						try {
							profilePicture.setProfilePicId(Integer
									.parseInt(xpp.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("profileSeq".equalsIgnoreCase(xpp.getName())) {
						try {
							profilePicture.setProfileSeq(Integer.parseInt(xpp
									.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("picInfos".equalsIgnoreCase(xpp.getName())) {
						// A fresh list for each picInfos group, so pictures from one profilePic
						// are not added to the next one's list.
						pictureList = new ArrayList<PictureInfo>();
					} else if ("picUrl".equalsIgnoreCase(xpp.getName()) && pictureInfo == null) {
						// Trace for
						// <profilePic><picUrl>a</picUrl><picInfos><picInfo><picUrl>b</picUrl></picInfo></picInfos></profilePic>:
						// "a" lands here because pictureInfo is still null, and "b" lands in the
						// later picUrl branch.
						profilePicture.setPicUrl(xpp.nextText());
					} else if ("picSeq".equalsIgnoreCase(xpp.getName()) && pictureInfo == null) {
						profilePicture.setPicSeq(xpp.nextText());
					} else if ("profileName".equalsIgnoreCase(xpp.getName())) {
						profilePicture.setProfileName(xpp.nextText());
					} else if ("defaultFlag".equalsIgnoreCase(xpp.getName())) {
						try {
							profilePicture.setDefaultFlag(Integer
									.parseInt(xpp.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("picInfo".equalsIgnoreCase(xpp.getName())) {
						// From here until the matching end tag, picUrl and picSeq skip the two
						// branches above and go to this entry.
						pictureInfo = new PictureInfo();
					} else if ("picSeq".equalsIgnoreCase(xpp.getName())) {
						pictureInfo.setPicSeq(xpp.nextText());
					} else if ("picUrl".equalsIgnoreCase(xpp.getName())) {
						pictureInfo.setPicUrl(xpp.nextText());
					} else if ("signatureServer".equalsIgnoreCase(xpp.getName())) {
						// signatureServer sits last in the chain, but no earlier name matches it,
						// so it is still reached wherever it appears.
						list.setSignatureVerified(xpp.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						list.setErrorInfo(errorInfo);
						list.setStatus("1");

					} else if ("picInfo".equalsIgnoreCase(xpp.getName())) {
						// Adds the entry to the current group's list.
						pictureList.add(pictureInfo);
						// Resetting to null is what sends the next picUrl or picSeq outside a
						// picInfo back to the profile picture.
						pictureInfo = null;
					} else if ("picInfos".equalsIgnoreCase(xpp.getName())) {
						// Attaches the group only at its end tag; a profilePic without picInfos
						// keeps whatever default its pictureInfos field has.
						profilePicture.setPictureInfos(pictureList);
					}
					// picture
					else if ("profilePic".equalsIgnoreCase(xpp.getName())) {
						// A new ProfilePicture is created at the next profilePic start tag, so
						// each list entry is a separate object.
						pictures.add(profilePicture);
					} else if ("profilePics".equalsIgnoreCase(xpp.getName())) {
						list.setProfilePictures(pictures);
					}

					break;
				default:
					break;
				}

				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Reads an update reply: the status element's text goes straight into status, favId goes into
	 * id, and signatureServer overrides the signature flag.
	 */
	public static UpdateInfo parseUpdateInfo(String xml) {

		if (TextUtils.isEmpty(xml)) {
			return null;
		}

		UpdateInfo info = null;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xml));
			int eventType = xpp.getEventType();

			ErrorInfo errorInfo = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					info = new UpdateInfo();
					info.setStatus("0");
					info.setSignatureVerified("1");

					break;

				case XmlPullParser.START_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						errorInfo = new ErrorInfo();
					} else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorCode(xpp.nextText());
					} else if ("errorName".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorName(xpp.nextText());
					}

					// Status is written both here and at the errorPage end tag, and the later one
					// wins. Example: if </errorPage> comes before <status>0</status>, the final
					// status is "0". If the order is reversed, it is "1".
					if ("status".equalsIgnoreCase(xpp.getName())) {
						info.setStatus(xpp.nextText());
					} else if ("favId".equalsIgnoreCase(xpp.getName())) {
						info.setId(xpp.nextText());
					} else if ("signatureServer".equalsIgnoreCase(xpp.getName())) {
						info.setSignatureVerified(xpp.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						info.setErrorInfo(errorInfo);
						info.setStatus("1");

					}

					break;
				default:
					break;
				}

				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Reads a count reply: count is parsed as an int and sinceId is kept as text.
	 */
	public static SpecifiedBlogCount parseSpecifiedBlogCount(String xml) {
		if (TextUtils.isEmpty(xml)) {
			return null;
		}

		SpecifiedBlogCount info = null;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(new StringReader(xml));
			int eventType = xpp.getEventType();

			ErrorInfo errorInfo = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					info = new SpecifiedBlogCount();
					info.setStatus("0");
					info.setSignatureVerified("1");

					break;

				case XmlPullParser.START_TAG:

					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						errorInfo = new ErrorInfo();
					} else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorCode(xpp.nextText());
					} else if ("errorName".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorName(xpp.nextText());
					}

					if ("count".equalsIgnoreCase(xpp.getName())) {
						try {
							// A count that is not an integer is printed and skipped, leaving the
							// count at its default while the rest of the reply is still read.
							info.setCount(Integer.parseInt(xpp.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("sinceId".equalsIgnoreCase(xpp.getName())) {
						info.setSinceId(xpp.nextText());
					} else if ("signatureServer".equalsIgnoreCase(xpp.getName())) {
						info.setSignatureVerified(xpp.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						info.setErrorInfo(errorInfo);
						info.setStatus("1");

					}

					break;
				default:
					break;
				}

				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Builds a BlogList in which each blogInfo block may carry a meta part, an extern part, a
	 * media list and video, app and web page parts. Each part is filled between its start and end
	 * tags and attached to the current blog when it closes.
	 */
	public static BlogList parseBlogList(String xml) {
		if (TextUtils.isEmpty(xml)) {
			return null;
		}

		BlogList info = null;
		// Filled on each blogInfo end tag and attached to the result only on the blogInfos end
		// tag.
		List<BlogInfo> infos = new ArrayList<BlogInfo>();

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(new StringReader(xml));

			int eventType = xpp.getEventType();

			// Current-object holders for the blog and its parts. They are not cleared between
			// blogs, but each part is attached only on its own end tag, so a blog that lacks a
			// part leaves that field unset instead of picking up the previous blog's part.
			BlogInfo blogInfo = null;
			BlogMetaInfo blogMetaInfo = null;
			BlogExternInfo blogExternInfo = null;
			List<MediaInfo> mediaInfoList = null;
			MediaInfo mediaInfo = null;
			VideoBlogInfo videoBlogInfo = null;
			AppBlogInfo appBlogInfo = null;
			WebPageBlogInfo webPageBlogInfo = null;

			ErrorInfo errorInfo = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					info = new BlogList();
					info.setStatus("0");
					info.setSignatureVerified("1");

					break;

				case XmlPullParser.START_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						errorInfo = new ErrorInfo();
					} else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorCode(xpp.nextText());
					} else if ("errorName".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorName(xpp.nextText());
					}

					// blogCount is parsed separately from the list, so it is whatever the reply
					// states, not the number of blogInfo entries read.
					if ("blogCount".equalsIgnoreCase(xpp.getName())) {
						try {
							info.setBlogCount(Integer.parseInt(xpp.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// blog
					else if ("blogInfo".equalsIgnoreCase(xpp.getName())) {
						// A new BlogInfo per block, so parts attached later go to this blog only.
						blogInfo = new BlogInfo();
					}
					// meta
					else if ("blogMetaInfo".equalsIgnoreCase(xpp.getName())) {
						blogMetaInfo = new BlogMetaInfo();
					} else if ("objectId".equalsIgnoreCase(xpp.getName())) {
						// The meta fields from objectId through commentTimes require an open
						// blogMetaInfo; only ownFlag is converted to an int, and the rest stay
						// text.
						blogMetaInfo.setObjectId(xpp.nextText());
					} else if ("blogIndex".equalsIgnoreCase(xpp.getName())) {
						blogMetaInfo.setBlogIndex(xpp.nextText());
					} else if ("blogContent".equalsIgnoreCase(xpp.getName())) {
						blogMetaInfo.setBlogContent(xpp.nextText());
					} else if ("blogTitle".equalsIgnoreCase(xpp.getName())) {
						blogMetaInfo.setBlogTitle(xpp.nextText());
					} else if ("blogType".equalsIgnoreCase(xpp.getName())) {
						blogMetaInfo.setBlogType(xpp.nextText());
					} else if ("blogDesc".equalsIgnoreCase(xpp.getName())) {
						blogMetaInfo.setBlogDesc(xpp.nextText());
					} else if ("blogCreatTime".equalsIgnoreCase(xpp.getName())) {
						blogMetaInfo.setBlogCreateTime(xpp.nextText());
					} else if ("blogCreater".equalsIgnoreCase(xpp.getName())) {
						blogMetaInfo.setBlogCreater(xpp.nextText());
					} else if ("blogCreaterUrl".equalsIgnoreCase(xpp.getName())) {
						blogMetaInfo.setBlogCreaterUrl(xpp.nextText());
					} else if ("blogPicUrl".equalsIgnoreCase(xpp.getName())) {
						blogMetaInfo.setBlogPicUrl(xpp.nextText());
					} else if ("ownFlag".equalsIgnoreCase(xpp.getName())) {
						try {
							// A non-integer ownFlag is printed and skipped, and parsing continues
							// with the next event.
							blogMetaInfo.setOwnFlag(Integer.parseInt(xpp
									.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("viewTimes".equalsIgnoreCase(xpp.getName())) {
						blogMetaInfo.setViewTimes(xpp.nextText());
					} else if ("commentTimes".equalsIgnoreCase(xpp.getName())) {
						blogMetaInfo.setCommentTimes(xpp.nextText());
					}
					// blogExternInfo
					else if ("blogExternInfo".equalsIgnoreCase(xpp.getName())) {
						blogExternInfo = new BlogExternInfo();
					} else if ("collectionFlag".equalsIgnoreCase(xpp.getName())) {
						// collectionFlag and comeFrom fill the current extern part, and
						// collectionFlag falls back to its default when the text is not an
						// integer.
						try {
							blogExternInfo.setCollectionFlag(Integer
									.parseInt(xpp.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("comeFrom".equalsIgnoreCase(xpp.getName())) {
						blogExternInfo.setComeFrom(xpp.nextText());
					}
					// mediaInfo
					else if ("mediaInfos".equalsIgnoreCase(xpp.getName())) {
						// A new list per mediaInfos group, so media from different blogs stay
						// apart.
						mediaInfoList = new ArrayList<MediaInfo>();
					} else if ("mediaInfo".equalsIgnoreCase(xpp.getName())) {
						// mediaId, mediaUrl and mediaType go into this entry until its end tag
						// adds it to the list.
						mediaInfo = new MediaInfo();
					} else if ("mediaId".equalsIgnoreCase(xpp.getName())) {
						mediaInfo.setMediaId(xpp.nextText());
					} else if ("mediaUrl".equalsIgnoreCase(xpp.getName())) {
						mediaInfo.setMediaUrl(xpp.nextText());
					} else if ("mediaType".equalsIgnoreCase(xpp.getName())) {
						try {
							mediaInfo.setMediaType(Integer.parseInt(xpp
									.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// videoBlogInfo
					else if ("videoBlogInfo".equalsIgnoreCase(xpp.getName())) {
						videoBlogInfo = new VideoBlogInfo();
					} else if ("thirdPartyVideoType".equalsIgnoreCase(xpp.getName())) {
						try {
							// Like the other int fields, a bad thirdPartyVideoType is printed and
							// left at its default.
							videoBlogInfo.setThirdPartyVideoType(Integer
									.parseInt(xpp.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("thirdVideoExtvalue".equalsIgnoreCase(xpp.getName())) {
						videoBlogInfo.setThirdVideoExtvalue(xpp.nextText());
					} else if ("videoName".equalsIgnoreCase(xpp.getName())) {
						videoBlogInfo.setVideoName(xpp.nextText());
					}
					// appBlogInfo
					else if ("appBlogInfo".equalsIgnoreCase(xpp.getName())) {
						appBlogInfo = new AppBlogInfo();
					} else if ("appFlag".equalsIgnoreCase(xpp.getName())) {
						try {
							// appFlag is the only int among the app fields; appName, appUrl and
							// appId are kept as text.
							appBlogInfo.setAppFlag(Integer.parseInt(xpp
									.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("appName".equalsIgnoreCase(xpp.getName())) {
						appBlogInfo.setAppName(xpp.nextText());
					} else if ("appUrl".equalsIgnoreCase(xpp.getName())) {
						appBlogInfo.setAppUrl(xpp.nextText());
					} else if ("appId".equalsIgnoreCase(xpp.getName())) {
						appBlogInfo.setAppId(xpp.nextText());
					}
					// webPageBlogInfo
					else if ("webPageBlogInfo".equalsIgnoreCase(xpp.getName())) {
						webPageBlogInfo = new WebPageBlogInfo();
					} else if ("webUrl".equalsIgnoreCase(xpp.getName())) {
						webPageBlogInfo.setWebUrl(xpp.nextText());
					} else if ("signatureServer".equalsIgnoreCase(xpp.getName())) {
						// This is the only branch in the chain that writes to the list itself
						// rather than to a nested part.
						info.setSignatureVerified(xpp.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						info.setErrorInfo(errorInfo);
						info.setStatus("1");

					}
					// meta
					else if ("blogMetaInfo".equalsIgnoreCase(xpp.getName())) {
						// Attaching on the end tag means the meta part is complete before the blog
						// holds it.
						blogInfo.setBlogMetaInfo(blogMetaInfo);
					}
					// blogExternInfo
					else if ("blogExternInfo".equalsIgnoreCase(xpp.getName())) {
						blogInfo.setBlogExternInfo(blogExternInfo);
					}
					// medias
					else if ("mediaInfo".equalsIgnoreCase(xpp.getName())) {
						// Adds the finished entry to the group list.
						mediaInfoList.add(mediaInfo);
					} else if ("mediaInfos".equalsIgnoreCase(xpp.getName())) {
						// The group list goes onto the blog only when mediaInfos closes.
						blogInfo.setMediaInfos(mediaInfoList);
					}
					// videoBlogInfo
					else if ("videoBlogInfo".equalsIgnoreCase(xpp.getName())) {
						// The video, app and web page parts follow the same pattern: created on
						// their start tag and attached to the current blog on their end tag.
						blogInfo.setVideoBlogInfo(videoBlogInfo);
					}
					// appBlogInfo
					else if ("appBlogInfo".equalsIgnoreCase(xpp.getName())) {
						blogInfo.setAppBlogInfo(appBlogInfo);
					}
					// webPageBlogInfo
					else if ("webPageBlogInfo".equalsIgnoreCase(xpp.getName())) {
						blogInfo.setWebPageBlogInfo(webPageBlogInfo);
					}
					// blog
					else if ("blogInfo".equalsIgnoreCase(xpp.getName())) {
						// The blog is added after all its parts have been attached by the end tags
						// above.
						infos.add(blogInfo);
					} else if ("blogInfos".equalsIgnoreCase(xpp.getName())) {
						// Without a blogInfos end tag, the result's blog list is never set, even
						// if blogs were read.
						info.setBlogInfos(infos);
					}

					break;
				default:
					break;
				}

				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Reads a plain status reply: the status element's text replaces the default "0", and an
	 * errorPage block sets "1" on its end tag, whichever comes last.
	 */
	public static StatusInfo parseStatusInfo(String xml) {
		if (TextUtils.isEmpty(xml)) {
			return null;
		}

		StatusInfo info = null;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);

			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xml));

			int eventType = xpp.getEventType();

			ErrorInfo errorInfo = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					info = new StatusInfo();
					info.setStatus("0");
					info.setSignatureVerified("1");
					
					break;

				case XmlPullParser.START_TAG:

					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						errorInfo = new ErrorInfo();
					} else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorCode(xpp.nextText());
					} else if ("errorName".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorName(xpp.nextText());
					}

					if ("status".equalsIgnoreCase(xpp.getName())) {
						info.setStatus(xpp.nextText());
					} else if ("signatureServer".equalsIgnoreCase(xpp.getName())) {
						info.setSignatureVerified(xpp.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						info.setErrorInfo(errorInfo);
						info.setStatus("1");

					}

					break;
				default:
					break;
				}

				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Reads a share reply. Here the status element goes into result as an int, not into status, so
	 * status changes only when an errorPage block closes. objectId is stored as the blog id.
	 */
	public static ShareResultInfo parseShareResult(String xml) {

		if (TextUtils.isEmpty(xml)) {
			return null;
		}

		ShareResultInfo info = null;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(new StringReader(xml));
			int eventType = xpp.getEventType();

			ErrorInfo errorInfo = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					info = new ShareResultInfo();
					info.setStatus("0");
					info.setSignatureVerified("1");

					break;

				case XmlPullParser.START_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						errorInfo = new ErrorInfo();
					} else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorCode(xpp.nextText());
					} else if ("errorName".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorName(xpp.nextText());
					}

					if ("status".equalsIgnoreCase(xpp.getName())) {
						try {
							// Example: <status>1</status> sets result to 1 while status stays "0".
							// Non-numeric text is printed and leaves result at its default.
							info.setResult(Integer.parseInt(xpp.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("objectId".equalsIgnoreCase(xpp.getName())) {
						info.setBlogId(xpp.nextText());
					} else if ("signatureServer".equalsIgnoreCase(xpp.getName())) {
						info.setSignatureVerified(xpp.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						info.setErrorInfo(errorInfo);
						info.setStatus("1");

					}

					break;
				default:
					break;
				}

				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Reads a forward reply: only status, converted to the int result, and signatureServer are
	 * taken, along with the shared error block.
	 */
	public static ForwardBlogResult parseForwardBlogResult(String xml) {
		if (TextUtils.isEmpty(xml)) {
			return null;
		}

		ForwardBlogResult result = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(new StringReader(xml));
			int eventType = xpp.getEventType();

			ErrorInfo errorInfo = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					result = new ForwardBlogResult();
					result.setStatus("0");
					result.setSignatureVerified("1");

					break;

				case XmlPullParser.START_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						errorInfo = new ErrorInfo();
					} else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorCode(xpp.nextText());
					} else if ("errorName".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorName(xpp.nextText());
					}

					if ("status".equalsIgnoreCase(xpp.getName())) {
						try {
							// As in parseShareResult, this fills result and leaves status to the
							// error handling.
							result.setResult(Integer.parseInt(xpp.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("signatureServer".equalsIgnoreCase(xpp.getName())) {
						result.setSignatureVerified(xpp.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						result.setErrorInfo(errorInfo);
						result.setStatus("1");

					}

					break;
				default:
					break;
				}

				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads a delete-comment reply with the same fields and rules as parseForwardBlogResult.
	 */
	public static DelBlogCommentResult parseDelBlogCommentResult(String xml) {
		if (TextUtils.isEmpty(xml)) {
			return null;
		}

		DelBlogCommentResult result = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(new StringReader(xml));
			int eventType = xpp.getEventType();

			ErrorInfo errorInfo = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					result = new DelBlogCommentResult();
					result.setStatus("0");
					result.setSignatureVerified("1");

					break;

				case XmlPullParser.START_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						errorInfo = new ErrorInfo();
					} else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorCode(xpp.nextText());
					} else if ("errorName".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorName(xpp.nextText());
					}

					if ("status".equalsIgnoreCase(xpp.getName())) {
						try {
							// A status that is not an integer is printed and skipped, so result
							// keeps its default.
							result.setResult(Integer.parseInt(xpp.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("signatureServer".equalsIgnoreCase(xpp.getName())) {
						result.setSignatureVerified(xpp.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						result.setErrorInfo(errorInfo);
						result.setStatus("1");

					}

					break;
				default:
					break;
				}

				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Collects commentDefault blocks into a CommentList, filling content, commentSeq as an int
	 * order and commentType as text for the current comment.
	 */
	public static CommentList parseCommentList(String xml) {
		if (TextUtils.isEmpty(xml)) {
			return null;
		}

		CommentList list = null;
		// Filled on each commentDefault end tag and attached only when commentDefaults closes.
		List<CommentInfo> comments = new ArrayList<CommentInfo>();

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);

			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xml));

			int eventType = xpp.getEventType();

			CommentInfo commentInfo = null;

			ErrorInfo errorInfo = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					list = new CommentList();
					list.setStatus("0");
					list.setSignatureVerified("1");

					break;

				case XmlPullParser.START_TAG:

					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						errorInfo = new ErrorInfo();
					} else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorCode(xpp.nextText());
					} else if ("errorName".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorName(xpp.nextText());
					}

					if ("commentDefault".equalsIgnoreCase(xpp.getName())) {
						// content, commentSeq and commentType write into this current comment, so
						// they need an enclosing commentDefault.
						commentInfo = new CommentInfo();
					} else if ("content".equalsIgnoreCase(xpp.getName())) {
						commentInfo.setContent(xpp.nextText());
					} else if ("commentSeq".equalsIgnoreCase(xpp.getName())) {
						try {
							// Example: "2" sets order 2. A non-integer is printed and the order
							// keeps its default.
							commentInfo
									.setOrder(Integer.parseInt(xpp.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("commentType".equalsIgnoreCase(xpp.getName())) {
						commentInfo.setType(xpp.nextText());
					} else if ("signatureServer".equalsIgnoreCase(xpp.getName())) {
						list.setSignatureVerified(xpp.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						list.setErrorInfo(errorInfo);
						list.setStatus("1");

					} else if ("commentDefault".equalsIgnoreCase(xpp.getName())) {
						// A new CommentInfo is created at the next commentDefault start tag, so
						// the added object is not changed afterwards.
						comments.add(commentInfo);
					} else if ("commentDefaults".equalsIgnoreCase(xpp.getName())) {
						list.setCommentList(comments);
					}

					break;
				default:
					break;
				}

				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Collects commentShow blocks into a DesignCommentList. commentsCount is kept as text and set
	 * directly on the list, and each block's fields go into the current DesignCommentInfo.
	 */
	public static DesignCommentList parseDesignCommentList(String xml) {
		if (TextUtils.isEmpty(xml)) {
			return null;
		}

		DesignCommentList list = null;
		// Filled on each commentShow end tag and attached only on the commentShows end tag.
		List<DesignCommentInfo> comments = new ArrayList<DesignCommentInfo>();

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);

			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xml));

			int eventType = xpp.getEventType();

			DesignCommentInfo designCommentInfo = null;

			ErrorInfo errorInfo = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					list = new DesignCommentList();
					list.setStatus("0");
					list.setSignatureVerified("1");

					break;

				case XmlPullParser.START_TAG:

					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						errorInfo = new ErrorInfo();
					} else if ("errorCode".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorCode(xpp.nextText());
					} else if ("errorName".equalsIgnoreCase(xpp.getName())) {
						errorInfo.setErrorName(xpp.nextText());
					}

					if ("commentsCount".equalsIgnoreCase(xpp.getName())) {
						// Stored as text, so the count is not checked against the number of
						// commentShow blocks read.
						list.setCommentCnt(xpp.nextText());
					} else if ("commentShow".equalsIgnoreCase(xpp.getName())) {
						// commentId through commentByme write into this object and need an
						// enclosing commentShow start tag.
						designCommentInfo = new DesignCommentInfo();
					} else if ("commentId".equalsIgnoreCase(xpp.getName())) {
						designCommentInfo.setCommentId(xpp.nextText());
					} else if ("content".equalsIgnoreCase(xpp.getName())) {
						designCommentInfo.setContent(xpp.nextText());
					} else if ("userName".equalsIgnoreCase(xpp.getName())) {
						designCommentInfo.setUserName(xpp.nextText());
					} else if ("userProfilePic".equalsIgnoreCase(xpp.getName())) {
						designCommentInfo.setUserProfilePic(xpp.nextText());
					} else if ("creatDate".equalsIgnoreCase(xpp.getName())) {
						designCommentInfo.setCreateTime(xpp.nextText());
					} else if ("commentResource".equalsIgnoreCase(xpp.getName())) {
						designCommentInfo.setCommentResource(xpp.nextText());
					} else if ("commentByme".equalsIgnoreCase(xpp.getName())) {
						try {
							// commentByme is the only int field here; a value that does not parse
							// is printed and left at its default.
							designCommentInfo
									.setCommentByme(Integer.parseInt(xpp
											.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("signatureServer".equalsIgnoreCase(xpp.getName())) {
						list.setSignatureVerified(xpp.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if ("errorPage".equalsIgnoreCase(xpp.getName())) {
						list.setErrorInfo(errorInfo);
						list.setStatus("1");

					} else if ("commentShow".equalsIgnoreCase(xpp.getName())) {
						// Each closed block is appended in document order.
						comments.add(designCommentInfo);
					} else if ("commentShows".equalsIgnoreCase(xpp.getName())) {
						// Attaches the list, which holds every commentShow block closed so far.
						list.setCommentList(comments);
					}

					break;
				default:
					break;
				}

				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

}
