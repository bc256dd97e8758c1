package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ SDK's constants (see TTAdSdk). */
public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
