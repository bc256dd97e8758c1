package com.qq.e.ads.rewardvideo;

/** Stand-in for the GDT SDK's reward check options: who is rewarded, with what data. */
public class ServerSideVerificationOptions {
    public static class Builder {
        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setCustomData(String customData) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
