/*
 * A Runnable whose run shows the real-name tip through ControlUI. It keeps the given TaskCallback
 * as outer.
 */
package com.cyvatix.sdk.inner.utils.task;

import com.cyvatix.sdk.inner.platform.ControlUI;

/**
 * 显示实名制提示
 */
class RealNameTipRunnable implements Runnable{
    final TaskCallback outer;

    RealNameTipRunnable(TaskCallback callback){
        outer = callback;
    }

    public void run(){
        ControlUI.getInstance().showRealNameTip();;
    }
}
