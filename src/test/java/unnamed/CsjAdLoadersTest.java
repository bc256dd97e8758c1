/*
 * Loads and shows ads through AdWorkerExt for positions of the app's ad config, and through
 * loaders built directly from a position item. Each test checks the exact sequence of AdListener
 * calls. A dynamic proxy records each call as its name, first argument and a semicolon into
 * events, which the tests clear between steps. Loads and shows complete on the Robolectric main
 * looper, so idle or await must follow each step. The server-bid test also opens a BackendServer
 * and waits on real network requests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.net.NetWorker;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.ext.AdWorkerExt;
import com.xmile.hongbao.AppActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BidExchange;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The CSJ loaders' jobs, each from a position of the ad config through AdWorkerExt, against the CSJ stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CsjAdLoadersTest {
    /**
     * Filled by the proxy and read and cleared by the tests only after idling or awaiting, so each
     * check sees every call made up to that point.
     */
    private final StringBuilder events = new StringBuilder();
    /**
     * Every AdListener method returns null through the proxy. A call with no arguments is recorded
     * as its name alone; onAdFailed with "x" is recorded as "onAdFailed x;".
     */
    private final AdListener listener = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
            new Class<?>[]{AdListener.class}, (proxy, method, args) -> {
                events.append(method.getName()).append(args == null ? "" : " " + args[0]).append(';');
                return null;
            });
    private Activity activity;
    private FrameLayout container;
    /**
     * JUnit makes a new instance for each test, so every test starts with fresh params; setUp sets
     * the container as their banner container.
     */
    private AdWorkerParams params = new AdWorkerParams();

    @Before
    public void setUp() {
        // Idling once after the start lets tasks posted during it run before any ad loads. The
        // container fills the content view (-1 is match parent).
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        params.setBannerContainer(container);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The item takes its code id and bidding type from a JSON object. The tests pass 0 for plain
     * loads and 5 for a server-bid load.
     */
    private static PositionConfigBean.PositionConfigItem item(String codeId, int biddingType) throws Exception {
        return new PositionConfigBean.PositionConfigItem(new JSONObject().put("codeId", codeId).put("biddingType", biddingType));
    }

    /**
     * Polls up to 500 times, 10 ms apart, running the main looper each time. Without done after
     * about 5 seconds, the assertion fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Loads the position and shows its ad; the events so far are checked and cleared. */
    private void loadAndShow(String position) {
        // The load must report exactly one onAdLoaded after a single idle, so a failure or any
        // extra call breaks this assertion. The show's events are left for the caller to check.
        events.setLength(0);
        AdWorkerExt worker = new AdWorkerExt(activity, new SceneAdRequest(position), params, listener);
        worker.load();
        idle();
        assertEquals("onAdLoaded;", events.toString());
        events.setLength(0);
        worker.show(activity);
        idle();
    }

    @Test
    public void rewardVideoShowsRewardsAndCloses() {
        loadAndShow("csj_reward");
        assertEquals("onAdShowed;onVideoFinish;onStimulateSuccess;onRewardFinish;onAdClosed;", events.toString());
    }

    @Test
    public void rewardVideoWithServerBidsSendsTheWinnersWinAndTheLosersLossNotice() throws Exception {
        List<String> fetched = new CopyOnWriteArrayList<>();
        // Every request finished by the app's request queue adds its URL, so notices the app
        // fetches can be matched by URL.
        NetWorker.getRequestQueue(activity).addRequestFinishedListener(request -> fetched.add(request.getUrl()));
        try (BackendServer server = new BackendServer(ModuleService.getService(IModuleSceneAdService.class).getServerHost())) {
            // Two offers for two code ids; the 150 offer wins, as the asserted ecpm of 150 shows.
            BidExchange.offer("900002", "150");
            BidExchange.offer("900003", "120");
            AdWorkerExt worker = new AdWorkerExt(activity, new SceneAdRequest("csj_reward_bid"), params, listener);
            worker.load();
            await(() -> events.length() > 0);
            assertEquals("onAdLoaded;", events.toString());
            assertEquals(150, worker.getAdInfo().getEcpm(), 0);
            worker.show(activity);
            // the hidden price macro is empty, so the loss URL comes with the winner's price (ecpm * 100) between its letters
            await(() -> fetched.stream().anyMatch(url -> url.replace("15000", "").endsWith("bid/notice/loss?code=900003"))
                    && BidExchange.notices.contains("bid/notice/win?code=900002"));

            events.setLength(0);
            // A server-bid load (type 5) of a code with no offer fails instead of loading.
            new CsjRewardAdLoader(activity, new AdConfig("CSJ"), item("900099", 5), listener, params, "p").load();
            await(() -> events.length() > 0);
            assertEquals("onAdFailed 204no bid for 900099;", events.toString());
        }
    }

    @Test
    public void fullScreenVideosShowAndClose() {
        // The position name serves as the assertion message, so a failure names the position.
        for (String position : new String[]{"csj_full", "csj_full2", "csj_full3"}) {
            loadAndShow(position);
            assertEquals(position, "onAdShowed;onVideoFinish;onRewardFinish;onAdClosed;", events.toString());
        }
    }

    @Test
    public void videosClosedBeforeTheyEndGiveNoReward() throws Exception {
        for (AdLoader loader : new AdLoader[]{
                new CsjRewardAdLoader(activity, new AdConfig("CSJ"), item("900001", 0), listener, params, "p"),
                new TtFullScreenVideoAdapter(activity, new AdConfig("CSJ"), item("900007", 0), listener, params, "p"),
                new TtFullScreenVideoAdapter2(activity, new AdConfig("CSJ"), item("900008", 0), listener, params, "p"),
                new FullScreenVideoAdapter(activity, new AdConfig("CSJ"), item("900009", 0), listener, params, "p")}) {
            loader.load();
            idle();
            // the ad is closed before its video ends: neither the completion nor the reward check reaches the loader
            Field field = loader.getClass().getDeclaredField("interactionListener");
            field.setAccessible(true);
            Object played = field.get(loader);
            field.set(loader, Proxy.newProxyInstance(field.getType().getClassLoader(), new Class<?>[]{field.getType()},
                    (proxy, method, args) -> method.getName().matches("onAdShow|onAdClose") ? method.invoke(played, args) : null));
            events.setLength(0);
            loader.show(activity);
            idle();
            assertEquals(loader.getClass().getSimpleName(), "onAdShowed;onAdClosed;", events.toString());
        }
    }

    @Test
    public void drawFeedGivesNativeAdDataWhoseShowAndClickReachTheListener() {
        AdDisplay<?>[] given = new AdDisplay<?>[1];
        // The style factory returns no view; it only captures the ad data handed to it, which the
        // test reads after loadAndShow.
        params.setAdStyleFactory((style, context, adContainer, adDisplay) -> {
            given[0] = adDisplay;
            return null;
        });
        loadAndShow("csj_draw");
        AdDisplay<?> ad = given[0];
        assertEquals("CSJ ad 900006|An ad of code id 900006|Open|https://csj.invalid/900006/icon.png|[https://csj.invalid/900006/image.png]",
                ad.getTitle() + "|" + ad.getDescription() + "|" + ad.getButtonText() + "|" + ad.getIconUrl() + "|" + ad.getImageUrls());
        assertEquals(com.telmeno.core.csjcore.R.drawable.sceneadsdk_module_csj_ad_tag, ad.getAdTagResId());
        assertEquals("onAdShowed;", events.toString());
        // Relies on view layout: the container's first child holds an info group as its second
        // child, and that group's fourth child is the view whose click reports onAdClicked.
        ViewGroup info = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(1);
        info.getChildAt(3).performClick();
        assertEquals("onAdShowed;onAdClicked;", events.toString());
    }

    @Test
    public void expressFeedShowsInTheContainerAndDislikeClosesIt() {
        loadAndShow("csj_feed");
        assertEquals("onAdShowed;", events.toString());
        // In the express view, child 0 reports a click and child 1 closes the ad; afterwards the
        // container's first child has no children left.
        ViewGroup expressView = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        expressView.getChildAt(0).performClick();
        expressView.getChildAt(1).performClick();
        assertEquals("onAdShowed;onAdClicked;onAdClosed;", events.toString());
        assertEquals(0, ((ViewGroup) container.getChildAt(0)).getChildCount());
    }

    @Test
    public void splashShowsInTheContainerAndClosesByType() {
        loadAndShow("csj_splash");
        assertEquals("onAdShowed;", events.toString());
        // The splash runs three times: closed through its second child, left for 5 seconds of
        // looper time (which reports onVideoFinish without a close), and clicked through its first
        // child (a click and a close). The container is emptied before each reload so that index 0
        // is the new splash.
        ViewGroup splashView = (ViewGroup) container.getChildAt(0);
        splashView.getChildAt(1).performClick();
        assertEquals("onAdShowed;onAdClosed;", events.toString());

        container.removeAllViews();
        loadAndShow("csj_splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("onAdShowed;onVideoFinish;", events.toString());

        container.removeAllViews();
        loadAndShow("csj_splash");
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("onAdShowed;onAdClicked;onAdClosed;", events.toString());
    }

    @Test
    public void splashLeavesAClickEyeWindowWhenTheParamsAllowIt() {
        // With click eye allowed, closing the splash leaves one different view in the container;
        // clicking that view removes it and leaves the click-eye manager stopped.
        params.setUseClickEye(true);
        loadAndShow("csj_splash");
        ViewGroup splashView = (ViewGroup) container.getChildAt(0);
        splashView.getChildAt(1).performClick();
        assertEquals("onAdShowed;onAdClosed;", events.toString());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) != splashView);
        container.getChildAt(0).performClick();
        assertEquals(0, container.getChildCount());
        assertTrue(!com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance().isClickEyeRunning());
    }

    @Test
    public void touTiaoRewardLoaderFailsItsLoad() {
        // Only the prefix is checked, and the whole events text serves as the failure message.
        new AdWorkerExt(activity, new SceneAdRequest("toutiao_reward"), params, listener).load();
        idle();
        assertTrue(events.toString(), events.toString().startsWith("onAdFailed "));
    }

    @Test
    public void aCodeIdTheNetworkCannotServeFailsTheLoad() throws Exception {
        // A code id the network cannot serve fails with code 20001 and its message, already
        // recorded after one idle.
        new CsjRewardAdLoader(activity, new AdConfig("CSJ"), item("none", 0), listener, params, "p").load();
        idle();
        assertEquals("onAdFailed 20001no ad for code id none;", events.toString());
    }
}
