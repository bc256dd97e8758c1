/*
 * Covers two app services. The first test resets the statistics singletons, starts the app
 * activity and advances the main looper clock past a minute. It then polls the statistics cache
 * for an activity_session event, because that write lands off the test thread. The second test
 * asks DownloadInstaller for a download and expects a toast with the title. It then turns
 * notifications off in the shadow and checks that NotificationUtils reports them off and opens a
 * settings activity carrying the app's uid.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.telmeno.core.statistics.StatisticsManager;
import com.telmeno.core.statistics.cache.StatCacheManager;
import com.xmile.hongbao.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {
    /**
     * Joins all cached values into one string and counts the event marker; split with limit -1
     * keeps trailing empty pieces, so n matches give n+1 pieces, e.g. one marker at the end yields
     * 2 pieces and a count of 1.
     */
    private static int sessions(Context context) throws Exception {
        String events = context.getSharedPreferences("statistics_cache", Context.MODE_PRIVATE).getAll().values().toString();
        return events.split("\"event\":\"activity_session\"", -1).length - 1;
    }

    @Test
    public void launcherSessionIsReportedAfterAMinute() throws Exception {
        StatisticsManager.instance = null;
        StatCacheManager.instance = null;
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Nothing is reported at start, so the count can only rise after the delay.
        assertEquals(0, sessions(activity));
        // 61 seconds moves the clock just past the one-minute mark.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        for (int i = 0; i < 500 && sessions(activity) == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(1, sessions(activity));
    }

    @Test
    public void downloadWithoutADownloadServiceToastsAndNotificationsOffOpensSettings() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "game" is the title the toast is expected to show.
        DownloadInstaller.getInstance(activity).downloadAsync("game", "http://127.0.0.1/game.apk", "com.example.game", true);
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("game", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(NotificationUtils.areNotificationsEnabled(activity));
        NotificationUtils.openNotificationSettings(activity);
        // The started intent carries the uid as an int; the -1 default would fail the match.
        assertEquals(activity.getApplicationInfo().uid, shadowOf(activity.getApplication()).getNextStartedActivity().getIntExtra("", -1));
    }
}
