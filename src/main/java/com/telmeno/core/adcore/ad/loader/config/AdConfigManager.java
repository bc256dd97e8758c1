/*
 * Parses the raw resource adcore_config as one JSON object on the first getInstance call and keeps
 * it for the life of the process, and every later getter reads a single key from it. The reads use
 * org.json's opt methods, so a missing key gives false, 0, an empty string or null instead of
 * throwing. getInstance reaches resources through AppContextHolder's context, so
 * AppContextHolder.init must run first.
 */
package com.telmeno.core.adcore.ad.loader.config;

import android.content.Context;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AppContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/** The ad config shipped with the app (res/raw/adcore_config.json): which sources serve which position. */
public class AdConfigManager {
    private static AdConfigManager instance;
    private final JSONObject config;

    private AdConfigManager(JSONObject config) {
        this.config = config;
    }

    /**
     * Synchronized, so concurrent first calls parse the resource only once. A read or parse
     * failure throws IllegalStateException and leaves instance null, so the next call tries again.
     */
    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            Context context = AppContextHolder.getContext();
            try (InputStream in = context.getResources().openRawResource(R.raw.adcore_config)) {
                // The \A delimiter matches only the start of input, so next() returns the whole
                // stream as one token. An empty resource makes next() throw, and that surfaces as
                // the IllegalStateException below.
                instance = new AdConfigManager(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
            } catch (Exception e) {
                throw new IllegalStateException("ad config unreadable", e);
            }
        }
        return instance;
    }

    /** The position's sources, or null when the config has no such position. */
    public PositionConfigBean getPositionConfig(String positionId) {
        JSONArray sources = config.optJSONObject("positions").optJSONArray(positionId);
        return sources == null ? null : new PositionConfigBean(sources);
    }

    /** The networks' ids by source type. */
    public JSONObject getSources() {
        JSONObject sources = config.optJSONObject("sources");
        return sources == null ? new JSONObject() : sources;
    }

    /** The tag of the ad config the reports name. */
    public String getConfigTag() {
        return config.optString("configTag");
    }

    /** Whether the reward shares its value (excitationRatioShare) with the user. */
    public static boolean isShowShare() {
        return getInstance().config.optBoolean("showShare");
    }

    public static Double getExcitationRatioShare() {
        JSONObject config = getInstance().config;
        // has() separates an absent key, returned as null, from a present one. A present value
        // that is not a number reads as NaN.
        return config.has("excitationRatioShare") ? config.optDouble("excitationRatioShare") : null;
    }

    /** 1: GDT bids are asked of the server. */
    public int getSourceMode() {
        return config.optInt("sourceMode");
    }

    /** Skip putting the win price into a CSJ bid's adm. */
    public boolean isSkipPriceMacro() {
        return config.optBoolean("skipPriceMacro");
    }

    /** Tell CSJ the position's first code id and the load order (prime rit). */
    public boolean isPrimeRit() {
        return config.optBoolean("primeRit");
    }
}
