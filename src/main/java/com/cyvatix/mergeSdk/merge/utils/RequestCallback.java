/*
 * Defines a generic callback for network requests. onRequestFinished receives a tag string naming
 * the request and a result of type T. The interface constants are the known tag values, implicitly
 * public static final. Every value is distinct, so an implementation can compare the tag against
 * them with equals to tell which request finished.
 */
package com.cyvatix.mergeSdk.merge.utils;

/**
 * 网络请求回调
 */
public interface RequestCallback<T> {
    /**
     * Tags for account login, registration and logout requests. The values mix camelCase and
     * snake_case and are case-sensitive, so a comparison must use the exact string shown.
     */
    String REQUEST_FLAG_LOGIN = "login";
    String REQUEST_FLAG_REGISTER_BY_PHONE = "registerByPhone";
    String REQUEST_FLAG_REGISTER_BY_ACCOUNT = "registerByAccount";
    String REQUEST_FLAG_LOGINREG_PHONE = "loginAndRegWithPhone";
    String REQUEST_FLAG_LOGINREG_PHONE_CODE = "loginAndRegWithPhoneCode";
    String REQUEST_FLAG_THIRD_PARTY_AUTO_LOGIN = "thirdPartyAutoLogin";
    String REQUEST_FLAG_LOGOUT = "logout";
    String REQUEST_FLAG_UPDATE_MESSAGE_STATE = "updateMsgReadState";

    String REQUEST_FLAG_GET_TOKEN = "token";

    /**
     * Tags for payment requests and for uploading order info for specific payment channels.
     */
    String REQUEST_FLAG_PLATFORM_PAY = "platformPay";
    String REQUEST_FLAG_PAY = "pay";
    String REQUEST_FLAG_UPLOAD_WXPAY = "uploadsWechatInfo";
    String REQUEST_FLAG_UPLOAD_ALIPAY = "uploadsAlipayInfo";
    String REQUEST_FLAG_UPLOAD_UPMPPAY = "uploadsUpmpOrderInfo";
    String REQUEST_FLAG_CHECK_PAY_STATE = "checkPayState";
    /**
     * Tags for configuration, content, account-security and reporting queries. "getsdkinfo" is all
     * lowercase, unlike its neighbours.
     */
    String REQUEST_FLAG_LOGIN_TYPE = "getLoginType";
    String REQUEST_FLAG_CHECK_VERSION_UPDATE = "checkVersionUpdate";
    String REQUEST_FLAG_GET_BBS = "getBBSAddress";
    String REQUEST_FLAG_GET_GIFT_INFO = "getGiftInfo";
    String REQUEST_FLAG_GET_GIFT_CODE = "getGiftCode";
    String REQUEST_FLAG_GET_ANNOUNCEMENT = "getAnnouncement";
    String REQUEST_FLAG_SUBMIT_DATA = "submitData2Server";
    String REQUEST_FLAG_GET_MESSAGE_INFO = "getMessageInfo";
    String REQUEST_FLAG_GET_COIN_INFO = "getCoinInfo";
    String REQUEST_FLAG_BIND_PHONE = "bindPhone";
    String REQUEST_FLAG_PAY_SUBMIT_DATA ="submitPayData";
    String REQUEST_FLAG_GET_BIND_VERIFICATION_CODE ="getBindPhoneVerificationCode";
    String REQUEST_FLAG_GET_FIND_PWD_VERIFICATION_CODE ="getFindPasswordVerificationCode";
    String REQUEST_FLAG_VERIFY_FIND_PWD_VERIFICATION_CODE ="verifyFindPasswordVerificationCode";
    String REQUEST_FLAG_MODIFY_PASSWORD ="modifyPassword";
    String REQUEST_FLAG_FIND_PASSWORD ="findPassword";
    String REQUEST_FLAG_REPORT_LEVEL = "reportLevel";
    String REQUEST_FLAG_PAY_SUPPORT_METHOD = "supportPaymentMethod";
    String REQUEST_FLAG_REALNAME_STATE = "getRealNameVerifiedState";
    String REQUEST_FLAG_REAL_NAME = "realName";
    String REQUEST_FLAG_REPORT_PAY_LEVEL = "reportPayLevel";
    String REQUEST_FLAG_SEND_CODE_TO_PHONE = "sendCode2Phone";
    String REQUEST_FLAG_GETSDK_INFO = "getsdkinfo";
    String REQUEST_FLAG_GET_RANDOM_ACCOUNT = "getRandomAccount";
    String REQUEST_FLAG_GET_BOUND_PHONE_ACCOUNT = "getBoundPhoneAccountList";
    /**
     * These two values use underscores rather than camelCase.
     */
    String REQUEST_FLAG_GET_EXCLUSIVE_GIFT ="get_exclusive_gift";
    String REQUEST_FLAG_UPLOAD_HEARTBEAT ="upload_heartbeat";

    String REQUEST_FLAG_GET_USER_STATUS ="getUserStatus";
    String REQUEST_FLAG_ORDER = "order";
    String REQUEST_FLAG_REGISTER_VERIFICATION_CODE = "getRegisterVerificationCode";


    /**
     * Called once a request completes. requestTag carries one of the tags above, and t holds the
     * result typed for that request.
     */
    void onRequestFinished(String requestTag, T t);

}
