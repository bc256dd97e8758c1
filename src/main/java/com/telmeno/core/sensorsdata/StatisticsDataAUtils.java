/*
 * Small helpers for building event properties: merging JSON objects and turning a screen size into
 * the device's natural orientation.
 */
package com.telmeno.core.sensorsdata;

import android.os.Build;
import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Helpers for the properties of statistics events. */
public class StatisticsDataAUtils {
    /** Copies every key of src into dest. */
    public static void mergeJson(JSONObject src, JSONObject dest) {
        // A null src changes nothing; dest must not be null. Keys already in dest are overwritten
        // by src's values.
        if (src == null) return;
        Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                dest.put(key, src.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    public static String getDeviceTag() {
        return Build.DEVICE;
    }

    private static boolean sideways(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    /** The width in the device's natural orientation. */
    public static int getScreenWidth(int rotation, int width, int height) {
        // Swaps width and height when the display is rotated by 90 or 270 degrees: a 1920 by 1080
        // reading at ROTATION_90 gives width 1080.
        return sideways(rotation) ? height : width;
    }

    public static int getScreenHeight(int rotation, int width, int height) {
        return sideways(rotation) ? width : height;
    }
}
