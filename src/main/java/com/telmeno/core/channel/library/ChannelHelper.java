/*
 * Returns the channel string from the app's resources, which is fixed when the app is built.
 */
package com.telmeno.core.channel.library;

import android.content.Context;

import com.telmeno.core.R;

/** Reads the channel the app ships with (its setting sdk_channel). */
public class ChannelHelper {
    public static String readChannel(Context context) {
        return context.getString(R.string.sdk_channel);
    }
}
