package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for a Baidu template (express) feed ad: its view is a label with the code id; render() reports it
 * rendered at the requested size; the view reports its clicks, and the show once it is on screen.
 */
public class ExpressResponse extends BaiduAd {
    /** The stand-in's one template: a full-width label. */
    static final int STYLE_LABEL = 1;
    private final View view;
    private final RequestParameters parameters;
    private ExpressInteractionListener listener;

    ExpressResponse(Context context, String codeId, RequestParameters parameters) {
        super(codeId);
        this.parameters = parameters;
        view = label(context, "express ad");
        track(view, () -> listener.onAdExposed(), () -> listener.onAdClick());
    }

    public boolean isAdAvailable() {
        return served();
    }

    public View getExpressAdView() {
        return view;
    }

    public int getStyleType() {
        return STYLE_LABEL;
    }

    /** The stand-in opens no landing page, so it needs no activity. */
    public void bindInteractionActivity(Activity activity) {
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        listener.onAdRenderSuccess(view, parameters.width, parameters.height);
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }
}
