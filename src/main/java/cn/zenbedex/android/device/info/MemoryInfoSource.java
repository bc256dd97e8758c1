package cn.zenbedex.android.device.info;

import android.app.ActivityManager;
import android.content.Context;

import cn.zenbedex.android.device.info.supplier.DataSupplier;

final class MemoryInfoSource implements DataSupplier {

    private final ActivityManager activityManager;
    private final Context context;

    private MemoryInfoSource(Context context, ActivityManager activityManager) {
        this.context = context;
        this.activityManager = activityManager;
    }

    /**
     * This is a package-private factory, and with the constructor private, code outside the class
     * can build instances only here.
     */
    static MemoryInfoSource create(Context context, ActivityManager activityManager) {
        return new MemoryInfoSource(context, activityManager);
    }

    @Override
    public Object supply() {
        return DeviceInfoCollector.collectMemoryInfo(context, activityManager);
    }
}
