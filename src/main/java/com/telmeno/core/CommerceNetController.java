/*
 * Sends POST requests to a commerce service. Two fetch calls send no body, one posts four strings
 * as a JSON object, and one turns a map into a JSON array of key/value objects. Each URL is built
 * by getNewUrl from the commerce host, this controller's function name and a per-call path.
 * Results go to the given Volley listeners.
 */
package com.telmeno.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DecodeUtils;

public class CommerceNetController extends BaseNetController {

    private static final String submitPath = DecodeUtils.decode("");
    private static final String balancePath = DecodeUtils.decode("");
    private static final String profilePath = DecodeUtils.decode("");
    private static final String batchPath = DecodeUtils.decode("");

    protected CommerceNetController(Context context) {
        super(context);
    }
    public void fetchProfile(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null JSON body means the request carries no payload fields.
        requestBuilder().Url(this.getNewUrl(profilePath)).Json(null).Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }

    public void submitInfo(String first, String second, String third, String fourth, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();

        // A failed put is only printed; the request is still sent with whatever fields were added
        // before it.
        try {
            body.put(DecodeUtils.decode(""), first);
            body.put(DecodeUtils.decode(""), second);
            body.put(DecodeUtils.decode(""), third);
            body.put(DecodeUtils.decode(""), fourth);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestBuilder().Url(this.getNewUrl(submitPath)).Json(body).Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }

    public void submitBatch(Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONArray array = new JSONArray();

        // One object per map entry, in the map's iteration order; an empty map sends an empty
        // array.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            JSONObject item = new JSONObject();

            try {
                item.put(DecodeUtils.decode(""), entry.getKey());
                item.put(DecodeUtils.decode(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            array.put(item);
        }

        requestBuilder().Url(this.getNewUrl(batchPath)).JsonArray(array).Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }

    public void fetchBalance(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().Url(this.getNewUrl(balancePath)).Json(null).Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }

    @Override
    protected String getNewUrl(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), this.getFunName(), path);
    }

    @Override
    protected String getFunName() {
        return DecodeUtils.decode("");
    }
}
