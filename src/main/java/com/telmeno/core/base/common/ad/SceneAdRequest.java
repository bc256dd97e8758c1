/*
 * Describes a request for one ad position by its id, with an optional path that supplies the
 * entrance and source.
 */
package com.telmeno.core.base.common.ad;

/** The app's request for the ads of one position. */
public class SceneAdRequest {
    private final String adProductId;
    private SceneAdPath adPath;

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    /** The position id (the ad config's key). */
    public String getAdProductId() {
        return adProductId;
    }

    /** The position id as the statistics send it. */
    public String getSceneAdIdInt() {
        // Returns the same string as getAdProductId.
        return adProductId;
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    public String getActivityEntrance() {
        // Gives null until setAdPath has been called with a non-null path; the same holds for
        // getActivitySource.
        return adPath != null ? adPath.getActivityEntrance() : null;
    }

    public String getActivitySource() {
        return adPath != null ? adPath.getActivitySource() : null;
    }
}
