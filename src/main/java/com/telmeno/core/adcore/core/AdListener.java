/*
 * Declares the callbacks a loader fires on load, failure, show, click, close and video or reward
 * milestones; only onAdFailed carries a value, its message.
 */
package com.telmeno.core.adcore.core;

/** What a loader reports to whoever asked for the ad; the app's listeners extend SimpleAdListenerExt. */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onVideoFinish();

    void onSkippedVideo();

    void onRewardFinish();

    void onStimulateSuccess();
}
