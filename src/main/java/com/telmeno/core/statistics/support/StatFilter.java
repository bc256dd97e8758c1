/*
 * Implementations return true from intercept to have an event dropped, judged by its name or
 * payload.
 */
package com.telmeno.core.statistics.support;

import org.json.JSONObject;

/** Decides which statistics events are dropped before they are cached. */
public interface StatFilter {
    boolean intercept(String eventKey, JSONObject jsonObject);
}
