/*
 * Process-wide holder for one pending name/web-interface-class pair and one CompletionCallback.
 * Each take method returns the value and clears the field, so a following take returns null.
 */
package com.telmeno.core;

import android.util.Pair;

import com.telmeno.core.base.common.BaseWebInterface;

public class PendingWebInterfaceHolder {
    private static volatile PendingWebInterfaceHolder instance;
    private Pair<String, Class<? extends BaseWebInterface>> pendingWebInterface;

    private CompletionCallback pendingCallback;

    /**
     * Double-checked locking; the volatile field makes the finished instance visible to threads
     * that skip the lock.
     */
    public static PendingWebInterfaceHolder getInstance() {
        if (instance == null) {
            synchronized (PendingWebInterfaceHolder.class) {
                if (instance == null) {
                    instance = new PendingWebInterfaceHolder();
                }
            }
        }
        return instance;
    }

    public Pair<String, Class<? extends BaseWebInterface>> takePendingWebInterface() {
        Pair<String, Class<? extends BaseWebInterface>> ret = pendingWebInterface;
        pendingWebInterface = null;
        return ret;
    }

    public CompletionCallback takePendingCallback() {
        CompletionCallback ret = pendingCallback;
        pendingCallback = null;
        return ret;
    }
}
