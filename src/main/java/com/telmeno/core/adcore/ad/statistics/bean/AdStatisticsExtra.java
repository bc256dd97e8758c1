/*
 * Holds the values of one cache or fill event as private fields with getters only. This class has
 * no setters and assigns nothing, so each field keeps its Java default (null, 0 or 0.0) unless it
 * is written from outside the class. The getters return the stored values directly, with no
 * computation.
 */
package com.telmeno.core.adcore.ad.statistics.bean;

/** The extra values of an ad's cache and fill events. */
public class AdStatisticsExtra {
    private String adPosId;
    private String adPosName;
    /**
     * adPositionType and priority are ints here, while StatisticsAdBean keeps both as Strings, so
     * moving them between the two classes needs a conversion.
     */
    private int adPositionType;
    private String sessionId;
    private String sourceId;
    private String placementId;
    private String vAdPosId;
    private String vAdPosName;
    private String stgId;
    private String crowdId;
    private String adModule;
    private int priority;
    /**
     * The prices are primitive doubles, so an unset price reads as 0.0, the same as a real zero.
     */
    private double ecpm;
    private double ecpmReveal;
    private String eventType;
    private int cacheCount;
    private double cacheEcpm;
    private String cacheSource;
    private long startTime;
    private long finishTime;
    private int resultCode;
    private String resultMessage;
    /**
     * Typed as Object, so readers must test and cast it themselves; it reads null when unset.
     */
    private Object extraInfo;
    private long cacheTake;
    private int fillIndex;
    private int fillCount;

    public String getAdPosId() { return adPosId; }
    public String getAdPosName() { return adPosName; }
    public int getAdPositionType() { return adPositionType; }
    public String getSessionId() { return sessionId; }
    public String getSourceId() { return sourceId; }
    public String getPlacementId() { return placementId; }
    /**
     * By the JavaBeans naming rule getVAdPosId maps to the property VAdPosId, since a name whose
     * first two letters are capitals keeps its case.
     */
    public String getVAdPosId() { return vAdPosId; }
    public String getVAdPosName() { return vAdPosName; }
    public String getStgId() { return stgId; }
    public String getCrowdId() { return crowdId; }
    public String getAdModule() { return adModule; }
    public int getPriority() { return priority; }
    public double getEcpm() { return ecpm; }
    public double getEcpmReveal() { return ecpmReveal; }
    public String getEventType() { return eventType; }
    public int getCacheCount() { return cacheCount; }
    public double getCacheEcpm() { return cacheEcpm; }
    public String getCacheSource() { return cacheSource; }
    public long getStartTime() { return startTime; }
    public long getFinishTime() { return finishTime; }
    public int getResultCode() { return resultCode; }
    public String getResultMessage() { return resultMessage; }
    public Object getExtraInfo() { return extraInfo; }
    public long getCacheTake() { return cacheTake; }
    public int getFillIndex() { return fillIndex; }
    public int getFillCount() { return fillCount; }
}
