/*
 * Turns a loader's item adPositionType into an AdSourceType by position in values().
 */
package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.global.AdSourceType;

/** The kind of ad a loader serves: its item's adPositionType, in AdSourceType's order (0 FEED ... 4 REWARD_VIDEO). */
public class AdSourceTypeHelper {
    public static AdSourceType resolve(AdLoader loader) {
        AdSourceType[] types = AdSourceType.values();
        // Reads the package-visible item field directly, so this helper must stay in the loader
        // package.
        int type = loader.positionConfigItem.getAdPositionType();
        // For example, 4 gives values()[4] and -1 gives null; any value not less than the number
        // of constants also gives null.
        return type >= 0 && type < types.length ? types[type] : null;
    }
}
