/*
 * A process-wide singleton that tracks the video ad currently playing. onVideoStart records its id
 * and start time, and onVideoStop logs how long it played and then clears it.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;
import android.os.SystemClock;

import unnamed.AdLog;

/** Follows the video ad that plays: which position's, since when. */
public class AdVideoPlayController {
    private static AdVideoPlayController instance;
    private String playingId;
    private long startTime;

    /**
     * The context argument is not used; the first call creates the instance.
     */
    public static synchronized AdVideoPlayController getInstance(Context context) {
        if (instance == null) {
            instance = new AdVideoPlayController();
        }
        return instance;
    }

    public void onVideoStart(String statId) {
        // A second start without a stop replaces the first video's id and time without logging the
        // first.
        playingId = statId;
        // Uses elapsedRealtime, so wall-clock changes do not affect the measured duration.
        startTime = SystemClock.elapsedRealtime();
    }

    public void onVideoStop() {
        // A stop with no video recorded does nothing, so repeated stops log once.
        if (playingId != null) {
            AdLog.logInfo("AdVideoPlayController", playingId + " played " + (SystemClock.elapsedRealtime() - startTime) + " ms");
            playingId = null;
        }
    }
}
