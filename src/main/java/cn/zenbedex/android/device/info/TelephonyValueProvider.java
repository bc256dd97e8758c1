package cn.zenbedex.android.device.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.zenbedex.android.device.info.provider.ValueProvider;

/**
 * The caller supplies the TelephonyManager; this class never looks it up. Both stored references
 * reach DeviceInfoCollector.getOperatorInfo unchanged on every call.
 */
final class TelephonyValueProvider implements ValueProvider {

    private final Context context;
    private final TelephonyManager telephonyManager;

    private TelephonyValueProvider(Context context, TelephonyManager telephonyManager) {
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    static TelephonyValueProvider create(Context context, TelephonyManager telephonyManager) {
        return new TelephonyValueProvider(context, telephonyManager);
    }

    @Override
    public Object getValue() {
        return DeviceInfoCollector.getOperatorInfo(context, telephonyManager);
    }
}
