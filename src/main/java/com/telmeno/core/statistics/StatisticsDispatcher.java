/*
 * Routes statistics two ways: events are written to the cache held by StatCacheManager for a later
 * batch upload, and tracking URLs are fired at once as GET requests on the shared Volley queue.
 */
package com.telmeno.core.statistics;

import android.content.Context;

import com.android.volley.Request;
import com.telmeno.core.base.net.NetWorker;
import com.telmeno.core.base.net.UTF8StringRequest;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.cache.StatCacheManager;

import org.json.JSONObject;

/** Hands statistics events to the cache and calls tracking URLs. */
public class StatisticsDispatcher {
    private final Context context;

    public StatisticsDispatcher(Context context) {
        this.context = context;
    }

    public void dispatch(String eventName, JSONObject params) {
        StatCacheManager.getInstance(context).write(eventName, params);
    }

    /**
     * The response body is not used; success and failure are only logged, and a failed URL is not
     * retried here.
     */
    public void upload(String url) {
        NetWorker.getRequestQueue(context).add(new UTF8StringRequest(Request.Method.GET, url,
                response -> LogUtils.logi(null, "tracked " + url),
                error -> LogUtils.logw(null, "tracking failed " + url)));
    }
}
