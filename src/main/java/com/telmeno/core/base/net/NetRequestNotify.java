/*
 * Passes a success result or a failure message to a listener on the caller's thread, and does
 * nothing when the listener is null.
 */
package com.telmeno.core.base.net;

/** Hands a request's outcome to its listener, if any. */
public class NetRequestNotify {
    public static <T> void success(ICommonRequestListener<T> listener, T result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    public static void error(ICommonRequestListener<?> listener, String message) {
        if (listener != null) {
            listener.onFail(message);
        }
    }
}
