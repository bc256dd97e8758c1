/*
 * Puts one full-size view into the container at index 0: the ad's video view when it has one, else
 * a centre-cropped ImageView that Universal Image Loader fills from the first image URL. When a
 * radius is given, the container is also clipped to rounded corners. A null container makes render
 * do nothing.
 */
package com.telmeno.core.adcore.ad.view.banner_render;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;

import java.util.List;

import unnamed.AdDisplay;

/** Renders a native ad's banner (its video view, else its first image) into the render view's banner container. */
public class AdvancedBannerRender {
    protected final ViewGroup bannerContainer;
    /**
     * Radius in pixels; 0 (the one-argument default) or a negative value leaves the container's
     * outline and clipping untouched.
     */
    private final int cornerPx;

    public AdvancedBannerRender(ViewGroup bannerContainer) {
        this(bannerContainer, 0);
    }

    /** Clips the banner to rounded corners of the given radius. */
    public AdvancedBannerRender(ViewGroup bannerContainer, int cornerPx) {
        this.bannerContainer = bannerContainer;
        this.cornerPx = cornerPx;
    }

    public void render(AdDisplay<?> adDisplay) {
        if (bannerContainer == null) {
            return;
        }
        View banner = adDisplay.getVideoView();
        List<String> imageUrls = adDisplay.getImageUrls();
        if (banner == null) {
            ImageView image = new ImageView(bannerContainer.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With no image URLs, the empty ImageView is still added.
            if (imageUrls != null && !imageUrls.isEmpty()) {
                ImageLoader.getInstance().displayImage(imageUrls.get(0), image, ImageOptionUtils.getDefaultOption());
            }
            banner = image;
        }
        // Each render call adds another view without removing earlier ones.
        bannerContainer.addView(banner, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (cornerPx > 0) {
            bannerContainer.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is computed from the container's current size each time it is
                    // requested, so it follows later resizes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerPx);
                }
            });
            bannerContainer.setClipToOutline(true);
        }
    }
}
