package com.telmeno.core.adcore.ad.view.banner_render;

import android.view.ViewGroup;

/** Renders a native ad's banner (its images) into the render view's banner container. */
public class AdvancedBannerRender {
    protected final ViewGroup bannerContainer;

    public AdvancedBannerRender(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
