/*
 * Declares a logger with tag-and-message methods for four levels, Throwable variants for warnings
 * and errors, and a destory call.
 */
package com.cyvatix.mergeSdk.merge.log;

public interface ILog {
    void d(String tag, String message);
    void i(String tag, String message);
    void w(String tag, String message);
    void w(String tag, String message, Throwable tr);
    void e(String tag, String message);
    void e(String tag, String message, Throwable tr);
    void destory();
}
