// Stand-in for the reward-video ad SDK that mergeSdk/merge/plugin/PluginAD loads by reflection
// (no registry serves it). Only the members PluginAD names.
package com.hg6kw.ad.platform.interfaces;

public interface HgAdInitCallback {
    void onSuccess();

    void onFailure(int errorCode, String errorMessage);
}
