/*
 * A mutable holder the app fills before use. Fields start null, 0 or false, and the getters return
 * what was stored, the colour array included, by reference.
 */
package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

/** What the app hands an AdWorkerExt besides the request: the container ads show in. */
public class AdWorkerParams {
    private ViewGroup bannerContainer;
    private String statId;
    /**
     * gradientColors and textColor have getters but no setters here, so within this class they
     * stay null and 0.
     */
    private int[] gradientColors;
    private int textColor;
    /**
     * Declared by its fully qualified name; the app's own factory or an AdStyleFactoryImpl can be
     * set here, since that class implements this type.
     */
    private unnamed.AdStyleFactory adStyleFactory;
    private boolean useClickEye;

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    /** Whether a splash may leave a small "click-eye" window after closing. */
    public boolean isUseClickEye() {
        return useClickEye;
    }

    public void setUseClickEye(boolean useClickEye) {
        this.useClickEye = useClickEye;
    }

    public String getStatId() {
        return statId;
    }

    public void setStatId(String statId) {
        this.statId = statId;
    }

    /** The draw-video style's colours (none: the style's own). */
    public int[] getGradientColors() {
        return gradientColors;
    }

    public int getTextColor() {
        return textColor;
    }

    /** The app's own render views for native ads. */
    public void setAdStyleFactory(unnamed.AdStyleFactory adStyleFactory) {
        this.adStyleFactory = adStyleFactory;
    }

    public unnamed.AdStyleFactory getAdStyleFactory() {
        return adStyleFactory;
    }
}
