package com.zalmevik.hitv.hicloud.service;

import android.content.Context;

import com.zalmevik.hitv.hicloud.bean.account.AccountGoodReply;
import com.zalmevik.hitv.hicloud.bean.account.AccountHistoryReply;
import com.zalmevik.hitv.hicloud.bean.account.AddressListReply;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeReply;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeSSO;
import com.zalmevik.hitv.hicloud.bean.account.BalanceReply;
import com.zalmevik.hitv.hicloud.bean.account.BillDetailReply;
import com.zalmevik.hitv.hicloud.bean.account.BillListReply;
import com.zalmevik.hitv.hicloud.bean.account.BillReply;
import com.zalmevik.hitv.hicloud.bean.account.BindRule;
import com.zalmevik.hitv.hicloud.bean.account.BlogAccessInfo;
import com.zalmevik.hitv.hicloud.bean.account.BlogStatusReply;
import com.zalmevik.hitv.hicloud.bean.account.ChargeListReply;
import com.zalmevik.hitv.hicloud.bean.account.ConsumeFlowList;
import com.zalmevik.hitv.hicloud.bean.account.ConsumptionDetailReply;
import com.zalmevik.hitv.hicloud.bean.account.ContactInfo;
import com.zalmevik.hitv.hicloud.bean.account.CouponCountInfo;
import com.zalmevik.hitv.hicloud.bean.account.CouponInfoList;
import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.account.GetUriReply;
import com.zalmevik.hitv.hicloud.bean.account.LatestFlowInfo;
import com.zalmevik.hitv.hicloud.bean.account.MemberListReply;
import com.zalmevik.hitv.hicloud.bean.account.OrderPasswordStatus;
import com.zalmevik.hitv.hicloud.bean.account.PicList;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.ServiceContactInfo;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.StringReply;
import com.zalmevik.hitv.hicloud.bean.account.ThirdAccountOauthLoginReplay;
import com.zalmevik.hitv.hicloud.bean.account.ThirdBindInfoReplay;
import com.zalmevik.hitv.hicloud.bean.account.ThirdCodeLoginReply;
import com.zalmevik.hitv.hicloud.bean.account.ThirdLoginReply;
import com.zalmevik.hitv.hicloud.bean.account.ThirdPlatformType;
import com.zalmevik.hitv.hicloud.bean.account.TopInfoList;
import com.zalmevik.hitv.hicloud.bean.account.UserScoreInfo;
import com.zalmevik.hitv.hicloud.bean.account.WasuBindInfoReply;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class HiCloudAccountService extends BaseService {

	protected HiCloudAccountService(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	protected String buildSignedUrl(String host, String path, Map<String, String> params) {
		return buildSignedHostUrl(host, path, params);
	}

	public abstract AppCodeReply appAuth(String appKey, String appSecret);

	public abstract AppCodeReply appAuth(HashMap<String, String> mapParams);

	public abstract AppCodeSSO appAuthSSO(HashMap<String, String> mapParams);

	public abstract SignonReplyInfo register(String appCode, String deviceId, String loginName, String password, String email);

	public abstract SignonReplyInfo register(HashMap<String, String> mapParams);

	public abstract SignonReplyInfo registerBind(HashMap<String, String> mapParams);

	public abstract SignonReplyInfo signon(String appCode, String deviceId, String loginName, String password);

	public abstract SignonReplyInfo signon(HashMap<String, String> mapParams);

	public abstract SignonReplyInfo signonBind(HashMap<String, String> mapParams);

	public abstract SignonReplyInfo signonDirect(HashMap<String, String> mapParams);

	public abstract ReplyInfo validateUserName(String token, String name);

	public abstract ReplyInfo validateUserName(HashMap<String, String> mapParams);

	public abstract ReplyInfo validateEmail(String token, String email);

	public abstract ReplyInfo validateEmail(HashMap<String, String> mapParams);

	public abstract ReplyInfo validateMobile(HashMap<String, String> mapParams);

	public abstract ReplyInfo validateNickName(String token, String nickname);

	public abstract ReplyInfo validateNickName(HashMap<String, String> mapParams);

	public abstract ReplyInfo findPassword(String token, String loginName, String email);

	public abstract ReplyInfo findPassword(HashMap<String, String> mapParams);

	public abstract ReplyInfo findPassswordCode(HashMap<String, String> mapParams);

	public abstract ReplyInfo findPassswordEmail(HashMap<String, String> mapParams);

	public abstract ReplyInfo findPassswordByCode(HashMap<String, String> mapParams);

	public abstract ReplyInfo findPassswordByEmail(HashMap<String, String> mapParams);

	public abstract ReplyInfo modifyPassword(String token, String oldPassword, String newPassword);

	public abstract ReplyInfo modifyPassword(HashMap<String, String> mapParams);

	public abstract SignonReplyInfo refreshToken(String token, String deviceId);

	public abstract SignonReplyInfo refreshToken(String deviceId);

	public abstract ReplyInfo logout(String token, String deviceId, String serialNo);

	public abstract ReplyInfo logout(HashMap<String, String> mapParams);

	public abstract PicList getCustomerPicList(String token);

	public abstract PicList getCustomerPicList();

	public abstract CustomerInfo getCustomerInfo(String token);

	public abstract CustomerInfo getCustomerInfo();

	public abstract ReplyInfo updateCustomerInfo(HashMap<String, String> mapParams);

	public abstract ReplyInfo verifyEmail();

	public abstract ReplyInfo verifyMobileCode();

	public abstract ReplyInfo verifyMobile(HashMap<String, String> mapParams);

	public abstract ContactInfo getContactInfo(HashMap<String, String> mapParams);

	public abstract BlogStatusReply getBinders();

	public abstract BlogAccessInfo getBindAccess(HashMap<String, String> mapParams);

	public abstract BillReply phoneCardDeposit(String token, String cardNumber, String cardPwd, double amount);

	public abstract BillReply phoneCardDeposit(HashMap<String, String> mapParams);

	public abstract BillReply bankCardDeposit(String token, String cardNumber, String cellPhone, String idCardType, String idNumber, double amount);

	public abstract BillReply bankCardDeposit(HashMap<String, String> mapParams);

	public abstract ChargeListReply getChargeList(String token, long startDate, long endDate, int type, int offset, int pageSize);

	public abstract ChargeListReply getChargeList(HashMap<String, String> mapParams);

	public abstract BalanceReply getBalance(String token);

	public abstract BalanceReply getBalance();

	public abstract OrderPasswordStatus getOrderPasswordStatus();

	public abstract ReplyInfo modifyOrderPassword(HashMap<String, String> mapParams);

	public abstract BillListReply getBillList(HashMap<String, String> mapParams);

	public abstract BillDetailReply getBillDetail(HashMap<String, String> mapParams);

	public abstract BillDetailReply getBillDetailByDate(String token, long startDate, long endDate, int objectType, int offset, int pageSize);

	public abstract ConsumptionDetailReply getConsumptionDetailList(HashMap<String, String> mapParams);

	public abstract BlogStatusReply getBlogBindStatus(String accessToken);

	public abstract BlogStatusReply getBlogBindStatus();

	public abstract GetUriReply getUri(String accessToken, int blogId, String callbackUrl);

	public abstract GetUriReply getUri(HashMap<String, String> mapParams);

	public abstract StringReply bindBlog(String accessToken, int blogId, String verifyCode, String token, String tokenSecret);

	public abstract StringReply bindBlog(HashMap<String, String> mapParams);

	public abstract ReplyInfo unbindBlog(String accessToken, int blogId);

	public abstract ReplyInfo unbindBlog(HashMap<String, String> mapParams);

	public abstract String getBindInfo(int thirdPlatformId);

	public abstract String bindAccount(String thirdToken, int thirdPlatformId, long expireIn);

	public abstract String bindAccount(String thirdToken, int thirdPlatformId, long expireIn, String refreshToken);

	public abstract BlogStatusReply getThirdPlatformList(ThirdPlatformType listType);

	public abstract SignonReplyInfo quickregister(String appCode, String deviceId, String loginName, String password);

	public abstract SignonReplyInfo quickregister(HashMap<String, String> mapParams);

	public abstract SignonReplyInfo refreshToken2(HashMap<String, String> mapParams);

	public abstract UserScoreInfo getUserScoreInfo();

	public abstract ReplyInfo bindScore();

	public abstract BindRule getScoreBindRule();

	public abstract ReplyInfo phoneCloudDataCopy(String customerid, String subscriberId, String baidu);

	public abstract ReplyInfo phoneCloudRequest(String customerId, String subscriberId);

	public abstract ReplyInfo sendMobileAuthCode(String accessToken, String mobilePhone);

	public abstract ReplyInfo checkMobileAuthCode(String accessToken, String mobilePhone, String mobileAuthCode);

	public abstract SignonReplyInfo mobileAuthCodeRegist(HashMap<String, String> mapParams);

	public abstract WasuBindInfoReply getWasuBindInfo(String accessToken, String subscriberId, String wasuTvUserId, String wasuDeviceId);

	public abstract SignonReplyInfo getHitvBindInfoByWasu(HashMap<String, String> map);

	public abstract ReplyInfo pollingSSo(String dev, String host, String serialno);

	public abstract ReplyInfo checkPassword(String accessToken, String password);

	public abstract ThirdBindInfoReplay getThirdBindInfoByHitv(String accessToken, String thirdPlatformId);

	public abstract SignonReplyInfo getHitvBindInfoByThird(HashMap<String, String> map);

	public abstract ThirdAccountOauthLoginReplay thirdAccountOauthLogin(HashMap<String, String> map);

	public abstract CouponInfoList getCouponInfo(HashMap<String, String> map);

	public abstract CouponCountInfo getCouponCount(HashMap<String, String> map);

	public abstract int getCouponCount(Context context, HashMap<String, String> map);

	public abstract void saveMaxId(Context context, String customerId);

	public abstract ConsumeFlowList getConsumeFlows(HashMap<String, String> map);

	public abstract TopInfoList getTopInfos(HashMap<String, String> map);

	public abstract ServiceContactInfo getServiceContactInfo(HashMap<String, String> map);

	public abstract LatestFlowInfo getLatestFlow(HashMap<String, String> map);

	public abstract SignonReplyInfo carrSignon(HashMap<String, String> map);

	public abstract AddressListReply getAddressList(HashMap<String, String> map);

	public abstract ReplyInfo addAddress(HashMap<String, String> map);

	public abstract ReplyInfo modifyAddress(HashMap<String, String> map);

	public abstract ReplyInfo delAddress(HashMap<String, String> map);

	public abstract MemberListReply getUserMemberInfos(HashMap<String, String> map);

	public abstract ReplyInfo clearLoginHistory(HashMap<String, String> map);

	public abstract AccountHistoryReply getLoginHistoryList(HashMap<String, String> map);

	public abstract AccountGoodReply getHisenseAccountGood(HashMap<String, String> map);

	public abstract ThirdLoginReply thirdTokenLogin(HashMap<String, String> map);

	public abstract ThirdCodeLoginReply thirdCodeLogin(HashMap<String, String> map);

	public abstract ReplyInfo mobileAuthCodeUpdate(HashMap<String, String> map);

	public abstract SignonReplyInfo thirdLoginBind(HashMap<String, String> map);
}
