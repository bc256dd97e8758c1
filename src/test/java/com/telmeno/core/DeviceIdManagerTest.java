/*
 * Covers how the device id and OAID come out of the app's start, and what happens without them.
 * The first test sets an Android id, waits for the shared work pool to go idle, clears
 * DeviceIdManager's recorded pairs and starts the app. It then expects the fingerprint from
 * DeviceInfoCollector as the cd id, recorded with flag 1 and, a second later, as a callback pair
 * with 0 that is also stored. The second test shows a fresh stored id answering at once, while a
 * stale one makes the request wait. The third checks OaidFetcher's error codes.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.util.Pair;

import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.services.AppServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import cn.zenbedex.android.device.info.DeviceInfoCollector;
import unnamed.DeviceIdStore;

/** The fingerprint id and the OAID from the app's start, and their fall-backs and errors. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {
    /**
     * The Robolectric application, shared by every step of a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Waits for the work threads, letting the clock run too (the late-request flush is a delayed post). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, each adding 10 ms of real time and 10 ms of looper time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
    }

    /**
     * idleFor advances the main looper's clock, so delayed posts due within that time run.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theAppStartGetsTheFingerprintIdAndTheOaid() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        // an earlier test's start may still be fingerprinting on the work pool
        await(() -> ((ThreadPoolExecutor) CommonCachedExecutors.getInstance()).getActiveCount() == 0);
        // Cleared so the values asserted below come from this start only.
        DeviceIdManager.initDeviceId = null;
        DeviceIdManager.callbackDeviceId = null;
        Robolectric.buildActivity(AppActivity.class).setup();
        // Computed here by the same collector for comparison with what the start produced.
        String id = DeviceInfoCollector.collectDeviceInfo(app);
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        await(() -> id.equals(service.getCdId()));
        assertEquals(id, service.getCdId());
        assertEquals(new Pair<>(id, 1), DeviceIdManager.initDeviceId);

        // A second of looper time lets the delayed callback run, after which the pair carries 0
        // instead of 1.
        idle(1000);
        assertEquals(new Pair<>(id, 0), DeviceIdManager.callbackDeviceId);
        assertEquals(id, DeviceIdStore.getDeviceId());
        await(() -> service.getOaId() != null);
        // A name UUID of the UTF-8 bytes of "a1", so the OAID follows from the Android id set
        // above.
        assertEquals(UUID.nameUUIDFromBytes("a1".getBytes(StandardCharsets.UTF_8)).toString(), service.getOaId());
    }

    @Test
    public void withoutAnSdkIdTheStoredIdAnswersOrTheRequestWaits() throws Exception {
        // Starts the services directly rather than through an activity.
        AppServices.start(app);
        AppContextHolder.init(app);
        CoreServices.start(app, AppActivity.class);
        DeviceIdManager.initDeviceId = null;
        DeviceIdManager.callbackDeviceId = null;
        // With no delay, a fresh stored id answers synchronously, as the assertion right after
        // shows.
        DeviceIdManager.setRequestDelay(0);
        DeviceIdStore.saveDeviceId("stored");
        String[] got = new String[2];
        DeviceIdManager.requestDeviceId(id -> got[0] = id);
        assertEquals("stored", got[0]);

        // a stored id older than 7 days is not used: the request waits for the SDK up to the delay
        app.getSharedPreferences("device_id_store", 0).edit().putLong("save_time", 0).commit();
        DeviceIdManager.setRequestDelay(500);
        DeviceIdManager.requestDeviceId(id -> got[1] = id);
        // Nothing answers before the 500 ms delay has passed.
        assertNull(got[1]);
        // Running the delay on the looper clock fires the flush, which answers with an empty
        // string.
        idle(500);
        await(() -> got[1] != null);
        assertEquals("", got[1]);
    }

    @Test
    public void anOaidThatComesLateOrEmptyGivesAnErrorOnce() throws Exception {
        List<Integer> errors = new CopyOnWriteArrayList<>();
        OaidFetcher.OaidCallback callback = new OaidFetcher.OaidCallback() {
            @Override
            public void OnOAIDAvalid(String oaid) {
                errors.add(0);
            }

            @Override
            public void OnError(int error) {
                errors.add(error);
            }
        };
        // Holds the global work thread until countDown, so the fetcher's work cannot run in time.
        CountDownLatch busy = new CountDownLatch(1);
        ThreadUtils.runInGlobalWorkThreadDelay(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        }, 0);
        // While the thread is held, three seconds of looper time make the fetcher report error 500
        // once, and nothing else.
        new OaidFetcher(callback).requestOaid(app, "key");
        idle(3000);
        assertEquals(Arrays.asList(500), errors);
        // Releases the held thread so the next request can run.
        busy.countDown();

        // no Android id: the SDK answers an empty id
        new OaidFetcher(callback).requestOaid(app, "key");
        idle(200);
        await(() -> errors.size() > 1);
        // The extra three seconds show no further error follows, leaving exactly 500 then -1.
        idle(3000);
        assertEquals(Arrays.asList(500, -1), errors);
    }
}
