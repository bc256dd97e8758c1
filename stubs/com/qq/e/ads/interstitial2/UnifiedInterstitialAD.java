package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Stand-in for the GDT SDK's interstitial: a popup (loadAD/show) or a full-screen video (loadFullScreenAD/
 * showFullScreenAD). Showing plays the ad through: opened, exposure, video start and complete, closed.
 */
public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String codeId, UnifiedInterstitialADListener listener) {
        this(activity, codeId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String codeId, UnifiedInterstitialADListener listener,
                                 Map<String, String> params, String token) {
        super(codeId, token);
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            AdError error = GDTAdSdk.serve(codeId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
        GDTAdSdk.post(() -> {
            if (loaded) {
                listener.onVideoCached();
            }
        });
    }

    public void show(Activity activity) {
        GDTAdSdk.post(() -> play(false));
    }

    public void showFullScreenAD(Activity activity) {
        GDTAdSdk.post(() -> play(true));
    }

    public void destroy() {
        loaded = false;
    }

    /**
     * The ad closes at once here, with no wait for the user, while the GDT SDK's interstitial
     * stays open until the user closes it.
     */
    private void play(boolean video) {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onADOpened();
        listener.onADExposure();
        if (video && mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
        }
        listener.onADClosed();
    }
}
