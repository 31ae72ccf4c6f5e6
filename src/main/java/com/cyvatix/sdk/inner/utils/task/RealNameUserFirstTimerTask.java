/*
 * A TimerTask whose run calls realName on the RealNameUserTask it was built with, each time its
 * Timer fires it.
 */
package com.cyvatix.sdk.inner.utils.task;

import java.util.TimerTask;

/**
 * 定时重新发起实名认证请求
 */
class RealNameUserFirstTimerTask extends TimerTask {

    final RealNameUserTask owner;

    RealNameUserFirstTimerTask(RealNameUserTask task) {
        owner = task;
    }

    public void run() {
        owner.realName();
    }
}
