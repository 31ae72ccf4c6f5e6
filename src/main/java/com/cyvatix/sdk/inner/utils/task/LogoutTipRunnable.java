/*
 * A Runnable that, when it runs, shows a logout tip dialog through ControlUI if a title is given,
 * and otherwise shows only the message as a toast through ControlCenter.
 */
package com.cyvatix.sdk.inner.utils.task;

import android.text.TextUtils;

import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;

/**
 * 实名制logoutTip提示，无标题时改为Toast
 */
class LogoutTipRunnable implements Runnable{

final TaskCallback outer;
final String message;
final String title;
    
    LogoutTipRunnable(TaskCallback callback,String tipTitle,String tipMessage){
        outer = callback;
        title = tipTitle;
        message = tipMessage;
    }

    public void run(){
        // TextUtils.isEmpty treats a null title and an empty title the same way, so both lead to
        // the toast.
        if(!TextUtils.isEmpty(title)){
            ControlUI.getInstance().showLogoutTip(title,message);
        }else{
            ControlCenter.getInstance().showToast(message);
        }
    }
}
