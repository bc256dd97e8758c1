/*
 * An immutable summary of the chosen ad: network, code id and eCPM.
 */
package com.telmeno.core.adcore.ad.data;

/** The chosen ad's info that AdWorkerExt.getAdInfo() gives the app (Gson puts it in the JS payload). */
public class AdInfo {
    private final String sourceType;
    /**
     * Stored but has no getter, so it reaches the payload only through field-based serialization.
     */
    private final String codeId;
    private final double ecpm;

    public AdInfo(String sourceType, String codeId, double ecpm) {
        this.sourceType = sourceType;
        this.codeId = codeId;
        this.ecpm = ecpm;
    }

    /** The ad network that serves the ad. */
    public String getSourceType() {
        return sourceType;
    }

    /** The ad's eCPM. */
    public double getEcpm() {
        return ecpm;
    }
}
