/*
 * Declares the contract for an analytics plugin: level, task, payment, item and account events,
 * plus level-up. PLUGIN_TYPE, taken from Constants, identifies this kind of plugin.
 */
package com.cyvatix.mergeSdk.merge;

public interface IAnalytics {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_ANALYTICS;
    void startLevel(String levelId);
    void failLevel(String levelId);
    void finishLevel(String levelId);
    void startTask(String taskId, String taskName);
    void failTask(String taskId);
    void finishTask(String taskId);
    void pay(double cash, int source);
    void buy(String itemId, int itemNumber, double itemCount);
    void use(String item, int itemNumber, double itemCount);
    void bonus(String item, int itemNumber, double itemCount, int source);
    void login(String accountId);
    void logout();
    void levelup(int level);
}
