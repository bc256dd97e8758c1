/*
 * Removes an ad view from its container when the container is detached from the window, then runs
 * the caller's release step.
 */
package com.telmeno.core.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

/** Ties an ad view to its container: when the container leaves the window, the ad is released. */
public class AdViewHelper {
    public static void bindLifecycle(ViewGroup container, View adView, Runnable onDetach) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener removes itself first, so the cleanup runs only on the first detach.
                container.removeOnAttachStateChangeListener(this);
                // The view is removed before onDetach runs, so the release step never sees it
                // still attached.
                container.removeView(adView);
                onDetach.run();
            }
        });
    }
}
