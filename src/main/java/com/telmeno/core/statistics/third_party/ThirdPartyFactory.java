/*
 * Holds one analytics service instance, created when the class loads, and hands that same instance
 * to every caller.
 */
package com.telmeno.core.statistics.third_party;

import analytics.AnalyticsService;

/** Gives the analytics service behind the SDK's events, an outside service; the statistics backend gets them in the cache's flush. */
public class ThirdPartyFactory {
    private static IThirdPartyStatistics statistics = new AnalyticsService();

    public static IThirdPartyStatistics getStatistics() {
        return statistics;
    }
}
