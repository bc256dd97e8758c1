package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

/**
 * Stand-in for a Baidu native (self-render) ad: texts and pictures named after its code id, a plain video
 * view for video ads; the views it is bound to report their clicks, and the show once the container is on screen.
 */
public class NativeResponse extends BaiduAd {
    static final int STYLE_PICTURE = 28;
    static final int STYLE_VIDEO = 37;
    private final boolean video;

    NativeResponse(String codeId, boolean video) {
        super(codeId);
        this.video = video;
    }

    public int getStyleType() {
        return video ? STYLE_VIDEO : STYLE_PICTURE;
    }

    public String getTitle() {
        return "Baidu native ad " + codeId;
    }

    public String getDesc() {
        return "Baidu native ad " + codeId + " description";
    }

    public String getIconUrl() {
        return "http://127.0.0.1/baidu/icon/" + codeId + ".png";
    }

    public String getImageUrl() {
        return "http://127.0.0.1/baidu/image/" + codeId + ".png";
    }

    /** The stand-in's ads open a page; none downloads an app. */
    public boolean isDownloadApp() {
        return false;
    }

    /** The video's player view, or null for a picture ad. */
    public View getVideoView(Context context) {
        // The Baidu SDK's player plays the ad's video; this view is only a black box and plays
        // nothing.
        if (!video) {
            return null;
        }
        View player = new View(context);
        player.setBackgroundColor(Color.BLACK);
        return player;
    }

    public void registerViewForInteraction(View container, List<View> clickViews, AdInteractionListener listener) {
        track(container, listener::onADExposed, listener::onAdClick);
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }
}
