/*
 * Runs the KsAdSDK loaders from a started AppActivity, mostly through AdWorkerExt. A BackendServer
 * is opened before and closed after every test so that bid requests are answered. A dynamic proxy
 * implements ErrorInfoAdListener and records every callback by method name in one events buffer,
 * so the full call order, including reward callbacks, compares as a string. load() resets the
 * buffer and polls until an 'onAd' callback arrives. Show assertions follow directly with no
 * looper draining, except for the splash, which advances the clock.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.ext.AdWorkerExt;
import com.xmile.hongbao.AppActivity;
import com.telmeno.core.kuaishoucore.R;
import com.xmile.hongbao.view.AdContainerManager;
import com.xmile.hongbao.view.FeedContainerManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;
import backend.BidExchange;

/** The Kuaishou jobs, from the app's start through AdWorkerExt against the SDK and bid server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class KsAdLoaderTest {
    private final StringBuilder events = new StringBuilder();
    /**
     * Every interface method appends its name and returns null. A null return only fits void
     * methods: for a primitive return type the proxy would throw NullPointerException.
     */
    private final ErrorInfoAdListener listener = (ErrorInfoAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{ErrorInfoAdListener.class}, (proxy, method, args) -> {
                events.append(method.getName()).append(';');
                return null;
            });
    private Activity activity;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Each test gets its own server on the host the scene ad service reports, and tearDown
        // closes it.
        server = new BackendServer(ModuleService.getService(IModuleSceneAdService.class).getServerHost());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Resets events, loads, then waits for any callback containing 'onAd', so both a load and a
     * failure end the wait. Its 500 tries at 10 ms give about five seconds.
     */
    private AdWorkerExt load(String position, AdWorkerParams params) throws InterruptedException {
        events.setLength(0);
        AdWorkerExt worker = new AdWorkerExt(activity, new SceneAdRequest(position), params, listener);
        worker.load();
        await("onAd", 500);
        return worker;
    }

    private void await(String event, int tries) throws InterruptedException {
        // Idles the main looper and sleeps between checks, and ends quietly on timeout, leaving
        // the assertions to report what arrived.
        for (int i = 0; i < tries && !events.toString().contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void rewardVideoWinsItsBidAndRewards() throws Exception {
        // An offer of '350' for code 90010001 is read back as ecpm 3.5, the bid divided by 100.
        BidExchange.offer("90010001", "350");
        AdWorkerExt worker = load("ks_reward", new AdWorkerParams());
        assertEquals("onAdLoaded;", events.toString());
        assertEquals(3.5, worker.getAdInfo().getEcpm(), 0);

        events.setLength(0);
        worker.show(activity);
        // No looper idle is needed here: the whole sequence, reward callbacks included, is
        // recorded by the time show returns.
        assertEquals("onAdShowed;onVideoFinish;onStimulateSuccess;onAdExtraReward;onRewardFinish;onAdClosed;", events.toString());
    }

    @Test
    public void bidAnsweredAfterTheLoaderEndedLoadsNothing() throws Exception {
        BidExchange.offer("90010001", "350");
        JSONObject source = new JSONObject().put("codeId", "90010001").put("biddingType", 5);
        // Built directly with biddingType 5 so that load asks the bid server. Calling destroy
        // right after load must keep the late answer from producing any callback, so after 100
        // polls the buffer is still empty.
        KsRewardVideoLoader loader = new KsRewardVideoLoader(activity, new AdConfig("kuaishou"),
                new PositionConfigBean.PositionConfigItem(source), listener, new AdWorkerParams(), "ks_reward");
        loader.load();
        loader.destroy();
        await("onAd", 100);
        assertEquals("", events.toString());
    }

    @Test
    public void videoShownBeforeItLoadedTellsTheShowFailed() throws Exception {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem(new JSONObject().put("codeId", "90010001"));
        // Each of the three loaders is shown without being loaded, and each reports onAdShowFailed
        // once.
        new KsRewardVideoLoader(activity, new AdConfig("kuaishou"), item, listener, new AdWorkerParams(), "ks_reward").show(activity);
        new KuaishouFullScreenLoader(activity, new AdConfig("kuaishou"), item, listener, new AdWorkerParams(), "ks_full").show(activity);
        new FullScreenVideoLoader(activity, new AdConfig("kuaishou"), item, listener, new AdWorkerParams(), "ks_full").show(activity);
        assertEquals("onAdShowFailed;onAdShowFailed;onAdShowFailed;", events.toString());
    }

    @Test
    public void rewardVideoClosedBeforeItEndsGivesNoReward() throws Exception {
        KsRewardVideoLoader loader = new KsRewardVideoLoader(activity, new AdConfig("kuaishou"), new PositionConfigBean.PositionConfigItem(
                new JSONObject().put("codeId", "90010001")), listener, new AdWorkerParams(), "ks_reward");
        // Puts an ad object into the private ksRewardVideoAd field so that show runs without load.
        // The ad keeps the interaction listener and fires only play start and page dismiss on
        // show.
        Field ad = KsRewardVideoLoader.class.getDeclaredField("ksRewardVideoAd");
        ad.setAccessible(true);
        ad.set(loader, new KsRewardVideoAd() {
            private RewardAdInteractionListener played;

            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                played = listener;
            }

            @Override
            public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
                // closed before the video ends
                played.onVideoPlayStart();
                played.onPageDismiss();
            }
        });
        loader.show(activity);
        // With no video-complete callback, only showed and closed are recorded and no reward
        // callback appears.
        assertEquals("onAdShowed;onAdClosed;", events.toString());
    }

    @Test
    public void fullScreenVideoGoesToTheBestBid() throws Exception {
        // With no bid on offer the full-screen load still succeeds, with ecpm 0. Offering 500 for
        // 90010002 then gives 5.0 on the next load.
        AdWorkerExt worker = load("ks_full", new AdWorkerParams());
        assertEquals("onAdLoaded;", events.toString());
        assertEquals(0, worker.getAdInfo().getEcpm(), 0);

        BidExchange.offer("90010002", "500");
        worker = load("ks_full", new AdWorkerParams());
        assertEquals(5.0, worker.getAdInfo().getEcpm(), 0);
        events.setLength(0);
        worker.show(activity);
        // Unlike the reward video, the full-screen flow records no onStimulateSuccess or
        // onAdExtraReward.
        assertEquals("onAdShowed;onVideoFinish;onRewardFinish;onAdClosed;", events.toString());
    }

    @Test
    public void splashShowsInTheSplashContainer() throws Exception {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(AdContainerManager.getInstance().getContainer());
        AdWorkerExt worker = load("ks_splash", params);
        worker.show(activity);
        // The splash is taken as the container's last child, since the container may already hold
        // other views.
        View splash = params.getBannerContainer().getChildAt(params.getBannerContainer().getChildCount() - 1);
        splash.performClick();
        // Five seconds of looper time let the splash end, which adds onAdClosed after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("onAdLoaded;onAdShowed;onAdClicked;onAdClosed;", events.toString());
    }

    @Test
    public void nativeFeedDataShowsInTheAppsRender() throws Exception {
        // A one-element array lets the lambda hand the bound AdDisplay out for the assertions
        // below.
        AdDisplay<?>[] display = new AdDisplay<?>[1];
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(FeedContainerManager.getInstance().getContainer());
        // The factory returns a text-only AdView2. bindAd shows the ad's description and registers
        // the text view through bindInteraction, which is how the later performClick becomes
        // onAdClicked.
        params.setAdStyleFactory((style, context, parent, adDisplay) -> new AdView2() {
            final TextView text = new TextView(context);

            public View getView() {
                return text;
            }

            public void bindAd(AdDisplay<?> ad) {
                display[0] = ad;
                text.setText(ad.getDescription());
                ad.bindInteraction(parent, Collections.singletonList(text));
            }
        });
        load("ks_feed", params).show(activity);
        TextView shown = (TextView) params.getBannerContainer().getChildAt(params.getBannerContainer().getChildCount() - 1);
        shown.performClick();
        assertEquals("onAdLoaded;onAdShowed;onAdClicked;", events.toString());
        assertEquals("Kuaishou native ad 90010005", shown.getText());
        assertEquals(R.drawable.sceneadsdk_kuaishow_ks_ad_tag, display[0].getAdTagResId());
        assertEquals("Kuaishou app 90010005", display[0].getAppName());
        assertEquals(1, display[0].getImageUrls().size());
        assertFalse(display[0].isAppDownload());
        assertNotNull(display[0].getVideoView());
    }

    @Test
    public void loadFailsAtOnceWhileTheSdkIsNotStarted() throws Exception {
        // init(null) leaves the SDK unstarted so the load fails at once. The SDK is initialised
        // again with the activity before the assertion, so a failing assertion cannot leave it
        // unstarted for other tests.
        KsAdSDK.init(null);
        load("ks_splash", new AdWorkerParams());
        KsAdSDK.init(activity);
        assertTrue(events.toString(), events.toString().startsWith("onAdFailed;"));
    }
}
