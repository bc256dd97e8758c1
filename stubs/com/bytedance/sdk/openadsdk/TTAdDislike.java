package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ SDK's dislike types (see TTAdSdk). */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
