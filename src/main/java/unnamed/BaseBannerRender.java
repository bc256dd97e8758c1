/*
 * Extends the native style with a countdown. bindAd first runs the parent's binding, then lets a
 * subclass install its text binder through bindCountdown, then starts a once-a-second countdown
 * from five. Each tick goes through setValue, which forwards to the binder if one was set and
 * otherwise does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.TextViewHolder;

/** An interaction (interstitial) ad view: a native style with a countdown text that counts down once the ad shows. */
public abstract class BaseBannerRender extends BaseNativeAdStyle implements TextHolder {
    private static final int COUNTDOWN_SECONDS = 5;
    private TextViewHolder countdownBinder;

    public BaseBannerRender(Context context, ViewGroup container) {
        super(context, container);
    }

    public abstract TextView getCountdownText();

    /** The kind of interaction layout (1 in every style). */
    protected abstract int getLayoutType();

    /** Sets the binder that shows the countdown (a style with a countdown format of its own sets one). */
    protected void bindCountdown() {
    }

    protected void bindCountdownView(TextViewHolder countdownBinder) {
        this.countdownBinder = countdownBinder;
    }

    @Override
    public TextView getTextView() {
        return getCountdownText();
    }

    @Override
    public void setValue(int value) {
        if (countdownBinder != null) {
            countdownBinder.onProgress(value);
        }
    }

    @Override
    public void bindAd(AdDisplay<?> adDisplay) {
        super.bindAd(adDisplay);
        bindCountdown();
        countDown(COUNTDOWN_SECONDS);
    }

    /**
     * Recursive, with each step posted on rootView: starting at 5 it calls setValue with 5, 4, 3,
     * 2, 1, 0 and then -1, and posts no tick after -1.
     */
    private void countDown(int seconds) {
        setValue(seconds);
        if (seconds >= 0) {
            rootView.postDelayed(() -> countDown(seconds - 1), 1000);
        }
    }
}
