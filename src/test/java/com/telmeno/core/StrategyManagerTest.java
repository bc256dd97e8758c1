/*
 * Drives ActionFacade's ad strategies through static calls, so state carries from call to call and
 * the order of calls matters; requestAd returns 1 to let an ad through and 0 to hold it.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class StrategyManagerTest {
    @Test
    public void strategiesLetAdsThroughByFrequencyAndOncePerDay() {
        ActionFacade.reportResults(0, 2, 0, List.of("daily"));
        ActionFacade.notifyEvent("game", "level", null);
        assertEquals(0, ActionFacade.requestAd("game", "level", null, true, false));
        // After one event, only the request with the last flag set passes.
        assertEquals(1, ActionFacade.requestAd("game", "level", null, true, true));
        ActionFacade.notifyEvent("game", "level", null);
        // A second event lets the request through with the last flag off.
        assertEquals(1, ActionFacade.requestAd("game", "level", null, true, false));
        assertEquals(1, ActionFacade.requestAd("game", "level", null, false, false));
        // Right after passing, the same request is refused.
        assertEquals(0, ActionFacade.requestAd("game", "level", null, false, false));

        // The "daily" scene passes once and refuses the next request.
        assertEquals(1, ActionFacade.requestAd("game", "daily", null, false, false));
        assertEquals(0, ActionFacade.requestAd("game", "daily", null, false, false));
    }
}
