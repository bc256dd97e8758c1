package com.telmeno.core;

import java.util.List;

public class ActionFacade {
    /**
     * Asks the strategies in turn.
     * @return the first positive result of a strategy, or 0
     */
    public static int requestAd(String eventCategory, String eventAction, String eventLabel, boolean checkOnly, boolean byForce) {
        return StrategyManager.getInstance().requestAd(eventCategory, eventAction, eventLabel, checkOnly, byForce);
    }

    /**
     * Passes the configuration to the strategies.
     */
    public static void reportResults(int timeSeconds, int count, int callbackFrequency, List<String> oneTimes) {
        StrategyManager.getInstance().applyConfig(timeSeconds, count, callbackFrequency, oneTimes);
    }

    /**
     * Notifies all strategies of an event start.
     */
    public static void notifyEvent(String eventCategory, String eventAction, String eventLabel) {
        StrategyManager.getInstance().notifyAll(eventCategory, eventAction, eventLabel);
    }

    /**
     * Notifies all strategies of an event finish with its result.
     */
    public static void notifyEventWithCode(String eventCategory, String eventAction, String eventLabel, int returnValue, String errorMsg) {
        StrategyManager.getInstance().dispatchEvent(eventCategory, eventAction, eventLabel, returnValue, errorMsg);
    }

}
