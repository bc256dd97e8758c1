/*
 * Records app, page, click, widget, mini-game and ad statistics through one process-wide instance
 * obtained from getIns. Most methods build a JSONObject of event parameters and pass it to
 * doStatistics, which either sends it to the StatisticsDispatcher or, while the ad service reports
 * the Android ID as disabled, queues it in pendingStatistics until disableAndroidId(false) replays
 * it. Ad click, show, video and error events are forwarded unchanged to AdStatisticController.
 * Some events go elsewhere: to the ad service's trackEvent, a third-party uploader, the UROI
 * reporter, or a tracking URL the dispatcher uploads. pageEnterFrom is shared state, set by
 * recordPageEnterFrom and consumed by the next single-argument page-show event.
 */
package com.telmeno.core.statistics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.Md5Utils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.cache.StatCacheManager;
import com.telmeno.core.statistics.net.AdStatisticController;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DecodeUtils;
import unnamed.UroiAdEvent;
import unnamed.UroiStatsReporter;

/**统计类型分发器*/
public class StatisticsManager {
    /**
     * Lazily created by getIns; every caller shares this one instance and its pending queue.
     */
    public static StatisticsManager instance;
    public Context context;
    public StatisticsDispatcher dispatcher;
    /**
     * Holds at most one pending page name; doPageShowStatistics(String) attaches it to the next
     * page-show event and then clears it.
     */
    public static volatile String pageEnterFrom;
    public StatisticsManager(Context context){
        // Keeps only the application context, so the long-lived instance does not hold on to the
        // passed-in component.
        this.context = context.getApplicationContext();
        dispatcher = new StatisticsDispatcher(this.context);
    }

    /**
     * Adds enterFrom and enterFromExtra to a nested object inside the launch JSON, creating that
     * object if it is missing; on any failure, such as unparsable or null input, the original
     * string is returned unchanged.
     */
    public static String addEnterFromToLaunchParam(String launchParam, String enterFrom, String enterFromExtra){
        try {
            JSONObject launchJson = new JSONObject(launchParam);
            JSONObject enterFromJson = launchJson.optJSONObject(DecodeUtils.decode(""));
            if(enterFromJson == null){
                enterFromJson = new JSONObject();
                // The nested object is attached before it is filled; the outer object holds the
                // same reference, so the later puts still appear in toString.
                launchJson.put(DecodeUtils.decode(""), enterFromJson);
            }
            enterFromJson.put(DecodeUtils.decode(""), enterFrom);
            // With org.json, putting a null value removes the key, so a null enterFromExtra leaves
            // no entry.
            enterFromJson.put(DecodeUtils.decode(""), enterFromExtra);
            return launchJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return launchParam;
        }
    }

