package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the CSJ SDK's draw-video feed ad (see TTAdSdk): native ad data whose view is the video. */
public class TTDrawFeedAd extends TTNativeAd {
    TTDrawFeedAd(AdSlot slot, Context context) {
        super(slot, context);
    }

    /**
     * This does nothing here, while the CSJ SDK uses it to set whether a tap can pause the video.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setActivityForDownloadApp(Activity activity) {
    }
}
