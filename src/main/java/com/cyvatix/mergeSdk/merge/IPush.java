/*
 * Push plugin contract whose PLUGIN_TYPE constant ties it to type code 3 from Constants.
 */
package com.cyvatix.mergeSdk.merge;

public interface IPush {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_PUSH;
    void startPush();
    void stopPush();
    void addTags(String... tags);
    void removeTags(String... tags);
    void addAlias(String alias);
    void removeAlias(String alias);
    void scheduleNotification(String push);
}
