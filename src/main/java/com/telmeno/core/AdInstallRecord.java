/*
 * Snapshot of an opened ad that waits for an install check, with its package name and the
 * wall-clock time it was created. create returns null for a null bean or an empty package name, so
 * callers must handle null.
 */
package com.telmeno.core;

import android.text.TextUtils;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 记录待检测安装的广告, 及其应用包名和创建时间.
 */
public class AdInstallRecord {

    public final StatisticsAdBean adBean;

    /**
     * Milliseconds at create; later copied as the pending record's click time.
     */
    private final long createdAt;

    private final String packageName;

    private AdInstallRecord(StatisticsAdBean adBean, long createdAt) {
        this.createdAt = createdAt;
        this.packageName = adBean.getAdAppPackageName();
        this.adBean = adBean;
    }

    public static AdInstallRecord create(StatisticsAdBean adBean) {
        if (adBean == null) return null;
        String packageName = adBean.getAdAppPackageName();
        if (TextUtils.isEmpty(packageName)) return null;
        return new AdInstallRecord(adBean, System.currentTimeMillis());
    }

    public String getPackageName() {
        return packageName;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
