package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Kuaishou SDK's load manager: it serves any positive position id (a full-screen video at
 * the price of the scene's won bid, in cents) and answers on a later turn of the main looper; other ids get
 * onError.
 */
public class KsLoadManager {
    static final int NO_AD = 40003;

    /** The token the bid server needs to bid for the scene's position. */
    public String getBidRequestToken(KsScene scene) {
        return scene.posId > 0 ? "ks-" + scene.posId + "-" + Long.toHexString(System.nanoTime()) : null;
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        post(() -> {
            if (scene.posId <= 0) {
                listener.onError(NO_AD, "no ad for position " + scene.posId);
            } else {
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        post(() -> {
            if (scene.posId <= 0) {
                listener.onError(NO_AD, "no ad for position " + scene.posId);
            } else {
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd(price(scene))));
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        post(() -> {
            if (scene.posId <= 0) {
                listener.onError(NO_AD, "no ad for position " + scene.posId);
            } else {
                listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.posId));
            }
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        post(() -> {
            if (scene.posId <= 0) {
                listener.onError(NO_AD, "no ad for position " + scene.posId);
            } else {
                listener.onNativeAdLoad(Collections.singletonList(new KsNativeAd(scene.posId)));
            }
        });
    }

    /** Answers a load on the main looper's next turn, as the SDK answers from its network. */
    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The ecpm (cents) of the scene's won bid, 0 without one. */
    private static int price(KsScene scene) {
        try {
            return (int) Double.parseDouble(new JSONObject(scene.bidResponse).getJSONArray("adBids").getJSONObject(0).getString("ecpm"));
        } catch (Exception e) {
            return 0;
        }
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> list);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }
}
