/*
 * Holds, immutably, the entrance and source an ad scene came from; SceneAdRequest reads both
 * through it.
 */
package com.telmeno.core.base.common.ad;

/** Where an ad scene was entered from: the activity entrance and source. */
public class SceneAdPath {
    /**
     * Either value may be null, since the constructor does not check.
     */
    private final String activityEntrance;
    private final String activitySource;

    public SceneAdPath(String activityEntrance, String activitySource) {
        this.activityEntrance = activityEntrance;
        this.activitySource = activitySource;
    }

    public String getActivityEntrance() {
        return activityEntrance;
    }

    public String getActivitySource() {
        return activitySource;
    }
}
