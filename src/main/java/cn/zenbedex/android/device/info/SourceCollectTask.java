/*
 * Captures an InfoSource at creation and runs DeviceInfoCollector.process on it when get() is
 * called, and anything process throws propagates because get() declares Throwable.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.task.InfoTask;

/**
 * 采集源信息的任务
 */
final class SourceCollectTask implements InfoTask {

    /**
     * The same source is reused for every get() call.
     */
    private cn.zenbedex.android.core.InfoSource source;

    private SourceCollectTask(cn.zenbedex.android.core.InfoSource source) {
        this.source = source;
    }

    public static SourceCollectTask create(cn.zenbedex.android.core.InfoSource source) {
        return new SourceCollectTask(source);
    }

    @Override
    public Object get() throws Throwable {
        return DeviceInfoCollector.process(source);
    }
}
