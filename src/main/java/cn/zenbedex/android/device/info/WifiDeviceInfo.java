/*
 * A ValueProvider holding a caller-supplied Context and WifiManager; getValue passes both to
 * DeviceInfoCollector.collectWifi on every call, caching nothing.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.device.info.provider.ValueProvider;

final class WifiDeviceInfo implements ValueProvider {

    /**
     * Taken from the caller rather than looked up from the context, so whoever calls create
     * decides which manager is used.
     */
    private final WifiManager wifiManager;
    private final Context context;

    private WifiDeviceInfo(Context context, WifiManager wifiManager) {
        this.context = context;
        this.wifiManager = wifiManager;
    }

    public static WifiDeviceInfo create(Context context, WifiManager wifiManager) {
        return new WifiDeviceInfo(context, wifiManager);
    }

    @Override
    public Object getValue() {
        return DeviceInfoCollector.collectWifi(this.context, wifiManager);
    }
}
