/*
 * Stand-in for com.changfei.common.ApiListenerInfo from an outside SDK that no registry serves:
 * the result callback that h5/view/PermissionDialog calls. Only the called member exists.
 */
package com.changfei.common;

public interface ApiListenerInfo {
    void onSuccess(Object obj);
}
