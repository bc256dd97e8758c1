/*
 * Declares what the host app supplies to the ad SDK: device and user ids, channels, app and SDK
 * versions, keys, the Application, a WeChat login callback and an event tracker. The SDK reads
 * these through ModuleService, as WxBindManager does for the Application.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import com.telmeno.core.base.services.base.IModuleService;
import com.telmeno.core.base.wx.IWxLoginResultCallback;

import org.json.JSONObject;

/** The host app's parameters for the ad SDK. */
public interface IModuleSceneAdService extends IModuleService {
    int getNetMode();

    /** The backend host that stands for the built-in hosts when set (ends with '/'). */
    String getServerHost();

    String getMidInfoDeviceId();

    boolean isDisableAndroidId();

    String getPrdId();

    String getActivityChannel();

    String getCurChannel();

    String getSDKVersionName();

    int getSDKVersionCode();

    int getAppVersionCode();

    int getAppPversionCode();

    String getOaId();

    String getStartFrom();

    String getCdId();

    String getShumeiDeviceId();

    String getAk();

    String getSk();

    Application getApplication();

    IWxLoginResultCallback getWxLoginCallback();

    boolean hasCsjUroiSdkInit();

    /**
     * Passes an SDK event and its properties to the host app's own tracking.
     */
    void trackEvent(String event, JSONObject properties);
}
