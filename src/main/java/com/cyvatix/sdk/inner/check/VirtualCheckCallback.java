/*
 * Single-method callback interface; implementers react when findSuspect is invoked.
 */
package com.cyvatix.sdk.inner.check;

public interface VirtualCheckCallback {
    void findSuspect();
}
