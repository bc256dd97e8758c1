/*
 * Defers DeviceInfoCollector.getBuildInfo behind the InfoTask interface, so nothing is read until
 * get() runs.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.task.InfoTask;

/**
 * 收集信息的任务
 */
final class BuildCollectTask implements InfoTask {

    private BuildCollectTask() {
    }

    /**
     * Each call builds a fresh instance.
     */
    static BuildCollectTask create() {
        return new BuildCollectTask();
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getBuildInfo();
    }
}
