package cn.zenbedex.android.device.info;

import android.app.ActivityManager;
import android.content.Context;

import cn.zenbedex.android.device.info.supplier.DataSupplier;

final class RunningAppsSource implements DataSupplier {

    private final ActivityManager activityManager;
    private final Context context;

    private RunningAppsSource(Context context, ActivityManager activityManager) {
        this.context = context;
        this.activityManager = activityManager;
    }

    /**
     * This is a package-private factory, and with the constructor private, code outside the class
     * can build instances only here.
     */
    static RunningAppsSource create(Context context, ActivityManager activityManager) {
        return new RunningAppsSource(context, activityManager);
    }

    @Override
    public Object supply() {
        return DeviceInfoCollector.collectRunningApps(context, activityManager);
    }

}
