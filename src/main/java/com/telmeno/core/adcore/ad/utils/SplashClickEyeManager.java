/*
 * Tracks one splash at a time in a process-wide instance. setSplashInfo stores the splash view and
 * setClickEyeReady records readiness. startClickEye proceeds only when both are in place and it
 * receives that same view: it detaches the view through ViewUtils and marks a click-eye as
 * running. reset clears all three for the next splash.
 */
package com.telmeno.core.adcore.ad.utils;

import android.view.View;
import android.view.ViewGroup;

import unnamed.ViewUtils;

/** The splash "click-eye": after the splash closes, the network may keep it as a small window on the screen. */
public class SplashClickEyeManager {
    private static final SplashClickEyeManager instance = new SplashClickEyeManager();
    private View splashView;
    private boolean ready;
    private boolean running;

    public static SplashClickEyeManager getInstance() {
        return instance;
    }

    /** Remembers the splash (its ad and view) that may turn into a click-eye. */
    public void setSplashInfo(Object splashAd, View splashView, View decorView) {
        this.splashView = splashView;
    }

    /** The network has the small window ready. */
    public void setClickEyeReady(boolean ready) {
        this.ready = ready;
    }

    /** Whether a click-eye is on the screen. */
    public boolean isClickEyeRunning() {
        return running;
    }

    /** Takes the splash view off the screen so that the network shows its small window in the container. */
    public void startClickEye(View view, ViewGroup container, ClickEyeCallback callback) {
        // The view check is by identity, so a different view object fails. A failure reports -1 to
        // the callback and changes no state.
        if (!ready || view == null || view != splashView) {
            callback.onFailed(-1);
            return;
        }
        ViewUtils.removeView(view);
        running = true;
        callback.onStarted();
    }

    public void reset() {
        splashView = null;
        ready = false;
        running = false;
    }

    public interface ClickEyeCallback {
        void onFailed(int errCode);

        void onStarted();
    }
}
