package com.kwad.components.core.internal.api;

/** Stand-in for the Kuaishou SDK's native video options; the stand-in's video view plays nothing. */
public class KSAdVideoPlayConfigImpl {

    /**
     * Ignored here; the SDK keeps the flag for video sound.
     */
    public void setVideoSoundEnable(boolean videoSoundEnable) {
    }
}
