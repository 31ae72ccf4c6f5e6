/*
 * Looks for the interface named wlan0 among all network interfaces and formats its hardware
 * address as lowercase hex pairs joined by colons.
 */
package com.cyvatix.mergeSdk.merge.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备 WLAN 网卡的 MAC 地址
 */
public class MacAddressManager {

    /**
     * @return 形如 "aa:bb:cc:dd:ee:ff"；读不到时为 ""
     */
    public static String getAdresseMAC(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                // A wlan0 with no readable address ends the search with "" and does not check
                // later interfaces.
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x formats a byte by its low 8 bits, so -1 becomes ff, never a negative
                    // number.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
