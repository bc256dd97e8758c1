/*
 * Turns ad lifecycle actions into analytics events and uploads them through the statistics channel
 * from ThirdPartyFactory. Each public ad method passes a fixed action code to reportEvent: 0 show,
 * 1 click, 2 install, 3 video, 4 download, 5 pre-download. reportEvent fills a JSONObject with ad
 * fields, caller extras, the user's current city and the stored show and click counts. It then
 * picks the event name from the action code and uploads only when that name is non-empty. One
 * instance is created lazily and keeps the application context.
 */
package com.telmeno.core.statistics.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.IStatisticsConstant;
import com.telmeno.core.statistics.StatisticsUploader;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DecodeUtils;

public class AdStatisticController {
    public StatisticsUploader uploader;
    public Context context;
    public static volatile AdStatisticController instance;
    /**
     * Double-checked locking on the volatile field. Any context passed after the first call is
     * ignored.
     */
    public static AdStatisticController getInstance(Context context){
        if(instance == null) {
            synchronized (AdStatisticController.class) {
                if (instance == null) {
                    instance = new AdStatisticController(context);
                }
            }
        }
        return instance;
    }
    public AdStatisticController(Context context){
        // Only the application context is kept, so this long-lived singleton does not keep an
        // Activity reachable.
        this.context = context.getApplicationContext();
        uploader = new StatisticsUploader(context.getApplicationContext());
    }

