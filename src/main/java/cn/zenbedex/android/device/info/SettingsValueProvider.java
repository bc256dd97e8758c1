/*
 * Exposes DeviceInfoCollector.getAndroidId for one stored context through the ValueProvider
 * interface.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.ValueProvider;

/**
 * Each getValue call goes to DeviceInfoCollector.getAndroidId again. Nothing is cached.
 */
final class SettingsValueProvider implements ValueProvider {
    private Context context;

    private SettingsValueProvider(Context context) {
        this.context = context;
    }

    /**
     * The only way to build an instance, since the constructor is private.
     */
    public static SettingsValueProvider create(Context context) {
        return new SettingsValueProvider(context);
    }

    @Override
    public Object getValue() throws Throwable {
        // Whatever the collector throws reaches the caller unchanged, as getValue declares
        // Throwable.
        return DeviceInfoCollector.getAndroidId(context);
    }
}
