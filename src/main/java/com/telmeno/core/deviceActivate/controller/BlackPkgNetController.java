/*
 * Posts a device id as JSON to the upload_device_id path of the device_activate function, passing
 * the Volley listeners straight through.
 */
package com.telmeno.core.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/** Uploads the device id the fingerprint SDK gives to the backend. */
public class BlackPkgNetController extends BaseNetController {

    public BlackPkgNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // The trailing slash divides this name from the path that getUrl adds after it.
        return "device_activate/";
    }

    public void uploadDeviceId(String deviceId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            // With a null deviceId, org.json drops the key and the body is an empty object.
            requestBuilder()
                    .Url(getUrl("upload_device_id"))
                    .Json(new JSONObject().put("device_id", deviceId))
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
