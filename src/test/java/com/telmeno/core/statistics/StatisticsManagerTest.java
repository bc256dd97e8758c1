/*
 * Runs StatisticsManager against a local BackendServer after the app's start. Events are held
 * while the Android ID is disabled, kept in the statistics_cache preferences, and uploaded on
 * flush or when the activity goes to the background. setUp nulls both singletons and empties the
 * module service map before starting the activity, so each test's managers and services belong to
 * its own application.
 */
package com.telmeno.core.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.statistics.cache.StatCacheManager;
import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.services.SceneAdService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;
import java.util.function.BooleanSupplier;

import analytics.AnalyticsService;
import backend.BackendServer;

/** The statistics pipeline from the app's start: queue, cache, upload to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {
    /**
     * A scene-ad service whose isDisableAndroidId answer comes from a static flag, so a test can
     * turn it off after the manager has already held events back.
     */
    public static class AndroidIdSwitch extends SceneAdService {
        static boolean disabled = true;

        @Override
        public boolean isDisableAndroidId() {
            return disabled;
        }
    }

    private Application app;
    private ActivityController<AppActivity> controller;
    private BackendServer server;
    private StatisticsManager statistics;

    @Before
    public void setUp() throws Exception {
        StatisticsManager.instance = null;
        StatCacheManager.instance = null;
        services().clear(); // the services an earlier test started hold that test's application
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
        // The server binds to the host that the scene-ad service reports, so statistics uploads
        // reach it.
        server = new BackendServer(ModuleService.getService(IModuleSceneAdService.class).getServerHost());
        statistics = StatisticsManager.getIns(app);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        services().clear();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> services() throws Exception {
        Field field = ModuleService.class.getDeclaredField("services");
        field.setAccessible(true);
        return (Map<String, Object>) field.get(null);
    }

    private String cached() {
        return app.getSharedPreferences("statistics_cache", Context.MODE_PRIVATE).getAll().values().toString();
    }

    private String uploaded() {
        return String.valueOf(server.kept("//api/stat/upload"));
    }

    static boolean await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of check, idle and 10 ms sleep, about five seconds. It returns
        // false on timeout so the caller's assertTrue reports the failure.
        for (int i = 0; i < 500; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return false;
    }

    private boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }

    @Test
    public void queuedWhileAndroidIdIsOffThenCachedAndUploadedInTheBackground() throws Exception {
        AndroidIdSwitch idSwitch = new AndroidIdSwitch();
        idSwitch.init(app);
        services().put(IModuleSceneAdService.class.getCanonicalName(), idSwitch);
        statistics.doPageShowStatistics("home");
        // While the Android ID is disabled, the page event is held back rather than cached.
        assertFalse(cached().contains("home"));
        AndroidIdSwitch.disabled = false;
        // Re-enabling releases the held event, which is uploaded and then removed from the cache.
        statistics.disableAndroidId(false);
        assertTrue(await(() -> uploaded().contains("home")));
        assertTrue(await(() -> !cached().contains("home")));

        statistics.doClickStatistics("shop", "game", null);
        // An empty second argument drops the click, so only shop reaches the cache.
        statistics.doClickStatistics("skipped", "", null);
        assertTrue(cached().contains("shop"));
        assertFalse(cached().contains("skipped"));
        // Pausing and stopping the activity sends the cached click without a flush.
        controller.pause().stop();
        assertTrue(await(() -> uploaded().contains("shop")));
    }

    @Test
    public void theSdksLaunchEventFromTheStartReachesTheUpload() throws Exception {
        StatCacheManager.getInstance(app).flush();
        assertTrue(await(() -> uploaded().contains("\"properties\":{\"\":\"\"}")));
    }

    @Test
    public void eventsGoToTheAnalyticsServiceAndToTheBackendOnceInTheFlush() throws Exception {
        statistics.doPageShowStatistics("once");
        assertTrue(AnalyticsService.events.stream().anyMatch(e -> e.contains("once")));
        // Half a second passes with no upload, even though the analytics service got the event at
        // once, showing the backend upload waits for a flush.
        Thread.sleep(500);
        assertFalse(uploaded().contains("once"));
        StatCacheManager.getInstance(app).flush();
        assertTrue(await(() -> uploaded().contains("once")));
    }

    @Test
    public void activityShowWarnsOnceAndKuaishouTracksOnlyTodaysInstalls() throws Exception {
        statistics.uploadActivityShow("banner", "a1");
        // The first report for an unregistered activity id logs a warning naming it; a repeat for
        // the same id logs none.
        assertTrue(logged("活动 a1 未注册"));
        ShadowLog.clear();
        statistics.uploadActivityShow("banner", "a1");
        assertTrue(!logged("未注册"));

        String url = ModuleService.getService(IModuleSceneAdService.class).getServerHost() + "track";
        // This is the same day of the year one year earlier, so a check on the day alone would
        // count the install as today's.
        Calendar yearAgo = Calendar.getInstance();
        int today = yearAgo.get(Calendar.DAY_OF_YEAR);
        yearAgo.add(Calendar.YEAR, -1);
        yearAgo.set(Calendar.DAY_OF_YEAR, today);
        statistics.uploadAdShowStatisticsToKuaiShou(url, yearAgo.getTimeInMillis());
        statistics.uploadAdShowStatisticsToKuaiShou(url, System.currentTimeMillis());
        await(() -> logged("tracked"));
        // After the first tracked log, the extra wait and idle give the year-old call time to log
        // too, so a count of one shows that call was skipped.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.startsWith("tracked " + url)).count());
    }
}
