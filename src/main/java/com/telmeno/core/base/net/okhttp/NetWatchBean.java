/*
 * Records, for one call, how many milliseconds after a start time each named stage happened.
 * saveStartTime sets the base, and each save method stores the time elapsed since then under the
 * name of its stage.
 */
package com.telmeno.core.base.net.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

/** When each stage of one OkHttp call happened (ms), from the call's start time on. */
public class NetWatchBean {
    /**
     * If saveStartTime never runs, this stays 0 and the stored values are raw epoch times, not
     * offsets.
     */
    private long startTime;
    /**
     * Keeps the stages in the order they were first added; a repeated stage, such as a second
     * connect attempt, replaces its time but keeps its place.
     */
    private final Map<String, Long> times = new LinkedHashMap<>();

    public void saveStartTime(long startTime) {
        this.startTime = startTime;
    }

    private void save(String stage) {
        // Example: with a start of 1000 and a current time of 1250, the stage gets 250.
        times.put(stage, System.currentTimeMillis() - startTime);
    }

    public void saveCallStart() {
        save("callStart");
    }

    public void saveCallEnd() {
        save("callEnd");
    }

    public void saveCallFail() {
        save("callFail");
    }

    public void saveConnectStart() {
        save("connectStart");
    }

    public void saveConnectEnd() {
        save("connectEnd");
    }

    public void saveDnsStart() {
        save("dnsStart");
    }

    public void saveDnsEnd() {
        save("dnsEnd");
    }

    public void saveRequestBodyStart() {
        save("requestBodyStart");
    }

    public void saveRequestBodyEnd() {
        save("requestBodyEnd");
    }

    public void saveRequestHeadersStart() {
        save("requestHeadersStart");
    }

    public void saveRequestHeadersEnd() {
        save("requestHeadersEnd");
    }

    public void saveResponseBodyStart() {
        save("responseBodyStart");
    }

    public void saveResponseBodyEnd() {
        save("responseBodyEnd");
    }

    public void saveResponseHeadersStart() {
        save("responseHeadersStart");
    }

    public void saveResponseHeadersEnd() {
        save("responseHeadersEnd");
    }

    public void saveSecureConnectStart() {
        save("secureConnectStart");
    }

    public void saveSecureConnectEnd() {
        save("secureConnectEnd");
    }
}
