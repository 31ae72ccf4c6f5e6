/*
 * Stand-in for the ad-tracking SDK's channel enum (com.qq.gdt.action), which no registry serves.
 */
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT
}
