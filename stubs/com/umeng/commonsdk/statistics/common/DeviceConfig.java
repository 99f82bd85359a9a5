package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Stand-in for the Umeng SDK's device information helper.
 */
public final class DeviceConfig {
    private DeviceConfig() {
    }

    /** The device's Android id, null when it has none. */
    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The hardware address of the Wi-Fi interface as "aa:bb:...", null when there is none. */
    public static String getMac(Context context) throws SocketException {
        NetworkInterface wlan = NetworkInterface.getByName("wlan0");
        byte[] address = wlan != null ? wlan.getHardwareAddress() : null;
        if (address == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : address) {
            builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
