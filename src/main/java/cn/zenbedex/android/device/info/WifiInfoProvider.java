package cn.zenbedex.android.device.info;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.device.info.supplier.DataSupplier;

final class WifiInfoProvider implements DataSupplier {

    private final Context context;
    private final WifiManager wifiManager;

    private WifiInfoProvider(Context context, WifiManager wm) {
        this.context = context;
        wifiManager = wm;
    }

    /**
     * Keeps the given references. Every supply() queries the WifiManager again instead of reusing an
     * earlier result.
     */
    static WifiInfoProvider create(Context context, WifiManager wm) {
        return new WifiInfoProvider(context, wm);
    }


    @Override
    public Object supply() {
        return DeviceInfoCollector.getDhcpInfo(context, wifiManager);
    }
}
