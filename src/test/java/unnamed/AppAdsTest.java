/*
 * Drives the app's splash, feed and reward-video ad flows under Robolectric and checks them
 * through two outputs: the last JavaScript evaluated in AppActivity.gameView, and the visibility
 * and children of the splash and feed containers. setUp initialises the app context and configures
 * TestAdLoader before any test builds AppActivity, so the ad work the activity starts on launch
 * runs inside each test. Callbacks reach the game view through the main looper, so js() idles it
 * before reading. Feed events are checked instead through log lines under the hongbao tag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telmeno.core.adcore.core.AppContextHolder;
import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.view.AdContainerManager;
import com.xmile.hongbao.view.FeedContainerManager;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppAdsTest {
    @Before
    public void setUp() throws Exception {
        // Runs before any ad code, because the managers built during activity setup read the
        // application context from this holder.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        TestAdLoader.serve("101", "5");
        // Serving replaces the configuration while the counter keeps running, so it is zeroed here
        // to make every test's load count start from 0.
        TestAdLoader.loads = 0;
        FeedConfigManager.getInstance().setEnabled(false);
    }

    /**
     * Evaluated JavaScript is posted to the main looper, so idling it first makes the returned
     * string the latest callback rather than an earlier one.
     */
    private static String js() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(AppActivity.gameView).getLastEvaluatedJavascript();
    }

    private static ViewGroup splash() {
        return AdContainerManager.getInstance().getContainer();
    }

    @Test
    public void launchSplashShowsFromTheStartAndCloses() {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("xm_jsbridge_laucnsplashadback('start')", js());
        assertEquals(View.VISIBLE, splash().getVisibility());
        assertEquals(1, splash().getChildCount());
        TestAdLoader.last.finish();
        assertEquals("xm_jsbridge_laucnsplashadback('close')", js());
        assertEquals(View.INVISIBLE, splash().getVisibility());
        assertEquals(0, splash().getChildCount());
    }

    @Test
    public void splashFiltersByEcpmOnceAndDropsOvertimeLoads() throws Exception {
        // The launch splash is left on screen here; the container is set invisible before each
        // manual show so a VISIBLE result can only come from that show.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        js();
        TestAdLoader.serve("102", "5");
        TestAdLoader.loads = 0;
        // The test edits the JSONObject returned by getConfigJson in place, and SplashAdManager
        // reads its ecpm and overtime from this same object when it is created.
        JSONObject splashConfig = RemoteConfigManager.getInstance().getConfigJson(null).getJSONObject("splash_config");
        splashConfig.put("ecpm", 10);
        splash().setVisibility(View.INVISIBLE);
        SplashAdManager.create(activity, "102").show(false);
        js();
        // With an ecpm of 10 required, the position is loaded exactly twice and the splash still
        // shows, so the ecpm check asks for one more load and never a third.
        assertEquals(2, TestAdLoader.loads);
        assertEquals(View.VISIBLE, splash().getVisibility());
        // An overtime of -1 means every load counts as late, so the result is dropped and the
        // container stays invisible.
        splashConfig.put("ecpm", 0).put("overtime", -1);
        splash().setVisibility(View.INVISIBLE);
        SplashAdManager.create(activity, "102").show(false);
        js();
        assertEquals(View.INVISIBLE, splash().getVisibility());
    }

    @Test
    public void failingLaunchSplashIsTriedAgainOnce() throws Exception {
        // Serving "fail" makes every load of the launch position fail; after one second of looper
        // time exactly two loads have run, one first try and one retry.
        TestAdLoader.serve("101", "fail");
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, TestAdLoader.loads);
    }

    /**
     * The position is passed as the assertion message so a failure names the splash that did not
     * show.
     */
    private static void showSplash(AppActivity activity, String position) {
        SplashAdManager.create(activity, position).show(false);
        js();
        assertEquals(position, View.VISIBLE, splash().getVisibility());
        assertEquals(1, splash().getChildCount());
    }

    private static void assertSplashClosed() {
        js();
        assertEquals(View.INVISIBLE, splash().getVisibility());
        assertEquals(0, splash().getChildCount());
    }

    @Test
    public void networkSplashesShowFromTheSplashManagerAndEndBySkipOrCountdown() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The launch splash is finished first so the container is empty and each network splash
        // below adds exactly one child.
        js();
        TestAdLoader.last.finish();
        for (String position : new String[]{"baidu_splash", "ks_splash", "gdt_native_splash"}) {
            showSplash(activity, position);
            // Six seconds of looper time is enough for each splash to close on its own countdown
            // without a click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertSplashClosed();
        }
        showSplash(activity, "gdt_native_splash");
        ((ViewGroup) splash().getChildAt(0)).getChildAt(1).performClick();
        assertSplashClosed();
    }

    /**
     * Keeps only FEED_ messages naming one of the four events and takes the word after "->  " (two
     * spaces), so "FEED_x ->  onAdShowed extra" gives "onAdShowed;". Clearing the log afterwards
     * makes each call return only the events since the previous call.
     */
    private static String feedLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("hongbao")) {
            if (item.msg.startsWith("FEED_") && item.msg.matches(".*(onAdShowed|adinfo|onAdClosed|onAdFailed).*")) {
                log.append(item.msg.replaceAll(".*?->  (\\w+).*", "$1")).append(';');
            }
        }
        ShadowLog.clear();
        return log.toString();
    }

    @Test
    public void feedLoadsShowsAtThePositionClosesByItsCardAndLoadsAgainOnRefresh() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup feed = FeedContainerManager.getInstance().getContainer();
        // "0,3" in pic_ad_fresh is what lets a closed card be replaced after 3 seconds below; the
        // test writes it into the shared config object before creating the controller.
        RemoteConfigManager.getInstance().getConfigJson(null).put("pic_ad_fresh", "0,3");
        FeedAdController controller = FeedAdController.create(activity, "gdt_native");
        controller.load();
        assertTrue(js().startsWith("xm_jsbridge_loadexpressback_gdt_native('{\"cmd\":\"adInfo\""));
        // Drops the log lines produced by loading so the next check sees only show and close
        // events.
        feedLog();
        // The last argument becomes the container's top margin, which is checked as 20 below.
        controller.refreshFeed(Gravity.TOP, 10, 20);
        assertEquals("xm_jsbridge_showexpressback_gdt_native('start')", js());
        assertEquals(View.VISIBLE, feed.getVisibility());
        assertEquals(20, ((FrameLayout.LayoutParams) feed.getLayoutParams()).topMargin);
        ViewGroup card = (ViewGroup) feed.getChildAt(0);
        // Clicking the card logs adinfo, and clicking its first child closes it; with the earlier
        // show this gives the three events checked next.
        card.performClick();
        card.getChildAt(0).performClick();
        assertEquals("onAdShowed;adinfo;onAdClosed;", feedLog());
        assertEquals(0, feed.getChildCount());
        // After the 3 second refresh a new card replaces the closed one, and only onAdShowed is
        // logged for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, feed.getChildCount());
        assertTrue(feed.getChildAt(0) != card);
        assertEquals("onAdShowed;", feedLog());
        // Once the controller is closed the container stays GONE even after 10 seconds, so close
        // also stops the pending refresh.
        controller.close();
        assertEquals(View.GONE, feed.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, feed.getVisibility());
        // A position with no configuration fails on every load attempt, logging onAdFailed once
        // per load.
        FeedAdController unknown = FeedAdController.create(activity, "999");
        unknown.load();
        js();
        unknown.load();
        js();
        assertEquals("onAdFailed;onAdFailed;", feedLog());
    }

    @Test
    public void feedWithOneConfigValueRefreshesAndLoadsOnce() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        TestAdLoader.serve("feed", "5");
        TestAdLoader.loads = 0;
        // A pic_ad_fresh with a single value still works; two refreshFeed calls in a row start
        // only one load.
        RemoteConfigManager.getInstance().getConfigJson(null).put("pic_ad_fresh", "10");
        FeedAdController controller = FeedAdController.create(activity, "feed");
        controller.refreshFeed(Gravity.TOP, 0, 0);
        controller.refreshFeed(Gravity.TOP, 0, 0);
        assertEquals(1, TestAdLoader.loads);
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndCloses() throws Exception {
        TestAdLoader.serve("201", "3");
        Robolectric.buildActivity(AppActivity.class).setup();
        RewardAdManager reward = AppActivity.rewardAdManager;
        // getHighCode returns the position 201 here, as the success callback name shows.
        reward.loadRewardVideoAd(reward.getHighCode());
        assertEquals("xm_jsbridge_loadrewardvideoback_201('success')", js());
        // The fifth argument, needCoin "10", is kept with the pending video and read back through
        // toJsonArray before the video ends.
        reward.showRewardedVideoAd("201", true, 30, 1, "10", "x");
        assertEquals("xm_jsbridge_showrewardvideoback_201('start')", js());
        assertEquals("10", reward.toJsonArray().getJSONObject(0).getString("needCoin"));
        TestAdLoader.last.finish();
        assertEquals("xm_jsbridge_showrewardvideoback_201('close')", js());
        // An empty or unknown position is not shown; the error callback name just ends with the
        // given position, even when that is empty.
        reward.showRewardedVideoAd("", false, 0, 0, "", "");
        assertEquals("xm_jsbridge_showrewardvideoback_('error')", js());
        reward.showRewardedVideoAd("999", false, 0, 0, "", "");
        assertEquals("xm_jsbridge_showrewardvideoback_999('error')", js());
    }
}
