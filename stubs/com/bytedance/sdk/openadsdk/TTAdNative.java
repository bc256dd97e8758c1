package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/** Stand-in for the CSJ SDK's ad loader (see TTAdSdk): answers on the main looper with an ad made from the slot. */
public class TTAdNative {
    static final int NO_AD = 20001;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** A code id is served when it is all digits. */
    static boolean canServe(AdSlot slot) {
        return slot.codeId != null && slot.codeId.matches("\\d+");
    }

    private static String noAd(AdSlot slot) {
        return "no ad for code id " + slot.codeId;
    }

    static void post(Runnable runnable) {
        handler.post(runnable);
    }

    static void postDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        post(() -> {
            if (!canServe(slot)) {
                listener.onError(NO_AD, noAd(slot));
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(slot, context);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    /**
     * timeoutMs is ignored in this stub, while the CSJ SDK fails the load once the timeout passes;
     * onSplashRenderFail is never called here.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        post(() -> {
            if (!canServe(slot)) {
                listener.onSplashLoadFail(new CSJAdError(NO_AD, noAd(slot)));
                return;
            }
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(new CSJSplashAd(slot, context));
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        post(() -> {
            if (!canServe(slot)) {
                listener.onError(NO_AD, noAd(slot));
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot, context);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        post(() -> {
            if (!canServe(slot)) {
                listener.onError(NO_AD, noAd(slot));
                return;
            }
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(slot, context)));
        });
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        post(() -> {
            if (!canServe(slot)) {
                listener.onError(NO_AD, noAd(slot));
                return;
            }
            listener.onDrawFeedAdLoad(Collections.singletonList(new TTDrawFeedAd(slot, context)));
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface DrawFeedAdListener {
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);

        void onError(int code, String message);
    }
}
