/*
 * Stand-in for the ad-tracking SDK's ActionUtils (com.qq.gdt.action), which no registry serves.
 * Each helper turns its event into a GDTAction action with its parameters, which GDTAction
 * records.
 */
package com.qq.gdt.action;

import org.json.JSONObject;

public class ActionUtils {

    public static void onCreateRole(String roleName) {
        GDTAction.logAction("CREATE_ROLE", params("role_name", roleName));
    }

    public static void onUpdateLevel(int level) {
        GDTAction.logAction("UPDATE_LEVEL", params("level", level));
    }

    public static void onLogin(String method, boolean isSuccess) {
        JSONObject json = params("method", method);
        put(json, "is_success", isSuccess);
        GDTAction.logAction("LOGIN", json);
    }

    public static void onRegister(String method, boolean isSuccess) {
        JSONObject json = params("method", method);
        put(json, "is_success", isSuccess);
        GDTAction.logAction("REGISTER", json);
    }

    public static void onPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                  String paymentChannel, String currency, int value, boolean isSuccess) {
        JSONObject json = params("content_type", contentType);
        put(json, "content_name", contentName);
        put(json, "content_id", contentId);
        put(json, "content_num", contentNumber);
        put(json, "payment_channel", paymentChannel);
        put(json, "currency", currency);
        put(json, "value", value);
        put(json, "is_success", isSuccess);
        GDTAction.logAction("PURCHASE", json);
    }

    private static JSONObject params(String key, Object value) {
        JSONObject json = new JSONObject();
        put(json, key, value);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
