/*
 * Wraps the system clock so every caller reads milliseconds in one way.
 */
package com.telmeno.core.base.utils;

public class TimeCompat {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
