package com.xmile.hongbao.view;

import android.widget.FrameLayout;

/** Holds the feed overlay that AppActivity lays over the game's view. */
public class FeedContainerManager {
    /**
     * One static instance holds the feed FrameLayout; it is null before setContainer is called,
     * and each later set replaces the stored reference.
     */
    private static final FeedContainerManager INSTANCE = new FeedContainerManager();
    private FrameLayout container;

    public static FeedContainerManager getInstance() {
        return INSTANCE;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }
}
