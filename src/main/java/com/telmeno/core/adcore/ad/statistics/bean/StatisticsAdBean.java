/*
 * Holds one ad's statistics as plain private fields with accessors. A few descriptive values and
 * the three show checks have setters, while most identifiers, timings, prices and counters have
 * getters only. Unset references read as null and unset numbers as 0, except stgType,
 * stratifyBestWaiting and adPoolCachePlacementEcpm, which start at an empty string and -1. The
 * class does no validation or derivation: each getter returns its field as stored, so list and
 * JSON values are shared with whoever else holds them.
 */
package com.telmeno.core.adcore.ad.statistics.bean;

import org.json.JSONObject;

import java.util.List;

/** What a loader learns about its ad for the statistics reports (read back by AdStatisticsReporter). */
public class StatisticsAdBean {
    /**
     * The descriptive values of the ad and its request ids each have a plain setter below and read
     * null until it is called.
     */
    private String adReflectionAbnormalClassName;
    private String adAppName;
    private String adAppDeveloperName;
    private String adAppPackageName;
    private String adDesc;
    private String adTitle;
    private String placementRequestId;
    private String csjRequestId;
    /**
     * These are Boolean wrappers rather than booleans, so null can mean not yet checked. Their
     * setters take a primitive, so once set they never return to null through this class.
     */
    private Boolean isShowWithView;
    private Boolean isSameResource;
    private Boolean isCilckSame;
    /**
     * From here to useLocalStg, only limitStg, limitType, limitAdId, limitPlatform and install
     * have setters in this class. The other fields are read through getters only and keep their
     * initial values as far as this class goes.
     */
    private String adPosId;
    private String adPosName;
    private String adPosDbId;
    private String vAdPosId;
    private String vAdPosName;
    private String positionId;
    /**
     * adPositionType is a String here, whereas AdStatisticsExtra holds it as an int, so moving the
     * value between the two needs a conversion.
     */
    private String adPositionType;
    private String adPositionTypeName;
    private String sourceId;
    private String placementId;
    private String mediation;
    private String mediationId;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String adModule;
    private String adModuleName;
    /**
     * priority and weight are Strings too, unlike the int priority in AdStatisticsExtra.
     */
    private String priority;
    private String weight;
    private String sessionId;
    private String reqSessionId;
    private String sourceSessionId;
    /**
     * mSessionId is read through getMSessionId. By the JavaBeans naming rule that getter maps to
     * the property MSessionId, because a name whose first two letters are capitals keeps its case.
     */
    private String mSessionId;
    private String aderIds;
    private String adFromId;
    private String advertiser;
    private String adStyleName;
    private String adSdkVersionName;
    private String adSdkVersionCode;
    private String fillType;
    private String fillAdpos;
    private String cachePoolStrWhenAdShow;
    private String cachePlacementId;
    private String cacheSourceId;
    private String currentPlacementId;
    private String currentSourceId;
    private String adpoolAdposId;
    private String configResultCode;
    private String configResultMessage;
    private String loadMode;
    private String preloadType;
    private String unitRequestType;
    /**
     * The request start and finish times are stored separately from adRequestTake. Nothing in this
     * class derives one from the others, so all three must be filled on their own.
     */
    private long startRequestTime;
    private long finishRequestTime;
    /**
     * The take fields are longs starting at 0, which the getters cannot tell apart from a measured
     * zero.
     */
    private long adRequestTake;
    private long adClickTake;
    private long adCloseTake;
    private long adRewardTake;
    private long adImpressionTake;
    private long adImpressingTake;
    private long cacheTake;
    private long s2SRequestPriceTake;
    private long s2SRequestMaterialTake;
    /**
     * Prices are primitive doubles starting at 0.0; unlike promotionPrdEcpm, they have no absent
     * state.
     */
    private double cachePlacementEcpm;
    private double currentPlacementEcpm;
    private double adEcpm;
    private double adEcpmReveal;
    private double ecpmLimit;
    private int adType;
    private int adStyle;
    private int adMode;
    private int fillCount;
    private int unitRequestNum;
    private int impressionType;
    private int impressionOrder;
    private int todayImpTimes;
    private int totalImpTimes;
    private int showLimit;
    private int cachePlacementPriority;
    private int currentPlacementPriority;
    /**
     * Holds a hash code, which two different objects may share, so it can point at a worker but
     * cannot prove which one.
     */
    private int targetAdWorkerHashCode;
    /**
     * A Double, so null marks a price that was never given.
     */
    private Double promotionPrdEcpm;
    /**
     * Starts as the empty string, so getStgType returns "" rather than null while the value is
     * unset.
     */
    private String stgType = "";
    /**
     * Starts at -1, a value distinct from a real wait of 0.
     */
    private long stratifyBestWaiting = -1;
    /**
     * Also starts at -1 rather than 0.0, so an unset pool price differs from a price of zero.
     */
    private double adPoolCachePlacementEcpm = -1;
    /**
     * Declared transient, so Java serialization, and JSON serializers that honour the modifier,
     * leave this object out of the bean's serialized form.
     */
    private transient JSONObject eventDataJsonObject;
    private String limitStg;
    private int limitType;
    /**
     * The list setters keep the caller's list itself, so later changes to that list show through
     * the getters.
     */
    private List<String> limitAdId;
    private List<String> limitPlatform;
    private boolean install;
    /**
     * openShare, sourceRequestUpload and useLocalStg have getters only and start false.
     */
    private boolean openShare;
    private boolean sourceRequestUpload;
    private boolean useLocalStg;

