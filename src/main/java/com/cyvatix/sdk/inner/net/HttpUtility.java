package com.cyvatix.sdk.inner.net;

/**
 * Base class of the inner services (PayService, RealNameService, RedBagService, LoginService);
 * they post through HttpConnectionUtil and share no inherited member.
 */
public class HttpUtility {
}
