/*
 * Holds one immutable log entry and renders it as text.
 */
package com.cyvatix.mergeSdk.merge.log;

import android.util.Log;

/**
 * 一条日志：级别、标签、内容和可选的异常
 */
public class ULog {

    private final String level;
    private final String tag;
    private final String msg;
    private final Throwable tr;

    public ULog(String level, String tag, String msg) {
        this(level, tag, msg, null);
    }

    public ULog(String level, String tag, String msg, Throwable tr) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        this.tr = tr;
    }

    public String getLevel() {
        return level;
    }

    @Override
    public String toString() {
        // Formats the entry as "[level] tag: msg", for example "[ERROR] Net: timeout", and appends
        // the throwable's stack trace on a new line when one was given.
        String text = "[" + level + "] " + tag + ": " + msg;
        if (tr != null) {
            text += "\n" + Log.getStackTraceString(tr);
        }
        return text;
    }
}
