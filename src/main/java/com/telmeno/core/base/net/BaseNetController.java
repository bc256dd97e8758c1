/*
 * Serves as the base of the backend controllers. A subclass names its function, and the helpers
 * build that function's URLs on the base host or on the newer commerce host, then start request
 * builders with the stored context.
 */
package com.telmeno.core.base.net;

import android.content.Context;

/** A backend function: its URLs are host + fun name + path, its calls go through {@link NetRequest}. */
public abstract class BaseNetController {
    protected Context mContext;

    protected BaseNetController(Context context) {
        mContext = context;
    }

    protected abstract String getFunName();

    protected String getUrl(String path) {
        return getUrl(getFunName(), path);
    }

    /**
     * Lets a subclass reach a path of another function on the base host.
     */
    protected String getUrl(String funName, String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getBaseHost(), funName, path);
    }

    protected String getNewUrl(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
    }

    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
