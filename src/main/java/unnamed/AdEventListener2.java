/*
 * Declares one listener contract that joins three parent listener types with callbacks for ad
 * errors, playback progress, mute and pause toggles, size changes, and play state and time, each
 * keyed either by a NativeAd or an AdItem.
 */
package unnamed;

public interface AdEventListener2 extends AdEventListener3, VideoListener, ExpressListener {

    void onAdError(NativeAd ad, int errCode, int extraCode);

    void onAdProgress(AdItem ad, int currentPosition, int totalDuration);

    void onAdMuted(AdItem ad, boolean muted);

    void onAdPaused(NativeAd ad, boolean paused);

    void onAdSizeChanged(NativeAd ad, int w, int h);

    /**
     * The state callbacks carry the playback position both as a ratio and as a raw position with
     * its duration, plus a completion percentage.
     */
    void onAdStateChanged(NativeAd ad, boolean isVideo, float positionRatio, int currentPosition, int videoDuration, int completePercent);

    void onAdPlayStateChanged(AdItem ad, boolean isVideo, float positionRatio, int currentPosition, int videoDuration, int completePercent);

    void onAdPlayTimeChanged(AdItem ad, int currentPosition, int videoDuration);
}
