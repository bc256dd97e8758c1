/*
 * Holds the given JSON object by reference, without copying or checking it, and gives back its
 * JSON text from toString.
 */
package com.telmeno.core.adcore.ad.loader.config;

import org.json.JSONObject;

/** One network's ids (app id and the like) as the ad config's "sources" gives them. */
public class AdSourceIDConfig {
    private final JSONObject ids;

    public AdSourceIDConfig(JSONObject ids) {
        this.ids = ids;
    }

    @Override
    public String toString() {
        return ids.toString();
    }
}
