package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's splash: fetchAdOnly() loads the ad, showAd(container) puts a real view of it
 * into the container, counts down five seconds (a tick each second) and takes it out again.
 */
public class SplashAD extends LiteAbstractAD {
    private static final long SHOW_MILLIS = 5000;
    private final Context context;
    private final SplashADListener listener;
    private boolean loaded;

    public SplashAD(Context context, String codeId, SplashADListener listener, int fetchDelay) {
        this(context, codeId, listener, fetchDelay, null);
    }

    /**
     * fetchDelay is ignored here, while in the GDT SDK it is the fetch timeout in milliseconds.
     */
    public SplashAD(Context context, String codeId, SplashADListener listener, int fetchDelay, String token) {
        super(codeId, token);
        this.context = context;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        GDTAdSdk.post(() -> {
            AdError error = GDTAdSdk.serve(codeId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            GDTAdSdk.post(() -> listener.onNoAD(new AdError(4011, "splash not loaded")));
            return;
        }
        loaded = false;
        TextView view = new TextView(context);
        view.setText("AD " + codeId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        Handler handler = new Handler(Looper.getMainLooper());
        for (long left = SHOW_MILLIS; left >= 0; left -= 1000) {
            long millisUntilFinished = left;
            handler.postDelayed(() -> listener.onADTick(millisUntilFinished), SHOW_MILLIS - left);
        }
        handler.postDelayed(() -> {
            container.removeView(view);
            listener.onADDismissed();
        }, SHOW_MILLIS);
    }
}
