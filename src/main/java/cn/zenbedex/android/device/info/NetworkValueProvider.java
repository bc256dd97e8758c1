/*
 * Holds one context and, on every getValue call, asks DeviceInfoCollector.getNetworkType again,
 * caching nothing.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.ValueProvider;

final class NetworkValueProvider implements ValueProvider {

    private final Context context;

    private NetworkValueProvider(Context context) {
        this.context = context;
    }

    /**
     * Package-private factory; with the constructor private, only code in this package can build
     * one.
     */
    static NetworkValueProvider create(Context context) {
        return new NetworkValueProvider(context);
    }

    @Override
    public Object getValue() {
        return DeviceInfoCollector.getNetworkType(context);
    }
}
