/*
 * Single-method listener contract: implementers are told through onFinsh, which takes no arguments
 * and returns nothing.
 */
package com.cyvatix.mergeSdk.merge.observer;

public interface Observer {
    void onFinsh();
}
