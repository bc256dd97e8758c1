/*
 * Drives each GDT ad loader the way the app does. A fresh AppActivity is started before every
 * test, and an AdWorkerExt is built for a position name and given a listener, then loaded and
 * shown. The main looper is drained after each step so that posted SDK callbacks run. Every
 * listener callback appends a token to one shared events buffer, and each test asserts the exact
 * token sequence, clearing the buffer between phases. Some tests build adapters directly from a
 * JSONObject position item. The bidding tests open a BackendServer on the configured host and post
 * bids through BidExchange before loading.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.telmeno.core.gdtcore.GDTSource;
import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.view.AdContainerManager;
import com.xmile.hongbao.view.FeedContainerManager;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BidExchange;

/** The GDT loaders, each run from the app through AdWorkerExt with its position from the ad config. */
@RunWith(RobolectricTestRunner.class)
public class GdtLoadersTest {
    /**
     * Shared with the listener below. Each callback appends a token ending in ';' so a whole run
     * compares as one string, and tests reset it with setLength(0) between phases.
     */
    private final StringBuilder events = new StringBuilder();
    /**
     * One instance serves every worker and adapter a test creates, so all their events land in
     * this buffer in call order.
     */
    private final SimpleAdListenerExt listener = new SimpleAdListenerExt() {
        @Override
        public void onAdLoaded() {
            events.append("loaded;");
        }

        @Override
        public void onAdFailed(String msg) {
            // The message is appended right after 'failed ' with no separator, so the SDK's code
            // and text appear joined, as in 'failed 5004no ad for none;'.
            events.append("failed ").append(msg).append(";");
        }

        @Override
        public void onAdShowed() {
            events.append("showed;");
        }

        @Override
        public void onAdClicked() {
            events.append("clicked;");
        }

        @Override
        public void onAdClosed() {
            events.append("closed;");
        }

        @Override
        public void onVideoFinish() {
            events.append("video;");
        }

        @Override
        public void onRewardFinish() {
            events.append("reward;");
        }
    };
    private Activity activity;

    @Before
    public void startApp() {
        // setup() takes the activity through create, start and resume before each test, so every
        // test starts from a freshly launched app.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Loads and shows one position in the given container and returns the worker. The looper is
     * idled after load so the loaded callback arrives before show. The container is emptied
     * between the two steps, so after show its child 0 is the view the show placed there.
     */
    private AdWorkerExt loadAndShow(String position, ViewGroup container) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdWorkerExt worker = new AdWorkerExt(activity, new SceneAdRequest(position), params, listener);
        worker.load();
        idle();
        container.removeAllViews();
        worker.show(activity);
        idle();
        return worker;
    }

    private static void idle() {
        // Runs every task already posted to the paused main looper. Delayed tasks stay queued
        // until the clock is advanced, as the splash test does with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerShowsInTheBannerContainer() {
        ViewGroup container = FeedContainerManager.getInstance().getContainer();
        loadAndShow("gdt_banner", container);
        // Child 0 exists because loadAndShow emptied the container before show. Clicking it yields
        // the clicked token.
        UnifiedBannerView banner = (UnifiedBannerView) container.getChildAt(0);
        banner.performClick();
        assertEquals("loaded;showed;clicked;", events.toString());
    }

    @Test
    public void interstitialPopupAndFullScreenVideoAndReward() {
        ViewGroup container = AdContainerManager.getInstance().getContainer();
        loadAndShow("gdt_interstitial", container);
        // The interstitial fires closed within the drained show, with no video or reward tokens.
        assertEquals("loaded;showed;closed;", events.toString());
        // The same container is reused and only the events buffer is reset, since loadAndShow
        // clears the views itself.
        events.setLength(0);
        loadAndShow("gdt_full_video", container);
        assertEquals("loaded;showed;video;reward;closed;", events.toString());
        events.setLength(0);
        loadAndShow("gdt_reward", container);
        assertEquals("loaded;showed;video;reward;closed;", events.toString());
    }

