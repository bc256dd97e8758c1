package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ad SDK's splash callbacks. */
public interface SplashInteractionListener {
    void onAdDismissed();

    void onAdPresent();

    void onAdFailed(String msg);

    void onAdClick();

    void onAdCacheSuccess();

    void onLpClosed();

    void onADLoaded();

    void onAdCacheFailed();
}
