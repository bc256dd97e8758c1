/*
 * Measures what the statistics pipeline recorded by counting entries in the "statistics_cache"
 * shared preferences. An AppAd loader skips loading, and when shown it fires the showed, clicked,
 * reward-finish and closed callbacks, which add four cached entries. A source-request report with
 * code 0 and null adds none. After the clicked ad's package is installed in the package manager
 * shadow, PendingInstallManager.onResume leads to one more entry. That entry is written off the
 * test thread, so the test polls for it.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.ext.SimpleAdListenerExt;
import com.telmeno.core.statistics.StatisticsManager;
import com.telmeno.core.statistics.cache.StatCacheManager;
import com.xmile.hongbao.AppActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdConfig;

/** An ad's notices, from the app's start, reach the statistics sink; a clicked app ad is tracked to its install. */
@RunWith(RobolectricTestRunner.class)
public class AdStatisticsReporterTest {
    /**
     * startLoad does nothing, so no network is needed; show reaches showAd, which fires the four
     * listener callbacks in a fixed order.
     */
    private static class AppAd extends AdLoader {
        AppAd(Activity activity) throws Exception {
            super(activity, new AdConfig("test"), new PositionConfigBean.PositionConfigItem(new JSONObject().put("codeId", "c1")),
                    new SimpleAdListenerExt(), new AdWorkerParams(), "1");
        }

        @Override
        protected void startLoad() {
        }

        @Override
        protected void showAd(Activity activity) {
            adListener.onAdShowed();
            adListener.onAdClicked();
            adListener.onRewardFinish();
            adListener.onAdClosed();
        }
    }

    /**
     * Counts the keys in the cache prefs; it is compared against a baseline because the app's
     * start may already have cached entries.
     */
    private int cached(Context context) throws Exception {
        return context.getSharedPreferences("statistics_cache", Context.MODE_PRIVATE).getAll().size();
    }

    @Test
    public void adNoticesAreReportedAndAClickedAppIsReportedOnceInstalled() throws Exception {
        // Clearing the singletons makes the app's start build fresh managers for this test's
        // context.
        StatisticsManager.instance = null;
        StatCacheManager.instance = null;
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        int before = cached(activity);
        AppAd ad = new AppAd(activity);
        // The package name links the click to the install that follows.
        ad.getStatisticsAdBean().setAdAppPackageName("com.example.game");
        ad.show(activity);
        // Four notices give four new entries.
        assertEquals(before + 4, cached(activity));

        AdStatisticsReporter.reportAdSourceRequest(ad.getStatisticsAdBean(), 0, null);
        assertEquals(before + 4, cached(activity));

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        PendingInstallManager.getInstance().onResume();
        // Polls up to 500 times at 10 ms, since the install entry is written asynchronously.
        for (int i = 0; i < 500 && cached(activity) == before + 4; i++) {
            Thread.sleep(10);
        }
        assertEquals(before + 5, cached(activity));
    }
}
