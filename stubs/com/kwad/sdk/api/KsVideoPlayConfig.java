package com.kwad.sdk.api;

/** Stand-in for the Kuaishou SDK's video play options (orientation, sound); the stand-in's videos play silently at once. */
public class KsVideoPlayConfig {

    /**
     * showLandscape and setVideoSoundEnable keep nothing here; the Kuaishou SDK's config applies
     * both.
     */
    public void setVideoSoundEnable(boolean soundEnable) {
    }

    public static class Builder {

        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
