package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ad SDK's interstitial callbacks. */
public interface ExpressInterstitialListener {
    void onAdCacheFailed();

    void onLpClosed();

    void onADLoaded();

    void onAdFailed(int code, String msg);

    void onADExposureFailed();

    void onAdClick();

    void onAdClose();

    void onAdCacheSuccess();

    void onADExposed();

    void onNoAd(int code, String msg);

    void onVideoDownloadFailed();

    void onVideoDownloadSuccess();
}
