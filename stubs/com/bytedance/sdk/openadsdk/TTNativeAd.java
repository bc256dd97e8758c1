package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the CSJ SDK's self-render ad data (see TTAdSdk): texts and images named after the code id;
 * the views it is bound to report its show and clicks.
 */
public class TTNativeAd extends TTAd {
    private final View adView;

    TTNativeAd(AdSlot slot, Context context) {
        super(slot, context);
        adView = label(getTitle(), Color.rgb(120, 40, 140));
    }

    public String getTitle() {
        return "CSJ ad " + slot.codeId;
    }

    public String getDescription() {
        return "An ad of code id " + slot.codeId;
    }

    public String getButtonText() {
        return "Open";
    }

    public String getSource() {
        return "CSJ";
    }

    public TTImage getIcon() {
        return new TTImage(imageUrl("icon"));
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(imageUrl("image")));
    }

    private String imageUrl(String name) {
        return "https://csj.invalid/" + slot.codeId + "/" + name + ".png";
    }

    public View getAdView() {
        return adView;
    }

    public void registerViewForInteraction(ViewGroup root, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            if (!clickViews.contains(view)) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        if (root != null) {
            whenShown(root, () -> listener.onAdShow(this));
        }
    }

    /**
     * This does nothing in this stub, while the CSJ SDK releases the ad's resources here.
     */
    public void destroy() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
