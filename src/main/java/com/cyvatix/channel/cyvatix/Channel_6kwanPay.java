/*
 * Implements the merge payment interface by handing each PayParams to the shared Channel_6kwanSDK
 * instance, which turns it into a channel payment call. The stored Activity is not used by pay,
 * and init does nothing.
 */
package com.cyvatix.channel.cyvatix;

import android.app.Activity;

import com.cyvatix.mergeSdk.merge.IPay;
import com.cyvatix.mergeSdk.merge.param.PayParams;

public class Channel_6kwanPay  implements IPay {
	
    
    private Activity context;
    
    public Channel_6kwanPay(Activity act) {
    		context = act;
    }
    

    /**
     * SDK调用支付接口
     *
     * @param params 需要接入方关注赋值的参数
     * @see PayParams
     */
    public void pay(PayParams params) {

    		Channel_6kwanSDK.getInstance().pay(params);
    		
    }

	public void init(Activity context) {
		
	}

}
