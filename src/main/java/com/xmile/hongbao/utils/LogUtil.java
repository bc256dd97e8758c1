/*
 * Sends messages to Android's log under one fixed tag; log and debug both write at debug level,
 * the others at info, warn and error.
 */
package com.xmile.hongbao.utils;

import android.util.Log;

/** The app's log. */
public class LogUtil {
    private static final String TAG = "hongbao";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
