/*
 * Turns ad lifecycle data (requests, source requests, fills, impressions, clicks, closes,
 * installs, rewards, strategy config and cache summaries) into JSON analytics events and hands
 * them to AdController.reportEvent. Each public static report method fills a fresh JSONObject
 * through the shared helpers fillAdFields, putAdPositionFieldsForStrategy or fillAdExtraFields,
 * merges any bean-supplied event data with appendEventData, then calls upload or saveEvent on one
 * shared instance. That instance builds an unmodifiable map of device and app properties once, in
 * its constructor. buildPayload copies that map for every event, adds app id, city and a
 * timestamp, combines it with the event fields and, in debug builds, logs the result. upload also
 * forwards two specific event names to ThirdPartyFactory's statistics channel, while saveEvent
 * only reports through AdController.
 */
package com.telmeno.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.telmeno.core.adcore.ad.controller.AdController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.statistics.bean.AdStatisticsExtra;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsEventBean;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.SceneUtil;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.net.NetUtil;
import com.telmeno.core.sensorsdata.StatisticsDataAUtils;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppIdHelper;
import unnamed.DecodeUtils;

public class AdStatisticsReporter {
    /**
     * Tag passed to LogUtils when buildPayload and reportAdSourceRequest print formatted JSON in
     * debug builds; this class only reads it.
     */
    public static String logTag;
    /**
     * Device and app properties computed once by buildCommonParams and wrapped unmodifiable.
     * buildPayload copies them into a new JSONObject for each event, so per-event puts never
     * change this map.
     */
    private final Map<String, Object> commonParams;
    /**
     * Failure code to accepted message text, read only by matchesErrorCode. It decides whether a
     * failed source request under one particular strategy type is still uploaded or only logged.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();

    static {
        // Runs once when the class is loaded, before any report method can consult
        // matchesErrorCode.
        errorMessages.put(310001, DecodeUtils.decode(""));
        errorMessages.put(40021, DecodeUtils.decode(""));
        errorMessages.put(40006, DecodeUtils.decode(""));
        errorMessages.put(40004, DecodeUtils.decode(""));
        errorMessages.put(40003, DecodeUtils.decode(""));
        errorMessages.put(20001, DecodeUtils.decode(""));
        errorMessages.put(6000, DecodeUtils.decode(""));
        errorMessages.put(5004, DecodeUtils.decode(""));
        // The literal empty message for 200 makes matchesErrorCode return true for code 200
        // whatever message comes with it.
        errorMessages.put(200, "");
    }

    /**
     * A null bean sends nothing. The shared ad fields come first, then click-specific request
     * counts, times and durations. The upload sits inside the try, so a JSONException drops the
     * whole click event rather than sending a partial one.
     */
    public static void reportAdClick(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdFields(statisticsAdBean, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getUnitRequestNum());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getUnitRequestType());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getFinishRequestTime());
            // The pool position id is written only when present, so the event has no key at all
            // instead of a null entry.
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getAdpoolAdposId());
            }
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getAdClickTake());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.isInstall());
            // The same-click flag is boxed and optional, so the key appears only when the caller
            // set it.
            if (statisticsAdBean.getIsCilckSame() != null) {
                jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getIsCilckSame());
            }
            // Bean event data is merged last, after all the standard fields have been written.
            appendEventData(jsonObject, statisticsAdBean);
            getInstance().upload(DecodeUtils.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a cache/fill report from AdStatisticsExtra and sends it through saveEvent, so it
     * never reaches the third-party channel. The saveEvent call sits outside the try, so whatever
     * fields were written before a JSONException are still recorded.
     */
    public static void reportAdExtraInfo(AdStatisticsExtra adStatisticsExtra) {
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdExtraFields(adStatisticsExtra, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), adStatisticsExtra.getEventType());
            jsonObject.put(DecodeUtils.decode(""), adStatisticsExtra.getCacheCount());
            jsonObject.put(DecodeUtils.decode(""), adStatisticsExtra.getCacheEcpm());
            jsonObject.put(DecodeUtils.decode(""), adStatisticsExtra.getCacheSource());

            // A zero or negative cache duration is left out. For example, cacheTake 0 adds no key,
            // while 120 adds 120.
            long cacheTake = adStatisticsExtra.getCacheTake();
            if (cacheTake > 0) {
                jsonObject.put(DecodeUtils.decode(""), cacheTake);
            }
            jsonObject.put(DecodeUtils.decode(""), adStatisticsExtra.getResultCode());
            jsonObject.put(DecodeUtils.decode(""), adStatisticsExtra.getResultMessage());

            // A negative fill index is replaced by a fixed string value. For example, -1 sends
            // that string, while 2 sends 2.
            int fillIndex = adStatisticsExtra.getFillIndex();
            jsonObject.put(DecodeUtils.decode(""), fillIndex >= 0 ? fillIndex : DecodeUtils.decode(""));

            // Any fill count of zero or less is normalized to -1. For example, 0 sends -1, while 3
            // sends 3.
            int fillCount = adStatisticsExtra.getFillCount();
            jsonObject.put(DecodeUtils.decode(""), fillCount > 0 ? fillCount : -1);
            // Three log calls frame a one-line summary. It prints cacheTake, fillIndex and
            // fillCount as read, before the normalization above, so a fillIndex of -1 shows as -1
            // in the log even though the event carries the string.
            LogUtils.logd(DecodeUtils.decode(""), DecodeUtils.decode(""));

            LogUtils.logd(DecodeUtils.decode(""), DecodeUtils.decode("")
                    + cacheTake
                    + DecodeUtils.decode("") + DecodeUtils.decode("") + DecodeUtils.decode("")
                    + adStatisticsExtra.getResultCode()
                    + DecodeUtils.decode("") + DecodeUtils.decode("") + DecodeUtils.decode("")
                    + adStatisticsExtra.getResultMessage()
                    + DecodeUtils.decode("") + DecodeUtils.decode("") + DecodeUtils.decode("")
                    + fillIndex
                    + DecodeUtils.decode("") + DecodeUtils.decode("") + DecodeUtils.decode("")
                    + fillCount
                    + DecodeUtils.decode(""));
            LogUtils.logd(DecodeUtils.decode(""), DecodeUtils.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent even when the try above failed part way, because the call sits outside it.
        getInstance().saveEvent(DecodeUtils.decode(""), jsonObject);
    }

    /**
     * Close event: the shared ad fields, request counts and times, and the close duration. It has
     * no pool position id or install flag, unlike reportAdClick. A null bean sends nothing.
     */
    public static void reportAdClose(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdFields(statisticsAdBean, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getUnitRequestNum());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getUnitRequestType());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getAdCloseTake());
            if (statisticsAdBean.getIsCilckSame() != null) {
                jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getIsCilckSame());
            }
            appendEventData(jsonObject, statisticsAdBean);
            // Inside the try, so a JSONException in any put means no close event is uploaded.
            getInstance().upload(DecodeUtils.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Install event with the same fields as reportAdClick apart from the same-click flag. A null
     * bean returns at once.
     */
    public static void reportAdInstall(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdFields(statisticsAdBean, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getUnitRequestNum());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getUnitRequestType());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getAdpoolAdposId());
            }
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getAdClickTake());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.isInstall());
            appendEventData(jsonObject, statisticsAdBean);
            getInstance().upload(DecodeUtils.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reward event with the reward duration and the optional show-with-view flag on top of the
     * shared ad fields.
     */
    public static void reportAdReward(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdFields(statisticsAdBean, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getUnitRequestNum());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getUnitRequestType());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getAdRewardTake());
            // The key appears only when the boxed flag was set.
            if (statisticsAdBean.getIsShowWithView() != null) {
                jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getIsShowWithView());
            }
            appendEventData(jsonObject, statisticsAdBean);
            getInstance().upload(DecodeUtils.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Strategy config report. It uses only the position fields (not fillAdFields) plus strategy
     * identity, config result code and message, request timing, session and limits.
     * appendEventData and upload sit outside the try, so a partly filled object is still uploaded
     * after a JSONException. The bean must not be null, since its getters run without a guard.
     */
    public static void reportStrategyConfig(StatisticsAdBean statisticsAdBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            putAdPositionFieldsForStrategy(statisticsAdBean, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getStgType());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getStgId());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getStgName());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getCrowdId());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getAdModule());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getAdModuleName());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getConfigResultCode());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getConfigResultMessage());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getAdRequestTake());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getSessionId());
            // putLimits adds each limit only when it is non-empty, so unset limits leave no key.
            putLimits(jsonObject, statisticsAdBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        appendEventData(jsonObject, statisticsAdBean);
        getInstance().upload(DecodeUtils.decode(""), jsonObject);
    }

    /**
     * Minimal position event with ad position id, session id, the current config tag from
     * AdConfigManager and the report tag from AppContextHolder params. It is uploaded even if a
     * put fails, because the upload sits outside the try.
     */
    public static void reportAdPositionInfo(StatisticsAdBean statisticsAdBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getAdPosId());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getSessionId());
            jsonObject.put(DecodeUtils.decode(""), AdConfigManager.getInstance().getConfigTag());
            jsonObject.put(DecodeUtils.decode(""), AppContextHolder.getParams().getReportTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        appendEventData(jsonObject, statisticsAdBean);
        getInstance().upload(DecodeUtils.decode(""), jsonObject);
    }

    /**
     * The first call loads InstanceHolder, which runs the constructor and reads AppContextHolder's
     * context. The application context must therefore be in place before the first report.
     */
    private static AdStatisticsReporter getInstance() {
        return AdStatisticsReporter.InstanceHolder.INSTANCE;
    }

    /**
     * The common parameters are computed once here and reused for the life of the process; device
     * values that change later, such as screen size after a rotation, are not refreshed.
     */
    private AdStatisticsReporter() {
        commonParams = buildCommonParams();
    }

    /**
     * Builds the final payload. It copies commonParams, adds the app id from AppIdHelper, the
     * user's city and a timestamp, then combines the event fields through
     * StatisticsDataAUtils.mergeJson. Only after that does it add the default-app flag, the app id
     * again and a true flag. Because those three puts come after the merge, they are the final
     * values for their keys whatever the event fields held.
     */
    private JSONObject buildPayload(String eventName, JSONObject jsonObject) throws JSONException {
        JSONObject payload = new JSONObject(commonParams);

        String escapeAppId = AppIdHelper.getAppId(AppContextHolder.getContext());
        payload.put(DecodeUtils.decode(""), escapeAppId);

        // ModuleService is not null-checked here, unlike in putAdPositionFieldsForStrategy. A
        // missing user service would throw from this line instead of being skipped.
        WxUserLoginResult wxUserInfo = ModuleService.getService(IUserService.class).getWxUserInfo();
        // With no login info the value is null, and org.json's put with a null value removes the
        // key, so the payload has no city entry.
        payload.put(DecodeUtils.decode(""), wxUserInfo != null ? wxUserInfo.getCurrentCity() : null);
        // Timestamp.toString renders the current local time as yyyy-mm-dd hh:mm:ss.fffffffff.
        payload.put(DecodeUtils.decode(""), new Timestamp(System.currentTimeMillis()).toString());

        StatisticsDataAUtils.mergeJson(jsonObject, payload);

        // Compares the app id with one fixed value. escapeAppId is dereferenced here, so
        // AppIdHelper must return non-null.
        boolean isDefault = escapeAppId.equals(DecodeUtils.decode(""));
        payload.put(DecodeUtils.decode(""), isDefault);
        payload.put(DecodeUtils.decode(""), escapeAppId);
        payload.put(DecodeUtils.decode(""), true);

        // In debug builds, events whose name starts with a fixed prefix log only their own fields.
        // All other events log the full merged payload, common parameters included.
        if (AppContextHolder.isDebug()) {
            JSONObject jsonObjectLog = new JSONObject();
            boolean startWithA = eventName.startsWith(DecodeUtils.decode(""));
            if (startWithA) {
                jsonObjectLog.put(eventName, jsonObject);
            } else {
                jsonObjectLog.put(eventName, payload);
            }
            LogUtils.logd(logTag, JsonUtils.formatJson(jsonObjectLog.toString()));
        }

        return payload;
    }

    /**
     * Request event: the shared ad fields plus request start, finish and duration. A null bean
     * sends nothing.
     */
    public static void reportAdRequest(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdFields(statisticsAdBean, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getAdRequestTake());
            appendEventData(jsonObject, statisticsAdBean);
            getInstance().upload(DecodeUtils.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as reportAdRequest, with the caller's requestIndex added as one more field.
     */
    public static void reportAdRequestIndex(StatisticsAdBean statisticsAdBean, int requestIndex) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdFields(statisticsAdBean, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getAdRequestTake());
            jsonObject.put(DecodeUtils.decode(""), requestIndex);
            appendEventData(jsonObject, statisticsAdBean);
            getInstance().upload(DecodeUtils.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads a per-source request result only when two gates pass. If the bean is not flagged for
     * source-request upload, the event is only logged in debug builds. Under one particular
     * strategy type and a non-matching priority, the event is also only logged unless
     * matchesErrorCode accepts the code and message. For example, code 200 passes any message,
     * while a code missing from errorMessages is filtered out for that strategy type.
     */
    public static void reportAdSourceRequest(StatisticsAdBean bean, int code, String msg) {
        if (bean == null) {
            return;
        }
        // Beans not marked for source-request upload never leave the device; debug builds get a
        // formatted dump of the same fields instead.
        if (!bean.isSourceRequestUpload()) {
            if (AppContextHolder.isDebug()) {
                try {
                    JSONObject jsonObject2 = new JSONObject();
                    fillAdFields(bean, jsonObject2);
                    jsonObject2.put(DecodeUtils.decode(""), code);
                    jsonObject2.put(DecodeUtils.decode(""), msg);
                    jsonObject2.put(DecodeUtils.decode(""), bean.getStartRequestTime());
                    jsonObject2.put(DecodeUtils.decode(""), bean.getFinishRequestTime());
                    jsonObject2.put(DecodeUtils.decode(""), bean.getAdRequestTake());
                    // S2S price and material durations are added only when positive, so 0 means
                    // not measured and leaves no key.
                    if (bean.getS2SRequestPriceTake() > 0L) {
                        jsonObject2.put(DecodeUtils.decode(""), bean.getS2SRequestPriceTake());
                    }
                    if (bean.getS2SRequestMaterialTake() > 0L) {
                        jsonObject2.put(DecodeUtils.decode(""), bean.getS2SRequestMaterialTake());
                    }
                    // Wraps a label and the event fields in one object so the formatted JSON log
                    // shows which kind of record it was.
                    JSONObject jsonObjectLog = new JSONObject();
                    jsonObjectLog.put(DecodeUtils.decode(""), DecodeUtils.decode(""));
                    jsonObjectLog.put(DecodeUtils.decode(""), jsonObject2);
                    LogUtils.logd(logTag, JsonUtils.formatJson(jsonObjectLog.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // getStgType must not be null here, because equals is called on it. Other strategy types
        // skip this filter and go straight to upload.
        if (bean.getStgType().equals(DecodeUtils.decode(""))) {
            String priority = bean.getPriority();
            // When priority equals the fixed value, the error-code filter is skipped. An info line
            // is logged and the event is uploaded.
            if (!DecodeUtils.decode("").equals(priority)) {
                // A failure whose code and message are not in errorMessages is dropped here, apart
                // from the debug dump.
                if (!matchesErrorCode(code, msg)) {
                    if (AppContextHolder.isDebug()) {
                        try {
                            JSONObject jsonObject2 = new JSONObject();
                            fillAdFields(bean, jsonObject2);
                            jsonObject2.put(DecodeUtils.decode(""), code);
                            jsonObject2.put(DecodeUtils.decode(""), msg);
                            jsonObject2.put(DecodeUtils.decode(""), bean.getStartRequestTime());
                            jsonObject2.put(DecodeUtils.decode(""), bean.getFinishRequestTime());
                            jsonObject2.put(DecodeUtils.decode(""), bean.getAdRequestTake());
                            if (bean.getS2SRequestPriceTake() > 0L) {
                                jsonObject2.put(DecodeUtils.decode(""), bean.getS2SRequestPriceTake());
                            }
                            if (bean.getS2SRequestMaterialTake() > 0L) {
                                jsonObject2.put(DecodeUtils.decode(""), bean.getS2SRequestMaterialTake());
                            }
                            JSONObject jsonObjectLog = new JSONObject();
                            jsonObjectLog.put(DecodeUtils.decode(""), DecodeUtils.decode(""));
                            jsonObjectLog.put(DecodeUtils.decode(""), jsonObject2);
                            LogUtils.logd(logTag, JsonUtils.formatJson(jsonObjectLog.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            } else {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }
        }
        // Reached when the bean is flagged for upload and either the strategy-type gate did not
        // apply or it let the event through.
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdFields(bean, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), code);
            jsonObject.put(DecodeUtils.decode(""), msg);
            jsonObject.put(DecodeUtils.decode(""), bean.getStartRequestTime());
            jsonObject.put(DecodeUtils.decode(""), bean.getFinishRequestTime());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdRequestTake());
            if (bean.getS2SRequestPriceTake() > 0L) {
                jsonObject.put(DecodeUtils.decode(""), bean.getS2SRequestPriceTake());
            }
            if (bean.getS2SRequestMaterialTake() > 0L) {
                jsonObject.put(DecodeUtils.decode(""), bean.getS2SRequestMaterialTake());
            }
            appendEventData(jsonObject, bean);
            getInstance().upload(DecodeUtils.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Detailed placement decision report. The three caller timings are stored as given, under
     * their own keys. It also records the cached placement against the current one (id, source,
     * eCPM, priority) along with all limit fields. The bean must not be null.
     */
    public static void reportAdDetails(StatisticsAdBean bean,
                                       long timeOne,
                                       long timeTwo,
                                       long timeThree) {
        JSONObject jsonObject = new JSONObject();
        try {
            putAdPositionFieldsForStrategy(bean, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), bean.getSourceId());
            jsonObject.put(DecodeUtils.decode(""), bean.getPlacementId());
            jsonObject.put(DecodeUtils.decode(""), bean.getStgId());
            jsonObject.put(DecodeUtils.decode(""), bean.getStgName());
            jsonObject.put(DecodeUtils.decode(""), bean.getCrowdId());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdModule());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdModuleName());
            jsonObject.put(DecodeUtils.decode(""), bean.getStgType());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdEcpm());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdEcpmReveal());
            jsonObject.put(DecodeUtils.decode(""), bean.getFillCount());
            jsonObject.put(DecodeUtils.decode(""), bean.getUnitRequestNum());
            jsonObject.put(DecodeUtils.decode(""), bean.getUnitRequestType());
            jsonObject.put(DecodeUtils.decode(""), bean.getPriority());
            jsonObject.put(DecodeUtils.decode(""), bean.getWeight());
            jsonObject.put(DecodeUtils.decode(""), bean.getStratifyBestWaiting());
            jsonObject.put(DecodeUtils.decode(""), timeOne);
            jsonObject.put(DecodeUtils.decode(""), timeTwo);
            jsonObject.put(DecodeUtils.decode(""), timeThree);
            jsonObject.put(DecodeUtils.decode(""), bean.getSessionId());
            jsonObject.put(DecodeUtils.decode(""), bean.isUseLocalStg());
            jsonObject.put(DecodeUtils.decode(""), bean.getCachePlacementId());
            jsonObject.put(DecodeUtils.decode(""), bean.getCacheSourceId());
            // -1.0 marks an unknown cached eCPM and leaves the key out. For example, 12.5 is
            // written, while -1.0 is not.
            if (bean.getCachePlacementEcpm() != -1.0) {
                jsonObject.put(DecodeUtils.decode(""), bean.getCachePlacementEcpm());
            }
            jsonObject.put(DecodeUtils.decode(""), bean.getCachePlacementPriority());
            jsonObject.put(DecodeUtils.decode(""), bean.getCurrentPlacementId());
            jsonObject.put(DecodeUtils.decode(""), bean.getCurrentSourceId());
            // The same -1.0 sentinel applies to the current placement's eCPM.
            if (bean.getCurrentPlacementEcpm() != -1.0) {
                jsonObject.put(DecodeUtils.decode(""), bean.getCurrentPlacementEcpm());
            }
            jsonObject.put(DecodeUtils.decode(""), bean.getCurrentPlacementPriority());
            // The cache duration is written only when positive.
            if (bean.getCacheTake() > 0) {
                jsonObject.put(DecodeUtils.decode(""), bean.getCacheTake());
            }
            jsonObject.put(DecodeUtils.decode(""), bean.getLimitType());
            // The limit strategy is written only when it is non-empty. Limit lists are written
            // only when non-null and holding at least one entry.
            if (!TextUtils.isEmpty(bean.getLimitStg())) {
                jsonObject.put(DecodeUtils.decode(""), bean.getLimitStg());
            }
            if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
                jsonObject.put(DecodeUtils.decode(""), bean.getLimitAdId());
            }
            if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
                jsonObject.put(DecodeUtils.decode(""), bean.getLimitPlatform());
            }
            if (!TextUtils.isEmpty(bean.getMSessionId())) {
                jsonObject.put(DecodeUtils.decode(""), bean.getMSessionId());
            }
            jsonObject.put(DecodeUtils.decode(""), bean.getPreloadType());
            // putLimits writes the limit strategy and lists again under its own keys, with the
            // same empty checks.
            putLimits(jsonObject, bean);
            appendEventData(jsonObject, bean);
            getInstance().upload(DecodeUtils.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies position limits from config onto the bean so later reports can include them.
     * limitType becomes 7 when a limit strategy is set and 0 otherwise; for example, a non-empty
     * limitStg gives 7. The ad-id and platform lists are copied only when non-empty, so an empty
     * config list leaves whatever lists the bean already held.
     */
    public static void applyPositionLimit(StatisticsAdBean bean, PositionConfigBean config) {
        if (!TextUtils.isEmpty(config.getLimitStg())) {
            String msg = DecodeUtils.decode("") + config.getLimitStg();
            LogUtils.logi(DecodeUtils.decode(""), msg);
            bean.setLimitStg(config.getLimitStg());
            bean.setLimitType(7);
        } else {
            bean.setLimitType(0);
        }
        if (config.getLimitAdId() != null && config.getLimitAdId().size() > 0) {
            // The fastjson serialization of the list for the log runs only in debug builds.
            if (AppContextHolder.isDebug()) {
                String msg = DecodeUtils.decode("")
                        + JSON.toJSONString(config.getLimitAdId());
                LogUtils.logi(DecodeUtils.decode(""), msg);
            }
            bean.setLimitAdId(config.getLimitAdId());
        }
        if (config.getLimitPlatform() != null && config.getLimitPlatform().size() > 0) {
            if (AppContextHolder.isDebug()) {
                String msg = DecodeUtils.decode("")
                        + JSON.toJSONString(config.getLimitPlatform());
                LogUtils.logi(DecodeUtils.decode(""), msg);
            }
            bean.setLimitPlatform(config.getLimitPlatform());
        }
    }

    /**
     * Impression event. The code chooses between two event names: 200 uses one and any other code
     * the other, and both go through upload. On top of the shared fields it carries impression
     * order and timing, cache pool state, optional extra session and info, impression counts, and
     * device flags for developer settings, USB debugging and VPN.
     */
    public static void reportAdImpression(StatisticsAdBean bean,
                                          AdStatisticsExtra extra,
                                          int code,
                                          String msg) {
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdFields(bean, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), code);
            jsonObject.put(DecodeUtils.decode(""), msg);
            // The cache pool snapshot taken at show time is written only when non-empty.
            if (!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                jsonObject.put(DecodeUtils.decode(""), bean.getCachePoolStrWhenAdShow());
            }
            jsonObject.put(DecodeUtils.decode(""), bean.getImpressionType());
            jsonObject.put(DecodeUtils.decode(""), bean.getImpressionOrder());
            jsonObject.put(DecodeUtils.decode(""), bean.getStartRequestTime());
            jsonObject.put(DecodeUtils.decode(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jsonObject.put(DecodeUtils.decode(""), bean.getAdpoolAdposId());
            }
            jsonObject.put(DecodeUtils.decode(""), bean.getAdImpressionTake());
            // -1.0 marks an unknown pool cache eCPM and leaves the key out.
            if (bean.getAdPoolCachePlacementEcpm() != -1.0) {
                jsonObject.put(DecodeUtils.decode(""), bean.getAdPoolCachePlacementEcpm());
            }
            // The impressing duration is written only when positive; 0 means it was not measured.
            long impressingTake = bean.getAdImpressingTake();
            if (impressingTake > 0) {
                jsonObject.put(DecodeUtils.decode(""), impressingTake);
            }
            // extra is optional. When present, only its non-empty session id and non-null extra
            // info are added.
            if (extra != null) {
                if (!TextUtils.isEmpty(extra.getSessionId())) {
                    jsonObject.put(DecodeUtils.decode(""), extra.getSessionId());
                }
                if (extra.getExtraInfo() != null) {
                    jsonObject.put(DecodeUtils.decode(""), extra.getExtraInfo());
                }
            }
            jsonObject.put(DecodeUtils.decode(""), bean.getTodayImpTimes());
            jsonObject.put(DecodeUtils.decode(""), bean.getTotalImpTimes());
            if (bean.getIsShowWithView() != null) {
                jsonObject.put(DecodeUtils.decode(""), bean.getIsShowWithView());
            }
            if (bean.getIsSameResource() != null) {
                jsonObject.put(DecodeUtils.decode(""), bean.getIsSameResource());
            }
            // Machine and NetUtil are queried on every impression, so these three flags reflect
            // device state at show time rather than when the common parameters were built.
            jsonObject.put(DecodeUtils.decode(""), Machine.isOpenDevelopmentSettings(AppContextHolder.getContext()));
            jsonObject.put(DecodeUtils.decode(""), Machine.isOpenUsbDebug(AppContextHolder.getContext()));
            jsonObject.put(DecodeUtils.decode(""), NetUtil.isVPN());
            appendEventData(jsonObject, bean);
            // 200 counts as a successful show; every other code is reported under the second event
            // name with the same fields.
            if (code == 200) {
                getInstance().upload(DecodeUtils.decode(""), jsonObject);
            } else {
                getInstance().upload(DecodeUtils.decode(""), jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Impression failure event. The error code is always written, while message and stack are
     * added only when non-empty. It shares the cache pool, order and count fields with
     * reportAdImpression, but sends none of its timing or device flags.
     */
    public static void reportAdImpressionError(StatisticsAdBean bean,
                                               String stack,
                                               int errorCode,
                                               String msg) {
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdFields(bean, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), errorCode);
            if (!TextUtils.isEmpty(msg)) {
                jsonObject.put(DecodeUtils.decode(""), msg);
            }
            if (!TextUtils.isEmpty(stack)) {
                jsonObject.put(DecodeUtils.decode(""), stack);
            }
            if (!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                jsonObject.put(DecodeUtils.decode(""), bean.getCachePoolStrWhenAdShow());
            }
            jsonObject.put(DecodeUtils.decode(""), bean.getImpressionType());
            jsonObject.put(DecodeUtils.decode(""), bean.getImpressionOrder());
            jsonObject.put(DecodeUtils.decode(""), bean.getStartRequestTime());
            jsonObject.put(DecodeUtils.decode(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jsonObject.put(DecodeUtils.decode(""), bean.getAdpoolAdposId());
            }
            // The same -1.0 sentinel as in reportAdImpression.
            if (bean.getAdPoolCachePlacementEcpm() != -1.0) {
                jsonObject.put(DecodeUtils.decode(""), bean.getAdPoolCachePlacementEcpm());
            }
            jsonObject.put(DecodeUtils.decode(""), bean.getTodayImpTimes());
            jsonObject.put(DecodeUtils.decode(""), bean.getTotalImpTimes());
            appendEventData(jsonObject, bean);
            getInstance().upload(DecodeUtils.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes position identity, config tags, request ids and user network info. It catches its own
     * JSONException, so a failure here skips only the remaining position fields, and the caller
     * keeps adding its own.
     */
    private static void putAdPositionFieldsForStrategy(StatisticsAdBean bean, JSONObject jsonObject) {
        try {
            jsonObject.put(DecodeUtils.decode(""), bean.getPositionId());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdPosId());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdPosDbId());
            String vAdPosId = bean.getvAdPosId();
            // A non-empty virtual position id and name take precedence for these two keys. When it
            // is empty, the real id and name fill the same keys, so the keys are always present.
            if (!TextUtils.isEmpty(vAdPosId)) {
                jsonObject.put(DecodeUtils.decode(""), vAdPosId);
                jsonObject.put(DecodeUtils.decode(""), bean.getvAdPosName());
            } else {
                jsonObject.put(DecodeUtils.decode(""), bean.getAdPosId());
                jsonObject.put(DecodeUtils.decode(""), bean.getAdPosName());
            }
            jsonObject.put(DecodeUtils.decode(""), bean.getAdPosName());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdPositionType());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdPositionTypeName());
            jsonObject.put(DecodeUtils.decode(""), bean.getShowLimit());
            jsonObject.put(DecodeUtils.decode(""), bean.getEcpmLimit());
            jsonObject.put(DecodeUtils.decode(""), AdConfigManager.getInstance().getConfigTag());
            jsonObject.put(DecodeUtils.decode(""), AppContextHolder.getParams().getReportTag());
            jsonObject.put(DecodeUtils.decode(""), bean.getLoadMode());
            // Request ids are optional and are written only when non-empty.
            if (!TextUtils.isEmpty(bean.getCsjRequestId())) {
                jsonObject.put(DecodeUtils.decode(""), bean.getCsjRequestId());
            }
            if (!TextUtils.isEmpty(bean.getPlacementRequestId())) {
                jsonObject.put(DecodeUtils.decode(""), bean.getPlacementRequestId());
            }
            // The service and its login info are both null-checked. Without a logged-in user, no
            // IP or city keys are added.
            IUserService service = ModuleService.getService(IUserService.class);
            if (service != null) {
                WxUserLoginResult wxUserInfo = service.getWxUserInfo();
                if (wxUserInfo != null) {
                    String currentIp = wxUserInfo.getCurrentIp();
                    String currentCity = wxUserInfo.getCurrentCity();
                    jsonObject.put(DecodeUtils.decode(""), currentIp);
                    jsonObject.put(DecodeUtils.decode(""), currentCity);
                }
            }
            // The target worker's hash code lets events for the same loader instance be matched
            // up.
            jsonObject.put(DecodeUtils.decode(""), bean.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Load result event. success chooses one of two fixed values, and the succeed type is sent as
     * a string. The session id falls back from request session to session to the empty string, so
     * that key is always present. For example, an empty reqSessionId with sessionId "s1" sends
     * "s1". A null bean sends nothing.
     */
    public static void reportAdResult(StatisticsAdBean bean,
                                      boolean success,
                                      int unitRequestSucceedType) {
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(
                    DecodeUtils.decode(""),
                    DecodeUtils.decode(success ? "" : "")
            );
            jsonObject.put(
                    DecodeUtils.decode(""),
                    String.valueOf(unitRequestSucceedType)
            );
            jsonObject.put(DecodeUtils.decode(""), bean.getSourceId());
            jsonObject.put(DecodeUtils.decode(""), bean.getPlacementId());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdEcpm());
            if (!TextUtils.isEmpty(bean.getReqSessionId())) {
                jsonObject.put(DecodeUtils.decode(""), bean.getReqSessionId());
            } else if (!TextUtils.isEmpty(bean.getSessionId())) {
                jsonObject.put(DecodeUtils.decode(""), bean.getSessionId());
            } else {
                jsonObject.put(DecodeUtils.decode(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the result is uploaded even if one of the puts failed.
        appendEventData(jsonObject, bean);
        getInstance().upload(DecodeUtils.decode(""), jsonObject);
    }

    /**
     * Summary of an extra record: the shared extra fields plus start and finish time, recorded
     * through saveEvent. It is saved even after a JSONException.
     */
    public static void reportAdExtraSummary(AdStatisticsExtra extra) {
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdExtraFields(extra, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), extra.getStartTime());
            jsonObject.put(DecodeUtils.decode(""), extra.getFinishTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(DecodeUtils.decode(""), jsonObject);
    }

    /**
     * Fills the identity fields every AdStatisticsExtra report shares. It throws JSONException to
     * its caller instead of catching it, so the caller decides whether a partial object is still
     * sent.
     */
    private static void fillAdExtraFields(AdStatisticsExtra extra, JSONObject jsonObject)
            throws JSONException {
        jsonObject.put(DecodeUtils.decode(""), extra.getAdPosId());
        jsonObject.put(DecodeUtils.decode(""), extra.getSessionId());
        jsonObject.put(DecodeUtils.decode(""), extra.getSourceId());
        jsonObject.put(DecodeUtils.decode(""), extra.getAdPosName());
        jsonObject.put(DecodeUtils.decode(""), extra.getAdPositionType());
        jsonObject.put(DecodeUtils.decode(""), extra.getPlacementId());
        // With no virtual position id, the real id and name fill the virtual-position keys, so
        // those keys are always written.
        if (TextUtils.isEmpty(extra.getVAdPosId())) {
            jsonObject.put(DecodeUtils.decode(""), extra.getAdPosId());
            jsonObject.put(DecodeUtils.decode(""), extra.getAdPosName());
        } else {
            jsonObject.put(DecodeUtils.decode(""), extra.getVAdPosId());
            jsonObject.put(DecodeUtils.decode(""), extra.getVAdPosName());
        }
        jsonObject.put(DecodeUtils.decode(""), extra.getStgId());
        jsonObject.put(DecodeUtils.decode(""), extra.getCrowdId());
        jsonObject.put(DecodeUtils.decode(""), extra.getAdModule());
        jsonObject.put(DecodeUtils.decode(""), extra.getPriority());
        jsonObject.put(DecodeUtils.decode(""), extra.getEcpm());
        jsonObject.put(DecodeUtils.decode(""), extra.getEcpmReveal());
    }

    /**
     * Serializes the event bean with fastjson, passing JsonFieldPreFilter built from the bean's
     * class, then re-parses the string as an org.json object for upload. Invalid JSON from that
     * step is caught and nothing is sent. statisticsEventBean must not be null, since getClass is
     * called on it.
     */
    public static void reportEvent(StatisticsEventBean statisticsEventBean) {
        String jsonStr = JSON.toJSONString(
                statisticsEventBean,
                new JsonFieldPreFilter(statisticsEventBean.getClass())
        );
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            getInstance().upload(DecodeUtils.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records one key/value pair through saveEvent. A null value makes org.json drop that entry,
     * but the event is still saved.
     */
    public static void reportSimpleEvent(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DecodeUtils.decode(""), key);
            jsonObject.put(DecodeUtils.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(DecodeUtils.decode(""), jsonObject);
    }

    /**
     * Each limit is written only when set: a non-empty strategy string, or a list with at least
     * one entry.
     */
    private static void putLimits(JSONObject jsonObject, StatisticsAdBean bean)
            throws JSONException {
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            String limitStg = bean.getLimitStg();
            jsonObject.put(DecodeUtils.decode(""), limitStg);
        }
        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            List<String> limitAdId = bean.getLimitAdId();
            jsonObject.put(DecodeUtils.decode(""), limitAdId);
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            List<String> limitPlatform = bean.getLimitPlatform();
            jsonObject.put(DecodeUtils.decode(""), limitPlatform);
        }
    }

    /**
     * Bean-provided extra event data is merged only when present; the call order in the report
     * methods puts it after the standard fields.
     */
    private static void appendEventData(JSONObject jsonObject, StatisticsAdBean bean) {
        if (bean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.mergeJson(bean.getEventDataJsonObject(), jsonObject);
        }
    }

    // An empty configured message matches any message; otherwise the message may list several alternatives
    private static boolean matchesErrorCode(int unitRequestFailCode, String errorMessage) {
        // An unknown code never matches. For example, a code missing from errorMessages returns
        // false whatever the message is.
        if (!errorMessages.containsKey(unitRequestFailCode)) {
            return false;
        }
        String message = errorMessages.get(unitRequestFailCode);
        if (TextUtils.isEmpty(message)) {
            return true;
        }
        // When the configured text contains the separator, it is split into alternatives and any
        // exact match returns true. For example, with alternatives A and B, the message B matches,
        // while C falls through to false. String.split treats the separator as a regular
        // expression.
        if (message.contains(DecodeUtils.decode(""))) {
            String[] split = message.split(DecodeUtils.decode(""));
            for (String s : split) {
                if (s.equals(errorMessage)) {
                    return true;
                }
            }
            return false;
        }
        // Without a separator the comparison is exact and case-sensitive, and a null errorMessage
        // returns false.
        return message.equals(errorMessage);
    }

    /**
     * Delegates to SceneUtil so callers can stamp report beans with the same kind of session id.
     */
    public static String newSessionId() {
        return SceneUtil.newSessionId();
    }

    /**
     * Generic error event sent through dispatchEvent, and so only through saveEvent. A
     * JSONException is swallowed, and the event is then not dispatched at all.
     */
    public static void reportError(int code, String message) {
        JSONObject args = new JSONObject();
        try {
            args.put(DecodeUtils.decode(""), code);
            args.put(DecodeUtils.decode(""), message);
            AdStatisticsReporter.dispatchEvent(DecodeUtils.decode(""), args);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Reward summary with the same fields as reportAdReward minus the optional show-with-view
     * flag. A null bean sends nothing.
     */
    public static void reportAdRewardSummary(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdFields(statisticsAdBean, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getUnitRequestNum());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getUnitRequestType());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getAdRewardTake());
            appendEventData(jsonObject, statisticsAdBean);
            getInstance().upload(DecodeUtils.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request event that carries an extra result code, stored as a string; for example, 404 is
     * sent as "404". A null bean logs a warning and sends nothing.
     */
    public static void reportAdRequestWithCode(StatisticsAdBean statisticsAdBean, int code) {
        if (statisticsAdBean == null) {
            LogUtils.logw(DecodeUtils.decode(""), DecodeUtils.decode(""));
            return;
        }
        LogUtils.logd(
                DecodeUtils.decode(""),
                DecodeUtils.decode("")
                        + statisticsAdBean.getPlacementId()
                        + DecodeUtils.decode("")
        );
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdFields(statisticsAdBean, jsonObject);
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(DecodeUtils.decode(""), statisticsAdBean.getAdRequestTake());
            jsonObject.put(DecodeUtils.decode(""), String.valueOf(code));
            appendEventData(jsonObject, statisticsAdBean);
            getInstance().upload(DecodeUtils.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the full set of ad fields used by most report methods, starting with the position
     * fields. Optional strings are skipped when empty, and stratifyBestWaiting is skipped when -1.
     * The return statements near the end leave only this helper, and the caller then adds its own
     * fields.
     */
    private static void fillAdFields(StatisticsAdBean bean, JSONObject jsonObject) {
        putAdPositionFieldsForStrategy(bean, jsonObject);
        try {
            jsonObject.put(DecodeUtils.decode(""), bean.getSourceId());
            jsonObject.put(DecodeUtils.decode(""), bean.getPlacementId());
            jsonObject.put(DecodeUtils.decode(""), bean.getMediation());
            jsonObject.put(DecodeUtils.decode(""), bean.getMediationId());
            jsonObject.put(DecodeUtils.decode(""), bean.getStgId());
            jsonObject.put(DecodeUtils.decode(""), bean.getStgName());
            jsonObject.put(DecodeUtils.decode(""), bean.getCrowdId());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdModule());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdModuleName());
            jsonObject.put(DecodeUtils.decode(""), bean.getStgType());

            long stratifyBestWaiting = bean.getStratifyBestWaiting();
            // -1 marks no best-waiting value. For example, 0 is still written, while -1 is not.
            if (stratifyBestWaiting != -1L) {
                jsonObject.put(
                        DecodeUtils.decode(""),
                        stratifyBestWaiting
                );
            }

            if (!TextUtils.isEmpty(bean.getAderIds())) {
                jsonObject.put(DecodeUtils.decode(""), bean.getAderIds());
            }

            if (!TextUtils.isEmpty(bean.getAdFromId())) {
                jsonObject.put(DecodeUtils.decode(""), bean.getAdFromId());
            }

            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                jsonObject.put(DecodeUtils.decode(""), bean.getAdAppName());
            }

            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                jsonObject.put(DecodeUtils.decode(""), bean.getAdAppPackageName());
            }

            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                jsonObject.put(
                        DecodeUtils.decode(""),
                        bean.getAdAppDeveloperName()
                );
            }

            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                jsonObject.put(
                        DecodeUtils.decode(""),
                        bean.getAdReflectionAbnormalClassName()
                );
            }

            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                jsonObject.put(
                        DecodeUtils.decode(""),
                        bean.getAdvertiser()
                );
            }

            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                jsonObject.put(
                        DecodeUtils.decode(""),
                        bean.getAdTitle()
                );
            }

            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                jsonObject.put(
                        DecodeUtils.decode(""),
                        bean.getAdDesc()
                );
            }

            // The promotion eCPM is boxed and written only when non-null.
            if (bean.getPromotionPrdEcpm() != null) {
                jsonObject.put(
                        DecodeUtils.decode(""),
                        bean.getPromotionPrdEcpm()
                );
            }

            jsonObject.put(DecodeUtils.decode(""), bean.getAdEcpm());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdEcpmReveal());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdType());
            String adStyleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                jsonObject.put(DecodeUtils.decode(""), adStyleName);
            }
            jsonObject.put(DecodeUtils.decode(""), bean.getAdStyle());
            jsonObject.put(DecodeUtils.decode(""), bean.getAdMode());
            jsonObject.put(DecodeUtils.decode(""), bean.getPriority());
            jsonObject.put(DecodeUtils.decode(""), bean.getWeight());
            // The session id and request session id are both always written, so both keys are
            // present even when equal.
            jsonObject.put(DecodeUtils.decode(""), bean.getSessionId());

            jsonObject.put(DecodeUtils.decode(""), bean.getReqSessionId());

            if (!TextUtils.isEmpty(bean.getSourceSessionId())) {
                jsonObject.put(
                        DecodeUtils.decode(""),
                        bean.getSourceSessionId()
                );
            }

            // Both SDK version keys are gated on the version name. A code without a name is never
            // sent.
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                jsonObject.put(
                        DecodeUtils.decode(""),
                        bean.getAdSdkVersionCode()
                );
                jsonObject.put(
                        DecodeUtils.decode(""),
                        bean.getAdSdkVersionName()
                );
            }

            // The fill type is written only together with a non-empty fill position.
            if (!TextUtils.isEmpty(bean.getFillAdpos())) {
                jsonObject.put(DecodeUtils.decode(""), bean.getFillType());
                jsonObject.put(DecodeUtils.decode(""), bean.getFillAdpos());
            }

            // The open-share flag is always written. The share ratio is added only when sharing is
            // shown and a ratio is configured; either early return skips just that one key.
            boolean isShowShare = AdConfigManager.isShowShare();
            jsonObject.put(DecodeUtils.decode(""), bean.isOpenShare());
            if (!isShowShare) {
                return;
            }
            Double excitationRatioShare = AdConfigManager.getExcitationRatioShare();
            if (excitationRatioShare == null) {
                return;
            }

            jsonObject.put(DecodeUtils.decode(""), excitationRatioShare.doubleValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Basic extra record with only position, session and source ids, saved even if a put fails.
     */
    public static void reportAdExtraBasic(AdStatisticsExtra extra) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DecodeUtils.decode(""), extra.getAdPosId());
            jsonObject.put(DecodeUtils.decode(""), extra.getSessionId());
            jsonObject.put(DecodeUtils.decode(""), extra.getSourceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().saveEvent(DecodeUtils.decode(""), jsonObject);
    }

    public static void reportEmpty(StatisticsAdBean bean) {}

    /**
     * Public entry for arbitrary event names. It always goes through saveEvent, so these events
     * are never forwarded to the third-party channel.
     */
    public static void dispatchEvent(String eventName, JSONObject args) {
        AdStatisticsReporter.getInstance().saveEvent(eventName, args);
    }

    /**
     * Holder class: the instance is created when the class is first initialized, which happens on
     * the first getInstance call.
     */
    private static class InstanceHolder {
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }

    // Device and app properties attached to every event
    private Map<String, Object> buildCommonParams() {
        // Any failure below in package or display lookup leaves defaults or missing keys rather
        // than aborting construction, apart from the context itself, which must be non-null.
        Map<String, Object> params = new HashMap<>();
        Context context = AppContextHolder.getContext();

        params.put(DecodeUtils.decode(""), DecodeUtils.decode(""));
        params.put(DecodeUtils.decode(""), DecodeUtils.decode(""));

        // A null release string is replaced by a fixed fallback so the OS version keys always hold
        // a value.
        String androidVersion = Build.VERSION.RELEASE;
        if (androidVersion == null) {
            androidVersion = DecodeUtils.decode("");
        }

        params.put(DecodeUtils.decode(""), androidVersion);
        params.put(DecodeUtils.decode(""), androidVersion);

        // The same device tag is stored under two keys, as are several values below, so either key
        // is available on every event.
        params.put(DecodeUtils.decode(""), StatisticsDataAUtils.getDeviceTag());

        params.put(DecodeUtils.decode(""), StatisticsDataAUtils.getDeviceTag());

        String brand = Build.BRAND;
        params.put(DecodeUtils.decode(""), brand);

        String model = Build.MODEL;
        // An empty model gets a fixed placeholder. Otherwise the model is trimmed, so " X1 " is
        // stored as "X1".
        if (TextUtils.isEmpty(model)) {
            params.put(DecodeUtils.decode(""), DecodeUtils.decode(""));
            params.put(DecodeUtils.decode(""), DecodeUtils.decode(""));
        } else {
            params.put(
                    DecodeUtils.decode(""),
                    model.trim()
            );
            params.put(
                    DecodeUtils.decode(""),
                    model.trim()
            );
        }
        // If package lookup throws, the exception is swallowed and the version keys are simply
        // absent.
        try {
            PackageInfo packageInfo = context
                    .getPackageManager()
                    .getPackageInfo(
                            context.getPackageName(),
                            0
                    );
            params.put(
                    DecodeUtils.decode(""),
                    packageInfo.versionName
            );
            params.put(
                    DecodeUtils.decode(""),
                    packageInfo.versionCode
            );
            params.put(
                    DecodeUtils.decode(""),
                    packageInfo.versionName
            );
        } catch (Exception e) {
        }

        // DisplayMetrics gives the starting size, which may leave out system decorations.
        DisplayMetrics displayMetrics =
                context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        try {
            Display display = ((WindowManager) context
                    .getSystemService(
                            DecodeUtils.decode("")
                    )).getDefaultDisplay();
            int rotation = display.getRotation();

            // On API 17 and above getRealSize replaces it with the full display size. The rotation
            // is passed to StatisticsDataAUtils to derive the width and height values.
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                widthPixels = point.x;
                heightPixels = point.y;
            }

            params.put(
                    DecodeUtils.decode(""),
                    StatisticsDataAUtils.getScreenWidth(rotation, widthPixels, heightPixels)
            );
            params.put(
                    DecodeUtils.decode(""),
                    StatisticsDataAUtils.getScreenHeight(rotation, widthPixels, heightPixels)
            );
            params.put(
                    DecodeUtils.decode(""),
                    StatisticsDataAUtils.getScreenWidth(rotation, widthPixels, heightPixels)
            );
            params.put(
                    DecodeUtils.decode(""),
                    StatisticsDataAUtils.getScreenHeight(rotation, widthPixels, heightPixels)
            );
        } catch (Exception e) {
            params.put(
                    DecodeUtils.decode(""),
                    widthPixels
            );
            params.put(
                    DecodeUtils.decode(""),
                    heightPixels
            );
            params.put(
                    DecodeUtils.decode(""),
                    widthPixels
            );
            params.put(
                    DecodeUtils.decode(""),
                    heightPixels
            );
        }

        // The Android id keys are added only when the id is non-empty.
        String androidId = Machine.getDeviceAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            params.put(
                    DecodeUtils.decode(""),
                    androidId
            );
            params.put(
                    DecodeUtils.decode(""),
                    androidId
            );
        }

        String channel = AppContextHolder.getChannel();
        params.put(DecodeUtils.decode(""), channel);

        params.put(DecodeUtils.decode(""), 23063);

        params.put(DecodeUtils.decode(""), DecodeUtils.decode(""));
        params.put(DecodeUtils.decode(""), DecodeUtils.decode(""));
        params.put(DecodeUtils.decode(""), DecodeUtils.decode(""));

        // Returned unmodifiable so the shared map cannot be changed after construction;
        // buildPayload only reads it.
        return Collections.unmodifiableMap(params);
    }

    /**
     * Reports an event through AdController and, for two specific event names only, also through
     * ThirdPartyFactory's statistics with the same payload. A JSONException while building the
     * payload is swallowed, and the event is then sent nowhere.
     */
    public void upload(String eventName, JSONObject jsonObject) {
        JSONObject payload;
        try {
            payload = buildPayload(eventName, jsonObject);
            AdController.getInstance(AppContextHolder.getContext()).reportEvent(
                    eventName,
                    payload
            );
            // Only these two names reach the third-party channel; every other name goes to
            // AdController alone.
            if (eventName.equals(DecodeUtils.decode(""))
                    || eventName.equals(DecodeUtils.decode(""))) {
                ThirdPartyFactory.getStatistics().execUpload(
                        AppContextHolder.getContext(),
                        eventName,
                        payload
                );
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Same as upload but never forwards to the third-party channel. Callers use it for cache,
     * extra and generic events.
     */
    public void saveEvent(String eventName, JSONObject jsonObject) {
        try {
            JSONObject payload = buildPayload(eventName, jsonObject);
            AdController.getInstance(AppContextHolder.getContext()).reportEvent(
                    eventName,
                    payload
            );
        } catch (JSONException ignored) {
        }
    }
}
