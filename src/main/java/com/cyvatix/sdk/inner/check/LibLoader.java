/*
 * Lets callers supply how a native library is loaded by name.
 */
package com.cyvatix.sdk.inner.check;

/**
 * 动态库加载接口
 */

public interface LibLoader {
    public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
