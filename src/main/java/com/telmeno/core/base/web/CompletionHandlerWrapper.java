/*
 * Wraps a DSBridge handler, so callers pass a string result back to the page's JS call.
 */
package com.telmeno.core.base.web;

import wendu.dsbridge.CompletionHandler;

/** Answers a JS call through the bridge's handler. */
public class CompletionHandlerWrapper {
    /**
     * Must not be null, since complete calls it directly.
     */
    private final CompletionHandler<String> handler;

    public CompletionHandlerWrapper(CompletionHandler<String> handler) {
        this.handler = handler;
    }

    public void complete(String result) {
        handler.complete(result);
    }
}
