package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.task.InfoTask;

/**
 * 是否可用检查任务的实现
 */
final class EnabledCheckTask implements InfoTask {

    private Context context;

    private EnabledCheckTask(Context context) {
        this.context = context;
    }

    public static EnabledCheckTask create(Context context) {
        return new EnabledCheckTask(context);
    }

    /**
     * Returns a Boolean so get() can hand it back as Object unchanged; the value comes from
     * isAdbEnabled.
     */
    public Boolean checkEnabled() {
        return DeviceInfoCollector.isAdbEnabled(context);
    }

    @Override
    public Object get() throws Throwable {
        return checkEnabled();
    }
}
