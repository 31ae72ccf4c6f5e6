package com.cyvatix.mergeSdk;

import com.cyvatix.mergeSdk.merge.IListener;

/**
 * The game's callback type for CyvaTixSDK; every callback is declared in IListener.
 */
public interface CyvaTixListener extends IListener {
}
