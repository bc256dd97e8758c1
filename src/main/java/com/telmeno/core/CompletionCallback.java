/*
 * A single no-argument callback, handed out by PendingWebInterfaceHolder.
 */
package com.telmeno.core;

public interface CompletionCallback {
    public void onComplete();
}
