package com.telmeno.core.adcore.ad.utils;

import android.view.View;
import android.view.ViewGroup;

import unnamed.ViewUtils;

/** The splash "click-eye": after the splash closes, the network may keep it as a small window on the screen. */
public class a {
    private static final a instance = new a();
    private View splashView;
    private boolean ready;
    private boolean running;

    public static a k() {
        return instance;
    }

    /** Remembers the splash (its ad and view) that may turn into a click-eye. */
    public void f(Object splashAd, View splashView, View decorView) {
        this.splashView = splashView;
    }

    /** The network has the small window ready. */
    public void g(boolean ready) {
        this.ready = ready;
    }

    /** Whether a click-eye is on the screen. */
    public boolean l() {
        return running;
    }

    /** Takes the splash view off the screen so that the network shows its small window in the container. */
    public void b(View view, ViewGroup container, b callback) {
        if (!ready || view == null || view != splashView) {
            callback.a(-1);
            return;
        }
        ViewUtils.removeView(view);
        running = true;
        callback.a();
    }

    public void d() {
        splashView = null;
        ready = false;
        running = false;
    }

    public interface b {
        void a(int errCode);

        void a();
    }
}
