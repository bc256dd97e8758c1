package com.kwad.sdk.api;

import android.app.Activity;

/** Stand-in for a Kuaishou full-screen video: showing it plays it through at once (start, end, page closed). */
public class KsFullScreenVideoAd {
    private final int ecpm;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(int ecpm) {
        this.ecpm = ecpm;
    }

    /** The won bid's price in cents. */
    public int getECPM() {
        return ecpm;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The callbacks all run inside this call; the SDK reports start, end and dismissal later, as
     * its own screen plays.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        listener.onVideoPlayStart();
        listener.onVideoPlayEnd();
        listener.onPageDismiss();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
