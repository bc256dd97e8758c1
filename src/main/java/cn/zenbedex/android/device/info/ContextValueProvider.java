package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.ValueProvider;

/**
 * Passes the stored context unchanged to DeviceInfoCollector.getStorageInfo each time a value is
 * requested.
 */
final class ContextValueProvider implements ValueProvider {
    private Context context;

    private ContextValueProvider(Context context) {
        this.context = context;
    }

    public static ContextValueProvider create(Context context) {
        return new ContextValueProvider(context);
    }

    @Override
    public Object getValue() {
        return DeviceInfoCollector.getStorageInfo(context);
    }
}
