/*
 * Exercises the base utilities after the app has started. It covers chunked logging and the local
 * log file, posting to the main thread versus running at once, the work pool, MMKV storage, the
 * image loader's disk-cache file names and the install intent. Every test relies on the
 * AppActivity setup in start() having prepared these singletons.
 */
package com.telmeno.core.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.base.utils.thread.WorkThreadManager;
import com.xmile.hongbao.AppActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {
    /**
     * Runs before every test so the ImageLoader, MMKV and logging calls below find what the app's
     * start-up set up.
     */
    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void logsInChunksOnceTheStartTurnsLoggingOn() throws Exception {
        // MAX_LOG_CHAR_COUNT + 1 characters split into one full chunk and a one-character chunk,
        // which gives two entries under the tag.
        LogUtils.logd("base", "x".repeat(LogUtils.MAX_LOG_CHAR_COUNT + 1));
        assertEquals(2, ShadowLog.getLogsForTag("base").size());
        LogUtils.saveLocal("base").writeContent("line");
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "base");
        // The file is written off the calling thread, so this polls up to 500 times at 10 ms,
        // about five seconds, before asserting.
        for (int i = 0; i < 500 && !file.exists(); i++) {
            Thread.sleep(10);
        }
        assertTrue(file.exists());
    }

    @Test
    public void uiWorkIsPostedUnlessRunningOnTheMainThreadIsAllowed() throws Exception {
        List<String> ran = new ArrayList<>();
        ThreadUtils.runInUIThread(() -> ran.add("posted"));
        // With false the runnable runs right away on this thread, while the one-argument form was
        // only posted; Robolectric's main looper holds that one until idle() runs it second.
        ThreadUtils.runInUIThread(() -> ran.add("at once"), false);
        assertEquals(List.of("at once"), ran);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("at once", "posted"), ran);
        CountDownLatch done = new CountDownLatch(1);
        // The latch shows that the pool's task ran, waiting at most five seconds.
        WorkThreadManager.getInstance().createDefaultPool().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void storesKeepTheirValues() {
        MMKVUtils.mmkvWithID("base").encode("k", 3);
        assertEquals(3, MMKVUtils.mmkvWithID("base").getInt("k", 0));
    }

    @Test
    public void imageCacheNamesKeepTheExtension() {
        String uri = "http://127.0.0.1/a/b.png";
        // The cache file is named by the URI's hashCode followed by its last segment, here b.png;
        // a URI whose last segment has no extension gets the hash alone.
        File file = ImageLoader.getInstance().getDiskCache().get(uri);
        assertEquals(String.valueOf(uri.hashCode()) + "b.png", file.getName());
        assertEquals(String.valueOf("http://127.0.0.1/a".hashCode()), ImageLoader.getInstance().getDiskCache().get("http://127.0.0.1/a").getName());
    }

    @Test
    public void installOpensTheFileThroughTheProvider() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "a.apk");
        // An empty file is enough for this check, which reads only the data authority of the
        // started intent.
        new FileWriter(apk).close();
        assertTrue(AppUtils.gotoInstall(RuntimeEnvironment.getApplication(), apk));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.mqzoi.kdqx", intent.getData().getAuthority());
    }
}
