package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (Pangle) ad SDK, an ad service that can't be had here. Plain: its ads are made from
 * the request (code id, bid markup), a code id it can't serve (not all digits) gets the error callback, and
 * showing an ad gives the show/close (and reward) callbacks. Nothing in it pays or bills.
 */
public class TTAdSdk {
    /**
     * No init call is needed before getAdManager here, unlike the CSJ SDK, which must be
     * initialized first.
     */
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
