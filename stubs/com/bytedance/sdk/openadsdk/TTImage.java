package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ SDK's ad image (see TTAdSdk). */
public class TTImage {
    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
