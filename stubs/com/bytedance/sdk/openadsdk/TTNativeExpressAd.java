package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the CSJ SDK's express (template) ad (see TTAdSdk): render() makes its view at the slot's
 * size; the view reports its show and clicks, and its "x" is the dislike.
 */
public class TTNativeExpressAd extends TTAd {
    private final FrameLayout expressView;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(AdSlot slot, Context context) {
        super(slot, context);
        expressView = new FrameLayout(context);
        TextView body = label("CSJ feed " + slot.codeId, Color.rgb(0, 120, 90));
        body.setOnClickListener(v -> listener.onAdClicked(expressView, getInteractionType()));
        expressView.addView(body, new FrameLayout.LayoutParams(-1, -1));
        TextView dislike = label("x", Color.DKGRAY);
        dislike.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, "dislike", false);
            }
        });
        expressView.addView(dislike, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        whenShown(expressView, () -> listener.onAdShow(expressView, getInteractionType()));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public View getExpressAdView() {
        return expressView;
    }

    /** Renders at the slot's width (dp); a height of 0 follows the slot's image shape. */
    public void render() {
        float width = slot.expressWidth;
        float height = slot.expressHeight > 0 ? slot.expressHeight
                : slot.imageWidth > 0 ? width * slot.imageHeight / slot.imageWidth : width / 2;
        TTAdNative.post(() -> listener.onRenderSuccess(expressView, width, height));
    }

    public void destroy() {
        dislikeCallback = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
