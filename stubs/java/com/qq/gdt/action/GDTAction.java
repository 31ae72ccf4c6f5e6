/*
 * Stand-in for the ad-tracking SDK's GDTAction (com.qq.gdt.action), which no registry serves.
 * Only the called members exist. Nothing is sent anywhere: each action is recorded in ACTIONS
 * (and the current user id kept) so that what the SDK reports can be read back.
 */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GDTAction {

    /** Recorded actions, in order, as "NAME" or "NAME {json}". */
    public static final List<String> ACTIONS = Collections.synchronizedList(new ArrayList<String>());

    private static boolean initialised;
    private static String userUniqueId;

    public static void init(Context context, String actionSetId, String secretKey, ChannelType channelType, String channelId) {
        initialised = actionSetId != null && actionSetId.length() > 0 && secretKey != null && secretKey.length() > 0;
        ACTIONS.add("INIT " + actionSetId + " " + channelType + " " + channelId);
    }

    public static void setUserUniqueId(String id) {
        userUniqueId = id;
    }

    public static String getUserUniqueId() {
        return userUniqueId;
    }

    public static void logAction(String action) {
        if (initialised) {
            ACTIONS.add(action);
        }
    }

    public static void logAction(String action, JSONObject params) {
        if (initialised) {
            ACTIONS.add(action + " " + params);
        }
    }
}
