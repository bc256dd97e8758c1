package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.ValueProvider;

/**
 * Delegates to DeviceInfoCollector.getLocaleInfo on every call. Unlike the settings provider, it
 * declares no checked exception.
 */
final class SystemValueProvider implements ValueProvider {
    private Context context;

    private SystemValueProvider(Context context) {
        this.context = context;
    }

    public static SystemValueProvider create(Context context) {
        return new SystemValueProvider(context);
    }

    @Override
    public Object getValue() {
        return DeviceInfoCollector.getLocaleInfo(context);
    }
}
