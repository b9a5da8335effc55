/*
 * Implements the SNS client: it builds request URLs from the shared SDK settings, sends them
 * through HttpHelper, and turns each reply into a result bean with SnsReplyParser. Read endpoints
 * use GET and put the caller's parameters in the query. Write endpoints use POST, send the map as
 * the body, and put only the fixed SDK suffix in the URL. If parsing fails, the stack trace is
 * printed and null is returned. Sharing a local picture chains four steps: fetch uploader config
 * from the storage service, upload the file on a worker thread, save its metadata, then post the
 * share. uploadImage sets uploaderParam, which buildMetaData and saveMetaInfo read afterwards, so
 * those two must run after it.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.sns.BlogList;
import com.zalmevik.hitv.hicloud.bean.sns.CommentList;
import com.zalmevik.hitv.hicloud.bean.sns.DelBlogCommentResult;
import com.zalmevik.hitv.hicloud.bean.sns.DesignCommentList;
import com.zalmevik.hitv.hicloud.bean.sns.FileFormatException;
import com.zalmevik.hitv.hicloud.bean.sns.ForwardBlogResult;
import com.zalmevik.hitv.hicloud.bean.sns.ProfileInfo;
import com.zalmevik.hitv.hicloud.bean.sns.ProfileList;
import com.zalmevik.hitv.hicloud.bean.sns.ShareResultInfo;
import com.zalmevik.hitv.hicloud.bean.sns.ShareType;
import com.zalmevik.hitv.hicloud.bean.sns.SpecifiedBlogCount;
import com.zalmevik.hitv.hicloud.bean.sns.UploadInfo;
import com.zalmevik.hitv.hicloud.bean.sns.UploaderParam;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UpdateInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UploadMetaInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UploaderInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.parser.SnsReplyParser;
import com.zalmevik.hitv.hicloud.service.HiCloudSNSService;
import com.zalmevik.hitv.hicloud.service.HiCloudStorageService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SNSServiceImpl extends HiCloudSNSService {
	/**
	 * Process-wide singleton created by the first getInstance call; later calls reuse it and
	 * refresh it with the SDK info they pass.
	 */
	private static HiCloudSNSService instance = null;
	/**
	 * Replaced from HiCloudServiceFactory in both uploadImage and saveMetaInfo, each time with the
	 * sdkInfo passed to that method.
	 */
	private HiCloudStorageService storageService = null;
	/**
	 * Parameters of the latest upload. It stays null until uploadImage reaches the upload step,
	 * and buildMetaData and saveMetaInfo dereference it.
	 */
	private UploaderParam uploaderParam;
	/**
	 * Cached uploader config, kept across calls. uploadImage reuses it only while its status
	 * parses to 0; otherwise it fetches it again.
	 */
	UploaderInfo uploaderInfo = null;

	HashMap<String, String[]> cache = new HashMap<String, String[]>();

	protected SNSServiceImpl(HiSDKInfo sdkInfo) {
		super(sdkInfo);
	}

	/**
	 * Package-private accessor that lets other classes in this package read the parameters stored
	 * by uploadImage.
	 */
	final UploaderParam getUploaderParam() {
		return this.uploaderParam;
	}

	private void setUploaderParam(UploaderParam param) {
		this.uploaderParam = param;
	}

	@Override
	protected void initApi() {
		super.initApi();
		this.getHiSDKInfo().setPrefix("api");
	}

	String logTag = "SNSService";

	/**
	 * Produces host, prefix, path and a fixed query of language_id, appPakageName, oauthToken,
	 * version and format, in that order. These values are appended as they are, without URL
	 * encoding. POST endpoints use this builder, so their own parameters never appear in the URL.
	 */
	protected String buildBaseUrl(String requestPath) {
		HiSDKInfo sdkInfo = getHiSDKInfo();
		String suffix = "";
		StringBuilder buildSuffix = new StringBuilder();
		buildSuffix.append("language_id");
		buildSuffix.append("=");
		buildSuffix.append(sdkInfo.getLanguageId());

		buildSuffix.append("&");

		buildSuffix.append("appPakageName");
		buildSuffix.append("=");
		buildSuffix.append(sdkInfo.getPackageName());

		buildSuffix.append("&");

		buildSuffix.append("oauthToken");
		buildSuffix.append("=");
		buildSuffix.append(sdkInfo.getToken());

		buildSuffix.append("&");
		buildSuffix.append("version");
		buildSuffix.append("=");
		buildSuffix.append(sdkInfo.getVersion());

		buildSuffix.append("&");
		buildSuffix.append("format");
		buildSuffix.append("=");
		// A format of "0" selects xml; every other value selects json.
		if (sdkInfo.getFormat().equals("0")) {
			buildSuffix.append("xml");
		} else {
			buildSuffix.append("json");
		}
		suffix = buildSuffix.toString();

		StringBuilder buildUrl = new StringBuilder();
		buildUrl.append("http://");
		buildUrl.append(sdkInfo.getDomainName());
		buildUrl.append("/");
		buildUrl.append(sdkInfo.getPrefix());
		buildUrl.append("/");
		buildUrl.append(requestPath);
		buildUrl.append("?");
		buildUrl.append(suffix);

		return buildUrl.toString();
	}

	protected String buildUrlWithParams(String requsetPath,
			Map<String, String> paramMap) {
		HiSDKInfo sdkInfo = getHiSDKInfo();
		String suffix = "";
		StringBuilder buildSuffix = new StringBuilder();
		buildSuffix.append("language_id");
		buildSuffix.append("=");
		buildSuffix.append(sdkInfo.getLanguageId());

		buildSuffix.append("&");

		buildSuffix.append("appPakageName");
		buildSuffix.append("=");
		buildSuffix.append(sdkInfo.getPackageName());

		buildSuffix.append("&");

		buildSuffix.append("oauthToken");
		buildSuffix.append("=");
		buildSuffix.append(sdkInfo.getToken());

		buildSuffix.append("&");
		buildSuffix.append("version");
		buildSuffix.append("=");
		buildSuffix.append(sdkInfo.getVersion());

		buildSuffix.append("&");
		buildSuffix.append("format");
		buildSuffix.append("=");
		if (sdkInfo.getFormat().equals("0")) {
			buildSuffix.append("xml");
		} else {
			buildSuffix.append("json");
		}
		suffix = buildSuffix.toString();

		StringBuilder buildUrl = new StringBuilder();
		buildUrl.append("http://");
		buildUrl.append(sdkInfo.getDomainName());
		buildUrl.append("/");
		buildUrl.append(sdkInfo.getPrefix());
		buildUrl.append("/");
		buildUrl.append(requsetPath);
		buildUrl.append("?");

		// With a null map the result equals buildBaseUrl's output for the same path.
		if (paramMap != null) {
			for (Map.Entry<String, String> entry : paramMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				try {
					value = (value == null) ? "" : URLEncoder.encode(value,
							"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				buildUrl.append(key);
				buildUrl.append("=");
				buildUrl.append(value);
				buildUrl.append("&");
			}
		}

		buildUrl.append(suffix);
		return buildUrl.toString();
	}

	/**
	 * Double-checked creation. The call that creates the instance uses sdkInfo through the
	 * constructor and does not call refresh. Every later call refreshes the shared instance, so
	 * the last caller's SDK info wins for all users.
	 */
	public static HiCloudSNSService getInstance(HiSDKInfo sdkInfo) {
		if (instance == null) {
			synchronized (SNSServiceImpl.class) {
				if (instance == null) {
					instance = new SNSServiceImpl(sdkInfo);
				}
			}
		} else {
			instance.refresh(sdkInfo);
		}
		return instance;
	}

	/**
	 * POSTs the caller's map to weibo/del. Like every POST wrapper here, it returns null when
	 * parsing throws, so callers must null-check.
	 */
	@Override
	public StatusInfo deleteBlog(HashMap<String, String> paramMap) {
		String result = HttpHelper
				.doPost(this
						.buildBaseUrl("weibo/del"),
						null, paramMap);

		StatusInfo statusInfo = null;
		try {
			statusInfo = SnsReplyParser.parseStatusInfo(result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return statusInfo;
	}

	/**
	 * Uses the same weibo/repost endpoint as forwardBlog but parses the reply as a StatusInfo.
	 */
	@Override
	public StatusInfo repostBlog(HashMap<String, String> paramsMap) {
		String result = HttpHelper
				.doPost(this
						.buildBaseUrl("weibo/repost"),
						null, paramsMap);
		StatusInfo statusInfo = null;

		try {
			statusInfo = SnsReplyParser.parseStatusInfo(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

	/**
	 * GET with the caller's map encoded into the query string of weibo/hot.
	 */
	@Override
	public BlogList getHotBlogList(HashMap<String, String> paramMap) {
		String result = HttpHelper
				.doGet(this
						.buildUrlWithParams(
								"weibo/hot",
								paramMap), null);

		BlogList blogList = null;
		try {
			blogList = SnsReplyParser.parseBlogList(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return blogList;

	}

	/**
	 * GET to weibo/tmline_count with the map in the query; the reply is parsed into a
	 * SpecifiedBlogCount.
	 */
	@Override
	public SpecifiedBlogCount getSpecifiedBlogCount(
			HashMap<String, String> paramMap) {
		String result = HttpHelper
				.doGet(this
						.buildUrlWithParams(
								"weibo/tmline_count",
								paramMap), null);

		SpecifiedBlogCount specifiedBlogCount = null;
		try {
			specifiedBlogCount = SnsReplyParser
					.parseSpecifiedBlogCount(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return specifiedBlogCount;
	}

	/**
	 * Search is sent as a POST with the map as the body, unlike the other list reads, which use
	 * GET.
	 */
	@Override
	public BlogList searchBlogList(HashMap<String, String> paramsMap) {
		String result = HttpHelper
				.doPost(this
						.buildBaseUrl("weibo/so"),
						null, paramsMap);
		BlogList blogList = null;
		try {
			blogList = SnsReplyParser.parseBlogList(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return blogList;

	}

	/**
	 * GET to weibo/list with the caller's map in the query, parsed as a BlogList.
	 */
	@Override
	public BlogList getBlogList(HashMap<String, String> paramMap) {
		String uri = this
				.buildUrlWithParams(
						"weibo/list",
						paramMap);
		String result = HttpHelper.doGet(uri, null);
		BlogList blogList = null;
		try {
			blogList = SnsReplyParser.parseBlogList(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return blogList;
	}

	/**
	 * POST to weibo/mark; the reply is parsed as a StatusInfo.
	 */
	@Override
	public StatusInfo markBlogViewTimes(HashMap<String, String> paramMap) {
		String result = HttpHelper
				.doPost(this
						.buildBaseUrl("weibo/mark"),
						null, paramMap);
		StatusInfo statusInfo = null;
		try {
			statusInfo = SnsReplyParser.parseStatusInfo(result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return statusInfo;
	}

	/**
	 * Adding a favourite parses the reply as an UpdateInfo, while the fav/del calls below parse a
	 * StatusInfo.
	 */
	@Override
	public UpdateInfo collectBlog(HashMap<String, String> paramMap) {
		String result = HttpHelper.doPost(
				this.buildBaseUrl("fav/add"), null, paramMap);
		UpdateInfo updateInfo = null;
		try {
			updateInfo = SnsReplyParser.parseUpdateInfo(result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return updateInfo;
	}

	@Override
	public StatusInfo cancelBlog(HashMap<String, String> paramMap) {
		String result = HttpHelper.doPost(
				this.buildBaseUrl("fav/del"), null, paramMap);
		StatusInfo statusInfo = null;
		try {
			statusInfo = SnsReplyParser.parseStatusInfo(result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return statusInfo;
	}

	/**
	 * Same reply type as cancelBlog, but posted to the batch endpoint fav/del_batch.
	 */
	@Override
	public StatusInfo batchCancelBlog(HashMap<String, String> paramMap) {
		String result = HttpHelper.doPost(
				this.buildBaseUrl("fav/del_batch"), null, paramMap);
		StatusInfo statusInfo = null;
		try {
			statusInfo = SnsReplyParser.parseStatusInfo(result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return statusInfo;
	}

	/**
	 * GET to fav/list with the map in the query, parsed as a BlogList.
	 */
	@Override
	public BlogList getCollectionBlogList(HashMap<String, String> paramMap) {
		String uri = this.buildUrlWithParams("fav/list", paramMap);
		String result = HttpHelper.doGet(uri, null);
		BlogList blogList = null;
		try {
			blogList = SnsReplyParser.parseBlogList(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return blogList;
	}

	/**
	 * GET to user/pro_pics, parsed as a ProfileList.
	 */
	@Override
	public ProfileList getUserProfilePictureList(HashMap<String, String> paramMap) {
		String uri = this.buildUrlWithParams("user/pro_pics", paramMap);
		String result = HttpHelper.doGet(uri, null);
		ProfileList profileList = null;
		try {
			profileList = SnsReplyParser.parseProfileList(result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return profileList;
	}

	@Override
	public StatusInfo saveUserProfilePicture(HashMap<String, String> paramMap) {

		String result = HttpHelper.doPost(
				this.buildBaseUrl("user/pro_save"), null, paramMap);
		StatusInfo statusInfo = null;
		try {
			statusInfo = SnsReplyParser.parseStatusInfo(result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return statusInfo;
	}

	/**
	 * GET to user/pro_conf, parsed as a ProfileInfo.
	 */
	@Override
	public ProfileInfo getUserProfileConf(HashMap<String, String> paramMap) {
		String uri = this.buildUrlWithParams("user/pro_conf", paramMap);
		String result = HttpHelper.doGet(uri, null);
		ProfileInfo profileInfo = null;
		try {
			profileInfo = SnsReplyParser.parseProfileInfo(result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return profileInfo;
	}

	/**
	 * GET to comment/default, parsed as a CommentList.
	 */
	@Override
	public CommentList getCommentList(HashMap<String, String> paramMap) {
		String uri = this.buildUrlWithParams("comment/default", paramMap);
		String result = HttpHelper.doGet(uri, null);
		CommentList commentList = null;
		try {
			commentList = SnsReplyParser.parseCommentList(result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return commentList;

	}

	@Override
	public ShareResultInfo shareVideoLink(HashMap<String, String> paramMap) {
		String result = HttpHelper.doPost(
				this.buildBaseUrl("share/video"), null,
				paramMap);
		ShareResultInfo shareResultInfo = null;
		try {
			shareResultInfo = SnsReplyParser.parseShareResult(result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return shareResultInfo;
	}

	/**
	 * Builds the map for the map-based overload. A null or empty string becomes "", and the
	 * platform ids go to SDKUtil.join with "*" as the separator. shareType is the ordinal of
	 * ShareType.VIDEO_LINK, so reordering that enum changes the number sent.
	 */
	@Override
	public ShareResultInfo shareVideoLink(String content, String videoID,
			String videoType, List<String> platformIDList, String picUrl,
			String metaData) {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("content", TextUtils.isEmpty(content) ? "" : content);
		paramMap.put("3rdVValue", TextUtils.isEmpty(videoID) ? "" : videoID);
		paramMap.put("3rdVType", TextUtils.isEmpty(videoType) ? "" : videoType);
		paramMap.put("3rdBlogIds", SDKUtil.join(platformIDList, "*"));
		paramMap.put("picUrl", TextUtils.isEmpty(picUrl) ? "" : picUrl);
		paramMap.put("metaData", (TextUtils.isEmpty(metaData) ? "" : metaData));
		paramMap.put("shareType", String.valueOf(ShareType.VIDEO_LINK
				.ordinal()));
		ShareResultInfo shareResultInfo = shareVideoLink(paramMap);
		return shareResultInfo;
	}

	@Override
	public ShareResultInfo sharePic(HashMap<String, String> paramMap) {
		String result = HttpHelper.doPost(
				this.buildBaseUrl("share/pic"), null, paramMap);
		ShareResultInfo shareResultInfo = null;
		try {
			shareResultInfo = SnsReplyParser.parseShareResult(result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return shareResultInfo;
	}

	/**
	 * Runs upload, metadata save and share post in order. It returns null when either of the first
	 * two steps yields no object id. It returns a ShareResultInfo carrying only the error when a
	 * step reports error info. The object-id check comes first, so a failed upload with no object
	 * id returns null rather than its error.
	 */
	@Override
	public ShareResultInfo sharePic(String content, String path,
			List<String> platformIDList) {
		HiSDKInfo sdkInfo = getHiSDKInfo();
		SDKUtil.log(logTag,
				"first: " + sdkInfo.getDomainName());
		ShareResultInfo shareResultInfo = new ShareResultInfo();
		UploadInfo uploadInfo = uploadImage(path, ShareType.LOCAL_IMG.ordinal(), sdkInfo,
				platformIDList);
		if (uploadInfo == null || TextUtils.isEmpty(uploadInfo.getObjectId())) {
			return null;
		}

		if (uploadInfo.getErrorInfo() != null) {
			SDKUtil.log(logTag, "result is errorInfo, do not save meta data . ");
			shareResultInfo.setErrorInfo(uploadInfo.getErrorInfo());
			return shareResultInfo;
		}

		SDKUtil.log(logTag,
				"second: " + this.getHiSDKInfo().getDomainName());

		UploadMetaInfo uploadMetaInfo = saveMetaInfo(uploadInfo, sdkInfo);
		if (uploadMetaInfo == null
				|| TextUtils.isEmpty(uploadMetaInfo.getObjectId())) {
			SDKUtil.log(logTag, "uploadMetaInfon is null ");
			return null;
		}

		if (uploadMetaInfo.getErrorInfo() != null) {
			shareResultInfo.setErrorInfo(uploadMetaInfo.getErrorInfo());
			return shareResultInfo;
		}

		// sdkInfo was captured before the storage calls and is set back on this service here, so
		// the share POST is built from it.
		this.setHiSDKInfo(sdkInfo); //reset for sns
		
		SDKUtil.log(logTag,
				"third: " + this.getHiSDKInfo().getDomainName());
		// The picUrl sent is the file path reported by the upload, not the local path the caller
		// passed.
		String picUrl = uploadInfo.getFilePath();
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("content", TextUtils.isEmpty(content) ? "" : content);
		// buildMetaData derives the name from uploaderParam, which uploadImage set, so this name
		// matches the one saved by saveMetaInfo.
		paramMap.put("metaData", this.buildMetaData());
		paramMap.put("objectId", uploadMetaInfo.getObjectId());
		paramMap.put("picUrl", TextUtils.isEmpty(picUrl) ? "" : picUrl);
		paramMap.put("3rdBlogIds", SDKUtil.join(platformIDList, "*"));
		paramMap.put("shareType", String.valueOf(ShareType.LOCAL_IMG.ordinal()));

		shareResultInfo = this.sharePic(paramMap);
		return shareResultInfo;
	}

	@Override
	public ShareResultInfo shareApp(HashMap<String, String> paramMap) {
		String result = HttpHelper.doPost(
				this.buildBaseUrl("share/app"), null, paramMap);
		ShareResultInfo shareResultInfo = null;
		try {
			shareResultInfo = SnsReplyParser.parseShareResult(result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return shareResultInfo;

	}

	@Override
	public ShareResultInfo shareWeb(HashMap<String, String> paramMap) {
		String result = HttpHelper.doPost(
				this.buildBaseUrl("share/web"), null, paramMap);
		ShareResultInfo shareResultInfo = null;
		try {
			shareResultInfo = SnsReplyParser.parseShareResult(result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return shareResultInfo;

	}

	/**
	 * Posts to the same weibo/repost endpoint as repostBlog, but parses the reply as a
	 * ForwardBlogResult.
	 */
	@Override
	public ForwardBlogResult forwardBlog(HashMap<String, String> paramMap) {
		// 转发到微博
		String result = HttpHelper
				.doPost(this
						.buildBaseUrl("weibo/repost"),
						null, paramMap);
		ForwardBlogResult forwardBlogResult = null;
		try {
			forwardBlogResult = SnsReplyParser
					.parseForwardBlogResult(result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return forwardBlogResult;

	}

	/**
	 * GET to comment/show, parsed as a DesignCommentList.
	 */
	@Override
	public DesignCommentList getDesignCommentList(HashMap<String, String> paramMap) {
		String uri = this.buildUrlWithParams("comment/show", paramMap);
		String result = HttpHelper.doGet(uri, null);
		DesignCommentList designCommentList = null;
		try {
			designCommentList = SnsReplyParser
					.parseDesignCommentList(result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return designCommentList;
	}

	@Override
	public DelBlogCommentResult delBlogComment(HashMap<String, String> paramMap) {
		// 删除微博评论
		String result = HttpHelper.doPost(
				this.buildBaseUrl("comment/del"), null, paramMap);
		DelBlogCommentResult delBlogCommentResult = null;
		try {
			delBlogCommentResult = SnsReplyParser
					.parseDelBlogCommentResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return delBlogCommentResult;
	}

	/**
	 * It fetches uploader config with an empty parameter map, or reuses the cached config. It
	 * stores an UploaderParam for the file, then runs an UploadTask on a fresh single-thread
	 * executor. The caller blocks in Future.get until the task finishes. It returns null when the
	 * config is missing, its status is not 0, or the task is interrupted or throws. The executor
	 * is shut down in every path that reaches the upload.
	 */
	private UploadInfo uploadImage(String bmp_path, int shareType,
			HiSDKInfo sdkInfo, List<String> platformIDList) {

		HashMap<String, String> paramMap = new HashMap<String, String>();
		HiSDKInfo tempsdkInfo = sdkInfo;
		this.storageService = HiCloudServiceFactory
				.getCloudStorageService(tempsdkInfo);

		SDKUtil.log(logTag,
				"begin to upload " + tempsdkInfo.getDomainName());

		// upload image: 1.get config data
		final UploaderInfo uploaderInfo;
		// The cached config is refetched when none exists yet or when its last status was not 0,
		// so a failed lookup is retried on the next share.
		if ((this.uploaderInfo == null)
				|| (Integer.parseInt(this.uploaderInfo.getStatus()) != 0)) {
			this.uploaderInfo = this.storageService.getUploaderInfo(paramMap);
		}

		uploaderInfo = this.uploaderInfo;

		if (uploaderInfo == null) {
			return null;
		}

		SDKUtil.log(
				logTag,
				"upip" + uploaderInfo.getUploaderIP()
						+ uploaderInfo.getUploaderPort());

		if (Integer.parseInt(uploaderInfo.getStatus()) != 0) {
			return null;
		} else {
			UploaderParam uploaderParam = new UploaderParam();
			uploaderParam.setIp(uploaderInfo.getUploaderIP());
			uploaderParam.setPort(uploaderInfo.getUploaderPort());
			uploaderParam.setFileName(bmp_path);
			uploaderParam.setShareType(shareType);
			uploaderParam.setAction("upload");
			SDKUtil.log(logTag, "get ip port from EPG ...  ");
			// Stored on this instance before the task is submitted; buildMetaData and saveMetaInfo
			// read it after the upload returns.
			setUploaderParam(uploaderParam);
			SDKUtil.log(logTag, "--" + uploaderParam.toString());
			ExecutorService exec = Executors.newSingleThreadExecutor();
			UploadTask task = new UploadTask(this, bmp_path, tempsdkInfo,
					platformIDList);
			Future<UploadInfo> uploadFuture = exec.submit(task);
			try {
				// Blocks until the task completes, which makes sharePic synchronous even though
				// the upload runs on another thread.
				UploadInfo upLoadInfo = uploadFuture.get();
				return upLoadInfo;

			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			} finally {
				exec.shutdown();
			}

		}
		return null;
	}

	/**
	 * Uses the last segment of the uploaded path as the picture name. For example,
	 * "/sdcard/pic/a.png" gives {"pic":{"creatTime":"","name":"a.png"}}. split drops trailing
	 * empty strings, so "/a/b/" yields "b". "/" splits to an empty array, so the whole "/" is
	 * kept. The name goes into the JSON text without escaping.
	 */
	private String buildMetaData() {
		String uploadFileName = uploaderParam.getFileName();
		if (uploadFileName == null) {
			uploadFileName = "";
		}
		String[] arrayFileName = uploadFileName.split("/");
		String currentFileName = uploadFileName;
		if (arrayFileName.length != 0) {
			currentFileName = arrayFileName[arrayFileName.length - 1];
		}
		String metaData = "{\"pic\":{\"creatTime\":\"\",\"name\":\""
				+ currentFileName + "\"}}";
		return metaData;
	}
	

	/**
	 * Returns null for a null uploadInfo. Otherwise it sends object id, metadata, share type,
	 * usedType, shareFlag 1 and the uploaded file path to the storage service built from sdkInfo.
	 */
	private UploadMetaInfo saveMetaInfo(UploadInfo uploadInfo,
			HiSDKInfo sdkInfo) {
		UploadMetaInfo uploadMetaInfo = null;
		if (uploadInfo != null) {
			int tempshareType = this.uploaderParam.getShareType();
			HashMap<String, String> paramMap = new HashMap<String, String>();

			paramMap.put("objectId", uploadInfo.getObjectId());
			paramMap.put("metaData", this.buildMetaData());
			// Example: shareType 99 is sent as shareType 1 with usedType 1. Any other value, such
			// as LOCAL_IMG's ordinal, is sent unchanged with usedType 2.
			if (tempshareType == 99) {
				// share type 99 is saved as share type 1 with used type 1
				paramMap.put("shareType",
						String.valueOf(1));
				paramMap.put("usedType",
						"1");
			} else {
				paramMap.put("shareType",
						String.valueOf(this.uploaderParam.getShareType()));
				paramMap.put("usedType",
						"2");
			}
			paramMap.put("shareFlag", "1");
			paramMap.put("filePath", uploadInfo.getFilePath());

			storageService = HiCloudServiceFactory.getCloudStorageService(sdkInfo);
			SDKUtil.log(
					logTag,
					"save metainfo begin:" + uploadInfo.getObjectId() + " "
							+ this.getHiSDKInfo().getDomainName() + " storageService:" + storageService.getHiSDKInfo().getDomainName());
			uploadMetaInfo = storageService.saveUploadMetaInfo(paramMap);

		}
		return uploadMetaInfo;
	}

	String buildUploadUrl(UploaderParam uploadParam) {
		StringBuilder builder = new StringBuilder();
		builder.append("http://" + uploadParam.getIp() + ":"
				+ uploadParam.getPort() + "/");
		builder.append(uploadParam.getAction());
		builder.append("?");
		SDKUtil.log(logTag, "upload url  " + builder.toString());
		return builder.toString();
	}

	/**
	 * Detects the type from the first two bytes by joining their unsigned decimal values. For
	 * example, bytes 71 and 73 give "7173", which maps to gif. An unrecognised pair gives "unknown
	 * type: " plus the digits. With no allowed list, any recognised type passes. With a list, the
	 * detected type is tried first, then the file extension. Otherwise the FileFormatException is
	 * thrown, and an IOException yields false.
	 */
	final boolean isValidImageFormat(File file, String[] saveFormats,
			String errorName) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);

			// 读取文件的前两个字节
			byte[] bytes = new byte[2];
			String formatCode = "";
			String fileType = "";
			// An empty file leaves fileType as "". A one-byte file leaves the second byte 0, so a
			// first byte of 255 gives "2550".
			if (fis.read(bytes) != -1) {
				for (int i = 0; i < bytes.length; i++) {
					formatCode += Integer.toString((bytes[i] & 0xFF));
				}
				// At most six digits come from two bytes, so parseInt never overflows here.
				int code = Integer.parseInt(formatCode);
				switch (code) {
				case 255216: // jpg

					fileType = "jpg";
					break;
				case 7173: // gif
					fileType = "gif";
					break;
				case 6677: // bmp
					fileType = "bmp";
					break;
				case 13780: // png
					fileType = "png";
					break;
				default:
					fileType = "unknown type: " + formatCode;
					break;
				}
			}

			String fileName = file.getName();

			String strSupportFormats = "";

			if (saveFormats == null || saveFormats.length == 0) {
				// fileType of "" also contains no "unknown type: ", so an empty file passes when
				// no allowed list is given.
				if (fileType.indexOf("unknown type: ") == -1) {
					SDKUtil.log(logTag, "support image format  " + fileType + " "
							+ fileName);

					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

					return true;
				}

			} else {

				for (int i = 0; i < saveFormats.length; i++) {
					if (fileType.equalsIgnoreCase(saveFormats[i])) {
						SDKUtil.log(logTag, "support image format  "
								+ saveFormats[i] + " " + fileName);
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						return true;
					}
				}

				if (!TextUtils.isEmpty(fileName)) {
					// Only an inner dot counts. "photo.PNG" becomes "png", while ".png" and
					// "photo." keep their whole name and then rarely match a format.
					int indexFileName = fileName.lastIndexOf('.');
					if ((indexFileName > 0)
							&& (indexFileName < (fileName.length() - 1))) {
						fileName = fileName.substring(indexFileName + 1)
								.toLowerCase();
					}

					for (int i = 0; i < saveFormats.length; i++) {
						// Collects every allowed format with a trailing comma, for the exception
						// message; for ["jpg","png"] this gives "jpg,png,".
						strSupportFormats += (saveFormats[i] + ",");
						if (fileName.equalsIgnoreCase(saveFormats[i])) {

							SDKUtil.log(logTag, "support image format  "
									+ saveFormats[i] + " " + fileName);
							try {
								fis.close();
							} catch (IOException e) {
								e.printStackTrace();
							}

							return true;
						}
					}
				}
			}

			throw new FileFormatException(fileName + " error file format "
					+ fileType + "," + "must be a picture, that " + errorName
					+ " only allow below pictures:" + strSupportFormats);
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}

	/**
	 * Posts one multipart part named "img" and returns the response body only on HTTP 200; any
	 * other code or an IOException returns null. With a null imgpath the connection is opened but
	 * nothing is written, and null is returned. Connect and read timeouts are 10 seconds each.
	 */
	String uploadFile(final File imgpath, final String urlPath) {
		HttpURLConnection conn = null;
		DataOutputStream dos = null;
		// A fresh random UUID is the multipart boundary, so the file bytes are unlikely to contain
		// it.
		String newName = UUID.randomUUID().toString();
		String strResult = null;
		try {
			URL url = new URL(urlPath);
			SDKUtil.log(logTag, "begin to connect  ");
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(10 * 1000);
			conn.setConnectTimeout(10 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + newName);

			if (imgpath != null) {

				dos = new DataOutputStream(conn.getOutputStream());
				StringBuffer sb = new StringBuffer();
				sb.append("--");

				sb.append(newName);
				sb.append("\r\n");
				sb.append("Content-Disposition: form-data"); // name和值之间要有个空格
				sb.append("; name=\"img\"; ");
				sb.append("filename=\"" + imgpath.getName() + "\"\r\n");
				sb.append("Content-Type: application/octet-stream; charset="
						+ "utf-8" + "\r\n");
				sb.append("\r\n");
				dos.write(sb.toString().getBytes());

				InputStream is = new FileInputStream(imgpath);
				byte[] bytes = new byte[1024];
				int len = 0;
				// Copies the file in 1024-byte chunks straight into the request body after the
				// part headers.
				while ((len = is.read(bytes)) != -1) {
					dos.write(bytes, 0, len);
					SDKUtil.log(logTag, "upload   " + len);
				}
				is.close();

				// The CRLF ends the file data before the closing "--boundary--" line; without it
				// the closing delimiter would join the last file bytes.
				byte[] end_data = ("\r\n").getBytes();
				dos.write(end_data);

				byte[] endEnd_data = ("--" + newName + "--" + "\r\n")
						.getBytes();
				dos.write(endEnd_data);
				// -- *** -- 标志着结束

				dos.flush();

				int code = conn.getResponseCode();

				SDKUtil.log(logTag, "response code:" + code);
				if (code == 200) {
					SDKUtil.log(logTag, "request success");
					InputStream input = conn.getInputStream();
					StringBuffer sb1 = new StringBuffer();
					int ss;
					// Each response byte becomes one char, so the result is only exact for
					// single-byte text.
					while ((ss = input.read()) != -1) {
						sb1.append((char) ss);
					}

					strResult = sb1.toString();
					SDKUtil.log(logTag, "result : " + strResult);
				} else {
					SDKUtil.log(logTag, "request error");
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			SDKUtil.log(logTag, "URL: " + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			SDKUtil.log(logTag, "IO: " + e.toString());
		}
		SDKUtil.log(logTag, "conn.disconnect() begin");
		if (conn != null) {
			conn.disconnect();
		}
		SDKUtil.log(logTag, "conn.disconnect() end");
		if (dos != null) {
			try {
				dos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		SDKUtil.log(logTag, "dos.close() end");
		return strResult;
	}
	
	/**
	 * 获取推荐视频列表
	 */
	@Override
	public String getRecommendVideo(int platFormId, int count) {
		// Negative count or platform id returns null; zero is accepted for both. The id is wrapped
		// as JSON text, so id 3 sends {"platFormId": [{"id": "3"}]}, which buildUrlWithParams
		// URL-encodes. The raw reply string is returned without parsing.
		if(count < 0 || platFormId < 0){
			return null;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("thirdPlatformId", "{\"platFormId\": [{\"id\": \"" + platFormId + "\"}]}");
		map.put("count", String.valueOf(count));
		
		String uri = this.buildUrlWithParams("video/recommend_list", map);
		String result = HttpHelper.doGet(uri, "UTF-8");
		return result;
	}

	/**
	 * 获取好友视频列表
	 */
	@Override
	public String getFriendsSharedVideo(int platFormId, int count) {
		// Unlike getRecommendVideo, the platform id must be positive here, and it is sent as a
		// plain number rather than JSON.
		if(count < 0 || platFormId <= 0){
			return null;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("thirdPlatformId", String.valueOf(platFormId));
		map.put("count", String.valueOf(count));
		
		String uri = this.buildUrlWithParams("video/friendsShare_list", map);
		String result = HttpHelper.doGet(uri, "UTF-8");
		return result;
	}

	/**
	 * 上报视频观看数
	 */
	@Override
	public String getVideoHits(int thiedPlatformId, String shareId, String authorId, String exInfo) {
		// Platform id, shareId and authorId are required; an empty exInfo is sent as "". The reply
		// string is returned unparsed.
		if(thiedPlatformId <= 0 || TextUtils.isEmpty(authorId) || TextUtils.isEmpty(shareId)){
			return null;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("thirdPlatformId", String.valueOf(thiedPlatformId));
		map.put("shareId", shareId);
		map.put("authorId", authorId);
		map.put("exInfo", TextUtils.isEmpty(exInfo) ? "" : exInfo);
		
		String uri = this.buildUrlWithParams("video/hits", map);
		String result = HttpHelper.doGet(uri, "UTF-8");
		return result;
	}
	
	/**
	 * up视频
	 */
	@Override
	public String upVideo(int thiedPlatformId, String shareId, String authorId, String exInfo) {
		// Takes the same inputs and checks as getVideoHits but targets video/up.
		if(thiedPlatformId <= 0 || TextUtils.isEmpty(authorId) || TextUtils.isEmpty(shareId)){
			return null;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("thirdPlatformId", String.valueOf(thiedPlatformId));
		map.put("shareId", shareId);
		map.put("authorId", authorId);
		map.put("exInfo", TextUtils.isEmpty(exInfo) ? "" : exInfo);
		
		String uri = this.buildUrlWithParams("video/up", map);
		String result = HttpHelper.doGet(uri, "UTF-8");
		return result;
	}
}
