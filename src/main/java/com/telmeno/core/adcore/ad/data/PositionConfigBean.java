/*
 * Parses one ad position from a JSON array of source objects into an ordered list of
 * PositionConfigItem. Each item reads its fields with opt getters, so missing keys give "", 0 or
 * false instead of throwing. The limit fields are never assigned here and stay null.
 */
package com.telmeno.core.adcore.ad.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One ad position of the ad config: the sources that may serve it. */
public class PositionConfigBean {
    /**
     * Keeps the same order as the JSON array, and the list is handed out mutable.
     */
    private final List<PositionConfigItem> items = new ArrayList<>();
    private String limitStg;
    private List<String> limitAdId;
    private List<String> limitPlatform;

    public PositionConfigBean(JSONArray sources) {
        // An empty array leaves the position with no sources.
        for (int i = 0; i < sources.length(); i++) {
            // optJSONObject returns null for an entry that is not an object.
            items.add(new PositionConfigItem(sources.optJSONObject(i)));
        }
    }

    public List<PositionConfigItem> getItems() {
        return items;
    }

    /** The position's limit strategy, and the ad ids and platforms it limits (none set by the config). */
    public String getLimitStg() {
        return limitStg;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    /** One source of a position: network, loader class, code id, ad type and bidding type. */
    public static class PositionConfigItem {
        private final String sourceType;
        private final String loader;
        private final String codeId;
        private final int adType;
        private final int adPositionType;
        private final int biddingType;
        private final boolean useIcon;

        /**
         * For example, {"codeId":"x","biddingType":5} gives codeId "x", biddingType 5, sourceType
         * "" and useIcon false.
         */
        public PositionConfigItem(JSONObject source) {
            sourceType = source.optString("sourceType");
            loader = source.optString("loader");
            codeId = source.optString("codeId");
            // adType is later read as the render style by AdLoader.getAdStyle.
            adType = source.optInt("adType");
            // adPositionType indexes AdSourceType.values() in AdSourceTypeHelper.resolve.
            adPositionType = source.optInt("adPositionType");
            biddingType = source.optInt("biddingType");
            useIcon = source.optBoolean("useIcon");
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getLoader() {
            return loader;
        }

        public String getCodeId() {
            return codeId;
        }

        public int getAdType() {
            return adType;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public int getBiddingType() {
            return biddingType;
        }

        public boolean isUseIcon() {
            return useIcon;
        }
    }
}
