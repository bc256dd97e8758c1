/*
 * Builds a new map on every call from each key of the ad config's "sources" object to an
 * AdSourceIDConfig wrapping that key's value, so nothing is kept between calls.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** The networks' id configs, read from the ad config. */
public class AdSourceConfigCache {
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        Map<String, AdSourceIDConfig> configs = new HashMap<>();
        JSONObject sources = AdConfigManager.getInstance().getSources();
        for (Iterator<String> types = sources.keys(); types.hasNext(); ) {
            String type = types.next();
            // A value that is not a JSON object is wrapped as null.
            configs.put(type, new AdSourceIDConfig(sources.optJSONObject(type)));
        }
        return configs;
    }
}
