/*
 * Fetches and posts theme, wallpaper and mobile-browser data for a cloud service and turns each
 * response into a typed reply object. Every request method first passes its parameter map through
 * addCommonParams. GET calls then send those parameters in a URL from buildSignedUrl, and POST
 * calls send them as the body to a plain buildUrl address. The response text goes through
 * HttpHelper to the matching ThemeReplyParser method. One shared instance comes from getInstance,
 * and addCommonParams reads the current HiSDKInfo on each request, so a refresh through
 * getInstance changes the fields sent by every later call.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.wallpaper.MobilebrowserLableReplay;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeBaseReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeCommentReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeDownloadReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeHotWordReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeOrderCommitReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeOrderReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeRankReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeRecommendReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeResourceDetailReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeResourceReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeScoreReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeSearchReply;
import com.zalmevik.hitv.hicloud.bean.wallpaper.ThemeTopicReply;
import com.zalmevik.hitv.hicloud.http.HttpHelper;
import com.zalmevik.hitv.hicloud.parser.ThemeReplyParser;
import com.zalmevik.hitv.hicloud.service.WallPaperService;

import java.io.IOException;
import java.util.HashMap;

public class WallPaperServiceImpl extends WallPaperService{

    /**
     * The single shared service object, created by the first getInstance call and reused by every
     * later one.
     */
    private static WallPaperService instance;
    
    protected WallPaperServiceImpl(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }
    
    /**
     * Double-checked creation under the class lock: the call that builds the instance hands its
     * HiSDKInfo to the constructor. Only a call that finds the instance already set goes through
     * refresh with its HiSDKInfo.
     */
    public static WallPaperService getInstance(HiSDKInfo hiSDKInfo) {
        if (instance == null) {
            synchronized (WallPaperServiceImpl.class) {
                if (instance == null) {
                    instance = new WallPaperServiceImpl(hiSDKInfo);
                } 
            }
        } else {
            instance.refresh(hiSDKInfo);
        }
        return instance;
    }
    // 推荐
    @Override
    public ThemeRecommendReply getThemeRecommend(HashMap<String, String> commonParams) {
        // The caller's map is filled in place and not replaced when null, so a null map makes the
        // puts in addCommonParams throw NullPointerException whenever SDK info is present.
        commonParams = addCommonParams(commonParams);
        // The URL is built from the map after the common fields are added, so token, timestamp and
        // the rest are part of what buildSignedUrl receives.
        String result = HttpHelper.doGet(buildSignedUrl("theme/recommend", commonParams), "UTF-8", 1);
        ThemeRecommendReply recommend = null;
        try {
            recommend = ThemeReplyParser.parseThemeRecommend(result);
        } catch (IOException e) {
            // An IOException from the parser is only printed, and the method returns null, so
            // callers must check for null; every reply method below handles errors the same way.
            e.printStackTrace();
        }
        return recommend;
    }

	@Override
	public ThemeRankReply getThemeRank(HashMap<String, String> commonParams) {
		// Same flow as the recommend call, aimed at the rank path with the rank parser.
		commonParams = addCommonParams(commonParams);
		String result = HttpHelper.doGet(buildSignedUrl("theme/rank", commonParams), "UTF-8", 1);
		ThemeRankReply recommend = null;
		try {
			recommend = ThemeReplyParser.parseThemeRank(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return recommend;
	}
	@Override
	public ThemeResourceReply getThemeResource(HashMap<String, String> commonParams) {
		// Like the other GET calls here, there is no null guard on the map before common fields
		// are added.
		commonParams = addCommonParams(commonParams);
		String result = HttpHelper.doGet(buildSignedUrl("theme/resource", commonParams), "UTF-8", 1);
		ThemeResourceReply recommend = null;
		try {
			 recommend = ThemeReplyParser.parseThemeResource(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return recommend;
	}

	@Override
	public ThemeResourceDetailReply getThemeResourceDetail(HashMap<String, String> commonParams) {
		commonParams = addCommonParams(commonParams);
		// The detail call differs from the resource list only in path and parser; the parameters
		// come wholly from the caller plus the common fields.
		String result = HttpHelper.doGet(buildSignedUrl("theme/resourceDetail", commonParams), "UTF-8", 1);
		ThemeResourceDetailReply recommend = null;
		try {
			 recommend = ThemeReplyParser.parseThemeResourceDetail(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return recommend;
	}

	@Override
	public ThemeHotWordReply getThemeHotWord(HashMap<String, String> commonParams) {
		commonParams = addCommonParams(commonParams);
		// A hot-word request without caller parameters still needs a non-null empty map, as the
		// common fields are put into it.
		String result = HttpHelper.doGet(buildSignedUrl("theme/hotWord", commonParams), "UTF-8", 1);
		ThemeHotWordReply recommend = null;
		try {
		    	recommend = ThemeReplyParser.parseThemeHotWord(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return recommend;
	}

	@Override
	public ThemeSearchReply themeSearch(HashMap<String, String> commonParams) {
		commonParams = addCommonParams(commonParams);
		// The search terms travel in the signed query string with the common fields.
		String result = HttpHelper.doGet(buildSignedUrl("theme/search", commonParams), "UTF-8", 1);
		ThemeSearchReply recommend = null;
		try {
			 recommend = ThemeReplyParser.parseThemeSearch(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return recommend;
	}

	@Override
	public ThemeOrderReply getThemeOrder(HashMap<String, String> commonParams) {
		commonParams = addCommonParams(commonParams);
		// The order lookup goes by GET, while committing an order below uses POST.
		String result = HttpHelper.doGet(buildSignedUrl("theme/order", commonParams), "UTF-8", 1);
		ThemeOrderReply recommend = null;
		try {
			 recommend = ThemeReplyParser.parseThemeOrder(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return recommend;
	}

	@Override
	public ThemeDownloadReply themeDownload(HashMap<String, String> commonParams) {
		commonParams = addCommonParams(commonParams);
		// This is the only request in this class that uses the four-argument doGet with a trailing
		// false.
		String result = HttpHelper.doGet(buildSignedUrl("theme/download", commonParams), "UTF-8", 1, false);
		ThemeDownloadReply recommend = null;
		try {
			 recommend = ThemeReplyParser.parseThemeDownload(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return recommend;
	}
	
    @Override
    public ThemeScoreReply uploadThemeScore(HashMap<String, String> params) {
        // POST methods swap a null map for an empty one, so the common fields can still be added
        // and the request still goes out.
        if (null == params)
            params = new HashMap<String, String>();
        params = addCommonParams(params);
        // Parameters go in the request body, and the URL comes from buildUrl instead of the
        // signing step that the GET methods use.
        String result = HttpHelper.doPost(buildUrl("theme/score"), "UTF-8", params, 1);
        ThemeScoreReply reply = null;
        try {
            reply = ThemeReplyParser.parseThemeScore(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reply;
    }
	@Override
	protected HashMap<String, String> addCommonParams(HashMap<String, String> commonParams) {
		HiSDKInfo sdkInfo = getHiSDKInfo();
		// With no SDK info the map is returned untouched, so the request carries only the caller's
		// own keys.
		if (sdkInfo == null) {
			return commonParams;
		}
		// put replaces any value the caller already set under these six keys, so the caller cannot
		// override them.
		commonParams.put("accessToken", sdkInfo.getToken());
		commonParams.put("version", sdkInfo.getVersion());
		// Seconds, not milliseconds: for example 1234567890123 ms divided by 1000 gives
		// "1234567890". Reusing a map on a later call stamps it again.
		commonParams.put("timeStamp", "" + System.currentTimeMillis()/1000);
		commonParams.put("format", String.valueOf(1));
		commonParams.put("languageId", sdkInfo.getLanguageId());
		commonParams.put("sourceType", "1");
		return commonParams;
	}

	@Override
	public ThemeCommentReply themeGetComments(HashMap<String, String> commonParams) {
		// The comment list is read by signed GET; posting a comment goes through
		// uploadThemeComments by POST.
		commonParams = addCommonParams(commonParams);
		String result = HttpHelper.doGet(buildSignedUrl("theme/getComments", commonParams), "UTF-8", 1);
		ThemeCommentReply comment = null;
		try {
			comment = ThemeReplyParser.parseThemeComment(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return comment;
	}

	@Override
	public ThemeBaseReply uploadThemeComments(HashMap<String, String> params) {
        if (null == params)
            params = new HashMap<String, String>();
        params = addCommonParams(params);
        String result = HttpHelper.doPost(buildUrl("theme/comments"), "UTF-8", params, 1);
        ThemeBaseReply reply = null;
        try {
            // This reuses the score parser, and its ThemeScoreReply result is returned as the
            // ThemeBaseReply type.
            reply = ThemeReplyParser.parseThemeScore(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reply;
	}

	@Override
	public ThemeOrderCommitReply commitOrder(HashMap<String, String> params) {
        if (null == params)
            params = new HashMap<String, String>();
        params = addCommonParams(params);
        // Committing an order is a POST, unlike the order lookup, so a null map is accepted here.
        String result = HttpHelper.doPost(buildUrl("theme/commitorder"), "UTF-8", params, 1);
        ThemeOrderCommitReply reply = null;
        try {
        	reply = ThemeReplyParser.parseThemeOrderCommit(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reply;
	}
	@Override
	public MobilebrowserLableReplay mobilebrowserLable(int requestMode, long lastUpdateTime, int requestType) {
		// The method builds its own map from the three numbers. For example, requestMode 2,
		// lastUpdateTime 0 and requestType 1 become the strings "2", "0" and "1" before the common
		// fields are added.
		HashMap<String, String> commonParams = new HashMap<String, String>();
		commonParams.put("requestMode", String.valueOf(requestMode));
		commonParams.put("lastUpdateTime", String.valueOf(lastUpdateTime));
		commonParams.put("requestType", String.valueOf(requestType));
		commonParams = addCommonParams(commonParams);
		String result = HttpHelper.doGet(buildSignedUrl("mobilebrowser/lable", commonParams), "UTF-8", 1);
		MobilebrowserLableReplay recommend = null;
		try {
			 recommend = ThemeReplyParser.parseMobilebrowserLable(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return recommend;
	}

	@Override
	public ThemeTopicReply getThemeTopic(HashMap<String, String> params) {
		// No null guard here: a null map fails in addCommonParams whenever SDK info is present.
		params = addCommonParams(params);
		String result = HttpHelper.doGet(buildSignedUrl("theme/topic", params), "UTF-8", 1);
		ThemeTopicReply reply = null;
		try {
			reply = ThemeReplyParser.parseThemeTopic(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return reply;
	}

	@Override
	public ThemeBaseReply mobilebrowserRecommendlog(String logParameter) {
		HashMap<String, String> commonParams = new HashMap<String, String>();
		// HashMap allows null values, so a null logParameter is stored as an entry with a null
		// value and passed on to doPost.
		commonParams.put("logParameter", logParameter);
		commonParams = addCommonParams(commonParams);
		String result = HttpHelper.doPost(buildUrl("mobilebrowser/recommendlog"), "UTF-8", commonParams, 1);
		ThemeBaseReply reply = null;
		try {
			// The generic base parser is used because this log call returns only a status-style
			// reply.
			reply = ThemeReplyParser.parseThemeBase(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return reply;
	}

}
