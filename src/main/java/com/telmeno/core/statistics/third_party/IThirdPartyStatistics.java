/*
 * Lets each event be forwarded, with its name, properties and a Context, to an outside analytics
 * service.
 */
package com.telmeno.core.statistics.third_party;

import android.content.Context;

import org.json.JSONObject;

/** An analytics service the SDK also reports its events to. */
public interface IThirdPartyStatistics {
    void execUpload(Context context, String eventName, JSONObject properties);
}
