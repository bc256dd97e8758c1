/*
 * Records a click on an app-install ad so that its later installation can be matched to it. The
 * record becomes stale one day after clickTime.
 */
package com.telmeno.core;

/** A click on an app-install ad waiting for the app to be installed; kept as JSON. */
public class ClickRecord {
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, which is one day.
     */
    private static final long EXPIRE_MS = 24 * 3600 * 1000L;
    private String adAppPackageName;
    /**
     * Wall-clock milliseconds; it stays 0 until set, and a record at 0 is always expired.
     */
    private long clickTime;
    private String sourceTag;

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public boolean isExpired() {
        // A record clicked 86,400,001 ms ago is expired; one clicked exactly 86,400,000 ms ago is
        // not.
        return System.currentTimeMillis() - clickTime > EXPIRE_MS;
    }

    @Override
    public String toString() {
        return adAppPackageName + "@" + clickTime;
    }
}
