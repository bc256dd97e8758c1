/*
 * Keeps one process-wide instance that decides whether a log tag is muted.
 */
package com.telmeno.core.base.log;

/** Which log tags are muted while logging is on. */
public class LogManagement {
    private static final LogManagement instance = new LogManagement();

    public static LogManagement getInstance() {
        return instance;
    }

    public boolean isDisEnable(String tag) {
        // Every tag gets false here, so no tag is muted.
        return false;
    }
}