    /**
     * Builds and uploads one event. A JSONException while filling fields is printed, and the event
     * is still uploaded with whatever fields were put before the failure.
     */
    public final void reportEvent(String sceneId, String adId, String pos, int price, int action, SceneAdRequest adRequest, Map<String, Object> extras, Map<String, Object> jsonExtras) {
        String event = "";
        JSONObject eventObj = new JSONObject();
        // Stays -1 when sceneId is null or not an integer. For example, for "abc" parseInt throws
        // and the catch keeps the default.
        int id = -1;
        try {
            id = Integer.parseInt(sceneId);
        } catch (Exception e) {
            //no handle
        }
        try {
            eventObj.put(DecodeUtils.decode(""), id);
            eventObj.put(DecodeUtils.decode(""), adId);
            eventObj.put((DecodeUtils.decode("")), action);
            eventObj.put((DecodeUtils.decode("")), pos);
            // A price of 0 or less is sent as an empty string, so 150 becomes "150" but -1 becomes
            // "".
            eventObj.put((DecodeUtils.decode("")), price > 0 ? String.valueOf(price) : "");
            String source = TextUtils.equals(adId, DecodeUtils.decode("")) ? "" : "";
            eventObj.put((DecodeUtils.decode("")), DecodeUtils.decode(source));
            // Only the show and click methods pass a request. The other actions leave out these
            // two fields.
            if (adRequest != null) {
                eventObj.put((DecodeUtils.decode("")), adRequest.getActivityEntrance());
                eventObj.put((DecodeUtils.decode("")), adRequest.getActivitySource());
            }

            //顶层字段记录业务属性，自定义的附加统计属性放入嵌套对象
            if (extras != null) {
                // Caller extras go straight to the top level and overwrite any field put above
                // under the same key.
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    eventObj.put(entry.getKey(), entry.getValue());
                }
            }

            // A map supplied by the caller is changed in place: the city entry is added to it.
            if (jsonExtras == null) {
                jsonExtras = new HashMap<>();
            }
            IUserService userService = ModuleService.getService(IUserService.class);
            // Stays null when getWxUserInfo returns null.
            String currCity = null;
            WxUserLoginResult result = userService.getWxUserInfo();
            if (result != null){
                currCity = result.getCurrentCity();
            }
            jsonExtras.put(DecodeUtils.decode(""), currCity);
            JSONObject customExt = new JSONObject(jsonExtras);
            eventObj.put((DecodeUtils.decode("")), customExt);

            //用户广告展示与点击次数统计
            ISdkConfigService sdkConfigService = ModuleService.getService(ISdkConfigService.class);
            // Counts of zero or below are left out rather than sent as 0.
            int showTimes = sdkConfigService.getAdShowTimes(context);
            if (showTimes > 0) {
                eventObj.put(DecodeUtils.decode(""), showTimes);
            }
            int clickTimes = sdkConfigService.getAdClickTimes(context);
            if (clickTimes > 0) {
                eventObj.put(DecodeUtils.decode(""), clickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An action code outside 0 to 5 leaves event empty, so nothing is uploaded.
        switch (action) {
            case 0:
                event = DecodeUtils.decode("");
                break;
            case 1:
                event = DecodeUtils.decode("");
                break;
            case 2:
                event = IStatisticsConstant.EventName.INSTALL_FINISH;
                break;
            case 4:
                event = DecodeUtils.decode("");
                break;
            case 3:
                event = DecodeUtils.decode("");
                break;
            case 5:
                event = DecodeUtils.decode("");
                break;
        }
        if(!TextUtils.isEmpty(event)) {
            // When a nested object sits under this key, its entries are copied to the top level
            // and the nested key is removed, so the uploaded event is flat. A nested key that
            // matches a top-level field replaces that field.
            JSONObject ex = eventObj.optJSONObject((DecodeUtils.decode("")));
            if (ex != null) {
                eventObj.remove(DecodeUtils.decode(""));
                try {
                    Iterator<String> it = ex.keys();
                    while(it.hasNext()){
                        String key = it.next();
                        eventObj.put(key, ex.opt(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ThirdPartyFactory.getStatistics().execUpload(context, event, eventObj);
        }
    }

    public void adShowed(SceneAdRequest adRequest, String adId, String pos, int price, Map<String, Object> extras) {
        // Passes the request so its entrance and source are recorded. jsonExtras is null here, so
        // the nested object holds only the city entry.
        reportEvent(adRequest.getSceneAdIdInt(), adId, pos, price, 0, adRequest, extras, null);
    }

    public void adClicked(SceneAdRequest adRequest, String  adId, String pos, int price, Map<String, Object> extras) {
        reportEvent(adRequest.getSceneAdIdInt(), adId, pos, price, 1, adRequest, extras, null);
    }


    public void adDownload(String sceneId, String adId, String pos, int price, Map<String, Object> extras) {
        reportEvent(sceneId, adId, pos, price, 4, null, extras, null);
    }

    public void adVideo(String sceneId, String adId, String pos, int price, Map<String, Object> extras) {
        reportEvent(sceneId, adId, pos, price, 3, null, extras, null);
    }


    public void adInstall(String sceneId, String adId, String pos, int price, Map<String, Object> extras) {
        reportEvent(sceneId, adId, pos, price, 2, null, extras, null);
    }

    public void adPreDownload(String sceneId, String pos, int subPos, Map<String, Object> extras) {
        // subPos goes into the price slot, so it is written only when positive, and then as a
        // string.
        reportEvent(sceneId, DecodeUtils.decode(""), pos, subPos, 5, null, extras, null);
    }

    public void adErrorStat(int appId, String event,String deviceId, String detail, String timestamp) {
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(null, DecodeUtils.decode("") );
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(null, DecodeUtils.decode("") + error.getMessage());
            }
        };
    }

    /**
     * Same as the overload above, but keeps the caller's nested extras, to which reportEvent adds
     * the city.
     */
    public void adShowed(SceneAdRequest adRequest, String adId, String pos, int price, Map<String, Object> extras, Map<String, Object> jsonExtras) {
        reportEvent(adRequest.getSceneAdIdInt(), adId, pos, price, 0, adRequest, extras, jsonExtras);
    }

    public void adClicked(SceneAdRequest adRequest, String adId, String pos, int price, Map<String, Object> extras, Map<String, Object> jsonExtras) {
        reportEvent(adRequest.getSceneAdIdInt(), adId, pos, price, 1, adRequest, extras, jsonExtras);
    }
}
