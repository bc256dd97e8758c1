package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the CSJ SDK's ad manager (see TTAdSdk). */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The token a server-to-server bid is asked with: the slot's code id and the ad type. */
    public String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType) {
        return TTAdNative.canServe(adSlot) ? adSlot.codeId + "-" + adType : null;
    }
}
