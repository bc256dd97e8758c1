package com.kwad.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Kuaishou ad SDK's entry (an outside ad service): its load manager exists once the app
 * has started the SDK with init(context).
 */
public class KsAdSDK {
    private static KsLoadManager loadManager;

    /** Starts the SDK; a null context leaves it not ready. */
    public static void init(Context context) {
        loadManager = context == null ? null : new KsLoadManager();
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
