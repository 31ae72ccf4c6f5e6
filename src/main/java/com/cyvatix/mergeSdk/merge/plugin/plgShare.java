/*
 * Singleton front for sharing: the constructor fetches the IShare plugin from PluginFactory on the
 * first getInstance call, init does nothing, and share forwards its params to that plugin.
 */
package com.cyvatix.mergeSdk.merge.plugin;

import android.util.Log;

import com.cyvatix.mergeSdk.merge.IShare;
import com.cyvatix.mergeSdk.merge.PluginFactory;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.ShareParams;

public class plgShare {
    private static plgShare instance;
    private IShare sharePlugin;

    private plgShare(){
        sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(IShare.PLUGIN_TYPE);
    }

    public static plgShare getInstance(){
        if(instance == null){
            instance = new plgShare();
        }
        return instance;
    }

    public void init() {

    }
    
	public void share(ShareParams params){
		LogUtil.d("share");
        // The log line is written before the check, so it appears even when no plugin exists and
        // the share is dropped.
        if (sharePlugin == null) {
            return;
        }
		sharePlugin.share(params);
	}
	
    private boolean isPluginInited() {
        if (sharePlugin == null) {
            String errMsg = "The share plugin is not inited or inited failed.";

            Log.e("mergeSDK",errMsg);

            return false;
        }

        return true;
    }

}
