/*
 * A strategy that decides whether an ad may be shown, driven by the app's event start, finish and
 * check calls.
 */
package com.telmeno.core;

/** An ad-trigger strategy fed with the app's events. */
public interface AppEventListener {
    /** @return a positive value when the strategy lets an ad through, else 0 */
    int onEventCheck(String category, String action, String label, boolean checking, boolean force);

    /**
     * Called when an event begins; a strategy may count it.
     */
    void onEventStart(String category, String action, String label);

    /**
     * Called when an event ends, with its wait time and HTTP code.
     */
    void onEventFinish(String category, String action, String label, int waitingSeconds, String httpCode);
}
