// Stand-in for ExoPlayer's Log (ExoPlayer is not served): hands on to android.util.Log.
package com.google.android.exoplayer2.util;

public final class Log {

    private Log() {}

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
