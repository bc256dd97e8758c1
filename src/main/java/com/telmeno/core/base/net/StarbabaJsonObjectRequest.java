/*
 * JSON request that sends an optional signature header and unzips the response with
 * FileUtil.getUnZipString before parsing. A response counts as success only when its status field
 * equals the configured success code. On success the listener receives just an inner JSON object.
 * Otherwise a StarbabaServerError with the server's status and message goes to the error listener.
 */
package com.telmeno.core.base.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telmeno.core.base.utils.FileUtil;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DecodeUtils;

public class StarbabaJsonObjectRequest extends JsonObjectRequest{
	/**
	 * Status values the server may return in the status field; the request compares only against
	 * successCode.
	 */
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_SERVER_HANDLE_ERROR = -1;
	public static final int STATUS_BUSINESS_HANDLE_ERROR = -2;
	public static final int STATUS_OVERDUE = -3;
	public static final int STATUS_REGISTER = -4;
	private int successCode = STATUS_SUCCESS;
	private String signature;


	public StarbabaJsonObjectRequest(int method, 
			String url,
			JSONObject jsonRequest,
			String signature,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// Delegates with STATUS_SUCCESS, so status 0 counts as success.
		this(method ,url,jsonRequest,signature, listener, errorListener, STATUS_SUCCESS);
	}

	@Override
	public byte[] getBody() {
		return super.getBody();
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// When a signature exists, it is the only header sent, replacing the parent's headers.
		if(!TextUtils.isEmpty(signature)){
			Map<String, String> headers = new HashMap<String, String>();
			headers.put(DecodeUtils.decode(""), signature);
			return headers;
		}
		return super.getHeaders();
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// Unzip or JSON failures become a ParseError, which Volley sends to the error
			// listener.
			String mWebPage = FileUtil.getUnZipString(response.data);
			JSONObject jsonResponse = new JSONObject(mWebPage);
			return Response.success(jsonResponse,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	public StarbabaJsonObjectRequest(int method,
                                     String url,
                                     JSONObject jsonRequest,
                                     String signature,
                                     Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener,
                                     int successCode) {
		super(method, url, jsonRequest, listener,
				errorListener);
		this.signature = signature;
		// If the signature parses as JSON containing a certain key, that key is removed. If
		// parsing fails, the raw signature is kept.
		if (!TextUtils.isEmpty(signature)) {
			try {
				JSONObject jsonSignContent = new JSONObject(signature);
				if(jsonSignContent.has(DecodeUtils.decode(""))){

					jsonSignContent.remove(DecodeUtils.decode(""));
					this.signature = jsonSignContent.toString();

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		this.successCode = successCode;
	}
	
	@Override
	protected void deliverResponse(JSONObject response) {
		LogUtils.logi(DecodeUtils.decode(""), DecodeUtils.decode("") + response);
		try {
			// A missing status reads as 0, so with the default successCode the response is treated
			// as success.
			int status = response.optInt(DecodeUtils.decode(""));
			if (status != successCode) {
				String msg = response.optString(DecodeUtils.decode(""));
                StarbabaServerError error = new StarbabaServerError();
				error.setErrorCode(status);
				error.setMessage(msg);
				deliverError(error);
			} else {
				// optJSONObject returns null when the field is missing or not an object, so the
				// listener can receive null.
				super.deliverResponse(response.optJSONObject(DecodeUtils.decode("")));
			}
		} catch (Exception e) {
			if(LogUtils.isLogEnable()){
				e.printStackTrace();
			}
			ParseError error = new ParseError(e);
			error.setStackTrace(e.getStackTrace());
			deliverError(error);
		}
	}

	@Override
	public String getBodyContentType() {
		return DecodeUtils.decode("");
	}

}