    /**
     * The context is used only when the instance is first created; later calls ignore it.
     */
    public static StatisticsManager getIns(Context context){
        if(instance == null){
            synchronized (StatisticsManager.class){
                if(instance == null){
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }
    public void init(){
        StatCacheManager.getInstance(context).init(new CacheInitCallback(null));
    }
    public void uploadPackages(){
    }

    public static void recordPageEnterFrom(String pageName){
        pageEnterFrom = pageName;
    }


    public void doAdClickStatistics(SceneAdRequest scene, String adType, String adResult, int errorCode,
            @Nullable Map<String, Object> adExtras) {
        AdStatisticController.getInstance(context).adClicked(scene,adType,adResult,errorCode,adExtras);
    }
    /**
     * Forwards its arguments in the same order to the matching adClicked overload, together with
     * the original ad info.
     */
    public void doAdClickStatistics(SceneAdRequest scene, String adResult, String eventType,int errorCode,
                                    @Nullable Map<String, Object> adExtras,Map<String,Object> originAdInfo) {
        AdStatisticController.getInstance(context).adClicked(scene,adResult,eventType,errorCode,adExtras,originAdInfo);
    }
    public void doAdShowStatistics(SceneAdRequest scene, String adType, String adResult, int errorCode,
            @Nullable Map<String, Object> adExtras) {
        AdStatisticController.getInstance(context).adShowed(scene,adType,adResult,errorCode,adExtras);
    }

    public void doAdShowStatistics(SceneAdRequest scene, String adType, String adResult, int errorCode,
                                   @Nullable Map<String, Object> adExtras, Map<String, Object> originAdInfo  ) {
        AdStatisticController.getInstance(context).adShowed(scene,adType,adResult,errorCode,adExtras,originAdInfo);
    }

    /**
     * One queued event: the event name and the same params object the caller passed in, so later
     * changes to that object also change the queued record.
     */
    public class StatisticRecord{
        public String eventName;
        public JSONObject params;

        public StatisticRecord(String eventName, JSONObject params) {
            this.eventName = eventName;
            this.params = params;
        }
    }

    /**
     * Created on first use and filled only while the Android ID is disabled;
     * disableAndroidId(false) drains it.
     */
    public List<StatisticRecord> pendingStatistics;

    public void doStatistics(String type,JSONObject params){
        // The ad service is asked on every call, so events switch between queueing and direct
        // dispatch as soon as the flag changes.
        if(ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()){
            if(pendingStatistics == null){
                pendingStatistics = new ArrayList<>();
            }
            pendingStatistics.add(new StatisticRecord(type, params));
        }else {
            dispatcher.dispatch(type,params);
        }
    }

    /**
     * A null map becomes null params; if building the JSONObject throws, the stack trace is
     * printed and the event is dropped.
     */
    public void doStatistics(String type,Map<?,?> params){
        try {
            JSONObject obj = null;
            if(params != null){
                obj = new JSONObject(params);
            }
            doStatistics(type,obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void doAppStartStatistics(){
        doStatistics(DecodeUtils.decode(""),(JSONObject)null);
    }

    /**
     * 启动结果上报
     */
    public void doLaunchStatistics(){
        // This event goes straight to the ad service's trackEvent rather than through
        // doStatistics, so it is never queued while the Android ID is disabled.
        JSONObject json = new JSONObject();
        try {
            json.put(DecodeUtils.decode(""), DecodeUtils.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleService.getService(IModuleSceneAdService.class).trackEvent(DecodeUtils.decode(""),json);
    }

    public void doPageShowStatistics(String from){
        try {
            JSONObject json = new JSONObject();
            json.put(DecodeUtils.decode(""), from);
            // The stored entry page is attached only once; clearing it here keeps it off later
            // page-show events.
            if(!TextUtils.isEmpty(pageEnterFrom)){
                json.put(DecodeUtils.decode(""), pageEnterFrom);
                pageEnterFrom = null;
            }
            doStatistics(DecodeUtils.decode(""),json);
            // The same JSON object is sent to the third-party uploader after the dispatch path.
            ThirdPartyFactory.getStatistics().execUpload(context,DecodeUtils.decode(""),json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doPageShowStatistics(String from, String to    ){
        try {
            JSONObject json = new JSONObject();
            json.put(DecodeUtils.decode(""), from);
            // The to value is added only when it is non-empty; from is always present.
            if(TextUtils.isEmpty(to)){
                doStatistics(DecodeUtils.decode(""),json);
            }else {
                json.put(DecodeUtils.decode(""), to);
                doStatistics(DecodeUtils.decode(""),json);
            }
            ThirdPartyFactory.getStatistics().execUpload(context,DecodeUtils.decode(""),json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doPageHideStatistics(String from,long time){
        try {
            JSONObject json = new JSONObject();
            json.put(DecodeUtils.decode(""), from);
            json.put(DecodeUtils.decode(""), time);
            doStatistics(DecodeUtils.decode(""),json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doPopWindowName(String from){
        try {
            JSONObject json = new JSONObject();
            json.put(DecodeUtils.decode(""), from);
            doStatistics(DecodeUtils.decode(""),json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void doClickStatistics(String btnName, String from, String to){
        // Without a source page nothing is recorded; to and btnName are optional and added only
        // when non-empty.
        if(TextUtils.isEmpty(from)){
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(DecodeUtils.decode(""),from);
            if(!TextUtils.isEmpty(to)){
                json.put(DecodeUtils.decode(""),to);
            }
            if(!TextUtils.isEmpty(btnName)){
                json.put(DecodeUtils.decode(""),btnName);
            }
            doStatistics(DecodeUtils.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doAdErrorStat(int scenePolicy,String errorAdSource,String adPositionId,String errorCodeinfo,String sdkError){
        AdStatisticController.getInstance(context).adErrorStat(scenePolicy,errorAdSource,adPositionId,errorCodeinfo,sdkError);
    }

    public void doRequestAdConfigStatistic(String reason){
        try {
            JSONObject json = new JSONObject();
            json.put(DecodeUtils.decode(""),reason);
            doStatistics(DecodeUtils.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doWidgetEvent(String widget,String from){
        JSONObject json = new JSONObject();
        // A failed put only prints the error; the event is still sent with whichever keys were
        // added.
        try {
            json.put(DecodeUtils.decode(""), widget);
            json.put(DecodeUtils.decode(""), from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doStatistics(DecodeUtils.decode(""), json);
    }

    public void doMiniGameEven(String method,JSONObject json){
        try {
            // The caller's object is reused and the method key is added to it, so the caller sees
            // that key afterwards; null is replaced by a new object.
            if(json == null){
                json = new JSONObject();
            }
            json.put(DecodeUtils.decode(""), method);
            doStatistics(DecodeUtils.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doPlayMiniGameEven(String method,JSONObject json){
        try {
            // Same handling as doMiniGameEven: the method key is written into the caller's object,
            // or into a new one when null.
            if(json == null){
                json = new JSONObject();
            }
            json.put(DecodeUtils.decode(""), method);
            doStatistics(DecodeUtils.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void uploadActivityShow(String source, String activityId){
        JSONObject json = new JSONObject();
        try {
            json.put(DecodeUtils.decode(""), source);
            json.put(DecodeUtils.decode(""), activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The show event is recorded before the id check, so an empty or unseen id is still
        // reported.
        doStatistics(DecodeUtils.decode(""), json);
        if(ActivityShowRegistry.instance == null){
            ActivityShowRegistry.instance = new ActivityShowRegistry();
        }
        if(ActivityShowRegistry.instance == null){
            ActivityShowRegistry.instance = new ActivityShowRegistry();
        }
        ActivityShowRegistry registry = ActivityShowRegistry.instance;
        Context appContext = AppContextHolder.getContext();
        // warn when the activity id is empty or not registered
        if(TextUtils.isEmpty(activityId) || !registry.activityIds.contains(activityId)){
            LogUtils.logw(null, appContext.getResources().getString(R.string.activity_show_invalid_activity, activityId));
        }
        // Each id is added after the check, so only its first show logs the warning; for example a
        // first call with "a" warns and a second call with "a" does not.
        registry.activityIds.add(activityId);
    }

    /**
     * 广告播放数据上报
     */
    public void doAdVideoStatistics(String adType,String adResult,String eventAction, int price,
                                    @Nullable Map<String, Object> adExtras){
        AdStatisticController.getInstance(context).adVideo(adType,adResult,eventAction,price,adExtras);
    }

    /**
     * 广告请求数据统计
     */
    public void doAdRequestStatistic(int scenePolicy,SceneAdRequest scene,String adType,String from,long requestTime,Map<String,Object> adExtras){
        // scene must be non-null, since only JSONException is caught here.
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(DecodeUtils.decode(""),scenePolicy);
            json.put(DecodeUtils.decode(""),scene.getAdProductId());
            json.put(DecodeUtils.decode(""),adType);
            json.put(DecodeUtils.decode(""),from);
            json.put(DecodeUtils.decode(""),scene.getActivityEntrance());
            json.put(DecodeUtils.decode(""),scene.getActivitySource());
            WxUserLoginResult userResult = ModuleService.getService(IUserService.class).getWxUserInfo();
            // With no logged-in user the city is null, and org.json then leaves the key out.
            String currentCity = userResult!=null?userResult.getCurrentCity():null;
            json.put(DecodeUtils.decode(""),currentCity);
            // The request time is included only when positive; zero or negative values are
            // omitted.
            if(requestTime > 0){
                json.put(DecodeUtils.decode(""),requestTime);
            }
            if(adExtras != null){
                // Extra entries are copied last, so an extra whose key matches a standard field
                // replaces that field.
                for (Map.Entry<String,Object> entry:adExtras.entrySet()) {
                    json.put(entry.getKey(),entry.getValue());
                }
            }
            doStatistics(DecodeUtils.decode(""),json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 广告加载失败统计
     */
    public void doAdLoadErrorStatistic(int errorCode,String errorMsg,String extras1,String extras2){
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(DecodeUtils.decode(""),errorCode);
            json.put(DecodeUtils.decode(""),errorMsg);
            json.put(DecodeUtils.decode(""),extras1);
            // errorMsg and extras1 are always written, but extras2 only when non-empty.
            if(!TextUtils.isEmpty(extras2)){
                json.put(DecodeUtils.decode(""),extras2);
            }
            doStatistics(DecodeUtils.decode(""),json);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void uploadStatisticsToCSJ(String adConfigId, @NonNull String from,
            @NonNull UROIAdEnum.Operate operate, @NonNull String adn,@Nullable Double eCPMValue,@Nullable String adPostId){
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        // Nothing is reported until the ad service says the UROI SDK has been initialised.
        if(!adService.hasCsjUroiSdkInit()){
            return;
        }
        // Any adn string that matches none of the three names below is reported as other.
        UROIAdEnum.ADN adnType = UROIAdEnum.ADN.other;
        if(DecodeUtils.decode("").equals(adn)){
            adnType = UROIAdEnum.ADN.bytedance_pangle;
        } else if(DecodeUtils.decode("").equals(adn)){
            adnType = UROIAdEnum.ADN.gdt;
        } else if(DecodeUtils.decode("").equals(adn)){
            adnType = UROIAdEnum.ADN.baidu;
        }
        UroiAdEvent.Builder eventBuilder = new UroiAdEvent.Builder()
                .setFrom(from).setOperate(operate).setAdn(adnType)
                .setShow(operate==UROIAdEnum.Operate.ad_show)
                .setAdConfigId(adConfigId).setSdkVersion(adService.getSDKVersionCode()+"");
        // The ad position id is sent only as its MD5 hash, and only when present.
        if (!TextUtils.isEmpty(adPostId)) {
            eventBuilder.setAdPosIdHash(Md5Utils.MD5Encode(adPostId));
        }
        // Union type and eCPM are set only for click and show events; for any other operate both
        // stay unset.
        if (operate == UROIAdEnum.Operate.ad_click || operate == UROIAdEnum.Operate.ad_show) {
            // A missing or zero eCPM counts as an unknown price; for example 12.5 on a show event
            // is sent as waterfall_target with ecpm "12.5".
            if (null != eCPMValue && eCPMValue.doubleValue() != 0.0) {
                eventBuilder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                eventBuilder.setEcpm(eCPMValue+"");
            } else {
                eventBuilder.setUnionType(UROIAdEnum.UnionType.unknown_price);
            }
        }
        UroiStatsReporter.report(eventBuilder.build());
    }

    public void uploadAdShowStatisticsToKuaiShou(String adClickTrackUrl,long pkgInstallTime){
        // Both a tracking URL and a positive install time are required; otherwise only a warning
        // is logged.
        if(TextUtils.isEmpty(adClickTrackUrl) || pkgInstallTime <= 0){
            LogUtils.logw(null,DecodeUtils.decode(""));
            return;
        }
        Calendar pkgInstallCalendar = Calendar.getInstance();
        pkgInstallCalendar.setTimeInMillis(pkgInstallTime);
        Calendar todayCalendar = Calendar.getInstance();
        // Compares year and day of year in the default time zone, so an install at 23:50 and a
        // call at 00:10 the next day counts as a different day and nothing is sent.
        boolean isSameDay = pkgInstallCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
                && pkgInstallCalendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR);
        if(!isSameDay){
            LogUtils.logw(null,DecodeUtils.decode(""));
            return;
        }
        Uri originUrl = Uri.parse(adClickTrackUrl);
        Uri.Builder builder = originUrl.buildUpon();
        // A fixed parameter pair and the current time in milliseconds are appended, and the
        // dispatcher uploads the resulting URL.
        builder.appendQueryParameter(DecodeUtils.decode(""), DecodeUtils.decode(""));
        long currentTime = System.currentTimeMillis();
        String ts = String.valueOf(currentTime);
        builder.appendQueryParameter(DecodeUtils.decode(""), ts);
        String urlToUpload = builder.build().toString();
        LogUtils.logi(null,DecodeUtils.decode("")+urlToUpload);
        dispatcher.upload(urlToUpload);
    }

    // replays the statistics queued while the Android ID was disabled
    public void disableAndroidId(boolean useCaid){
        // When useCaid is true nothing happens, and queued events stay pending.
        if(!useCaid){
            if(pendingStatistics != null){
                for (StatisticRecord record : pendingStatistics){
                    // Each record goes back through doStatistics, so it follows the same dispatch
                    // path as a live event.
                    doStatistics(record.eventName, record.params);
                }
                pendingStatistics.clear();
            }
            //flush cache
            StatCacheManager.getInstance(context).flush();
        }
    }

}
