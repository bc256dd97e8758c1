/*
 * Stores one timestamp in private SharedPreferences and checks whether it falls on the current
 * local calendar day. Both methods do nothing, and the check returns false, while no application
 * is held.
 */
package com.telmeno.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmeno.core.adcore.core.AppContextHolder;

import java.util.Calendar;

import unnamed.DecodeUtils;

/**
 * Stores a time in preferences and checks whether it falls on today.
 */
public class DailyShowTracker {

    private static final String PREFS_NAME = DecodeUtils.decode("");
    private static final String KEY_LAST_SHOWN = DecodeUtils.decode("");

    /**
     * A stored value of 0 means no show was recorded, so the answer is false. Otherwise the year
     * and day of year are compared in the default time zone.
     */
    public static boolean isShownToday() {
        if (AppContextHolder.getApplication() != null) {
            SharedPreferences prefs = AppContextHolder.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            long lastShownTime = prefs.getLong(KEY_LAST_SHOWN, 0);
            if (lastShownTime != 0) {
                Calendar localCal = Calendar.getInstance();
                localCal.setTimeInMillis(lastShownTime);

                Calendar todayCal = Calendar.getInstance();
                return todayCal.get(Calendar.YEAR) == localCal.get(Calendar.YEAR)
                        && todayCal.get(Calendar.DAY_OF_YEAR) == localCal.get(Calendar.DAY_OF_YEAR);
            }
            return false;
        }
        return false;
    }

    /**
     * Overwrites the previous time. apply() writes asynchronously, so a read right after still
     * sees the new value from memory.
     */
    public static void recordShowTime() {
        if (AppContextHolder.getApplication() != null) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            SharedPreferences prefs = AppContextHolder.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            prefs.edit().putLong(KEY_LAST_SHOWN, currentTime).apply();
        }
    }
}
