package com.telmeno.core.adcore.ad.data;

/** The chosen ad's info that AdWorkerExt.getAdInfo() gives the app (Gson puts it in the JS payload). */
public class a {
    private final String sourceType;
    private final String codeId;
    private final double ecpm;

    public a(String sourceType, String codeId, double ecpm) {
        this.sourceType = sourceType;
        this.codeId = codeId;
        this.ecpm = ecpm;
    }

    /** The ad network that serves the ad. */
    public String a() {
        return sourceType;
    }

    /** The ad's eCPM. */
    public double e() {
        return ecpm;
    }
}
