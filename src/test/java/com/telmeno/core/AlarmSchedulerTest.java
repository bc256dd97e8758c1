/*
 * Exercises AlarmScheduler against the shadow AlarmManager, with a ContextWrapper so that the
 * scheduler always receives that manager. The test fires an alarm by broadcasting the action the
 * scheduler was built with, carrying the id, and then idling the main looper. A one-shot alarm
 * calls back once and ignores a second fire. A recurring alarm re-arms on each fire until cancel
 * removes it, and a later fire is ignored. The second test repeats the re-arm check with SDK_INT
 * forced to 22.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    @Test
    public void oneShotFiresOnceAndRecurringRearms() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager am = app.getSystemService(AlarmManager.class);
        List<Integer> fired = new ArrayList<>();
        AlarmScheduler scheduler = scheduler(app, am);
        // true makes this alarm one-shot, so the second fire below adds nothing.
        scheduler.schedule(1, 1000, 5000, true, fired::add);
        assertNotNull(shadowOf(am).peekNextScheduledAlarm());
        fire(app, 1);
        fire(app, 1);
        assertEquals(List.of(1), fired);

        scheduler.schedule(2, 1000, 5000, false, fired::add);
        // getNextScheduledAlarm removes the pending alarm from the shadow, so the non-null result
        // after the fire can only come from a re-arm.
        shadowOf(am).getNextScheduledAlarm();
        fire(app, 2);
        assertNotNull(shadowOf(am).getNextScheduledAlarm());
        scheduler.cancel(2);
        // peek leaves any alarm in place; null means cancel removed the re-armed one.
        assertNull(shadowOf(am).peekNextScheduledAlarm());
        fire(app, 2);
        // The fire after cancel adds no second 2.
        assertEquals(List.of(1, 2), fired);
    }

    @Test
    public void recurringRearmsOnAndroid4_4To5() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager am = app.getSystemService(AlarmManager.class);
        AlarmScheduler scheduler = scheduler(app, am);
        int sdk = Build.VERSION.SDK_INT;
        // Restored in finally so other tests run at the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            scheduler.schedule(3, 1000, 5000, false, id -> { });
            // Taking the alarm off first makes the check after the fire prove that a fresh alarm
            // was set.
            assertNotNull(shadowOf(am).getNextScheduledAlarm());
            fire(app, 3);
            assertNotNull(shadowOf(am).getNextScheduledAlarm());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static AlarmScheduler scheduler(Context app, AlarmManager am) {
        // the alarm service's name is a hidden string: hand the manager out under any name
        return new AlarmScheduler(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return am;
            }
        }, "test.alarm");
    }

    private static void fire(Context app, int id) {
        // Carries the id as an int extra; idling the main looper delivers the broadcast and runs
        // the callback before the caller asserts.
        app.sendBroadcast(new Intent("test.alarm").putExtra("", id).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }
}
