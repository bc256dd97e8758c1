/*
 * Fans each AdListener callback out to as many as two listeners in a fixed order: the delegate
 * first, then the second. Every method builds a two-element array and skips null entries, so
 * either listener may be null, and a call does nothing when both are. A listener that throws ends
 * the loop, so the second listener is not called for that event.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdListener;

/** Passes a native ad's events on to the loader's listener (and a second one, if given). */
public class AdEventListener implements AdListener {
    /**
     * May be null; in every method it is called before second.
     */
    private final AdListener delegate;
    private final AdListener second;

    public AdEventListener(AdListener delegate, AdListener second) {
        this.delegate = delegate;
        this.second = second;
    }

    @Override
    public void onAdLoaded() {
        // A fresh array per call lets one loop cover both listeners, and the order in the array is
        // the order of the calls.
        for (AdListener listener : new AdListener[]{delegate, second}) {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }
    }

    @Override
    public void onAdFailed(String msg) {
        // The same message string goes unchanged to both listeners.
        for (AdListener listener : new AdListener[]{delegate, second}) {
            if (listener != null) {
                listener.onAdFailed(msg);
            }
        }
    }

    @Override
    public void onAdShowed() {
        for (AdListener listener : new AdListener[]{delegate, second}) {
            if (listener != null) {
                listener.onAdShowed();
            }
        }
    }

    @Override
    public void onAdShowFailed() {
        for (AdListener listener : new AdListener[]{delegate, second}) {
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }
    }

    @Override
    public void onAdClicked() {
        for (AdListener listener : new AdListener[]{delegate, second}) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }

    @Override
    public void onAdClosed() {
        for (AdListener listener : new AdListener[]{delegate, second}) {
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }

    @Override
    public void onVideoFinish() {
        for (AdListener listener : new AdListener[]{delegate, second}) {
            if (listener != null) {
                listener.onVideoFinish();
            }
        }
    }

    @Override
    public void onSkippedVideo() {
        for (AdListener listener : new AdListener[]{delegate, second}) {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }
    }

    @Override
    public void onRewardFinish() {
        for (AdListener listener : new AdListener[]{delegate, second}) {
            if (listener != null) {
                listener.onRewardFinish();
            }
        }
    }

    /**
     * Like every method here, this forwards with no filtering, so an event reported twice reaches
     * each listener twice.
     */
    @Override
    public void onStimulateSuccess() {
        for (AdListener listener : new AdListener[]{delegate, second}) {
            if (listener != null) {
                listener.onStimulateSuccess();
            }
        }
    }
}
