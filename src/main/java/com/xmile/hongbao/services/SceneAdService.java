package com.xmile.hongbao.services;

import android.app.Application;

import com.mqzoi.kdqx.R;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.wx.IWxLoginResultCallback;

import org.json.JSONObject;

/** The SDK parameters this app hands in, from res/values/base.xml. The device-id SDKs (mid info, OAID, Shumei) are not in the app. */
public class SceneAdService implements IModuleSceneAdService {
    private Application application;
    private IWxLoginResultCallback wxLoginCallback;

    @Override
    public void init(Application application) {
        this.application = application;
    }

    @Override
    public int getNetMode() {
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
        return AppUtils.getAppVersionCode(application, application.getPackageName());
    }

    @Override
    public int getAppPversionCode() {
        return application.getResources().getInteger(R.integer.sdk_app_pversion_code);
    }

    @Override
    public String getOaId() {
        return null;
    }

    @Override
    public String getStartFrom() {
        return null;
    }

    @Override
    public String getCdId() {
        return null;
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

    @Override
    public void trackEvent(String event, JSONObject properties) {
        LogUtils.logi(event, String.valueOf(properties));
    }
}
