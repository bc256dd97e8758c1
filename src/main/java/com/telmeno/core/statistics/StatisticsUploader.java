/*
 * Wraps single events in the envelope the statistics backend takes and posts batches of them as a
 * JSON array to a path on the statistics host, leaving success and failure handling to the
 * caller's listeners.
 */
package com.telmeno.core.statistics;

import android.content.Context;

import com.android.volley.Response;
import com.telmeno.core.base.net.IServerFunName;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.NetSeverUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Posts statistics events ({event, properties, time}) to the statistics backend. */
public class StatisticsUploader {
    private static final String PATH = "/api/stat/upload";
    private final Context context;

    public StatisticsUploader(Context context) {
        this.context = context;
    }

    public static JSONObject event(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            // time is the moment the event is wrapped, which StatisticsStore does at write, not at
            // upload. A JSONException is swallowed, so the returned object may lack fields.
            event.put("event", eventName).put("properties", properties).put("time", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        return event;
    }

    /**
     * The URL joins the statistics host, the service name and PATH; the listeners receive the
     * server's JSON object reply or the error.
     */
    public void upload(JSONArray events, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        NetRequest.requestBuilder(context)
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHostXmsensors(), IServerFunName.COMMERCE_SHENCE_SERVICE, PATH))
                .JsonArray(events)
                .Success(listener)
                .Fail(errorListener)
                .build().request();
    }
}
