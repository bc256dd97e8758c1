package com.qq.e.ads.rewardvideo;

/** Stand-in for the GDT SDK's reward video callbacks (the app creates no reward video yet, so none is called). */
public interface RewardVideoADListener {
}
