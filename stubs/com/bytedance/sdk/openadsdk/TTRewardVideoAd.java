package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** Stand-in for the CSJ SDK's reward video (see TTAdSdk): showing it plays it through and grants the reward. */
public class TTRewardVideoAd extends TTAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot, Context context) {
        super(slot, context);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener shown = listener;
        TTAdNative.post(() -> {
            shown.onAdShow();
            shown.onVideoComplete();
            // The reward is always granted here, with amount 1 and the code id as its name,
            // whereas the CSJ SDK verifies the reward with its server.
            shown.onRewardVerify(true, 1, slot.codeId, 0, null);
            shown.onRewardArrived(true, 0, new Bundle());
            shown.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();

        void onVideoComplete();

        void onVideoError();

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();
    }
}
