/*
 * Each position name selects a style. show() loads and shows that style into the given container,
 * saves a screenshot and returns the ad view. clickAndClose then drives the ad's buttons while the
 * anonymous listener records the reported events. Native styles go into the feed container and
 * interaction styles into the ad container, both taken from the started AppActivity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.ext.AdWorkerExt;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.view.AdContainerManager;
import com.xmile.hongbao.view.FeedContainerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/** Native and interaction ads shown from the app through the SDK's style factory (target/style-*.png). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdStylesTest {
    private final StringBuilder events = new StringBuilder();
    /**
     * JUnit creates one instance per test method, so every test starts its own AppActivity.
     */
    private final ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
    private final Activity activity = app.get();

    private View show(String position, ViewGroup container) throws Exception {
        // Clearing the events and views first makes each call's record and returned child belong
        // to this ad alone, and the container is made visible again.
        events.setLength(0);
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdWorkerExt worker = new AdWorkerExt(activity, new SceneAdRequest(position), params, new SimpleAdListenerExt() {
            @Override
            public void onAdShowed() {
                events.append("showed;");
            }

            @Override
            public void onAdShowFailed() {
                events.append("show failed;");
            }

            @Override
            public void onAdClicked() {
                events.append("clicked;");
            }

            @Override
            public void onAdClosed() {
                events.append("closed;");
            }
        });
        worker.load();
        // The load result arrives on the main looper, so the looper is idled before show. The 50
        // ms after show let posted show work run before the screenshot.
        shadowOf(Looper.getMainLooper()).idle();
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/style-" + position + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Null when the style put nothing into the container.
        return container.getChildCount() == 0 ? null : container.getChildAt(0);
    }

    /**
     * A click id of 0 clicks the ad view itself, and a close id of 0 means the style has no close
     * button to press.
     */
    private void clickAndClose(View adView, int clickId, int closeId) {
        (clickId == 0 ? adView : adView.findViewById(clickId)).performClick();
        if (closeId != 0) {
            adView.findViewById(closeId).performClick();
            // Closing detaches the ad view from its container.
            assertEquals(null, adView.getParent());
        }
    }

    @Test
    public void nativeStylesShowTheAdAndReportItsShowClickAndClose() throws Exception {
        ViewGroup feed = FeedContainerManager.getInstance().getContainer();
        // Each row holds the style number, title view id, click target id and close button id,
        // where 0 means skip the check or use the ad view itself.
        int[][] styles = {{1, R.id.sceneadsdk_default_ad_title, R.id.default_btn, R.id.close_btn},
                {2, R.id.ad_subtitle, R.id.default_btn, R.id.close_btn}, {3, R.id.news_title, R.id.news_info, R.id.close_btn},
                {26, 0, 0, 0}, {27, R.id.news_title, 0, 0}, {28, R.id.tv_ad_title, R.id.tv_ad_btn, R.id.close_btn},
                {29, R.id.sceneadsdk_default_ad_title, R.id.default_btn, R.id.close_btn}};
        for (int[] style : styles) {
            View adView = show("native_style_" + style[0], feed);
            if (style[1] != 0) {
                // The title text contains 71 followed by the style as two digits, for example 7101
                // for style 1 and 7126 for style 26.
                assertTrue(((TextView) adView.findViewById(style[1])).getText().toString().contains("71" + (style[0] < 10 ? "0" : "") + style[0]));
            }
            clickAndClose(adView, style[2], style[3]);
            // Styles without a close button report only shown and clicked.
            assertEquals("style " + style[0], style[3] != 0 ? "showed;clicked;closed;" : "showed;clicked;", events.toString());
        }

        show("native_style_29", feed).findViewById(R.id.sceneadsdk_default_ad_app_permissions).performClick();
        // The permissions view opens an activity for a URL ending in the style's code, 7129.
        assertEquals("http://127.0.0.1/permissions/7129", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        View marquee = show("native_style_28", feed).findViewById(R.id.adMarqueeView);
        assertEquals(View.VISIBLE, marquee.getVisibility());
        // Pausing, stopping and telling the view root the app is not visible make the marquee go
        // from VISIBLE to GONE.
        app.pause().stop();
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, marquee.getVisibility());
    }

    @Test
    public void interactionStylesShowWithTheirAnimationsAndCountdown() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the app's launch splash comes and goes first
        ViewGroup popup = AdContainerManager.getInstance().getContainer();
        // Rows here hold the style number, click target id and close button id.
        int[][] styles = {{2, R.id.btn, R.id.naive_interction_ad_close_btn}, {3, R.id.btn, R.id.naive_interction_ad_close_btn},
                {7, R.id.ad_btn, R.id.close_btn}, {8, R.id.bottom_btn, R.id.close_btn}};
        for (int[] style : styles) {
            View adView = show("interaction_style_" + style[0], popup);
            clickAndClose(adView, style[1], style[2]);
            assertEquals("style " + style[0], "showed;clicked;closed;", events.toString());
        }

        View adView = show("interaction_style_7", popup);
        assertNotNull(adView.findViewById(R.id.light_bg).getAnimation());
        assertNotNull(adView.findViewById(R.id.ad_btn).getAnimation());
        // Seven seconds of looper time run the countdown until its text view is GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.GONE, adView.findViewById(R.id.countdown_tv).getVisibility());
        assertNotNull(show("interaction_style_8", popup).findViewById(R.id.bottom_btn).getAnimation());
        // Style 1 puts no view into the container for an interaction, so show returns null.
        assertEquals("no style 1 for an interaction", null, show("interaction_style_1", popup));
    }
}
