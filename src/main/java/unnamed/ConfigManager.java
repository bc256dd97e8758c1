/*
 * One static ConfigManager holds a SplashSettings. Each getSplashConfig call reads the
 * splash_config object from the remote config and wraps its overtime and ecpm values in an
 * immutable SplashConfig.
 */
package unnamed;

import org.json.JSONObject;

/** The splash settings: the "splash_config" of the app's config, and the last close time. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final SplashSettings splashSettings = new SplashSettings();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public SplashSettings getSplashSettings() {
        return splashSettings;
    }

    public static class SplashSettings {
        private long lastCloseTime;

        public void setLastCloseTime(long lastCloseTime) {
            this.lastCloseTime = lastCloseTime;
        }

        public SplashConfig getSplashConfig() {
            // Nothing is cached here, so every call builds a new SplashConfig from whatever
            // getConfigJson returns at that moment.
            JSONObject config = RemoteConfigManager.getInstance().getConfigJson(null);
            JSONObject splash = config == null ? null : config.optJSONObject("splash_config");
            // A missing config or a missing splash_config gives null; missing keys inside it give
            // 0 from optInt and NaN from optDouble.
            return splash == null ? null : new SplashConfig(splash.optInt("overtime"), splash.optDouble("ecpm"));
        }
    }

    public static class SplashConfig {
        private final int overtime;
        private final double ecpm;

        SplashConfig(int overtime, double ecpm) {
            this.overtime = overtime;
            this.ecpm = ecpm;
        }

        /** Seconds a load may take before its ad is dropped. */
        public int getOvertime() {
            return overtime;
        }

        /** The lowest eCPM shown without one reload. */
        public double getEcpm() {
            return ecpm;
        }
    }
}
