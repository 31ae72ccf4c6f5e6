/*
 * Singleton front for payments: it takes the IPay plugin from PluginFactory and falls back to
 * Channel_6kwanPay when none is returned, and init and pay forward to whichever was chosen.
 */
package com.cyvatix.mergeSdk.merge.plugin;

import android.app.Activity;

import com.cyvatix.mergeSdk.merge.IPay;
import com.cyvatix.mergeSdk.merge.PluginFactory;
import com.cyvatix.mergeSdk.merge.impl.Channel_6kwanPay;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.PayParams;

public class plgPay {
	private static plgPay instance;
	private IPay payPlugin;
	/**
	 * Guards lazy creation so that concurrent first calls build one instance; the activity passed
	 * on later calls is ignored.
	 */
	private static Object mLock = new Object();
	private plgPay(Activity activity) {
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin(IPay.PLUGIN_TYPE);
		if (payPlugin == null) {
			payPlugin = new Channel_6kwanPay(activity);
		}
	}

	public static plgPay getInstance(Activity activitiy) {
		synchronized (mLock) {
            if (instance == null) {
                instance = new plgPay(activitiy);
            }
        }
		return instance;
	}
	/**
	 * Kept separate from construction; getInstance alone does not call the plugin's init.
	 */
	public void init(Activity activity) {
		LogUtil.d("init plgPay");
		payPlugin.init(activity);
	}


	public void pay(PayParams params) {

		if (payPlugin == null) {
			return;
		}
		LogUtil.d("pay");
		LogUtil.d("PayParams:" + params);
		payPlugin.pay(params);
	}

}
