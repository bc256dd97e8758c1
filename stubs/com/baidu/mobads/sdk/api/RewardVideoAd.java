package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for a Baidu reward video: load() answers on a later turn of the main looper; showing it plays it through at
 * once (show, end, reward verified for the user id and extra, which it logs, closed).
 */
public class RewardVideoAd extends BaiduAd {
    private final RewardVideoAdListener listener;
    private String userId;
    private String extraInfo;

    /** The last argument is a display option the stand-in does not use. */
    public RewardVideoAd(Context context, String codeId, RewardVideoAdListener listener, boolean option) {
        super(codeId);
        this.listener = listener;
    }

    /** How a download ad asks before it downloads: the stand-in's ads download nothing. */
    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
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
        // The reward is always verified as true, whereas the Baidu SDK verifies it after the user
        // has watched, and can report false.
        listener.playCompletion();
        Log.i(TAG, codeId + " reward for " + userId + " " + extraInfo);
        listener.onRewardVerify(true);
        listener.onAdClose(1f);
    }

    public interface RewardVideoAdListener {
        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdShow();

        void onAdClick();

        void onRewardVerify(boolean verified);

        void onAdClose(float playScale);

        void onAdFailed(String msg);

        void onAdSkip(float playScale);

        void onAdLoaded();
    }
}
