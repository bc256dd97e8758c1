package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for a Baidu interstitial: load() answers on a later turn of the main looper (loaded, cached, video loaded);
 * showing it shows and closes it at once. It shows once.
 */
public class ExpressInterstitialAd extends BaiduAd {
    private ExpressInterstitialListener listener;
    private boolean loaded;
    private boolean shown;

    public ExpressInterstitialAd(Context context, String codeId) {
        super(codeId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            if (!served()) {
                listener.onNoAd(NO_AD, noAd());
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    /**
     * Ignores the activity and reports exposure and close at once; the SDK displays the
     * interstitial until it is dismissed.
     */
    public void show(Activity activity) {
        shown = true;
        listener.onADExposed();
        listener.onAdClose();
    }
}
