/*
 * Holds a Context and passes it to DeviceInfoCollector.collectWithContext when get() runs, so
 * collection waits until the task executes.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.task.InfoTask;

/**
 * 带有context对象的采集产品
 */
final class ContextCollectTask implements InfoTask {
    /**
     * Passed unchanged to collectWithContext on each get() call.
     */
    private Context context;

    private ContextCollectTask(Context context) {
        this.context = context;
    }

    public static ContextCollectTask create(Context context) {
        return new ContextCollectTask(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.collectWithContext(context);
    }
}
