/*
 * Filters statistics events before passing them to a persistent store, and flushes that store when
 * the app leaves the foreground. One shared instance is created lazily, and its constructor builds
 * the StatisticsStore that receives every write and flush. init must run before write, because
 * write calls the filter without a null check and only init sets it. init also registers lifecycle
 * callbacks on the scene ad service's application, and those callbacks trigger flush.
 */
package com.telmeno.core.statistics.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.StatisticsStore;
import com.telmeno.core.statistics.StatisticsWriter;
import com.telmeno.core.statistics.support.StatFilter;

import org.json.JSONObject;

import unnamed.DecodeUtils;

/**
 * 职责: 统计上报管理，包括缓存持久化
 */
public final class StatCacheManager implements StatisticsWriter {

    public static volatile StatCacheManager instance;

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * check inside it stops two racing threads from each building a store. Only the first caller's
     * context is used.
     */
    public static StatCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatCacheManager.class) {
                if (instance == null) {
                    instance = new StatCacheManager(context);
                }
            }
        }
        return instance;
    }

    public final StatisticsWriter writer;

    public StatFilter filter;

    public StatCacheManager(Context context) {
        writer = new StatisticsStore(context);
    }

    @Override
    public void write(String eventKey, JSONObject jsonObject) {
        // An intercepted event is dropped, not stored, and only its key is logged.
        if (!filter.intercept(eventKey, jsonObject)) {
            writer.write(eventKey, jsonObject);
        } else {
            String message = DecodeUtils.decode("") + eventKey + DecodeUtils.decode("");
            LogUtils.logd(DecodeUtils.decode(""), message);
        }
    }

    @Override
    public void flush() {
        writer.flush();
    }

    public void init(StatFilter filter) {
        this.filter = filter;

        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        Application context = sceneAdService.getApplication();
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Count of activities that have started and not yet stopped.
            public int activeCount;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                this.activeCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

                // Each stop matches an earlier start, so reaching zero means no activity is still
                // started. For example, A then B over A counts 1, 2, then 1; only when B also
                // stops does it hit 0 and flush. Using <= 0 also covers activities that started
                // before these callbacks were registered.
                this.activeCount--;
                if (this.activeCount <= 0) {
                    StatCacheManager.this.flush();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
