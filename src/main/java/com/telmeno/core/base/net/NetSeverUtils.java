/*
 * Resolves server hosts by network mode, builds a JSON header of device, app, channel and user
 * fields for requests, wraps and unwraps payloads under one key, and assembles timestamped request
 * URLs. Every setting comes from the scene-ad service, fetched through ModuleService on each call.
 * The class holds no fields, so the methods share no state and need no call order. Most values and
 * JSON keys come from DecodeUtils.decode at call time.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.encode.AESUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DecodeUtils;

public class NetSeverUtils {
    /**
     * Each call looks the service up again. No method here null-checks the result, so all of them
     * depend on the service being registered.
     */
    private static IModuleSceneAdService getSceneAdService() {
        return ModuleService.getService(IModuleSceneAdService.class);
    }

    public static String getBaseHost() {
        IModuleSceneAdService sceneAdService = getSceneAdService();
        // getNetMode is called again for each test. Modes 0, 2 and 3 each get their own host, and
        // any other value, such as 1 or 7, falls through to the last return.
        if (sceneAdService.getNetMode() == 0) {
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 2) {
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 3) {
            return DecodeUtils.decode("");
        }
        return DecodeUtils.decode("");
    }

    public static String getHuSanHost() {
        IModuleSceneAdService sceneAdService = getSceneAdService();
        String  host;
        // Only mode 0 is distinguished here, so modes 2 and 3 share the fallback host, unlike
        // getBaseHost.
        if (sceneAdService.getNetMode() == 0) {
             host = DecodeUtils.decode("");
        } else {
             host = DecodeUtils.decode("");
        }

        return host;
    }

    /**
     * Same four-way choice as getBaseHost: modes 0, 2 and 3 each map to a host, and every other
     * mode gets the fallback.
     */
    public static String getHost2() {
        IModuleSceneAdService sceneAdService = getSceneAdService();
        if (sceneAdService.getNetMode() == 0) {
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 2){
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 3) {
            return DecodeUtils.decode("");
        }
        return DecodeUtils.decode("");
    }

    public static String getHost3() {
        IModuleSceneAdService sceneAdService = getSceneAdService();
        if (sceneAdService.getNetMode() == 0) {
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 2){
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 3) {
            return DecodeUtils.decode("");
        }
        return DecodeUtils.decode("");
    }

    /**
     * Follows the same mode rule as getHost2 and getHost3, each with its own set of decoded hosts.
     */
    public static String getHostXmsensors() {
        IModuleSceneAdService sceneAdService = getSceneAdService();
        if (sceneAdService.getNetMode() == 0) {
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 2){
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 3) {
            return DecodeUtils.decode("");
        }
        return DecodeUtils.decode("");
    }

    public static String getJPush() {
        IModuleSceneAdService sceneAdService = getSceneAdService();
        if (sceneAdService.getNetMode() == 0) {
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 2){
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 3) {
            return DecodeUtils.decode("");
        }
        return DecodeUtils.decode("");
    }


    /**
     * The service's device id wins, and Machine's Android id is used only when that id is null or
     * empty. Unlike getPheadJson, this method does not check isDisableAndroidId.
     */
    public static String getAndroidId(Context context) {
        String deivceId = ModuleService.getService(IModuleSceneAdService.class).getMidInfoDeviceId();
        if (TextUtils.isEmpty(deivceId)) {
            return Machine.getAndroidId(context);
        }
        return deivceId;
    }

    /**
     * Uses the same mode mapping as the other host getters, written with an explicit else for the
     * fallback.
     */
    public static String getHostCommerceNew() {
        IModuleSceneAdService sceneAdService = getSceneAdService();
        if (sceneAdService.getNetMode() == 0) {
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 2){
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 3){
            return DecodeUtils.decode("");
        }else {
            return DecodeUtils.decode("");
        }
    }

    public static String getWebHost() {
        IModuleSceneAdService sceneAdService = getSceneAdService();
        if (sceneAdService.getNetMode() == 0) {
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 2){
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 3){
            return DecodeUtils.decode("");
        }else {
            return DecodeUtils.decode("");
        }
    }

    public static String getHostSdkYingzhong() {
        IModuleSceneAdService sceneAdService = getSceneAdService();
        if (sceneAdService.getNetMode() == 0) {
            return DecodeUtils.decode("");
        } else if (sceneAdService.getNetMode() == 2){
            return DecodeUtils.decode("");
        } else if ( sceneAdService.getNetMode() == 3) {
            return DecodeUtils.decode("");
        }
        return DecodeUtils.decode("");
    }

    /**
     * No separator is inserted, so path is appended exactly as given. A null path becomes the text
     * "null" through string concatenation.
     */
    public static String getWebUrl(String path) {
        return getWebHost() + path;
    }


    /**
     * 获取公共参数
     */
    public static JSONObject getPheadJson(Context context) {
        // The object is created before the try so the caller always receives one. When an
        // exception is caught it may be only partly filled.
        JSONObject pHead = new JSONObject();
        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        IUserService userService = ModuleService.getService(IUserService.class);
        try {
            // A null context yields an empty header, because the later Machine, AppUtils and
            // package-name calls all need a context.
            if (context == null) {
                return pHead;
            }

            String deviceId = "";
            // When the Android id is disabled, a fixed decoded value replaces any real id.
            // Otherwise the same fallback as getAndroidId applies.
            if (sceneAdService.isDisableAndroidId()) {
                deviceId =  DecodeUtils.decode("");
            }else {
                deviceId = sceneAdService.getMidInfoDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = Machine.getAndroidId(context);
                }
            }
            String yunId = "";
            try {
                // An empty device id gives "" for both encoded fields. If encryption throws,
                // neither field is put, but the inner catch lets the rest of the header be built.
                yunId = TextUtils.isEmpty(deviceId) ? "" : AESUtils.encrypt(deviceId);
                pHead.put(DecodeUtils.decode(""), yunId);

                String ssi =  TextUtils.isEmpty(deviceId) ? "" : EncodeUtils.encode(deviceId);
                pHead.put(DecodeUtils.decode(""), ssi);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String imei = Machine.getIMEI(context);

                // A null or empty IMEI both give "", so the key is still present.
                String imeiEnpt = imei ==null ? "": (TextUtils.isEmpty(imei) ? "" : AESUtils.encrypt(imei));
                pHead.put(DecodeUtils.decode(""), imeiEnpt);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A constant key and value pair, the same on every call.
            pHead.put(DecodeUtils.decode(""),DecodeUtils.decode(""));


            //产品id
            String prdId = sceneAdService.getPrdId();
            pHead.put(DecodeUtils.decode(""), prdId);

            //活动渠道id
            String activityId = sceneAdService.getActivityChannel();
            pHead.put(DecodeUtils.decode(""), activityId);

            //当前渠道id
            String curChannelId = sceneAdService.getCurChannel();
            pHead.put(DecodeUtils.decode(""), curChannelId);

            //SDK的版本名
            pHead.put(DecodeUtils.decode(""), sceneAdService.getSDKVersionName());

            //SDK的版本号
            pHead.put(DecodeUtils.decode(""), sceneAdService.getSDKVersionCode());

            //获取该app自己的的版本名
            pHead.put(DecodeUtils.decode(""), AppUtils.getAppVersionName(context, context.getPackageName()));
            //获取该app自己的的版本号
            pHead.put(DecodeUtils.decode(""), sceneAdService.getAppVersionCode());
            // Both version codes come from the service, while the version name above is read from
            // the package manager through AppUtils.
            pHead.put(DecodeUtils.decode(""), sceneAdService.getAppPversionCode());

            try {
                String oaid = sceneAdService.getOaId();
                // Unlike the IMEI field, the OAID key is left out entirely when the value is empty
                // rather than set to "".
                if (!TextUtils.isEmpty(oaid)) {
                    String oaiddEnpt = AESUtils.encrypt(oaid);
                    pHead.put(DecodeUtils.decode(""), oaiddEnpt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            String startfrom = sceneAdService.getStartFrom();
            // The start source is URL-encoded with a decoded charset name. An
            // UnsupportedEncodingException jumps to the outer catch, so brand, model, package name
            // and every later field would be missing.
            pHead.put(DecodeUtils.decode(""), TextUtils.isEmpty(startfrom) ? "" :URLEncoder.encode(startfrom, DecodeUtils.decode("")));
            pHead.put(DecodeUtils.decode(""), Build.BRAND);
            pHead.put(DecodeUtils.decode(""), Build.MANUFACTURER);
            pHead.put(DecodeUtils.decode(""), Build.MODEL);//手机型号

            pHead.put(DecodeUtils.decode(""), Build.VERSION.RELEASE);

            pHead.put(DecodeUtils.decode(""), context.getPackageName());//宿主包名

            // getCdId is called twice, and the field is added only when the value is non-empty.
            if (!TextUtils.isEmpty(sceneAdService.getCdId())) {
            pHead.put(DecodeUtils.decode(""), sceneAdService.getCdId());
            }

            // The user id is added only when the user service exists and reports a logged-in
            // result.
            WxUserLoginResult wxUserLoginResult = null;
            if (userService != null) {
                wxUserLoginResult = userService.getWxUserInfo();
            }
            if (wxUserLoginResult != null ) {
                pHead.put(DecodeUtils.decode(""), wxUserLoginResult.getUserId());
            }

            // With org.json, putting a null value removes the key, so a null id leaves this field
            // absent.
            pHead.put(DecodeUtils.decode(""), sceneAdService.getShumeiDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pHead;
    }


    /**
     * 包装一层参数对象，失败时返回原对象
     */
    public static JSONObject getParamJsonObject(JSONObject json) {
        JSONObject jsonObject  = new JSONObject();
        try {
            // This wraps the payload under one decoded key, so {"a":1} becomes {K:{"a":1}}. On
            // failure, json is not reassigned and the caller gets the original object back.
            jsonObject.put(DecodeUtils.decode(""), json);
            json = jsonObject;
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Unlike getParamJsonObject, this always returns the wrapper, which is empty if the put
     * failed.
     */
    public static JSONObject getParamJsonArray(JSONArray json) {
        JSONObject jsonObject  = new JSONObject();
        try {
            jsonObject.put(DecodeUtils.decode(""), json);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    @Nullable
    public static JSONObject parseParamJsonObject(JSONObject jsonObject) {
        JSONObject resultObj = null;
        if (jsonObject == null) {
            return null;
        }
        // optJSONObject returns null when the key is missing or its value is not a JSON object,
        // hence the @Nullable result.
        resultObj = jsonObject.optJSONObject(DecodeUtils.decode(""));
        return resultObj;
    }

    public static String getUrl(String prefix, String path, String suffix) {
        StringBuilder url = new StringBuilder();
        // A non-empty server host from the service overrides prefix. The result is host or prefix,
        // then path, then suffix.
        String host = getSceneAdService().getServerHost();
        url.append(TextUtils.isEmpty(host) ? prefix : host).append(path).append(suffix);
        // One of two decoded separators is chosen depending on whether a decoded marker already
        // occurs in the URL built so far.
        if (url.indexOf(DecodeUtils.decode("")) == -1) {
            url.append(DecodeUtils.decode(""));
        } else {
            url.append(DecodeUtils.decode(""));
        }
        // A decoded parameter name is appended, followed by the current time in milliseconds, so
        // two calls a millisecond apart produce different URLs.
        url.append(DecodeUtils.decode(""));
        url.append(System.currentTimeMillis());
        return url.toString();
    }

}
