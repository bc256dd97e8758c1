package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.ValueProvider;

/**
 * Keeps the given context for its whole lifetime and passes it to
 * DeviceInfoCollector.getPackageInfo on every call.
 */
final class PackageValueProvider implements ValueProvider {
    private Context context;

    private PackageValueProvider(Context context) {
        this.context = context;
    }

    public static PackageValueProvider create(Context context) {
        return new PackageValueProvider(context);
    }

    @Override
    public Object getValue() {
        return DeviceInfoCollector.getPackageInfo(context);
    }
}
