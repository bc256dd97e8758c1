package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ad SDK's native ad object (what its feed loader returns). */
public class XAdNativeResponse extends NativeResponse {

    XAdNativeResponse(String codeId, boolean video) {
        super(codeId, video);
    }

    /** Fetches a video ad's material before the show: the stand-in's video view needs none. */
    public void preloadVideoMaterial() {
    }
}
