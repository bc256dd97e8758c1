/*
 * One process-wide instance holds a FrameLayout reference; getContainer returns null until
 * setContainer runs, and each set simply overwrites the stored reference.
 */
package com.xmile.hongbao.view;

import android.widget.FrameLayout;

/** Holds the splash overlay that AppActivity lays over the game's view. */
public class AdContainerManager {
    private static final AdContainerManager INSTANCE = new AdContainerManager();
    private FrameLayout container;

    public static AdContainerManager getInstance() {
        return INSTANCE;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }
}