    @Test
    public void rewardClosedBeforeTheVideoEndsGivesNoReward() throws Exception {
        // Both adapters are built directly with a code id in the JSON item and run without
        // AdWorkerExt, so one loop covers the reward and the full-video path through the
        // RewardVideoLoader type.
        for (RewardVideoLoader loader : new RewardVideoLoader[]{
                new GdtRewardVideoAdapter(activity, new GDTSource(), new PositionConfigBean.PositionConfigItem(
                        new JSONObject().put("codeId", "7004")), listener, new AdWorkerParams(), "gdt_reward"),
                new GdtInterstitialAdapter(activity, new GDTSource(), new PositionConfigBean.PositionConfigItem(
                        new JSONObject().put("codeId", "7003")), listener, new AdWorkerParams(), "gdt_full_video")}) {
            events.setLength(0);
            loader.load();
            idle();
            // the video reports no completion: the ad is closed before it ends
            Field ad = loader.getClass().getDeclaredField("interstitialAd");
            // The field is private, so reflection is needed. getDeclaredField on the runtime class
            // requires each adapter to declare interstitialAd itself rather than inherit it.
            ad.setAccessible(true);
            ((UnifiedInterstitialAD) ad.get(loader)).setMediaListener(null);
            loader.show(activity);
            idle();
            // The adapter's class name is the assertion message, so a failure shows which adapter
            // produced the wrong sequence.
            assertEquals(loader.getClass().getSimpleName(), "loaded;showed;closed;", events.toString());
        }
    }

