/*
 * Runs each of the app's Baidu loaders the way the app does, through AdWorkerExt with the position
 * taken from the ad config, inside a started AppActivity. The listener appends one token per
 * callback to events, so each test checks the order of callbacks as a single string. loadAndShow
 * loads, idles, shows and idles again, so every callback posted by the SDK has run before the test
 * asserts. Log lines under the BaiduMobAds tag show what the loaders told the SDK about bidding
 * and rewards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.view.AdContainerManager;
import com.xmile.hongbao.view.FeedContainerManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Baidu loaders, each run from the app through AdWorkerExt with its position from the ad config. */
@RunWith(RobolectricTestRunner.class)
public class BaiduLoadersTest {
    private final StringBuilder events = new StringBuilder();
    private final SimpleAdListenerExt listener = new SimpleAdListenerExt() {
        @Override
        public void onAdLoaded() {
            events.append("loaded;");
        }

        @Override
        public void onAdFailed(String msg) {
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
        public void onStimulateSuccess() {
            events.append("reward;");
        }
    };
    private Activity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The log is cleared after launch so sdkLog holds only the lines from the loaders a test
        // runs.
        ShadowLog.clear();
    }

    private AdWorkerExt loadAndShow(String position, AdWorkerParams params) {
        AdWorkerExt worker = new AdWorkerExt(activity, new SceneAdRequest(position), params, listener);
        worker.load();
        idle();
        worker.show(activity);
        idle();
        return worker;
    }

    /**
     * Every loader places its view in the banner container given here, whether the feed or the
     * splash container.
     */
    private static AdWorkerParams in(ViewGroup container) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        return params;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> sdkLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaiduMobAds")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void expressFeedRendersIntoTheContainer() {
        ViewGroup container = FeedContainerManager.getInstance().getContainer();
        loadAndShow("baidu_feed", in(container));
        container.getChildAt(0).performClick();
        assertEquals("loaded;showed;clicked;", events.toString());
    }

    @Test
    public void nativeFeedShowsThroughThePositionsRender() {
        ViewGroup container = FeedContainerManager.getInstance().getContainer();
        AdWorkerParams params = in(container);
        // The native positions render through this factory: bindAd adds the title first and the
        // video view second when there is one, and registers root with the title as the clickable
        // view, so clicking the title reports clicked.
        params.setAdStyleFactory((style, context, parent, adDisplay) -> new AdView2() {
            private final FrameLayout root = new FrameLayout(context);

            @Override
            public View getView() {
                return root;
            }

            @Override
            public void bindAd(AdDisplay<?> ad) {
                TextView title = new TextView(context);
                title.setText(ad.getTitle());
                root.addView(title);
                if (ad.getVideoView() != null) {
                    root.addView(ad.getVideoView());
                }
                ad.registerView(root, title);
            }
        });
        loadAndShow("baidu_native", params);
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        assertEquals("Baidu native ad 8002", ((TextView) adView.getChildAt(0)).getText().toString());
        adView.getChildAt(0).performClick();
        assertEquals("loaded;showed;clicked;", events.toString());

        // The events and the container are reset so the video position's own children and
        // callbacks are counted alone; it adds two children, the title and the video view.
        events.setLength(0);
        container.removeAllViews();
        loadAndShow("baidu_native_video", params);
        assertEquals(2, ((ViewGroup) container.getChildAt(0)).getChildCount());
        assertEquals("loaded;showed;", events.toString());
    }

    @Test
    public void fullScreenInterstitialRewardAndSplash() {
        ViewGroup container = AdContainerManager.getInstance().getContainer();
        loadAndShow("baidu_full_video", in(container));
        assertEquals("loaded;showed;video;closed;", events.toString());
        events.setLength(0);
        loadAndShow("baidu_interstitial", in(container));
        assertEquals("loaded;showed;closed;", events.toString());
        events.setLength(0);
        loadAndShow("baidu_reward", in(container));
        assertEquals("loaded;showed;video;reward;closed;", events.toString());
        // The rewarded loader logs the reward to the SDK with the position name at the end of the
        // line.
        assertTrue(sdkLog().toString(), sdkLog().toString().matches(".*8006 reward for \\S+ baidu_reward]"));

        events.setLength(0);
        container.removeAllViews();
        loadAndShow("baidu_splash", in(container));
        assertEquals(1, container.getChildCount());
        assertEquals("loaded;showed;", events.toString());
        // The splash closes on its own after five seconds of looper time, adding the closed token.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("loaded;showed;closed;", events.toString());
    }

    @Test
    public void biddingTakesTheEcpmLevelAndTellsTheSdkWinAndLoss() {
        // Two offers are bid against each other; the higher one, 1500, wins, and the worker's ecpm
        // is 15.0, the level divided by 100. The SDK is told of the loss before the win.
        BaiduAd.offer("8008", "1500");
        BaiduAd.offer("8009", "900");
        AdWorkerExt worker = loadAndShow("baidu_bidding", in(AdContainerManager.getInstance().getContainer()));
        assertEquals(15.0, worker.getAdInfo().getEcpm(), 0);
        assertEquals("[8009 loss  {=10}, 8008 win 1500]", sdkLog().subList(0, 2).toString());
    }

    @Test
    public void anIdTheSdkCannotServeFailsTheLoad() throws Exception {
        // A code id the SDK has no offer for makes load fail through onAdFailed with a message
        // naming that id.
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem(new JSONObject().put("codeId", "none"));
        new BaiduInterstitialLoader(activity, new AdConfig("Baidu"), item, listener, new AdWorkerParams(), "x").load();
        idle();
        assertEquals("failed 100-no ad for code id none;", events.toString());
    }
}
