/*
 * Maps a style number to a newly built render view for the given context and container. It chooses
 * from one of two tables, picked by the interaction flag fixed at construction. Each call creates
 * a new view, and a number outside the chosen table returns null, so callers must handle null.
 */
package com.telmeno.core.adcore.ad.view;

import android.content.Context;
import android.view.ViewGroup;

import unnamed.AdDisplay;
import unnamed.AdStyleFactory;
import unnamed.AdView2;
import unnamed.InteractionAdViewHolder;
import unnamed.InteractionStyle7View;
import unnamed.MarqueeNativeAdView;
import unnamed.NativeAdStyle1Render;
import unnamed.NativeAdStyle26View;
import unnamed.NativeInteractionViewHolder;
import unnamed.NativeNewsViewHolder;
import unnamed.NativeStyle2View;
import unnamed.NewsBannerView;
import unnamed.PulsingButtonBanner;
import unnamed.SceneNativeAdView;

/**
 * The SDK's render views by the position's style (its adType): the native styles (ssdk_native_ad_style_N) or,
 * for an interaction position, the interaction styles (ssdk_interction_style_N). Null for a style it has not.
 */
public class AdStyleFactoryImpl implements AdStyleFactory {
    private final boolean interaction;

    public AdStyleFactoryImpl(boolean interaction) {
        this.interaction = interaction;
    }

    @Override
    public AdView2 createView(int style, Context context, ViewGroup bannerContainer, AdDisplay<?> adDisplay) {
        if (interaction) {
            // The interaction table holds 2, 3, 7 and 8, so style 1 returns null here even though
            // the native table has it.
            switch (style) {
                case 2: return new InteractionAdViewHolder(context, bannerContainer);
                case 3: return new NativeInteractionViewHolder(context, bannerContainer);
                case 7: return new InteractionStyle7View(context, bannerContainer);
                case 8: return new PulsingButtonBanner(context, bannerContainer);
                default: return null;
            }
        }
        // The native table holds 1, 2, 3 and 26 to 29. The same number means a different view in
        // each table: style 2 is InteractionAdViewHolder for interaction but NativeStyle2View
        // here.
        switch (style) {
            case 1: return new NativeAdStyle1Render(context, bannerContainer);
            case 2: return new NativeStyle2View(context, bannerContainer);
            case 3: return new NewsBannerView(context, bannerContainer);
            case 26: return new NativeAdStyle26View(context, bannerContainer);
            case 27: return new NativeNewsViewHolder(context, bannerContainer);
            case 28: return new MarqueeNativeAdView(context, bannerContainer);
            case 29: return new SceneNativeAdView(context, bannerContainer);
            default: return null;
        }
    }
}
