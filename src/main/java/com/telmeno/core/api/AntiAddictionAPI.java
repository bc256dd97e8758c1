/*
 * Keeps one process-wide instance, which stores the host app's anti-addiction callback until
 * something replaces it.
 */
package com.telmeno.core.api;

/** The anti-addiction module's entry: holds the host app's callback. */
public class AntiAddictionAPI {
    private static final AntiAddictionAPI instance = new AntiAddictionAPI();
    /**
     * Null until setCallback runs, so readers must check it first.
     */
    private AntiAddictionCallback callback;

    public static AntiAddictionAPI getInstance() {
        return instance;
    }

    public AntiAddictionCallback getCallback() {
        return callback;
    }

    public void setCallback(AntiAddictionCallback callback) {
        this.callback = callback;
    }
}
