/*
 * Declares the one notice the host app receives: a limit was confirmed.
 */
package com.telmeno.core.api;

/** The host app's answer to the anti-addiction notices. */
public interface AntiAddictionCallback {
    void onLimitConfirmed();
}
