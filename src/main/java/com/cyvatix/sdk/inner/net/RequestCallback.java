/*
 * Declares a generic callback through which a finished network request hands back its result,
 * tagged with a string flag naming which request it was. The constants list the known flag values,
 * so one implementation can serve several requests and branch on the flag it receives. Fields
 * declared in an interface are implicitly public, static and final, so implementing classes can
 * use these names unqualified.
 */
package com.cyvatix.sdk.inner.net;

/**
 * T fixes one result type per callback instance, so requests with differently shaped results need
 * separate implementations, or a shared supertype as T.
 */
public interface RequestCallback<T> {
    /**
     * Each flag value here is distinct from every other in this interface, which keeps a
     * flag-based dispatch unambiguous; a new flag must not reuse an existing string, or two
     * requests would become indistinguishable in onRequestFinished.
     */
    public static final String REQUEST_FLAG_REGISTER_BY_PHONE = "registerByPhone";
    public static final String REQUEST_FLAG_REGISTER_BY_ACCOUNT = "registerByAccount";
    public static final String REQUEST_FLAG_THIRD_PARTY_AUTO_LOGIN = "thirdPartyAutoLogin";
    public static final String REQUEST_FLAG_LOGIN = "login";
    public static final String REQUEST_FLAG_REGISTER_VERIFICATION_CODE = "getRegisterVerificationCode";
    public static final String REQUEST_FLAG_LOGINREG_PHONE_CODE = "loginAndRegWithPhoneCode";
    public static final String REQUEST_FLAG_LOGINREG_PHONE = "loginAndRegWithPhone";
    public static final String REQUEST_FLAG_REAL_NAME = "realName";
    public static final String REQUEST_FLAG_REALNAME_STATE = "getRealNameVerifiedState";
    public static final String REQUEST_FLAG_CHECK_VERSION_UPDATE = "checkVersionUpdate";

    /**
     * This group and the ones below follow the same rule: only the string value is passed, so a
     * receiver comparing against these constants must use string equality rather than reference
     * identity to stay correct for flags built at runtime.
     */
    public static final String REQUEST_FLAG_PLATFORM_PAY = "platformPay";
    public static final String REQUEST_FLAG_REPORT_LEVEL = "reportLevel";
    public static final String REQUEST_FLAG_REPORT_PAY_LEVEL = "reportPayLevel";

    public static final String REQUEST_FLAG_GETSDK_INFO = "getsdkinfo";
    public static final String REQUEST_FLAG_LOGIN_TYPE = "getLoginType";
    public static final String REQUEST_FLAG_GET_TOKEN = "token";
    public static final String REQUEST_FLAG_ORDER = "order";
    public static final String REQUEST_FLAG_PAY = "pay";
    public static final String REQUEST_FLAG_UPLOAD_WXPAY = "uploadsWechatInfo";
    public static final String REQUEST_FLAG_UPLOAD_ALIPAY = "uploadsAlipayInfo";
    public static final String REQUEST_FLAG_UPLOAD_UPMPPAY = "uploadsUpmpOrderInfo";
    public static final String REQUEST_FLAG_PAY_SUBMIT_DATA = "submitPayData";
    public static final String REQUEST_FLAG_SUBMIT_DATA = "submitData2Server";
    public static final String REQUEST_FLAG_LOGOUT = "logout";

    public static final String REQUEST_FLAG_GET_BBS = "getBBSAddress";
    public static final String REQUEST_FLAG_GET_COIN_INFO = "getCoinInfo";
    public static final String REQUEST_FLAG_CHECK_PAY_STATE = "checkPayState";
    public static final String REQUEST_FLAG_GET_MESSAGE_INFO = "getMessageInfo";
    public static final String REQUEST_FLAG_GET_BOUND_PHONE_ACCOUNT = "getBoundPhoneAccountList";
    public static final String REQUEST_FLAG_GET_RANDOM_ACCOUNT = "getRandomAccount";
    public static final String REQUEST_FLAG_BIND_PHONE = "bindPhone";
    public static final String REQUEST_FLAG_UPDATE_MESSAGE_STATE = "updateMsgReadState";
    public static final String REQUEST_FLAG_GET_USER_STATUS = "getUserStatus";
    public static final String REQUEST_FLAG_GET_BIND_VERIFICATION_CODE = "getBindPhoneVerificationCode";
    public static final String REQUEST_FLAG_PAY_SUPPORT_METHOD = "supportPaymentMethod";
    public static final String REQUEST_FLAG_UPLOAD_HEARTBEAT = "upload_heartbeat";
    public static final String REQUEST_FLAG_GET_FIND_PWD_VERIFICATION_CODE = "getFindPasswordVerificationCode";
    public static final String REQUEST_FLAG_VERIFY_FIND_PWD_VERIFICATION_CODE = "verifyFindPasswordVerificationCode";
    public static final String REQUEST_FLAG_FIND_PASSWORD = "findPassword";
    public static final String REQUEST_FLAG_MODIFY_PASSWORD = "modifyPassword";
    public static final String REQUEST_FLAG_GET_ANNOUNCEMENT = "getAnnouncement";
    public static final String REQUEST_FLAG_GET_GIFT_INFO = "getGiftInfo";
    public static final String REQUEST_FLAG_GET_GIFT_CODE = "getGiftCode";
    public static final String REQUEST_FLAG_SEND_CODE_TO_PHONE = "sendCode2Phone";
    public static final String REQUEST_FLAG_GET_EXCLUSIVE_GIFT = "get_exclusive_gift";

    /**
     * Receives the flag of the completed request alongside its typed result; an implementation
     * serving several requests inspects requestFlag first to decide how to interpret result.
     */
    public void onRequestFinished(String requestFlag, T result);
}
