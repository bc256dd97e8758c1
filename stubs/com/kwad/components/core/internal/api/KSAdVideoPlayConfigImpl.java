package com.kwad.components.core.internal.api;

/** Stand-in for the Kuaishou SDK's native video options: sound on or off. */
public class KSAdVideoPlayConfigImpl {
    boolean videoSoundEnable = true;

    public void setVideoSoundEnable(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }
}
