/*
 * Reads device details: the stored and the system Android ids, the IMEI, the number of CPU cores,
 * and whether developer options or USB debugging are on.
 */
package com.telmeno.core.base.utils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class Machine {
    /** The device's id, kept on shared storage under this app's name so that it outlives a reinstall. */
    public static String getAndroidId(Context context) {
        return AndroidIdUtils.getAndroidId(context, context.getPackageName());
    }

    public static String getDeviceAndroidId(Context context) {
        // Reads the system value directly, unlike getAndroidId.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null service gives null here, and any exception, such as a missing phone
            // permission, also ends in null.
            return tm == null ? null : tm.getImei();
        } catch (Exception e) {
            return null;
        }
    }

    public static int getNumberOfCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static boolean isOpenDevelopmentSettings(Context context) {
        // A missing setting counts as off, through the default of 0; isOpenUsbDebug does the same.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isOpenUsbDebug(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }
}
