/*
 * Attach the entrance and source of a SceneAdPath to a destination, either as two query parameters
 * on a URL or as fields of a nested object inside launch JSON.
 */
package com.telmeno.core.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DecodeUtils;

public class StatisticsUtil {


    /**
     * Empty or null URLs are returned as they are; otherwise the two values are appended as query
     * parameters to whatever the URL already has.
     */
    public static String insertAdPathToUrl(String url, SceneAdPath scene){
        if(TextUtils.isEmpty(url)){
            return url;
        }
        Uri original = Uri.parse(url);
        Uri.Builder builder = original.buildUpon();
        String adPosToParam = scene.getActivityEntrance();
        builder.appendQueryParameter(DecodeUtils.decode(""), adPosToParam);

        String actSourceToParam = scene.getActivitySource();
        builder.appendQueryParameter(DecodeUtils.decode(""),actSourceToParam);

        return builder.toString();
    }

    public static String insertAdPathToLaunchJson(String originLaunchJson,SceneAdPath scene){
        try{
            JSONObject launchJsonObj = new JSONObject(originLaunchJson);
            String adPathJsonKey = DecodeUtils.decode("");
            // An existing nested object is reused so its other keys survive; otherwise a new one
            // is created, which the put below attaches.
            JSONObject adPathJsonObj = launchJsonObj.optJSONObject(adPathJsonKey);
            if(adPathJsonObj == null){
                adPathJsonObj = new JSONObject();
            }
            adPathJsonObj.put(DecodeUtils.decode(""), scene.getActivityEntrance());
            adPathJsonObj.put(DecodeUtils.decode(""), scene.getActivitySource());
            launchJsonObj.put(adPathJsonKey, adPathJsonObj);
            return launchJsonObj.toString();
        }catch (JSONException e){
            e.printStackTrace();
            return originLaunchJson;
        }
    }
}
