/*
 * Drives AdWorkerExt through its ad positions. In the first test a reflected AdConfigManager lists
 * two PricedLoader sources whose codes double as eCPMs, so loading keeps the higher bidder, tells
 * the other through onBiddingFailed and reports a single load. The second test covers three cases:
 * a position whose configured loader fails, a position with no source whose failure arrives only
 * after the main looper runs, and DeprecatedAdLoader making a hidden banner container visible
 * again.
 */
package com.telmeno.core.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.xmile.hongbao.AppActivity;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdConfig;
import unnamed.DeprecatedAdLoader;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerExtTest {
    /**
     * Each listener callback appends a token here, so a test can compare the whole sequence of
     * events as one string.
     */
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
    };

    /** A source whose ad's eCPM is its code id. */
    public static class PricedLoader extends AdLoader {
        /**
         * Static, so it collects entries across every instance the worker creates. Each entry
         * names the loser's code, the winner's source type and feedbackPrice.
         */
        static final List<String> losses = new ArrayList<>();

        public PricedLoader(Context context, AdConfig source, PositionConfigBean.PositionConfigItem item,
                            AdListener listener, AdWorkerParams params, String placementId) {
            super(context, source, item, listener, params, placementId);
        }

        @Override
        protected void startLoad() {
            // The code id from the config, such as '1.5', arrives as positionId and becomes the
            // eCPM, and the load completes before startLoad returns.
            updateEcpm(Double.parseDouble(positionId));
            adListener.onAdLoaded();
        }

        @Override
        protected void showAd(Activity activity) {
            adListener.onAdShowed();
        }

        @Override
        protected void onBiddingFailed(AdLoader winner) {
            // The first test expects feedbackPrice to read 200 here when the winner's eCPM is 2.0.
            losses.add(positionId + " lost to " + winner.getAdSource().getSourceType() + " at " + feedbackPrice);
        }
    }

    @Test
    public void keepsTheReadyAdWithTheBestEcpmAndTellsTheLosers() throws Exception {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // AdConfigManager is built through its private JSONObject constructor and put into the
        // static instance field, so position p resolves to source a at 1.5 and source b at 2.
        Constructor<AdConfigManager> create = AdConfigManager.class.getDeclaredConstructor(JSONObject.class);
        create.setAccessible(true);
        Field instance = AdConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        String loader = PricedLoader.class.getName();
        instance.set(null, create.newInstance(new JSONObject("{positions: {p: [{sourceType: a, loader: '" + loader
                + "', codeId: '1.5'}, {sourceType: b, loader: '" + loader + "', codeId: '2'}]}}")));
        try {
            AdWorkerExt worker = new AdWorkerExt(activity, new SceneAdRequest("p"), null, listener);
            // Both sources load synchronously, yet the listener hears loaded only once, for the
            // winner b.
            worker.load();
            assertEquals("loaded;", events.toString());
            assertEquals(2.0, worker.getAdInfo().getEcpm(), 0);
            assertEquals("b", worker.getAdInfo().getSourceType());
            assertEquals("[1.5 lost to b at 200]", PricedLoader.losses.toString());
            worker.show(activity);
            assertEquals("loaded;showed;", events.toString());
            // Showing uses up the ad, so the worker is no longer ready.
            assertFalse(worker.isReady());
        } finally {
            // Clearing the singleton lets later code build its configuration again instead of
            // reusing this one.
            instance.set(null, null);
        }
    }

    @Test
    public void loadThroughTheConfiguredLoaderFailsWhenNoSourceServes() throws Exception {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(new FrameLayout(activity));

        // The configured loader for position deprecated fails on the main looper, so the message
        // is checked after idle, and the worker then holds no ad info.
        AdWorkerExt worker = new AdWorkerExt(activity, new SceneAdRequest("deprecated"), params, listener);
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.toString().startsWith("failed deprecated: -100"));
        assertFalse(worker.isReady());
        assertNull(worker.getAdInfo());

        events.setLength(0);
        // With no source for position none, the failure is posted rather than called, so nothing
        // is recorded until the looper idles.
        new AdWorkerExt(activity, new SceneAdRequest("none"), params, listener).load();
        assertEquals("", events.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed no ad source for position none;", events.toString());

        // show() on a DeprecatedAdLoader sets the banner container back to VISIBLE even though it
        // was GONE.
        params.getBannerContainer().setVisibility(View.GONE);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem(new JSONObject());
        new DeprecatedAdLoader(activity, new AdConfig("deprecated"), item, listener, params, "101").show(activity);
        assertEquals(View.VISIBLE, params.getBannerContainer().getVisibility());
    }
}
