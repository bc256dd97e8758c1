/*
 * Builds AppActivity once per test, since JUnit makes a new instance of the class for each test
 * method, and exercises small parts of the app against it: the JavaScript bridge, the push
 * notification frequency, status-bar colour and tint, deep-link jumps, and a few stores and
 * helpers. Each test reads results from Robolectric shadows or the views it touches instead of
 * mocks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.def.AppConfigDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {
    private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    @Test
    public void callJsEvaluatesInTheGameView() {
        AdSwitchManager.getInstance().callJs("xm_jsbridge_x('start')");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("xm_jsbridge_x('start')", shadowOf(AppActivity.gameView).getLastEvaluatedJavascript());
    }

    @Test
    public void pushIsShownOnceInEachIntervalAndOnlyWhenAdsAreOn() {
        // Notifications are cancelled before each try, so a count above 1 would mean a later call
        // posted again inside the same interval.
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        AppConfigDef.gameId = "";
        int shown = 0;
        for (int i = 0; i < 5; i++) {
            nm.cancelAll();
            InterstitialFrequencyController.getInstance().tryShowAd(activity);
            shown += shadowOf(nm).getNotification(666) != null ? 1 : 0;
        }
        assertEquals(1, shown);
        // A static flag that also turns the push off, so it is set back to false so later tests in
        // the same run see the default.
        AppGlobalData.isNatureChannel = true;
        for (int i = 0; i < 5; i++) {
            nm.cancelAll();
            InterstitialFrequencyController.getInstance().tryShowAd(activity);
            assertEquals(0, shadowOf(nm).size());
        }
        AppGlobalData.isNatureChannel = false;
    }

    @Test
    public void statusBarColourAndIconFlags() {
        StatusBarUtils.setStatusBarColor(activity, true, Color.RED, Color.BLUE);
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // 1280 is SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN (1024) | SYSTEM_UI_FLAG_LAYOUT_STABLE (256);
        // passing true adds the light status bar flag on top.
        assertEquals(1280 | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, flags);
        assertEquals(DensityUtils.dp2px(36), StatusBarUtils.getStatusBarHeight(activity.getResources()));
        // The tint manager works with a translucent status bar, so the flag is set first; the tint
        // view it adds becomes the decor view's last child, which the test reads.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tint = new SystemBarTintManager(activity);
        tint.setTintVisible(true);
        tint.setTintColor(Color.GREEN);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(Color.GREEN, ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void landingActionOpensTheLaunchActivityAndTheFallback() {
        // This input starts two activities in order, an ACTION_VIEW intent and then AppActivity,
        // read back in that order from the shadow.
        DeepLinkHandler2.handleDeepLink(activity, "{\"\":{\"\":true}}");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new DeepLinkHandler().handleJump(activity, "{\"\":\"\"}"));
        assertFalse(new WebPageSchemeHandler().handleJump(activity, "{\"\":\"\"}"));
    }

    @Test
    public void smallHelpers() {
        AlertDialog dialog = DialogFactory.createProgressDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.setCancelable(true);
        assertEquals(0f, new ExponentialEaseInterpolator().getInterpolation(0f), 1e-6);
        assertEquals(1f, new ExponentialEaseInterpolator().getInterpolation(1f), 1e-6);
        AntiAddictionStore store = AntiAddictionStore.getInstance();
        store.clearLoginUser();
        assertFalse(store.isLoggedIn() || store.isAdult());
        store.saveLoginUser("u", "t", "d", 2, true);
        assertTrue(store.isLoggedIn() && store.isAdult());
        // addGameTime returns the running total, so with a prior total T the calls return T+5 and
        // T+12, and the first plus 7 equals the second.
        assertEquals(store.addGameTime(5) + 7, store.addGameTime(7));
        CachedTimeStore time = new CachedTimeStore();
        time.setCachedTime(1234L);
        // A new CachedTimeStore reads 1234, so the value is kept outside the instance that set it.
        assertEquals(1234L, new CachedTimeStore().getCachedTime());
    }
}
