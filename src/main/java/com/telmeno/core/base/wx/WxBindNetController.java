/*
 * Sends one POST request that binds a Wx account, given by union id and nickname, to the old and
 * new device ids, using BaseNetController's request builder. URLs are built against the host from
 * NetSeverUtils.getHostCommerceNew. Success or failure is reported only through the Volley
 * listeners passed in.
 */
package com.telmeno.core.base.wx;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;

import org.json.JSONObject;

import unnamed.DecodeUtils;

public class WxBindNetController extends BaseNetController {

    protected WxBindNetController(Context context) {
        super(context);
    }

    private static final String urlPath = DecodeUtils.decode("");

    public void bindWx(String oldByteDanceDeviceId, String byteDanceDeviceId, String unionId, String nickname,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject jsonObject = new JSONObject();
        // Android's JSONObject removes a key when its value is null, so a null argument leaves
        // that field out of the body. If a put throws, the request is still sent with the fields
        // set so far.
        try {
            jsonObject.put(DecodeUtils.decode(""), oldByteDanceDeviceId);
            jsonObject.put(DecodeUtils.decode(""), byteDanceDeviceId);
            jsonObject.put(DecodeUtils.decode(""), unionId);
            jsonObject.put(DecodeUtils.decode(""), nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestBuilder().Url(getUrl(urlPath)).Json(jsonObject).
                Success(listener).Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    @Override
    protected String getUrl(String pathUrl, String param) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), pathUrl, param);
    }

    @Override
    protected String getFunName() {
        return DecodeUtils.decode("");
    }
}