    public String getAdReflectionAbnormalClassName() {
        return adReflectionAbnormalClassName;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdAppDeveloperName() {
        return adAppDeveloperName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getPlacementRequestId() {
        return placementRequestId;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    public String getCsjRequestId() {
        return csjRequestId;
    }

    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    /**
     * Returns null until setIsShowWithView runs, and unboxing that null into a boolean throws
     * NullPointerException.
     */
    public Boolean getIsShowWithView() {
        return isShowWithView;
    }

    /**
     * The primitive argument is autoboxed into the Boolean field.
     */
    public void setIsShowWithView(boolean isShowWithView) {
        this.isShowWithView = isShowWithView;
    }

    public Boolean getIsSameResource() {
        return isSameResource;
    }

    public void setIsSameResource(boolean isSameResource) {
        this.isSameResource = isSameResource;
    }

    /**
     * The name is spelled isCilckSame in the field, getter and setter alike, so any code that
     * addresses it by name must use that spelling.
     */
    public Boolean getIsCilckSame() {
        return isCilckSame;
    }

    public void setIsCilckSame(boolean isCilckSame) {
        this.isCilckSame = isCilckSame;
    }

    public String getAdPosId() { return adPosId; }
    public String getAdPosName() { return adPosName; }
    public String getAdPosDbId() { return adPosDbId; }
    /**
     * The lower-case v after get means that, by the JavaBeans rule, this reads as the property
     * vAdPosId, while getVAdPosId in AdStatisticsExtra reads as VAdPosId.
     */
    public String getvAdPosId() { return vAdPosId; }
    public String getvAdPosName() { return vAdPosName; }
    public String getPositionId() { return positionId; }
    public String getAdPositionType() { return adPositionType; }
    public String getAdPositionTypeName() { return adPositionTypeName; }
    public String getSourceId() { return sourceId; }
    public String getPlacementId() { return placementId; }
    public String getMediation() { return mediation; }
    public String getMediationId() { return mediationId; }
    public String getStgId() { return stgId; }
    public String getStgName() { return stgName; }
    public String getCrowdId() { return crowdId; }
    public String getAdModule() { return adModule; }
    public String getAdModuleName() { return adModuleName; }
    public String getPriority() { return priority; }
    public String getWeight() { return weight; }
    public String getSessionId() { return sessionId; }
    public String getReqSessionId() { return reqSessionId; }
    public String getSourceSessionId() { return sourceSessionId; }
    public String getMSessionId() { return mSessionId; }
    public String getAderIds() { return aderIds; }
    public String getAdFromId() { return adFromId; }
    public String getAdvertiser() { return advertiser; }
    public String getAdStyleName() { return adStyleName; }
    public String getAdSdkVersionName() { return adSdkVersionName; }
    public String getAdSdkVersionCode() { return adSdkVersionCode; }
    public String getFillType() { return fillType; }
    public String getFillAdpos() { return fillAdpos; }
    public String getCachePoolStrWhenAdShow() { return cachePoolStrWhenAdShow; }
    public String getCachePlacementId() { return cachePlacementId; }
    public String getCacheSourceId() { return cacheSourceId; }
    public String getCurrentPlacementId() { return currentPlacementId; }
    public String getCurrentSourceId() { return currentSourceId; }
    public String getAdpoolAdposId() { return adpoolAdposId; }
    public String getConfigResultCode() { return configResultCode; }
    public String getConfigResultMessage() { return configResultMessage; }
    public String getLoadMode() { return loadMode; }
    public String getPreloadType() { return preloadType; }
    public String getUnitRequestType() { return unitRequestType; }
    public long getStartRequestTime() { return startRequestTime; }
    public long getFinishRequestTime() { return finishRequestTime; }
    public long getAdRequestTake() { return adRequestTake; }
    public long getAdClickTake() { return adClickTake; }
    public long getAdCloseTake() { return adCloseTake; }
    public long getAdRewardTake() { return adRewardTake; }
    public long getAdImpressionTake() { return adImpressionTake; }
    public long getAdImpressingTake() { return adImpressingTake; }
    public long getCacheTake() { return cacheTake; }
    public long getS2SRequestPriceTake() { return s2SRequestPriceTake; }
    public long getS2SRequestMaterialTake() { return s2SRequestMaterialTake; }
    public double getCachePlacementEcpm() { return cachePlacementEcpm; }
    public double getCurrentPlacementEcpm() { return currentPlacementEcpm; }
    public double getAdEcpm() { return adEcpm; }
    public double getAdEcpmReveal() { return adEcpmReveal; }
    public double getEcpmLimit() { return ecpmLimit; }
    public int getAdType() { return adType; }
    public int getAdStyle() { return adStyle; }
    public int getAdMode() { return adMode; }
    public int getFillCount() { return fillCount; }
    public int getUnitRequestNum() { return unitRequestNum; }
    public int getImpressionType() { return impressionType; }
    public int getImpressionOrder() { return impressionOrder; }
    public int getTodayImpTimes() { return todayImpTimes; }
    public int getTotalImpTimes() { return totalImpTimes; }
    public int getShowLimit() { return showLimit; }
    public int getCachePlacementPriority() { return cachePlacementPriority; }
    public int getCurrentPlacementPriority() { return currentPlacementPriority; }
    public int getTargetAdWorkerHashCode() { return targetAdWorkerHashCode; }
    public Double getPromotionPrdEcpm() { return promotionPrdEcpm; }
    public String getStgType() { return stgType; }
    public long getStratifyBestWaiting() { return stratifyBestWaiting; }
    public double getAdPoolCachePlacementEcpm() { return adPoolCachePlacementEcpm; }
    /**
     * Returns the stored object itself, so any change a caller makes to it is seen by every other
     * reader.
     */
    public JSONObject getEventDataJsonObject() { return eventDataJsonObject; }
    public String getLimitStg() { return limitStg; }
    public void setLimitStg(String limitStg) { this.limitStg = limitStg; }
    public int getLimitType() { return limitType; }
    public void setLimitType(int limitType) { this.limitType = limitType; }
    public List<String> getLimitAdId() { return limitAdId; }
    public void setLimitAdId(List<String> limitAdId) { this.limitAdId = limitAdId; }
    public List<String> getLimitPlatform() { return limitPlatform; }
    public void setLimitPlatform(List<String> limitPlatform) { this.limitPlatform = limitPlatform; }
    /**
     * isInstall and setInstall follow the boolean is-prefix convention, so bean readers see a
     * property named install.
     */
    public boolean isInstall() { return install; }
    public void setInstall(boolean install) { this.install = install; }
    public boolean isOpenShare() { return openShare; }
    public boolean isSourceRequestUpload() { return sourceRequestUpload; }
    public boolean isUseLocalStg() { return useLocalStg; }
}
