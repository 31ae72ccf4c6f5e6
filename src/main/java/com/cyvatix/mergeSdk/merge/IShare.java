/*
 * Declares the share plugin contract, a single share call that takes ShareParams, identified by
 * PLUGIN_TYPE.
 */
package com.cyvatix.mergeSdk.merge;

import com.cyvatix.mergeSdk.merge.param.ShareParams;

public interface IShare {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_SHARE;
    void share(ShareParams params);
}
