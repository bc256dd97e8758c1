/*
 * Posts status reports to a statistics endpoint, fire-and-forget. The URL combines an environment
 * name chosen from the net mode of IModuleSceneAdService, the function name and a method name. Its
 * success and error listeners are empty, so callers get no feedback.
 */
package com.telmeno.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.SecurityNetRequest;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DecodeUtils;

public class StatNetController extends BaseNetController {

    protected StatNetController(Context pContext) {
        super(pContext);
    }

    @Override
    protected String getFunName() {
        return DecodeUtils.decode("");
    }

    /**
     * A net mode of 0 picks the first name; any other value picks the second.
     */
    private String getEnvironmentName() {
        String envName;
        if (ModuleService.getService(IModuleSceneAdService.class).getNetMode() == 0) {
            envName = DecodeUtils.decode("");
        } else {
            envName = DecodeUtils.decode("");
        }
        return envName;
    }

    /**
     * Overrides the base URL building so the environment name is part of every URL.
     */
    @Override
    protected String getUrl(String methodName) {
        return NetSeverUtils.getUrl(getEnvironmentName(), getFunName(), methodName);
    }

    /**
     * AdEventReporter.getTypeDesc turns the status into a description. A JSONException is only
     * printed, so the body may be partial, but the request is sent anyway.
     */
    public void sendStat(String content, int status) {
        JSONObject postDate = new JSONObject();
        String keyStat = DecodeUtils.decode("");
        String valueStat =  "";
        String keyContent = DecodeUtils.decode("");
        String valueContent = content;
        try {
            valueStat = AdEventReporter.getTypeDesc(status);
            postDate.put(keyStat, valueStat);
            postDate.put(keyContent, valueContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = getUrl(DecodeUtils.decode(""));

        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(postDate)
                .Method(Request.Method.POST)
                .Success(new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                    }
                })
                .Fail(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                })
                .build();
        request.request();
    }
}
