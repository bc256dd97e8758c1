/*
 * Lists the five ad formats a loader can serve, from feed to rewarded video.
 */
package com.telmeno.core.adcore.global;

/** The kind of ad a loader serves. */
public enum AdSourceType {
    FEED, FULL_VIDEO, SPLASH, INTERACTION, REWARD_VIDEO
}
