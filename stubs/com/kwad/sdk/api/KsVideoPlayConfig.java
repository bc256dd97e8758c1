package com.kwad.sdk.api;

/** Stand-in for the Kuaishou SDK's video play options: orientation and sound. */
public class KsVideoPlayConfig {
    boolean landscape;
    boolean soundEnable = true;

    public void setVideoSoundEnable(boolean soundEnable) {
        this.soundEnable = soundEnable;
    }

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) {
            config.landscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
