package com.kwad.sdk.api;

import java.util.Map;

/** Stand-in for the Kuaishou SDK's ad request: the position id, the reward callback extras and the won bid. */
public class KsScene {
    final long posId;
    final String bidResponse;

    private KsScene(Builder builder) {
        posId = builder.posId;
        bidResponse = builder.bidResponse;
    }

    public static class Builder {
        private final long posId;
        private String bidResponse;

        public Builder(long posId) {
            this.posId = posId;
        }

        /**
         * The map is dropped here, whereas the SDK sends it along with the reward callback.
         */
        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            this.bidResponse = bidResponse;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
