/*
 * Checks several small value sources against the app context. ShownAd is an AdLoader that never
 * loads or shows anything but carries an ad style and an eCPM. AdEcpmStats and AdShowCounter are
 * fed through loadAd, with results::add as the sink for their values. setUp clears the shared
 * store before each test so counts start from nothing. Further tests cover attribution counting
 * after a fresh install, the daily show check, and the channel, JSON field filter and ad path
 * helpers.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsEventBean;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.statistics.StatisticsUtil;
import com.xmile.hongbao.AppActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class ValueSourcesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();

    /**
     * The config's adType is the style the counters read, and updateEcpm sets the value the stats
     * use.
     */
    private static class ShownAd extends AdLoader {
        ShownAd(Context context, int adStyle, double ecpm) throws Exception {
            super(context, new AdConfig("test"), new PositionConfigBean.PositionConfigItem(
                    new JSONObject().put("codeId", "c1").put("adType", adStyle)), null, new AdWorkerParams(), "1");
            updateEcpm(ecpm);
        }

        @Override
        protected void startLoad() {
        }

        @Override
        protected void showAd(Activity activity) {
        }
    }

    @Before
    public void setUp() {
        // The store needs the holder's context before any source reads it.
        AppContextHolder.init(app);
        // the sources' store keys are hidden strings, so they share one key: start each source on an empty one
        MMKVUtils.mmkvWithID("").encode("", (String) null);
    }

    @Test
    public void ecpmStatsReportTheDaysArpu() throws Exception {
        AdEcpmStats.getInstance().loadAd(new ShownAd(app, 6, 250), results::add);
        // One style-6 ad at eCPM 250 reports "25.000", formatted to three decimals.
        assertEquals(List.of("25.000"), results);
    }

    @Test
    public void showCounterCountsOnlyStylesSixAndFour() throws Exception {
        AdShowCounter counter = new AdShowCounter();
        // Style 6 counts to 1, style 2 gives no result, style 4 counts to 2, and a new counter
        // continues at 3, so the count lives in the store and not in the instance.
        counter.loadAd(new ShownAd(app, 6, 0), results::add);
        counter.loadAd(new ShownAd(app, 2, 0), results::add);
        counter.loadAd(new ShownAd(app, 4, 0), results::add);
        new AdShowCounter().loadAd(new ShownAd(app, 6, 0), results::add);
        assertEquals(List.of("1", "2", "3"), results);
    }

    @Test
    public void attributionCountsOnCallbackWithinADayOfTheInstall() {
        // Setting the first install time to now puts the app within a day of its install.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis();
        Robolectric.buildActivity(AppActivity.class).setup();
        AttributionCountingAdSource source = new AttributionCountingAdSource();
        source.loadAd(null, results::add);
        source.setCallback(results::add);
        // Only one value arrives across loadAd and setCallback: "1".
        assertEquals(List.of("1"), results);
    }

    @Test
    public void dailyShowTrackerComparesTheWholeDate() {
        assertFalse(DailyShowTracker.isShownToday());
        DailyShowTracker.recordShowTime();
        assertTrue(DailyShowTracker.isShownToday());
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Backdates the recorded show by one month, keeping the same day of month, so only a
        // whole-date comparison returns false.
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putLong("", lastMonth.getTimeInMillis()).commit();
        assertFalse(DailyShowTracker.isShownToday());
    }

    public static class PageEvent extends StatisticsEventBean {
        @JSONField(name = "page")
        public String page = "home";
        public String other = "x";
    }

    @Test
    public void channelEventFilterAndAdPath() {
        // The channel equals the sdk_channel string resource.
        assertEquals(app.getString(R.string.sdk_channel), ChannelReader.getChannel(app));
        assertEquals("{\"page\":\"home\"}", JSON.toJSONString(new PageEvent(), new JsonFieldPreFilter(PageEvent.class)));
        // The path's two values are appended after "?" in order, joined by "&".
        assertEquals("http://h/p?=a&=b", StatisticsUtil.insertAdPathToUrl("http://h/p", new SceneAdPath("a", "b")));
    }
}
