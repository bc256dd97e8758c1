package com.xmile.hongbao;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telmeno.core.adcore.core.AppContextHolder;
import com.xmile.hongbao.services.AppServices;
import com.xmile.hongbao.view.AdContainerManager;
import com.xmile.hongbao.view.FeedContainerManager;

import unnamed.AdSourceConfigManager;

/** The launcher: the game's view with the splash and feed overlays on top. */
public class AppActivity extends Activity {
    public static Activity instance;
    public static WebView gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppServices.start(getApplication());
        instance = this;
        AppContextHolder.init(this);
        AdSourceConfigManager.initialize();
        FrameLayout root = new FrameLayout(this);
        gameView = new WebView(this);
        root.addView(gameView);
        FrameLayout feed = new FrameLayout(this);
        FrameLayout splash = new FrameLayout(this);
        root.addView(feed, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        root.addView(splash);
        FeedContainerManager.getInstance().setContainer(feed);
        AdContainerManager.getInstance().setContainer(splash);
        setContentView(root);
    }
}
