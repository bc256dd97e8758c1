/*
 * Filters statistics events by name against a collection fixed at construction.
 */
package com.telmeno.core.statistics;

import com.telmeno.core.statistics.support.StatFilter;

import org.json.JSONObject;

import java.util.Collection;

/** The cache's filter: drops the events whose names it was given (none when null). */
public class CacheInitCallback implements StatFilter {
    private final Collection<String> droppedEvents;

    public CacheInitCallback(Collection<String> droppedEvents) {
        this.droppedEvents = droppedEvents;
    }

    @Override
    public boolean intercept(String eventKey, JSONObject jsonObject) {
        // True means drop; a null collection keeps every event, and the JSON payload is never
        // inspected.
        return droppedEvents != null && droppedEvents.contains(eventKey);
    }
}
