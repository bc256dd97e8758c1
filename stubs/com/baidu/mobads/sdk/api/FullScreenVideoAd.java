/*
 * The display option is not the only gap: showing never reports onAdClick or onAdSkip, while the
 * Baidu SDK reports them when the user taps or skips the video.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Stand-in for a Baidu full-screen video: load() answers on a later turn of the main looper; showing it plays it through
 * at once (show, end, closed).
 */
public class FullScreenVideoAd extends BaiduAd {
    private final FullScreenVideoAdListener listener;

    /** The last argument is a display option the stand-in does not use. */
    public FullScreenVideoAd(Context context, String codeId, FullScreenVideoAdListener listener, boolean option) {
        super(codeId);
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            if (served()) {
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            } else {
                listener.onAdFailed(noAd());
            }
        });
    }

    public void show() {
        listener.onAdShow();
        listener.playCompletion();
        listener.onAdClose(1f);
    }

    public interface FullScreenVideoAdListener {
        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String msg);

        void onAdLoaded();

        void onAdShow();

        void onAdSkip(float playScale);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void playCompletion();
    }
}
