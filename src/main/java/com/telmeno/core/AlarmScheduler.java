/*
 * Fires callbacks by integer id at exact wall-clock times, using AlarmManager and a receiver
 * registered for one action with RECEIVER_NOT_EXPORTED. schedule stores a PendingIntent and
 * callback per id. When the broadcast arrives, the receiver drops a one-shot entry or re-arms a
 * recurring one, then calls its callback. cancel removes both the system alarm and the stored
 * entry.
 */
package com.telmeno.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import unnamed.DecodeUtils;

public class AlarmScheduler {
    private Context context;

    private static final String EXTRA_ID = DecodeUtils.decode("");

    public interface AlarmCallback {
        void onAlarm(int id);
    }

    private AlarmManager alarmManager = null;

    private String action;

    /**
     * recurring is the inverse of the oneShot argument given to schedule.
     */
    private class ScheduledAlarm {
        PendingIntent pendingIntent;
        AlarmCallback callback;
        boolean recurring;
        int flag;
        long interval;

        ScheduledAlarm(PendingIntent pendingIntent,
                       AlarmCallback callback,
                       boolean recurring,
                       int flag,
                       long interval) {
            this.pendingIntent = pendingIntent;
            this.callback = callback;
            this.recurring = recurring;
            this.flag = flag;
            this.interval = interval;
        }
    }

    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter already admits only this action; the check repeats it for any other
            // delivery.
            if (!AlarmScheduler.this.action.equals(action)) {
                return;
            }

            // A missing extra yields -1, which has no entry unless -1 was scheduled, so the
            // broadcast is ignored.
            int id = intent.getIntExtra(DecodeUtils.decode(""), -1);

            ScheduledAlarm alarm = alarms.get(id);
            if (alarm == null) {
                return;
            }

            // Exact alarms fire once, so a recurring entry is re-armed for interval from now. With
            // a 60000 ms interval, the next fire is a minute after this broadcast is handled, so
            // handling delay adds up. A one-shot entry is removed before its callback runs. Below
            // API 19 nothing is re-armed, because setRepeating already repeats.
            if (!alarm.recurring) {
                alarms.remove(id);
            } else {
                try {
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarm.interval, alarm.pendingIntent);
                    } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarm.interval, alarm.pendingIntent);
                    }
                } catch (Throwable t) {
                    //nothing
                }
            }
            // Runs on the thread that delivers broadcasts to the receiver, which for this
            // registration is the main thread.
            alarm.callback.onAlarm(id);
        }
    }

    private ActionReceiver receiver = null;

    /**
     * Keyed by id, the same value used as the PendingIntent request code.
     */
    private SparseArray<ScheduledAlarm> alarms = new SparseArray<>();

    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(DecodeUtils.decode(""));
        receiver = new ActionReceiver();
        this.action = action;
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);

        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * An unknown id is ignored.
     */
    public void cancel(int id) {
        ScheduledAlarm alarm = alarms.get(id);
        if (alarm != null) {
            alarmManager.cancel(alarm.pendingIntent);
            alarms.remove(id);
        }
    }

    public void schedule(int id, long delay, long interval, boolean oneShot, AlarmCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException(DecodeUtils.decode(""));
        }

        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ID, id);
            // The id is the request code, and FLAG_UPDATE_CURRENT is set. Scheduling the same id
            // again updates the existing PendingIntent, and the new alarm and stored entry replace
            // the old ones. FLAG_IMMUTABLE is required for PendingIntents on API 31 and up.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The delay is relative to now: a delay of 5000 fires about five seconds after this
            // call.
            long triggerAtMillis = System.currentTimeMillis() + delay;
            int flag = oneShot ? 0 : AlarmManager.RTC;
            final int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, interval, pendingIntent);
            }
            alarms.put(id, new ScheduledAlarm(pendingIntent, callback, !oneShot, flag, interval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
