/*
 * Reads and writes string preferences in one private file, opened through AppActivity's static
 * instance, and moves a view inside its FrameLayout by gravity and pixel margins.
 */
package com.xmile.hongbao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import com.xmile.hongbao.AppActivity;

/** Preferences of the app, and placing an overlay where the game asks. */
public class CommonUtils {
    /**
     * Requires AppActivity.instance to be set; the file is looked up again on every call.
     */
    private static SharedPreferences prefs() {
        return AppActivity.instance.getSharedPreferences("hongbao", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setViewPosition(View view, int gravity, float x, float y) {
        // The cast throws unless the view's layout params are FrameLayout.LayoutParams.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.gravity = gravity;
        // Offsets are truncated, not rounded: 12.9 becomes 12.
        lp.leftMargin = (int) x;
        lp.topMargin = (int) y;
        view.setLayoutParams(lp);
    }
}
