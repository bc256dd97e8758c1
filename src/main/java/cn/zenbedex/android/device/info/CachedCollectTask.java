/*
 * Exposes DeviceInfoCollector.collectAll as an InfoTask through one shared instance, and every
 * get() call invokes collectAll again.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.task.InfoTask;

/**
 * 收集设备信息任务
 */
final class CachedCollectTask implements InfoTask {

    /**
     * Created when the class loads, and getInstance always hands out this same object.
     */
    private static CachedCollectTask INSTANCE = new CachedCollectTask();

    static CachedCollectTask getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.collectAll();
    }
}
