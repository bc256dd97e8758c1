/*
 * Marks an ad source as GDT by the type string that AdWorkerExt compares against each position
 * item, and reads its app id from the current ad config on every call rather than caching it.
 */
package com.telmeno.core.gdtcore;

import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;

import unnamed.AdConfig;

/** The GDT (Tencent) ad source: the app's id at GDT is a setting of the ad config's "sources". */
public class GDTSource extends AdConfig {
    /** The source type the ad config names GDT sources by. */
    public static final String TYPE = "GDT";

    public GDTSource() {
        super(TYPE);
    }

    public String getAppId() {
        return AdConfigManager.getInstance().getSources().optJSONObject(TYPE).optString("appId");
    }
}
