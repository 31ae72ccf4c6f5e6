/*
 * Singleton front for a download plugin that init fetches from PluginFactory; download forwards
 * its three arguments only when that plugin exists.
 */
package com.cyvatix.mergeSdk.merge.plugin;

import com.cyvatix.mergeSdk.merge.IDownload;
import com.cyvatix.mergeSdk.merge.PluginFactory;
import com.cyvatix.mergeSdk.merge.log.LogUtil;

public class plgDownload {
    private static plgDownload instance;
    private IDownload downloadPlugin;

    private plgDownload(){}

    public static plgDownload getInstance(){
        if(instance == null){
            instance = new plgDownload();
        }
        return instance;
    }

    public void init() {
        downloadPlugin = (IDownload) PluginFactory.getInstance().initPlugin(IDownload.PLUGIN_TYPE);
        LogUtil.d("init plgDownload");
    }

    public void download(String url,boolean isParallel,boolean isWifiAutoRoaming){
        // Before init, or if init got no plugin, the request is dropped and only an error is
        // logged.
        if(isPluginInited()){
            LogUtil.d("download");
            downloadPlugin.download(url,isParallel,isWifiAutoRoaming);
        }

    }

    /**
     * Logs the error on each failed check, so every dropped download leaves a log line.
     */
    private boolean isPluginInited(){
        if (downloadPlugin == null) {
            String errMsg = "The download plugin is not inited or inited failed.";

            LogUtil.e(errMsg);

            return false;
        }

        return true;
    }
}
