/*
 * Sends user feedback and reports, and fetches configuration, through the request builder of
 * BaseNetController. URLs come from getUrl with a method name. Each call builds a JSON body and
 * hands the listeners to the request. An exception while building is logged and swallowed, so
 * neither listener is called in that case.
 */
package com.telmeno.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

import unnamed.DecodeUtils;

public class FeedbackNetController extends BaseNetController {

    /**
     * Resolved at run time, so a subclass logs under its own simple name.
     */
    private final String logTag = getClass().getSimpleName();

    public FeedbackNetController(Context pContext) {
        super(pContext);
    }

    @Override
    protected String getFunName() {
        return DecodeUtils.decode("");
    }

    /**
     * Sent as POST. problemDetailType is added only when it is above 0, so 0 or a negative value
     * leaves that field out.
     */
    public void submitFeedback(int problemType, int problemDetailType,
                               String content,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(DecodeUtils.decode(""));

        try {
            JSONObject postDate = new JSONObject();
            postDate.put(DecodeUtils.decode(""), problemType);
            if (problemDetailType>0) {
                postDate.put(DecodeUtils.decode(""), problemDetailType);
            }
            postDate.put(DecodeUtils.decode(""), content);

            requestBuilder()
                    .Url(url)
                    .Json(postDate)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }
    }

    /**
     * A GET request, still given an empty JSON object as its body.
     */
    public void fetchConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(DecodeUtils.decode(""));

        try {
            JSONObject postDate = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(postDate)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build().request();
        } catch (Exception e) {
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }
        
    }

    /**
     * Sent as PUT, and all three fields are always included.
     */
    public void submitReport(int problemType, int problemObjId,
                               String problemReason,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(DecodeUtils.decode(""));

        try {
            JSONObject postDate = new JSONObject();
            postDate.put(DecodeUtils.decode(""), problemType);
            postDate.put(DecodeUtils.decode(""), problemObjId);
            postDate.put(DecodeUtils.decode(""), problemReason);
            requestBuilder()
                    .Url(url)
                    .Json(postDate)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.PUT)
                    .build().request();
        } catch (Exception e) {
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }
    }
}
