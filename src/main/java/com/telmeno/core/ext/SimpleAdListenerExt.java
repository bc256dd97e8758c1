/*
 * Lets a caller hand AdWorkerExt a listener that reacts to only a few events: each callback
 * returns at once, and a subclass overrides just the ones it uses, such as onAdLoaded.
 */
package com.telmeno.core.ext;

import com.telmeno.core.adcore.core.AdListener;

/** An AdListener that does nothing: the app overrides what it needs. */
public class SimpleAdListenerExt implements AdListener {
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onVideoFinish() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onRewardFinish() {
    }

    @Override
    public void onStimulateSuccess() {
    }
}
