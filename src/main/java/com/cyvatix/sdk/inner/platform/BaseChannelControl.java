/*
 * Empty abstract base type that declares no members or behavior.
 */
package com.cyvatix.sdk.inner.platform;

public abstract class BaseChannelControl {

}
