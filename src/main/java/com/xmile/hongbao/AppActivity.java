/*
 * Starts the app in one activity: it registers and starts the SDK services, initialises the ad and
 * config managers, builds a layered layout of a WebView with a feed container and a full-size
 * splash container above it, and finally shows the splash ad. The static fields expose this
 * activity, the WebView and the reward ad manager to other code.
 */
package com.xmile.hongbao;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.telmeno.core.CoreServices;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.xmile.hongbao.def.AppConfigDef;
import com.xmile.hongbao.services.AppServices;
import com.xmile.hongbao.services.SceneAdService;
import com.xmile.hongbao.view.AdContainerManager;
import com.xmile.hongbao.view.FeedContainerManager;

import unnamed.ActivationReporter;
import unnamed.AdSourceConfigManager;
import unnamed.FeedConfigManager;
import unnamed.InterstitialFrequencyController;
import unnamed.RemoteConfigManager;
import unnamed.RewardAdManager;
import unnamed.SplashAdManager;
import unnamed.StatusBarUtils;
import unnamed.UpdateManager;

/** The launcher: the game's view with the splash and feed overlays on top. */
public class AppActivity extends Activity {
    public static Activity instance;
    public static WebView gameView;
    public static RewardAdManager rewardAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Services must be registered before anything calls ModuleService, so this runs first; the
        // context holder, core services and device ids follow in that order.
        AppServices.start(getApplication());
        instance = this;
        AppContextHolder.init(this);
        CoreServices.start(getApplication(), AppActivity.class);
        SceneAdService.startDeviceIds(getApplication());
        AppContextHolder.getParams().setLaunchActivityClass(AppActivity.class);
        KsAdSDK.init(this);
        AdSourceConfigManager.initialize();
        FrameLayout root = new FrameLayout(this);
        gameView = new WebView(this);
        root.addView(gameView);
        FrameLayout feed = new FrameLayout(this);
        FrameLayout splash = new FrameLayout(this);
        // Children of a FrameLayout stack in the order they are added, so the splash container,
        // added last at full size, covers both the feed and the game view.
        root.addView(feed, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        root.addView(splash);
        FeedContainerManager.getInstance().setContainer(feed);
        AdContainerManager.getInstance().setContainer(splash);
        setContentView(root);
        AppConfigDef.init(this);
        RemoteConfigManager.getInstance().init(this);
        StatusBarUtils.setTransparentStatusBar(this, true);
        InterstitialFrequencyController.getInstance().init(this);
        UpdateManager.getInstance().checkUpdate();
        ActivationReporter.report(false);
        FeedConfigManager.getInstance().init(this);
        rewardAdManager = new RewardAdManager();
        rewardAdManager.initAds();
        // The splash settings come from the remote config's "splashads" entry, which is read after
        // RemoteConfigManager was initialised above.
        SplashAdManager.create(this, RemoteConfigManager.getInstance().getConfigJson(null).optString("splashads")).show(true);
    }
}
