/*
 * Persists the last device id, with the time it was saved, in a preferences file. The request
 * delay is kept only in memory, so it is 0 again after the process restarts.
 */
package unnamed;

import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

/** The last device id the SDK gave, with the time it was saved; and how long a request waits for the SDK. */
public class DeviceIdStore {
    private static long delay;

    /**
     * Builds a new helper over the same preferences name on every call. AppContextHolder must
     * already hold a context.
     */
    private static SharePrefenceUtils prefs() {
        return new SharePrefenceUtils(AppContextHolder.getContext(), "device_id_store");
    }

    public static void setDelay(long delayMs) {
        delay = delayMs;
    }

    public static long getDelay() {
        return delay;
    }

    public static void saveDeviceId(String deviceId) {
        prefs().putString("device_id", deviceId);
        // The time is written after the id, so it marks when the id was stored.
        prefs().putLong("save_time", System.currentTimeMillis());
    }

    public static String getDeviceId() {
        return prefs().getString("device_id");
    }

    public static long getSaveTime() {
        return prefs().getLong("save_time");
    }
}
