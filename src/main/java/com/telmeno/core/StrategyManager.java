/*
 * Holds a fixed, ordered pair of handlers, FrequencyLimiter then DailyEventTracker. It fans event
 * start and finish notices out to both, returns the first positive check result, and routes
 * configuration to each handler by its type. getInstance gives the shared instance that
 * ActionFacade uses.
 */
package com.telmeno.core;

import com.telmeno.core.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DecodeUtils;

public class StrategyManager {
    private ArrayList<AppEventListener> handlers = new ArrayList<AppEventListener>();
    private static volatile StrategyManager instance;

    /**
     * The list order sets priority for requestAd. The constructor is public, so separate instances
     * with their own handlers can exist beside the singleton.
     */
    public StrategyManager() {
        handlers.add(new FrequencyLimiter());
        handlers.add(new DailyEventTracker());
    }

    /**
     * A local copy means the volatile field is read only once on the fast path. Creation is locked
     * and checked again.
     */
    public static StrategyManager getInstance() {
        StrategyManager sm = instance;
        if (sm == null) {
            synchronized (StrategyManager.class) {
                sm = instance;
                if (sm == null) {
                    sm = new StrategyManager();
                    instance = sm;
                }
            }
        }
        return sm;
    }

    /**
     * Returns the first positive result from the handlers, or 0.
     */
    public int requestAd(String category, String action, String label, boolean checking, boolean force) {
        for (AppEventListener handler : this.handlers) {
            int result = handler.onEventCheck(category, action, label, checking, force);
            if (result > 0) return result;
        }
        return 0;
    }

    /**
     * Pass the configuration to the handlers that take it.
     */
    public void applyConfig(int countdown, int frequency, int callbackFrequency, List<String> oneTimes) {
        for (AppEventListener handler : this.handlers) {
            if (handler instanceof FrequencyLimiter) {
                ((FrequencyLimiter) handler).setLimit(countdown, frequency);
            } else if (handler instanceof DailyEventTracker) {
                ((DailyEventTracker) handler).setConfig(callbackFrequency, oneTimes);
            }
        }
    }

    /**
     * The log tag is the prefix followed by the strategy name, so each strategy logs under its own
     * tag.
     */
    public void logInfo(String strategy, String message) {
        String prefix = DecodeUtils.decode("");
        LogUtils.logi(prefix + strategy, message);
    }

    /**
     * Notify all handlers of an event start.
     */
    public void notifyAll(String category, String action, String label) {
        for (AppEventListener handler : this.handlers) {
            handler.onEventStart(category, action, label);
        }
    }

    /**
     * Notify all handlers of an event finish with its result.
     */
    public void dispatchEvent(String category, String action, String label, int waitingSeconds, String httpCode) {
        for (AppEventListener handler : this.handlers) {
            handler.onEventFinish(category, action, label, waitingSeconds, httpCode);
        }
    }

}
