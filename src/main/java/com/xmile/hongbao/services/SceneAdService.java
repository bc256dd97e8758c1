/*
 * Answers the SDK's questions about this app: most getters read a resource on each call, so init
 * must have stored the application first. Device ids arrive asynchronously through startDeviceIds
 * and sit in static volatile fields, so getCdId and getOaId return null until their callbacks have
 * run. Because those fields are static, an instance also sees ids fetched before it was created.
 */
package com.xmile.hongbao.services;

import android.app.Application;

import com.mqzoi.kdqx.R;
import com.telmeno.core.DeviceIdManager;
import com.telmeno.core.OaidFetcher;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.wx.IWxLoginResultCallback;

import org.json.JSONObject;

import unnamed.StatisticsHelper;

/** The SDK parameters this app hands in, from res/values/base.xml, and the ids of the device-id SDKs it starts: the fingerprint id (as the cd id) and the OAID. The mid info and Shumei SDKs are not in the app. */
public class SceneAdService implements IModuleSceneAdService {
    private Application application;
    private IWxLoginResultCallback wxLoginCallback;
    /**
     * volatile so an id written from a callback's thread is seen by threads that read it later.
     */
    private static volatile String deviceId;
    private static volatile String oaid;

    @Override
    public void init(Application application) {
        this.application = application;
    }

    /** Starts the device-id SDKs once the SDK's statistics run; their ids are kept as they come. */
    public static void startDeviceIds(Application application) {
        // The wait comes from an integer resource in milliseconds and is set before
        // DeviceIdManager is initialised.
        DeviceIdManager.setRequestDelay(application.getResources().getInteger(R.integer.sdk_device_id_wait_ms));
        DeviceIdManager.init(application);
        // Each id delivered replaces the stored one; until the first arrives, getCdId returns
        // null.
        DeviceIdManager.requestDeviceId(id -> deviceId = id);
        // A failed request leaves oaid null, or at the last id received.
        new OaidFetcher(new OaidFetcher.OaidCallback() {
            @Override
            public void OnOAIDAvalid(String id) {
                oaid = id;
            }

            @Override
            public void OnError(int error) {
                // no OAID on this device: the header goes without it
            }
        }).requestOaid(application, application.getString(R.string.sdk_oaid_app_key));
    }

    @Override
    public int getNetMode() {
        // Like the other resource getters, this needs init to have stored the application.
        return application.getResources().getInteger(R.integer.sdk_net_mode);
    }

    @Override
    public String getServerHost() {
        return application.getString(R.string.sdk_server_host);
    }

    @Override
    public String getMidInfoDeviceId() {
        return null;
    }

    @Override
    public boolean isDisableAndroidId() {
        return application.getResources().getBoolean(R.bool.sdk_disable_android_id);
    }

    @Override
    public String getPrdId() {
        return application.getString(R.string.sdk_prd_id);
    }

    @Override
    public String getActivityChannel() {
        // Both channel getters read the same resource, so the activity channel and the current
        // channel are always equal.
        return application.getString(R.string.sdk_channel);
    }

    @Override
    public String getCurChannel() {
        return application.getString(R.string.sdk_channel);
    }

    @Override
    public String getSDKVersionName() {
        return application.getString(R.string.sdk_version_name);
    }

    @Override
    public int getSDKVersionCode() {
        return application.getResources().getInteger(R.integer.sdk_version_code);
    }

    @Override
    public int getAppVersionCode() {
        // Taken from the installed package, while the pversion code below comes from a resource.
        return AppUtils.getAppVersionCode(application, application.getPackageName());
    }

    @Override
    public int getAppPversionCode() {
        return application.getResources().getInteger(R.integer.sdk_app_pversion_code);
    }

    @Override
    public String getOaId() {
        return oaid;
    }

    @Override
    public String getStartFrom() {
        // No start source is reported; this always returns null.
        return null;
    }

    @Override
    public String getCdId() {
        return deviceId;
    }

    @Override
    public String getShumeiDeviceId() {
        return null;
    }

    @Override
    public String getAk() {
        return application.getString(R.string.sdk_ak);
    }

    @Override
    public String getSk() {
        // This value also derives the AES key in AESUtils: changing the resource changes the key,
        // and text encrypted under the old value no longer decrypts.
        return application.getString(R.string.sdk_sk);
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public IWxLoginResultCallback getWxLoginCallback() {
        return wxLoginCallback;
    }

    /** Set while a WeChat login runs; its result goes to this callback. */
    public void setWxLoginCallback(IWxLoginResultCallback callback) {
        wxLoginCallback = callback;
    }

    /** The UROI reporter (a stand-in here) needs no set-up. */
    @Override
    public boolean hasCsjUroiSdkInit() {
        return true;
    }

    /** The SDK's own events (its launch report) go into the app's statistics. */
    @Override
    public void trackEvent(String event, JSONObject properties) {
        StatisticsHelper.track(event, properties);
    }
}
