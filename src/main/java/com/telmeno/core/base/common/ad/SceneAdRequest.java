package com.telmeno.core.base.common.ad;

/** The app's request for the ads of one position. */
public class SceneAdRequest {
    private final String adProductId;

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    /** The position id (the ad config's key). */
    public String getAdProductId() {
        return adProductId;
    }
}
