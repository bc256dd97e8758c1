package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the CSJ SDK's splash (see TTAdSdk). Its view shows for COUNTDOWN_MS and then closes (type 2);
 * "skip" closes it at once (type 1), a click on it reports the click and closes it (type 3). Before a skip or
 * the countdown's end a click-eye listener hears that the small window may show; the small window reports
 * its click and closes on it.
 */
public class CSJSplashAd extends TTAd {
    static final long COUNTDOWN_MS = 5000;
    private final FrameLayout splashView;
    private SplashAdListener listener;
    private SplashClickEyeListener clickEyeListener;
    private boolean closed;

    CSJSplashAd(AdSlot slot, Context context) {
        super(slot, context);
        splashView = new FrameLayout(context);
        TextView body = label("CSJ splash " + slot.codeId, Color.rgb(0, 90, 160));
        // A click only reports and closes here, while the CSJ SDK also opens the ad's landing
        // page.
        body.setOnClickListener(v -> {
            listener.onSplashAdClick(this);
            close(3);
        });
        splashView.addView(body, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = label("skip", Color.DKGRAY);
        skip.setOnClickListener(v -> close(1));
        splashView.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        this.clickEyeListener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(splashView, new ViewGroup.LayoutParams(-1, -1));
        whenShown(splashView, () -> {
            listener.onSplashAdShow(this);
            // The countdown is fixed here; the CSJ SDK shows its own countdown on the splash.
            TTAdNative.postDelayed(() -> close(2), COUNTDOWN_MS);
        });
    }

    public void showSplashClickEyeView(ViewGroup container) {
        TextView clickEye = label("CSJ " + slot.codeId, Color.rgb(0, 90, 160));
        clickEye.setOnClickListener(v -> {
            clickEyeListener.onSplashClickEyeClick();
            container.removeView(clickEye);
            clickEyeListener.onSplashClickEyeClose();
        });
        int side = Math.max(container.getWidth() / 4, 1);
        container.addView(clickEye, new FrameLayout.LayoutParams(side, side, Gravity.BOTTOM | Gravity.END));
    }

    private void close(int type) {
        if (closed) {
            return;
        }
        closed = true;
        if (clickEyeListener != null && type != 3) {
            clickEyeListener.onSplashClickEyeReadyToShow(this);
        }
        listener.onSplashAdClose(this, type);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeClose();

        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();
    }
}
