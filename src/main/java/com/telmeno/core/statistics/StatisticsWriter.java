/*
 * Contract that StatisticsStore fulfils: write keeps one event, flush sends everything kept so
 * far.
 */
package com.telmeno.core.statistics;

import org.json.JSONObject;

/** Takes statistics events and sends what it holds on flush. */
public interface StatisticsWriter {
    void write(String eventKey, JSONObject jsonObject);

    void flush();
}
