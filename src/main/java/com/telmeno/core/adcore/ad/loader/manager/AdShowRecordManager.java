/*
 * Keeps show records in one process-wide instance with unsynchronized HashMaps. recordShow stores
 * a show's page class names by key and as the latest list; checkShowWithView consumes a key's list
 * and isClickSame tests the latest list, each against ActivityUtils' top activity. isSameResource
 * tracks each type's last request id separately.
 */
package com.telmeno.core.adcore.ad.loader.manager;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Records the ads shown (with the network pages that show them) to tell what a show or click landed on. */
public class AdShowRecordManager {
    private static final AdShowRecordManager instance = new AdShowRecordManager();
    private final Map<String, List<String>> shows = new HashMap<>();
    private final Map<String, String> lastRequestIds = new HashMap<>();
    private List<String> lastPages;

    public static AdShowRecordManager getInstance() {
        return instance;
    }

    /** An ad is about to show; pages are the class names of the network's ad pages. */
    public void recordShow(String key, List<String> pages) {
        shows.put(key, pages);
        lastPages = pages;
    }

    /** Whether the recorded show came with one of its ad pages on top. */
    public boolean checkShowWithView(String key) {
        // remove makes the check one-shot: a second call for the same key finds no list and
        // returns false.
        return onPage(shows.remove(key));
    }

    /** Whether the network gives the same ad (request id) as last time. */
    public boolean isSameResource(String type, String requestId) {
        // put stores the new id and returns the previous one, so each call both checks and
        // updates. Ids "a" then "a" give false then true, and null never matches.
        String last = lastRequestIds.put(type, requestId);
        return requestId != null && requestId.equals(last);
    }

    /** Whether a click lands on the page of the last shown ad. */
    public boolean isClickSame() {
        return onPage(lastPages);
    }

    private boolean onPage(List<String> pages) {
        Activity top = ActivityUtils.getTopActivity();
        return pages != null && top != null && pages.contains(top.getClass().getName());
    }
}
