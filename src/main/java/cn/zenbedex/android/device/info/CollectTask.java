/*
 * Defers DeviceInfoCollector.collect behind InfoTask, so the call happens only when get() runs.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.task.InfoTask;

/**
 * 收集设备信息任务
 */
final class CollectTask implements InfoTask {

    private CollectTask() {
    }

    /**
     * Returns a new task on every call.
     */
    public static CollectTask create() {
        CollectTask task = new CollectTask();
        return task;
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.collect();
    }
}
