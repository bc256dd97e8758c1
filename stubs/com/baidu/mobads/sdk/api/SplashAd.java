package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for a Baidu splash ad: load() answers on a later turn of the main looper; show(container) puts its view (a
 * label with the code id) in the container, which reports the show once on screen, a click, and the end of
 * the show after five seconds.
 */
public class SplashAd extends BaiduAd {
    static final long SHOW_MILLIS = 5000;
    private final Context context;
    private final SplashInteractionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The request parameters are ignored in this stub, unlike the Baidu SDK, which uses them to
     * request the ad.
     */
    public SplashAd(Context context, String codeId, RequestParameters parameters, SplashInteractionListener listener) {
        super(codeId);
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            if (served()) {
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            } else {
                listener.onAdFailed(noAd());
            }
        });
    }

    public void show(ViewGroup container) {
        View view = label(context, "splash ad");
        track(view, () -> {
            listener.onAdPresent();
            handler.postDelayed(listener::onAdDismissed, SHOW_MILLIS);
        }, listener::onAdClick);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only the pending end-of-show timer is cancelled; the view stays in the container.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
