package com.qq.e.ads.rewardvideo;

import android.content.Context;

/** Stand-in for the GDT SDK's reward video; RewardVideoLoader.createRewardVideoAd builds one, nothing loads it. */
public class RewardVideoAD {
    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener) {
    }

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener, boolean volumeOn) {
    }

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener, boolean volumeOn, String token) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }
}
