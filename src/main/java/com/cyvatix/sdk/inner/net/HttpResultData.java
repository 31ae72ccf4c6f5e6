package com.cyvatix.sdk.inner.net;

import org.json.JSONObject;

/**
 * Reply of one inner request: "state" ({code, msg}) and "data", both null until set.
 * toString() gives the reply as JSON text; the login dialogs also pass it on as the
 * login extension that the merge layer sends to uslogin.
 */
public class HttpResultData {
	public JSONObject state;
	public JSONObject data;

	@Override
	public String toString() {
		return "{\"state\":" + state + ",\"data\":" + data + "}";
	}
}
