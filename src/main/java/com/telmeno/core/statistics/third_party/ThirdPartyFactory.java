package com.telmeno.core.statistics.third_party;

import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.StatisticsUploader;

import org.json.JSONArray;

/** Gives the analytics service behind the SDK's events: by default one that posts each event to the statistics backend. */
public class ThirdPartyFactory {
    private static IThirdPartyStatistics statistics = (context, eventName, properties) ->
            new StatisticsUploader(context).upload(new JSONArray().put(StatisticsUploader.event(eventName, properties)),
                    response -> { }, error -> LogUtils.logw(null, "event upload failed: " + eventName));

    public static IThirdPartyStatistics getStatistics() {
        return statistics;
    }
}
