/*
 * Declares the download plugin contract, a single download call, identified by PLUGIN_TYPE.
 */
package com.cyvatix.mergeSdk.merge;

public interface IDownload {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_DOWNLOAD;
    void download(String url, boolean isParallel, boolean isWifiAutoRoaming);
}
