/*
 * Writes ULog entries to the Android log under one tag, each prefixed with "v" and the version
 * number, until stop is called.
 */
package com.cyvatix.mergeSdk.merge.log;

import android.util.Log;

/**
 * 输出 URemoteLog 的日志，带上标签和版本号；stop 之后不再输出
 */
public class URemoteLogPrinter {

    private final String tag;
    private final int version;
    /**
     * Declared volatile so that a stop made on one thread is seen by print on another.
     */
    private volatile boolean stopped = false;

    public URemoteLogPrinter(String tag, int version) {
        this.tag = tag;
        this.version = version;
    }

    public void print(ULog log) {
        if (stopped) {
            return;
        }
        Log.println(priority(log.getLevel()), tag, "v" + version + " " + log);
    }

    public void stop() {
        stopped = true;
    }

    /**
     * Maps level names to Log priorities; any other name, including null, prints at DEBUG.
     */
    private static int priority(String level) {
        if ("ERROR".equals(level)) {
            return Log.ERROR;
        } else if ("WARNING".equals(level)) {
            return Log.WARN;
        } else if ("INFO".equals(level)) {
            return Log.INFO;
        }
        return Log.DEBUG;
    }
}