    @Test
    public void nativeExpressRendersIntoTheContainer() {
        ViewGroup container = FeedContainerManager.getInstance().getContainer();
        loadAndShow("gdt_native_express", container);
        // The express view sits one level down: container child 0 is a group whose child 0 is the
        // NativeExpressADView, and having children shows it rendered.
        NativeExpressADView adView = (NativeExpressADView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertTrue(adView.getChildCount() > 0);
        assertEquals("loaded;showed;", events.toString());
    }

    @Test
    public void splashFetchedThenShownUntilItEnds() {
        ViewGroup container = AdContainerManager.getInstance().getContainer();
        loadAndShow("gdt_splash", container);
        // While the splash is up, exactly one view is in the container and only loaded and showed
        // have fired.
        assertEquals(1, container.getChildCount());
        assertEquals("loaded;showed;", events.toString());
        // Advancing the clock by five seconds runs the splash's delayed end, which adds video and
        // closed and removes the splash view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("loaded;showed;video;closed;", events.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void anIdTheSdkCannotServeFailsTheLoad() throws Exception {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem(new JSONObject().put("codeId", "none"));
        new BannerAdapter(activity, new GDTSource(), item, listener, new AdWorkerParams(), "gdt_banner").load();
        idle();
        // The SDK's code 5004 and its text come through onAdFailed as one message for the code id
        // 'none'.
        assertEquals("failed 5004no ad for none;", events.toString());
    }

    @Test
    public void serverBidGivesTheEcpmAndNoBidFailsTheLoad() throws Exception {
        // The server listens on the host the scene ad service reports and closes when the try
        // block ends. With no bid offered yet, the first load fails with a message starting 'GDT:
        // 204'.
        try (BackendServer ignored = new BackendServer(ModuleService.getService(IModuleSceneAdService.class).getServerHost())) {
            AdWorkerExt worker = new AdWorkerExt(activity, new SceneAdRequest("gdt_bidding"), new AdWorkerParams(), listener);
            worker.load();
            // The bid round trip goes through the server, so awaitEvents polls the looper for
            // about five seconds instead of a single idle().
            awaitEvents("failed");
            assertTrue(events.toString(), events.toString().startsWith("failed GDT: 204"));

            events.setLength(0);
            // A bid of '250' for code 7010 is read back below as ecpm 2.5, the bid divided by 100.
            BidExchange.offer("7010", "250");
            worker.load();
            awaitEvents("loaded;");
            assertEquals(2.5, worker.getAdInfo().getEcpm(), 0);
            worker.show(activity);
            idle();
            assertEquals("loaded;showed;closed;", events.toString());
        }
    }

    @Test
    public void auctionOutcomeGoesToTheSdkAndNoticeTemplatesStayForTheNextReport() throws Exception {
        // Both adapters return false from isDelayedFeedback so that biddingResult reports to the
        // SDK at once.
        BannerAdapter winner = new BannerAdapter(activity, new GDTSource(), bidding("7011"), listener, new AdWorkerParams(), "p") {
            @Override
            protected boolean isDelayedFeedback() {
                return false;
            }
        };
        var loser = new BannerAdapter(activity, new GDTSource(), bidding("7012"), listener, new AdWorkerParams(), "p") {
            @Override
            protected boolean isDelayedFeedback() {
                return false;
            }

            // Lets the test both set and read the inherited lossNoticeUrl. A template replaces it,
            // null leaves it as is, and either way the value held before is returned.
            String lossTemplate(String template) {
                String before = lossNoticeUrl;
                lossNoticeUrl = template == null ? lossNoticeUrl : template;
                return before;
            }
        };
        // Bids of 300 for 7011 and 120 for 7012 make 7011 the winner. The server closes after both
        // loads, before any result is reported.
        try (BackendServer ignored = new BackendServer(ModuleService.getService(IModuleSceneAdService.class).getServerHost())) {
            BidExchange.offer("7011", "300");
            BidExchange.offer("7012", "120");
            winner.load();
            loser.load();
            awaitEvents("loaded;loaded;");
        }
        // The loss template is set after loading, so the final check shows that reporting leaves
        // it in place.
        loser.lossTemplate("http://127.0.0.1:9/loss");
        // Clears earlier log output so that sdkLog holds only what the two biddingResult calls
        // log.
        ShadowLog.clear();
        winner.biddingResult(winner);
        loser.biddingResult(winner);
        // Two lines: the winner's carries 300000, its bid of 300 times 1000, and the loser's
        // carries the winning 300, then 1 and an empty last field.
        assertEquals("[7011 win 300000, 7012 loss 300 1 ]", sdkLog().toString());
        // Reporting an event after the loss must leave the template intact, as the next line reads
        // it back unchanged.
        loser.reportEvent("a", 100, 4);
        assertEquals("http://127.0.0.1:9/loss", loser.lossTemplate(null));
    }

    private static PositionConfigBean.PositionConfigItem bidding(String codeId) {
        try {
            // Adds biddingType 5 to the code id. JSONObject.put declares a checked JSONException,
            // which is rethrown unchecked so callers need not handle it.
            return new PositionConfigBean.PositionConfigItem(new JSONObject().put("codeId", codeId).put("biddingType", 5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> sdkLog() {
        List<String> lines = new ArrayList<>();
        // Keeps only lines logged under the GDTAdSdk tag, in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GDTAdSdk")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private void awaitEvents(String expected) throws InterruptedException {
        // Polls up to 500 times, idling the looper and sleeping 10 ms per round, and returns
        // quietly on timeout so the caller's assertion reports what arrived. The check is
        // startsWith, so expected must match the start of the buffer.
        for (int i = 0; i < 500 && !events.toString().startsWith(expected); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void selfRenderNativeShowsWithTheAppInfoAndAsSplash() {
        ViewGroup container = FeedContainerManager.getInstance().getContainer();
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        // Every native style is rendered by a SceneNativeAdView, whose layout supplies the author
        // name and default_btn views looked up below.
        params.setAdStyleFactory((style, context, parent, adDisplay) -> new SceneNativeAdView(context, parent));
        AdWorkerExt worker = new AdWorkerExt(activity, new SceneAdRequest("gdt_native"), params, listener);
        worker.load();
        idle();
        worker.show(activity);
        idle();
        View adView = container.getChildAt(0);
        // The author name 'Advertiser 7006' ties the shown view to the ad served for that code.
        assertEquals("Advertiser 7006", ((TextView) adView.findViewById(R.id.sceneadsdk_default_ad_app_author_name)).getText().toString());
        adView.findViewById(R.id.default_btn).performClick();
        assertEquals("loaded;showed;clicked;", events.toString());

        events.setLength(0);
        ViewGroup splash = AdContainerManager.getInstance().getContainer();
        // The second position is shown through loadAndShow in the splash container and must leave
        // exactly one view there.
        loadAndShow("gdt_native_splash", splash);
        assertEquals(1, splash.getChildCount());
        assertEquals("loaded;showed;", events.toString());
    }
}
